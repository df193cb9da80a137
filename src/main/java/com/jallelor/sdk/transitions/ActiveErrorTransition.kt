/*
 * Supplies the handler the active state's builder runs on an Error event. It builds a transition
 * whose Fail side effect carries the error converted by toJalleLorException.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineHost.Actions
import com.jallelor.sdk.transitions.StateMachineHost.Events
import com.jallelor.sdk.transitions.StateMachineHost.States
import com.tinder.StateMachine

// An error while active returns to idle and reports the failure.
internal class ActiveErrorTransition(private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>) : Function2<States.ActiveState, Events.Error, StateMachine.Graph.State.TransitionTo<States, Actions>> {
    /**
     * with(machine) is needed because transitionTo is an extension scoped to the state definition
     * builder.
     */
    override operator fun invoke(activeState: States.ActiveState, errorEvent: Events.Error) =
        with(machine) { activeState.transitionTo(States.IdleState, Actions.Fail(errorEvent.toJalleLorException())) }
}
