package com.klg.jclass.table;

import java.util.EventListener;

/**
 * Defines a callback method to be executed when a cell is drag-resized.
 *
 */
public interface JCResizeCellMotionListener extends EventListener {
    /**
     * Call back method that is called when a cell is drag-resized.
     *
     * @param p_event The event that indicate the cell that is resized.
     * @see com.klg.jclass.table.JCResizeCellEvent
     */
    public void resizeCellDragged(JCResizeCellEvent p_event);
}
