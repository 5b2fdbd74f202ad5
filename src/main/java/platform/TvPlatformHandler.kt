/*
 * Answers four named commands by the method name in call.a, replying through result's success,
 * error or notImplemented. getUpdateApkPath gives a fixed cache location, installApk hands an APK
 * file to the system installer after checking the path and the install permission, isTvDevice
 * combines platform features with name heuristics, and dispatchTap passes the coordinates and the
 * result to TapRunnable on the UI thread. Every other branch replies once before returning, and
 * unknown names get notImplemented.
 */
package platform

import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import com.tv.panda_tv.MainActivity
import z3.o_2
import z3.p_2
import z3.q_2
import java.io.File

class TvPlatformHandler(
    private val activity: MainActivity
) : p_2 {
    override fun onMethodCall(call: o_2, result: q_2) {
        when (call.a) {
            "getUpdateApkPath" -> {
                // The file sits in the app's cache directory; installApk accepts any path, not
                // only this one.
                result.success(File(activity.cacheDir, "panda_tv_update.apk").absolutePath)
            }
            "installApk" -> {
                val apkPath = call.a<String>("path")
                // Null or blank paths are rejected before any file access.
                if (apkPath.isNullOrBlank()) {
                    result.error("INVALID_PATH", "APK path is empty", null)
                    return
                }

                try {
                    val apkFile = File(apkPath)
                    if (!apkFile.exists()) {
                        result.error("APK_NOT_FOUND", "Downloaded APK file was not found", null)
                        return
                    }

                    // The authority must match the provider name the app declares, its package
                    // name plus .fileprovider; a file outside the configured paths makes
                    // getUriForFile throw, which ends as INSTALL_FAILED.
                    val apkUri = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}.fileprovider",
                        apkFile
                    )

                    // From API 26 the app itself needs permission to request installs; without it
                    // the settings page for that permission opens and the call fails, so the user
                    // must ask again after granting it.
                    if (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        !activity.packageManager.canRequestPackageInstalls()
                    ) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:${activity.packageName}")
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                        result.error(
                            "INSTALL_PERMISSION_REQUIRED",
                            "Please allow Install unknown apps for PANDA TV, then press Update again.",
                            null
                        )
                        return
                    }

                    val intent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                        data = apkUri
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                        putExtra(Intent.EXTRA_RETURN_RESULT, true)
                    }

                    // Read access is granted to every activity that can handle the install intent,
                    // since other apps cannot read the content URI otherwise.
                    val launchableInstallers = activity.packageManager
                        .queryIntentActivities(intent, 0)
                    launchableInstallers.forEach { resolveInfo ->
                        activity.grantUriPermission(
                            resolveInfo.activityInfo.packageName,
                            apkUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }

                    // If no activity handles ACTION_INSTALL_PACKAGE, a plain view intent with the
                    // APK MIME type is used instead, leaving the choice of handler to the system.
                    val targetIntent = if (launchableInstallers.isNotEmpty()) {
                        intent
                    } else {
                        Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(apkUri, "application/vnd.android.package-archive")
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }

                    activity.startActivity(targetIntent)
                    // Success means only that the installer was started, not that the package was
                    // installed.
                    result.success(true)
                } catch (error: Exception) {
                    // Any exception, such as no matching activity, is reported as INSTALL_FAILED
                    // with its message, which may be null.
                    result.error("INSTALL_FAILED", error.message, null)
                }
            }
            "isTvDevice" -> {
                val uiModeManager = activity.getSystemService(android.content.Context.UI_MODE_SERVICE)
                    as UiModeManager
                val hasLeanbackFeature =
                    activity.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                val isTelevisionMode =
                    uiModeManager.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
                // Leanback support or a television UI mode is enough on its own; the checks below
                // cover boxes that report neither.
                val isTvOrDongle = hasLeanbackFeature || isTelevisionMode

                val hasTouchscreen =
                    activity.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
                val hasTelephony =
                    activity.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                val hasHdmiCec =
                    activity.packageManager.hasSystemFeature("android.hardware.hdmi.cec")
                val hasEthernet =
                    activity.packageManager.hasSystemFeature(PackageManager.FEATURE_ETHERNET)
                // The build fields are joined with spaces and lowercased so tokens match
                // regardless of case and across field boundaries; a model of X96 Max becomes x96
                // max and matches x96.
                val deviceSignature = listOf(
                    Build.MANUFACTURER,
                    Build.BRAND,
                    Build.MODEL,
                    Build.DEVICE,
                    Build.PRODUCT,
                    Build.HARDWARE,
                    Build.BOARD,
                    Build.DISPLAY
                ).joinToString(separator = " ").lowercase()
                // Matching is by substring, so a short token such as ott or stb also matches
                // inside a longer word in any field.
                val isKnownTvHardwareOrSurface = listOf(
                    "androidtv",
                    "android tv",
                    "smarttv",
                    "smart tv",
                    "tvbox",
                    "tv box",
                    "droidlogic",
                    "ott",
                    "stb",
                    "mibox",
                    "mi box",
                    "mitv",
                    "shield",
                    "mecool",
                    "beelink",
                    "tanix",
                    "vontar",
                    "ugoos",
                    "minix",
                    "amlogic",
                    "s905",
                    "s912",
                    "s922",
                    "rockchip",
                    "rk3318",
                    "rk3328",
                    "rk3566",
                    "rk3588",
                    "allwinner",
                    "x96",
                    "h96",
                    "t95",
                    "tx3",
                    "tx6",
                    "hk1",
                    "a95x",
                    "mxq",
                    "x88",
                    "gt1",
                    "gt king",
                    "qplus",
                    "sunvell"
                ).any { deviceSignature.contains(it) }

                // Without touchscreen and telephony, HDMI-CEC, Ethernet or "box" in the device names marks a TV box.
                val isLikelyTvDongle = isKnownTvHardwareOrSurface || (!hasTouchscreen &&
                    !hasTelephony &&
                    (hasHdmiCec || hasEthernet || deviceSignature.contains("box"))
                )

                // Either the platform checks or the heuristics are enough to make the answer true.
                result.success(isTvOrDongle || isLikelyTvDongle)
            }
            "dispatchTap" -> {
                val x = call.a<Double>("x")
                val y = call.a<Double>("y")
                // Both coordinates must be present; a missing one is reported as an error and no
                // tap is scheduled.
                if (x == null || y == null) {
                    result.error("INVALID_COORDINATES", "Tap coordinates are missing", null)
                    return
                }
                // The tap runs later on the UI thread and this method returns without replying;
                // the result object goes to TapRunnable.
                activity.runOnUiThread(TapRunnable(x.toFloat(), y.toFloat(), activity, result))
            }
            else -> result.notImplemented()
        }
    }
}
