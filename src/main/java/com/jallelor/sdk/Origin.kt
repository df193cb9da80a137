/*
 * A two-valued tag that events and actions carry to record who raised them.
 */
package com.jallelor.sdk

/**
 * Who raised an event: the user, or the system on its own.
 */
internal enum class Origin {
    USER,
    SYSTEM
}
