/*
 * Stand-in for the JClass table library, which is not served: the cell renderer type that
 * JCCellStyle stores. Only the type is used.
 */
package com.klg.jclass.cell;

public interface JCCellRenderer {
}
