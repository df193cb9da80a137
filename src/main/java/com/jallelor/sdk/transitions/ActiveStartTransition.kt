/*
 * Start handler for the host machine's ActiveState, built inside the builder's scope. It always
 * moves to DoingState with a Stay side effect and never reads the event.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineHost.Actions
import com.jallelor.sdk.transitions.StateMachineHost.Events
import com.jallelor.sdk.transitions.StateMachineHost.States
import com.tinder.StateMachine

// A start while active begins the work.
internal class ActiveStartTransition(private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>) : Function2<States.ActiveState, Events.Start, StateMachine.Graph.State.TransitionTo<States, Actions>> {
    /**
     * DoingState then answers only Done and Error, so a second Start there yields no transition.
     */
    override operator fun invoke(activeState: States.ActiveState, startEvent: Events.Start): StateMachine.Graph.State.TransitionTo<States, Actions> =
        with(machine) { activeState.transitionTo(States.DoingState, Actions.Stay) }
}
