/*
 * Integration tests that run AppUtils' MQTT logging against a real broker. Before each test, the
 * static counters and the shared client holder are reset, MqttConfig gets a random topic and
 * client id, and a separate Paho subscriber listens on that topic. Received messages go into a
 * blocking queue that the tests poll with a timeout. Network loss is simulated through
 * Robolectric's ConnectivityManager shadow.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import client.MqttClientHolder;

import com.blackbox.plog.pLogs.impl.PLogImpl;

import connection.ConnectOptions;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mqtt.MqttConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Needs an MQTT broker, by default on tcp://localhost:1883 (-Dbroker=... points elsewhere).
@RunWith(RobolectricTestRunner.class)
public class MqttLoggingTest {
    private static final String BROKER = System.getProperty("broker", "tcp://localhost:1883");
    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<MqttMessage> received = new LinkedBlockingQueue<>();
    private MqttClient subscriber;

    @Before
    public void configure() throws Exception {
        // The counters and the holder are static, so without this reset the counts and a connected
        // client would carry over from earlier tests.
        AppUtils.totalMessages = AppUtils.enqueuedCount = AppUtils.deliveredCount = 0;
        MqttClientHolder.instance = null;
        PLogImpl.context = context;
        MqttConfig.enabled = true;
        // A random topic keeps messages from other runs on the same broker out of this queue.
        MqttConfig.topic = "apputils/" + UUID.randomUUID();
        MqttConfig.qos = 1;
        MqttConfig.delaySeconds = 0;
        MqttConfig.connectOptions = new ConnectOptions(BROKER, "sender-" + UUID.randomUUID());
        subscriber = new MqttClient(BROKER, "receiver-" + UUID.randomUUID(), new MemoryPersistence());
        subscriber.connect();
        // MQTT delivers at the lower of the publish and subscribe QoS, so subscribing at 2 lets
        // next() report the sender's own QoS.
        subscriber.subscribe(MqttConfig.topic, 2, (topic, message) -> received.add(message));
    }

    @After
    public void disconnect() throws Exception {
        subscriber.disconnect();
        // Only a client that a test actually connected is disconnected; a test that never
        // published leaves the holder null.
        if (MqttClientHolder.instance != null && MqttClientHolder.instance.connected) {
            MqttClientHolder.instance.client.disconnect();
        }
    }

    private String next() throws InterruptedException {
        MqttMessage message = received.poll(10, TimeUnit.SECONDS);
        // The text has the form qos:payload, for example 1:first; null means nothing arrived
        // within 10 seconds.
        return message == null ? null : message.getQos() + ":" + message;
    }

    @Test
    public void logMessagePublishesToTheBroker() throws Exception {
        AppUtils.logMessage("first");
        // Only the first message goes through a work request; after the second, enqueuedCount is
        // still 1.
        assertEquals(1, AppUtils.enqueuedCount);
        assertEquals("1:first", next());

        AppUtils.logMessage("second");
        assertEquals("1:second", next());
        // Delivery counts are raised by the success callback, so the loop idles the main looper
        // every 50 ms, for at most 100 rounds or about 5 seconds, letting any callbacks posted
        // there run.
        for (int wait = 0; AppUtils.deliveredCount < 2 && wait < 100; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, AppUtils.deliveredCount);
        assertEquals(1, AppUtils.enqueuedCount);
    }

    @Test
    public void offlineMessageIsHeldUntilTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the request is still enqueued but its worker is held back, and
        // two seconds of silence confirm that nothing was published.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppUtils.logMessage("held");
        assertEquals(1, AppUtils.enqueuedCount);
        assertNull(received.poll(2, TimeUnit.SECONDS));
        // Restoring the network lets the scheduler's one-second retry find a connection and
        // publish.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertEquals("1:held", next());
    }

    @Test
    public void messagesAreDroppedAsConfigured() {
        // There are four drop cases: an empty message, an empty topic, logging disabled, and no
        // PLog context. Each is counted in totalMessages, but none is enqueued.
        AppUtils.logMessage("");
        MqttConfig.topic = "";
        AppUtils.logMessage("no topic");
        MqttConfig.topic = "apputils/dropped";
        MqttConfig.enabled = false;
        AppUtils.logMessage("disabled");
        MqttConfig.enabled = true;
        PLogImpl.context = null;
        AppUtils.logMessage("no context");
        assertEquals(4, AppUtils.totalMessages);
        assertEquals(0, AppUtils.enqueuedCount);
        // Without connect options, createSendTask returns null instead of a task.
        MqttConfig.connectOptions = null;
        assertNull(AppUtils.createSendTask("no options", context));
    }

    @Test
    public void enqueueMessageRefusesOverflowingDelayAndOversizedInput() {
        // An 11000-character message is refused with IllegalStateException before anything is
        // enqueued.
        assertThrows(IllegalStateException.class, () -> AppUtils.enqueueMessage("x".repeat(11000), context));
        // Long.MAX_VALUE / 1000 seconds overflows once converted to milliseconds, and the enqueue
        // refuses it with IllegalArgumentException.
        MqttConfig.delaySeconds = Long.MAX_VALUE / 1000;
        assertThrows(IllegalArgumentException.class, () -> AppUtils.enqueueMessage("late", context));
        assertEquals(0, AppUtils.enqueuedCount);
    }
}
