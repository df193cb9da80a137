/*
 * The side-effect values the flow emits. As data classes they compare by content, so equal
 * payloads give equal actions.
 */
package com.jallelor.sdk.constants

/**
 * Side effects of the flow: an action with an event's payload, or a guard holding the event.
 */
internal sealed class FlowTransition {
    data class TransitionAction(val payload: String) : FlowTransition()
    data class TransitionGuard(val event: FlowEvent) : FlowTransition()
}
