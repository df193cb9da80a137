/*
 * Registers transitions on a FlowState definition builder: one factory per event kind, each bound
 * to that builder, and only the EventA factory also receives the owning FlowController.
 */
package com.jallelor.sdk.constants

import com.tinder.StateMachine

internal class ConfigureStateTransitions(private val owner: FlowController) : (StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>) -> Unit {
    // Each event kind gets its own transition factory bound to this state builder.
    private fun StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>.registerTransitions() {
        // Matcher.any matches every event of the given class.
        on(StateMachine.Matcher.any(FlowEvent.EventKind::class.java), EventKindTransitionFactory(this))
        on(StateMachine.Matcher.any(FlowEvent.EventB::class.java), EventBTransitionFactory(this))
        on(StateMachine.Matcher.any(FlowEvent.EventA::class.java), EventATransitionFactory(owner, this))
    }

    /**
     * Running registerTransitions with the builder as receiver makes the on calls apply to this
     * state.
     */
    override fun invoke(builder: StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState>) = builder.run { registerTransitions() }

}
