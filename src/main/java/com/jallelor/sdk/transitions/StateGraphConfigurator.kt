/*
 * Registers six handlers on the active state's builder, one per event type. Each handler is built
 * from the same builder, so its transitionTo call resolves in that state's scope.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineHost.Actions
import com.jallelor.sdk.transitions.StateMachineHost.Events
import com.jallelor.sdk.transitions.StateMachineHost.States
import com.tinder.StateMachine

// Registers the transitions leaving the active state.
internal class StateGraphConfigurator : Function1<StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>, Unit> {
    override operator fun invoke(state: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>) {
        with(state) {
            // any<T>() matches every instance of the event class whatever its fields, so one
            // handler covers all Start events.
            on(any<Events.Start>(), ActiveStartTransition(state))
            on(any<Events.Stop>(), ActiveStopTransition(state))
            on(any<Events.Pause>(), ActivePauseTransition(state))
            on(any<Events.Resume>(), ActiveResumeTransition(state))
            on(any<Events.Error>(), ActiveErrorTransition(state))
            on(any<Events.Retry>(), ActiveRetryTransition(state))
        }
    }
}
