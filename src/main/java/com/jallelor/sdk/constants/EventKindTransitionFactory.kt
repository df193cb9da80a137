/*
 * Transition handler for EventKind. invoke opens the builder's scope, where dontTransition is
 * available, and delegates to create.
 */
package com.jallelor.sdk.constants

import com.tinder.StateMachine

/**
 * Handles EventKind outside FlowInput: the state stays and the whole event goes into a
 * TransitionGuard side effect.
 */
internal class EventKindTransitionFactory(private val machine: StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>) : (FlowState, FlowEvent.EventKind) -> StateMachine.Graph.State.TransitionTo<out FlowState, out FlowTransition> {
    /**
     * The whole event is stored rather than a payload, because EventKind carries no data; every
     * guard made here compares equal.
     */
    private   fun StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>.`create` (
        input: FlowState,
        event: FlowEvent.EventKind
    ) = input.dontTransition(FlowTransition.TransitionGuard(event))

    override   fun invoke(
        p1: FlowState,
        p2: FlowEvent.EventKind
    ) = machine.run { `create`(p1, p2) }
}
