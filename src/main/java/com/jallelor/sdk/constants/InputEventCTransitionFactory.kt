/*
 * Handler for EventC, tied to FlowInput's definition builder; invoke opens the builder's scope and
 * create builds the result.
 */
package com.jallelor.sdk.constants

import com.tinder.StateMachine

/**
 * Handles EventC in FlowInput: the state stays unchanged and the whole event goes into a
 * TransitionGuard side effect.
 */
internal class InputEventCTransitionFactory(private val machine: StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState.FlowInput>) : (FlowState.FlowInput, FlowEvent.EventC) -> StateMachine.Graph.State.TransitionTo<out FlowState, out FlowTransition> {
    /**
     * EventC is a singleton, so every guard made here holds the same object, and the next EventC
     * is handled here again.
     */
    private fun StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState.FlowInput>.create(
        input: FlowState.FlowInput,
        event: FlowEvent.EventC
    ) = input.dontTransition(FlowTransition.TransitionGuard(event))

    override fun invoke(
        input: FlowState.FlowInput,
        event: FlowEvent.EventC
    ) = machine.run { create(input, event) }
}
