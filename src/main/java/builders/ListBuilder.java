/*
 * An append-only list backed by a growing array, plus one shared empty instance that a static
 * block marks read-only.
 */
package builders;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

public class ListBuilder extends AbstractList {
    public static final ListBuilder EMPTY = new ListBuilder(0);

    static {
        // Because EMPTY is shared, this flag makes any add on it throw
        // UnsupportedOperationException instead of changing every user's list.
        EMPTY.readOnly = true;
    }

    private Object[] array;
    public int length;
    public boolean readOnly;

    public ListBuilder(int capacity) {
        array = new Object[capacity];
    }

    @Override
    public boolean add(Object element) {
        checkMutable();
        if (length == array.length) {
            // The new capacity is length*2+1, so a list created with capacity 0 still grows: 0
            // becomes 1, then 3, then 7.
            array = Arrays.copyOf(array, length * 2 + 1);
        }
        array[length++] = element;
        modCount++;
        return true;
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, length);
        return array[index];
    }

    @Override
    public int size() {
        return getSize();
    }

    public int getSize() {
        return length;
    }

    public void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
