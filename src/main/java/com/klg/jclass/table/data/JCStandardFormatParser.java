package com.klg.jclass.table.data;

import com.klg.jclass.util.JCFormatParserUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.LinkedList;
import java.util.Vector;

/**
* The JCStandardFormatParser parses a reader object containing text in the
* JClass standard format and loads the resulting data in a JCVectorDataSource.
*/
public class JCStandardFormatParser implements JCFileFormatParser {
	protected StreamTokenizer	tokenizer;
        
	public static final int PARSE_ERR_DATA_STYLE = 1;
	public static final int PARSE_ERR_VALUE = 2;
	public static final int PARSE_ERR_COLUMN_LABEL = 3;
	public static final int PARSE_ERR_ROW_LABEL = 4;

	/**
	 * isDebug is only ever set here, never cleared, so later parses on the same instance keep
	 * tracing. isLabels is reassigned on every parse.
	 */
	protected boolean isDebug = false;
	protected boolean isLabels = false;

	/**
	 * '+' counts as whitespace, so "e+7" splits into the word "e" and the number 7, and
	 * getNextDouble relies on that split. Line ends are ignored, so rows may span lines. Single
	 * quotes delimit strings.
	 */
	protected void initTokenizer(Reader reader) {
		tokenizer = new Tokenizer(reader);
		tokenizer.commentChar('#');
		tokenizer.quoteChar('\'');
		tokenizer.slashSlashComments(false);
		tokenizer.slashStarComments(false);
		tokenizer.eolIsSignificant(false);
		tokenizer.lowerCaseMode(false);
		tokenizer.parseNumbers();
		tokenizer.whitespaceChars('+', '+');
	}
        
	public JCStandardFormatParser() {
	}
        
	public void readAndParse(Reader reader, JCVectorDataSource vds) throws IOException { 
		int type;
		boolean isError = false;
		initTokenizer(reader);
		// An optional DEBUG word may come before TABLE and turns on console tracing.
		type = tokenizer.nextToken();
		if (type != StreamTokenizer.TT_WORD) {
			isError = true;
		} else if (tokenizer.sval.equalsIgnoreCase("debug")) {
			isDebug = true;
			type = tokenizer.nextToken();
			if (type != StreamTokenizer.TT_WORD)
				isError = true;
		}

		// isError is tested first so sval is never read after a non-word token.
		if (isError || !tokenizer.sval.equalsIgnoreCase("table")) {
			displayErrorMessage(tokenizer, PARSE_ERR_DATA_STYLE);
			throw new IOException("Data must start with TABLE");
		} else {
			// Header counts are truncated to int, so 2.9 becomes 2.
			int rows = (int) getNextDouble(tokenizer);
			int cols = (int) getNextDouble(tokenizer);

			type = tokenizer.nextToken();
			// Without NOLABEL, the token is pushed back so it is read as the first column label.
			if (type == java.io.StreamTokenizer.TT_WORD 
				&& tokenizer.sval.equalsIgnoreCase("nolabel")) {
				isLabels = false;
			} else {
				isLabels = true;
				tokenizer.pushBack();
			}
			if (isDebug) {
				System.out.println("Reading in TABLE format with "+rows+" rows and "+cols+" columns with "+
					(isLabels ? "labels" : "no labels"));
			}
			readArrayData(rows, cols, vds);
        }
        
        tokenizer = null;
	}

