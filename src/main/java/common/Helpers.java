/*
 * Thin wrappers: lenient %s formatting through Guava, and subscribing a Maybe with success, error
 * and completion callbacks.
 */
package common;

import com.google.common.base.Strings;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class Helpers {
    // Fills each %s of the template with the next argument.
    public static String format(String template, Object... args) {
        // Guava's lenient form does not throw when the counts differ; extra arguments are appended
        // in square brackets.
        return Strings.lenientFormat(template, args);
    }

    public static void subscribe(Maybe source, Consumer onSuccess, Consumer<Throwable> onError, Action onComplete) {
        source.subscribe(onSuccess, onError, onComplete);
    }
}
