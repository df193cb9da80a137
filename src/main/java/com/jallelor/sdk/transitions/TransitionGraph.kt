package com.jallelor.sdk.transitions

import com.tinder.StateMachine

/**
 * The graph machine: Searching until a NewEvent makes it Ready, then Done on a match; an error
 * ends in IdleState.
 */
internal class TransitionGraph {
    sealed class States {
        data object Searching : States()
        data object Ready : States()
        data object Done : States()
        data object IdleState : States()
    }

    sealed class Events {
        data object NewEvent : Events()
        /**
         * Accepts any Throwable, and Fail keeps it unconverted, unlike StateMachineHost where Fail
         * needs the SDK's own exception type.
         */
        data class Error(val exception: Throwable) : Events()
        data object Matched : Events()
        data object Updated : Events()
    }

    sealed class Actions {
        data object Notify : Actions()
        data class Fail(val exception: Throwable) : Actions()
        data object Log : Actions()
    }

    /**
     * Starts in Searching with its two handlers, while Ready's transitions come from
     * ConfigureStates. Done and IdleState have empty definitions, so both are final states.
     */
    val stateMachine = StateMachine.create<States, Events, Actions> {
        initialState(States.Searching)
        state<States.Searching> {
            on(any<Events.NewEvent>(), SearchingNewEventHandler(this))
            on(any<Events.Error>(), SearchingErrorHandler(this))
        }
        state<States.Ready>(ConfigureStates)
        state<States.Done> {}
        state<States.IdleState> {}
    }
}
