package e0

// A byte array of the given size, in a.
class u_2(size: Int) {
    @JvmField
    val a: ByteArray = ByteArray(size)
}
