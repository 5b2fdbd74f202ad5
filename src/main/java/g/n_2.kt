package g

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import com.tv.panda_tv.R

// The alert controller of dialog a: holds what the dialog shows and puts it into the dialog.
class n_2(@JvmField val a: q_2) {
    // The buttons, in the order they were set.
    @JvmField
    val b = ArrayList<Button>()

    @JvmField
    var A: TextView? = null

    @JvmField
    var B: TextView? = null

    @JvmField
    var C: View? = null

    @JvmField
    var D: ListAdapter? = null

    @JvmField
    var E: Int = -1

    @JvmField
    var G: Int = R.layout.select_dialog

    @JvmField
    var H: Int = android.R.layout.select_dialog_singlechoice

    @JvmField
    var I: Int = android.R.layout.select_dialog_item

    @JvmField
    var e: CharSequence? = null

    @JvmField
    var f_3: CharSequence? = null

    @JvmField
    var g: ListView? = null

    @JvmField
    var x: Int = 0

    @JvmField
    var y: Drawable? = null

    @JvmField
    var z: ImageView? = null

    // A button that calls listener with the dialog and which, then closes the dialog.
    fun d(which: Int, text: CharSequence, listener: DialogInterface.OnClickListener?) {
        val button = Button(a.context)
        button.text = text
        button.setOnClickListener {
            listener?.onClick(a, which)
            a.dismiss()
        }
        b.add(button)
    }

    // Puts the icon and title (or the custom view), the message, the list and the buttons into the
    // dialog.
    fun c() {
        val content = LinearLayout(a.context)
        content.orientation = LinearLayout.VERTICAL
        val custom = C
        if (custom != null) {
            content.addView(custom)
        } else {
            if (y != null) {
                z = ImageView(a.context).also { it.setImageDrawable(y) }
                content.addView(z)
            }
            if (e != null) {
                A = TextView(a.context).also { it.text = e }
                content.addView(A)
            }
        }
        if (f_3 != null) {
            B = TextView(a.context).also { it.text = f_3 }
            content.addView(B)
        }
        val list = g
        if (list != null) {
            list.adapter = D
            if (E > -1) {
                list.setItemChecked(E, true)
            }
            content.addView(list)
        }
        b.forEach { content.addView(it) }
        a.setContentView(content)
    }
}
