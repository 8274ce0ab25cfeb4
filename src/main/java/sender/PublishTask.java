/*
 * The Paho client is created lazily with in-memory persistence and connected with the given
 * options, all under the holder's lock; the payload is then sent as UTF-8 bytes. The returned
 * message is the success value for whatever runs this callable. The Context argument is accepted
 * but not kept.
 */
package sender;

import android.content.Context;

import client.MqttClientHolder;

import connection.ConnectOptions;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

// Publishes one message, connecting the shared client first when it is not connected.
public class PublishTask implements Callable<Object> {
    private final MqttClientHolder holder;
    private final String message;
    private final int qos;
    private final ConnectOptions options;
    private final String topic;

    public PublishTask(MqttClientHolder holder, String message, int qos, ConnectOptions options, String topic, Context context) {
        this.holder = holder;
        this.message = message;
        this.qos = qos;
        this.options = options;
        this.topic = topic;
    }

    @Override
    public Object call() throws Exception {
        // Tasks on different threads share the holder, so only one of them connects.
        synchronized (holder) {
            if (holder.client == null) {
                holder.client = new MqttClient(options.serverUri, options.clientId, new MemoryPersistence());
            }
            if (!holder.connected) {
                holder.client.connect(options);
                // connected is set only after connect returns, so a failed connect leaves it false
                // and the next task tries again.
                holder.connected = true;
            }
        }
        // Publishing happens outside the lock, with retained set to false, so the broker keeps no
        // copy for later subscribers.
        holder.client.publish(topic, message.getBytes(StandardCharsets.UTF_8), qos, false);
        return message;
    }
}
