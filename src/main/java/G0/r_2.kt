package G0

import java.io.EOFException

// An input over the bytes in a; b is the position of the next byte.
class r_2(@JvmField val a: ByteArray) {
    @JvmField
    var b: Int = 0

    // Reads exactly length bytes into target from offset on.
    fun r(target: ByteArray, offset: Int, length: Int) {
        if (length > a.size - b) {
            throw EOFException()
        }
        System.arraycopy(a, b, target, offset, length)
        b += length
    }
}
