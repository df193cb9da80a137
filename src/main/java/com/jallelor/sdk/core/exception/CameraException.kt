package com.jallelor.sdk.core.exception

/**
 * A camera failure; info describes the camera it concerns.
 */
internal class CameraException(val info: String, message: String) : JalleLorException(message)
