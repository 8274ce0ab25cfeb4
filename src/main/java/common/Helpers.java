package common;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class Helpers {
    // Fills each %s of the template with the next argument; a %s without an argument stays.
    public static String format(String template, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            int at = template.indexOf("%s", start);
            if (at < 0) {
                break;
            }
            builder.append(template, start, at).append(arg);
            start = at + 2;
        }
        return builder.append(template.substring(start)).toString();
    }

    public static void subscribe(Maybe source, Consumer onSuccess, Consumer<Throwable> onError, Action onComplete) {
        source.subscribe(onSuccess, onError, onComplete);
    }
}
