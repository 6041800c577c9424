package com.klg.jclass.table;

import java.util.EventObject;

/**
 * Event describing a sort.
 *
 */
public class JCSortEvent extends EventObject {

    /**
     * Both arrays are kept by reference, and the getters return them directly. A listener that
     * changes them affects every later listener.
     */
    protected int[] columns, new_rows;

    /**
     * Constructs a default event.
     *
     * @param p_source The source the sorter
     */
    public JCSortEvent(Object p_source, int[] p_cols, int[] p_new_rows) {
        super(p_source);
        columns = p_cols;
        new_rows = p_new_rows;
    }
    /**
     * Get the columns being sorted.
     *
     */
    public int[] getColumns() {
        return columns;
    }
    /**
     * Get the new rows array.
     *
     */
    public int[] getNewRows() {
        return new_rows;
    }

    public String toString() {
        // Only a fixed label is printed; the columns and new rows are left out.
        return "SORT " + "[" + "]";
    }
}
