/*
 * Handles a Matched event in the Ready state by always moving the machine to Done with the Log
 * action.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.TransitionGraph.Actions
import com.jallelor.sdk.transitions.TransitionGraph.Events
import com.jallelor.sdk.transitions.TransitionGraph.Events.Matched
import com.jallelor.sdk.transitions.TransitionGraph.States
import com.tinder.StateMachine

internal class ForMatchHandler(
    private val builder: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.Ready>
): (States.Ready, Matched) -> StateMachine.Graph.State.TransitionTo<States, Actions> {
    override fun invoke(state: States.Ready, event: Matched): StateMachine.Graph.State.TransitionTo<States, Actions> = with(builder) {
        // transitionTo is resolved on the builder through with, which is why the handler keeps the
        // builder it was registered on; the event's contents are ignored.
        state.transitionTo(States.Done, Actions.Log)
    }
}
