/*
 * Tracks focus on a table's editing component using the Swing next-focusable-component link and
 * the table's remembered focus owner. addListeners attaches the key and focus listeners and points
 * the component's next focus at the table. On a permanent loss, focusLost hands focus back through
 * the table's focus manager when an owner was remembered. When none was, it detaches this listener
 * instead. isOutsideTable always reports false.
 */
package com.klg.jclass.table;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

/**
 * Handles focus and traversal keys for the TableEditManager
 */
public class EditTraverseHandlerOld extends EditTraverseHandlerAbstract {

    public static boolean tableFocusRequested = false;
    protected boolean temporaryFocusLost = false;

    public EditTraverseHandlerOld(JCTable table) {
        super(table);
    }

    protected void addListeners(Component comp, KeyListener keyListener, FocusListener focusListener) {
        addKeyAndFocusListeners(comp, keyListener, focusListener);
        if (comp instanceof JComponent) {
            ((JComponent)comp).setNextFocusableComponent(table);
        }
    }

    /**
     * Ignores a focus regain after a temporary loss; otherwise clears the
     * table's remembered focus owner.
     */
    public void focusGained(FocusEvent e) {
        if (temporaryFocusLost) {
            temporaryFocusLost = false;
        } else {
            table.oldFocusOwner = null;
        }
    }

    public void focusLost(FocusEvent e) {
        temporaryFocusLost = e.isTemporary();

        if (!tableFocusRequested && !temporaryFocusLost) {
            // Guards against re-entry while the focus manager's request may fire further focus
            // events.
            tableFocusRequested = true;

            // With no remembered focus owner, the listener is dropped even from the current
            // editing component.
            boolean removeFocusListener=false;
            if (table.oldFocusOwner == null) {
                removeFocusListener = true;
            } else {
                table.getFocusManager().requestFocus();
            }

            table.oldFocusOwner = null;
            if (removeFocusListener || e.getComponent() != component) {
                e.getComponent().removeFocusListener(this);
            }
            tableFocusRequested = false;
        }
    }

    protected boolean isOutsideTable(AWTEvent e) {
        return false;
    }
}
