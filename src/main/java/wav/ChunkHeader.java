package wav;

import input.MediaInput;

import mediautil.ParsableBytes;

// A RIFF chunk header: the id big-endian, then the size little-endian and unsigned.
public class ChunkHeader {
    public final int id;
    public final long size;

    public ChunkHeader(int id, long size) {
        this.id = id;
        this.size = size;
    }

    public static ChunkHeader peek(MediaInput input, ParsableBytes scratch) {
        input.peekFully(scratch.data, 0, 8, false);
        scratch.setPosition(0);
        return new ChunkHeader(scratch.readInt(), scratch.readLittleEndianUnsignedInt());
    }
}
