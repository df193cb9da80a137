/*
 * Runs each state machine through a fixed event list and prints every Transition result, valid or
 * invalid, so unmatched events show in the output instead of failing the run. It then runs
 * FrameCollector twice, once with a camera and once with null, and prints what each FrameSource
 * recorded.
 */
package com.jallelor.sdk

import com.jallelor.sdk.cameray.Camera
import com.jallelor.sdk.constants.FlowController
import com.jallelor.sdk.constants.FlowEvent
import com.jallelor.sdk.constants.FrameCollector
import com.jallelor.sdk.constants.FrameSource
import com.jallelor.sdk.transitions.StateMachineDefinition
import com.jallelor.sdk.transitions.StateMachineHost
import com.jallelor.sdk.transitions.TransitionGraph
import com.jallelor.sdk.transitions.Transitions
import com.tinder.StateMachine
import kotlinx.coroutines.runBlocking
import org.junit.Test

/**
 * The SDK's internal caller: drives each machine and FrameCollector and prints what happened.
 * Run: mvn test -Dtest=SdkExample
 */
class SdkExample {

    /**
     * Generic over the event type so one helper feeds any machine; states and side effects are
     * star-projected because they are only printed.
     */
    private fun <E : Any> drive(name: String, machine: StateMachine<*, E, *>, vararg events: E) {
        println("== $name")
        for (event in events) {
            println(machine.transition(event))
        }
    }

    @Test
    fun run() {
        // The list includes events the tests expect to be invalid, such as Start after Error, to
        // show how the machine reports them.
        drive("StateMachineHost", StateMachineHost().stateMachine, StateMachineHost.Events.Pause, StateMachineHost.Events.Start,
            StateMachineHost.Events.Done, StateMachineHost.Events.Retry, StateMachineHost.Events.Error(IllegalStateException("lost")),
            StateMachineHost.Events.Start)
        drive("TransitionGraph", TransitionGraph().stateMachine, TransitionGraph.Events.NewEvent, TransitionGraph.Events.Updated,
            TransitionGraph.Events.Matched, TransitionGraph.Events.NewEvent)
        drive("Transitions", Transitions().stateMachine, Transitions.Events.NewEvent, Transitions.Events.Reset, Transitions.Events.Start)
        drive("StateMachineDefinition", StateMachineDefinition().stateMachine, StateMachineDefinition.Events.ElseEvent("retry"),
            StateMachineDefinition.Events.NewEvent(Origin.SYSTEM), StateMachineDefinition.Events.ThisEvent)
        drive("FlowController", FlowController().stateMachine, FlowEvent.EventB("before"), FlowEvent.EventA,
            FlowEvent.EventB("after"), FlowEvent.EventC, FlowEvent.EventA)

        println("== FrameCollector")
        runBlocking {
            val source = FrameSource("back camera")
            // with makes the collector the receiver, so invoke() calls its invoke inside the
            // coroutine that runBlocking provides.
            with(FrameCollector(Camera("0"), source)) { invoke() }
            // replayCache returns what the shared flow keeps for late collectors, so emissions can
            // be read without collecting.
            println("frames got: ${source.frames.replayCache}")
            val noCamera = FrameSource("back camera")
            with(FrameCollector(null, noCamera)) { invoke() }
            // single() throws unless exactly one error was recorded, so a missing or repeated
            // error ends the run here.
            println("errors got: ${noCamera.errors.replayCache.single().message}")
        }
    }
}
