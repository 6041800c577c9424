/*
 * Stand-in for the JClass table library, which is not served: sends the property changes of a
 * JCCellStyle to its listeners.
 */
package com.klg.jclass.table;

import java.beans.PropertyChangeSupport;

public class CellStyleChangeSupport extends PropertyChangeSupport {

	public CellStyleChangeSupport(JCCellStyle style) {
		super(style);
	}
}
