package d3

// The result that the channel hands to the handler; each answer goes back to the caller through a.
class c_2(@JvmField val a: (Any?) -> Unit) : z3.q_2 {
    override fun success(result: Any?) = a(listOf(result))

    override fun error(code: String, message: String?, details: Any?) = a(listOf(code, message, details))

    override fun notImplemented() = a(null)
}
