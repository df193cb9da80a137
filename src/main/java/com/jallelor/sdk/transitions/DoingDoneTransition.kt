/*
 * Builds the transition taken when a Done event reaches the doing state. It returns to ActiveState
 * with Stay as the side effect, rather than leaving the side effect empty.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineHost.Actions
import com.jallelor.sdk.transitions.StateMachineHost.Events
import com.jallelor.sdk.transitions.StateMachineHost.States
import com.tinder.StateMachine

// Leaving the doing state goes back to the active state.
internal class DoingDoneTransition(private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.DoingState>) : Function2<States.DoingState, Events.Done, StateMachine.Graph.State.TransitionTo<States, Actions>> {
    /**
     * The done event's contents are ignored because the target and action are fixed. transitionTo
     * resolves only inside the builder's scope.
     */
    override operator fun invoke(doingState: States.DoingState, doneEvent: Events.Done): StateMachine.Graph.State.TransitionTo<States, Actions> =
        with(machine) { doingState.transitionTo(States.ActiveState, Actions.Stay) }
}
