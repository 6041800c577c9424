/*
 * Stand-in for the JClass table library, which is not served: the base of the focus handlers
 * (EditTraverseHandlerNew, EditTraverseHandlerOld) of a table's editing component.
 */
package com.klg.jclass.table;

import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

public abstract class EditTraverseHandlerAbstract implements FocusListener {

	protected JCTable table;
	/** The editing component the listeners were last added to. */
	protected Component component;

	public EditTraverseHandlerAbstract(JCTable table) {
		this.table = table;
	}

	protected abstract void addListeners(Component comp, KeyListener keyListener, FocusListener focusListener);

	protected void addKeyAndFocusListeners(Component comp, KeyListener keyListener, FocusListener focusListener) {
		component = comp;
		if (keyListener != null)
			comp.addKeyListener(keyListener);
		if (focusListener != null)
			comp.addFocusListener(focusListener);
	}
}
