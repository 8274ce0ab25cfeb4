/*
 * A publish error callback that logs the failure under the MQTTSender tag only when
 * MqttConfig.debug is set, and otherwise drops it.
 */
package rxfunctions;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

import mqtt.MqttConfig;

public class ErrorHandlers {
    public static final Consumer<Throwable> onError = error -> {
        if (MqttConfig.debug) {
            Log.e("MQTTSender", "Publishing failed", error);
        }
    };
}
