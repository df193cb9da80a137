/*
 * Accepts a frame request only when both of its flags are true, and appends it to a public mutable
 * list.
 */
package com.jallelor.sdk.processing

import com.jallelor.sdk.utils.FrameRequest

/**
 * Processes frame requests; a request from a session that was not prepared and started is
 * refused. Processed requests are kept in order.
 */
internal class FrameProcessor {
    val processed = mutableListOf<FrameRequest>()

    fun process(request: FrameRequest) {
        // A failed check throws before the add, so processed only ever holds requests from running
        // sessions.
        check(request.prepared && request.started) { "Frame requested from a session that is not running" }
        processed += request
    }
}
