/*
 * Provides the read-only Map behaviour shared by immutable maps: every mutator throws
 * UnsupportedOperationException, while lookups, equality, hashing and printing are built on the
 * abstract get and on three views created lazily on first use. Each view getter casts this to
 * ArrayImmutableMap and wraps its keysAndValues array and count, so only that subclass can serve
 * the views. The views are cached in transient fields, so after deserialization they are rebuilt
 * rather than restored.
 */
package recaptcha.internal;

import app.util.text.StringHelper;
import common.util.Helpers;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public abstract class AbstractImmutableMap<K, V>
		implements Map<K, V>, Serializable
{
	/**
	 * Each view stays null until its getter first runs, and later calls return the cached
	 * instance.
	 */
	public transient ImmutableSetBase<Map.Entry<K, V>> entries;
	public transient ImmutableCollectionBase<V> values;
	public transient ImmutableSetBase<K> keys;

	public final ImmutableCollectionBase<V> values()
	{
		ImmutableCollectionBase<V> values = this.values;
		if (values == null)
		{
			ArrayImmutableMap m = (ArrayImmutableMap) this;
			// Start offset 1 here, against 0 in keySet, picks the value side of keysAndValues
			// rather than the key side.
			AlternatingListView view = new AlternatingListView(m.keysAndValues, 1, m.count);
			this.values = (ImmutableCollectionBase<V>) view;
			return this.values;
		}
		return values;
	}

	public final ImmutableSetBase<Map.Entry<K, V>> entrySet()
	{
		ImmutableSetBase<Map.Entry<K, V>> entries = this.entries;
		if (entries == null)
		{
			ArrayImmutableMap m = (ArrayImmutableMap) this;
			EntrySetView entrySet = new EntrySetView(m, m.keysAndValues, m.count);
			this.entries = (ImmutableSetBase<Map.Entry<K, V>>) entrySet;
			return this.entries;
		}
		return entries;
	}

	@Deprecated
	public final void clear()
	{
		throw new UnsupportedOperationException();
	}

	public final boolean containsKey(Object key)
	{
		// Presence is inferred from a non-null get result, so this relies on no key being stored
		// with a null value.
		return get(key) != null;
	}

	public final boolean containsValue(Object value)
	{
		return values().contains(value);
	}

	public final boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		else if (!(obj instanceof Map))
		{
			return false;
		}
		else
		{
			Map<?, ?> m = (Map) obj;
			// Equality is decided by comparing entry sets, so any Map with the same mappings
			// compares equal whatever its class.
			return entrySet().equals(m.entrySet());
		}
	}

	public final V getOrDefault(Object key, V defaultValue)
	{
		V value = get(key);
		V result;
		if (value != null)
		{
			result = value;
		}
		else
		{
			result = defaultValue;
		}
		return result;
	}

	public final int hashCode()
	{
		// The hash comes from the entry set so that maps equal under equals above also hash
		// equally.
		return Helpers.setHashCode(entrySet());
	}

	public final boolean isEmpty()
	{
		return size() == 0;
	}

	public final Set keySet()
	{
		Set newKeys = this.keys;
		if (newKeys == null)
		{
			ArrayImmutableMap m = (ArrayImmutableMap) this;
			AlternatingListView i = new AlternatingListView(m.keysAndValues, 0, m.count);
			KeySetView<K> keys = new KeySetView<>(m, i);
			this.keys = (ImmutableSetBase<K>) keys;
			return keys;

		}
		return newKeys;
	}

	@Deprecated
	public final V put(K key, V value)
	{
		throw new UnsupportedOperationException();
	}

	@Deprecated
	public final void putAll(Map<? extends K, ? extends V> map)
	{
		throw new UnsupportedOperationException();
	}

	@Deprecated
	public final V remove(Object key)
	{
		throw new UnsupportedOperationException();
	}

	public final String toString()
	{
		int size = size();
		if (size < 0)
		{
			throw new IllegalArgumentException(StringHelper.concat(44, "size cannot be negative but was: ", size));
		}
		// Reserves about 8 characters per entry, capped at 2^30; for example, 3 entries reserve 24
		// characters. The long multiply keeps a huge size from overflowing int.
		int capacity = (int) Math.min(size * 8L, 1073741824L);
		StringBuilder sb = new StringBuilder(capacity);
		sb.append('{');
		// n is 1 only before the first entry, so a separator precedes every entry but the first,
		// giving {a=1, b=2}.
		int n = 1;
		for (Map.Entry<K, V> entry : entrySet())
		{
			if (n == 0)
			{
				sb.append(", ");
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
			n = 0;
		}
		sb.append('}');
		return sb.toString();
	}

	@Override
	public abstract V get(Object key);
}
