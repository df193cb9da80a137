/*
 * Resume handler for the host machine's ActiveState. It builds its result inside the builder's
 * scope and ignores the event.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineHost.Actions
import com.jallelor.sdk.transitions.StateMachineHost.Events
import com.jallelor.sdk.transitions.StateMachineHost.States
import com.tinder.StateMachine

// A resume while active keeps the active state.
internal class ActiveResumeTransition(private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>) : Function2<States.ActiveState, Events.Resume, StateMachine.Graph.State.TransitionTo<States, Actions>> {
    /**
     * Gives exactly the same result as ActivePauseTransition, so in ActiveState Pause and Resume
     * cannot be told apart by their outcome.
     */
    override operator fun invoke(activeState: States.ActiveState, resumeEvent: Events.Resume): StateMachine.Graph.State.TransitionTo<States, Actions> =
        with(machine) { activeState.dontTransition(Actions.Stay) }
}
