/*
 * Handler for NewEvent in the Transitions machine's Waiting state. invoke returns the move built
 * in the builder's scope and never reads the event.
 */
package com.jallelor.sdk.transitions

import com.tinder.StateMachine

/**
 * NewEvent in Waiting always leads to ActiveState with Goto.
 */
internal class NewEventTransition(
    private val builder: StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Actions>.StateDefinitionBuilder<Transitions.States.Waiting>
) : (Transitions.States.Waiting, Transitions.Events.NewEvent) ->
StateMachine.Graph.State.TransitionTo<Transitions.States, Transitions.Actions> {
    override fun invoke(
        waiting: Transitions.States.Waiting, newEvent: Transitions.Events.NewEvent
    ): StateMachine.Graph.State.TransitionTo<Transitions.States, Transitions.Actions> = with(builder) {
        // From ActiveState only Reset is defined, and it leads on to Ready.
        waiting.transitionTo(Transitions.States.ActiveState, Transitions.Actions.Goto)
    }
}
