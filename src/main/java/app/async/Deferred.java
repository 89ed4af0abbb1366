package app.async;

/**
 * A value that arrives later; the return type of Transport.receive().
 */
public interface Deferred<T> {
}
