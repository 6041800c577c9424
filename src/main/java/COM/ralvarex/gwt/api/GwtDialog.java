/*
 * Shows modal or modeless Swing dialogs built from a meta object, plus static one-line message,
 * error and question boxes. init builds the JDialog, an optional HTML message label, a
 * GtObjectPanel filled from the instance, and a right-aligned row of button ornaments keyed by
 * name in buttonMap; addActions must run after it because it needs the dialog. Presses of the
 * row's buttons go through buttonPressed, and panel events through gtActionPerformed, to the one
 * listener. Whether a press closes the dialog depends on closeButtons and on whether the listener
 * cancelled the event. The static helpers run JOptionPane on the event thread, parented to the
 * provider's window when it offers one.
 */
package COM.ralvarex.gwt.api;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.components.GActionMenu;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * A dialog that shows a GtObjectPanel drawn from a meta object, with a row of
 * buttons.  Button presses and the panel's events go to the listener, the
 * button name as the command; unless the listener cancels the event, a
 * button among the close buttons closes the dialog.  Buttons among the
 * modified buttons stay disabled until the user changes the data.
 */
public class GwtDialog implements GtActionListener
{
    /**
     * The service provider is the parent window of dialogs and file choosers.
     */
    public interface ModalDialogHack
    {
        /**
         * May return a window or any component inside one; parentWindow accepts both and finds the
         * enclosing window.
         */
        public Component getParentWindow();
    }

    public static final String OK_BUTTON = GtConstants.GTV_OK_BUTTON;
    public static final String CANCEL_BUTTON = GtConstants.GTV_CANCEL_BUTTON;
    public static final String YES_BUTTON = GtConstants.GTV_YES_BUTTON;
    public static final String NO_BUTTON = GtConstants.GTV_NO_BUTTON;
    public static final String RESET_BUTTON = GtConstants.GTV_RESET_BUTTON;
    public static final String HELP_BUTTON = GtConstants.GTV_HELP_BUTTON;
    public static final String CLOSE_BUTTON = "Close";
    public static final String SAVE_BUTTON = "Save";
    public static final String PRINT_BUTTON = "Print";
    public static final String REFRESH_BUTTON = "Refresh";
    public static final String MIGRATE_BUTTON = "Migrate";

    /**
     * Each kind of dialog uses three arrays passed together: all buttons in row order, those that
     * close the dialog, and those kept disabled until the data changes.
     */
    public static final String[] okcanButtons = { OK_BUTTON, CANCEL_BUTTON };
    public static final String[] okcanCloseButtons = { OK_BUTTON, CANCEL_BUTTON };
    public static final String[] okcanModifiedButtons = { OK_BUTTON };
    public static final String[] okrstcanButtons = { OK_BUTTON, RESET_BUTTON, CANCEL_BUTTON };
    public static final String[] okrstcanCloseButtons = { OK_BUTTON, CANCEL_BUTTON };
    public static final String[] okrstcanModifiedButtons = { OK_BUTTON, RESET_BUTTON };
    public static final String[] messageDialogButtons = { OK_BUTTON };

    /** An empty panel description; callers clone it and add their components. */
    public static final GtObject messageDialogMeta = buildMessageDialogMeta();

    /**
     * Set once by init; it parents the dialog and the error boxes.
     */
    private ServiceProvider provider;
    private String message;
    private String[] buttons;
    private String[] closeButtons;
    /**
     * Filled from the constructors' disabledButtons argument; these start disabled and are
     * switched by hasBeenModified.
     */
    private String[] modifiedButtons;
    private String defaultButton;
    private GtActionListener listener;
    /**
     * The object shown at start and shown again on Reset; getObject reads edits into a separate
     * object and does not write into it.
     */
    private GtObject instance;
    private GtObjectPanel panel;
    private JDialog dialog;
    /**
     * Insertion order keeps the row order; relabelling in updateMeta adds a second key for the
     * same button.
     */
    private Map<String, ButtonGtOrnamentDisplay> buttonMap = new LinkedHashMap<String, ButtonGtOrnamentDisplay>();
    /**
     * Set on every button press, and also by a window close, so it holds the most recent button
     * rather than only a closing one.
     */
    private String result;
    /**
     * Stays null until setSize is called; while null, show packs the dialog.
     */
    private Dimension size;

