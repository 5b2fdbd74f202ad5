package z3

// A method call on the platform channel: a is the method's name, b its arguments.
class o_2(@JvmField val a: String, @JvmField val b: Any?) {
    // The argument under key, or null when there is none.
    @Suppress("UNCHECKED_CAST")
    fun <T> a(key: String): T? = (b as Map<*, *>?)?.get(key) as T?
}
