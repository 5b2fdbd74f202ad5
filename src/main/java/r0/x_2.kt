/*
 * Only declares methods: e takes an index, l and s take nothing, and k and r test a feature
 * against codec capabilities.
 */
package r0

import android.media.MediaCodecInfo

// A list of the device's codecs.
interface x_2 {
    fun e(index: Int): MediaCodecInfo

    fun k(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean

    fun l(): Int

    fun r(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean

    fun s(): Boolean
}
