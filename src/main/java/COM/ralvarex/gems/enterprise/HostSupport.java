package COM.ralvarex.gems.enterprise;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  Host name resolution helpers.
 */
public class HostSupport {

    /**
     * Matches one octet from 0 to 255. Up to three digits with leading zeros are accepted, so
     * "007" matches and "256" does not.
     */
    protected  static String s_255 = "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

    public static Pattern s_ipaddressQualifierRegex =
        Pattern.compile("^(?:" + s_255 + "\\.){3}" + s_255 + "$");

    /**
     * Group 1 is the first label before the first dot and group 2 is the rest. For example,
     * "alpha.lab.local" gives "alpha" and "lab.local". No whitespace is allowed anywhere.
     */
    protected static Pattern s_fullQualifiedServerPathRegex =
        Pattern.compile("([\\S&&[^\\.]]+)\\.(\\S+)");

    /**
     * Resolve the supplied IP address to the associated host name.
     * Returns the name unchanged if it is not an IP address. Will
     * return the address if a host name can not be obtained.
     * @param serviceProvider the service provider queue.
     * @param address the host address or name.
     *
     * @return the host name or the supplied address if a name could
     *         not be obtained for the address on a lookup.
     */
    public static String getHostNameByAddress(final ServiceProvider
            serviceProvider, final String address) {

        // Names that are not IPv4 addresses are returned without a server call.
        if(isIpAddress(address) == false) return address;

        try {
            String hostName = address;
            final GtObject query = new GtObject();
            query.addAttr(new GtAttr("ipaddress", new GtValue(address)));
            final GtObjectList res =
                    serviceProvider.sendMessage("host/get_hostname_from_addr",
                            query, "host/get_hostname_from_addr");
            // An empty reply leaves the address as the result.
            if(res != null && res.size() > 0) {
                hostName =
                        res.objectAt(0).getAttrList()
                        .getSingleValueForAttr("hostname")
                        .getStringValue();
            }
            return hostName;
        } catch (final Exception e) {
            // A failure is shown in a dialog, and the caller still gets the address.
            GwtDialog.exceptionDialog(serviceProvider, e);
            return address;
        }
    }

    /**
     * Checks whether the value is a dotted IPv4 address.
     * @param s the string representing the host.
     * @return return true if it is an ip address.
     */
    public static boolean isIpAddress(final String s) {
      if(s == null) return false;
      return s_ipaddressQualifierRegex.matcher(s).matches();
    }

    /**
     * A compare function with a name resolution spine.
     *
     *  implemented as a static for NavigationTreePane use.
     *
     * return true if the names are equal, or if the longer one is a
     * qualified name whose first label equals the shorter one.
     */
    public static boolean hostNameCompare(final String name1,
                                          final String name2) {

        // Both names must be non-null.
        final int len1 = name1.length();
        final int len2 = name2.length();

        boolean result = false;
        Matcher svrMatcher = null;

        // Only the longer name is split, so two different names of equal length never match.
        // "alpha" matches "alpha.lab.local", but "alpha.lab" does not match "alpha.dev".
        if(name1.equals(name2)) {
            result = true;
        } else if(len1 > len2) {
            // equality may be just matching the host qualifier.
            svrMatcher = s_fullQualifiedServerPathRegex.matcher(name1);
            if(svrMatcher.matches() == true) {
                if(svrMatcher.group(1).equals(name2)) {
                    result = true;
                } else { result = false; }
            } else {
                result = false;
            }
        } else if(len1 < len2) {
            // equality may be just matching the host qualifier.
            svrMatcher = s_fullQualifiedServerPathRegex.matcher(name2);
            if(svrMatcher.matches() == true) {
                if(svrMatcher.group(1).equals(name1)) {
                    result = true;
                } else { result = false; }
            } else {
                result = false;
            }
        }

        return result;
    }

    public static boolean sameServerNames(final ServiceProvider serviceProvider,
                                          final String svrName1,
                                          final String svrName2)
    throws Exception {

        // Both names are resolved first, so an address and its host name compare equal when the
        // lookup returns that name. Each address costs a server call.
        final String host1 = getHostNameByAddress(serviceProvider, svrName1);
        final String host2 = getHostNameByAddress(serviceProvider, svrName2);

        return hostNameCompare(host1, host2);
    }

}
