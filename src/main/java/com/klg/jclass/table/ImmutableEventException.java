package com.klg.jclass.table;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public class ImmutableEventException extends RuntimeException {
    
    /**
     * Create an ImmutableEventException without a detail message
     */
    public ImmutableEventException() {
        super();
    }
    
    /**
     * Create an ImmutableEventException with a detail message
     */
    public ImmutableEventException(String s) {
        super(s);
    }

}
