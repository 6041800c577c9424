package standin.browser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A STAND-IN for a web browser (stubs/), not a real one.
 *
 * The console opens a web page (a URL other than gwt:) in the desktop's browser; where the
 * desktop has none, in the program that the environment variable BROWSER names, the way other
 * programs on such a machine do. This stand-in is such a program: it opens a window titled with
 * the URL and shows the page that the address serves, plain HTML as Swing shows it, or why it
 * could not be read. It runs no scripts and follows no links.
 *
 * Start: BROWSER="java -cp target/classes standin.browser.BrowserStandIn" before the console.
 */
public final class BrowserStandIn {
    public static void main(final String[] args) {
	final String url = args.length > 0 ? args[0] : "about:blank";
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    JFrame frame = new JFrame("Browser stand-in - " + url);
		    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		    JEditorPane page = new JEditorPane();
		    page.setEditable(false);
		    String status;
		    try {
			page.setPage(url);
			status = "Opened " + url;
		    } catch (IOException e) {
			page.setContentType("text/plain");
			page.setText("The page " + url + " cannot be read: " + e);
			status = "Failed " + url;
		    }
		    frame.getContentPane().add(new JLabel(status), BorderLayout.NORTH);
		    frame.getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
		    frame.setSize(new Dimension(700, 400));
		    frame.setVisible(true);
		}
	    });
    }
}
