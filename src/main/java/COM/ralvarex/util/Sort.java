package COM.ralvarex.util;

/**
 * Provides a fast implementation of quicksort.
 */
public class Sort {
	/** Ascending sort order. */
	public static final int ASCENDING = 1;
	/** Descending sort order. */
	public static final int DESCENDING = 2;

	/**
	 * Programmer declared interface for use with sorting objects. Implementors
	 * should implement the compareTo method, and return one of the
	 * comparison constants at the appropriate time.
	 */
	public interface Sortable {
		/** Constant value returned when one is less than two. */
		public static final int CMP_LESS = -1;

		/** Constant value returned when one and two are equal. */
		public static final int CMP_EQUAL = 0;

		/** Constant value returned when one is greater than two. */
		public static final int CMP_GREATER = 1;

		/**
		 * Compare one and two. This method should return one of the comparison
		 * constants, depending on the relationship between one and two at the
		 * time of the method call. Ex. The return value should be
		 * <code>CMP_GREATER</code> if one is greater than two.
		 * 
		 * @param one
		 *            The first object being compared.
		 * @param two
		 *            The second object being compared with first.
		 * @return An integer indicating the relationship between the objects.
		 */
		public int compareTo(Object one, Object two);
	}

	/**
	 * Programmer declared interface for use with sorting objects. Implementors
	 * should implement the compare methods, and return one of the comparison
	 * constants at the appropriate time.
	 */
	public interface Comparator {
		/** Constant value returned when one is less than two. */
		public static final int CMP_LESS = -1;

		/** Constant value returned when one and two are equal. */
		public static final int CMP_EQUAL = 0;

		/** Constant value returned when one is greater than two. */
		public static final int CMP_GREATER = 1;

		/**
		 * Compare one and two. This method should return one of the comparison
		 * constants, depending on the relationship between one and two at the
		 * time of the method call. Ex. The return value should be
		 * <code>CMP_GREATER</code> if one is greater than two.
		 * 
		 * @param one
		 *            The first object being compared.
		 * @param two
		 *            The second object being compared with first.
		 * @return An integer indicating the relationship between the objects.
		 */
		public int compare(Object one, Object two);

		/**
		 * Compare object indexes, one and two. This method should return one
		 * of the comparison constants, depending on the relationship of the
		 * objects at the "one" and "two" positions.  Ex. The return value
		 * should be <code>CMP_GREATER</code> if one is greater than two.
		 * 
		 * @param one
		 *            The first object index.
		 * @param two
		 *            The second object index.
		 * @return An integer indicating the relationship between the objects.
		 */
		public int compare(int one, int two);
	}

	/**
	 * The sort method. Sorts the array of objects in ascending order based on
	 * an interface implementation from the programmer.
	 * 
	 * @param objects
	 *            The array of objects which need to be sorted.
	 * @param objList
	 *            The list to which the object belongs.
	 */
	public static void sort(Sortable[] objects, Object objList) {
		// Ascending by default.
		sort(objects, ASCENDING, objList);
	}

	/**
	 * The sort method. Sorts the array of objects based on an interface
	 * implementation from the programmer.
	 * 
	 * @param objects
	 *            The array of objects which need to be sorted.
	 * @param order
	 *            Indicates whether order should be ASC or DESC.
	 * @param objList
	 *            The list to which the object belongs.
	 */
	public static void sort(Sortable[] objects, int order, Object objList) {
		// An empty array gives high -1 and returns at once. A null array throws
		// NullPointerException.
		quickSort(objects, order, objList, 0, objects.length - 1);
	}

