/*
 * An unchecked error that carries a string code next to its message; toErrorList reports that
 * code.
 */
package errors;

public class CodedError extends RuntimeException {
    public final String code;

    public CodedError(String code, String message) {
        super(message);
        this.code = code;
    }
}
