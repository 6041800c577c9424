package COM.ralvarex.gwt.gwttools;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.framework.laf.LJGoodiesCustomLookAndFeel;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.oil.ParseOil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;

/**
 * This class is a test bed class for proving out creating a GtObject and calling
 * a GtObjectPanel to draw an arbitrary GT object.
 *      For now, the application does the following:
 *              1) brings up a GtObjectPanel driven by the tool's own OIL file.
 *              2) using the oilgen tool, it creates OIL from an OILy file that is selected
 *                      from the file system
 *              3) pass the GtObject representation of that OILy file to the GtObjectPanel
 *                      to be drawn.
 */

public class GtObjectViewer extends JFrame implements GtActionListener
{
    /**
     * Set by the Browse handler; null until a file has been chosen.
     */
    protected String oilyFileName = null;  // Filename chosen with the file browser
    protected String appOilFile = null;    // Filename of the OIL that drives the tool
    protected String nwTop = null;
    protected File oilyFile = null;
    protected GtObjectPanel mainPanel = null;
    protected GwtDialog drawDialog = null;             // Reference to the Draw Dialog
    protected GwtWizard drawWizard = null;             // Reference to the Draw Wizard
    protected String browseDir = null;
    protected String workDir = null;

    protected String osArch = null;
    protected JFrame drawFrame = null;

    /**
     * drawGtObject shows the object in a dialog, in a wizard or, for any other value, in a
     * GtObjectDrawFrame.
     */
    public static final int DRAW_DIALOG = 1;
    public static final int DRAW_WIZARD = 2;
    public static final int DRAW_PANEL = 3;

    /**
     * Stays DRAW_PANEL until the DISPLAY_AS selection changes.
     */
    private int drawType = DRAW_PANEL;

    public GtObjectViewer(String nwTop, String oilFile)
    {
        appOilFile = oilFile;

        Properties props = System.getProperties();

        // the top directory is also where the file browser starts
        this.nwTop = nwTop;
        // A null nwTop makes the first file browser open in the user's default directory.
        browseDir = nwTop;
        osArch = props.getProperty("os.arch");

        initMainframe();
    }

    /**
     * Create mainframe
     */
    private void initMainframe()
    {
        /*
         * Global initialization
         */
        Locale.setDefault(Locale.US);

        // A failure here only prints a message; the frame is still built with the default look and
        // feel.
        try
        {
            LServiceProvider.loadPropertiesFiles(Util.getJarNamesInClassLoader("_res"));

            // create a new instance of ljgoodiesCustom
            LJGoodiesCustomLookAndFeel laf = new LJGoodiesCustomLookAndFeel(null, null, null);
            laf.setLookAndFeel();
        }
        catch (UnsupportedLookAndFeelException exc)
        {
            // Warning
            System.err.println("Warning: UnsupportedLookAndFeel");
            exc.printStackTrace();
        }
        catch (Exception exc)
        {
            System.err.println("Error loading Look and Feel" + exc);
        }

        if (oilyFileName != null)
            setTitle("Gt Object Viewer - " + oilyFileName);
        else
            setTitle("Gt Object Viewer");

        // initialize() also stores the panel in the field mainPanel, which setFileName and
        // getFileName use; this local refers to the same object.
        GtObjectPanel mainPanel = initialize();

        JPanel framePanel = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel(new FlowLayout());

        JButton closeButton = new JButton("Close");
        closeButton.setActionCommand("close");
        CloseActionListener closeListener = new CloseActionListener(this);
        closeButton.addActionListener(closeListener);

        buttonPanel.add(closeButton);

        JButton helpButton = new JButton("Help");
        buttonPanel.add(helpButton);

        // If the tool's OIL could not be read, the frame shows only the buttons and no GT events
        // reach gtActionPerformed.
        if (mainPanel != null)
        {
            mainPanel.addGtActionListener(null, this);
            framePanel.add(mainPanel, BorderLayout.CENTER);
        }

        framePanel.add(buttonPanel, BorderLayout.SOUTH);  // place in South part of mainframe

        getContentPane().add(framePanel);
        setDefaultCloseOperation(EXIT_ON_CLOSE);    // the title bar's close ends the tool as Close does
        this.setSize(450,250);
    }

    private void displayHelp()
    {
    }

