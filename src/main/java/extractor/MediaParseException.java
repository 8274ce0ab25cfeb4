/*
 * An unchecked error for bad media input; malformedContainer only wraps the message in a new
 * instance.
 */
package extractor;

public class MediaParseException extends RuntimeException {
    public MediaParseException(String message) {
        super(message);
    }

    public static MediaParseException malformedContainer(String message) {
        return new MediaParseException(message);
    }
}
