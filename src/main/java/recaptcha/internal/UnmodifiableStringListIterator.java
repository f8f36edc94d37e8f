/*
 * Read-only list iterator over a string list view. Every read and position call passes straight to
 * an iterator on the owner's list that starts at the given index. add, remove and set always throw
 * UnsupportedOperationException, so the list cannot be changed through it.
 */
package recaptcha.internal;

import java.util.ListIterator;

public final class UnmodifiableStringListIterator implements ListIterator<String> {

    public final LazyStringListView owner;
    public final int offset;
    public final ListIterator<String> delegate;

    public UnmodifiableStringListIterator(LazyStringListView list, int initial) {
        super();
        this.owner = list;
        this.offset = initial;
        // Under the List contract, an index below zero or past the list size throws
        // IndexOutOfBoundsException here.
        this.delegate = owner.list.listIterator(offset);
    }

    @Override
    public void add(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }


    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public String next() {
        // Past the end, the delegate throws NoSuchElementException, just as a plain list iterator
        // does.
        return delegate.next();
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public String previous() {
        return delegate.previous();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        // Refused like add and set, so the owner's list never changes through this iterator.
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String s) {
        throw new UnsupportedOperationException();
    }
}
