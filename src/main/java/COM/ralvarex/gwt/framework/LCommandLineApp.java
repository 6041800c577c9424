package COM.ralvarex.gwt.framework;

import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtSession;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;

import java.io.Console;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Base of a command-line program of the console: it reads the options, logs in to the
 * management server and gives the subclass the service provider.
 *
 * An option is "-x" (its name) or "--long" (its long name) followed by its arguments, the
 * words up to the next option. A flag (type Boolean) takes none, other options one; an
 * extended option takes a sub-option name and then that sub-option's arguments (a Date
 * sub-option one or two: from and to). Options the definitions do not know yet stay
 * preparsed, so a subclass may add definitions and call parseCommandLine again.
 *
 * Common options: -s server, -p port, -u user, -P password (asked for when missing),
 * -D debug level, -h help.
 */
public abstract class LCommandLineApp
{
    protected ServiceProvider provider;
    protected Vector preparsedArgs = new Vector();
    protected Hashtable<String, CommandLineArgument> argumentDefinitions;
    private Hashtable<String, Object> parsedArgs = new Hashtable<String, Object>();

    public LCommandLineApp()
    {
    }

    /**
     * A named value of the command line.
     */
    public static class BaseCommandLineArgument
    {
        public String argName;
        public Class<?> argType;
        public String help;

        public BaseCommandLineArgument(String name, Class<?> type, String help)
        {
            this.argName = name;
            this.argType = type;
            this.help = help;
        }
    }

    /**
     * An option: its name, its long name and whether the program needs it.
     */
    public static class CommandLineArgument extends BaseCommandLineArgument
    {
        public String longName;
        public boolean required;

        public CommandLineArgument(String name, String longName, Class<?> type, String help, boolean required)
        {
            super(name, type, help);
            this.longName = longName;
            this.required = required;
        }
    }

    /**
     * An option whose first argument names one of its sub-options.
     */
    public static class ExtendedCommandLineArgument extends CommandLineArgument
    {
        public Hashtable<String, BaseCommandLineArgument> extendedArgs;

        public ExtendedCommandLineArgument(String name, String longName, String help,
                                           Hashtable<String, BaseCommandLineArgument> extendedArgs)
        {
            super(name, longName, String.class, help, false);
            this.extendedArgs = extendedArgs;
        }
    }

    /**
     * An option as it was given and not yet matched to a definition.
     */
    public static class PreparsedCommandLineArgument
    {
        public String arg;
        public Vector arguments = new Vector();

        public PreparsedCommandLineArgument(String arg)
        {
            this.arg = arg;
        }

        public String toString()
        {
            return "-" + arg + " " + arguments;
        }
    }

    public String getProgramName()
    {
        return getClass().getName();
    }

    /**
     * The options of the program; a subclass adds its own to the common ones.
     */
    public Hashtable<String, CommandLineArgument> getArgumentDefinition()
    {
        Hashtable<String, CommandLineArgument> defs = new Hashtable<String, CommandLineArgument>();
        defs.put("s", new CommandLineArgument("s", "server", String.class,
            "The management server (default localhost)", false));
        defs.put("p", new CommandLineArgument("p", "port", Integer.class,
            "The management server's port (default 1970)", false));
        defs.put("u", new CommandLineArgument("u", "user", String.class,
            "The user name to log in with", false));
        defs.put("P", new CommandLineArgument("P", "password", String.class,
            "The password (asked for when not given)", false));
        defs.put("D", new CommandLineArgument("D", "debug", Integer.class,
            "The debug level", false));
        defs.put("h", new CommandLineArgument("h", "help", Boolean.class,
            "Prints this help", false));
        return defs;
    }

