/*
 * A single-method function from Object to Object; appendValue uses it to render values.
 */
package functions;

public interface Transform {
    Object invoke(Object value);
}
