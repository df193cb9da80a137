/*
 * Adds the Waiting state's outgoing transitions to that state's definition builder when invoked.
 * Each handler matches one event class and yields a target state plus an action, while new events
 * go to a handler built from the same builder.
 */
package com.jallelor.sdk.transitions

import com.tinder.StateMachine

// Transitions out of the Waiting state.
internal object GraphConfigurator : (StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Actions>.StateDefinitionBuilder<Transitions.States.Waiting>) -> Unit {

    /**
     * Delegates to configureGraph so the object can be passed wherever a builder-consuming
     * function is expected.
     */
    override fun invoke(p1: StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Actions>.StateDefinitionBuilder<Transitions.States.Waiting>) =
        configureGraph(p1)

    private fun configureGraph(builder: StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Actions>.StateDefinitionBuilder<Transitions.States.Waiting>) =
        with(builder) {
            on(StateMachine.Matcher.any(Transitions.Events.Start::class.java)) { _ ->
                transitionTo(Transitions.States.Paused, Transitions.Actions.Goto)
            }
            on(
                StateMachine.Matcher.any(Transitions.Events.NewEvent::class.java),
                NewEventTransition(this)
            )
            // Carries the stop event's value into the Error action emitted on the move to
            // IdleState.
            on(StateMachine.Matcher.any(Transitions.Events.Stop::class.java)) { stop ->
                transitionTo(
                    Transitions.States.IdleState,
                    Transitions.Actions.Error(stop.value)
                )
            }
        }
}
