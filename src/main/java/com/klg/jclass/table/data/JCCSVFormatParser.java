package com.klg.jclass.table.data;

import com.klg.jclass.util.JCCSVParser;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
* The JCCSVFormatParser parses a reader object containing text in CSV
* format and loads the resulting data in a JCVectorDataSource.
* For a describtion of CSV format, refer to JCCSVParser.
*/
public class JCCSVFormatParser implements JCFileFormatParser {

	protected StreamTokenizer	tokenizer;	

	/**
	 * Commas count as whitespace and line ends come back as tokens. A tokenizer built this way
	 * yields one field per token and marks each record end.
	 */
	protected void initTokenizer(Reader reader) {
		tokenizer = new StreamTokenizer(reader);
		tokenizer.commentChar('#');
		tokenizer.quoteChar('\'');
		tokenizer.slashSlashComments(false);
		tokenizer.slashStarComments(false);
		tokenizer.eolIsSignificant(true);
		tokenizer.lowerCaseMode(false);
		tokenizer.parseNumbers();
		tokenizer.whitespaceChars(',', ',');
	}
        
	
	public JCCSVFormatParser() {
	}

	public void readAndParse(Reader reader, JCVectorDataSource vds) throws IOException { 
		initTokenizer(reader);
		JCCSVParser csv = new JCCSVParser();
        Vector v = new Vector();
        // The returned count becomes the column count. The row count is the number of entries
        // JCCSVParser adds to v.
        int n = csv.readAndParse(reader, v);
              
        vds.setCells(v);
        vds.setNumRows(v == null ? 0 : v.size());
        vds.setNumColumns(n);
        
        // This drops the tokenizer so the parser no longer holds a reference to the reader.
        tokenizer = null;
	}
        
}
