/*
 * Stand-in for the JClass table library, which is not served: a data source whose cells can be set.
 */
package com.klg.jclass.table;

public interface EditableTableDataModel extends TableDataModel {
	public boolean setTableDataItem(Object value, int row, int col);
}
