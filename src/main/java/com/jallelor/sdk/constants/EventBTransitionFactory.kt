/*
 * Transition handler for EventB in whatever states its builder covers. invoke enters the builder's
 * scope, and create returns dontTransition, so the current state is kept.
 */
package com.jallelor.sdk.constants

import com.tinder.StateMachine

/**
 * Handles EventB outside FlowInput as FlowInput does: the state stays and the event's payload goes
 * into a TransitionAction side effect.
 */
internal class EventBTransitionFactory(private val machine: StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>) : (FlowState, FlowEvent.EventB) -> StateMachine.Graph.State.TransitionTo<out FlowState, out FlowTransition> {
    /**
     * payload() is the only way to read EventB's private value. Only that string goes into the
     * side effect, not the event itself.
     */
    private   fun StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>.`create` (
        input: FlowState,
        event: FlowEvent.EventB
    ) = input.dontTransition(FlowTransition.TransitionAction(event.payload()))

    override   fun invoke(
        p1: FlowState,
        p2: FlowEvent.EventB
    ) = machine.run { `create`(p1, p2) }
}