    /**
     * Reads the options and logs in. A missing required option is an error, or with -h the
     * help and the end of the program; a program without required options ends at -h with its
     * help (one with them handles -h itself once they are read).
     */
    public void initialize(String[] args) throws Exception
    {
        argumentDefinitions = getArgumentDefinition();
        preparse(args);
        parseCommandLine();

        Integer level = (Integer) getOpt("D", null);
        if (level != null)
            Debug.level = level.intValue();

        List<String> names = new ArrayList<String>(argumentDefinitions.keySet());
        Collections.sort(names);
        boolean anyRequired = false;
        for (String name : names) {
            CommandLineArgument def = argumentDefinitions.get(name);
            anyRequired |= def.required;
            if (def.required && getOpt(name, null) == null) {
                if (getFlag("h")) {
                    printHelpString();
                    System.exit(0);
                }
                throw new Exception(GstMessageFormat.format("Missing option -{0}",
                    new Object[] { name }));
            }
        }
        if (!anyRequired && getFlag("h")) {
            printHelpString();
            System.exit(0);
        }
        login();
    }

    private void login() throws Exception
    {
        String server = (String) getOpt("s", "localhost");
        int port = ((Integer) getOpt("p", Integer.valueOf(GtProtocol.GT_CS_PORT))).intValue();
        String user = (String) getOpt("u", System.getProperty("user.name"));
        String password = (String) getOpt("P", null);
        if (password == null) {
            Console console = System.console();
            if (console == null)
                throw new Exception("No password given (option -P)");
            char[] pw = console.readPassword("Password: ");
            password = pw == null ? "" : new String(pw);
        }
        GwtClientConnection connection = new GwtClientConnection(server, port);
        int code = connection.connect(user, password);
        if (code != GtSession.SESSION_ERR_SUCCESS)
            throw new Exception(GstMessageFormat.format(
                "Login to {0} as {1} failed: the user name or the password is not valid",
                new Object[] { server, user }));
        provider = new LServiceProvider(connection, server);
    }

