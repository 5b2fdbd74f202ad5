/*
 * q hands back its t0_2 argument itself, only widened to Any.
 */
package e2

object Q_2 {
    @JvmStatic
    fun q(source: t0_2): Any = source
}
