/*
 * Stop handler for the host's ActiveState. The machine moves to IdleState with Stay, and the event
 * is not read.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineHost.Actions
import com.jallelor.sdk.transitions.StateMachineHost.Events
import com.jallelor.sdk.transitions.StateMachineHost.States
import com.tinder.StateMachine

// A stop while active returns to idle.
internal class ActiveStopTransition(private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>) : Function2<States.ActiveState, Events.Stop, StateMachine.Graph.State.TransitionTo<States, Actions>> {
    /**
     * IdleState's definition is empty, so from there no event moves the machine any further.
     */
    override operator fun invoke(activeState: States.ActiveState, stopEvent: Events.Stop): StateMachine.Graph.State.TransitionTo<States, Actions> =
        with(machine) { activeState.transitionTo(States.IdleState, Actions.Stay) }
}
