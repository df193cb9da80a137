package com.jallelor.sdk.transitions

import com.jallelor.sdk.transitions.StateMachineDefinition.Actions
import com.jallelor.sdk.transitions.StateMachineDefinition.Events
import com.jallelor.sdk.transitions.StateMachineDefinition.States
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

// On a NewEvent in ActiveState: go to IdleState with a NewAction carrying the event's origin.
internal class ActiveNewEventTransition(
  private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>,
) : Function2<States.ActiveState, Events.NewEvent, TransitionTo<States, Actions>> {
  /**
   * Called with the current state and matched event; it only forwards both to transitionFor.
   */
  override fun invoke(
    activeState: States.ActiveState,
    newEvent: Events.NewEvent,
  ): TransitionTo<States, Actions> = transitionFor(activeState, newEvent)

  /**
   * The origin is taken from the event, so whatever origin the sender set reaches the NewAction;
   * ActiveThisTransition fixes it instead.
   */
  fun transitionFor(
    activeState: States.ActiveState,
    newEvent: Events.NewEvent,
  ): TransitionTo<States, Actions> =
    with(machine) { activeState.transitionTo(States.IdleState, Actions.NewAction(newEvent.origin)) }
}
