/*
 * Builds the result that a Tinder StateMachine graph uses when ActiveState receives a TryEvent.
 * The ActiveState builder is held so its transitionTo extension is in scope, and invoke forwards
 * to transitionFor.
 */
package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineDefinition.Actions
import com.jallelor.sdk.transitions.StateMachineDefinition.Events
import com.jallelor.sdk.transitions.StateMachineDefinition.States
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

// On a TryEvent in ActiveState: go to IdleState with a TryAction.
internal class ActiveTryTransition(
  private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>,
) : Function2<States.ActiveState, Events.TryEvent, TransitionTo<States, Actions>> {
  /**
   * Either invoke or transitionFor gives the same TransitionTo for the same arguments.
   */
  override fun invoke(
    activeState: States.ActiveState,
    tryEvent: Events.TryEvent,
  ): TransitionTo<States, Actions> = transitionFor(activeState, tryEvent)

  /**
   * activeState only serves as the receiver for transitionTo; its contents are never read, and the
   * payload is passed unchanged into TryAction.
   */
  fun transitionFor(
    activeState: States.ActiveState,
    tryEvent: Events.TryEvent,
  ): TransitionTo<States, Actions> =
    with(machine) { activeState.transitionTo(States.IdleState, Actions.TryAction(tryEvent.payload)) }
}
