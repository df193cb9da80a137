package com.jallelor.sdk.cameray

/**
 * A camera, named by its id.
 */
internal data class Camera(val id: String)
