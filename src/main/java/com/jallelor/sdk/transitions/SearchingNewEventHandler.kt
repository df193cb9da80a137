/*
 * NewEvent handler that TransitionGraph registers first for Searching, the initial state.
 * Searching handles only NewEvent and Error, so other events such as Matched or Updated yield no
 * transition there.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.TransitionGraph.Actions
import com.jallelor.sdk.transitions.TransitionGraph.Events
import com.jallelor.sdk.transitions.TransitionGraph.Events.NewEvent
import com.jallelor.sdk.transitions.TransitionGraph.States
import com.tinder.StateMachine

internal class SearchingNewEventHandler(
    private val builder: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.Searching>
) : (States.Searching, NewEvent) -> StateMachine.Graph.State.TransitionTo<States, Actions> {

    /**
     * Any NewEvent while Searching moves to Ready and emits Notify. The event is never inspected,
     * so all NewEvents behave alike.
     */
    override fun invoke(
        state: States.Searching,
        event: NewEvent
    ): StateMachine.Graph.State.TransitionTo<States, Actions> = with(builder){
        // Notify is a singleton, so every side effect produced here is the same object.
        state.transitionTo(States.Ready, Actions.Notify)
    }
}
