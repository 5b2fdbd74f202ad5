// A small working replacement for androidx.core's FileProvider, which is not served here: getUriForFile, and
// the provider that the system creates for a URI grant, which serves nothing.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import org.xmlpull.v1.XmlPullParser
import java.io.File

class FileProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * query and getType give null here, while the androidx FileProvider answers the file's display
     * name and size, and a MIME type from its extension.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    companion object {
        // content://authority/name/path for a file under a cache-path of the provider's paths.
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val info = context.packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                ?: throw IllegalArgumentException("No provider for $authority")
            val paths = info.loadXmlMetaData(context.packageManager, "android.support.FILE_PROVIDER_PATHS")
                ?: throw IllegalArgumentException("No android.support.FILE_PROVIDER_PATHS for $authority")
            val path = file.canonicalPath
            while (paths.next() != XmlPullParser.END_DOCUMENT) {
                // Only cache-path roots count here, while androidx also maps files-path,
                // external-path and other tags.
                if (paths.eventType != XmlPullParser.START_TAG || paths.name != "cache-path") {
                    continue
                }
                val root = File(context.cacheDir, paths.getAttributeValue(null, "path") ?: "").canonicalPath
                if (path.startsWith(root + File.separator)) {
                    val name = paths.getAttributeValue(null, "name")
                    return Uri.Builder().scheme("content").authority(authority)
                        .appendPath(name).appendEncodedPath(Uri.encode(path.substring(root.length + 1), "/")).build()
                }
            }
            throw IllegalArgumentException("Failed to find configured root that contains $path")
        }
    }
}
