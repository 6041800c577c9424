package COM.ralvarex.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * This class is used for sorting collections
 *
 */
public class GtComparator implements Comparator<Sort.Sortable>, Serializable {

	/**
	 * Unique class ID.
	 */
	private static final long serialVersionUID = 1L;

	int direction = 1;
	Object parameter = null;

	/**
	 * The constructor
	 *
	 * @param order the sort direction
	 * @param parameter the object to pass as a parameter to the comparator
	 */
	public GtComparator (int order, Object parameter) {
		this.direction = order;
		this.parameter = parameter;
	}


	@Override
	public int compare (Sort.Sortable o1, Sort.Sortable o2) {
		// direction multiplies the result: 1 keeps the Sortable order, -1 reverses it, and 0 makes
		// every pair equal.
		return direction * o1.compareTo(o2, parameter);
	}

}
