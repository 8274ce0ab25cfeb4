/*
 * Reads ahead through a byte array. peekFully copies bytes and advances only the peek position,
 * and skipFully moves the read position and pulls the peek position back to it.
 */
package input;

import extractor.MediaParseException;

// The bytes of a media file. Peeking reads ahead without moving the read position.
public class MediaInput {
    private final byte[] data;
    public int readPosition;
    public int peekPosition;

    public MediaInput(byte[] data) {
        this.data = data;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        // At the end of the input, the flag decides between returning false and throwing. For
        // example, peeking 8 bytes at position 4 of a 10-byte input fails.
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new MediaParseException("Unexpected end of input at " + peekPosition);
        }
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    public void skipFully(int length) {
        readPosition += length;
        peekPosition = readPosition;
    }
}
