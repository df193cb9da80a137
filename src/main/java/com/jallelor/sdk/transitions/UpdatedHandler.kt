/*
 * Handler for Updated, written against Ready's definition builder of TransitionGraph; it opens the
 * builder's scope and never reads the event.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.TransitionGraph.Actions
import com.jallelor.sdk.transitions.TransitionGraph.Events
import com.jallelor.sdk.transitions.TransitionGraph.Events.Updated
import com.jallelor.sdk.transitions.TransitionGraph.States
import com.tinder.StateMachine

internal class UpdatedHandler(
    private val builder: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.Ready>
) : (States.Ready, Updated) -> StateMachine.Graph.State.TransitionTo<States, Actions> {
    /**
     * An Updated in Ready keeps the state and emits Notify.
     */
    override fun invoke(state: States.Ready, event: Updated): StateMachine.Graph.State.TransitionTo<States, Actions> = with(builder) {
        // Ready is kept, so each further Updated lands here again and emits the same Notify
        // singleton.
        state.dontTransition(Actions.Notify)
    }
}
