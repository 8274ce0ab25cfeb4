/*
 * A StatusException subtype that keeps the same Status and adds no state of its own.
 */
package apierror;

import com.google.android.gms.common.api.Status;

public class ResolvableStatusException extends StatusException {
    public ResolvableStatusException(Status status) {
        super(status);
    }
}