	/**
	 * Method which performs the actual quick sort. This method is recursive.
	 * 
	 * @param objects
	 *            The array of objects which need to be sorted.
	 * @param order
	 *            Indicates whether order should be ASC or DESC.
	 * @param objList
	 *            The Object associated with the underlying objects.
	 * @param lowOriginal
	 *            The index of the lower bound for this execution of the
	 *            algorithm.
	 * @param highOriginal
	 *            The index of the upper bound for this execution of the
	 *            algorithm.
	 */
	private static void quickSort(Sortable[] objects, int order,
			Object objList, int lowOriginal, int highOriginal) {
		if (highOriginal <= lowOriginal) {
			return;
		}

		int low = lowOriginal;
		int high = highOriginal;
		// The pivot is held as an object, so swaps that move its slot do not change it.
		Sortable mid = objects[(lowOriginal + highOriginal) / 2];
		int forward;	
		
		// Any order other than ASCENDING sorts descending. forward is the comparison result that
		// means "belongs before".
		if(order == ASCENDING)
			forward = Comparator.CMP_LESS;
		else
			forward  = Comparator.CMP_GREATER;	
			
		while (low <= high) {
			// Results are tested for equality with forward, so compareTo must return exactly
			// CMP_LESS or CMP_GREATER. Any other negative or positive value counts as "not
			// before". The receiver is compared with the pivot, and objList goes in the second
			// parameter. The bound keeps the scan inside the range if comparisons are
			// inconsistent.
			while ((low < highOriginal)
					&& (objects[low].compareTo(mid, objList) == forward)) {
				low++;
			}
			while ((high > lowOriginal)
					&& (mid.compareTo(objects[high], objList) == forward)) {
				high--;
			}

			// Elements equal to the pivot are swapped as well, so equal elements do not keep their
			// input order.
			if (low <= high) {
				Sortable tmp = objects[low];
				objects[low] = objects[high];
				objects[high] = tmp;
				low++;
				high--;
			}
		}

		// After the loop high < low, and the two calls sort the parts on either side. Recursion
		// depth grows with how unevenly the pivot splits each range.
		if (lowOriginal < high) {
			quickSort(objects, order, objList, lowOriginal, high);
		}

		if (low < highOriginal) {
			quickSort(objects, order, objList, low, highOriginal);
		}
	}

	/**
	 * A special case compare, where we are doing a secondary sort on a stable
	 * primary sort. Assumes the list being sorted is an index list, and the
	 * underlying list is already primary sorted.
	 * 
	 * @param index1
	 *            Index to the first object.
	 * @param index2
	 *            Index to the second object.
	 * @param comparator
	 *            Comparator to use for doing the object compares.
	 * @param forward
	 *            The comparison constant to return if the objects are equal
	 *            and index1 is less than index2.
	 * @param old_indexes
	 *            Previously sorted index list, or other ordering constraint
	 *            list for the underlying list.
	 */
	private static int stableCompare(int index1, int index2,
			Comparator comparator, int forward, int[] old_indexes) {
		// Ties are broken by original position: the lower position comes first in either order.
		// For ASCENDING a tie with index1 < index2 reports CMP_LESS; for DESCENDING it reports
		// CMP_GREATER, which the descending scan also reads as "before". Equal indexes give
		// CMP_EQUAL.
		int ret_val = comparator
				.compare(old_indexes[index1], old_indexes[index2]);
		if (ret_val == Comparator.CMP_EQUAL) {
			if (index1 < index2) {
				ret_val = forward;
			} else if (index1 > index2) {
				if (forward == Comparator.CMP_LESS) {
					ret_val = Comparator.CMP_GREATER;
				} else {
					ret_val = Comparator.CMP_LESS;
				}
			}
		}

		return ret_val;
	}

	/**
	 * The sort method for list of objects. Sorts the array of objects based on
	 * an interface implementation from the programmer, like the sort method
	 * above.
	 * 
	 * @param objects
	 *            The array of objects which need to be sorted.
	 * @param order
	 *            Indicates whether order should be ASC or DESC
	 * @param comparator
	 *            The interface for doing the comparisons of the objects,
	 *            instead of constraining the underlying objects to a specific
	 *            class.
	 */
	public static void sort(Object[] objects, int order, Comparator comparator) {
		// The object overload of the comparator receives the array elements themselves.
		quickSort(objects, order, comparator, 0, objects.length - 1);
	}

