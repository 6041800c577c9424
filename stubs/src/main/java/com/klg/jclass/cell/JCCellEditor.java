/*
 * Stand-in for the JClass table library, which is not served: the cell editor type that
 * JCCellStyle stores. Only the type is used.
 */
package com.klg.jclass.cell;

public interface JCCellEditor {
}
