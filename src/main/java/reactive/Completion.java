/*
 * An abstract base for Maybe sources whose value type is Object; CallableCompletion extends it.
 */
package reactive;

import io.reactivex.rxjava3.core.Maybe;

public abstract class Completion extends Maybe<Object> {
}
