// Stand-in for DataStore's protobuf InvalidProtocolBufferException (not served here).
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class z_2 extends IOException {
    public z_2(String message) {
        super(message);
    }
}
