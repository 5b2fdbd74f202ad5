package g

object o_2 {
    // A StringBuilder that starts with the three values.
    @JvmStatic
    fun t(first: String, value: Int, last: String): StringBuilder = StringBuilder(first).append(value).append(last)
}
