/*
 * A fixed-size byte buffer read from a cursor position. readInt reads four bytes big-endian as a
 * signed int, and the other reader reads four bytes little-endian into a non-negative long.
 */
package mediautil;

public class ParsableBytes {
    public final byte[] data;
    private int position;

    public ParsableBytes(int size) {
        data = new byte[size];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public long readLittleEndianUnsignedInt() {
        // The 0xFFL masks widen each byte to long before shifting, so the bytes FF FF FF FF give
        // 4294967295 rather than -1.
        return (data[position++] & 0xFFL) | (data[position++] & 0xFFL) << 8
                | (data[position++] & 0xFFL) << 16 | (data[position++] & 0xFFL) << 24;
    }
}
