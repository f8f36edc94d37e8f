/*
 * Exposes the elements array of an ArrayHolder as an IndexedView, reading each element by direct
 * index.
 */
package app.measurement.config;

public final class ArrayView extends IndexedView {
    public final ArrayHolder source;

    public ArrayView(ArrayHolder holder) {
        super(holder, null);
        this.source = holder;
    }

    @Override
    public final Object getElement(int i) {
        return this.source.elements[i];
    }
}
