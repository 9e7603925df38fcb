/*
 * Exercises small media-playback helpers in isolation under Robolectric: buffer growth, crypto
 * info handoff to MediaCodec, gapless metadata parsing, DVB subtitle page filtering, caption
 * ordering and track-selection equivalence. Each test builds its subject directly and checks
 * results through public fields or return values, so a failure points at a single helper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;

import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.text.Cue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerPiecesTest {

    @Test
    public void decoderBufferGrowsKeepingWrittenBytes() {
        // Built with 1, the buffer may grow on demand, and the first request sizes it to exactly
        // 10 bytes.
        DecoderBuffer buffer = new DecoderBuffer(1);
        buffer.ensureSpaceForWrite(10);
        assertEquals(10, buffer.data.capacity());
        buffer.data.put(new byte[] {1, 2, 3, 4});
        // Four bytes are already written, so asking for 20 more grows the capacity to 4 + 20 = 24,
        // and the new storage must keep the written bytes.
        buffer.ensureSpaceForWrite(20);
        assertEquals(24, buffer.data.capacity());
        // Flipping turns the written region into the readable one, so remaining() is 4 here.
        buffer.flip();
        byte[] kept = new byte[buffer.data.remaining()];
        buffer.data.get(kept);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, kept);
    }

    @Test
    public void decoderBufferThatMayNotGrowThrows() {
        try {
            // Built with 0, the buffer may not grow, so a request for 10 bytes must fail, and the
            // message names the current capacity 0 and the requested 10.
            new DecoderBuffer(0).ensureSpaceForWrite(10);
            throw new AssertionError("no exception");
        } catch (IllegalStateException e) {
            assertEquals("Buffer too small (0 < 10)", e.getMessage());
        }
    }

    @Test
    public void cryptoInfoCopiedIntoMediaCodecCryptoInfo() {
        CryptoInfoHolder holder = new CryptoInfoHolder();
        int[] clear = {1, 2};
        int[] encrypted = {3, 4};
        byte[] key = {5};
        byte[] iv = {6};
        // The assertSame checks below show the arrays are handed to MediaCodec.CryptoInfo by
        // reference, so later changes to them show through.
        holder.configure(2, clear, encrypted, key, iv, MediaCodec.CRYPTO_MODE_AES_CTR);
        MediaCodec.CryptoInfo info = holder.getCryptoInfo();
        assertEquals(2, info.numSubSamples);
        assertSame(clear, info.numBytesOfClearData);
        assertSame(encrypted, info.numBytesOfEncryptedData);
        assertSame(key, info.key);
        assertSame(iv, info.iv);
        assertEquals(MediaCodec.CRYPTO_MODE_AES_CTR, info.mode);
    }

    @Test
    public void gaplessInfoFromITunSMPBComment() {
        GaplessInfoParser parser = new GaplessInfoParser();
        // The second and third hex fields give the delay and padding: 0x840 is 2112 and 0x1C0 is
        // 448.
        assertTrue(parser.parseMetadata(new Metadata(
                new CommentFrame("eng", "iTunSMPB", " 00000000 00000840 000001C0"))));
        assertEquals(2112, parser.encoderDelay);
        assertEquals(448, parser.encoderPadding);
    }

    @Test
    public void gaplessInfoIgnoresOtherDescriptionAndZeros() {
        GaplessInfoParser parser = new GaplessInfoParser();
        // Neither frame yields info: one has another description, and the other has zero delay and
        // padding. The parser reports false and holds nothing.
        assertFalse(parser.parseMetadata(new Metadata(
                new CommentFrame("eng", "other", " 00000000 00000840 000001C0"),
                new CommentFrame("eng", "iTunSMPB", " 00000000 00000000 00000000"))));
        assertFalse(parser.hasGaplessInfo());
    }

    @Test
    public void dvbDecoderReadsPageIdsFromInitData() throws Exception {
        // The init data reads as two 16-bit page ids, 1 and 2, and the expected cues show that
        // only objects from those pages are kept.
        DvbSubtitleDecoder decoder =
                new DvbSubtitleDecoder(Collections.singletonList(new byte[] {0, 1, 0, 2}));
        // Character-coded objects of pages 1, 2 and 3, then the end of page 1's display set.
        byte[] data = {
                0x0F, 0x13, 0, 1, 0, 6, 0, 1, 0x04, 1, 0, 'A',
                0x0F, 0x13, 0, 2, 0, 6, 0, 2, 0x04, 1, 0, 'B',
                0x0F, 0x13, 0, 3, 0, 6, 0, 3, 0x04, 1, 0, 'C',
                0x0F, (byte) 0x80, 0, 1, 0, 0};
        List<String> texts = new ArrayList<>();
        // Cues come out in segment order, and page 3's object is dropped, so "C" never appears.
        for (Cue cue : decoder.decode(data, data.length, false).getCues(0)) {
            texts.add(cue.text.toString());
        }
        assertEquals(Arrays.asList("A", "B"), texts);
    }

    @Test
    public void captionsSortHigherZIndexFirst() {
        // Sorting orders by zIndex descending, giving 3, 2, 1.
        List<OrderedCaption> captions = Arrays.asList(caption(1), caption(3), caption(2));
        Collections.sort(captions);
        assertEquals(3, captions.get(0).zIndex);
        assertEquals(2, captions.get(1).zIndex);
        assertEquals(1, captions.get(2).zIndex);
    }

    @Test
    public void trackSelectionStatesCompareGroupsAndRenderers() {
        RendererConfiguration renderer = new RendererConfiguration();
        TrackSelectionState state = state(renderer);
        // Equivalence needs the same renderer configuration. A fresh one fails, and so do null and
        // a state with other track groups and no renderers.
        assertTrue(state.isEquivalentTo(state(renderer)));
        assertFalse(state.isEquivalentTo(state(new RendererConfiguration())));
        assertFalse(state.isEquivalentTo(null));
        assertFalse(state.isEquivalentTo(new TrackSelectionState(null, new TrackGroupArray(), null, new RendererConfiguration[0])));
    }

    private static TrackSelectionState state(RendererConfiguration renderer) {
        // Shared builder for states with one "audio" track group and the given renderer, so two
        // calls differ only in the renderer passed.
        return new TrackSelectionState(null, new TrackGroupArray("audio"), null,
                new RendererConfiguration[] {renderer});
    }

    private static OrderedCaption caption(int zIndex) {
        // Every field except the text and zIndex is zero, null or false, so only zIndex can decide
        // the order.
        return new OrderedCaption("z" + zIndex, null, 0, 0, 0, 0, 0, 0, false, 0, zIndex);
    }
}
