/*
 * A generic key and value type with no members of its own.
 */
package app.measurement.config;

public final class KeyValueHolder<K, V> {
}
