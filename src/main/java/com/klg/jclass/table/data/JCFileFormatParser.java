package com.klg.jclass.table.data;

import java.io.IOException;
import java.io.Reader;

/**
* Interface for classes which parse text files and load the resulting data
* in a JCVectorDataSource.
*/
public interface JCFileFormatParser {
	/**
	 * Implementations fill the cells, counts and labels of vds from the reader's text.
	 */
	public void readAndParse(Reader reader, JCVectorDataSource vds) throws IOException;
}
