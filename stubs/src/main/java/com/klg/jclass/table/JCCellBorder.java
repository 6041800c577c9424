/*
 * Stand-in for the JClass table library, which is not served: a cell border of a given type.
 */
package com.klg.jclass.table;

import java.io.Serializable;

public class JCCellBorder implements CellBorderModel, Serializable {

	protected int type;

	public JCCellBorder(int type) {
		this.type = type;
	}
}
