/*
 * Holds what a dialog builder collects before it builds: the context with an inflater made from
 * it, a drawable, texts, a custom view, click, cancel and key listeners, and a list adapter with
 * its item listener and choice state.
 */
package g

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ListAdapter

// The alert dialog builder's parameters.
class k_2(@JvmField val a: Context) {
    @JvmField
    val b: LayoutInflater = LayoutInflater.from(a)

    @JvmField
    var c: Drawable? = null

    @JvmField
    var d: CharSequence? = null

    /**
     * DialogTest shows that when this is set, the view appears in the dialog and the text in d
     * does not.
     */
    @JvmField
    var e: View? = null

    @JvmField
    var f: CharSequence? = null

    @JvmField
    var g: CharSequence? = null

    @JvmField
    var h: DialogInterface.OnClickListener? = null

    @JvmField
    var i: CharSequence? = null

    @JvmField
    var j: DialogInterface.OnClickListener? = null

    @JvmField
    var k: DialogInterface.OnCancelListener? = null

    @JvmField
    var l: DialogInterface.OnKeyListener? = null

    @JvmField
    var m: ListAdapter? = null

    @JvmField
    var n: DialogInterface.OnClickListener? = null

    /**
     * True keeps the dialog open after an item click, because j_2 dismisses only when this is
     * false.
     */
    @JvmField
    var o: Boolean = false

    // The checked item of a single choice list, -1 for none.
    @JvmField
    var p: Int = -1
}
