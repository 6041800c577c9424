/*
 * Stand-in for the JClass table library, which is not served: the type of a table's data source.
 */
package com.klg.jclass.table;

public interface TableDataModel {
}
