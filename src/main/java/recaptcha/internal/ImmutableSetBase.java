package recaptcha.internal;

import common.util.Helpers;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/** A set whose contents never change. */
public abstract class ImmutableSetBase<E> extends ImmutableCollectionBase<E> implements Set<E> {
    /**
     * Returns a set of the first {@code n} entries of {@code elements}, minus duplicates.
     *
     * <p>Note: the elements of array are NOT copied; this method reorders and clears them.
     */
    public static <E> ImmutableSetBase<E> construct(int n, Object... elements) {
        switch (n) {
            case 0:
                return of();
            case 1:
                Object element = elements[0];
                Objects.requireNonNull(element);
                return (ImmutableSetBase<E>) new SingletonImmutableSet<>(element);
            default:
        }
        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        // uniques counts the distinct elements, which are moved to the front of elements.
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < n; i++) {
            Object element = elements[i];
            Helpers.checkElementNotNull(element, i);
            int eHash = element.hashCode();
            for (int probe = Helpers.smear(eHash); ; probe++) {
                probe &= mask;
                Object value = table[probe];
                if (value == null) {
                    // Came to an empty slot.  Put the element here.
                    elements[uniques++] = element;
                    table[probe] = element;
                    hashCode += eHash;
                    break;
                } else if (value.equals(element)) {
                    break;
                }
            }
        }
        Arrays.fill(elements, uniques, n, null);

        if (uniques == 1) {
            // There is only one element or elements are all duplicates
            Object onlyElement = elements[0];
            Objects.requireNonNull(onlyElement);
            return (ImmutableSetBase<E>) new SingletonImmutableSet<>(onlyElement, hashCode);
        } else if (chooseTableSize(uniques) < tableSize / 2) {
            // Resize the table when the array includes too many duplicates.
            return construct(uniques, elements);
        } else {
            Object[] uniqueElements =
                    uniques < (elements.length >> 1) + (elements.length >> 2)
                            ? Arrays.copyOf(elements, uniques)
                            : elements;
            return new HashedImmutableSet<>(uniqueElements, hashCode, table, mask, uniques);
        }
    }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableSetBase<E> of() {
        return (ImmutableSetBase<E>) HashedImmutableSet.EMPTY;
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    /**
     * Returns an immutable set containing the given elements, minus duplicates, in the order each was first added.
     *
     * @throws NullPointerException if any of {@code elements} is null
     */
    public static <E> ImmutableSetBase<E> copyOf(Collection<? extends E> elements) {
        Object[] array = elements.toArray();
        return construct(array.length, array);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ImmutableSetBase
                && isHashCodeFast()
                && ((ImmutableSetBase<?>) object).isHashCodeFast()
                && hashCode() != object.hashCode()) {
            return false;
        }
        if (object instanceof Set) {
            Set<?> set = (Set<?>) object;
            try {
                return size() == set.size() && containsAll(set);
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Helpers.setHashCode(this);
    }

    @Override
    public ImmutableSequence<E> asList() {
        ImmutableSequence<E> result = cachedAsList;
        return (result == null) ? (cachedAsList = createAsList()) : result;
    }

    public ImmutableSequence<E> createAsList() {
        return ImmutableSequence.fromArray(toArray());
    }

    /**
     * Returns {@code true} if the {@code hashCode()} method runs quickly; {@code equals} then compares hash codes first.
     *
     * <p>By default, returns {@code false}.
     */
    public boolean isHashCodeFast() {
        return false;
    }

    public transient ImmutableSequence<E> cachedAsList;

    public static int chooseTableSize(int setSize) {
        setSize = Math.max(setSize, 2);
        // 751619276 is 70% of the largest table size, 1 << 30.
        if (setSize < 751619276) {
            // Grow the power-of-two size until the set fills at most 70% of it.
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * 0.7 < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        } else {
            if (setSize >= (1 << 30)) {
                throw new IllegalArgumentException("collection too large");
            }
            return 1 << 30;
        }
    }
}