	/**
	 * The sort method for list of objects. Sorts an array of indexes based on
	 * an interface implementation from the programmer, like the sort method
	 * above, so that the indexes follow the sorted order of the objects they
	 * point at.
	 * 
	 * @param indexes
	 *            The array of indexes which need to be sorted.
	 * @param order
	 *            Indicates whether order should be ASC or DESC
	 * @param comparator
	 *            The interface for doing the comparisons of the objects,
	 *            instead of constraining the underlying objects to a specific
	 *            class.
	 */
	public static void sort(int[] indexes, int order, Comparator comparator) {
		// The int overload of the comparator receives the values stored in indexes, not positions
		// in the array.
		quickSort(indexes, order, comparator, 0, indexes.length - 1);
	}

	/**
	 * Stable sort method for list of objects. Sorts the indexes to the objects
	 * in order, such that the objects they point to will be stable, or
	 * predictably sorted based on their original order.
	 * 
	 * @param indexes
	 *            Array of indexes needing to be sorted.
	 * @param order
	 *            Order to sort, ASC or DESC.
	 * @param comparator
	 *            Comparator for use in comparing objects.
	 */
	public static void stableSort(int[] indexes, int order,
			Comparator comparator) {
		// new_indexes holds positions 0..n-1 into indexes. Sorting positions lets ties fall back
		// on original position.
		int[] new_indexes = new int[indexes.length];

		// initialize new_indexes
		int i;
		for (i = 0; i < new_indexes.length; i++) {
			new_indexes[i] = i;
		}

		// Empty indexes gives a highOriginal of -1, so nothing is sorted.
		stableQuickSort(new_indexes, indexes, order, comparator, 0, indexes
				.length - 1);

		// copy new_indexes to indexes
		for (i = 0; i < new_indexes.length; i++) {
			// Maps each sorted position back to its value. Reading only from indexes makes the
			// in-place overwrite of new_indexes safe. For example, indexes {7, 3, 5} sorted to
			// positions {1, 2, 0} gives {3, 5, 7}.
			new_indexes[i] = indexes[new_indexes[i]];
		}

		for (i = 0; i < new_indexes.length; i++) {
			// Copies the result back into the caller's array.
			indexes[i] = new_indexes[i];
		}
	}

	/**
	 * The quicksort implementation for list of objects. This method is
	 * recursive.
	 * 
	 * @param indexes
	 *            The array of ordered indexes which need to be sorted.
	 * @param order
	 *            Indicates whether order should be ASC or DESC.
	 * @param comparator
	 *            The Comparator associated with the underlying objects.
	 * @param lowOriginal
	 *            The index of the lower bound for this execution of the
	 *            algorithm.
	 * @param highOriginal
	 *            The index of the upper bound for this execution of the
	 *            algorithm.
	 */
	private static void quickSort(int[] indexes, int order,
			Comparator comparator, int lowOriginal, int highOriginal) {

		// We use index positions, rather than objects, and alter the order
		// of the indexes in the list in order to sort the array. The
		// comparator compares the objects identified by the index numbers.
		if (highOriginal <= lowOriginal) {
			return;
		}

		int low = lowOriginal;
		int high = highOriginal;
		// mid is a position, not a value, so it must follow the pivot whenever a swap moves it.
		int mid = (lowOriginal + highOriginal) / 2;		
		int forward;	
		
		if(order == ASCENDING)
			forward = Comparator.CMP_LESS;
		else
			forward  = Comparator.CMP_GREATER;	
			
		while (low <= high) {
			while ((low < highOriginal)
					&& (comparator.compare(indexes[low], indexes[mid]) == forward)) {
				low++;
			}
			while ((high > lowOriginal)
					&& (comparator.compare(indexes[mid], indexes[high]) == forward)) {
				high--;
			}

			if (low <= high) {
				int tmp = indexes[low];
				indexes[low] = indexes[high];
				indexes[high] = tmp;
				// If the pivot's slot was swapped, mid follows it. Otherwise later comparisons
				// would use whatever value landed in the old slot.
				if (mid == low) {
					mid = high;
				} else if (mid == high) {
					mid = low;
				}
				low++;
				high--;
			}
		}

		if (lowOriginal < high) {
			quickSort(indexes, order, comparator, lowOriginal, high);
		}

		if (low < highOriginal) {
			quickSort(indexes, order, comparator, low, highOriginal);
		}
	}

