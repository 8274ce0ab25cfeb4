/*
 * A checked exception that carries a Status, with a message built from the status code.
 */
package apierror;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super("Status code: " + status.statusCode);
        this.status = status;
    }
}
