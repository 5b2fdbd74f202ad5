/*
 * Drives the builder p_2 on a Robolectric activity. Each test fills the builder's k_2 parameters,
 * directly or through builder setters, then builds and shows a q_2. It idles the main looper so
 * that onCreate has laid out the content, and then finds views by their text. Clicks are logged
 * into clicks as a name plus the which value.
 */
package g

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.tv.panda_tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val builder = p_2(activity)
    /**
     * The builder's parameter object is reached through r and cast, so the tests can write its
     * fields directly.
     */
    private val params = builder.r as k_2
    private val clicks = ArrayList<String>()

    /**
     * Logging name and which lets one assertion check both the listener that fired and the
     * position or button it got.
     */
    private fun listener(name: String) = DialogInterface.OnClickListener { _, which -> clicks.add("$name $which") }

    private fun show(): q_2 = builder.d().also {
        it.show()
        // Runs the work that show queued, so the dialog's onCreate has added its views before any
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches the whole window for views whose text matches, giving the first one or null when
     * none matches.
     */
    private fun shown(dialog: q_2, text: String): View? =
        ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    private fun list(items: Array<CharSequence>) {
        // The platform item layout with text1 as its text view makes each item a TextView that can
        // be found by its text.
        params.m = m_2(activity, android.R.layout.select_dialog_item, android.R.id.text1, items)
        params.n = listener("item")
    }

    @Test
    fun dialogShowsWhatWasSetAndItsButtonsAct() {
        params.d = "Update"
        params.f = "A new version is ready"
        builder.j(listener("ok"))
        builder.i(listener("cancel"))
        val dialog = show()
        assertTrue(shown(dialog, "Update") is TextView)
        assertTrue(shown(dialog, "A new version is ready") is TextView)
        assertTrue(shown(dialog, activity.getString(android.R.string.cancel)) != null)
        // Clicking OK logs BUTTON_POSITIVE for the listener given to builder.j, and the dialog
        // then closes.
        shown(dialog, activity.getString(android.R.string.ok))!!.performClick()
        assertEquals(listOf("ok ${DialogInterface.BUTTON_POSITIVE}"), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun listItemClickCallsTheListenerAndCloses() {
        list(arrayOf("first", "second"))
        val dialog = show()
        val list = dialog.u.g!!
        assertTrue(shown(dialog, "second") != null)
        // Position 1 reaches the list's item click listener: n logs which 1, and the dialog closes
        // because o is false.
        list.performItemClick(null, 1, 1)
        assertEquals(listOf("item 1"), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun singleChoiceListStaysOpenWithTheCheckedItem() {
        list(arrayOf("first", "second"))
        params.o = true
        // o asks for single choice and p for the checked item, so the list must report
        // single-choice mode with position 1 checked.
        params.p = 1
        val dialog = show()
        val list = dialog.u.g!!
        assertEquals(ListView.CHOICE_MODE_SINGLE, list.choiceMode)
        assertEquals(1, list.checkedItemPosition)
        list.performItemClick(null, 0, 0)
        assertEquals(listOf("item 0"), clicks)
        // Unlike the plain list, a click in single-choice mode leaves the dialog showing.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun customViewTakesTheTitlesPlace() {
        params.d = "Title"
        params.e = TextView(activity).apply { text = "custom" }
        val dialog = show()
        assertTrue(shown(dialog, "custom") != null)
        // With a custom view in e, the text in d is not shown anywhere in the window.
        assertEquals(null, shown(dialog, "Title"))
    }
}
