package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DecoderBuffer extends FlagHolder {

    public long timeUs;
    public ByteBuffer data;
    public final CryptoInfoHolder supplementalData = new CryptoInfoHolder();
    private final int bufferReplacementMode;


    public static DecoderBuffer createWithoutData() {
        return new DecoderBuffer(0);
    }

    public DecoderBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }


    public void ensureSpaceForWrite(int length) throws IllegalStateException {
        if (data == null) {
            data = allocateBuffer(length);
            return;
        }

        // Check whether the current buffer is sufficient.
        int capacity = data.capacity();
        int position = data.position();
        int requiredCapacity = position + length;
        if (capacity >= requiredCapacity) {
            return;
        }

        // Allocate a new buffer with the up-scaled capacity.
        ByteBuffer newData = allocateBuffer(requiredCapacity);

        // Copy data up to the current position from the old buffer to the new one.
        if (position > 0) {
            ((Buffer) data).position(0);
            ((Buffer) data).limit(position);
            newData.put(data);
        }




        // Set the new buffer.
        data = newData;
    }

    /**
     * Returns whether the buffer holds no data and cannot allocate one.
     */
    public final boolean hasNoData() {
        return data == null && bufferReplacementMode == 0;
    }

    /**
     * Returns whether flag 0x40000000 is set.
     */
    public final boolean hasDecryptFlag() {
        return hasFlag(1073741824);
    }
    /**
     * Flips the buffer.
     */
    public final void flip() {
        ((Buffer) data).flip();
    }



    @Override
    public void reset() {
        super.reset();

        if (data != null) {
            ((Buffer) data).clear();
        }
    }

    private ByteBuffer allocateBuffer(int length) {
        if (bufferReplacementMode == 1) {
            return ByteBuffer.allocate(length);
        }
        if (bufferReplacementMode == 2) {
            return ByteBuffer.allocateDirect(length);
        }

        int currentCapacity = data == null ? 0 : data.capacity();
        throw new IllegalStateException("Buffer too small (" + currentCapacity + " < "
                + length + ")");
    }

}
