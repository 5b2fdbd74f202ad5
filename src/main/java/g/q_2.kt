package g

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue

// The alert dialog; u puts what was set into it when it is created.
class q_2(context: Context, theme: Int) : Dialog(context, l(context, theme)) {
    @JvmField
    val u = n_2(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        u.c()
    }

    companion object {
        // A theme whose top byte is set is a resource id and is kept; else the context theme's
        // alertDialogTheme.
        @JvmStatic
        fun l(context: Context, theme: Int): Int {
            if ((theme ushr 24) >= 1) {
                return theme
            }
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.alertDialogTheme, value, true)
            return value.resourceId
        }
    }
}
