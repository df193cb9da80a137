/*
 * Transition handler for EventA. invoke runs create with the state-definition builder as receiver,
 * because transitionTo is only reachable in that scope.
 */
package com.jallelor.sdk.constants

import com.tinder.StateMachine

/**
 * Handles EventA outside FlowInput: the flow moves into its owner's input state, with no side
 * effect.
 */
internal class EventATransitionFactory(
    private val owner: FlowController,
    private val machine: StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>
) : (FlowState, FlowEvent.EventA) -> StateMachine.Graph.State.TransitionTo<out FlowState, out FlowTransition> {
    /**
     * The target is read from owner.inputState on every call. The event is not read, so every
     * EventA gives the same move.
     */
    private   fun StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>.`create` (
        input: FlowState,
        event: FlowEvent.EventA
    ) = input.transitionTo(owner.inputState)

    override   fun invoke(
        p1: FlowState,
        p2: FlowEvent.EventA
    ) = machine.run { `create`(p1, p2) }
}
