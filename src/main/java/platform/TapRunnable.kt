package platform

import android.os.SystemClock
import android.view.MotionEvent
import com.tv.panda_tv.MainActivity
import z3.q_2

// Dispatches a tap (down, then up) at x, y to the activity and replies whether it handled both.
class TapRunnable(
    private val x: Float,
    private val y: Float,
    private val activity: MainActivity,
    private val result: q_2
) : Runnable {
    override fun run() {
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0)
        val handled = activity.dispatchTouchEvent(down) and activity.dispatchTouchEvent(up)
        down.recycle()
        up.recycle()
        result.success(handled)
    }
}
