package z3

// The reply to one method call.
interface q_2 {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)

    fun notImplemented()
}