    public GwtDialog(ServiceProvider provider, String title, boolean modal, String message)
    {
        // A message box: one OK button, which is the close button and the default, with no panel
        // and no listener.
        this(provider, title, modal, message, messageDialogButtons, messageDialogButtons, null, OK_BUTTON,
             null, null, null);
    }

    public GwtDialog(ServiceProvider provider, String title, boolean modal, String message,
                     GtObject meta, GtObject instance)
    {
        // OK and Cancel both close the dialog, none starts disabled, and the edited values are
        // read back through getObject.
        this(provider, title, modal, message, okcanButtons, okcanButtons, null, OK_BUTTON, null, meta, instance);
    }

    public GwtDialog(ServiceProvider provider, String title, boolean modal, String message,
                     String[] buttons, String[] closeButtons, String[] disabledButtons, String defaultButton,
                     GtActionListener listener, GtObject meta)
    {
        this(provider, title, modal, message, buttons, closeButtons, disabledButtons, defaultButton, listener,
             meta, null);
    }

    public GwtDialog(ServiceProvider provider, String title, boolean modal, String message,
                     String[] buttons, String[] closeButtons, String[] disabledButtons, String defaultButton,
                     GtActionListener listener, GtObject meta, GtObject instance)
    {
        this(provider, title, modal, message, buttons, closeButtons, disabledButtons, defaultButton, listener,
             meta, instance, null, null, (String) null, (String) null);
    }

    public GwtDialog(ServiceProvider provider, String title, boolean modal, String message,
                     String[] buttons, String[] closeButtons, String[] disabledButtons, String defaultButton,
                     GtActionListener listener, GtObject meta, GtObject instance,
                     BasicAction[] actions, BasicAction[] gtvActions, String preferencesKey, String dialogName)
    {
        // The actions argument is used here; addActions needs the dialog that init has just
        // created.
        init(provider, title, modal, message, buttons, closeButtons, disabledButtons, defaultButton, listener,
             meta, instance, preferencesKey);
        addActions(actions);
    }

    public GwtDialog(ServiceProvider provider, String title, boolean modal, String message,
                     String[] buttons, String[] closeButtons, String[] disabledButtons, String defaultButton,
                     GtActionListener listener, GtObject meta, GtObject instance,
                     BasicAction[] actions, BasicAction[] gtvActions, boolean offerAllCustomControllers,
                     Object controllersToOffer, Object augmentingControllers)
    {
        init(provider, title, modal, message, buttons, closeButtons, disabledButtons, defaultButton, listener,
             meta, instance, null);
        addActions(actions);
    }

    public GwtDialog(ServiceProvider provider, String title, boolean modal, String message,
                     String[] buttons, String[] closeButtons, String[] disabledButtons, String defaultButton,
                     GtActionListener listener, GtObject meta, GtObject instance,
                     BasicAction[] actions, BasicAction[] gtvActions, boolean offerAllCustomControllers,
                     boolean offerAllSourceControllers, Object controllersToOffer, Object augmentingControllers)
    {
        init(provider, title, modal, message, buttons, closeButtons, disabledButtons, defaultButton, listener,
             meta, instance, null);
        addActions(actions);
    }

    public GwtDialog(ServiceProvider provider, String title, Object unknown3, boolean modal, String message,
                     String[] buttons, String[] closeButtons, String[] disabledButtons, String defaultButton,
                     GtActionListener listener, GtObject meta, GtObject instance,
                     BasicAction[] actions, BasicAction[] gtvActions, boolean offerAllCustomControllers,
                     boolean offerAllSourceControllers, Object controllersToOffer, Object augmentingControllers)
    {
        init(provider, title, modal, message, buttons, closeButtons, disabledButtons, defaultButton, listener,
             meta, instance, null);
        addActions(actions);
    }

    /**
     * The dialog's own actions (for example a resource editor's) go in a Tasks menu of the
     * dialog, laid out as their pop-up menu locations say.
     */
    private void addActions(BasicAction[] actions)
    {
        if (actions == null || actions.length == 0)
            return;
        JMenu menu = new JMenu(GwtMenuConstants.GTV_MENU_TASK);
        for (Component c : new GActionMenu(actions).getComponents())
            menu.add(c);
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        dialog.setJMenuBar(bar);
    }

