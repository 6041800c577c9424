/*
 * Stand-in for the JClass table library, which is not served: a data source that stands in front
 * of another one.
 */
package com.klg.jclass.table.data;

import com.klg.jclass.table.TableDataModel;

public class JCCachedDataSource implements TableDataModel {

	protected TableDataModel dataSource;

	public JCCachedDataSource(TableDataModel dataSource) {
		this.dataSource = dataSource;
	}
}
