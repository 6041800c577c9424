/*
 * Stand-in for the JClass table library, which is not served: a data source held in vectors: the
 * cells as a vector of rows, each row a vector of values, plus the column and row labels.
 */
package com.klg.jclass.table.data;

import com.klg.jclass.table.TableDataModel;

import java.util.Vector;

public class JCVectorDataSource implements TableDataModel {

	protected int rows, columns;
	protected Vector cells = new Vector();
	protected Vector columnLabels = new Vector();
	protected Vector rowLabels = new Vector();

	public void setNumRows(int rows) {
		this.rows = rows;
	}

	public void setNumColumns(int columns) {
		this.columns = columns;
	}

	public Vector getCells() {
		return cells;
	}

	public void setCells(Vector cells) {
		this.cells = cells;
	}

	public Vector getColumnLabels() {
		return columnLabels;
	}

	public Vector getRowLabels() {
		return rowLabels;
	}

	public void setColumnLabel(int col, String label) {
		if (columnLabels.size() <= col)
			columnLabels.setSize(col + 1);
		columnLabels.setElementAt(label, col);
	}

	/** Sets one cell, growing the rows and the row as needed. */
	public void setCell(int row, int col, Object value) {
		while (cells.size() <= row)
			cells.addElement(new Vector());
		Vector r = (Vector) cells.elementAt(row);
		if (r.size() <= col)
			r.setSize(col + 1);
		r.setElementAt(value, col);
	}
}
