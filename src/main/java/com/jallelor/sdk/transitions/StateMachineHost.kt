/*
 * Builds the host machine, starting in ActiveState, whose transitions come from
 * StateGraphConfigurator; DoingState handles Done and Error through dedicated handler classes.
 * Error carries any Throwable but can convert it into the SDK's exception type, which Fail
 * requires.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.core.exception.JalleLorException
import com.tinder.StateMachine

/**
 * The host machine: work starts from ActiveState, runs in DoingState and ends in IdleState.
 */
internal class StateMachineHost {
    sealed class States {
        data object IdleState : States()
        data object ActiveState : States()
        data object DoingState : States()
    }

    sealed class Events {
        data object Start : Events()
        data object Stop : Events()
        data object Pause : Events()
        data object Resume : Events()
        data class Error(val cause: Throwable) : Events() {
            /**
             * A JalleLorException or subclass such as CameraException is returned as is; any other
             * Throwable is wrapped with its message and itself as cause. Example: an IOException
             * becomes a JalleLorException with the same message.
             */
            fun toJalleLorException() = cause as? JalleLorException ?: JalleLorException(cause.message, cause)
        }
        data object Retry : Events()
        data object Done : Events()
    }

    sealed class Actions {
        data object Stay : Actions()
        data class Fail(val exception: JalleLorException) : Actions()
    }

    val stateMachine = StateMachine.create<States, Events, Actions> {
        initialState(States.ActiveState)
        state<States.ActiveState>(StateGraphConfigurator())
        state<States.DoingState> {
            on(any<Events.Done>(), DoingDoneTransition(this))
            on(any<Events.Error>(), DoingErrorTransition(this))
        }
        state<States.IdleState> {}
    }
}
