/*
 * One class plays several unrelated roles chosen by the constructor: an object pool, a growable
 * list of longs, a dialog builder, a lazily loaded codec list, a variable-length integer reader
 * and plain count-and-value holders. All roles share three fields: p records the kind, q a count,
 * size or option, and r the backing object, which each method casts to the type its role needs.
 * Calling a method of another role fails with a ClassCastException, so callers must use only the
 * methods that match how the instance was built.
 */
package g

import android.content.Context
import android.content.DialogInterface
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertController.RecycleListView

// Several small helpers share this class; the kind stored in p tells which one an instance is.
class p_2 : r0.x_2, G0.G_2 {
    @JvmField
    var p: Int = 0

    @JvmField
    var r: Any? = null

    /**
     * Size for the pool and the long list, bytes consumed for g, the theme for the dialog, and the
     * option passed to MediaCodecList for the codec list.
     */
    @JvmField
    var q: Int = 0

    /**
     * Kind 8 leaves r null and q at 0, the state e and l expect before they load the regular codec
     * list.
     */
    constructor() : this(8)

    // Pool: takes the last pooled instance out, or returns null when the pool is empty.
    fun a(): Any? {
        val size = this.q
        if (size > 0) {
            val lastIndex = size - 1
            val instance = (r as Array<Any?>)[lastIndex] as Any
            (r as Array<Any?>)[lastIndex] = null
            this.q--
            return instance
        }
        return null
    }

    // Long list: appends a value, doubling the capacity when full.
    fun b(value: Long) {
        val size = this.q
        val values = this.r as LongArray
        if (size == values.size) {
            // Doubles the capacity, for example from 32 to 64 slots, before the write at index q.
            this.r = values.copyOf(size * 2)
        }
        (this.r as LongArray)[this.q++] = value
    }

    // Long list: appends all given values.
    fun c(source: LongArray) {
        val newSize = q + source.size
        val values = this.r as LongArray
        if (newSize > values.size) {
            // Grows to whichever is larger, double or exactly enough: capacity 32 holding 30
            // values plus 40 new ones gives max(64, 70) = 70.
            this.r = values.copyOf(maxOf(values.size * 2, newSize))
        }
        System.arraycopy(source, 0, this.r as LongArray, q, source.size)
        q = newSize
    }

