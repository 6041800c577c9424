/*
 * Stand-in for the JClass table library, which is not served: receives JCSortEvents.
 */
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCSortListener extends EventListener {
	public void sort(JCSortEvent evt);
}
