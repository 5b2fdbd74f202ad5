/*
 * Calls MainActivity's TvPlatformHandler the way the Flutter side would: an o_2 with a method name
 * and a map of arguments. It records the reply that c_2 wraps: a success arrives as a one-item
 * list, an error as code, message and details, and notImplemented as null. Robolectric shadows set
 * package manager features, permissions and the build model, and they capture the intents the
 * handler starts, which the tests then inspect.
 */
package platform

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.tv.panda_tv.MainActivity
import d3.c_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import z3.o_2
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TvPlatformHandlerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val packages = shadowOf(activity.packageManager)

    /**
     * Turns the shadow package manager's install permission back off after each test.
     */
    @After
    fun resetInstallPermission() = packages.setCanRequestPackageInstalls(false)

    private fun call(method: String, vararg arguments: Pair<String, Any>): Any? {
        // Stays "no reply" if the handler never answers, so a missing reply differs from the null
        // that notImplemented gives.
        var reply: Any? = "no reply"
        activity.handler.onMethodCall(o_2(method, mapOf(*arguments)), c_2 { reply = it })
        return reply
    }

    /**
     * Writes a small file under the fixed update name, so the path passed to installApk exists.
     */
    private fun apk(folder: File) = File(folder, "panda_tv_update.apk").apply { writeText("apk") }

    @Test
    fun getUpdateApkPathRepliesTheCacheFile() {
        // The reply is a one-item success list holding the absolute path of panda_tv_update.apk in
        // the activity's cacheDir.
        assertEquals(listOf(File(activity.cacheDir, "panda_tv_update.apk").absolutePath), call("getUpdateApkPath"))
    }

    @Test
    fun installApkStartsTheInstallerOnTheProviderUri() {
        // With the permission granted, installApk succeeds, and the intent it starts shows which
        // install route was taken.
        packages.setCanRequestPackageInstalls(true)
        val path = apk(activity.cacheDir).path
        val uri = "content://com.tv.panda_tv.fileprovider/cache/panda_tv_update.apk"
        // Nothing resolves ACTION_INSTALL_PACKAGE: ACTION_VIEW with the APK type.
        assertEquals(listOf(true), call("installApk", "path" to path))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(uri, view.data.toString())
        assertEquals("application/vnd.android.package-archive", view.type)

        // Once an activity resolves ACTION_INSTALL_PACKAGE for that URI, the handler starts that
        // action instead of ACTION_VIEW.
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_INSTALL_PACKAGE).setData(view.data), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "installer"; name = "Install" }
        })
        assertEquals(listOf(true), call("installApk", "path" to path))
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        assertEquals(uri, install.data.toString())
    }

    @Test
    fun installApkRefusesWhatItCannotInstall() {
        // A blank path and an absent path both give INVALID_PATH; the error code is the first item
        // of c_2's reply list.
        assertEquals("INVALID_PATH", (call("installApk", "path" to " ") as List<*>)[0])
        assertEquals("INVALID_PATH", (call("installApk") as List<*>)[0])
        assertEquals("APK_NOT_FOUND", (call("installApk", "path" to File(activity.cacheDir, "none.apk").path) as List<*>)[0])
        // A file in filesDir lies outside cacheDir, the only kind of root the FileProvider stub
        // serves, and the reply is INSTALL_FAILED.
        assertEquals("INSTALL_FAILED", (call("installApk", "path" to apk(activity.filesDir).path) as List<*>)[0])

        val path = apk(activity.cacheDir).path
        // Without install permission the reply is an error, and the settings page for this
        // package's unknown-source installs is opened.
        assertEquals("INSTALL_PERMISSION_REQUIRED", (call("installApk", "path" to path) as List<*>)[0])
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:com.tv.panda_tv", settings.dataString)
    }

    @Test
    fun isTvDeviceFollowsFeaturesAndNames() {
        assertEquals(listOf(false), call("isTvDevice"))
        packages.setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        assertEquals(listOf(true), call("isTvDevice"))
        packages.setSystemFeature(PackageManager.FEATURE_LEANBACK, false)
        // A TV-box model name counts as a TV even with leanback off.
        ShadowBuild.setModel("Mi Box S")
        assertEquals(listOf(true), call("isTvDevice"))
        ShadowBuild.setModel("phone")
        // An ordinary model without a touchscreen is still not a TV; adding ethernet then makes it
        // one.
        packages.setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        assertEquals(listOf(false), call("isTvDevice"))
        packages.setSystemFeature(PackageManager.FEATURE_ETHERNET, true)
        assertEquals(listOf(true), call("isTvDevice"))
    }

    @Test
    fun dispatchTapReachesTheViewAtThatPoint() {
        val taps = ArrayList<String>()
        val view = View(activity).apply {
            setOnTouchListener { _, event -> taps.add("${event.action} ${event.x.toInt()},${event.y.toInt()}") }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        // x and y arrive as Doubles in window coordinates; the view gets them shifted by its own
        // place in the window, as point computes.
        assertEquals(listOf(true), call("dispatchTap", "x" to 40.0, "y" to 60.0))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val point = "${40 - at[0]},${60 - at[1]}"
        assertEquals(listOf("${MotionEvent.ACTION_DOWN} $point", "${MotionEvent.ACTION_UP} $point"), taps)
        // A missing y gives an INVALID_COORDINATES error with null details.
        assertEquals(listOf("INVALID_COORDINATES", "Tap coordinates are missing", null), call("dispatchTap", "x" to 1.0))
    }

    @Test
    fun otherMethodsAreNotImplemented() {
        // An unknown method gets the null reply that c_2 makes for notImplemented.
        assertEquals(null, call("nope"))
    }
}
