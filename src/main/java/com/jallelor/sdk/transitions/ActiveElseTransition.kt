/*
 * Builds the result that a Tinder StateMachine graph uses when ActiveState receives an ElseEvent.
 * The builder for ActiveState is held so its dontTransition extension is in scope, and invoke
 * simply forwards to elseTransition.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineDefinition.Actions
import com.jallelor.sdk.transitions.StateMachineDefinition.Events
import com.jallelor.sdk.transitions.StateMachineDefinition.States
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

// On an ElseEvent in ActiveState: stay in the state and emit a BreakAction.
internal class ActiveElseTransition(
  private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>,
) : Function2<States.ActiveState, Events.ElseEvent, TransitionTo<States, Actions>> {
  /**
   * Implementing Function2 lets an instance stand wherever a two-argument state-and-event handler
   * is expected.
   */
  override fun invoke(
    activeState: States.ActiveState,
    elseEvent: Events.ElseEvent,
  ): TransitionTo<States, Actions> = elseTransition(activeState, elseEvent)

  /**
   * dontTransition keeps the given activeState as the resulting state, and the event's payload is
   * passed unchanged into the BreakAction.
   */
  fun elseTransition(
    activeState: States.ActiveState,
    elseEvent: Events.ElseEvent,
  ): TransitionTo<States, Actions> =
    with(machine) { activeState.dontTransition(Actions.BreakAction(elseEvent.payload)) }
}
