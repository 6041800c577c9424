package COM.ralvarex.util;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * A common parent class, that has generic functionality for all
 * XML handlers.
 */

public abstract class GstDefaultHandler extends DefaultHandler {
    /**
     * Set by error() and never cleared here, so a reused handler keeps reporting an earlier error.
     * Fatal errors are not handled here and are thrown by DefaultHandler.
     */
    public boolean errorFound = false;
    protected StringBuffer chbuf = new StringBuffer(64);
    protected Stack<String> currentElements = new Stack<String>();


    /**
     * <p>
     *  - update current element stack
     *  - reset character buffer
     */
    public void startElement(String namespaceURI,
                             String localName,
                             String rawName,
                             Attributes attributes)
    throws SAXException {
        
        // This class never pops, so subclasses must pop in endElement to keep the stack balanced.
        // localName may be empty when the parser is not namespace-aware.
        currentElements.push(localName);
        
        // A new buffer replaces the old one rather than clearing it, so a subclass holding the old
        // one keeps its text. Text that comes before a child element is dropped.
        if ( chbuf.length() > 0)
            chbuf = new StringBuffer(64);
    }

    /**
     * Gather the CDATA value string
     */
    public void characters (char[] ch, int start, int length)
    throws SAXException {
        // A parser may split one text run across several calls, so the chunks are appended.
        chbuf.append(ch, start, length);
    }

    /**
     * Subclasses are responsible for implementing this method
     */
    public abstract void endElement(String namespaceURI,
                                    String localName,
                                    String rawName)
    throws SAXException;
    
    // Warnings are ignored
    public void warning (SAXParseException e) {
    }

    // Parse error
    public void error (SAXParseException e)
    {
        errorFound |= true;
    }
}
