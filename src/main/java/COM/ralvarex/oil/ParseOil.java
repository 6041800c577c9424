/*
 * Reads OIL data by wrapping an input stream in OilyLexer and OilyParser and returning one
 * top-level object, and defines the exception used for OIL type errors.
 */
package COM.ralvarex.oil;

import COM.ralvarex.gst.GtObject;

import antlr.Token;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * This class parses a stream of data conforming to the OIL
 * format.
 *
 */

public class ParseOil {

	private static ParseOil theParser;

	/**
	 * Get a parser.
	 */
	public static ParseOil getParser() {
		// Lazily created shared instance; the static parseObject does not use it.
		if (theParser == null) {
			theParser = new ParseOil();
		}
		return theParser;
	}
	
	
	public static GtObject parseObject(InputStream in)
	throws Exception {
		GtObject obj = null;
		
		OilyLexer lexer = new OilyLexer (new  BufferedInputStream(in));
		
		OilyParser parser = new OilyParser(lexer);	
		// Parses one object and returns without checking that the input ends after it.
		obj = parser.object();
		
		return obj;
	}

	public static class ParseOilException extends Exception {

		public ParseOilException(String message, Token token) {
		          // The position comes from the given token, usually the parser's current
		          // lookahead.
		          super(message + " found at line:"
		                  + token.getLine() + " column:" + token.getColumn());
		}
		
		public ParseOilException (Throwable cause)
            {
                  super (cause);
            }
		
	}

    public static void main(String[] args) {
    	try{
    		OilyLexer oilyLexer = new OilyLexer(new FileInputStream("test.oil"));
    		OilyParser parser; 
    		
    		Token tk = null;
    		for(parser = new OilyParser(oilyLexer);;){
    	
					tk = oilyLexer.nextToken();
    		
    			
      			// A token with null text ends the dump; each other token is printed.
      			if(tk.getText() == null){
      			// all tokens dumped; re-read the file and parse it as an object
      			oilyLexer =  new OilyLexer(new FileInputStream("test.oil"));
    				 parser = new OilyParser(oilyLexer);
     				GtObject obj=parser.object();
    				System.out.println(obj);
    				
    				break;
      			}else {
   			System.out.println(tk);}
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
}
}
