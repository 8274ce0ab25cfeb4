// Stand-in for WorkManager's Data (WorkManager is not served here): a worker's input, at most
// 10240 bytes once serialised.
package androidx.work;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class Data {
    public static final int MAX_DATA_BYTES = 10240;
    private final Map values;

    public Data(Map values) {
        this.values = new HashMap(values);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public static byte[] toByteArrayInternal(Data data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            // Writes the map as one object; WorkManager writes each entry separately, so sizes
            // near the limit may differ.
            output.writeObject(data.values);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot serialise the data", e);
        }
        if (bytes.size() > MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + MAX_DATA_BYTES + " bytes when serialized");
        }
        return bytes.toByteArray();
    }
}
