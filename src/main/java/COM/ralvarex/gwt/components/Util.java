package COM.ralvarex.gwt.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.oil.ParseOil;
import COM.ralvarex.util.Debug;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Helpers of the console's screens: loading meta objects and icons, reshaping
 * reply objects, and a few platform questions.
 */
public class Util
{
    /** Where icons are looked for: /images/<name>.gif or .png on the class path. */
    private static final String[] ICON_PATTERNS = { "/images/%s.gif", "/images/%s.png", "/%s.gif", "/%s.png" };

    private static ClassLoader alternativeLoader;
    private static Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    // ------------------------------------------------------------------
    // Meta objects

    /**
     * Parses the OIL resource resourceDir/name (for example
     * /oily/gconsole/meta/sadmin_user_fldr_det), looked up through cls and the
     * loader installed by installAlternativeResourceLoader.  Each call
     * returns a new object, which the caller may change.  Returns null when
     * the resource is missing or does not parse.
     */
    public static GtObject getGuiMetaObject(Class<?> cls, String resourceDir, String name)
    {
        String path = resourceDir.endsWith("/") ? resourceDir + name : resourceDir + "/" + name;
        InputStream in = cls.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
        if (in == null && alternativeLoader != null)
            in = alternativeLoader.getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
        if (in == null) {
            Debug.println(0, "meta object not found: " + path);
            return null;
        }
        try {
            return ParseOil.parseObject(in);
        } catch (Exception e) {
            Debug.println(0, "meta object " + path + " does not parse: " + e.getMessage());
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    /** Meta objects of plug-ins are also looked up through loader (a ClassLoader). */
    public static void installAlternativeResourceLoader(Object loader)
    {
        alternativeLoader = loader instanceof ClassLoader ? (ClassLoader) loader : null;
    }

    /** Removes the "table_display" component from a meta object. */
    public static void removeTableDisplayFromMeta(GtObject meta)
    {
        if (meta != null)
            removeAttrDeep(meta.getAttrList(), "table_display");
    }

    private static boolean removeAttrDeep(GtAttrList list, String name)
    {
        for (int i = 0; list != null && i < list.size(); i++) {
            GtAttr attr = list.elementAt(i);
            if (name.equals(attr.getName())) {
                list.removeElementAt(i);
                return true;
            }
            GtValueList values = attr.getValueList();
            for (int j = 0; values != null && j < values.size(); j++) {
                GtValue v = values.valueAt(j);
                if (v.getType() != GtValue.GT_ATTRLIST)
                    continue;
                GtAttrList sub = v.getAttrListValue();
                if (sub.size() == 1 && name.equals(sub.elementAt(0).getName())) {
                    // a component that holds only the table
                    values.removeElementAt(j);
                    return true;
                }
                if (removeAttrDeep(sub, name))
                    return true;
            }
        }
        return false;
    }

    /** Sets the title of the table component named table. */
    public static void patchTableTitle(GtObject meta, String table, String title)
    {
        if (meta == null || title == null)
            return;
        GtAttr attr = meta.getAttrList().findAttr(table);
        if (attr == null || attr.getValueList() == null || attr.getValueList().size() == 0)
            return;
        GtValue v = attr.getValueList().valueAt(0);
        if (v.getType() != GtValue.GT_ATTRLIST)
            return;
        GtAttrList desc = v.getAttrListValue();
        desc.removeAttr(GtConstants.GTA_TITLE);
        desc.addAttr(new GtAttr(GtConstants.GTA_TITLE, new GtValue(title)));
    }

    // ------------------------------------------------------------------
    // Reply objects

    /**
     * One object whose attribute attrName holds the attribute list of each
     * object of the list, as the rows of a table.  An object's meta "id"
     * also goes into its attribute list as "id", the key of its row.
     */
    public static GtObject convertGtObjectListToGtObject(GtObjectList list, String attrName)
    {
        GtAttr rows = new GtAttr(attrName, GtValue.GT_ATTRLIST);
        for (int i = 0; list != null && i < list.size(); i++) {
            GtObject obj = list.objectAt(i);
            GtAttr id = obj.getMetaAttrList() == null ? null : obj.getMetaAttrList().getAttr("id");
            if (id != null && (obj.getAttrList() == null || obj.getAttrList().getAttr("id") == null))
                obj.addAttr(id.makeCopy());
            GtAttrList al = obj.getAttrList();
            rows.addValue(new GtValue(al == null ? new GtAttrList() : al));
        }
        GtObject result = new GtObject();
        result.addAttr(rows);
        return result;
    }

    /** The values of attribute attrName of each object of the list. */
    public static GtValueList convertGtObjectListToGtValueList(GtObjectList list, String attrName)
    {
        GtValueList values = new GtValueList();
        for (int i = 0; list != null && i < list.size(); i++) {
            GtAttrList al = list.objectAt(i).getAttrList();
            GtValueList vl = al == null ? null : al.getValueListForAttr(attrName);
            for (int j = 0; vl != null && j < vl.size(); j++)
                values.addValue(vl.valueAt(j));
        }
        return values;
    }

    /**
     * Throws the error a reply's error object describes (attributes text,
     * severity, reason, errnum, filename, line and next).
     */
    public static void errorObjectToException(GtObject error) throws GtException
    {
        if (error == null)
            return;
        throw toException(error.getAttrList());
    }

    public static GtException toException(GtAttrList al)
    {
        String text = stringOf(al, GtConstants.GTA_TEXT);
        GtException next = null;
        GtValue nv = al == null ? null : al.getSingleValueForAttr(GtConstants.GTA_NEXT_ERROR);
        if (nv != null && nv.getType() == GtValue.GT_ATTRLIST)
            next = toException(nv.getAttrListValue());
        return new GtException(text, intOf(al, GtConstants.GTA_SEVERITY), intOf(al, GtConstants.GTA_REASON),
                               intOf(al, GtConstants.GTA_ERRNUM), -1, stringOf(al, GtConstants.GTA_FILENAME),
                               intOf(al, GtConstants.GTA_LINE), next);
    }

    private static String stringOf(GtAttrList al, String name)
    {
        GtValue v = al == null ? null : al.getSingleValueForAttr(name);
        return v == null ? null : v.toString();
    }

    private static int intOf(GtAttrList al, String name)
    {
        GtValue v = al == null ? null : al.getSingleValueForAttr(name);
        if (v == null)
            return 0;
        try {
            return v.getType() == GtValue.GT_INT ? v.getIntValue() : Integer.parseInt(v.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------
    // User preferences

    /**
     * Stores value under the keys a and b: user preference a holds one
     * attribute per b.
     */
    public static void saveNestedUserPreference(ServiceProvider provider, String a, String b, GtAttrList value)
    {
        GtValueList stored = provider.getUserPref(0, a);
        GtAttrList all = stored != null && stored.size() > 0 && stored.valueAt(0).getType() == GtValue.GT_ATTRLIST
            ? stored.valueAt(0).getAttrListValue() : new GtAttrList();
        all.removeAttr(b);
        if (value != null)
            all.addAttr(new GtAttr(b, new GtValue(value)));
        GtValueList vl = new GtValueList();
        vl.addValue(new GtValue(all));
        provider.setUserPref(0, a, vl);
    }

    public static GtAttrList getNestedUserPreference(ServiceProvider provider, String a, String b)
    {
        GtValueList stored = provider.getUserPref(0, a);
        if (stored == null || stored.size() == 0 || stored.valueAt(0).getType() != GtValue.GT_ATTRLIST)
            return null;
        GtValue v = stored.valueAt(0).getAttrListValue().getSingleValueForAttr(b);
        return v == null || v.getType() != GtValue.GT_ATTRLIST ? null : v.getAttrListValue();
    }

    // ------------------------------------------------------------------
    // Icons

    /**
     * The icon named name (without extension), or null when there is none:
     * a missing icon means no icon.
     */
    public static synchronized ImageIcon getIcon(String name)
    {
        if (name == null)
            return null;
        if (icons.containsKey(name))
            return icons.get(name);
        ImageIcon icon = null;
        for (int i = 0; icon == null && i < ICON_PATTERNS.length; i++) {
            URL url = Util.class.getResource(String.format(ICON_PATTERNS[i], name));
            if (url == null && alternativeLoader != null)
                url = alternativeLoader.getResource(String.format(ICON_PATTERNS[i], name).substring(1));
            if (url != null)
                icon = new ImageIcon(url);
        }
        icons.put(name, icon);
        return icon;
    }

    /** The icon named iconName, looked up beside cls first; null when there is none. */
    public static ImageIcon getImageIcon(Class<?> cls, String iconName)
    {
        if (iconName == null)
            return null;
        URL url = cls == null ? null : cls.getResource(iconName);
        if (url == null && cls != null)
            url = cls.getResource(iconName + ".gif");
        return url != null ? new ImageIcon(url) : getIcon(iconName);
    }

    public static void initIconButton(JButton button, String icon, String text, String tooltip)
    {
        ImageIcon image = getIcon(icon);
        if (image != null)
            button.setIcon(image);
        else
            button.setText(text);
        button.setToolTipText(tooltip != null ? tooltip : text);
    }

    // ------------------------------------------------------------------
    // Platform

    public static boolean isWindows()
    {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    public static String getLocalHostname()
    {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (Exception e) {
            return "localhost";
        }
    }

    /** The name of a day of the week, 0 for Sunday. */
    public static String getDayOfWeek(int day)
    {
        String[] names = new DateFormatSymbols().getWeekdays();
        int index = day % 7 + 1;
        return index >= 1 && index < names.length ? names[index] : "";
    }

    /** True for a dotted IPv4 address or an IPv6 address. */
    public static boolean isValidIPAddress(String address)
    {
        if (address == null || address.length() == 0)
            return false;
        if (address.indexOf(':') >= 0)
            return address.matches("[0-9a-fA-F:.]+") && address.indexOf(":::") < 0;
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4)
            return false;
        for (int i = 0; i < 4; i++) {
            if (!parts[i].matches("[0-9]{1,3}") || Integer.parseInt(parts[i]) > 255)
                return false;
        }
        return true;
    }

    /** The jar files of the class path whose names contain part. */
    public static String[] getJarNamesInClassLoader(String part)
    {
        List<String> names = new ArrayList<String>();
        ClassLoader loader = Util.class.getClassLoader();
        if (loader instanceof URLClassLoader) {
            URL[] urls = ((URLClassLoader) loader).getURLs();
            for (int i = 0; i < urls.length; i++)
                if (urls[i].getPath().endsWith(".jar") && urls[i].getPath().contains(part))
                    names.add(urls[i].getPath());
        } else {
            String[] entries = System.getProperty("java.class.path", "").split(File.pathSeparator);
            for (int i = 0; i < entries.length; i++)
                if (entries[i].endsWith(".jar") && new File(entries[i]).getName().contains(part))
                    names.add(entries[i]);
        }
        return names.toArray(new String[names.size()]);
    }
}
