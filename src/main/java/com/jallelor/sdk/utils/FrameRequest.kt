package com.jallelor.sdk.utils

/**
 * A request for one frame, taken from a session's state when it was built.
 */
internal data class FrameRequest(val prepared: Boolean, val started: Boolean)
