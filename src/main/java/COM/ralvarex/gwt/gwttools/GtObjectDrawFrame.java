/*
 * Shows one GtObject in a Swing window: a GtObjectPanel fills the center and a Close button sits
 * at the bottom. The constructor keeps the given object and service provider, then builds the
 * layout once. redrawGtObject later swaps the center panel for one built from another object and
 * refreshes the window.
 */
package COM.ralvarex.gwt.gwttools;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class GtObjectDrawFrame extends JFrame
{
    protected String oilyFileName = null;
    protected GtObjectPanel drawPanel;
    protected GtObject drawObject;   // The GtObject to draw
    protected ServiceProvider sp;   // Service Provider
    protected JFrame drawFrame = null;

    public GtObjectDrawFrame(GtObject drawObject,
                 ServiceProvider sp)
    {
    // A null argument leaves the field null, so the panel below is then built from null.
    if (drawObject != null)         // Set the GtObject to draw
        this.drawObject = drawObject;

    if (sp != null)                 // Set the ServiceProvider
        this.sp = sp;

    initMainframe();
    }

    /**
     * Create mainframe
     */
    private void initMainframe()
    {
    if (oilyFileName != null)
        setTitle(oilyFileName);

    JPanel framePanel = new JPanel(new BorderLayout());
    JPanel buttonPanel = new JPanel(new FlowLayout());
    JButton closeButton = new JButton("Close");
    closeButton.setActionCommand("close");
    CloseActionListener closeListener = new CloseActionListener(this);
    closeButton.addActionListener(closeListener);

    buttonPanel.add(closeButton);
    framePanel.add(buttonPanel, BorderLayout.SOUTH);  // place in South part of frame

    // The panel is built from drawObject as it stands at construction; redrawGtObject builds it anew.
    drawPanel = new GtObjectPanel(drawObject, null, null);
    framePanel.add(drawPanel, BorderLayout.CENTER);

    getContentPane().add(framePanel);
    this.setSize(400,400);
    }

    /**
     * Change the GtObject that is being drawn.
     */
    public void redrawGtObject(GtObject newObject)
    {
        // A null object is ignored and the current panel stays on screen.
        if (newObject != null)
        {
            drawObject = newObject;
            // The parent uses a BorderLayout, so the new panel must go back into CENTER. validate
            // lays it out and repaint clears what the old panel drew.
            Container parent = drawPanel.getParent();
            parent.remove(drawPanel);
            drawPanel = new GtObjectPanel(drawObject, null, null);
            parent.add(drawPanel, BorderLayout.CENTER);
            parent.validate();
            parent.repaint();
        }
    }

    private class CloseActionListener implements ActionListener
    {
    private JFrame frame;

    public CloseActionListener(JFrame mainFrame)
    {
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e)
    {
        // dispose closes just this frame and, unlike the viewer's Close, does not call
        // System.exit.
        frame.dispose();
    }
    }
}
