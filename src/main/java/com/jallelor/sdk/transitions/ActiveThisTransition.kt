package com.jallelor.sdk.transitions

import com.jallelor.sdk.Origin
import com.jallelor.sdk.transitions.StateMachineDefinition.Actions
import com.jallelor.sdk.transitions.StateMachineDefinition.Events
import com.jallelor.sdk.transitions.StateMachineDefinition.States
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

// On a ThisEvent in ActiveState: go to IdleState with a NewAction from the user.
internal class ActiveThisTransition(
  private val machine: StateMachine.GraphBuilder<States, Events, Actions>.StateDefinitionBuilder<States.ActiveState>,
) : Function2<States.ActiveState, Events.ThisEvent, TransitionTo<States, Actions>> {
  /**
   * Called with the current state and matched event; it only forwards both to thisTransition.
   */
  override fun invoke(
    activeState: States.ActiveState,
    thisEvent: Events.ThisEvent,
  ): TransitionTo<States, Actions> = thisTransition(activeState, thisEvent)

  /**
   * The event's contents are never read: the NewAction always gets Origin.USER, whatever raised
   * the ThisEvent. ActiveNewEventTransition takes the origin from its event instead.
   */
  fun thisTransition(
    activeState: States.ActiveState,
    thisEvent: Events.ThisEvent,
  ): TransitionTo<States, Actions> =
    with(machine) { activeState.transitionTo(States.IdleState, Actions.NewAction(Origin.USER)) }
}
