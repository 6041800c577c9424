/*
 * Stand-in for the JClass table library, which is not served: the type of a cell border.
 */
package com.klg.jclass.table;

public interface CellBorderModel {
}
