/*
 * Runs one collection pass over a FrameSource, whose session, processor and both emitters it
 * shares. With a camera, the session is readied, a request built and processed, then the camera is
 * emitted; without one, only an error is emitted.
 */
package com.jallelor.sdk.constants

import com.jallelor.sdk.cameray.Camera
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.processing.FrameProcessor
import com.jallelor.sdk.request.RequestFactory
import com.jallelor.sdk.result.error.FrameError
import com.jallelor.sdk.utils.FrameRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Prepares and starts the session, processes a frame request and then publishes the camera.
 * Without a camera, an error is reported instead.
 */
internal class FrameCollector(
    private val camera: Camera?,
    private val frameSource: FrameSource
) {

    suspend fun CoroutineScope.invoke() {
        camera?.let {
            // The session is prepared before it is started, and both happen before the request is
            // built from it.
            frameSource.session.prepare()
            frameSource.session.start()
            val processor: FrameProcessor = frameSource.processor
            val request: FrameRequest = RequestFactory.create(frameSource.session)
            processor.process(request)
            // This is reached only after process returns, so a throw from process means nothing is
            // emitted.
            frameSource.frames.emit(it)
        } ?: frameSource.errors.emit(
            FrameError(
                CameraException(
                    frameSource.info,
                    "Frame not available, perhaps corrupt"
                )
            )
        )
    }
}
