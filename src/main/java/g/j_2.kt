package g

import android.view.View
import android.widget.AdapterView

// The dialog list's item click listener: calls the item listener with the dialog and the position,
// then closes the dialog unless the list is single choice.
class j_2(@JvmField val a: k_2, @JvmField val b: Int, @JvmField val c: n_2) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        a.n?.onClick(c.a, position)
        if (!a.o) {
            c.a.dismiss()
        }
    }
}
