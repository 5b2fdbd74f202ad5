// A stand-in for androidx.appcompat's AlertController, which is not served here: only its RecycleListView, a plain ListView.
package androidx.appcompat.app

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

class AlertController {
    class RecycleListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
}
