/*
 * Wraps a CameraException; message is read from the exception on each access.
 */
package com.jallelor.sdk.result.error

import com.jallelor.sdk.core.exception.CameraException

internal data class FrameError(val exception: CameraException) {
    val message get() = exception.message
}
