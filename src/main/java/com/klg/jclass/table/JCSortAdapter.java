package com.klg.jclass.table;

/**
 * A support class for creating adapters that will receive JCSortEvents.
 *
 */
public abstract class JCSortAdapter implements JCSortListener {

    /**
     * Empty body, so subclasses override only the callbacks they need.
     */
    public void sort(JCSortEvent evt) {}

}
