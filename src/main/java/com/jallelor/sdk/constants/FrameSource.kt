/*
 * Holds one session and two replaying flows per source. The session must be prepared before it is
 * started, and by default each source builds its own processor.
 */
package com.jallelor.sdk.constants

import com.jallelor.sdk.cameray.Camera
import com.jallelor.sdk.processing.FrameProcessor
import com.jallelor.sdk.result.error.FrameError
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Where frames come from: a session, its processor, and the flows that carry the cameras that gave
 * frames and the errors. info describes the camera.
 */
internal class FrameSource(val info: String, val processor: FrameProcessor = FrameProcessor()) {
    val session = Session()
    /**
     * replay = 1 keeps the latest camera, so a collector that subscribes late still receives it;
     * errors behaves the same way.
     */
    val frames = MutableSharedFlow<Camera>(replay = 1)
    val errors = MutableSharedFlow<FrameError>(replay = 1)

    class Session {
        var prepared = false
            private set
        var started = false
            private set

        fun prepare() {
            prepared = true
        }

        fun start() {
            // Throws IllegalStateException if prepare was never called. Neither flag has any way
            // back to false.
            check(prepared) { "Session started before it was prepared" }
            started = true
        }
    }
}
