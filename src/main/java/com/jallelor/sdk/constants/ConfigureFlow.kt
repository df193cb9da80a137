/*
 * Configures the input state of a state machine graph: when invoked with that state's definition
 * builder, it registers EventC and EventB handlers through factories bound to the same builder.
 */
package com.jallelor.sdk.constants

import com.tinder.StateMachine

internal class ConfigureFlow : (StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState.FlowInput>) -> Unit {

    // Events arriving in the input state keep the state and only emit a side effect.
    private fun StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState.FlowInput>.register() {
        on(StateMachine.Matcher.any(FlowEvent.EventC::class.java), InputEventCTransitionFactory(this))
        on(StateMachine.Matcher.any(FlowEvent.EventB::class.java), InputEventBTransitionFactory(this))
    }

    /**
     * Running register with the builder as receiver attaches the on calls to this state's
     * definition.
     */
    override fun invoke(builder: StateMachine.GraphBuilder<FlowState, FlowEvent, FlowTransition>.StateDefinitionBuilder<FlowState.FlowInput>) = builder.run { register() }

    companion object {
        /**
         * Holds no state, so one shared instance can be reused.
         */
        val instance = ConfigureFlow()
    }
}
