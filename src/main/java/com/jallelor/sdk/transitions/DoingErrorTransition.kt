package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineHost.Actions
import com.jallelor.sdk.transitions.StateMachineHost.Events
import com.jallelor.sdk.transitions.StateMachineHost.States
import com.tinder.StateMachine

// An error while doing returns to idle and reports the failure.
internal class DoingErrorTransition(private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.DoingState>) : Function2<States.DoingState, Events.Error, StateMachine.Graph.State.TransitionTo<States, Actions>> {
    /**
     * Same outcome as an error while active: both states drop to IdleState, wrapping the event via
     * toJalleLorException into a Fail side effect.
     */
    override operator fun invoke(doingState: States.DoingState, errorEvent: Events.Error): StateMachine.Graph.State.TransitionTo<States, Actions> =
        with(machine) { doingState.transitionTo(States.IdleState, Actions.Fail(errorEvent.toJalleLorException())) }
}
