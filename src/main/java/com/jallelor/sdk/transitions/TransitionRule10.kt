package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineDefinition.Actions
import com.jallelor.sdk.transitions.StateMachineDefinition.Events
import com.jallelor.sdk.transitions.StateMachineDefinition.States
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo
import kotlin.jvm.internal.Lambda

// On a TryEvent in ActiveState: go to IdleState with a TryAction.
internal class TransitionRule10(
  private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>,
) : Lambda<TransitionTo<States, Actions>>(2),
  Function2<States.ActiveState, Events.TryEvent, TransitionTo<States, Actions>> {
  /**
   * The state machine calls this with the current state and the matched event; it only forwards
   * both to transitionFor.
   */
  override fun invoke(
    p1: States.ActiveState,
    p2: Events.TryEvent,
  ): TransitionTo<States, Actions> = transitionFor(p1, p2)

  /**
   * The event's payload goes into the TryAction unchanged; nothing here checks it before the
   * machine moves to IdleState.
   */
  fun transitionFor(
    activeState: States.ActiveState,
    tryEvent: Events.TryEvent,
  ): TransitionTo<States, Actions> =
    with(machine) { activeState.transitionTo(States.IdleState, Actions.TryAction(tryEvent.payload)) }
}
