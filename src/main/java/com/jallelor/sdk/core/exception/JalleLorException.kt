package com.jallelor.sdk.core.exception

/**
 * The SDK's own exception.
 */
internal open class JalleLorException(message: String?, cause: Throwable? = null) : Exception(message, cause)
