package app.generic;

/**
 * Marker interface carrying a type parameter {@code T}.
 *
 * @param <T> the referenced type
 */
public interface TypeRef<T> {
}
