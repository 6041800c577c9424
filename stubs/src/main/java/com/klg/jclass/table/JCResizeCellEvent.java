/*
 * Stand-in for the JClass table library, which is not served: the event of a drag-resized cell.
 */
package com.klg.jclass.table;

import java.util.EventObject;

public class JCResizeCellEvent extends EventObject {

	public JCResizeCellEvent(Object source) {
		super(source);
	}
}