    /**
     * getOilyFileName
     * This method is a pop-up file chooser allowing the user to pick an oily file from the file system
     * @return String which is the absolute path to the chosen file, or null if none was chosen.
     */
    private String getOilyFileName ()
    {
        String retStr = null;
        File tmpFile = null;
        JFileChooser chooser = new JFileChooser(browseDir);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        int retVal = chooser.showOpenDialog(this);    // display the dialog window
        // Cancel or error returns null and leaves browseDir unchanged.
        if (retVal == JFileChooser.APPROVE_OPTION)
        {
            tmpFile = chooser.getSelectedFile();        // get the selected file
            retStr = tmpFile.getAbsolutePath();         // set the file name string

        try
            {
            // remember the location so the next browse starts there
            browseDir = (tmpFile).getCanonicalPath();
            }
        catch (IOException ioe)
            {
            // The chosen name is still returned; only the next start directory is lost.
            System.out.println("IOException in getOilyFileName() getting path for file.");
            System.out.println(ioe.getMessage());
            }

        }
        return retStr;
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
            frame.dispose();
            // Ends the whole JVM, which also closes every draw frame, dialog and wizard opened
            // from here.
            System.exit(0);
        }
    }

    /**
     * Create mainpanel
     */
    private GtObjectPanel initialize()
    {
        GtObject toolMeta = null;
        try
        {
            toolMeta = getGtObjectFromOil(appOilFile);    // get GT Object from the file
        }
        catch (FileNotFoundException e)
        {
            System.out.println("File not found: " + e.getMessage());
        } catch (IOException ioe)
        {
            System.out.println("IOException reading file: " + ioe.getMessage());
        }
        // On a read or parse failure this returns the field's current value, which is null at
        // startup.
        if (toolMeta != null)
        {
            mainPanel = new GtObjectPanel( toolMeta, null, null, true);
        }

        return mainPanel;
    }

    /**
     * createOilFromOily
     * Runs the oilgen tool on the OILy file and returns the name of the
     * resulting .oil file, or null if it does not exist.
     */
    private String createOilFromOily(String fileName)
    {
        String retStr = null;

        // For example, nwTop "/opt/nw" and "a.oily" give "/opt/nw/gst/libgtm/solaris8n/2/oilgen
        // a.oily". Runtime.exec splits this string on whitespace, so a path containing spaces
        // becomes several arguments.
        String oilGenCmd = nwTop + "/gst/libgtm/solaris8n/2/oilgen " + fileName;

        if (fileName != null)
        {
            try
            {
                // exec returns once the process has started, so wait for oilgen to finish
                // before looking for its output.
                Runtime.getRuntime().exec(oilGenCmd).waitFor();           // Run Oilgen tool
            }
            catch (IOException ioe)
            {
                System.out.println("IO exception running oilgen:");
                System.out.println(ioe.getMessage());
            }
            catch (InterruptedException ie)
            {
                Thread.currentThread().interrupt();
            }

            // now find the name of the .oil file that should have been created
            int index = fileName.lastIndexOf(".");
            if (index != -1)
            {
                // look for the .oil file that should have been created.
                String path = fileName.substring(0,index);
                File oilFile = new File(path + ".oil");
                if (oilFile.exists())
                    retStr = path + ".oil";
            }
        }
        return retStr;
    }

    /**
     * getGtObjectFromOil
     * Parses the OIL file into a GtObject. Without a file name the
     * bundled oily/meta/gtviewer.oil resource is used.
     */
    private GtObject getGtObjectFromOil(String fileStr)
        throws IOException, FileNotFoundException
    {
        // With no file name, the bundled resource is located through Util's class loader. Its URL
        // path, decoded (%20 back to a space), is opened as a plain file, so the resource must sit
        // in a directory on the class path.
        if (fileStr == null)
        {
            ClassLoader cl = Util.class.getClassLoader();

            URL u = cl.getResource("oily/meta/gtviewer.oil");
            fileStr = URI.create(u.getFile()).getPath();

        }

        GtObject meta = null;
        FileInputStream fstream = null;
        File oilyFile = new File(fileStr);
        if (oilyFile != null)
            fstream = new FileInputStream(oilyFile);
        try
        {
            // Parse errors are printed and return null instead of throwing.
            meta = ParseOil.parseObject(fstream);    // parse real OIL to GT Object
        }
        catch (Exception e)
        {
            System.out.println("Exception in ParseOil.parseObject(): " + e.getMessage());
        }
        return meta;
    }


    private void drawGtObject(String fileName, int drawType)
    {
        GtObject drawObj = null;
        String oilFile = null;

        // A null name, meaning nothing was browsed, draws nothing.
        if (fileName != null)
        {
            // Only ".oil" and ".oily" are accepted, matched case-sensitively.
            if (fileName.endsWith(".oil"))
            {
                oilFile = fileName;             // we have a file name to oil directly
            }
            else if (fileName.endsWith(".oily"))
            {
                oilFile = createOilFromOily(fileName);  // will create real OIL from OILy here
            }
            else
            {
                System.out.println("File: " + fileName + " NOT SUPPORTED.");
            }

            if (oilFile != null)
            {
                try
                {
                    drawObj = getGtObjectFromOil(oilFile);
                }
                catch (IOException ioe)
                {
                    System.out.println("IOException from getGtObjectFromOil() for file name: " +fileName);
                }
            }

            // Any earlier failure leaves drawObj null, so nothing opens; errors are only printed.
            if (drawObj != null)
            {
                switch (drawType)
                {
                    case DRAW_DIALOG :      // draw in a dialog
                        // Each Draw opens a new dialog; the reference to the previous one is
                        // replaced and that dialog stays open.
                        drawDialog = new GwtDialog(null, "GtViewer Dialog", false, null, drawObj, null);
                        drawDialog.show();
                        break;
                    case DRAW_WIZARD :      // draw in a wizard
                        // Only one wizard at a time: the previous one is disposed before a new one
                        // is made.
                        if (drawWizard != null)
                        {
                            drawWizard.dispose();
                            drawWizard = null;
                        }
                        drawWizard = new GwtWizard(null, "GtViewer Wizard", false, this, drawObj, null, true);
                        drawWizard.show();
                        break;
                    default:
                        // Each Draw opens a separate frame, and its Close disposes only that
                        // frame.
                        drawFrame = new GtObjectDrawFrame(drawObj, null);
                        drawFrame.setVisible(true);
                        break;
                }
            }
        }
    }

    private void setFileName(String fileName)
    {
        // The value comes from the field oilyFileName; the only caller sets that field to the same
        // name first.
        GtAttr textAttr = new GtAttr(GtViewerConstants.GT_VIEWER_FILENAME, new GtValue(oilyFileName));
        mainPanel.setAttr(GtViewerConstants.GT_VIEWER_FILENAME, textAttr);
    }

    private String getFileName()
    {
        String retVal = null;
        GtAttr fileNameAttr = mainPanel.getAttr(GtViewerConstants.GT_VIEWER_FILENAME);
        // A missing attribute yields null, which drawGtObject treats as nothing to draw.
        if (fileNameAttr != null)
        {
            GtValue fValue = fileNameAttr.getValueList().getFirstValue();
            retVal = fValue.getStringValue();
        }
        return retVal;
    }

    private void setDrawType(String type)
    {
        // Labels must match the DISPLAY_AS choices exactly, including case; anything else selects
        // the panel frame.
        if (type.equals("Dialog"))
            drawType = DRAW_DIALOG;
        else if (type.equals("Wizard"))
            drawType = DRAW_WIZARD;
        else
            drawType = DRAW_PANEL;
    }

    private int getDrawType()
    {
        return drawType;
    }

    /**
    * This is the glue that binds the GtObjectViewer tool to the GtObjectPanel gt gui.
    * This method will interpret events taking place in the GtObjectPanel. Here
    * the following can happen:
    *     1) handle when the Browse button has been pressed
    *     2) handle when the Draw button has been pressed
    *     3) handle a change of the display type selection.
    */
    public void gtActionPerformed(GtActionEvent event)
    {
        String command = event.getCommand();
        String name = event.getName();

        // "info_signed_on" events carry no user action and are ignored.
        if (event != null && !command.equals("info_signed_on"))
        {
            if (name.equals(GtViewerConstants.GT_VIEWER_BROWSE))
            {
                oilyFileName = getOilyFileName();   // we need to open a file browser
                setFileName(oilyFileName);
            }
            else if (name.equals(GtViewerConstants.GT_VIEWER_DRAW))
            {
                // The name is read back from the panel's FILENAME attribute, not from
                // oilyFileName.
                drawGtObject(getFileName(), getDrawType());
            }
            else if (name.equals(GtViewerConstants.GT_VIEWER_DISPLAY_AS)&& command.equals("selectionChanged"))
            {
                // For a selection change, the event data is the chosen label string.
                setDrawType((String)event.getData());
            }
        }
    }

    private class OilyFileFilter extends FileFilter
    {

        public boolean accept(File file)
        {
            String fileName = file.getName();

            // Only names ending in ".oily" pass, case-sensitively; directories are rejected as
            // well.
            return fileName.endsWith(".oily");
        }

        public String getDescription()
        {
            return "*.oily";
        }
    }

    public static void main(String[] args)
    {
        String nwTop = null;
        String oilFile = null;

        // "-f <oil>" sets the driving OIL and "-t <dir>" sets the top directory. A flag given as
        // the last argument is ignored, other arguments are skipped, and a repeated flag keeps the
        // last value.
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("-f"))  // OIL file driving the tool
            {
                if (i < args.length-1)   // Ensure we have enough args
                {
                    oilFile = args[++i];
                }
            }
            else if (args[i].equals("-t"))  // Top directory
            {
                if (i < args.length-1)   // Ensure we have enough args
                {
                    nwTop = args[++i];
                }
            }
        }

        // Without -f the bundled gtviewer.oil drives the tool; without -t, nwTop stays null.
        GtObjectViewer objViewer = new GtObjectViewer(nwTop, oilFile);
        objViewer.setVisible(true);
    }
}
