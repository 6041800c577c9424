package COM.ralvarex.gst;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Alternative to ArrayList.  The methods defined here are added back
 * from the Vector class.
 */
public class GtArrayList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    /**
     * C-Tor
     */
    public GtArrayList() {
        super();
    }

    public GtArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public GtArrayList(Collection<E> collection) {
        // Sizing to the collection's exact size lets addAll copy without growing the backing
        // array.
        super(collection.size());
        addAll(collection);
    }

    /**
     * Copies the elements of this list into the given array.
     */
    public void copyInto(Object[] anArray) {
        // anArray needs at least size() slots, or arraycopy throws IndexOutOfBoundsException. An
        // incompatible component type throws ArrayStoreException.
        System.arraycopy(super.toArray(), 0, anArray, 0, size());
    }

    /**
     * Removes the elements at index <i>fromIndex</i> (inclusive) to
     * <i>toIndex</i> (exclusive).
     */
    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }

    /**
     * Returns the index of the last occurrence of the specified Object in this
     * ArrayList before the specified index.
     *
     * @param o the Object to find
     * @param index the index to start searching from
     * @throws IndexOutOfBoundsException if <i>index >= size()</i>
     */
    public int lastIndexOf(Object o, int index) {
        final int size = super.size();
        // Only the upper bound is checked. A negative index skips the loop and returns -1.
        if (index >= size) {
            throw new IndexOutOfBoundsException(index + " >= " + size);
        }

        if (o == null) {
            for (int i = index; i >= 0; i--) {
                if (super.get(i) == null) {
                    return i;
                }
            }
        } else {
            for (int i = index; i >= 0; i--) {
                if (o.equals(super.get(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the index of the first occurrence of the specified Object in this
     * ArrayList starting at the specified index.
     *
     * @param o the Object to find
     * @param index the index to start searching from
     */
    public int indexOf(Object o, int index) {
        final int size = super.size();
        if (o == null) {
            // An index at or past size() returns -1. A negative index reaches get and throws
            // IndexOutOfBoundsException.
            for (int i = index; i < size; i++) {
                if (super.get(i) == null) {
                    return i;
                }
            }
        } else {
            for (int i = index; i < size; i++) {
                if (o.equals(super.get(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns an Enumeration of this ArrayList, iterating through successive
     * indices with <code>get</code>.
     *
     * @return an Enumeration over the elements of this List
     *
     * @see Enumeration
     */
    @Deprecated
    public Enumeration<E> elements() {
        return new Enumeration<E>() {
            // size() is read on every call and modCount is never checked. Changes made while
            // enumerating therefore never throw ConcurrentModificationException.
            int count = 0;

            public boolean hasMoreElements() {
                return count < size();
            }

            public E nextElement() {
                if (count < size()) {
                    return get(count++);
                }
                throw new NoSuchElementException("ArrayList Enumeration");
            }
        };
    }

    /**
     * Sets the size of the list, padding with null elements or removing
     * trailing elements as needed.
     *
     * @param size the new size
     */
    public void setSize(int size) {
        int osize = super.size();
        if (size > osize) {
            // Growing from size 2 to 5 appends nulls at indexes 2, 3 and 4. Shrinking removes from
            // the end, so no elements shift.
            ensureCapacity(size);
            for (int i = osize; i < size; i++) {
                add(i, null);
            }
        } else {
            for (int i = osize - 1; i >= size; i--) {
                remove(i);
            }
        }
    }

    /**
     * Vector-style alias for ArrayList.add(int index, E obj)
     */
    public void insertElementAt(E obj, int index) {
        add(index, obj);
    }

    /**
     * Vector-style alias for ArrayList add(E obj)
     */
    public void addElement(E obj) {
        add(obj);
    }

    /**
     * Vector-style alias for ArrayList remove(int index)
     */
    public E removeElementAt(int index) {
        return remove(index);
    }

    /**
     * Vector-style alias for ArrayList get(int index)
     */
    public E elementAt(int index) {
        try {
            return get(index);
        } catch (IndexOutOfBoundsException e) {
            // This is rethrown as ArrayIndexOutOfBoundsException, which is a subclass, so callers
            // catching either type still catch it.
            throw new ArrayIndexOutOfBoundsException(index + " >= " + size());
        }
    }

    /**
     * replace element in position index
     */
    public void setElementAt(E obj, int index) {
        set(index, obj);
    }
}
