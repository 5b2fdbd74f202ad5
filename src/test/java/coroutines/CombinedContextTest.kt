/*
 * Checks a CombinedContext whose first argument is the newest element and whose second is the
 * older rest. A lookup finds the newest match. minusKey gives back the same object when nothing
 * matches and collapses to the one survivor when two elements become one. fold and toString walk
 * oldest first, and equality and hashCode ignore nesting order.
 */
package coroutines

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.CoroutineContext

class CombinedContextTest {
    /**
     * A data class, so a Key built fresh from the same name equals the element's own key.
     */
    private data class Key(val name: String) : CoroutineContext.Key<Element>

    /**
     * tag defaults to name; "a2" lets two elements with the key "a" print differently.
     */
    private class Element(name: String, private val tag: String = name) : CoroutineContext.Element {
        override val key = Key(name)

        override fun toString() = tag
    }

    private val a = Element("a")
    private val b = Element("b")
    private val c = Element("c")
    private val abc = CombinedContext(c, CombinedContext(b, a))

    @Test
    fun getFindsTheNewestElementFirst() {
        val newer = Element("a", "a2")
        assertSame(newer, CombinedContext(newer, a)[Key("a")])
        assertSame(a, abc[Key("a")])
        assertEquals(null, abc[Key("d")])
    }

    @Test
    fun minusKeyKeepsOrShrinks() {
        assertSame(abc, abc.minusKey(Key("d")))
        assertSame(a, CombinedContext(b, a).minusKey(Key("b")))
        assertSame(b, CombinedContext(b, a).minusKey(Key("a")))
        // Dropping the middle element rebuilds a two-element context that is equal by value but is
        // not the same object.
        assertEquals(CombinedContext(c, a), abc.minusKey(Key("b")))
    }

    @Test
    fun foldVisitsOldestFirst() {
        assertEquals("abc", abc.fold("") { acc, element -> acc + element })
        assertEquals("[a, b, c]", abc.toString())
    }

    @Test
    fun equalityIgnoresOrder() {
        val cba = CombinedContext(a, CombinedContext(b, c))
        assertEquals(abc, cba)
        assertEquals(abc.hashCode(), cba.hashCode())
        assertNotEquals(abc, CombinedContext(b, a))
        assertNotEquals(CombinedContext(b, a), abc)
    }
}
