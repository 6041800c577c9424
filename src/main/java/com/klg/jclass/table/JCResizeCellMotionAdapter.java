package com.klg.jclass.table;

/**
 * A support class for creating adapters that will receive JCResizeCellEvents.
 *
 */
public abstract class JCResizeCellMotionAdapter
    implements JCResizeCellMotionListener {

    /**
     * Empty body, so subclasses override only the callbacks they need.
     */
    public void resizeCellDragged(JCResizeCellEvent p_event) {}

}
