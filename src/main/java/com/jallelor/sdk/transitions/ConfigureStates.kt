/*
 * Configures the Ready state of a Tinder state-machine graph by registering handlers on the
 * builder it is invoked with, one for each of the Matched, Updated and Error event classes.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.TransitionGraph.Actions
import com.jallelor.sdk.transitions.TransitionGraph.Events
import com.jallelor.sdk.transitions.TransitionGraph.Events.Error
import com.jallelor.sdk.transitions.TransitionGraph.Events.Matched
import com.jallelor.sdk.transitions.TransitionGraph.Events.Updated
import com.jallelor.sdk.transitions.TransitionGraph.States
import com.tinder.StateMachine

internal object ConfigureStates: (StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.Ready>) -> Unit{
    /**
     * Delegates to registerMatchers with the same builder, so each handler is built around the
     * builder it is registered on.
     */
    override fun invoke(builder: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.Ready>) = with(builder) {
        registerMatchers(builder)
    }

    // Binds each event type handled in the ready state to its transition handler
    private fun registerMatchers(builder: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.Ready>) = with(builder) {
        // Matcher.any accepts every event of the given class, so any Matched instance reaches
        // ForMatchHandler.
        on(StateMachine.Matcher.any(Matched::class.java), ForMatchHandler(builder))
        on(StateMachine.Matcher.any(Updated::class.java), UpdatedHandler(builder))
        on(StateMachine.Matcher.any(Error::class.java), ErrorHandler(builder))
    }
}
