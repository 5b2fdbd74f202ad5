package h2

// Holds an IntArray in a; r is the shared empty one.
class a_2(@JvmField val a: IntArray) {
    companion object {
        @JvmField
        val r = a_2(IntArray(0))
    }
}
