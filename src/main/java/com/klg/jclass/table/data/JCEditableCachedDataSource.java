package com.klg.jclass.table.data;

import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.TableDataModel;

//
// * WARNING: This class was written to support editing of cached cells in
// * JCTable AND may render the cache inconsistent with the underlying 
// * TableDataModel object
//
public class JCEditableCachedDataSource
	extends JCCachedDataSource
	implements EditableTableDataModel {


	public JCEditableCachedDataSource(TableDataModel dSource) {
		super(dSource);
	}

	/**
	 * Edits are forwarded only when the wrapped source is editable. Otherwise this reports success
	 * without storing the value anywhere.
	 */
	public boolean setTableDataItem(Object value, int row, int col) {
		if (dataSource instanceof EditableTableDataModel)
			return ((EditableTableDataModel) dataSource).setTableDataItem(
				value,
				row,
				col);
		else
			return true; 
	}
}
