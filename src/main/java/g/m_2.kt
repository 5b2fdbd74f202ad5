package g

import android.content.Context
import android.widget.ArrayAdapter

// The dialog list's adapter: items in the given layout, each text in textViewId.
class m_2(context: Context, layout: Int, textViewId: Int, items: Array<CharSequence>?) :
    ArrayAdapter<CharSequence>(context, layout, textViewId, items.orEmpty())
