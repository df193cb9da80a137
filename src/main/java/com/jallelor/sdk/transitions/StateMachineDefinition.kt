/*
 * Builds a machine that starts in ActiveState and registers one handler class per event type
 * there, each given ActiveState's builder. IdleState has an empty definition, so once it is
 * reached no later event moves the machine.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.Origin
import com.tinder.StateMachine

/**
 * The definition machine: in ActiveState a TryEvent, NewEvent or ThisEvent ends in IdleState, an
 * ElseEvent stays.
 */
internal class StateMachineDefinition {
    sealed class States {
        data object ActiveState : States()
        data object IdleState : States()
    }

    sealed class Events {
        data class TryEvent(val payload: String) : Events()
        data class ElseEvent(val payload: String) : Events()
        data class NewEvent(val origin: Origin) : Events()
        /**
         * ThisEvent carries no origin, so its handler has to supply one itself.
         */
        data object ThisEvent : Events()
    }

    sealed class Actions {
        data class TryAction(val payload: String) : Actions()
        data class BreakAction(val payload: String) : Actions()
        data class NewAction(val origin: Origin) : Actions()
    }

    /**
     * Built when the definition is constructed, so each instance owns a separate machine with its
     * own current state.
     */
    val stateMachine = StateMachine.create<States, Events, Actions> {
        initialState(States.ActiveState)
        state<States.ActiveState> {
            on(any<Events.TryEvent>(), ActiveTryTransition(this))
            on(any<Events.ElseEvent>(), ActiveElseTransition(this))
            on(any<Events.NewEvent>(), ActiveNewEventTransition(this))
            on(any<Events.ThisEvent>(), ActiveThisTransition(this))
        }
        state<States.IdleState> {}
    }
}
