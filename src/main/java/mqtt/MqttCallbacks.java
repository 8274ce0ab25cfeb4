/*
 * Callbacks for a publish Maybe. On success, a delivery is counted in AppUtils and an event is
 * logged; on completion, only an event is logged.
 */
package mqtt;

import app.util.AppUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class MqttCallbacks {
    public static final Consumer onSuccess = delivered -> {
        AppUtils.deliveredCount++;
        AppUtils.logEvent("onSuccess");
    };
    public static final Action onComplete = () -> AppUtils.logEvent("onComplete");
}
