/*
 * The flow's two states. Both are singletons, so each comparison is against one instance.
 */
package com.jallelor.sdk.constants

/**
 * The flow starts in Idle and moves into FlowInput on EventA.
 */
internal sealed class FlowState {
    data object Idle : FlowState()
    data object FlowInput : FlowState()
}