    private void init(ServiceProvider provider, String title, boolean modal, String message,
                      String[] buttons, String[] closeButtons, String[] disabledButtons, String defaultButton,
                      GtActionListener listener, GtObject meta, GtObject instance, String preferencesKey)
    {
        this.provider = provider;
        this.message = message;
        // A null button list becomes empty so the loop below and closedByWindow need no null
        // checks; closeButtons and modifiedButtons may stay null because contains treats null as
        // empty.
        this.buttons = buttons == null ? new String[0] : buttons;
        this.closeButtons = closeButtons;
        this.modifiedButtons = disabledButtons;
        this.defaultButton = defaultButton;
        this.listener = listener;
        this.instance = instance;

        // without a title, the meta's object_display (on top or in its display_desc) names the dialog
        GtAttr oa = title == null && meta != null && meta.getAttrList() != null
            ? meta.getAttrList().findAttr("object_display") : null;
        // Only the first value of object_display is read; a missing or empty value list leaves the
        // caller's title, even if it is null.
        GtValue od = oa == null || oa.getValueList() == null || oa.getValueList().isEmpty() ? null : oa.getValueList().valueAt(0);
        if (od != null && od.getType() == GtValue.GT_ATTRLIST && od.getAttrListValue().getSingleValueForAttr("display_name") != null)
            title = od.getAttrListValue().getSingleValueForAttr("display_name").getStringValue();
        // With a null owner (the provider has no parent window) the dialog is still created, just
        // without an owner window.
        dialog = new JDialog(parentWindow(provider), title);
        dialog.setModal(modal);
        // Closing the window does not hide it directly; closedByWindow runs so the listener sees
        // the close as a Cancel or Close press.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                closedByWindow();
            }
        });

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        if (message != null) {
            // The label text is HTML so that newlines in the message become line breaks.
            JLabel label = new JLabel(toHtml(message));
            label.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
            content.add(label, BorderLayout.NORTH);
        }
        if (meta != null) {
            panel = new GtObjectPanel(meta, provider, preferencesKey);
            if (instance != null)
                panel.displayObject(instance);
            // a listener that reads the dialog's values is told its panel, before the panel's
            // components sign on to it
            if (listener instanceof BasicGtAction)
                ((BasicGtAction) listener).setPanel(panel);
            // The null attribute name subscribes the dialog to events from every component of the
            // panel, so gtActionPerformed can enable the modified buttons.
            panel.addGtActionListener(null, this);
            content.add(panel, BorderLayout.CENTER);
        }

        JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (int i = 0; i < this.buttons.length; i++) {
            final String name = this.buttons[i];
            // a button ornament, as a button of a panel is: listeners test for it
            ButtonGtOrnamentDisplay button = new ButtonGtOrnamentDisplay();
            GtAttrList info = new GtAttrList();
            info.addAttr(new GtAttr("display_name", new GtValue(name)));
            // The ornament gets a display_name equal to the button name, so its label text and its
            // action command start out the same.
            button.init(null, name, info, provider);
            button.getButton().setActionCommand(name);
            button.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    // The command is read from the event, not from the captured name, so a button
                    // relabelled by updateMeta reports its new name.
                    buttonPressed(e.getActionCommand());
                }
            });
            buttonRow.add(button);
            buttonMap.put(name, button);
            // Buttons listed as modified start disabled; a dataChanged or selectionChanged event
            // from the panel enables them.
            if (contains(modifiedButtons, name))
                button.setEnabled(false);
            // Pressing Enter in the dialog presses this button; if no button matches
            // defaultButton, there is no default.
            if (name.equals(defaultButton))
                dialog.getRootPane().setDefaultButton(button.getButton());
        }
        content.add(buttonRow, BorderLayout.SOUTH);
        dialog.setContentPane(content);
    }

    // ------------------------------------------------------------------
    // The dialog

    public void show()
    {
        // A size from setSize wins over packing, so show does not undo an explicit size.
        if (size != null)
            dialog.setSize(size);
        else {
            dialog.pack();
            // a tall form scrolls in a dialog that fits the screen, its scroll bar beside the form
            java.awt.Rectangle screen = dialog.getGraphicsConfiguration().getBounds();
            // The packed height is compared with the screen height minus 50 pixels. For example,
            // with a 1000-pixel screen and a form packed to 1100, 1100 exceeds 950, so the width
            // grows by the look-and-feel scroll bar width and the height is cut to 950.
            int width = dialog.getHeight() > screen.height - 50 ? dialog.getWidth() + UIManager.getInt("ScrollBar.width") : dialog.getWidth();
            dialog.setSize(Math.min(width, screen.width), Math.min(dialog.getHeight(), screen.height - 50));
        }
        // The dialog is centred on its owner, or on the screen when it has none.
        dialog.setLocationRelativeTo(dialog.getOwner());
        // For a modal dialog this call blocks until the dialog is hidden, so getResult can be read
        // right after show returns.
        dialog.setVisible(true);
    }

    public void dispose()
    {
        // Hiding before disposing lets a modal show() return; after dispose, isDisplayable is
        // false, and closedByWindow checks that.
        dialog.setVisible(false);
        dialog.dispose();
    }

    public boolean isVisible()
    {
        return dialog.isVisible();
    }

    public void setSize(Dimension size)
    {
        // The size is also kept for later show calls, which would otherwise pack the dialog again.
        this.size = size;
        dialog.setSize(size);
    }

    public Window getWindow()
    {
        return dialog;
    }

    public GtObjectPanel getPanel()
    {
        return panel;
    }

    /** The name of the button that closed the dialog, or null. */
    public String getResult()
    {
        return result;
    }

    public GtObject getInstance()
    {
        return instance;
    }

    public GtObject getObject(GtObject into)
    {
        // Without a panel the given object comes back unchanged. Otherwise the panel copies its
        // values into it, passing false for the flag.
        return panel == null ? into : panel.getObject(into, false);
    }

    public GtObject getObject(GtObject into, boolean flag)
    {
        return panel == null ? into : panel.getObject(into, flag);
    }

    public void updateMeta(GtAttr metaAttr)
    {
        // A button of the dialog's own row is looked up by the attribute's name; any other name
        // goes on to the panel.
        ButtonGtOrnamentDisplay b = buttonMap.get(metaAttr.getName());
        GtValue v = metaAttr.getValueList() == null || metaAttr.getValueList().isEmpty() ? null : metaAttr.getValueList().valueAt(0);
        GtValue label = v == null || v.getType() != GtValue.GT_ATTRLIST ? null : v.getAttrListValue().getSingleValueForAttr("display_name");
        if (b != null && label != null) {
            // a dialog button relabelled: pressed, it is the button of its new name
            b.getButton().setText(label.toString());
            // The new label also becomes the command and a map key, so presses, getResult and
            // setButtonEnabled all use the new name; the old name still finds the button too.
            b.getButton().setActionCommand(label.toString());
            buttonMap.put(label.toString(), b);
        } else if (panel != null)
            panel.updateMeta(metaAttr);
    }

    public void setButtonEnabled(String button, boolean enabled)
    {
        // Names of the dialog's own buttons are tried first; any other name is treated as a
        // component of the panel and its enabled flag is set there.
        ButtonGtOrnamentDisplay b = buttonMap.get(button);
        if (b != null)
            b.setEnabled(enabled);
        else if (panel != null)
            panel.setFlagForAttrInPanel(button, "enabled", enabled); // a button of the panel
    }

    public void setCloseButtons(String[] buttons)
    {
        closeButtons = buttons;
    }

    /**
     * Marks the data as changed (or not): enables the given button, or all
     * the modified buttons when button is null.
     */
    public void hasBeenModified(boolean modified, String button)
    {
        // A single named button can be switched alone, for example when only Save depends on one
        // field.
        if (button != null) {
            setButtonEnabled(button, modified);
            return;
        }
        // With a null modifiedButtons list this does nothing.
        for (int i = 0; modifiedButtons != null && i < modifiedButtons.length; i++)
            setButtonEnabled(modifiedButtons[i], modified);
    }

    /**
     * Events of the panel: a change enables the modified buttons; every
     * event goes on to the listener.
     */
    /** The listener that the panel's events go on to. */
    public GtActionListener getGtActionListener()
    {
        return listener;
    }

    public void gtActionPerformed(GtActionEvent e)
    {
        // Only these two commands count as changes; every event, changed or not, still goes on to
        // the listener.
        String command = e.getCommand();
        if (command != null && (command.equals("dataChanged") || command.equals("selectionChanged")))
            hasBeenModified(true, null);
        if (listener != null)
            listener.gtActionPerformed(e);
    }

    private void buttonPressed(String name)
    {
        // The button ornament is the event source and the name is its command; listeners may
        // cancel the event to keep the dialog open.
        GtActionEvent e = new GtActionEvent(buttonMap.get(name), name, name, null);
        // Set before the listener runs, so the listener can already read which button was pressed.
        result = name;
        // Reset redraws the original instance and disables the modified buttons again, since the
        // shown data now equals the start state. Without an instance only the buttons are reset.
        if (name.equals(RESET_BUTTON) && panel != null) {
            if (instance != null)
                panel.displayObject(instance);
            hasBeenModified(false, null);
        }
        if (listener != null) {
            try {
                // A RuntimeException from the listener cancels the event and is shown to the user,
                // so a failed OK leaves the dialog open instead of closing it.
                listener.gtActionPerformed(e);
            } catch (RuntimeException ex) {
                e.cancelEvent();
                exceptionDialog(provider, ex);
            }
        }
        // Both conditions are needed: a button not in closeButtons never closes, and a close
        // button closes only if the listener did not cancel.
        if (!e.isCanceled() && contains(closeButtons, name))
            dispose();
    }

    private void closedByWindow()
    {
        // Closing the window acts like Cancel, or like Close when there is no Cancel button. With
        // neither button, or with no listener, the dialog just closes with that result.
        String name = buttonMap.containsKey(CANCEL_BUTTON) ? CANCEL_BUTTON
            : buttonMap.containsKey(CLOSE_BUTTON) ? CLOSE_BUTTON : null;
        if (name == null || listener == null) {
            result = name;
            dispose();
            return;
        }
        buttonPressed(name);
        if (!contains(closeButtons, name) && dialog.isDisplayable() && result == name)
            dispose();
    }

    private static boolean contains(String[] list, String name)
    {
        // A null list or null entries never match, so a null closeButtons means that no button
        // closes the dialog.
        for (int i = 0; list != null && i < list.length; i++)
            if (list[i] != null && list[i].equals(name))
                return true;
        return false;
    }

    private static String toHtml(String text)
    {
        // Text already marked as HTML passes unchanged. Otherwise & is escaped first so that the
        // &lt; made next is not escaped again; for example "a<b\nc" becomes
        // "<html>a&lt;b<br>c</html>".
        if (text.startsWith("<html>"))
            return text;
        return "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
    }

    private static GtObject buildMessageDialogMeta()
    {
        // The nesting is display_desc, then attribute_display, then components, an empty list that
        // the cloning caller fills.
        GtAttrList display = new GtAttrList();
        display.addAttr(new GtAttr("components", new GtValue(new GtAttrList())));
        GtAttrList desc = new GtAttrList();
        desc.addAttr(new GtAttr("attribute_display", new GtValue(display)));
        GtObject meta = new GtObject();
        meta.addAttr(new GtAttr("display_desc", new GtValue(desc)));
        return meta;
    }

    // ------------------------------------------------------------------
    // One-line dialogs

    static Window parentWindow(ServiceProvider provider)
    {
        // Providers without a parent window get null, and JOptionPane then uses its default frame.
        if (provider instanceof ModalDialogHack) {
            Component c = ((ModalDialogHack) provider).getParentWindow();
            if (c instanceof Window)
                return (Window) c;
            if (c != null)
                return SwingUtilities.getWindowAncestor(c);
        }
        return null;
    }

    private static void showOption(final ServiceProvider provider, final Object message, final String title,
                                   final int type)
    {
        Runnable r = new Runnable() {
            public void run()
            {
                JOptionPane.showMessageDialog(parentWindow(provider), message, title, type);
            }
        };
        // Callers may be on any thread; the call does not return until the user dismisses the box.
        runOnEventThread(r);
    }

    private static void runOnEventThread(Runnable r)
    {
        // invokeAndWait may not be called from the event thread itself, so here the task runs
        // directly.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            // An interrupted or failing wait is only logged, so questionDialog then returns its
            // preset NO_BUTTON.
            Debug.println(e);
        }
    }

    public static void messageDialog(ServiceProvider provider, String message)
    {
        // String.valueOf turns a null message into the text "null" rather than failing in toHtml.
        showOption(provider, toHtml(String.valueOf(message)), "Information",
                   JOptionPane.INFORMATION_MESSAGE);
    }

    public static void warningDialog(ServiceProvider provider, String message)
    {
        showOption(provider, toHtml(String.valueOf(message)), "Warning",
                   JOptionPane.WARNING_MESSAGE);
    }

    public static void exceptionDialog(ServiceProvider provider, String message)
    {
        showOption(provider, toHtml(String.valueOf(message)), I18N.JI18N(2902, "Error"),
                   JOptionPane.ERROR_MESSAGE);
    }

    /** Shows the exception's message (its trace goes to the debug log). */
    public static void exceptionDialog(ServiceProvider provider, Throwable e)
    {
        Debug.println(e);
        String text = e.getMessage();
        // An exception with no message is shown by its class name, so the box is never empty.
        if (text == null || text.length() == 0)
            text = e.getClass().getName();
        // The cause's message is added on a second line, unless the exception is a GtException or
        // the cause's message matches the text. For example, a wrapper "Save failed" caused by
        // "Disk full" shows "Save failed\nDisk full".
        if (!(e instanceof GtException) && e.getCause() != null && e.getCause().getMessage() != null
            && !text.equals(e.getCause().getMessage()))
            text = text + "\n" + e.getCause().getMessage();
        exceptionDialog(provider, text);
    }

    public static void systemErrorDialog(ServiceProvider provider, Throwable e)
    {
        Debug.println(e);
        // Unlike exceptionDialog, the box shows the exception's toString, which includes the class
        // name, after a fixed first line.
        showOption(provider, toHtml("A system error occurred:" + "\n" + e),
                   I18N.JI18N(2902, "Error"), JOptionPane.ERROR_MESSAGE);
    }

    /** Asks a yes/no question; returns YES_BUTTON or NO_BUTTON. */
    public static String questionDialog(ServiceProvider provider, String question)
    {
        return questionDialogWithTitle(provider, "Question", question);
    }

    public static String questionDialogWithTitle(final ServiceProvider provider, final String title,
                                                 final String question)
    {
        // The answer is set on the event thread and read here after runOnEventThread has returned;
        // the array lets the inner class write it.
        final String[] answer = { NO_BUTTON };
        runOnEventThread(new Runnable() {
            public void run()
            {
                Object[] options = { YES_BUTTON, NO_BUTTON };
                int n = JOptionPane.showOptionDialog(parentWindow(provider), toHtml(String.valueOf(question)),
                                                     title, JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                // Option 0 is Yes; closing the box returns a negative value, which counts as No.
                answer[0] = n == 0 ? YES_BUTTON : NO_BUTTON;
            }
        });
        return answer[0];
    }

    /**
     * The help of one page of a dialog: the name and help text of each
     * component of the page's meta, as HTML.
     */
    public static String buildHelpForPage(Font font, Object components)
    {
        StringBuilder html = new StringBuilder("<html>");
        // The font family goes into the body style so the help matches the dialog's font; with a
        // null font the default HTML font applies.
        if (font != null)
            html.append("<body style=\"font-family:").append(font.getFamily()).append("\">");
        html.append("<table>");
        if (components instanceof GtAttrList) {
            GtAttrList list = (GtAttrList) components;
            for (int i = 0; i < list.size(); i++) {
                GtAttr attr = list.elementAt(i);
                // Each attribute may carry several component descriptions; only attribute-list
                // values are read, and those without a display_name are skipped.
                for (int j = 0; attr.getValueList() != null && j < attr.getValueList().size(); j++) {
                    GtValue v = attr.getValueList().valueAt(j);
                    if (v.getType() != GtValue.GT_ATTRLIST)
                        continue;
                    GtValue name = v.getAttrListValue().getSingleValueForAttr("display_name");
                    GtValue help = v.getAttrListValue().getSingleValueForAttr("help");
                    if (name == null)
                        continue;
                    // Each component gives one table row with its bold name on the left and its
                    // help text, or nothing, on the right.
                    html.append("<tr><td valign=top><b>").append(name.getStringValue()).append("</b></td><td>")
                        .append(help == null ? "" : help.getStringValue()).append("</td></tr>");
                }
            }
        }
        // Anything other than a GtAttrList yields an empty table, still as valid HTML.
        return html.append("</table></html>").toString();
    }
}
