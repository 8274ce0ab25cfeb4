/*
 * A manual example rather than an assertion test: it points MqttConfig at an MQTT broker, taken
 * from the broker system property or localhost:1883. It then logs through AppUtils and polls its
 * counters until each message is delivered.
 */
package example;

import android.os.Looper;

import app.util.AppUtils;

import com.blackbox.plog.pLogs.impl.PLogImpl;

import connection.ConnectOptions;

import mqtt.MqttConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

// Logs two messages to the broker: the first waits in WorkScheduler for the connection,
// the second is published on the connected client.
@RunWith(RobolectricTestRunner.class)
public class AppUtilsExample {
    @Test
    public void run() throws InterruptedException {
        // Sends android.util.Log output to the console so the run can be followed.
        ShadowLog.stream = System.out;
        PLogImpl.context = RuntimeEnvironment.getApplication();
        MqttConfig.enabled = true;
        MqttConfig.debug = true;
        MqttConfig.topic = "apputils/example";
        MqttConfig.qos = 1;
        MqttConfig.connectOptions = new ConnectOptions(System.getProperty("broker", "tcp://localhost:1883"), "apputils-example");

        AppUtils.logMessage("Hello from AppUtils");
        while (AppUtils.deliveredCount < 1) {
            Thread.sleep(100);
        }
        AppUtils.logMessage("Second message, on the connected client");
        while (AppUtils.deliveredCount < 2) {
            Thread.sleep(100);
            // Unlike the first wait, this one also idles Robolectric's main looper on each pass,
            // running anything posted there.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // totalMessages, deliveredCount and enqueuedCount are AppUtils' static counters.
        System.out.println("Messages: " + AppUtils.totalMessages + ", delivered: " + AppUtils.deliveredCount + ", queued: " + AppUtils.enqueuedCount);
    }
}
