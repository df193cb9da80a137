/*
 * Builds the flow's state machine once per controller, starting in Idle. Transition handlers read
 * their target state from this controller's inputState.
 */
package com.jallelor.sdk.constants

import com.tinder.StateMachine

/**
 * Owns the flow's machine. FlowInput's definition goes first, since the machine uses the first
 * definition that matches; every other state takes ConfigureStateTransitions.
 */
internal class FlowController {
    /** The state that EventA moves the flow into. */
    val inputState: FlowState.FlowInput = FlowState.FlowInput

    /**
     * Declared after inputState, so by Kotlin's initialization order the controller handed to
     * ConfigureStateTransitions already has inputState set.
     */
    val stateMachine = StateMachine.create<FlowState, FlowEvent, FlowTransition> {
        initialState(FlowState.Idle)
        state(StateMachine.Matcher.any(FlowState.FlowInput::class.java), ConfigureFlow.instance)
        state(StateMachine.Matcher.any(FlowState::class.java), ConfigureStateTransitions(this@FlowController))
    }
}
