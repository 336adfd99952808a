package app.io2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Strips the 0x03 from every 00 00 03 sequence, so the bytes 00 00 03 01 read back as 00 00 01.
 */
public class EmulationPreventionInputStream extends FilterInputStream {
    /**
     * -1 means no byte has been seen yet, so no sequence can complete at the start of the stream.
     */
    int prevPrevByte = -1;
    int prevByte = -1;

    public EmulationPreventionInputStream(InputStream in) {
        super(in);
    }

    /**
     * Mark and reset are refused because the two-byte tracker could not be rewound along with the
     * stream.
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        // After a dropped 0x03 the tracker restarts, so in 00 00 03 03 the second 03 is returned
        // as data.
        int currentByte = super.read();

        // If this byte completes a 0,0,3 sequence, get the next byte
        if (currentByte == 0x3 && prevPrevByte == 0x0 && prevByte == 0x0) {
            // Reset the two byte sequence tracker
            prevByte = prevPrevByte = -1;

            // Get the real next byte
            currentByte = super.read();
        }

        prevPrevByte = prevByte;
        prevByte = currentByte;

        // Returns -1 when the stream ends right after a dropped 0x03.
        return currentByte;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        Objects.requireNonNull(b);
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return 0;
        }

        // Read the first byte
        int currentByte = read();
        // Returns -1 only when not even the first byte is available. An IOException on this first
        // read propagates.
        if (currentByte == -1) {
            return -1;
        }
        b[off] = (byte) currentByte;

        // Read any subsequent bytes
        int i;
        for (i = 1; i < len; i++) {
            // An IOException after at least one byte ends the read early and keeps the bytes
            // already copied.
            try {
                currentByte = read();
            } catch (IOException e) {
                break;
            }
            if (currentByte == -1) {
                // No more data left in the stream
                break;
            }
            b[off + i] = (byte) currentByte;
        }

        // The count can be below len.
        return i;
    }
}
