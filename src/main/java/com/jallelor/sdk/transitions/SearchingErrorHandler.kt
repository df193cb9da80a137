/*
 * Error handler that TransitionGraph registers for its Searching state; the move is built inside
 * Searching's definition builder. ErrorHandler gives Ready the same result.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.TransitionGraph.Actions
import com.jallelor.sdk.transitions.TransitionGraph.Events
import com.jallelor.sdk.transitions.TransitionGraph.Events.Error
import com.jallelor.sdk.transitions.TransitionGraph.States
import com.tinder.StateMachine

internal class SearchingErrorHandler(
    private val builder: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.Searching>
) : (States.Searching, Error) -> StateMachine.Graph.State.TransitionTo<States, Actions> {
    /**
     * An Error while Searching always returns to IdleState. The event's exception is passed to
     * Fail so the cause is not lost.
     */
    override fun invoke(state: States.Searching, event: Error): StateMachine.Graph.State.TransitionTo<States, Actions> = with(builder){
        // Any Throwable is accepted and passed on unchanged. IdleState's definition is empty, so
        // after this move no event moves the machine.
        state.transitionTo(
            States.IdleState, Actions.Fail(event.exception)
        )
    }
}
