/*
 * Transition handler that the Transitions machine registers for Reset in ActiveState. The returned
 * TransitionTo gives both the next state and the side effect.
 */
package com.jallelor.sdk.transitions

import com.tinder.StateMachine

/**
 * Reset in ActiveState always leads to Ready with Noop. The event itself is not read.
 */
internal class ActiveResetTransition(
    private val builder: StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Actions>.StateDefinitionBuilder<Transitions.States.ActiveState>
) : (Transitions.States.ActiveState, Transitions.Events.Reset) ->
StateMachine.Graph.State.TransitionTo<Transitions.States, Transitions.Actions> {
    override fun invoke(
        active: Transitions.States.ActiveState, reset: Transitions.Events.Reset
    ): StateMachine.Graph.State.TransitionTo<Transitions.States, Transitions.Actions> {
        // transitionTo resolves only with the builder as receiver.
        return with(builder) {
            // Ready's definition is empty, so once the machine moves there, no later event yields
            // a transition.
            active.transitionTo(
                Transitions.States.Ready, Transitions.Actions.Noop
            )
        }
    }
}
