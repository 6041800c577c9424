/*
 * Stand-in for the JClass table library, which is not served: a data source read from text, in the
 * standard format (JCStandardFormatParser) or, with data format 3, by a custom parser.
 */
package com.klg.jclass.table.data;

import java.io.IOException;
import java.io.Reader;

public class JCInputStreamDataSource extends JCVectorDataSource {

	private static final int FORMAT_CUSTOM = 3;

	protected int dataFormat;
	protected JCFileFormatParser customParser;

	public void setDataFormat(int dataFormat) {
		this.dataFormat = dataFormat;
	}

	public void setCustomParser(JCFileFormatParser parser) {
		customParser = parser;
	}

	public void read(Reader reader) throws IOException {
		JCFileFormatParser parser = new JCStandardFormatParser();
		if (dataFormat == FORMAT_CUSTOM && customParser != null)
			parser = customParser;
		parser.readAndParse(reader, this);
	}
}
