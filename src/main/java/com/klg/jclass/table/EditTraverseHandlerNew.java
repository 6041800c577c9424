/*
 * Tracks focus on a table's editing component using focus-traversal policies. addListeners
 * attaches the key and focus listeners and turns off the component's own traversal keys, so Tab
 * and similar keys arrive as ordinary key events. focusGained installs a policy built around the
 * editing component. On a permanent loss, focusLost swaps in a policy built with null. When focus
 * goes outside the table, or the event came from another component, it also detaches this listener
 * and restores the saved traversal-key setting.
 */
package com.klg.jclass.table;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

/**
 * Handles focus and traversal keys for the TableEditManager - version for Java2
 */
public class EditTraverseHandlerNew extends EditTraverseHandlerAbstract {

    public static boolean tableFocusRequested = false;
    protected boolean temporaryFocusLost = false;

    /**
     * Holds the traversal-key setting from the most recent addListeners call, which focusLost
     * writes back.
     */
    boolean focusTraversalKeysEnabledSave;


    public EditTraverseHandlerNew(JCTable table) {
        super(table);
    }

    protected void addListeners(Component comp, KeyListener keyListener, FocusListener focusListener) {
        addKeyAndFocusListeners(comp, keyListener, focusListener);

        focusTraversalKeysEnabledSave = comp.getFocusTraversalKeysEnabled();
        comp.setFocusTraversalKeysEnabled(false);
    }

    /**
     * Ignores a focus regain after a temporary loss; otherwise installs a
     * traversal policy for the current editing component.
     */
    public void focusGained(FocusEvent e) {
        if (temporaryFocusLost) {
            temporaryFocusLost = false;
        } else {
            table.setFocusTraversalPolicy(new TableFocusTraversalPolicy(table, component));
        }
    }

    public void focusLost(FocusEvent e) {
        // Remembering a temporary loss lets the next focusGained skip reinstalling the policy.
        temporaryFocusLost = e.isTemporary();

        if (!tableFocusRequested && !temporaryFocusLost) {
            // Static, so it is shared by every handler of this class, and it blocks nested
            // focusLost handling while the policy is being swapped.
            tableFocusRequested = true;
            Component comp = e.getComponent();
            boolean outsideTable = isOutsideTable(e);
            
            table.setFocusTraversalPolicy(new TableFocusTraversalPolicy(table, null));
            
            if (outsideTable || comp != component) {
                comp.removeFocusListener(this);
                comp.setFocusTraversalKeysEnabled(focusTraversalKeysEnabledSave);
            }
            tableFocusRequested = false;
        }
    }
    
    protected boolean isOutsideTable(AWTEvent e) {
        if (e instanceof FocusEvent) {
            FocusEvent fe = (FocusEvent)e;
            Component oppositeComponent = fe.getOppositeComponent();
            // A null opposite component, as when focus leaves the window, also counts as outside,
            // since isAncestorOf returns false for null.
            if (table !=  oppositeComponent && !table.isAncestorOf(oppositeComponent)) {
                return true;
            }
        }
        return false;
    }
}