    // Dialog builder: creates the dialog from the collected parameters.
    fun d(): q_2 {
        val params = this.r as k_2
        val dialog = q_2(params.a, q)
        val customView = params.e
        val alert = dialog.u
        // A custom view takes the title's place, so title and icon are skipped, while message,
        // buttons and list still apply.
        if (customView != null) {
            alert.C = customView
        } else {
            val title = params.d
            if (title != null) {
                alert.e = title
                alert.A?.setText(title)
            }
            val icon = params.c
            if (icon != null) {
                alert.y = icon
                alert.x = 0
                val iconView = alert.z
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(icon)
                }
            }
        }
        val message = params.f
        if (message != null) {
            alert.f_3 = message
            alert.B?.setText(message)
        }
        val positiveText = params.g
        if (positiveText != null) {
            alert.d(DialogInterface.BUTTON_POSITIVE, positiveText, params.h)
        }
        val negativeText = params.i
        if (negativeText != null) {
            alert.d(DialogInterface.BUTTON_NEGATIVE, negativeText, params.j)
        }
        // The list, its adapter and its click listener are set up only when an adapter was given
        // in params.m.
        if (params.m != null) {
            val list = params.b.inflate(alert.G, null) as RecycleListView
            val itemLayout = if (params.o) alert.H else alert.I
            alert.D = params.m ?: m_2(params.a, itemLayout, android.R.id.text1, null)
            alert.E = params.p
            if (params.n != null) {
                list.setOnItemClickListener(j_2(params, 0, alert))
            }
            if (params.o) {
                // A single-choice list keeps one item checked.
                list.choiceMode = ListView.CHOICE_MODE_SINGLE
            }
            alert.g = list
        }
        // Cancelling by back key and by outside touch is always enabled, and any earlier dismiss
        // listener is cleared.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(params.k)
        dialog.setOnDismissListener(null)
        val keyListener = params.l
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener)
        }
        return dialog
    }

    // Codec list: loads the codec infos on first use.
    override fun e(index: Int): MediaCodecInfo {
        if (this.r == null) {
            // Loaded once on first access and shared with l; q selects which codec list is built.
            this.r = MediaCodecList(q).codecInfos
        }
        return (this.r as Array<MediaCodecInfo>)[index]
    }

    // Long list: returns the value at the given index.
    fun f(index: Int): Long {
        // Bounds are checked against the size q, not the array capacity, so unused slots past q
        // are never returned.
        if (index < 0 || index >= q) {
            throw IndexOutOfBoundsException(o_2.t("Invalid index ", index, ", size is ").append(q).toString())
        }
        return (this.r as LongArray)[index]
    }

    // Reads a variable-length unsigned integer; the leading one bit of the first byte gives its length.
    // Returns Long.MIN_VALUE when the first byte is zero.
    fun g(input: G0.r_2): Long {
        val scratch = (this.r as e0.u_2).a
        var byteIndex = 0
        input.r(scratch, 0, 1)
        val firstByte = scratch[0].toInt() and 0xff
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var length = 0
        // Counts leading zero bits: for a first byte 0x40 the mask moves once to 64, so length is
        // 1 and one more byte follows.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            length++
        }
        var value = (firstByte and mask.inv()).toLong()
        input.r(scratch, 1, length)
        // Each extra byte is shifted in below the bits so far: 0x40 with its marker bit cleared
        // gives 0, then a byte 0x05 gives 5, and q grows by 2.
        while (byteIndex < length) {
            byteIndex++
            value = (scratch[byteIndex].toLong() and 0xff) + (value shl 8)
        }
        q += length + 1
        return value
    }

    // Pool: stores the instance unless the pool is already full.
    fun h(instance: Any) {
        val size = this.q
        val pool = this.r as Array<Any?>
        var inPool = false
        for (index in 0 until size) {
            if (pool[index] === instance) {
                inPool = true
                break
            }
        }
        // Adding an instance that is already pooled throws IllegalStateException; the check scans
        // every pooled slot.
        check(!inPool) { "Already in the pool!" }
        // When the pool is full the instance is dropped without an error.
        if (size < pool.size) {
            pool[size] = instance
            this.q = size + 1
        }
    }

    // Dialog builder: negative button with the system "cancel" text.
    fun i(listener: DialogInterface.OnClickListener?) {
        val params = this.r as k_2
        params.i = params.a.getText(android.R.string.cancel)
        params.j = listener
    }

    // Dialog builder: positive button with the system "ok" text.
    fun j(listener: DialogInterface.OnClickListener?) {
        val params = this.r as k_2
        params.g = params.a.getText(android.R.string.ok)
        params.h = listener
    }

    override fun k(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(feature)
    }

    override fun l(): Int {
        if (this.r == null) {
            this.r = MediaCodecList(q).codecInfos
        }
        return (this.r as Array<MediaCodecInfo>).size
    }

    override fun r(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // Reports support for the feature alone; mimeType is not consulted.
        return capabilities.isFeatureSupported(feature)
    }

    override fun s(): Boolean {
        return true
    }

    override fun toString(): String {
        // Only kind 9 has its own text, showing q as the count and r as the unchanged names.
        return when (p) {
            9 -> "ExistenceFilter{count=" + q + ", unchangedNames=" + (this.r as Z2.k_2) + "}"
            else -> super.toString()
        }
    }

    constructor(kind: Int) {
        p = kind
        // Kind 6 gets the e0.u_2 object whose a field g reads into, kind 8 stays empty, and any
        // other kind becomes a long list: passing 5 leaves p at 3 and r a LongArray of 32.
        if (kind == 6) {
            r = e0.u_2(8)
        } else if (kind != 8) {
            // Same state as a long list of capacity 32.
            p = 3
            r = LongArray(32)
        }
    }

    constructor(capacity: Int, kind: Int) {
        p = kind
        // Any kind other than 3 builds a pool of the given capacity, which must be positive or
        // IllegalArgumentException is thrown; kind 3 builds a long list with that initial
        // capacity.
        if (kind != 3) {
            require(capacity > 0) { "The max pool size must be > 0" }
            r = arrayOfNulls<Any>(capacity)
        } else {
            r = LongArray(capacity)
        }
    }

    constructor(count: Int, kind: Int, value: Any?) {
        p = kind
        this.q = count
        this.r = value
    }

    constructor(count: Int, source: e2.t0_2) {
        p = 5
        this.q = count
        r = e2.Q_2.q(source)
    }

    constructor(context: Context) : this(context, q_2.l(context, 0))

    constructor(context: Context, theme: Int) {
        p = 0
        r = k_2(ContextThemeWrapper(context, q_2.l(context, theme)))
        // q keeps the theme as passed in, not the resolved value used for the wrapper.
        this.q = theme
    }

    constructor(plugin: io.flutter.plugin.editing.j_2, count: Int) {
        p = 12
        this.r = plugin
        this.q = count
    }

    constructor(first: Boolean, second: Boolean) {
        p = 4
        // q is 0 only when both flags are false, otherwise 1.
        q = if (!first && !second) 0 else 1
    }

    constructor(values: IntArray?, count: Int) {
        p = 7
        this.q = count
        val array: h2.a_2
        if (values != null) {
            // Non-empty input is copied so later changes to the caller's array don't reach r; null
            // and empty input both share h2.a_2.r.
            array = if (values.isEmpty()) h2.a_2.r else h2.a_2(values.copyOf())
        } else {
            array = h2.a_2.r
        }
        this.r = array
    }
}
