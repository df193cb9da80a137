/*
 * The events fed to the flow's machine. Only EventB carries data, a string read through payload().
 */
package com.jallelor.sdk.constants

internal sealed class FlowEvent {
    data object EventA : FlowEvent()
    data class EventB(private val value: String) : FlowEvent() {
        fun payload() = value
    }
    data object EventC : FlowEvent()
    data object EventKind : FlowEvent()
}
