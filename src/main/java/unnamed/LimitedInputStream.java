/*
 * Wraps a stream so that, after mark, reads and skips cannot go past the mark's read limit, which
 * keeps a later reset within the marked range. remainingBytes holds the bytes left, with
 * Integer.MIN_VALUE meaning no mark is active; reset puts it back to that value.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

    private int remainingBytes = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public void mark(int readLimit) {
        super.mark(readLimit);
        remainingBytes = readLimit;
    }

    @Override
    public int read() throws IOException {
        long result = clampToLimit(1);
        if (result == -1) {
            return -1;
        }
        int v = super.read();
        consumeBytes(1);
        return v;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        count = (int) clampToLimit(count);
        if (count == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, count);
        consumeBytes(read);
        return read;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        remainingBytes = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        long skipped = super.skip(byteCount);
        consumeBytes(skipped);
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return remainingBytes == Integer.MIN_VALUE ? super.available() : Math.min(remainingBytes, super.available());
    }

    /**
     * Returns -1 once the budget is used up. For example, with 3 bytes left a request for 10 is
     * cut to 3, and the next call returns -1.
     */
    private long clampToLimit(long byteCount) {
        if (remainingBytes == 0) {
            return -1;
        }
        if (remainingBytes != Integer.MIN_VALUE && byteCount > remainingBytes) {
            byteCount = remainingBytes;
        }
        return byteCount;
    }

    private void consumeBytes(long bytesConsumed) {
        // A -1 from the wrapped stream means end of stream, so the budget is left unchanged.
        if (remainingBytes != Integer.MIN_VALUE && bytesConsumed != -1) {
            remainingBytes -= bytesConsumed;
        }
    }

}
