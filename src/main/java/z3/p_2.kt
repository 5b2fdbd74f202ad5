package z3

// Handles the method calls that arrive on the platform channel.
interface p_2 {
    fun onMethodCall(call: o_2, result: q_2)
}