	/**
	 * The quicksort implementation for list of objects. This method is
	 * recursive.
	 * 
	 * @param objects
	 *            The array of objects which need to be sorted.
	 * @param order
	 *            Indicates whether order should be ASC or DESC.
	 * @param comparator
	 *            The Comparator associated with the underlying objects.
	 * @param lowOriginal
	 *            The index of the lower bound for this execution of the
	 *            algorithm.
	 * @param highOriginal
	 *            The index of the upper bound for this execution of the
	 *            algorithm.
	 */
	private static void quickSort(Object[] objects, int order,
			Comparator comparator, int lowOriginal, int highOriginal) {

		if (highOriginal <= lowOriginal) {
			return;
		}

		int low = lowOriginal;
		int high = highOriginal;
		// The pivot is held as an object, so moving its slot does not change it.
		Object mid = objects[(lowOriginal + highOriginal) / 2];		
		int forward;	
		
		if(order == ASCENDING)
			forward = Comparator.CMP_LESS;
		else
			forward  = Comparator.CMP_GREATER;	
			
		while (low <= high) {
			while ((low < highOriginal)
					&& (comparator.compare(objects[low], mid) == forward)) {
				low++;
			}
			while ((high > lowOriginal)
					&& (comparator.compare(mid, objects[high]) == forward)) {
				high--;
			}

			if (low <= high) {
				Object tmp = objects[low];
				objects[low] = objects[high];
				objects[high] = tmp;
				low++;
				high--;
			}
		}

		if (lowOriginal < high) {
			quickSort(objects, order, comparator, lowOriginal, high);
		}

		if (low < highOriginal) {
			quickSort(objects, order, comparator, low, highOriginal);
		}
	}

	/**
	 * Secondary quick sort implementation for list of ordered objects. This
	 * method is for use with other sorts which wish to stably order on a column
	 * in their resulting list. Assumes the ordering constraints are based on the
	 * new_indexes list.
	 * 
	 * @param new_indexes
	 *            Index list of ordered objects which need to be sorted.
	 * @param old_indexes
	 *            Previously sorted index list, or other ordering constraint,
	 *            for the underlying list
	 * @param order
	 *            Indicates whether order should be ASC or DESC.
	 * @param comparator
	 *            The Comparator associated with the underlying objects.
	 * @param lowOriginal
	 *            The index of the lower bound for this execution of the
	 *            algorithm.
	 * @param highOriginal
	 *            The index of the upper bound for this execution of the
	 *            algorithm.
	 */
	private static void stableQuickSort(int[] new_indexes, int[] old_indexes,
			int order, Comparator comparator, int lowOriginal, int highOriginal) {

		if (highOriginal <= lowOriginal) {
			return;
		}

		int low = lowOriginal;
		int high = highOriginal;
		int mid = (lowOriginal + highOriginal) / 2;		
		int forward;	
		
		if(order == ASCENDING)
			forward = Comparator.CMP_LESS;
		else
			forward  = Comparator.CMP_GREATER;	
			
		while (low <= high) {
			// With ties broken by position, every pair of distinct positions is strictly ordered,
			// which is what makes the result stable.
			while ((low < highOriginal)
					&& (stableCompare(new_indexes[low], new_indexes[mid],
							comparator, forward, old_indexes) == forward)) {
				low++;
			}
			while ((high > lowOriginal)
					&& (stableCompare(new_indexes[mid], new_indexes[high],
							comparator, forward, old_indexes) == forward)) {
				high--;
			}

			if (low <= high) {
				int tmp = new_indexes[low];
				new_indexes[low] = new_indexes[high];
				new_indexes[high] = tmp;
				// Same pivot tracking as in quickSort for int arrays.
				if (mid == low) {
					mid = high;
				} else if (mid == high) {
					mid = low;
				}
				low++;
				high--;
			}
		}

		if (lowOriginal < high) {
			stableQuickSort(new_indexes, old_indexes, order, comparator,
					lowOriginal, high);
		}

		if (low < highOriginal) {
			stableQuickSort(new_indexes, old_indexes, order, comparator, low,
					highOriginal);
		}
	}

}
