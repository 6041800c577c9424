/*
 * Stand-in for the JClass table library, which is not served: while a cell is edited, focus
 * traversal moves between the table and its editing component; without one it stays on the table.
 */
package com.klg.jclass.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

public class TableFocusTraversalPolicy extends FocusTraversalPolicy {

	protected JCTable table;
	protected Component editor;

	public TableFocusTraversalPolicy(JCTable table, Component editor) {
		this.table = table;
		this.editor = editor;
	}

	public Component getComponentAfter(Container root, Component c) {
		return (editor != null && c != editor) ? editor : table;
	}

	public Component getComponentBefore(Container root, Component c) {
		return getComponentAfter(root, c);
	}

	public Component getFirstComponent(Container root) {
		return editor != null ? editor : table;
	}

	public Component getLastComponent(Container root) {
		return getFirstComponent(root);
	}

	public Component getDefaultComponent(Container root) {
		return getFirstComponent(root);
	}
}
