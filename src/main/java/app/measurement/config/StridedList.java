/*
 * A read-only list view over every second slot of an array, starting at offset. It reports itself
 * as a partial view and holds the array rather than copying it.
 */
package app.measurement.config;

import k.i.b.b.j.x.Utils;

public final class StridedList extends ReadOnlyList<Object> {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public StridedList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        // Rejects any i outside 0 to length minus one before indexing. For example, with offset 1,
        // index 2 reads elements[5].
        Utils.checkElementIndex(i, this.length);
        // Entries are stored in pairs; read one slot of each pair, starting at offset.
        return this.elements[(i * 2) + this.offset];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}
