package com.klg.jclass.table.data;

import java.applet.Applet;
import java.io.IOException;
import java.io.StringReader;

/**
* JCAppletDataSource is a convenience class that takes an Applet object
* and reads its data from the DATA parameter of the applet.
*/
public class JCAppletDataSource extends JCInputStreamDataSource {

	/**
	 * A missing DATA parameter raises IOException instead of producing an empty source.
	 */
	public JCAppletDataSource(Applet applet) throws IOException {
		super();
		String data = applet.getParameter("DATA");
		if (data == null) {
			throw new java.io.IOException("No DATA tag");
		}
		read(new StringReader(data));
	}        
	
	public JCAppletDataSource(Applet applet, JCFileFormatParser parser) throws IOException {
		super();
		String data = applet.getParameter("DATA");
		if (data == null) {
			throw new java.io.IOException("No DATA tag");
		}
		// data format code for a custom parser
		setDataFormat(3);
		// The format code and parser must both be set before read, so the text goes through the
		// custom parser.
		setCustomParser(parser);
		read(new StringReader(data));
	}        
}
