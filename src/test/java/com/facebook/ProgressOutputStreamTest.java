/*
 * Checks that the progress stream credits written bytes to whichever request is current at write
 * time, while keeping a running total across all requests. Bytes written with no current request
 * are kept under a null key. Only write lengths are counted, and the stream is built with null.
 */
package com.facebook;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressOutputStreamTest {

    @Test
    public void bytesAreCountedPerRequest() {
        ProgressOutputStream stream = new ProgressOutputStream(null);
        GraphRequest first = new GraphRequest();
        GraphRequest second = new GraphRequest();
        stream.setCurrentRequest(first);
        stream.write(new byte[10]);
        stream.setCurrentRequest(second);
        // Only the slice length counts: offset 2 with length 3 adds 3, not 8.
        stream.write(new byte[8], 2, 3);
        stream.setCurrentRequest(first);
        // A single-byte write adds 1, so first reaches 10 + 1 = 11 and the batch total reaches 10
        // + 3 + 1 = 14.
        stream.write(7);
        assertEquals(11, stream.getProgressMap().get(first).progress);
        assertEquals(3, stream.getProgressMap().get(second).progress);
        assertEquals(14, stream.getBatchByteCount());
    }

    @Test
    public void bytesWithoutRequestAreKeptApart() {
        ProgressOutputStream stream = new ProgressOutputStream(null);
        GraphRequest request = new GraphRequest();
        stream.setCurrentRequest(request);
        stream.write(new byte[10]);
        stream.setCurrentRequest(null);
        stream.write(new byte[5]);
        assertEquals(10, stream.getProgressMap().get(request).progress);
        // Bytes written after the current request is cleared are counted under the null key.
        assertEquals(5, stream.getProgressMap().get(null).progress);
        assertEquals(15, stream.getBatchByteCount());
    }
}
