/*
 * Checks each state machine's transition table through two helpers. expect feeds events one by
 * one, insisting each transition is valid with the given target state and side effect.
 * expectInvalid checks that an event has no transition and leaves the state as it was. Because
 * expect returns the machine, an invalid event can be checked at the state the valid steps
 * reached. Most cases start from a new machine, since only some events are valid from the initial
 * state. The last test runs FrameCollector under runBlocking and inspects the FrameSource it wrote
 * to.
 */
package com.jallelor.sdk

import com.jallelor.sdk.cameray.Camera
import com.jallelor.sdk.constants.FlowController
import com.jallelor.sdk.constants.FlowEvent
import com.jallelor.sdk.constants.FlowState
import com.jallelor.sdk.constants.FlowTransition
import com.jallelor.sdk.constants.FrameCollector
import com.jallelor.sdk.constants.FrameSource
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.transitions.StateMachineDefinition
import com.jallelor.sdk.transitions.StateMachineHost
import com.jallelor.sdk.transitions.TransitionGraph
import com.jallelor.sdk.transitions.Transitions
import com.jallelor.sdk.utils.FrameRequest
import com.jallelor.sdk.transitions.StateMachineHost.States as HS
import com.jallelor.sdk.transitions.StateMachineHost.Events as HE
import com.jallelor.sdk.transitions.StateMachineHost.Actions as HA
import com.jallelor.sdk.transitions.TransitionGraph.States as GS
import com.jallelor.sdk.transitions.TransitionGraph.Events as GE
import com.jallelor.sdk.transitions.TransitionGraph.Actions as GA
import com.jallelor.sdk.transitions.Transitions.States as TS
import com.jallelor.sdk.transitions.Transitions.Events as TE
import com.jallelor.sdk.transitions.Transitions.Actions as TA
import com.jallelor.sdk.transitions.StateMachineDefinition.States as DS
import com.jallelor.sdk.transitions.StateMachineDefinition.Events as DE
import com.jallelor.sdk.transitions.StateMachineDefinition.Actions as DA
import com.tinder.StateMachine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SdkTest {

    /** Sends each event and checks the state and side effect it gives. */
    private fun <S : Any, E : Any, A : Any> StateMachine<S, E, A>.expect(vararg steps: Triple<E, S, A?>) = apply {
        for ((event, to, effect) in steps) {
            // The cast fails with ClassCastException on an invalid transition, so every listed
            // step must be valid.
            val transition = transition(event) as StateMachine.Transition.Valid
            assertEquals(to, transition.toState)
            assertEquals(effect, transition.sideEffect)
        }
    }

    private fun <S : Any, E : Any> StateMachine<S, E, *>.expectInvalid(event: E) {
        // The state is taken before the call so the test can show that an invalid event leaves it
        // unchanged.
        val state = this.state
        assertTrue(transition(event) is StateMachine.Transition.Invalid)
        assertEquals(state, this.state)
    }

    @Test
    fun hostMachine() {
        val failure = JalleLorException("broken")
        // Stay is the expected side effect of every host step except Error, which instead carries
        // its exception in Fail.
        val stay = HA.Stay
        // The run ends in IdleState after Error, where Start is expected to have no transition.
        StateMachineHost().stateMachine.expect(
            Triple(HE.Pause, HS.ActiveState, stay), Triple(HE.Resume, HS.ActiveState, stay),
            Triple(HE.Start, HS.DoingState, stay), Triple(HE.Done, HS.ActiveState, stay),
            Triple(HE.Retry, HS.DoingState, stay), Triple(HE.Error(failure), HS.IdleState, HA.Fail(failure))
        ).expectInvalid(HE.Start)
        StateMachineHost().stateMachine.expect(Triple(HE.Stop, HS.IdleState, stay))
        // A plain IllegalStateException, not only JalleLorException, is carried through Fail with
        // its message intact.
        val fail = StateMachineHost().stateMachine.transition(HE.Error(IllegalStateException("lost"))) as StateMachine.Transition.Valid
        assertEquals(HS.IdleState, fail.toState)
        assertEquals("lost", (fail.sideEffect as HA.Fail).exception.message)
    }

    @Test
    fun graphMachine() {
        val failure = IllegalStateException("broken")
        // Matched leads to Done, from which NewEvent is no longer accepted.
        TransitionGraph().stateMachine.expect(
            Triple(GE.NewEvent, GS.Ready, GA.Notify), Triple(GE.Updated, GS.Ready, GA.Notify), Triple(GE.Matched, GS.Done, GA.Log)
        ).expectInvalid(GE.NewEvent)
        // Error is accepted both from the initial state and from Ready, ending in IdleState each
        // time with Fail carrying the same exception.
        TransitionGraph().stateMachine.expect(Triple(GE.Error(failure), GS.IdleState, GA.Fail(failure)))
        TransitionGraph().stateMachine.expect(Triple(GE.NewEvent, GS.Ready, GA.Notify), Triple(GE.Error(failure), GS.IdleState, GA.Fail(failure)))
    }

    @Test
    fun transitionsMachine() {
        // Start and Stop are checked only from a new machine; after NewEvent and Reset the machine
        // is in Ready, where Start is invalid.
        Transitions().stateMachine.expect(Triple(TE.Start, TS.Paused, TA.Goto))
        Transitions().stateMachine.expect(Triple(TE.Stop("halt"), TS.IdleState, TA.Error("halt")))
        Transitions().stateMachine.expect(Triple(TE.NewEvent, TS.ActiveState, TA.Goto), Triple(TE.Reset, TS.Ready, TA.Noop))
            .expectInvalid(TE.Start)
    }

    @Test
    fun definitionMachine() {
        // Payloads pass into the side effects unchanged, p into BreakAction and q into TryAction.
        // ThisEvent, valid on a new machine, is expected to be invalid from the IdleState reached
        // here.
        StateMachineDefinition().stateMachine.expect(Triple(DE.ElseEvent("p"), DS.ActiveState, DA.BreakAction("p")), Triple(DE.TryEvent("q"), DS.IdleState, DA.TryAction("q")))
            .expectInvalid(DE.ThisEvent)
        StateMachineDefinition().stateMachine.expect(Triple(DE.NewEvent(Origin.SYSTEM), DS.IdleState, DA.NewAction(Origin.SYSTEM)))
        // ThisEvent carries no origin, yet it yields NewAction with Origin.USER, while NewEvent
        // passes its own origin through.
        StateMachineDefinition().stateMachine.expect(Triple(DE.ThisEvent, DS.IdleState, DA.NewAction(Origin.USER)))
    }

    @Test
    fun flowMachine() {
        // EventKind and EventB keep the machine in Idle with a side effect each. EventA moves it
        // to FlowInput with no side effect, and there EventB and EventC still act while EventA is
        // no longer accepted.
        FlowController().stateMachine.expect(
            Triple(FlowEvent.EventKind, FlowState.Idle, FlowTransition.TransitionGuard(FlowEvent.EventKind)),
            Triple(FlowEvent.EventB("p"), FlowState.Idle, FlowTransition.TransitionAction("p")),
            Triple(FlowEvent.EventA, FlowState.FlowInput, null),
            Triple(FlowEvent.EventB("q"), FlowState.FlowInput, FlowTransition.TransitionAction("q")),
            Triple(FlowEvent.EventC, FlowState.FlowInput, FlowTransition.TransitionGuard(FlowEvent.EventC))
        ).expectInvalid(FlowEvent.EventA)
    }

    @Test
    fun frameCollectorEmitsTheCameraAfterProcessingOrAnError() = runBlocking {
        val withCamera = FrameSource("back camera")
        with(FrameCollector(Camera("0"), withCamera)) { invoke() }
        // With a camera, the processor is expected to see exactly one request, prepared and
        // started, and the frame flow to hold that camera.
        assertEquals(listOf(FrameRequest(prepared = true, started = true)), withCamera.processor.processed)
        assertEquals(listOf(Camera("0")), withCamera.frames.replayCache)

        val withoutCamera = FrameSource("back camera")
        with(FrameCollector(null, withoutCamera)) { invoke() }
        // Without a camera, exactly one error is recorded with the source's name as its exception
        // info, and neither a frame nor a processing request happens.
        assertEquals("Frame not available, perhaps corrupt", withoutCamera.errors.replayCache.single().message)
        assertEquals("back camera", withoutCamera.errors.replayCache.single().exception.info)
        assertTrue(withoutCamera.frames.replayCache.isEmpty())
        assertTrue(withoutCamera.processor.processed.isEmpty())
    }
}
