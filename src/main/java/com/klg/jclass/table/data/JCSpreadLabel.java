package com.klg.jclass.table.data;

/**
* JCSpreadLabel gives you the ability to get spreadsheet style labels
*
*/
public class JCSpreadLabel {

	static String symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        
	/**
	 * place is the total digit count and i is the current digit position. Leading positions are
	 * padded with 'A', which acts as zero within the fixed width.
	 */
	private static void base26(StringBuffer s, int place, int i, int n) {
		int n1;

		// calculate the lowest digit
		// if we still have digits to go, recurse

		if (n <= 25) { // last digit
			while (i++ < place) //prepend zeroes
				s.append(symbols.charAt(0)); //for non rightmost digits
		} else {
			n1 = n / 26; //otherwise, recurse
			base26(s, place, i + 1, n1);
		}
		s.append(symbols.charAt(n % 26));
	}
        
	/**
	* Converts a column index into its letter label (A, B, ..., Z, AA, AB, ...)
	*/
	private static String column_label(int n) {
		// Example: 0 gives A, 25 gives Z, 26 gives AA, 27 gives AB, 701 gives ZZ and 702 gives
		// AAA.
		StringBuffer s = new StringBuffer();
		int power = 0; //number of letters minus one
		int first26powerNotGreaterThanN = 0; //count of labels shorter than the result

		// first find the necessary length of the representation
		while (n >= 26 * (first26powerNotGreaterThanN + 1)) {
			first26powerNotGreaterThanN = 26 * (first26powerNotGreaterThanN + 1);
			power++;
		}
		base26(s, power + 1, 1, n - first26powerNotGreaterThanN); // then calculate the string
		return s.toString();
	} 

	/*
	* Evaluates the row index and column index into a label 
	*/
	public static String create(int row_index, int col_index) {
		// A negative column index gives the 1-based row number, for example row 0 gives "1".
		// Otherwise row_index is ignored.
		if (col_index < 0) {
			return Integer.toString(row_index + 1);
		} 

		return column_label(col_index);
	}
}
