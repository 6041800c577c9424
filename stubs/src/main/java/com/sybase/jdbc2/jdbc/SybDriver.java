package com.sybase.jdbc2.jdbc;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in (stubs/) for the JDBC driver of the management server's report database, not the
 * real driver. It takes the report engine's URLs, jdbc:sybase:Tds:HOST:PORT/DATABASE, and hands
 * the work on to an H2 database in memory (MSSQLServer mode) that it fills once from a SQL
 * script. The user name it is given is replaced by its own setting; the password goes on to the
 * database, which checks it. In the statements it turns the server's literals that H2 reads
 * otherwise into H2's: hexadecimal string literals (0x616263) into quoted strings, and quoted
 * dates in the English medium style ("Jan 12, 2024, 3:30:32 PM") into ISO dates.
 *
 * Settings, from the stand-in server's file (-Dstandin.settings, default
 * stubs/standin-server.properties), each overridden by -Dstandin.KEY: report.db.user,
 * report.db.password (the database's own account) and report.db.script (the schema and data).
 */
public class SybDriver implements Driver
{
    private static final String PREFIX = "jdbc:sybase:Tds:";
    private static final Pattern HEX = Pattern.compile("0x([0-9a-fA-F]*)");
    private static final Pattern DATE = Pattern.compile(
        "([A-Z][a-z]{2} \\d{1,2}, \\d{4}),?[ \u202f\u00a0](\\d{1,2}:\\d{2}:\\d{2})[ \u202f\u00a0]([AP]M)");

    private static String h2url;

    static {
        try {
            DriverManager.registerDriver(new SybDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        Properties settings = settings();
        String user = settings.getProperty("report.db.user", "report");
        String database = url.substring(url.lastIndexOf('/') + 1);
        synchronized (SybDriver.class) {
            if (h2url == null) {
                String u = "jdbc:h2:mem:" + database + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
                Connection admin = DriverManager.getConnection(u, user,
                    settings.getProperty("report.db.password", ""));
                Statement st = admin.createStatement();
                st.execute("RUNSCRIPT FROM '"
                    + settings.getProperty("report.db.script", "stubs/standin-reports.sql").replace("'", "''") + "'");
                st.close();
                admin.close();
                h2url = u;
            }
        }
        String password = info == null ? null : info.getProperty("password");
        final Connection c = DriverManager.getConnection(h2url, user, password == null ? "" : password);
        return (Connection) wrap(c, Connection.class);
    }

    private static Properties settings()
    {
        Properties p = new Properties();
        String file = System.getProperty("standin.settings", "stubs/standin-server.properties");
        try {
            InputStream in = new FileInputStream(file);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // the defaults and the -D settings
        }
        for (String key : System.getProperties().stringPropertyNames())
            if (key.startsWith("standin.report."))
                p.setProperty(key.substring("standin.".length()), System.getProperty(key));
        return p;
    }

    /**
     * A connection or statement that passes every call on, with the SQL of prepare and execute
     * calls translated, and whose statements are wrapped the same way.
     */
    private static Object wrap(final Object target, Class<?> type)
    {
        return Proxy.newProxyInstance(SybDriver.class.getClassLoader(), new Class<?>[] { type },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
                {
                    String n = m.getName();
                    if (args != null && args.length > 0 && args[0] instanceof String
                        && (n.startsWith("prepare") || n.startsWith("execute") || n.equals("addBatch")))
                        args[0] = translate((String) args[0]);
                    Object r;
                    try {
                        r = m.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (n.equals("createStatement"))
                        return wrap(r, Statement.class);
                    return r;
                }
            });
    }

    /** The statement with the server's hexadecimal and date literals in H2's form. */
    static String translate(String sql)
    {
        StringBuilder out = new StringBuilder(sql.length());
        int i = 0;
        while (i < sql.length()) {
            char ch = sql.charAt(i);
            if (ch == '\'') {
                int end = i + 1;
                while (end < sql.length()) {
                    if (sql.charAt(end) == '\'' && end + 1 < sql.length() && sql.charAt(end + 1) == '\'')
                        end += 2;
                    else if (sql.charAt(end) == '\'')
                        break;
                    else
                        end++;
                }
                String literal = sql.substring(i + 1, Math.min(end, sql.length()));
                out.append('\'').append(isoDate(literal)).append('\'');
                i = end + 1;
                continue;
            }
            Matcher m = HEX.matcher(sql).region(i, sql.length());
            if (ch == '0' && m.lookingAt() && (i == 0 || !Character.isLetterOrDigit(sql.charAt(i - 1)))) {
                out.append('\'').append(hexString(m.group(1)).replace("'", "''")).append('\'');
                i = m.end();
                continue;
            }
            out.append(ch);
            i++;
        }
        return out.toString();
    }

    private static String hexString(String hex)
    {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        try {
            return new String(b, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String isoDate(String literal)
    {
        Matcher m = DATE.matcher(literal);
        if (!m.matches())
            return literal;
        try {
            Date d = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.ENGLISH)
                .parse(m.group(1) + " " + m.group(2) + " " + m.group(3));
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
        } catch (ParseException e) {
            return literal;
        }
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
