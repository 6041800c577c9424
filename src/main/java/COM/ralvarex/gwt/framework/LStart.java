/*
 * Launches the console: main takes server, port and user from up to three arguments, then, on the
 * Swing event thread, installs the look and feel and shows LoginDialog. The dialog's OK button
 * runs login, which connects on a worker thread and hands the outcome back to the event thread. On
 * success the dialog is disposed, the login banner action runs and the main window opens; on
 * failure the dialog stays for another try. Cancel or the close box disposes the dialog and, since
 * main sets LMainWindow.exitWithLastWindow, ends the JVM.
 */
package COM.ralvarex.gwt.framework;

import COM.ralvarex.gems.sadmin.LoginBannerAction;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtSession;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.framework.laf.LJGoodiesCustomLookAndFeel;
import COM.ralvarex.util.Debug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Starts the console: java COM.ralvarex.gwt.framework.LStart [server [port [user]]].
 * A login dialog, filled with the arguments, asks for the password; after
 * the login the console's main window opens with the default product.
 */
public class LStart
{
    public static void main(String[] args)
    {
        final String server = args.length > 0 ? args[0] : "localhost";
        final int port = args.length > 1 ? Integer.parseInt(args[1]) : GtProtocol.GT_CS_PORT;
        final String user = args.length > 2 ? args[2] : "administrator";
        // Set before any window exists; cancel reads it to decide whether dismissing the login
        // also ends the process.
        LMainWindow.exitWithLastWindow = true;
        // Swing components are built and shown on the event dispatch thread, not on the main
        // thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // A failing look and feel is only logged; the dialog still opens with whatever
                // look and feel is current.
                try {
                    new LJGoodiesCustomLookAndFeel(null, null, null).setLookAndFeel();
                } catch (Exception e) {
                    Debug.println(0, "look and feel: " + e);
                }
                new LoginDialog(server, port, user).setVisible(true);
            }
        });
    }

    /**
     * Asks for server, port, user and password and logs in.  A refused
     * login shows the reason and the dialog stays for another try.
     */
    public static class LoginDialog extends JDialog
    {
        /**
         * Filled from the constructor arguments and read again at each login attempt, so the user
         * may edit them between tries.
         */
        private JTextField serverField;
        private JTextField portField;
        private JTextField userField;
        private JPasswordField passwordField = new JPasswordField(16);
        private JLabel status = new JLabel(" ");
        private JButton okButton = new JButton(GwtDialog.OK_BUTTON);
        private JButton cancelButton = new JButton(GwtDialog.CANCEL_BUTTON);

        public LoginDialog(String server, int port, String user)
        {
            setTitle("Login");
            serverField = new JTextField(server, 16);
            portField = new JTextField(String.valueOf(port), 6);
            userField = new JTextField(user, 16);
            passwordField.setName("password");
            okButton.setName("login");

            JPanel fields = new JPanel(new GridBagLayout());
            fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
            addRow(fields, 0, "Server:", serverField);
            addRow(fields, 1, "Port:", portField);
            addRow(fields, 2, "User name:", userField);
            addRow(fields, 3, "Password:", passwordField);

            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(okButton);
            buttons.add(cancelButton);
            status.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
            JPanel south = new JPanel(new BorderLayout());
            south.add(status, BorderLayout.NORTH);
            south.add(buttons, BorderLayout.SOUTH);

            getContentPane().add(fields, BorderLayout.CENTER);
            getContentPane().add(south, BorderLayout.SOUTH);
            // Enter in any field triggers OK, and therefore login.
            getRootPane().setDefaultButton(okButton);
            // The close box does nothing by itself; the listener below routes it through cancel,
            // so closing and Cancel behave alike.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e)
                {
                    cancel();
                }
            });
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    login();
                }
            });
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    cancel();
                }
            });
            // pack sizes the dialog to its rows before the null argument centres it on the screen.
            pack();
            setLocationRelativeTo(null);
        }

        /**
         * Puts the label in the row's first column and the field in column 1; only the field fills
         * horizontally and takes the extra width (weightx 1), so widening the dialog widens the
         * fields.
         */
        private static void addRow(JPanel panel, int row, String label, java.awt.Component field)
        {
            GridBagConstraints c = new GridBagConstraints();
            c.gridy = row;
            c.insets = new Insets(3, 3, 3, 3);
            c.anchor = GridBagConstraints.WEST;
            panel.add(new JLabel(label), c);
            c.gridx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            panel.add(field, c);
        }

        /**
         * Also reached from the close box; with exitWithLastWindow true, as main sets it,
         * cancelling ends the JVM with status 0.
         */
        private void cancel()
        {
            dispose();
            if (LMainWindow.exitWithLastWindow)
                System.exit(0);
        }

        /** Logs in on a worker thread; the main window opens on success. */
        private void login()
        {
            // All field values are read here on the event thread, and the worker thread gets only
            // these final copies.
            final String server = serverField.getText().trim();
            final String user = userField.getText().trim();
            final String password = new String(passwordField.getPassword());
            final int port;
            // A non-numeric port stops here with a status message and no connection attempt; the
            // OK button stays enabled.
            try {
                port = Integer.parseInt(portField.getText().trim());
            } catch (NumberFormatException e) {
                status.setText("The port must be a number.");
                return;
            }
            // OK is disabled while the attempt runs so a second login cannot start; it is
            // re-enabled on the event thread whichever way the attempt ends, and Cancel stays
            // usable throughout.
            okButton.setEnabled(false);
            status.setText("Connecting to " + server + "...");
            // connect may block on the network, so it runs off the event thread to keep the dialog
            // responsive.
            new Thread("login") {
                public void run()
                {
                    final GwtClientConnection connection = new GwtClientConnection(server, port);
                    String error;
                    try {
                        int code = connection.connect(user, password);
                        // error stays null only for SESSION_ERR_SUCCESS; any other code becomes a
                        // readable message through loginError.
                        error = code == GtSession.SESSION_ERR_SUCCESS ? null : loginError(code);
                    } catch (Exception e) {
                        // An exception from the constructor or from connect is shown as its
                        // message, or as toString when the message is null.
                        error = e.getMessage() != null ? e.getMessage() : e.toString();
                    }
                    final String message = error;
                    // Swing state is touched only back on the event thread; message carries the
                    // outcome, with null meaning success.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run()
                        {
                            okButton.setEnabled(true);
                            if (message != null) {
                                status.setText("Login failed.");
                                GwtDialog.exceptionDialog(null, "Login" + ": " + message);
                                // The password is cleared and focused for the retry, while server,
                                // port and user keep their values.
                                passwordField.setText("");
                                passwordField.requestFocusInWindow();
                                return;
                            }
                            // On success the dialog goes away before the banner and the main
                            // window appear, and both get the connection through the same service
                            // provider.
                            dispose();
                            LServiceProvider provider = new LServiceProvider(connection, server);
                            // the server's login banner, when it has one, is accepted first
                            LoginBannerAction banner = new LoginBannerAction();
                            banner.setServiceProvider(provider);
                            banner.performAction(null);
                            LMainWindow.open(null, provider, null, null, null, null, null);
                        }
                    });
                }
            }.start();
        }

        /**
         * Only SESSION_ERR_CALLBACK gets its own text; every other non-success code is reported as
         * a bad user name or password.
         */
        private static String loginError(int code)
        {
            if (code == GtSession.SESSION_ERR_CALLBACK)
                return "The server's callback connection could not be set up.";
            return "The user name or the password is not valid.";
        }
    }
}