	/**
	 * With labels, the input is cols column labels, then each row as a label followed by cols
	 * values. Example: TABLE 2 2 A B r1 1 2 r2 3 4.
	 */
	private void readArrayData(int rows, int cols, JCVectorDataSource vds) throws IOException {
		Object o = null;
		Object s = null;
		
		if (isLabels) {
			for (int i = 0; i < cols; i++) {
				o = JCFormatParserUtil.getNextToken(tokenizer);
				// Labels and cells are appended to whatever vds already holds, while the counts
				// are set to the header values.
				vds.getColumnLabels().addElement(o);
				if (isDebug)
					System.out.println("Column Label "+i+" is "+o);
			}
		}
		
		for (int i = 0; i < rows; i++) {
			if (isLabels) {
				s = JCFormatParserUtil.getNextToken(tokenizer);
				vds.getRowLabels().addElement(s);
				if (isDebug)
					System.out.println("Row Label "+i+" is "+s);
			}
			Vector v = new Vector();
			for (int j = 0; j < cols; j++) {
				Object obj = JCFormatParserUtil.getNextToken(tokenizer);
				v.addElement(obj);
				if (isDebug)
					System.out.println("Value at row "+i+" col "+j+" is "+obj);
			}
			vds.getCells().addElement(v);
		}

		vds.setNumRows(rows);
		vds.setNumColumns(cols);
	}

	protected static double getNextDouble(StreamTokenizer s) throws IOException {
		double temp;
            
		s.nextToken();
		if (s.ttype != StreamTokenizer.TT_NUMBER) {
			displayErrorMessage(s, PARSE_ERR_VALUE);
			throw new IOException("Error in data file format - " + s);			
        }
		temp = s.nval;
        
        	// Look for trailing 'e' or 'E'
		s.nextToken();
		// A word starting with e or E right after a number is taken as an exponent, unless the
		// rest of a longer word is not an integer or a lone e is not followed by a number.
		// Example: 5.7e+7 gives 5.7 * 10^7 = 57000000.
		if (s.ttype == StreamTokenizer.TT_WORD && s.sval != null
			&& (s.sval.charAt(0) == 'e' || s.sval.charAt(0) == 'E')) {
			if (s.sval.length() == 1) {
				String e = s.sval;
				// exponent follows as a separate number, e.g. '5.7e+7'
				s.nextToken();
				if (s.ttype == StreamTokenizer.TT_NUMBER) {
					temp *= Math.pow(10, s.nval);
				} else if (s instanceof Tokenizer) {
					// a label such as 'e west': both words are read again
					((Tokenizer) s).pushBack(e);
				}
			} else {
				// of the format 'e7'
				try {
					temp *= Math.pow(10,Integer.valueOf(s.sval.substring(1)).intValue());
				} catch (NumberFormatException e) {
					// not an exponent, so it is pushed back for the next read
					s.pushBack();
				}
			}
		} else {
			// The token is not an exponent, so it is pushed back for the next read.
			s.pushBack();
		}
		
		return temp;
	}
	
	/**
	 * A StreamTokenizer that can give back more than one token: pushBack(word) makes the next
	 * reads return that word, then the current token.
	 */
	private static class Tokenizer extends StreamTokenizer {
		private final LinkedList<Object[]> back = new LinkedList<Object[]>();

		public Tokenizer(Reader reader) {
			super(reader);
		}

		public void pushBack() {
			back.addFirst(new Object[] { ttype, sval, nval });
		}

		public void pushBack(String word) {
			pushBack();
			ttype = TT_WORD;
			sval = word;
			pushBack();
		}

		public int nextToken() throws IOException {
			if (back.isEmpty())
				return super.nextToken();
			Object[] t = back.removeFirst();
			sval = (String) t[1];
			nval = (Double) t[2];
			return ttype = (Integer) t[0];
		}
	}

	protected static void displayErrorMessage(StreamTokenizer st, int error) {
		String msg = new String("");
	
		switch (error) {
			case PARSE_ERR_DATA_STYLE:
				msg += "Expect data type TABLE and not ";
				break;
			case PARSE_ERR_VALUE:
				msg += "Expect data value and not ";
				break;
			case PARSE_ERR_COLUMN_LABEL:
				msg += "Expect a column label and not ";
				break;
			case PARSE_ERR_ROW_LABEL:
				msg += "Expect a row label and not ";
				break;
			// Codes without a message return without reporting anything.
			default:
				return;
		}
	
		JCFormatParserUtil.displayErrorMessage(st, msg);
	}
}
