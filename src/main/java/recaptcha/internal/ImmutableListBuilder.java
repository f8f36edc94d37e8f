package recaptcha.internal;

public final class ImmutableListBuilder<E> extends CollectionBuilder<E> {
    /**
     * Adds {@code element} to the list being built.
     *
     * @param element the element to add
     * @return this {@code Builder} object
     * @throws NullPointerException if {@code element} is null
     */
    public final ImmutableListBuilder<E> add(E element) {
        if (element == null) {
          throw null;
        }
        super.append(element);
        return this;
    }
}
