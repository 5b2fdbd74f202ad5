/*
 * Exercises behaviours reached through p_2's different constructors: an object pool, a growable
 * list of longs, a reader of variable-length numbers over G0.r_2, a codec list loaded from
 * Robolectric's shadow list, and a printed filter. Each test pins exact values and exception
 * messages, so any change to the formats, limits or messages fails here.
 */
package g

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    fun poolHandsBackTheLastInstanceAndRefusesDoubles() {
        // With 2 as the first argument the pool keeps two: the third h is dropped, and a returns
        // second, then first, then null.
        val pool = p_2(2, 0)
        assertNull(pool.a())
        val first = Any()
        val second = Any()
        pool.h(first)
        // Putting back an instance the pool already holds throws IllegalStateException with
        // exactly this message.
        assertEquals("Already in the pool!", assertThrows(IllegalStateException::class.java) { pool.h(first) }.message)
        pool.h(second)
        pool.h(Any())
        assertSame(second, pool.a())
        assertSame(first, pool.a())
        assertNull(pool.a())
        // A size of zero is rejected at construction.
        assertThrows(IllegalArgumentException::class.java) { p_2(0, 0) }
    }

    @Test
    fun longListGrowsAndChecksItsIndex() {
        // Starts with room for 1 and must grow while b appends 0 through 32, so index 32 holds 32.
        val list = p_2(1)
        for (value in 0L until 33L) {
            list.b(value)
        }
        assertEquals(32L, list.f(32))
        list.c(LongArray(40) { 100L + it })
        // c appends 40 more values after the 33, so index 72 is the 40th new value: 100 + 39 =
        // 139.
        assertEquals(139L, list.f(72))
        // An index equal to the size (73) fails with this exact message, and a negative index
        // fails too.
        assertEquals("Invalid index 73, size is 73", assertThrows(IndexOutOfBoundsException::class.java) { list.f(73) }.message)
        assertThrows(IndexOutOfBoundsException::class.java) { list.f(-1) }
    }

    @Test
    fun varintReaderReadsOneNumberAndCountsItsBytes() {
        val reader = p_2(6)
        val input = G0.r_2(byteArrayOf(0x41, 0x23, 0x81.toByte(), 0))
        // 0x41 0x23 read as 291 (0x123) over two bytes; q then reads 2.
        assertEquals(291L, reader.g(input))
        assertEquals(2, reader.q)
        // 0x81 reads as 1 in one more byte, so q grows to 3; the 0 byte that follows yields
        // Long.MIN_VALUE.
        assertEquals(1L, reader.g(input))
        assertEquals(3, reader.q)
        assertEquals(Long.MIN_VALUE, reader.g(input))
        val eightBytes = G0.r_2(byteArrayOf(1, 0x81.toByte(), 2, 3, 4, 5, 6, 7))
        // With a first byte of 1, the value is the seven bytes after it taken whole.
        assertEquals(0x81020304050607L, reader.g(eightBytes))
    }

    @Test
    fun codecListLoadsTheDeviceCodecs() {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480)
        format.setFeatureEnabled(CodecCapabilities.FEATURE_AdaptivePlayback, true)
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
            .setRequiredFeatures(arrayOf(CodecCapabilities.FEATURE_TunneledPlayback)).build()
        // Registers the codec with Robolectric's shadow list, which MediaCodecList then reports.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setCapabilities(capabilities).build())
        // A codec that requires tunneled playback is in ALL_CODECS (1) but not in REGULAR_CODECS, p_2()'s list.
        assertEquals(0, p_2().l())
        // This list must see the codec that p_2() left out: one entry named avc.
        val codecs = p_2(1, 8, null)
        assertEquals(1, codecs.l())
        assertEquals("avc", codecs.e(0).name)
        val loaded = codecs.e(0).getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
        assertTrue(codecs.r(CodecCapabilities.FEATURE_AdaptivePlayback, MediaFormat.MIMETYPE_VIDEO_AVC, loaded))
        // k is false for adaptive playback, which the format only enables, and true for tunneled
        // playback, which the capabilities require.
        assertFalse(codecs.k(CodecCapabilities.FEATURE_AdaptivePlayback, loaded))
        assertTrue(codecs.k(CodecCapabilities.FEATURE_TunneledPlayback, loaded))
        assertTrue(codecs.s())
    }

    @Test
    fun existenceFilterPrintsCountAndNames() {
        val names = Z2.k_2()
        // toString prints the first argument as count and the names object through its own
        // toString.
        assertEquals("ExistenceFilter{count=3, unchangedNames=$names}", p_2(3, 9, names).toString())
    }
}
