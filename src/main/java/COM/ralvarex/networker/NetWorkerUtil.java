/*
 * Static helpers for a management console that talks to a backup server: they build query objects,
 * send them through a ServiceProvider, a RapResourceNode or the remote agent API, and reshape the
 * replies into domain attributes, maps and strings. Other helpers edit UI metadata objects in
 * place, adding browse controls, flags and default values to attribute descriptions. A long run of
 * version checks compares the provider's integer version property with fixed thresholds.
 * Application information lines of the form KEY=VALUE are parsed into option lists and rebuilt
 * from them. Further helpers parse policy/workflow names, IP addresses, hex strings and time
 * periods. No mutable state is shared; the only field is the NEWLINE separator, and pairs such as
 * getNDMPBackuptypes with isTBBSupported, or convertNDMPOptionsToAppInfo with
 * getNonNDMPPropertiesFromAppInfo, work on the same formats.
 */
package COM.ralvarex.networker;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetWorkerUtil {
	/**
	 * Separator that ends each KEY=VALUE line the app-info builders emit, and also the split point
	 * in convertActions, so changing it changes both formats at once.
	 */
	public static final String NEWLINE = "\n";
	
    /**
     * Returns list of resource names for the given resource type and the server name.
     */
	public static GtObjectList getResourceNames(ServiceProvider	clientConnection,
												String serverName,
												String resourceType) throws Exception {
		// Build the get_resource_name query
		GtObject query = new GtObject();
		// The request carries only the server name and the resource type, and the reply list is
		// returned unchanged, so a null or empty reply reaches the caller as it came.
		query.addAttr( new GtAttr( "server_name", new GtValue( serverName )));
		query.addAttr( new GtAttr( "type", new GtValue( resourceType ) ) );
		
		GtObjectList res = clientConnection.sendMessage( "networker/get_resource_names", query, "networker/get_resource_names" );
		return res;
	    }

	/**
	 * This method is being used to add a complete GtAttr object into the attr_desc object
	 * of the attribute specified by the given param
	 * 
	 */
	public static void updateMetaForAttribute( GtObject meta,
			String attrName, GtAttr newAttribute ) {
		// Expects the meta to hold an attr_desc attribute whose value is an attribute list keyed
		// by attribute name; each entry's value is itself a list, and that list receives
		// newAttribute. A missing attr_desc fails on this line, while an unknown attrName leaves
		// the meta untouched.
		GtAttrList attributesAll = meta.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue();
		// extracting the description of the given attribute
		GtValue value = attributesAll.getSingleValueForAttr(attrName);
		if( value != null ) {
			value.getAttrListValue().addAttr(newAttribute);
		}
	}
	/**
	 * This method is being used when we set some value in combobox and according to that selected value
	 * the behaviour of attributes will be changed.
	 * 
	 * @param metaInfo
	 * @param sel_data
	 * @return int: index of the given value in the "data"/domain attr
	 */
	public static int getDialogIndex( GtObject metaInfo, String sel_data  ) {
		// Returns -1 when attr_desc, its data entry or the domain list is missing, or when no
		// domain value matches. Example: a domain of Full, Incr, Skip with sel_data Incr yields 1.
		// The first match wins, so duplicates report the lowest index.
		int index = -1;
		GtAttrList attributeDesc = null;
		GtValue val ;
		val = metaInfo.getAttrList().getSingleValueForAttr("attr_desc");
		if (val != null )
			attributeDesc = val.getAttrListValue();
		if (attributeDesc == null )
			return index;
		GtValue val_domain = attributeDesc.getSingleValueForAttr("data");
		if (val_domain == null )
			return index;
		if (val_domain != null )
			attributeDesc = val.getAttrListValue();
		GtAttrList alst = val_domain.getAttrListValue();
		GtValueList val_list = alst.getValueListForAttr("domain"); 
		if (val_list != null) {
			for( int i = 0, n = val_list.size(); i < n; i++ ) {
				// The comparison is exact and case-sensitive, and sel_data must not be null
				// because equals is invoked on it.
				if( sel_data.equals(( val_list.valueAt(i)).getStringValue()) ) {
					// this is the index we need to return
					index = i;
					break;
				}
		   }		
	   }
	  return index;
	}


	/**
	 * Restricts the pool query to the two clone pool types by passing one pool type attribute that
	 * holds both values. Only names are requested, there is no device-count filtering, and the
	 * automatic-selection entry comes first.
	 */
	public static GtAttr getClonePoolDomain(ServiceProvider clientConnection, String serverName) throws Exception {
		GtValueList poolTypes = new GtValueList();
		
		poolTypes.add( new GtValue( "Backup Clone" ) );
		poolTypes.add( new GtValue( "Archive Clone" ) );
		
		GtAttr poolTypeAttr = new GtAttr( "pool type");
		poolTypeAttr.addValueList( poolTypes );
		
		return getPoolDomain(clientConnection, serverName, true, Arrays.asList(poolTypeAttr), null, false);
	}
	
	/**
	 * Returns a domain attribute holding names of the enabled pools matching the given
	 * pool type attributes.
	 *
	 * @param serverName the name of the server
	 * @param addAutoSelection should be true if the automatic selection entry is to be added first
	 * @param poolTypeAttrList attributes added to the pool query, e.g. one with a value list
	 * 						   containing one or more wanted pool types
	 * @param wantedAttrsList list of additional attributes to be returned
	 * 						  besides the pool name (may be null)
	 * @param filterDevicesToCountOne should be true if only pools with exactly one
	 * 								  device are to be returned
	 */
	public static GtAttr getPoolDomain(ServiceProvider clientConnection,
									   String serverName,
									   boolean addAutoSelection,
									   List<GtAttr> poolTypeAttrList,
									   List<GtAttr> wantedAttrsList,
									   boolean filterDevicesToCountOne) throws Exception {
		// The result is always a fresh domain attribute. With addAutoSelection its first value is
		// the automatic-selection constant, followed by pool names in reply order.
		GtAttr poolDomain = null;
		
		GtValueList poolList = new GtValueList();
		if (addAutoSelection)
			poolList.add( new GtValue( NetWorkerConstants.GTV_AUTOMATIC_SELECTION ) );
				
		// Build the query object
		GtObject query = new GtObject();
		query.addAttr( new GtAttr( "server_name", new GtValue( serverName )));
		
		GtAttrList queryAttrs = new GtAttrList();
		// Only enabled pool resources are matched. Every caller-supplied attribute is added as an
		// extra query condition, so poolTypeAttrList must not be null; an empty list just adds no
		// condition.
		queryAttrs.addAttr( new GtAttr( "type", new GtValue( "NSR pool" ) ) );
		queryAttrs.addAttr( new GtAttr( "enabled", new GtValue( "Yes" ) ) );
		for (int i = 0; i < poolTypeAttrList.size(); i++) {
			queryAttrs.addAttr( poolTypeAttrList.get(i) );
		}
		
		query.addAttr( new GtAttr( "query_attributes",  new GtValue( queryAttrs ) ) );
		
    	GtAttrList wantedAttrs = new GtAttrList();
    	// The name is always requested because the loop below reads it from each reply object;
    	// extra wanted attributes are appended after it.
    	wantedAttrs.addAttr( new GtAttr( "name" ) );
    	if (wantedAttrsList != null)
			for (GtAttr attr : wantedAttrsList) {
				wantedAttrs.addAttr( attr );
			}
    	
    	query.addAttr( new GtAttr( "wanted_attributes", new GtValue( wantedAttrs ) ) );
		
		GtObjectList res = clientConnection.sendMessage( "networker/query_resources", query, "networker/query_resources" );
		
		// A null or empty reply still yields a domain attribute, holding at most the
		// automatic-selection entry.
		if ( res != null ) {
			if (res.size() > 0) {
				for( int i = 0; i < res.size(); i++ ) {
					GtAttrList al = res.objectAt(i).getAttrList();
					String pool = al.getSingleValueForAttr( "name" ).getStringValue();
					
					// With filterDevicesToCountOne, a pool is kept only if its devices attribute
					// has exactly one value. Pools whose devices attribute is missing or has zero
					// or several values are skipped; for example, devices [d1] is kept and [d1,
					// d2] is dropped.
					if (filterDevicesToCountOne) {
						GtValueList poolDev = al.getValueListForAttr( "devices" );
						if (poolDev != null && poolDev.size() == 1)
							poolList.addValue( new GtValue( pool ) );
					}
					else
						poolList.addValue( new GtValue( pool ) );
				}
			}
		}

		poolDomain = new GtAttr( "domain" );
		poolDomain.addValueList( poolList );
		return poolDomain;
	}
	
	/**
	 * Returns the copy from makeCopy renamed with a leading asterisk, so name becomes *name. This
	 * method does not rename the argument itself, and attr must not be null.
	 */
	public static GtAttr mediaDBAttrName(GtAttr attr) {
		GtAttr ret = attr.makeCopy();
		ret.setName("*" + attr.getName());
		return ret;
	}
	
	/**
	 * Check whether supplied provider is connected to server that is
	 * Keystone or later.
	 */
	public static boolean isKeystone(ServiceProvider provider) {
    	// Reads the provider's version property, which must be a non-null Integer or the cast or
    	// unboxing throws. A null provider gives false; otherwise the result is true from 7300 up.
    	if (provider != null) {
	    	int ver = ((Integer)provider.getProperty("version")).intValue();
    		if (ver >= 7300)
    			return true;
    	}
		return false;
	}
	
	/**
	 * Adds showFiltersDefault=Yes to the attribute list held by the General entry of the meta, but
	 * only when that list exists and is non-empty. The same meta object, possibly null, is
	 * returned in every case, so calls can be chained.
	 */
	public static GtObject addShowFiltersAttribute(GtObject meta) {
		 // make the filters visible by default
		 if (meta != null) {
			 GtAttrList attrList = meta.getAttrList();
			 GtValue value = (attrList == null || attrList.isEmpty()) ? null
					 : attrList.findSingleValueForAttr("General");
			 GtAttrList list = (value == null) ? null : value.getAttrListValue();
			 if (list != null && !list.isEmpty()) {
				 list.addAttr(new GtAttr("showFiltersDefault", new GtValue("Yes")));
			 }
		 }
		
		return meta;
	}
	/**
	 * Same pattern as isKeystone with threshold 7420: a null provider gives false, and the version
	 * property must be a non-null Integer.
	 */
	public static boolean isNW742(ServiceProvider provider) {
		if (provider != null) {
			int ver = ((Integer) provider.getProperty("version")).intValue();
			if (ver >= 7420)
				return true;
		}
		return false;
	}

	// by default check for  7.5 and above
	public static boolean isNW75(ServiceProvider provider) {
		if (provider != null) {
			int ver = ((Integer) provider.getProperty("version")).intValue();
			// Each check from here down is a plain lower bound on the same integer, so a newer
			// threshold implies all older ones except where values are excluded below.
			if (ver >= 7500)
				return true;
		}
		return false;
	}
	
	
	// by default check for  7.6 and above
		public static boolean isNW76(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 7600)
					return true;
			}
			return false;
		}

		// by default check for  7.6.1 and above
		public static boolean isNW761(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 7610)
					return true;
			}
			return false;
		}

		// by default check for  7.6.2 and above
		public static boolean isNW762(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 7620)
					return true;
			}
			return false;
		}

		// by default check for  8.0 and above
		public static boolean isNW80(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 8000)
					return true;
			}
			return false;
		}
		
		// by default check for  8.1 and above
		public static boolean isNW81(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 8100)
					return true;
			}
			return false;
		}
		
		// by default check for  8.1.1.0 and above
		public static boolean isNW811(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 8110)
					return true;
			}
			return false;
		}
		
		// by default check for  8.2 and above
		public static boolean isNW82(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 8200)
					return true;
			}
			return false;
		}
		//by deault check for 9.0 and above.
		public static boolean isNW90(ServiceProvider provider) {
		if (provider != null) {
			int ver = ((Integer) provider.getProperty("version")).intValue();
			// Unlike isNW91 and the later 9.x checks, this has no exclusion of 9500 and 9501, so
			// those two versions count as at least 9000 here and in isNW901.
			if (ver >= 9000)
				return true;
			}
			return false;
		}
		//by deault check for 9.0.1 and above.
		public static boolean isNW901(ServiceProvider provider) {
		if (provider != null) {
			int ver = ((Integer) provider.getProperty("version")).intValue();
			if (ver >= 9010)
				return true;
			}
			return false;
		}

		//by deault check for 9.1
		public static boolean isNW91(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				// Values 9500 and 9501 pass the threshold but are excluded. isNW9050 is true for
				// exactly those two, so a version of 9500 makes isNW91 false and isNW9050 true.
				if (ver >= 9100 && ver != 9500 && ver != 9501)
					return true;
			 }
			return false;
		}
		
		public static boolean isNW9050(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				// Exact match on the two values that the 9.1, 9.1.1, 9.2 and 9.2.1 checks exclude.
				if (ver == 9500 || ver == 9501)
					return true;
			 }
			return false;
		}
		
		//by default check for 9.1.1
		public static boolean isNW911(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 9110 && ver != 9500 && ver != 9501)
					return true;
			}
			return false;
		}
		//by deault check for 9.2
		public static boolean isNW92(ServiceProvider provider){
			if(provider != null){
				int ver = ((Integer)provider.getProperty("version")).intValue() ;
				if(ver >= 9200 && ver != 9500 && ver != 9501)
					return true;
			}
			return false;
		}
		//by default check for 9.2.1
		public static boolean isNW921(ServiceProvider provider){
			if(provider != null){
				int ver = ((Integer)provider.getProperty("version")).intValue() ;
				if(ver >= 9210 && ver != 9500 && ver != 9501)
					return true;
			}
			return false;
		}
		//by default check for 9.3
		public static boolean isNW93(ServiceProvider provider){
			if(provider != null){
				int ver = ((Integer)provider.getProperty("version")).intValue() ;
				// From here the thresholds are five-digit values, so any version in the 9xxx
				// range, including 9500, is below all of them.
				if(ver >= 18000)
					return true;
			}
			return false;
		}
		public static boolean isNW99(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 18200)
					return true;
			}
			return false;
		}
		public static boolean isNW191(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 19100)
					return true;
			}
			return false;
		}
		
		public static boolean isNW1911(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 19110)
					return true;
			}
			return false;
		}
		
		public static boolean isNW192(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 19200)
					return true;
			}
			return false;
		}
		
		public static boolean isNW193(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 19300)
					return true;
			}
			return false;
		}
		
		public static boolean isNW194(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 19400)
					return true;
			}
			return false;
		}
		public static boolean isNW195(ServiceProvider provider) {
			if (provider != null) {
				int ver = ((Integer) provider.getProperty("version")).intValue();
				if (ver >= 19500)
					return true;
			}
			return false;
		}
		/**
		 * Rewrites the save set attribute's display description: the first value of its value list
		 * is an attribute list that gets its control renamed and gains a custom package, browse
		 * button text, a browse icon and a checkboxes flag. A null meta or attribute list is
		 * ignored. When the list exists it must contain a save set attribute, because that
		 * attribute's value list is read without a check.
		 */
		public static void addBrowseToSaveset(GtObject metaObj) {
			if (metaObj == null)
				return;
			
			GtAttrList al = metaObj.getAttrList();
			if (al != null) {
				GtAttr attr = al.findAttr("save set");
				GtValueList vl = attr.getValueList();
				if (vl != null) {
					al = vl.getFirstValue().getAttrListValue();
	
					// control
					attr = al.findAttr("control");
					if (attr != null) {
						// Only the first value of the existing control entry is overwritten, so
						// the editor named here replaces whatever control the meta declared; no
						// control entry is added if none exists.
						attr.getValueList().getFirstValue().setStringValue("RemoteSaveset");
					}
	
					// custom package
					GtAttr custom = new GtAttr("custom_package");
					custom.addValue(new GtValue("COM.ralvarex.networker.remote."));
					al.addAttr(custom);
	
					// Custom Browse button text
					GtAttr attrtext = new GtAttr("browse_button_name");
					attrtext.addValue(new GtValue(GtConstants.GTV_BROWSE));
					al.addAttr(attrtext);
	
					GtAttr icon = new GtAttr("browse_image");
					icon.addValue(new GtValue("i_browse_24"));
					al.addAttr(icon);
	
					// flags
					GtAttr flags = new GtAttr("flags");
					flags.addValue(new GtValue("checkboxes"));
					al.addAttr(flags);
	
				}
			}
	
		}
		
		/**
		 * Returns the save set attribute's value list, or null when the instance has no attribute
		 * list or no such attribute; instance itself must not be null.
		 */
		public static GtValueList getSavesets(GtObject instance) {
			GtAttrList al = instance.getAttrList();
			if ( al != null )
			{
				GtAttr attr = al.findAttr("save set");
				if (attr != null)
				{
					return attr.getValueList();
				}
			}
			return null;
		}
		
		/**
		 * Returns the client NW version as a String, by querying the given client's
		 * NSRLA resource
		 */
		public static String getClientNWVersion(RapResourceNode node, String clientName) {
			
			// first check whether client name is not null or empty
			if ( clientName == null || clientName.isEmpty() ) {
				return null;
			}
			else {
	
					// Only the version attribute is requested, as a string, from the client's
					// local-agent resource, using the fixed query arguments shown.
					GtAttrList showList = new GtAttrList();
					showList.addAttr(new GtAttr("NetWorker version", new GtValue("string")));
					GtObjectList res = null;
					
					try{
						res = node.performRapQuery(clientName, "390113", "1", "NSRLA", null, "networker/query_resources", showList);
						
						if (res == null || res.size() <= 0) {
							return null;
						}
						// Only the first reply object and its first version value are used; an
						// empty value list yields null. Any exception thrown by the query or by
						// these reads is printed through Debug and also yields null.
						GtValueList vl = res.objectAt(0).getAttrList().getAttr("NetWorker version").getValueList();
						if (vl == null || vl.size() <= 0) {
							return null;
						}
						return vl.getFirstValue().getStringValue();
						
					}
					catch(Exception e) {
						Debug.println(e);
						return null;
					}
			}
		}
		
		// check if the hostname(IPv4/IPv6) resolves to some host.
		// If the server gives no answer the host is treated as valid;
		// a failing request marks it as invalid.
		public static boolean isValidHost(RapResourceNode node, String name) {
			GtValue val = null;
			boolean valid = true;
			try {
				// Build the is_host_valid query
				GtObject query = new GtObject();
				query.addAttr( new GtAttr( "hostname", new GtValue(name)));
				GtObjectList res = node.getServiceProvider().sendMessage( "networker/is_valid_host", query, "networker/is_valid_host" );
				// Only the first reply object is read; if it has no is_valid_host value, valid
				// keeps its true default.
				if( res != null && res.size() > 0 ) {
					val = res.objectAt(0).getAttrList().getSingleValueForAttr("is_valid_host");
					if ( val != null )
						valid = val.getBooleanValue();
				}
				}catch(Exception e) {
					// Any failure, whether in sending or in reading the boolean, reports the host
					// as invalid, which is the opposite of the empty-reply case.
					valid = false;
				}
			return valid;
		}
		
		/**
		 * Builds a string domain from values in array order, wraps it in an attribute list, and
		 * passes it to the panel's updateMeta under fullName. values must not be null; an empty
		 * array gives an empty domain.
		 */
		public static void updateValuesForComboBox(GwtWizard wizard, String fullName, String [] values) {
			
			
			GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
			for (int i=0; i < values.length; i++) {
				domain.addValue(new GtValue(values[i]));
			}
			GtAttrList al = new GtAttrList();
			al.addAttr(domain);
			wizard.getPanel().updateMeta(new GtAttr(fullName, new GtValue(al)));
		}
		
		public static void setSplitpane( GtObject meta, int dividerLocation )
		{
			// On screens at most 1000 pixels high, set the divider location to the given value.
			if(SelectionManager.screenSize.height <= 1000)
			{
				// Get the attribute display attribute containing the divider location attribute of the dpp.
				GtAttr dppAttrDisp = meta.getAttrList().findAttr("attribute_display");
				// Expects an attribute_display attribute whose first value is an attribute list.
				// Both are read without null checks, so on small screens the meta must contain
				// them.
				GtAttrList list = dppAttrDisp.getValueList().get(0).getAttrListValue();
				// Get the divider location attribute.
				GtAttr dividerLocationAttr = list.getAttr("divider_location");
				if(dividerLocationAttr != null)
				{
					GtValueList dividerLocationList = dividerLocationAttr.getValueList();
					if(dividerLocationList != null)
					{
						// Clearing before adding leaves exactly one value, the given location. If
						// the divider attribute or its value list is missing, nothing changes.
						dividerLocationList.removeAllElements();
						dividerLocationList.add(new GtValue(dividerLocation));
					}
				}
			}
		}

		/**
		 * Sends a remote agent message of this type to the current server through the agent named
		 * in the call. The type list repeats the message type and adds BASE_DATE, whereas the
		 * host-info and NAS queries below list only the message type.
		 */
		public static GtObjectList queryForNDMPBackupType(RemoteCommunicationApiImpl remoteCommApi, RapResourceNode node) throws Exception {
			GtObject query = new GtObject();
			query.addAttr( new GtAttr( "message type", new GtValue("ndmp get backuptypes"))); 
			GtArrayList<String> type = new GtArrayList<String>();
			type.addElement("ndmp get backuptypes");
			type.addElement("BASE_DATE");
			GtObjectList result = remoteCommApi.sendRemoteAgentMessage(node.getServiceProvider().getCurrentServer(), "nsrfsra", query, type);
	        return result;
		}

		public static GtObjectList queryForNDMPServerAndHostInfo(RemoteCommunicationApiImpl remoteCommApi, RapResourceNode node) throws Exception {
			GtObject query = new GtObject();
			query.addAttr( new GtAttr( "message type", new GtValue("ndmp get server and host info")));
			GtArrayList<String> type = new GtArrayList<String>();
			type.addElement("ndmp get server and host info");
			GtObjectList result = remoteCommApi.sendRemoteAgentMessage(node.getServiceProvider().getCurrentServer(), "nsrfsra", query, type);
	        return result;
		}
		
		public static GtObjectList queryForNASDeviceInfo(RemoteCommunicationApiImpl remoteCommApi, RapResourceNode node) throws Exception {
			GtObject query = new GtObject();
			query.addAttr( new GtAttr( "message type", new GtValue("nas snap device info")));
			GtArrayList<String> type = new GtArrayList<String>();
			type.addElement("nas snap device info");
			GtObjectList result = remoteCommApi.sendRemoteAgentMessage(node.getServiceProvider().getCurrentServer(), "nsrfsra", query, type);
	        return result;
		}
		
		/**
		 * Carries the given save sets as a string-typed attribute next to the message type; the
		 * list is added as passed, in the caller's order.
		 */
		public static GtObjectList queryForNASDeviceReplicationInfo(RemoteCommunicationApiImpl remoteCommApi, RapResourceNode node, GtValueList saveSets) throws Exception {
			GtObject query = new GtObject();
			query.addAttr( new GtAttr( "message type", new GtValue("nas snap replication info")));
			GtArrayList<String> type = new GtArrayList<String>();
			type.addElement("nas snap replication info");
			
			GtAttr attr = new GtAttr( "NAS save set", GtValue.GT_STRING);
			attr.addValueList(saveSets);
			query.addAttr(attr);
			
			GtObjectList result = remoteCommApi.sendRemoteAgentMessage(node.getServiceProvider().getCurrentServer(), "nsrfsra", query, type);
	        return result;
		}
		   
		/**
		 * Groups env_variable values by each object's name value. Repeated names append to the
		 * same list, so a type listed three times yields a three-element list, and duplicate
		 * variables are kept. A null input gives an empty map. Keys are GtValue objects, so
		 * lookups depend on GtValue equality and hashing.
		 */
		public static Map<GtValue, List<GtValue>> getNDMPBackuptypes(GtObjectList backupTypeList) {
			Map<GtValue, List<GtValue>> backupTypeMap = new HashMap<GtValue, List<GtValue>>();
			if(backupTypeList != null) {
				Iterator<GtObject> objects = backupTypeList.iterator();
				while (objects.hasNext()) {
					GtAttrList attrList = objects.next().getAttrList();
					GtValue backupType = attrList.getSingleValueForAttr("name");
					GtValue envVariable = attrList.getSingleValueForAttr("env_variable");
					if(!backupTypeMap.containsKey(backupType))
						backupTypeMap.put(backupType, new ArrayList<GtValue>());
					backupTypeMap.get(backupType).add(envVariable);
				}
			}
			return backupTypeMap;
		}
	
		/**
		 * A product name equal to the fixed constant is supported regardless of the map. Otherwise
		 * the backup type string is wrapped in a new GtValue and looked up, and support requires
		 * its environment list to contain BASE_DATE. A type missing from the map is unsupported,
		 * and backupTypeMap must not be null on that path.
		 */
		public static boolean isTBBSupported(String productName, String backupType, Map<GtValue, List<GtValue>> backupTypeMap) {
			boolean isSupported = false;
			
			if (productName != null && productName.equals("CELERRA")) {
				isSupported = true;
			}
			else {
				GtValue key = new GtValue(backupType);
				if(backupTypeMap.containsKey(key) && backupTypeMap.get(key).contains(new GtValue("BASE_DATE")))
					isSupported = true;
			}
	
			return  isSupported;
		}
		
		/**
		 * Turns KEY=VALUE app-info lines into option constants for HIST, UPDATE, DIRECT and
		 * USE_TBB_IF_AVAILABLE when the value is Y or YES in any letter case. Keys are
		 * case-sensitive after trimming: ' HIST = yes ' adds the history option, while 'hist=Y'
		 * adds nothing. A null or empty list gives an empty result.
		 */
		public static List<String> getNDMPPropertiesFromAppInfo(GtValueList appInfoProperties) {
			List<String> options = new ArrayList<String>();
			if (appInfoProperties != null && !appInfoProperties.isEmpty()) {
				Iterator<GtValue> valueIterator = appInfoProperties.iterator();
				while (valueIterator.hasNext()) {
					String keyValue = valueIterator.next().getStringValue();
					// split drops trailing empty strings, so 'HIST=' yields one token and is
					// skipped, just as 'A=B=C' with three tokens is. Only lines with exactly one
					// equals sign and a non-empty value count.
					String[] tokens = keyValue.split("=");
					if(tokens.length != 2)
						continue;
					String property = tokens[0].trim();
					String value = tokens[1].trim();
					
					// BUTYPE is read by getBackupTypeFromPropertiesFromAppInfo instead. Other
					// unknown keys are ignored here and kept by getNonNDMPPropertiesFromAppInfo.
					if(property.equals("BUTYPE")) {
						continue;
					}
					else if(property.equals("HIST")) {
						if(value.toUpperCase().equals("Y") || value.toUpperCase().equals("YES")) 
							options.add(NetWorkerConstants.GTV_HIST);
					}
					else if(property.equals("UPDATE")) {
						if(value.toUpperCase().equals("Y") || value.toUpperCase().equals("YES"))
							options.add(NetWorkerConstants.GTV_UPDATE);
					}
					else if(property.equals("DIRECT")) {
						if(value.toUpperCase().equals("Y") || value.toUpperCase().equals("YES"))
							options.add(NetWorkerConstants.GTV_DIRECT);
					}
					else if (property.equals("USE_TBB_IF_AVAILABLE")) {
						if(value.toUpperCase().equals("Y") || value.toUpperCase().equals("YES")) 
							options.add(NetWorkerConstants.GTV_USE_TBB);
					}
				}
			}
				
			return options;
		}

		/**
		 * Keeps every two-token KEY=VALUE line whose trimmed key is not one of the six managed
		 * keys, copied untrimmed and each followed by NEWLINE, so the managed keys can be
		 * regenerated by convertNDMPOptionsToAppInfo. Unlike getNDMPPropertiesFromAppInfo, this
		 * requires a non-null list. Lines that fail the two-token test are dropped, not copied.
		 */
		public static StringBuilder getNonNDMPPropertiesFromAppInfo(GtValueList appInfoProperties) {
			StringBuilder builder = new StringBuilder();
			Iterator<GtValue> valueIterator = appInfoProperties.iterator();
			while (valueIterator.hasNext()) {
				String keyValue = valueIterator.next().getStringValue();
				String[] tokens = keyValue.split("=");
				if(tokens.length != 2)
					continue;
				String property = tokens[0].trim();
				if(property.equals("BUTYPE") || property.equals("HIST") || property.equals("UPDATE") ||
						property.equals("DIRECT") || property.equals("USE_TBB_IF_AVAILABLE") || property.equals("ATTEMPT_TBB"))
					continue;
				else 
					builder.append(keyValue).append(NEWLINE);
			}
			return builder;
		}
		
		/**
		 * Returns the trimmed value of the first BUTYPE line that has exactly one '=', or null if
		 * there is none; later BUTYPE lines are ignored. Example: ' BUTYPE = dump ' gives dump.
		 * The list must not be null.
		 */
		public static String getBackupTypeFromPropertiesFromAppInfo(GtValueList appInfoProperties) {
			String bktype = null;
			Iterator<GtValue> valueIterator = appInfoProperties.iterator();
			while (valueIterator.hasNext()) {
				String keyValue = valueIterator.next().getStringValue();
				String[] tokens = keyValue.split("=");
				if(tokens.length != 2)
					continue;
				String property = tokens[0].trim();
				if(property.equals("BUTYPE")) {
					bktype = tokens[1].trim();
					break;
				}
			}
			return bktype;
		}

		/**
		 * Each of the four flags is written as Y or N, so a non-empty list always produces at
		 * least four lines. ATTEMPT_TBB=Y is added only when TBB use is selected but
		 * isTBBSupported is false. Example: HIST and USE_TBB with isTBBSupported false give
		 * HIST=Y, UPDATE=N, DIRECT=N, USE_TBB_IF_AVAILABLE=Y, ATTEMPT_TBB=Y, each ending in
		 * NEWLINE.
		 */
		public static StringBuilder convertNDMPOptionsToAppInfo(GtValueList valueList, boolean isTBBSupported) {
			StringBuilder builder = new StringBuilder();
			// A null or empty list returns an empty builder rather than four =N lines, so no flag
			// is written at all.
			if(valueList == null || valueList.isEmpty())
				return builder;
			
			if(valueList.contains(new GtValue(NetWorkerConstants.GTV_HIST)))
				builder.append("HIST").append("=Y").append(NEWLINE);
			else
				builder.append("HIST").append("=N").append(NEWLINE);
	
			if(valueList.contains(new GtValue(NetWorkerConstants.GTV_UPDATE)))
				builder.append("UPDATE").append("=Y").append(NEWLINE);
			else
				builder.append("UPDATE").append("=N").append(NEWLINE);
			
			if(valueList.contains(new GtValue(NetWorkerConstants.GTV_DIRECT)))
				builder.append("DIRECT").append("=Y").append(NEWLINE);
			else
				builder.append("DIRECT").append("=N").append(NEWLINE);
			
			if(valueList.contains(new GtValue(NetWorkerConstants.GTV_USE_TBB))) {
				builder.append("USE_TBB_IF_AVAILABLE").append("=Y").append(NEWLINE);
				if (!isTBBSupported) {
					builder.append("ATTEMPT_TBB").append("=Y").append(NEWLINE);
				}
			}
			else {
				builder.append("USE_TBB_IF_AVAILABLE").append("=N").append(NEWLINE);
			}
			
			return builder;
		}
		
		
	  public static String getDestinationClientFromWizardData(GtAttr wizardData) {
		  if(wizardData == null)
			  return null;
		  
		  // Walks from the first value's attribute list to its wizard_base entry and then to the
		  // destination client value. wizardData must have a first value; a missing wizard_base or
		  // destination client entry yields null.
		  GtValue val = wizardData.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("wizard_base");
		  if(val == null)
			  return null;
		  
		  GtValue destVal = val.getAttrListValue().getSingleValueForAttr("destination client");
		  if(destVal == null)
			  return null;
		  
		  return destVal.getStringValue();
	  }
	  
	  public static String getDestinationClientFromWizardData(String wizardData) {
		  final String DESTINATION_CLIENT_STRING = "string \"destination client\" = \"";
		  final String END_QUOTE = "\"";
		  
		  if(wizardData == null)
			  return null;
		  
		  String dest = null;
		  // Finds the first occurrence of the literal prefix and returns the text up to the next
		  // double quote. Example: string "destination client" = "hostA"; gives hostA. A missing
		  // prefix or closing quote gives null, and an empty quoted value gives an empty string.
		  int idx = wizardData.indexOf(DESTINATION_CLIENT_STRING);
		  if(idx != -1) {
			  int idxStart = idx + DESTINATION_CLIENT_STRING.length();
			  int idxEnd = wizardData.indexOf(END_QUOTE, idxStart);
			  if(idxEnd != -1) {
				  dest = wizardData.substring(idxStart, idxEnd);
			  }
		  }
		  
		  return dest;
	  }
	  
	  /**
	   * Wraps the result of getDomainForResourceType in a string-typed domain attribute, so the
	   * same duplicate removal and error handling apply.
	   */
	  public static GtAttr getDomainAttrForResourceType(NetWorkerResourceNode node, String type, GtAttrList filters) {
	        GtAttr attr = new GtAttr("domain", GtValue.GT_STRING);
		    GtValueList valueList = getDomainForResourceType(node, type, filters);
		    attr.addValueList(valueList);
		    return attr;
	    }
	  
	  /**
	   * Queries resources of the given type with the filters, asking only for names, and keeps
	   * each name once in reply order, using GtValue equality to spot duplicates. On any exception
	   * an error dialog is shown and the names collected so far, possibly none, are returned.
	   */
	  public static GtValueList getDomainForResourceType(NetWorkerResourceNode node, String type, GtAttrList filters) {
			GtValueList valueList = new GtValueList();
			try {  
				GtAttrList showList = new GtAttrList();
				showList.addAttr( new GtAttr( "name", new GtValue( "string" ) ) );
	            GtObjectList res = node.performRapQuery(type, filters, "networker/query_resources", showList);
	            // res is used without a null check; a null reply raises an exception inside the
	            // try, which ends in the dialog.
	            for (int i = 0; i < res.size(); i++) {
	            	GtObject obj = res.objectAt(i);
	            	GtValue name = obj.getAttrList().getSingleValueForAttr("name"); 
	            	if(!valueList.contains(name))
	            		valueList.addValue(name);
	            }

	        } catch (Exception e) {
	            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
	        }
	        return valueList;
		}
	  
	/**
	 * The display and internal forms differ only in the separator: policy Gold with workflow Daily
	 * gives Gold-Daily here and Gold/Daily from getPolicyWorkflowName. The parsers below work on
	 * the slash form.
	 */
	public static String getPolicyWorkflowDisplayName(String workflowName, String policyName) {
		return policyName + "-" + workflowName;
	}

    public static String getPolicyWorkflowName(String workflowName, String policyName) {
		return policyName + "/" + workflowName;
	}

	/**
	 * Converts each internal value to its display form. Values without a slash, or with a null
	 * string, are skipped, so the result can be shorter than the input.
	 */
	public static GtValueList getDisplayPolicyWorkflowList(GtValueList internalValList) {
		GtValueList displayList = new GtValueList();
		if (internalValList != null) {
			for (int i = 0; i < internalValList.size(); i++) {
				GtValue displayValue = getDisplayPolicyWorkflowValue(internalValList.elementAt(i));
				if (displayValue != null) {
					displayList.add(displayValue);
				}
			}
		}
		return displayList;
	}

	/**
	 * Replaces only the first slash, so Gold/Daily/Extra becomes Gold-Daily/Extra. When there is
	 * no slash it returns null rather than the original value, and internalVal itself must not be
	 * null.
	 */
	public static GtValue getDisplayPolicyWorkflowValue(GtValue internalVal) {
		String internalValStr = internalVal.getStringValue();
		if ((internalValStr != null) && (internalValStr.contains("/"))) {
			String displayValStr = internalValStr.replaceFirst("/", "-");
			return new GtValue(displayValStr);
		}

		return null;
	}

	/**
	 * Returns the text before the first slash, for example Gold for Gold/Daily. Null, empty or
	 * slash-free names give null, and a leading slash gives an empty policy name.
	 */
	public static String getPolicyNameFromPolicyWorkflowName(String policyWorkflowName) {
		if (policyWorkflowName != null && !policyWorkflowName.equals("") && policyWorkflowName.contains("/"))
			return (policyWorkflowName.substring(0, policyWorkflowName.indexOf('/')));
		else 
			return null;
	}
	
	/**
	 * Returns everything after the first slash, so Gold/Daily/Extra yields Daily/Extra; null,
	 * empty or slash-free input gives null.
	 */
	public static String getWorkflowNameFromPolicyWorkflowName(String policyWorkflowName) {
		if (policyWorkflowName != null && !policyWorkflowName.equals("") && policyWorkflowName.contains("/"))
			return (policyWorkflowName.substring(policyWorkflowName.indexOf('/') + 1));
		else 
			return null;
	}
	  
	/**
	 * Asks the client's local-agent resource for its name, OS and version, and copies the first
	 * value of each into a new list. Returns null when the query returns nothing or fails;
	 * failures show an error dialog unless ignoreErrors is set. Any exception while reading the
	 * three attributes from the first reply object goes to the same catch.
	 */
	public static GtAttrList getClientInfoFromLocalAgent(RapResourceNode node, String name, boolean ignoreErrors) {
		GtAttrList al = null;
		GtValue val = null;	
		GtObjectList res = null;
		
		try {	
			
			GtAttrList showList = new GtAttrList();
			showList.addAttr(new GtAttr("name", new GtValue("string")));
			showList.addAttr(new GtAttr("OS", new GtValue("string")));
			showList.addAttr(new GtAttr("NetWorker version", new GtValue("string")));
			res = node.performRapQuery(name, "390113", "1", "NSRLA", null, "networker/query_resources", showList );
			if ((res != null) && (res.size() > 0)) {
				al = new GtAttrList();			
				val = res.objectAt(0).getAttrList().getAttr("OS").getValueList().getFirstValue();			
				if (val != null)
					al.addAttr(new GtAttr("OS", val.makeCopy()));

				val = res.objectAt(0).getAttrList().getAttr("NetWorker version").getValueList().getFirstValue();			
				if (val != null)
					al.addAttr(new GtAttr("NetWorker version", val.makeCopy()));
				
				val = res.objectAt(0).getAttrList().getAttr("name").getValueList().getFirstValue();
				if (val != null) {
					al.addAttr(new GtAttr("name", val.makeCopy()));
				}
			}
		}
		catch(Exception e) {
			if(!ignoreErrors)
				GwtDialog.exceptionDialog(node.getServiceProvider(),e);
		}
		return al;	
	}

	public static boolean hasTokenExpired (GtException ex) {
		final int AUTHCERR_TOKEN_EXPIRED = 8;
		// Counts as an expired token if the message contains the fragment shown, or if the reason
		// is the authentication error type with error number 8. && binds tighter than ||, so these
		// are two separate alternatives. The fragment omits the first letter so either
		// capitalization matches.
		if (ex.getMessage().contains("ecurity token has expired") || 
			ex.getReason() == GtException.GT_RC_ERRTYPE_AUTHC && ex.getNumber() == AUTHCERR_TOKEN_EXPIRED) {
			return true;
		}
		return false;
	}
	
	// find the storage node matching the currently connected server;
	// returns null if none matches
	public static GtValue findServerStorageNode(RapResourceNode node, GtValueList vl) {
		// A null or empty list returns null at once, without any server call.
		if( vl == null || vl.size() == 0 )
			return null;

		// Get the hostname by ip address of the currently connected server
		String serverHost = HostSupport.getHostNameByAddress(node.getServiceProvider(),
				 node.getServiceProvider().getCurrentServer());

		// The first match attempt uses the host name resolved from the connected server's address;
		// the fallback below runs only if that finds nothing.
		GtValue stNode = ClientConfigWizard.searchSNs(node.getServiceProvider(), vl, serverHost);
		if( stNode == null ) {
			// just in case the server part of the SN does not match the name
			// of the actual server, query this name from NSR server instance
			try {
				GtAttrList showList = new GtAttrList();
				showList.addAttr( new GtAttr( "name", new GtValue( "string" ) ) );

				// Uses the name of the first server resource returned. Any failure in this
				// fallback is swallowed, and the method then returns whatever stNode holds, null
				// if nothing matched.
				GtObjectList res= node.performRapQuery( "NSR", new GtAttrList(), "networker/query_resources", showList );

				if (res != null && res.size() > 0)
				{
					String nsrServer = res.objectAt(0).getAttrList().getSingleValueForAttr("name").getStringValue();
					stNode = ClientConfigWizard.searchSNs(node.getServiceProvider(), vl, nsrServer);
				}
			} catch ( Exception e) {
			}
		}
		return stNode;

	}

	/**
	 * Moves src's application information entries into dst; for a shared key the src value wins.
	 * The key is the text before the first '='. Example: dst A=1, B=2 and src B=3, C=4 give dst
	 * A=1, B=3, C=4. If dst has no such attribute or no value list, the whole src attribute is
	 * moved over. Either way src loses the attribute.
	 */
	public static void mergeAppInfoAttributeLists(GtAttrList dst, GtAttrList src)
	{
		GtAttr api = src.getAttr("application information");
		if(api != null) {
			src.remove(api);  // first remove this attribute so the subsequent merge code wont work on itself
			GtAttr dapi = dst.getAttr("application information");
			if(dapi != null && dapi.getValueList() != null) {
				// do the merge
				for(int i=0;i<api.getValueList().size();i++) {
					String kv = api.getValueList().valueAt(i).getStringValue();
					String[] tokens = kv.split("=");
					// A line without '=' is keyed by its whole text, and for each source entry
					// only the first destination entry with the same key is removed.
					if(tokens != null && tokens.length > 0) {
						// Remove this key (kv) from the destination list if it exists
						for(int j=0;j<dapi.getValueList().size();j++) {
							String dkv = dapi.getValueList().valueAt(j).getStringValue();
							String[] dtokens = dkv.split("=");
							if(dtokens != null && dtokens.length > 0) {
								if(tokens[0].equals(dtokens[0])) {
									// Remove this token..otherwise we will have duplicates of the same key in the merged list.
									dapi.getValueList().remove(j); 
									break;
								}
							}
						}
						// The entry is appended after the removal, so a replaced key moves to the
						// end of the destination list.
						dapi.getValueList().add(api.getValueList().valueAt(i));
					}
				}
			}
			else {
				dst.addAttr(api);
			}
		}
	}

	/**
	 * For each given name, removes the first application information entry whose key before '='
	 * equals it; later entries with the same key stay. The loop stops early once every name has
	 * been matched.
	 */
	public static void deleteAppInfoAttributes(GtAttrList al,String...names) {
		GtAttr attr = al.getAttr("application information");
		if(attr != null && names != null) {
			HashSet<String> set = new HashSet<String>(); 
			for(String name : names)
				set.add(name);
			for(int i=0; i < attr.getValueList().size() && set.size() > 0; i++) {
				String kv = attr.getValueList().valueAt(i).getStringValue();
				String[] tokens = kv.split("=");
				if(tokens != null && tokens.length > 0) {
					if(set.contains(tokens[0])) {
						// The post-decrement keeps i on the same index after removal, so the entry
						// that shifts into this slot is examined next.
						attr.getValueList().remove(i--);
						set.remove(tokens[0]);
					}
				}
			}
		}
	}
	
	/**
	 * Adds a retainformat value to the existing flags entry in the license text attribute's
	 * description. Nothing is created if flags is absent, and a null meta, attribute list or value
	 * list leaves the meta unchanged.
	 */
	public static void addLicenseFormatRetention(GtObject meta) {
		
		if (meta == null)
			return;
		
		GtAttrList al = meta.getAttrList();
		if (al != null) {
			// Add retention in value for license CLP format
			GtAttr attr = al.findAttr("CLP license text");
			if(attr != null) {
				// if this text is a writable field, its value list is not null
				// and the format retention flag is added to it
				GtValueList vl = attr.getValueList();
				if (vl != null ) {
					al = vl.getFirstValue().getAttrListValue();
					
					// flags
					GtAttr flags = al.findAttr("flags");
					if ( flags != null ) {
						flags.addValue(new GtValue("retainformat"));
						al.addAttr(flags);
					}
				}
			}
			else {
				// no license attribute in the meta, nothing to do
				return;
			}
		}
			
	}

	/**
	 * Follows the same pattern as addBrowseToSaveset, but for the license text attribute. The
	 * control is replaced, and browse and validate button texts and images, an I18N title with
	 * fallback text, flags for browsing and file content, a lic file-type filter and files-only
	 * selection are added. Nothing happens without the attribute or its value list.
	 */
	public static void addBrowseToLicense(GtObject metaObj) {
		
	
		if (metaObj == null)
			return;
		
		GtAttrList al = metaObj.getAttrList();
		if (al != null) {
				// Add reference to license validate button for validating user
				// entered license text/file
				GtAttr attr = al.findAttr("CLP license text");
				if(attr != null) {
					// So if this text is writable field, its list object is not null
					// so we add the control to field browse implementation 
					GtValueList vl = attr.getValueList();
					if (vl != null ) {
						al = vl.getFirstValue().getAttrListValue();
						
						// control
						attr = al.findAttr("control");
						if(attr != null) {
							attr.getValueList().getFirstValue().setStringValue("LocalFilesystemExtButtonEditableList");
						}

						// custom package
						GtAttr custom = new GtAttr("custom_package");
						custom.addValue(new GtValue("COM.ralvarex.networker.server."));
						al.addAttr(custom);

						// Custom Browse button text
						GtAttr attrtext = new GtAttr("browse_button_name");
						attrtext.addValue(new GtValue(GtConstants.GTV_BROWSE));
						al.addAttr(attrtext);
					
						// Custom Validate button text
						GtAttr attrtextValidate = new GtAttr("button_name");
						attrtextValidate.addValue(new GtValue(GtConstants.GTV_VALIDATE));
						al.addAttr(attrtextValidate);

						// Validate button image
						GtAttr iconValidate = new GtAttr("button_image");
						iconValidate.addValue(new GtValue("i_license_validate"));
						al.addAttr(iconValidate);
						
						// title
						GtAttr title = new GtAttr("browse_title");
						title.addValue(new GtValue(I18N.JI18N(158615, "License File Browser")));
						al.addAttr(title);
						
						GtAttr icon = new GtAttr("browse_image");
						icon.addValue(new GtValue("i_browse_24"));
						al.addAttr(icon);
						
						// flags
						GtAttr flags = new GtAttr("flags");
						flags.addValue(new GtValue("enablebrowse"));
						flags.addValue(new GtValue("filecontent"));
						
						// filter for file types
						GtAttr browseFile = new GtAttr("browse_file_types");
						browseFile.addValue(new GtValue("lic"));
						
						GtAttr browseSelectionMode = new GtAttr("browse_file_selection_mode");
						browseSelectionMode.addValue(new GtValue("filesonly"));
						
						al.addAttr(flags);
						al.addAttr(browseFile);
						al.addAttr(browseSelectionMode);
					}
				}
				else {
					// no license attribute in the meta, nothing to do
					return;
				}
			}
	}
	
	public static boolean isValidIPV4(String ipAddr) {
		String patterStr = "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$";
		Pattern ptn = Pattern.compile(patterStr);
		Matcher mtch = ptn.matcher(ipAddr);
		return mtch.find();
	}
	
	public static boolean isValidStdIPV6(String ipAddr) {
		// Only the full eight-group form matches, for example 2001:db8:0:0:0:0:0:1; any '::'
		// shortening is left to isValidCompressedIPV6.
		String patterStr = "^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$";
		Pattern ptn = Pattern.compile(patterStr);
		Matcher mtch = ptn.matcher(ipAddr);
		return mtch.find();
	}
	
	public static boolean isValidCompressedIPV6(String ipAddr) {
		String patterStr = "^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$";
		Pattern ptn = Pattern.compile(patterStr);
		Matcher mtch = ptn.matcher(ipAddr);
		return mtch.find();
	}
	
	public static boolean isValidIPV6(String ipAddr) {
		return (isValidStdIPV6(ipAddr) || isValidCompressedIPV6(ipAddr));
	}
	
    /**
     * True for a dotted IPv4 address or an IPv6 address in full or compressed form; host names
     * give false.
     */
    public static boolean isValidIpAddr(String ipAddr) {
    	return (isValidIPV4(ipAddr) || isValidIPV6(ipAddr));
    }
     
   /*
    *Returns true if value parameter is a valid hex string.
    *If validateLength is set, the length must also be 8, 16, or 32.
    */
    public static boolean isWWN(String val, boolean validateLength) {
    	
        // The length is checked only when asked. Otherwise any length passes, the empty string
        // included, as long as every character is a hex digit. Example: 5000ABCD passes with
        // validation, while 5000ABC fails it because its length is 7.
        if(validateLength) { 	
        	if( val.length() != 8 && val.length() != 16 && val.length() != 32) {
        		return  false; 
        	}
        }
        
		//not in hex format
		for (int i = 0; i < val.length(); i++) {
			// Character.digit returns -1 for anything that is not a base-16 digit, so letters g to
			// z and separators such as ':' reject the value.
			if (Character.digit(val.charAt(i), 16) == -1) { 
					return false; 
			} 
		} 
        
    	return true;
    }
    
    public static Calendar getRetentionLockPeriodDate(Integer rawRetentionPeriod, String rawRetentionPeriodUnit) {
		// Starts from the current time and adds the period in the given unit, matched
		// case-insensitively. Day and week are added as 24 and 168 hours, so 2 with Week adds 336
		// hours. An unknown unit returns the current time unchanged. Both arguments must be
		// non-null, since the Integer is unboxed.
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		switch(rawRetentionPeriodUnit.toLowerCase()) {
		case "minute": cal.add(Calendar.MINUTE, rawRetentionPeriod); break;
		case "hour": cal.add(Calendar.HOUR, rawRetentionPeriod); break;
		case "day" : cal.add(Calendar.HOUR, rawRetentionPeriod * 24 ); break;
		case "week": cal.add(Calendar.HOUR, rawRetentionPeriod * 24 * 7 ); break;
		case "month": cal.add(Calendar.MONTH, rawRetentionPeriod); break;
		case "year": cal.add(Calendar.YEAR, rawRetentionPeriod); break;
		}
		return cal;
	}
    
    public static String findGreaterVersionBetween(String ver1, String ver2) {
    	//handling of nulls
    	if(ver1 == null && ver2 == null)
    		return ver1;
    	else if (ver1 == null)
    		return ver2;
    	// Null handling returns the non-null argument, and equal strings return ver1 without any
    	// parsing.
    	if(ver2 == null || ver1.equals(ver2))
    		return ver1;
    	
    	
    	// Parts are compared as numbers, not as text: 9.10 beats 9.9 because 10 is greater than 9.
    	// If one part is non-numeric the other version wins, and if both are non-numeric ver1 is
    	// returned.
    	String v1Parts[] = ver1.split("\\.");
    	String v2Parts[] = ver2.split("\\.");
    	
    	int minLen = Math.min(v1Parts.length, v2Parts.length);
    	
    	//return the string whose first differing part has the bigger value;
    	//a non-numeric part loses against a numeric one
    	for (int i = 0; i < minLen; i++) {
    		Integer v1p = null;
    		Integer v2p = null;

    		try{ v1p = Integer.parseInt(v1Parts[i]);} catch ( Exception e) {}
    		try{ v2p = Integer.parseInt(v2Parts[i]);} catch ( Exception e) {}
    		
    		if ( v1p == null || v2p == null)
    			return (v2p == null? ver1: ver2);
    		
    		
    		// Equal parts move on to the next one. When all shared parts match, the version with
    		// more parts wins, so 9.1.1 beats 9.1; with equal counts, as in 9.01 versus 9.1, ver2
    		// is returned.
    		if ( !v1p.equals( v2p ) )
    				return (v1p > v2p ? ver1 : ver2);
    	}
    	
    	//if common prefix for all parts exist then bigger wins   	
    	return (v1Parts.length > v2Parts.length ? ver1 : ver2);
    	
    }

	/**
	 * Helper function to give me the string represenatation of a value that may corresponds to a resource id.
	 * It does nothing if the passed GtValue is some normal string.
	 * If the value is a resource id, it will return the name from the resource id. The portion after the "(" is removed.
	 *
	 * For example: suppose the passed in value is: 732/host01 (0)
	 * It will return 732/host01
	 *
	 * @param value the GtValue (a string type)
	 * @return the string without the resource id part, or null if value is null
	 *
         */
	public static String getResIdString (GtValue value) {
        String s = null;

		if (value !=null) {
			s = value.getStringValue();
			// Cuts at the first '(' without trimming, so 732/host01 (0) yields the text before the
			// parenthesis, including the space in front of it; a value without '(' is returned
			// whole.
			int index = s.indexOf("(");   
			if (index != -1) {
				s = s.substring(0,index);   
			}
		}

		return s;
	}

	/**
	 * Maps each schedule name to an inner map with up to three entries, activity type, period and
	 * action, each taken from the first value of that attribute. A query failure shows an error
	 * dialog and yields an empty map. Objects that share a name update the same inner map, so
	 * later values overwrite earlier ones key by key.
	 */
	public static Map<String, Map<String, String>> getScheduleList(RapResourceNode node) {
		
			GtAttrList showList = new GtAttrList();
        	showList.addAttr(new GtAttr("name", new GtValue("string")));
        	showList.addAttr(new GtAttr("override", new GtValue("string")));
        	showList.addAttr(new GtAttr("period", new GtValue("string")));
        	showList.addAttr(new GtAttr("action", new GtValue("string")));
        	showList.addAttr(new GtAttr("activity type", new GtValue("string")));
        	showList.addAttr(new GtAttr("type", new GtValue("string")));
    		
    		GtObjectList resList = null ;
    		try {
    			resList = node.performRapQuery( "NSR schedule", null, "networker/query_resources", showList );
    		} catch (Exception ex) {
    			GwtDialog.exceptionDialog (node.getServiceProvider(), ex );
    		}
    		
    		Map<String, Map<String, String>> scheduleMap = new HashMap<String, Map<String, String>>();
    		if (resList != null ) {
    			for (int j =0; j < resList.size(); j++ ) {
    				
    				GtObject obj = resList.objectAt(j);
    				if ( obj.getAttrList() != null ) {
    					String activityTypeValue = null;
    					String periodValue = null;
    					String actionValue = null;
    				    	
    				    GtAttr nameAttr = obj.getAttrList().getAttr("name");
    				    // The name attribute and its first value are read without checks, so every
    				    // returned schedule object must carry a name.
    				    String scheduleName = nameAttr.getValueList().valueAt(0).getStringValue();
    				    Map<String, String> eachScheduleDetails = null;
    				    if (scheduleMap.get(scheduleName) != null)
    				    	eachScheduleDetails = scheduleMap.get(scheduleName);
    				    else
    				    	eachScheduleDetails = new HashMap<String, String>();
    				    	
    				    GtAttr periodAttr = obj.getAttrList().getAttr("period") ;
    					GtAttr activityTypeAttr = obj.getAttrList().getAttr("activity type");
    					GtAttr actionAttr = obj.getAttrList().getAttr("action");
    						
    					if (activityTypeAttr != null && activityTypeAttr.getValueList() != null) {
    						activityTypeValue = activityTypeAttr.getValueList().valueAt(0).getStringValue() ;
    							// Only the exact text server backup is rewritten to the hyphenated
    							// form; other activity types are stored as read.
    							if (activityTypeValue.equals("server backup"))
    								activityTypeValue = "server-backup" ;
    							
    							eachScheduleDetails.put("activity type", activityTypeValue);
    						}
    						
    						if (periodAttr != null && periodAttr.getValueList() != null) {
    							periodValue = periodAttr.getValueList().valueAt(0).getStringValue() ;
    							eachScheduleDetails.put("period", periodValue);
    						}
    						
    						if (actionAttr != null && actionAttr.getValueList() != null) {
    							actionValue = actionAttr.getValueList().valueAt(0).getStringValue();
    							// Multi-line action text is flattened to one space-separated line
    							// before it is stored.
    							actionValue = convertActions(actionValue);
    							eachScheduleDetails.put("action", actionValue);
    						}
    						
    						scheduleMap.put(scheduleName, eachScheduleDetails);
    					}
	    			}
	    		}
    		return scheduleMap;
    	}

	public static String convertActions(String actionValue) {
		StringBuilder sb = new StringBuilder();
		// Splits on NEWLINE, trims each line, joins the lines with single spaces and trims the
		// end. Example: full, then '  incr ', then skip on three lines becomes full incr skip. A
		// blank line in the middle leaves a double space, because its empty text still adds a
		// separator.
		String splitActions[] = actionValue.split(NEWLINE);
		for (String each : splitActions) {
			sb.append(each.trim() + " ");
		}
		actionValue = sb.toString().trim();
		return actionValue;
	}
	
	public static GtValue convertStringTimeToLong(GtAttr attr) {
		
		GtValue gtVal = new GtValue();
		
		// Expects exactly two values, an amount and a unit. Hours multiplies by 3600 and Minutes
		// by 60, so 2 with Hours stores 7200 seconds as a time value. Any other unit returns a
		// GtValue with no time set, while a missing attribute or a different value count returns
		// null. A non-numeric amount throws NumberFormatException.
		if (attr != null && attr.getValueList() != null && attr.getValueList().size() == 2) {
			
			if (attr.getValueList().get(1).getStringValue().equals("Hours")) {
				Long val = Long.parseLong(attr.getValueList().get(0).getStringValue()) ;
				val = val * 3600;
				gtVal.setTimeValue(val);
			} 
			else if (attr.getValueList().get(1).getStringValue().equals("Minutes")) {
				Long val = Long.parseLong(attr.getValueList().get(0).getStringValue()) ;
				val = val * 60;
				gtVal.setTimeValue(val);
			}
			return gtVal;
		}
		return null;
	}
	
	public static GtAttr convertLongTimeToString(String attrName, long val) {
		GtAttr attr = new GtAttr(attrName);
		// Chooses Hours when val is a whole number of hours, and otherwise Minutes with integer
		// division. So 7200 gives 2 Hours, 5400 gives 90 Minutes, 90 gives 1 Minutes and drops the
		// extra seconds, and 0 gives 0 Hours. A round trip through convertStringTimeToLong is
		// exact only for whole minutes.
		if (val % 3600 == 0) {		
			attr.addValue(new GtValue(String.valueOf(val/3600)));
			attr.addValue(new GtValue("Hours"));
		} 
		else {
			attr.addValue(new GtValue(String.valueOf(val/60)));
			attr.addValue(new GtValue("Minutes"));
		}
		return attr;
	}

	public static boolean isIndependentPersistent( GtValue val ) {
		// True only when the value's attribute list has a disk_mode entry equal to
		// independent_persistent, compared case-sensitively; val must hold an attribute list.
		GtValue diskModeVal = val.getAttrListValue().findSingleValueForAttr("disk_mode");
		if( diskModeVal != null && diskModeVal.getStringValue().equals("independent_persistent") )
			return true;
		else
			return false;
	}
}
