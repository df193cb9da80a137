/*
 * Pause handler for StateMachineHost's ActiveState. invoke works inside the builder's scope and
 * returns dontTransition with Stay, never reading the event, so repeated pauses all land here.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineHost.Actions
import com.jallelor.sdk.transitions.StateMachineHost.Events
import com.jallelor.sdk.transitions.StateMachineHost.States
import com.tinder.StateMachine

// A pause while active keeps the active state.
internal class ActivePauseTransition(private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>) : Function2<States.ActiveState, Events.Pause, StateMachine.Graph.State.TransitionTo<States, Actions>> {
    override operator fun invoke(activeState: States.ActiveState, pauseEvent: Events.Pause): StateMachine.Graph.State.TransitionTo<States, Actions> =
        with(machine) { activeState.dontTransition(Actions.Stay) }
}
