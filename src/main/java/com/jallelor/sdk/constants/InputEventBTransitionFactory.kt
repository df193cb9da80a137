/*
 * Handler bound to FlowInput's own definition builder, so its state parameter is typed FlowInput
 * rather than any FlowState. invoke enters the builder's scope and delegates to create.
 */
package com.jallelor.sdk.constants

import com.tinder.StateMachine

/**
 * Handles EventB in FlowInput without leaving the state; only the event's payload goes into the
 * TransitionAction side effect.
 */
internal class InputEventBTransitionFactory(private val machine: StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState.FlowInput>) : (FlowState.FlowInput, FlowEvent.EventB) -> StateMachine.Graph.State.TransitionTo<out FlowState, out FlowTransition> {
    /**
     * Only payload() is stored, so for the same string the action equals the one
     * EventBTransitionFactory produces outside FlowInput.
     */
    private fun StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState.FlowInput>.create(
        input: FlowState.FlowInput,
        event: FlowEvent.EventB
    ) = input.dontTransition(FlowTransition.TransitionAction(event.payload()))

    override fun invoke(
        input: FlowState.FlowInput,
        event: FlowEvent.EventB
    ) = machine.run { create(input, event) }
}