    private void preparse(String[] args)
    {
        PreparsedCommandLineArgument current = null;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.startsWith("--") && a.length() > 2) {
                current = new PreparsedCommandLineArgument(shortName(a.substring(2)));
                preparsedArgs.addElement(current);
            } else if (a.startsWith("-") && a.length() > 1 && !Character.isDigit(a.charAt(1))) {
                current = new PreparsedCommandLineArgument(a.substring(1));
                preparsedArgs.addElement(current);
            } else {
                if (current == null) {
                    current = new PreparsedCommandLineArgument(a);
                    preparsedArgs.addElement(current);
                } else {
                    current.arguments.addElement(a);
                }
            }
        }
    }

    private String shortName(String longName)
    {
        for (CommandLineArgument def : argumentDefinitions.values())
            if (longName.equals(def.longName))
                return def.argName;
        return longName;
    }

    /**
     * Takes the preparsed options that match a definition; the others stay preparsed.
     */
    public void parseCommandLine() throws Exception
    {
        for (int i = 0; i < preparsedArgs.size(); ) {
            PreparsedCommandLineArgument pca = (PreparsedCommandLineArgument) preparsedArgs.elementAt(i);
            CommandLineArgument def = argumentDefinitions.get(pca.arg);
            if (def == null) {
                i++;
                continue;
            }
            if (def instanceof ExtendedCommandLineArgument) {
                BaseCommandLineArgument sub = pca.arguments.size() == 0 ? null
                    : ((ExtendedCommandLineArgument) def).extendedArgs.get(pca.arguments.elementAt(0));
                if (sub == null) {
                    i++;
                    continue;
                }
                List<String> values = new ArrayList<String>();
                for (int j = 1; j < pca.arguments.size(); j++)
                    values.add((String) pca.arguments.elementAt(j));
                parsedArgs.put(sub.argName, convert("-" + pca.arg + " " + sub.argName, sub.argType, values));
            } else {
                List<String> values = new ArrayList<String>();
                for (int j = 0; j < pca.arguments.size(); j++)
                    values.add((String) pca.arguments.elementAt(j));
                parsedArgs.put(def.argName, convert("-" + def.argName, def.argType, values));
            }
            preparsedArgs.removeElementAt(i);
        }
    }

    private Object convert(String option, Class<?> type, List<String> values) throws Exception
    {
        if (type == Boolean.class) {
            if (values.size() != 0)
                throw new Exception(GstMessageFormat.format("Option {0} takes no value",
                    new Object[] { option }));
            return Boolean.TRUE;
        }
        int max = type == Date.class ? 2 : 1;
        if (values.size() == 0 || values.size() > max)
            throw new Exception(GstMessageFormat.format("Option {0} needs {1} value(s)",
                new Object[] { option, type == Date.class ? "1-2" : "1" }));
        if (type == Integer.class) {
            try {
                return Integer.valueOf(values.get(0));
            } catch (NumberFormatException e) {
                throw new Exception(GstMessageFormat.format("Option {0} needs a number: {1}",
                    new Object[] { option, values.get(0) }));
            }
        }
        if (type == Date.class) {
            Object[] dates = new Object[values.size()];
            for (int i = 0; i < dates.length; i++)
                dates[i] = parseDate(values.get(i));
            return dates;
        }
        return values.get(0);
    }

    /**
     * A date in the local style or as yyyy-MM-dd [HH:mm[:ss]]; other text (a relative date)
     * stays a string.
     */
    private static Object parseDate(String s)
    {
        DateFormat[] formats = {
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm"),
            new SimpleDateFormat("yyyy-MM-dd"),
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT),
            DateFormat.getDateInstance(DateFormat.SHORT),
            DateFormat.getDateInstance(DateFormat.MEDIUM)
        };
        for (int i = 0; i < formats.length; i++) {
            try {
                formats[i].setLenient(false);
                return formats[i].parse(s);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return s;
    }

    /**
     * The value of an option (or of a sub-option, by its name), or defaultValue.
     */
    public Object getOpt(String name, Object defaultValue)
    {
        Object v = parsedArgs.get(name);
        return v == null ? defaultValue : v;
    }

    public boolean getFlag(String name)
    {
        return Boolean.TRUE.equals(parsedArgs.get(name));
    }

    public void dumpPreparsedCommandLine()
    {
        for (int i = 0; i < preparsedArgs.size(); i++)
            System.out.println("preparsed: " + preparsedArgs.elementAt(i));
    }

    public void dumpParsedCommandLine()
    {
        for (String name : parsedArgs.keySet()) {
            Object v = parsedArgs.get(name);
            if (name.equals("P"))
                v = "****";
            System.out.println("parsed: " + name + " = "
                + (v instanceof Object[] ? java.util.Arrays.asList((Object[]) v) : v));
        }
    }

    /**
     * Prints the usage: one line an option, then the sub-options of an extended option.
     */
    public void printHelpString()
    {
        System.out.println(GstMessageFormat.format("usage: {0} [options]",
            new Object[] { getProgramName() }));
        List<String> names = new ArrayList<String>(argumentDefinitions.keySet());
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        for (String name : names) {
            CommandLineArgument def = argumentDefinitions.get(name);
            String value = def.argType == Boolean.class ? "" : " <" + def.longName + ">";
            System.out.println("  -" + def.argName + ", --" + def.longName + value
                + (def.required ? " (" + "required" + ")" : ""));
            System.out.println("        " + def.help);
            if (def instanceof ExtendedCommandLineArgument) {
                Hashtable<String, BaseCommandLineArgument> ext = ((ExtendedCommandLineArgument) def).extendedArgs;
                List<String> subs = new ArrayList<String>(ext.keySet());
                Collections.sort(subs);
                for (String sub : subs) {
                    BaseCommandLineArgument s = ext.get(sub);
                    System.out.println("    -" + def.argName + " \"" + s.argName + "\" <"
                        + s.argType.getSimpleName() + ">: " + s.help);
                }
            }
        }
    }
}
