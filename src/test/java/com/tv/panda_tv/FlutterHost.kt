package com.tv.panda_tv

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import d3.c_2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import z3.o_2

// Plays the Flutter side: sends the calls in -Dcalls ("method key=value ...;...") to the handler
// that MainActivity creates and prints each reply. A number is sent as a Double, else a String.
@RunWith(RobolectricTestRunner::class)
class FlutterHost {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One plain view in place of the Flutter view; it prints the taps that reach it.
        activity.setContentView(View(activity).apply {
            setOnTouchListener { _, event ->
                println("view: ${MotionEvent.actionToString(event.action)} at ${event.x}, ${event.y}")
                true
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        for (line in System.getProperty("calls", "").split(";").filter { it.isNotBlank() }) {
            val words = line.trim().split(Regex("\\s+"))
            val arguments = words.drop(1).associate {
                val (key, value) = it.split("=", limit = 2)
                key to (value.toDoubleOrNull() ?: value)
            }
            activity.handler.onMethodCall(o_2(words[0], arguments), c_2 { println("${words[0]} -> $it") })
        }
    }
}
