/*
 * Stand-in for the JClass table library, which is not served: the base of the bean help texts
 * (table/beans/resources/LocaleInfo). It is a resource bundle that maps each property name to
 * its Item.
 */
package com.klg.jclass.beans;

import java.util.ListResourceBundle;

public abstract class AbstractBeanLocaleInfo extends ListResourceBundle {

	public static class Item {
		public String name;
		public String displayName;
		public String description;

		public Item(String name, String displayName, String description) {
			this.name = name;
			this.displayName = displayName;
			this.description = description;
		}
	}

	protected abstract Item[] getItems();

	protected Object[][] getContents() {
		Item[] items = getItems();
		Object[][] contents = new Object[items.length][];
		for (int i = 0; i < items.length; i++) {
			contents[i] = new Object[] { items[i].name, items[i] };
		}
		return contents;
	}
}
