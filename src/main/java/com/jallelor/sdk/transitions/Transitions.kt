/*
 * Builds a machine starting in Waiting, whose transitions come from GraphConfigurator. ActiveState
 * defines only Reset, handled by ActiveResetTransition.
 */
package com.jallelor.sdk.transitions

import com.tinder.StateMachine

/**
 * The transitions machine: from Waiting a Start pauses, a NewEvent activates and a Stop ends in
 * IdleState; a Reset makes an active machine Ready.
 */
internal class Transitions {
    sealed class States {
        data object Waiting : States()
        data object Paused : States()
        data object IdleState : States()
        data object ActiveState : States()
        data object Ready : States()
    }

    sealed class Events {
        data object Start : Events()
        data object NewEvent : Events()
        data class Stop(val value: String) : Events()
        data object Reset : Events()
    }

    sealed class Actions {
        data object Goto : Actions()
        data class Error(val value: String) : Actions()
        data object Noop : Actions()
    }

    /**
     * Paused, IdleState and Ready have empty definitions, so any event sent in those states yields
     * no transition. Each instance builds its own machine.
     */
    val stateMachine = StateMachine.create<States, Events, Actions> {
        initialState(States.Waiting)
        state<States.Waiting>(GraphConfigurator)
        state<States.ActiveState> {
            on(any<Events.Reset>(), ActiveResetTransition(this))
        }
        state<States.Paused> {}
        state<States.IdleState> {}
        state<States.Ready> {}
    }
}
