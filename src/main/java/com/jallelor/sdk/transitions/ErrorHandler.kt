/*
 * Handles Error for TransitionGraph's Ready state, working inside Ready's definition builder so
 * that transitionTo is reachable.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.TransitionGraph.Actions
import com.jallelor.sdk.transitions.TransitionGraph.Events
import com.jallelor.sdk.transitions.TransitionGraph.Events.Error
import com.jallelor.sdk.transitions.TransitionGraph.States
import com.tinder.StateMachine

internal class ErrorHandler(
    private val builder: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.Ready>
) : (States.Ready, Error) -> StateMachine.Graph.State.TransitionTo<States, Actions> {
    /**
     * An Error in Ready returns to IdleState, passing the event's exception to Fail.
     */
    override fun invoke(state: States.Ready, event: Error): StateMachine.Graph.State.TransitionTo<States, Actions> = with(builder) {
        // The exception goes into Fail unchanged, with no wrapping; IdleState has no transitions,
        // so the graph stops here.
        state.transitionTo(States.IdleState, Actions.Fail(event.exception))
    }
}
