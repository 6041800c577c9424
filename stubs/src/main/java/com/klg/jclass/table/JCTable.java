/*
 * Stand-in for the JClass table library, which is not served: the table component, only as far as
 * the edit traverse handlers use it: a component that takes the focus back itself and remembers
 * the component that owned the focus before.
 */
package com.klg.jclass.table;

import java.awt.Component;

import javax.swing.JComponent;

public class JCTable extends JComponent {

	protected Component oldFocusOwner;

	/** The component that takes the focus for the table: the table itself. */
	public Component getFocusManager() {
		return this;
	}
}
