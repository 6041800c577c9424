/*
 * Holds the snapshot settings that a client configuration wizard collects: snapshot manager type,
 * mirror types, credentials and addresses for several storage-array kinds, the data mover, the
 * storage node and the retention count. It also helps that wizard drive its panel. The mirror-type
 * getters turn the labels shown to users into short tags, and the Modify setters turn tags back
 * into labels. The panel helpers address components by two-part "wizard.field" names and push
 * metadata such as combo-box domains, selections and read-only flags. The data-mover flow queries
 * a remote agent through ClientConfigWizard, caches the reply in proxyIPList, fills a storage-node
 * combo box and validates the choice; the affinity lookup needs cacheClientResource to have been
 * called first.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.devices.DevicesNWUtil;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ClientConfigPowerSnapConfig {

	/**
	 * Snapshot manager type, preset to "symm-dmx" until setScmtype replaces it.
	 */
	String scmtype="symm-dmx";

	boolean symmIsLocal=true;
	boolean isSingleNode=false;
	String symmMirrorType="CLONE";

	String datamover=null;
	String storageNode=null;
	
	/**
	 * Holds the display label, not the tag; getClarMirrorType converts it on read, so the default
	 * reads back as "COW".
	 */
	String clarMirrorType="Copy on Write (SnapView COW/Snapshot)";
	String clarUserName=null;
	String clarPassword=null;
	String selectedClarIP=null;
	GtValueList saveSet=null;
	
	/**
	 * Display form ("CDP" or "CRR"); getEmcRpMirrorType returns the "RP_" tag form.
	 */
	String emcRpMirrorType="CDP";
	String rpUserName=null;
	String rpPassword=null;
	String selectedRpIP=null;
	/**
	 * Last value read by getRetainSnapshots; it is refreshed only on a successful read from the
	 * wizard.
	 */
	int retainSnapshots=0;
	String clarMirrorTypeModify;
	String emcRpMirrorTypeModify;
	String filesystemType=null;
	GtValueList origAppInfo=null;
	boolean isCreate=false;
	/**
	 * Cached reply of the "ps list datamovers" query; once set, even to an empty list,
	 * listDataMover does not query again.
	 */
	GtObjectList proxyIPList=null;
	String ppMirrorType="SNAPVX";
	
	String xTremIOUserName =null;
	String xTremIOPassword = null;
	String selectedxTremIOIP=null;

	String powerStoreUserName =null;
	String powerStorePassword = null;
	String selectedPowerStoreIP=null;
	
	String selectedScmType=null;
	private RemoteAgentConfigWizardInteractionApi interaction = null;

	/**
	 * Client resource stored by cacheClientResource; getSelectedStorageNodeValues reads its
	 * "storage nodes" attribute.
	 */
	private GtObject clientResourceCache;
	
	/**
	 * Matches one IPv4 octet from 0 to 255: 250-255, 200-249, or one to three digits where a
	 * three-digit value starts with 0 or 1, e.g. "7", "07", "199".
	 */
	protected static String s_255 = "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
	/**
	 * Four octets joined by three dots, anchored at both ends, so "1.2.3" or a trailing dot fails.
	 */
	public static Pattern s_ipaddressQualifierRegex = Pattern.compile("^(?:" + s_255
	        + "\\.){3}" + s_255 + "$");
	/**
	 * Splits a name at its first dot: group 1 is the non-dot, non-space text before it and group 2
	 * the rest, e.g. "host.domain" gives "host" and "domain".
	 */
	protected static Pattern s_fullQualifiedServerPathRegex = Pattern
        .compile("([\\S&&[^\\.]]+)\\.(\\S+)");
	
    /**
     * Dotted host names whose labels are letters, digits and hyphens, start and end with a letter
     * or digit and have at most 63 characters (1 + 61 + 1); the lookaheads stop a hyphen from
     * sitting just before a dot or the end.
     */
    private static Pattern hostNameMatch = Pattern.compile("^(?:[a-zA-Z0-9]"
            + "(?:[a-zA-Z0-9\\-](?!\\.)){0,61}[a-zA-Z0-9]?\\.)*"
            + "[a-zA-Z0-9](?:[a-zA-Z0-9\\-](?!$)){0,61}[a-zA-Z0-9]?$");

    public ClientConfigPowerSnapConfig() {
    }
	
    /**
     * Returns true for null-free text that is either a dotted IPv4 address or a host name matched
     * by hostNameMatch, so a plain name such as "sn1" is also accepted.
     */
    public boolean isIpAddress(String text) {
        if (null == text)
            return false;

        if (s_ipaddressQualifierRegex.matcher(text).matches()) {
            return true;
        } else if (hostNameMatch.matcher(text).matches()) {
            return true;
        }
        else
            return false;
    }

	/**
	 * @return Returns the scmtype.
	 */
	public String getScmtype() {
		return scmtype;
	}
	/**
	 * @param scmtype The scmtype to set.
	 */
	public void setScmtype(String scmtype) {
		this.scmtype = scmtype;
	}
	
	/**
	 * @return Returns the filesystemType.
	 */
	public String getFilesystemType() {
		return filesystemType;
	}
	/**
	 * @param filesystemType The filesystemType to set.
	 */
	public void setFilesystemType(String filesystemType) {
		this.filesystemType = filesystemType;
	}


	/**
	 * Reads the first value of the wizard attribute "Retain Snapshots" as an int and stores it in
	 * retainSnapshots before returning it.
	 */
	public int getRetainSnapshots() {
		try{
			GtAttrList al = interaction.getWizardAttr("Retain Snapshots");
			if (al != null && al.size() > 0) {
				if (al.get(0).getValueList() != null) {
					GtValueList vl = al.get(0).getValueList();
					// getFirstValue().getIntValue() must yield an int here; any exception or error
					// is printed and the method falls through to 0.
					retainSnapshots = vl.getFirstValue().getIntValue();
					return retainSnapshots;
				}
			}
		}
		catch(Error err){
			err.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// Reached when the attribute is missing, has no values or the read failed; the stored
		// retainSnapshots field is left as it was.
		return 0;
	}	

	/**
	 * @return Returns the symmIsLocal.
	 */
	public boolean isSymmIsLocal() {
		return symmIsLocal;
	}

	/**
	 * @param symmIsLocal The symmIsLocal to set.
	 */
	public void setSymmIsLocal(boolean symmIsLocal) {
		this.symmIsLocal = symmIsLocal;
	}
	
	/**
	 * @return Returns the isSingleNode.
	 */
	public boolean getIsSingleNode() {
		return isSingleNode;
	}
	
	/**
	 * @param isSingleNode The isSingleNode to set.
	 */
	public void setIsSingleNode(GtValue isSingleNode) {
		// A null value keeps the previous flag, which starts as false.
		if (isSingleNode != null)
			this.isSingleNode = isSingleNode.getBooleanValue();
	}
	
	/**
	 * @return Returns the symmMirrorType.
	 */
	public String getSymmMirrorType() {
		return symmMirrorType;
	}

	/**
	 * @param symmMirrorType The symmMirrorType to set.
	 */
	public void setSymmMirrorType(String symmMirrorType) {
		this.symmMirrorType = symmMirrorType;
	}
	
	/**
	 * @param ppMirrorType The ppMirrorType to set.
	 */
	public void setPPMirrorType(String ppMirrorType) {
		this.ppMirrorType = ppMirrorType;
	}

	/**
	 * @return Returns the ppMirrorType.
	 */
	public String getPPMirrorType() {
		return ppMirrorType;
	}
	/**
	 * @return Returns the selectedRpIP.
	 */
	public String getSelectedRpIP() {
		return selectedRpIP;
	}

	/**
	 * @param selectedRpIP The selectedRpIP to set.
	 */
	public void setSelectedRpIP(String selectedRpIP) {
		this.selectedRpIP = selectedRpIP;
	}

	/**
	 * @return Returns the rpUserName.
	 */
	public String getRpUserName() {
		return rpUserName;
	}

	/**
	 * @param rpUserName The rpUserName to set.
	 */
	public void setRpUserName(String rpUserName) {
		this.rpUserName = rpUserName;
	}

	/**
	 * @return Returns the rpPassword.
	 */
	public String getRpPassword() {
		return rpPassword;
	}

	/**
	 * @param rpPassword The rpPassword to set.
	 */
	public void setRpPassword(String rpPassword) {
		this.rpPassword = rpPassword;
	}
	
	/**
	 * @return Returns the emcRpMirrorType.
	 */
	public String getEmcRpMirrorType() {
		
		//Maps the displayed mirror type to its XML tag
		if (null != emcRpMirrorType) {
			// Matching ignores case, so "crr" and "CRR" both give "RP_CRR"; any other text,
			// including tags already in "RP_" form, is returned unchanged.
			if (emcRpMirrorType.equalsIgnoreCase("CRR")) {
				return "RP_CRR";
			} else if (emcRpMirrorType.equalsIgnoreCase("CDP")) {
				return "RP_CDP";
			}
		}
		return emcRpMirrorType;
	}

	/**
	 * @param emcRpMirrorType The emcRpMirrorType to set.
	 */
	public void setEmcRpMirrorType(String emcRpMirrorType) {
		this.emcRpMirrorType = emcRpMirrorType;
	}

	/**
	 * @return Returns the clarMirrorType.
	 */
	public String getClarMirrorType() {
		//Maps the displayed mirror type to its XML tag
		if (null != clarMirrorType) {
			// Labels must match one of the four texts exactly, apart from case; any other value is
			// returned as stored.
			if (clarMirrorType.equalsIgnoreCase("Copy on Write (SnapView COW/Snapshot)")) {
				return "COW";
			} else if (clarMirrorType.equalsIgnoreCase("Mirror (SnapView Clone)")) {
				return "MIRROR";
			} else if (clarMirrorType.equalsIgnoreCase("VNX-SNAP (VNX Snapshot)")) {
                            return "VNX-SNAP";
			} else if (clarMirrorType.equalsIgnoreCase("VNXe-SNAP (VNXe/VNXe2 Snapshot)")) {
				return "VNXe-SNAP";
			}
		} 
		return clarMirrorType;
	}

	/**
	 * @param clarMirrorType The clarMirrorType to set.
	 */
	public void setClarMirrorType(String clarMirrorType) {
		this.clarMirrorType = clarMirrorType;
	}

	/**
	 * @return Returns the selectedClarIP.
	 */
	public String getSelectedClarIP() {
		return selectedClarIP;
	}

	/**
	 * @param selectedClarIP The selectedClarIP to set.
	 */
	public void setSelectedClarIP(String selectedClarIP) {
		this.selectedClarIP = selectedClarIP;
	}

	/**
	 * @return Returns the clarUserName.
	 */
	public String getClarUserName() {
		return clarUserName;
	}

	/**
	 * @param clarUserName The clarUserName to set.
	 */
	public void setClarUserName(String clarUserName) {
		this.clarUserName = clarUserName;
	}

	/**
	 * @return Returns the clarPassword.
	 */
	public String getClarPassword() {
		return clarPassword;
	}

	/**
	 * @param clarPassword The clarPassword to set.
	 */
	public void setClarPassword(String clarPassword) {
		this.clarPassword = clarPassword;
	}

	/**
	 * @return Returns the datamover.
	 */
	public String getDatamover() {
		return datamover;
	}

	/**
	 * @param datamover The datamover to set.
	 */
	public void setDatamover(String datamover) {
		// The stored value keeps only the text before the first "(", trimmed, so "sn1 (aix)" is
		// stored as "sn1"; setStorageNode does the same.
		this.datamover = trimDatamover(datamover);
	}

	/**
	 * @return Returns the storageNode.
	 */
	public String getStorageNode() {
		return storageNode;
	}

	/**
	 * @param storageNode The storageNode to set.
	 */
	public void setStorageNode(String storageNode) {
		this.storageNode = trimDatamover(storageNode);
	}
	

	/**
	 * @return Returns the saveSet.
	 */
	public GtValueList getSaveSet() {
		return saveSet;
	}

	/**
	 * @param saveSet The saveSet to set.
	 */
	public void setSaveSet(GtValueList saveSet) {
		this.saveSet = saveSet;
	}

	/**
	 * @return Returns the origAppInfo.
	 */
	public GtValueList getOrigAppInfo() {
		return origAppInfo;
	}

	/**
	 * @param origAppInfo The origAppInfo to set.
	 */
	public void setOrigAppInfo(GtValueList origAppInfo) {
		this.origAppInfo = origAppInfo;
	}
	
	/**
	 * With the no-argument constructor, interaction stays null, so getRetainSnapshots cannot read
	 * the wizard and returns 0.
	 */
	public ClientConfigPowerSnapConfig(RemoteAgentConfigWizardInteractionApi interaction) {
		this.interaction = interaction;				
	}

	/*
	 * @return Returns the xTremIOUserName.
	 */
	 public String getXTremIOUserName() {
		 return xTremIOUserName;
	 }

	 /*
	  * @param xTremIOUserName The xTremIOUserName to set.
	  */
	 public void setXTremIOUserName(String xTremIOUserName) {
		 this.xTremIOUserName = xTremIOUserName;
	 }

	 /**
	  * @return Returns the xTremIOPassword.
	  */
	 public String getXTremIOPassword() {
		return xTremIOPassword;
	 }

	 /**
	  * @param xTremIOPassword The xTremIOPassword to set.
	  */
	 public void setXTremIOPassword(String xTremIOPassword) {
		 this.xTremIOPassword = xTremIOPassword;
	 }

	 /**
     * @return the Selected XTreme IP
     */
    public String getSelectedXTremIOIP() {
        return selectedxTremIOIP;
    }

     /**
	  * @param selectedxTremIOIP The selectedxTremIOIP to update the new IP Address.
	  */
	 public void setSelectedXTremIOIP(String selectedxTremIOIP) {
			this.selectedxTremIOIP = selectedxTremIOIP;
	 }
	 

     /*
      * @return Returns the PowerStoreUserName.
      */
     public String getPowerStoreUserName() {
         return powerStoreUserName;
     }

     /**
      * @param powerStoreUserName The PowerStoreUserName to set.
      */
     public void setPowerStoreUserName(String powerStoreUserName) {
         this.powerStoreUserName = powerStoreUserName;
     }

     /**
      * @return Returns the PowerStorePassword.
      */
    public String getPowerStorePassword() {
        return powerStorePassword;
    }

     /**
      * @param powerStorePassword The PowerStorePassword to set.
      */
     public void setPowerStorePassword(String powerStorePassword) {
         this.powerStorePassword = powerStorePassword;
     }
     
     /**
     * @return the Selected PowerStore IP
     */
    public String getSelectedPowerStoreIP() {
        return selectedPowerStoreIP;
    }

     /**
      * @param selectedPowerStoreIP The selectedPowerStoreIP to update the new IP Address.
      */
     public void setSelectedPowerStoreIP(String selectedPowerStoreIP) {
            this.selectedPowerStoreIP = selectedPowerStoreIP;
     }

	public GtAttrList listVisibilityObjects() throws Exception {
		return null;
	}
	
	/**
	 * Reverse of getClarMirrorType: a tag such as "MIRROR" is stored as its display label; null or
	 * an unknown tag leaves the previous value in place rather than clearing it.
	 */
	public void setClarMirrorTypeModify(String clarMirrorTypeModify) {
		if (null != clarMirrorTypeModify) {
			if (clarMirrorTypeModify.equalsIgnoreCase("COW")) {
				this.clarMirrorTypeModify = "Copy on Write (SnapView COW/Snapshot)";
			} else if (clarMirrorTypeModify.equalsIgnoreCase("MIRROR")) {
				this.clarMirrorTypeModify = "Mirror (SnapView Clone)";
			} else if (clarMirrorTypeModify.equalsIgnoreCase("VNX-SNAP")) {
				this.clarMirrorTypeModify = "VNX-SNAP (VNX Snapshot)";
			} else if (clarMirrorTypeModify.equalsIgnoreCase("VNXe-SNAP")) {
				this.clarMirrorTypeModify = "VNXe-SNAP (VNXe/VNXe2 Snapshot)";
			}
		} 
	}
	
	public String getClarMirrorTypeModify() {
		return clarMirrorTypeModify;
	}
	
	/**
	 * Turns "RP_CRR" or "RP_CDP" back into "CRR" or "CDP"; other input leaves the field unchanged.
	 */
	public void setEmcRpMirrorTypeModify(String emcRpMirrorTypeModify) {
		if (null != emcRpMirrorTypeModify) {
			if (emcRpMirrorTypeModify.equalsIgnoreCase("RP_CRR")) {
				this.emcRpMirrorTypeModify = "CRR";
			} else if (emcRpMirrorTypeModify.equalsIgnoreCase("RP_CDP")) {
				this.emcRpMirrorTypeModify = "CDP";
			}
		} 
	}
	
	public String getEmcRpMirrorTypeModify() {
		return emcRpMirrorTypeModify;
	}

	/**
	 * Keeps the objects of res whose "object_type" attribute equals objectType exactly, preserving
	 * their order; the result is always a new list and never null.
	 */
	protected GtObjectList processResponse(GtObjectList res, String objectType) {
	    GtObjectList resprocess = new GtObjectList();
	    // A null or empty type or response yields an empty list, which callers treat as "nothing
	    // found".
	    if (null == objectType || objectType.isEmpty())
	        return resprocess;
	    if (null == res || res.isEmpty())
	        return resprocess;
	    for (int i = 0; i < res.size(); i++) {
	        GtObject obj = res.objectAt(i);
	        GtAttrList al = obj.getAttrList();
	        if (null != al) {
	            GtValue val = al.getSingleValueForAttr("object_type");
	            if(null != val ) {
	                // Objects with no attribute list or no "object_type" value are skipped rather
	                // than causing an error.
	                if (objectType.equals(val.getStringValue()))
	                    resprocess.addElement(res.elementAt(i));
	            }
	        }
	    }
	    
	    return resprocess;
	}

	/**
	 * Replaces the choices of the named combo box by sending a "domain" metadata attribute; null
	 * entries are dropped and the rest trimmed, so {" a ", null, "b"} becomes "a", "b".
	 */
	public void updateValuesForComboBox(GwtWizard wizard, String fullName, String[] values) {
	    GtAttr domain=new GtAttr("domain",GtValue.GT_STRING);
	    for (int i=0;i<values.length;i++) {
	        if (values[i]!=null)
	            domain.addValue(new GtValue(values[i].trim()));
	    }
	    GtAttrList al=new GtAttrList();
	    al.addAttr(domain);
	    wizard.getPanel().updateMeta(new GtAttr(fullName,new GtValue(al)));
	}

	/**
	 * Sets the selected option of a radio pane through "select" metadata; returns without effect
	 * when any argument is null.
	 */
	public void updateValuesForRadioPane(GwtWizard wizard, String fullName, String selection) {
	    if (wizard == null || null == fullName || fullName.equals(null)
	            || null == selection || selection.equals(null))
	        return;

	    GtAttrList al = new GtAttrList();
	    GtAttr attr = new GtAttr("select", new GtValue(selection));
	    al.addAttr(attr);
	    wizard.getPanel().updateMeta(new GtAttr(fullName, new GtValue(al)));
	}

	/**
	 * fullName must split on dots into exactly two parts, wizard name and field name, e.g.
	 * "page.retain" reads field "retain"; "retain" or "a.b.c" gives null.
	 */
	public GtValue getValue(GwtWizard wizard, String fullName) {
	    String shortName=null;
	    String[] namearry = fullName.split("\\.");
	    if (namearry.length == 2) {
	        shortName = namearry[1];
	        GtValue val = wizard.getPanel().getValueForAttrInPanel(fullName, shortName);
	        return val;
	    }
	    return null;
	}
	
	public GtValue getValueTrim(GwtWizard wizard, String fullName) {
		GtValue val = getValue(wizard, fullName);
	    // Only string values are trimmed, and the trim is written into the returned value object
	    // itself through setStringValue.
	    if (val != null && val.getType() == GtValue.GT_STRING) {
	        String str = val.getStringValue();
	        if (str != null)
	        	val.setStringValue(str.trim());
        }
	    return val;
	}
	
	/**
	 * Disabling sends a "flags" attribute holding "ro"; enabling sends the same attribute with no
	 * values.
	 */
	public void enableDisableComponent(GwtWizard wizard, String fullname, boolean enable) {
	    GtAttrList al = new GtAttrList();
	    GtAttr attr = new GtAttr("flags", GtValue.GT_STRING);
	    if (!enable)
	        attr.addValue(new GtValue("ro"));
	    al.addAttr(attr);
	    wizard.getPanel().updateMeta(new GtAttr(fullname, new GtValue(al)));
	}
	
	public void updateValue(GwtWizard wizard, String fullName, GtValue value) {
	    String wizName = null;
	    String shortName = null;
	    GtValue used_value = null;
	    // A null name, wizard or value makes the call a no-op.
	    if (null != fullName && null != wizard && null != value)
	        used_value = value;
	    else
	        return;
	    // Convert NULL to empty string in text
	    if (value.getType() == GtValue.GT_STRING && value.getStringValue() == null) {
	        used_value = new GtValue("");
	    }
	    // Names not made of exactly two dot-separated parts are ignored without error.
	    String[] namearry = fullName.split("\\.");
	    if (namearry.length == 2) {
	        wizName = namearry[0];
	        shortName = namearry[1];
	        // The value is nested as wizardName -> attribute list -> shortName = value, which is
	        // the shape passed to setAttr for the full name.
	        GtAttr attr1 = new GtAttr(wizName, GtValue.GT_ATTRLIST);
	        GtAttr attr2 = new GtAttr(shortName, used_value);
	        attr1.addValue(new GtValue(new GtAttrList(attr2)));
	        wizard.getPanel().setAttr(fullName, attr1);
	    }
	}
	
    /**
     * Fills proxyListCombobox with the data-mover names from the remote agent, pushes it to the
     * combo box and returns its first entry, or null when the list stays empty.
     */
    String listDataMover (ClientConfigWizard configWizard, List<String> proxyListCombobox, String comboboxLongName, String commentLongName) {
        // The remote query runs only while proxyIPList is null; later calls reuse the cached
        // reply.
        if (null == proxyIPList) {
            GtObject query = new GtObject();
            GtAttr attr = new GtAttr("message type", new GtValue("ps list datamovers"));
            query.addAttr(attr);
            attr = new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer()));
            query.addAttr(attr);
            GtObjectList res=null;
            GtArrayList<String> types = new GtArrayList<String>();
            types.addElement("ps list datamovers");
            // On failure an error dialog is shown and res stays null, so processResponse caches an
            // empty list and the warning branch below runs.
            try{
                res = configWizard.sendFSPSRemoteAgentMessage(query, types);
            }
            catch(Exception ex) {
                ex.printStackTrace();
                GwtDialog dialog = new GwtDialog(configWizard.getServiceProvider(), I18N.JI18N(92460, "Error listing eligible Storage Nodes"), true, Rebrand.convert(ex.getMessage()));
                dialog.show();
            }
            query = null;
            proxyIPList = processResponse(res,"ps list datamovers");
        }
        
        if (null != proxyIPList && !proxyIPList.isEmpty()) {
            // Reads each object's "dmname" and adds it only if not already listed, so entries the
            // caller put in the list first keep their place ahead of these.
            for (GtObject objectp: proxyIPList) {
                GtAttrList proxyData = objectp.getAttrList();
                String proxy = proxyData.getSingleValueForAttr("dmname").getStringValue();
                if (null != proxy && !proxy.isEmpty() && !proxyListCombobox.contains(proxy))
                    proxyListCombobox.add(proxy);
            }
        } else {
            // No data movers found: a warning naming the client is shown with a warning icon in
            // the comment component, and the combo box is still filled below if the caller's list
            // had entries.
            Object[] arguments = {configWizard.getClientName()};
        	String resp = GstMessageFormat.format(I18N.JI18N(101814, "WARNING: No eligible Storage Nodes were found. More details can be found in nwsnap.raw on [{0}]\n\nWARNING: Backups of filesystems managed by Veritas Storage Foundation Volume Manager or Linux Logical\nVolume Manager are not supported when this client is used to mount a snapshot."), arguments);
    	    GtAttr attr = new GtAttr("text", new GtValue(resp));
    	    GtAttrList al = new GtAttrList();
		    al.addAttr(attr);
		    al.addAttr(new GtAttr("icon_name", new GtValue("i_pri4_warning_16")));
		    
		    configWizard.getWizard().getPanel().updateMeta(new GtAttr(commentLongName, new GtValue(al)));
        }
        String selectedproxyIP = null;
        if (null != proxyListCombobox && !proxyListCombobox.isEmpty()) {
            String[] proxyIPListString = proxyListCombobox.toArray(new String[proxyListCombobox.size()]);
            if (null != proxyIPListString && proxyIPListString.length > 0) {
                updateValuesForComboBox(configWizard.getWizard(), comboboxLongName, proxyIPListString); 
                // The first entry becomes the default choice, in the order of proxyListCombobox.
                selectedproxyIP = proxyIPListString[0];
            }
        }
        return selectedproxyIP;
    }
    
    /**
     * Asks the remote agent whether the chosen data mover is valid, records the single-node flag
     * it reports, and appends any error text to dialogContent; returns false on failure.
     */
    boolean validateDatamover(ClientConfigWizard configWizard, List<String> proxyListCombobox, String selectedproxyIP,
            String comboboxLongName, boolean validate, StringBuilder dialogContent) {
        GtObjectList res = null;
        GtObject query = new GtObject();
        GtAttr attr = new GtAttr("message type", new GtValue("ps validate datamover"));
        query.addAttr(attr);
        attr = new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer()));
        query.addAttr(attr);

        String datamover = null;

        // Drops any "(...)" suffix in the same way as trimDatamover, so "sn1 (linux)" is sent as
        // "sn1".
        int posOfBraces = selectedproxyIP.indexOf('(');
        if (posOfBraces == -1)
            datamover = selectedproxyIP.substring(0, selectedproxyIP.length()).trim();
        else
            datamover = selectedproxyIP.substring(0, posOfBraces).trim();

        attr = new GtAttr("datamover", new GtValue(datamover));
        query.addAttr(attr);

        res = null;
        // The three response types requested here are the attributes read from the first reply
        // object below.
        GtArrayList<String> types = new GtArrayList<String>();
        types.addElement("valid datamover");
        types.addElement("isSingleNode");
        types.addElement("valid datamover error");
        try {
            res = configWizard.sendFSPSRemoteAgentMessage(query, types);
        }
        catch (Exception ex) {
            // When validate is false a line break goes first, so this message starts on its own
            // line after earlier content.
            ex.printStackTrace();
            if (!validate)
                dialogContent.append("\n");
            dialogContent.append(ex.getMessage());
            return false;
        }
        
        // Only the exact string "false" marks the data mover invalid; any other value counts as
        // valid.
        String isValidDm = res.objectAt(0).getAttrList().getSingleValueForAttr("valid datamover")
                .getStringValue();
        // The single-node flag is written to configWizard.snapConfig; a missing attribute leaves
        // the earlier flag unchanged.
        configWizard.snapConfig.setIsSingleNode(res.objectAt(0).getAttrList().getSingleValueForAttr("isSingleNode"));
        if (isValidDm.equals("false")) {
            GtValue error = res.objectAt(0).getAttrList().getSingleValueForAttr("valid datamover error");
            if (!validate)
                dialogContent.append("\n");
            if (null != error && error.getLength() > 0)
                dialogContent.append(error.getStringValue());
            else
                dialogContent.append("Invalid Storage Node. The selected Storage Node does not have the proper Snapshot Management binaries,\n"
                    + "or its OS type doesn't match the client's OS type. Please select another Storage Node or correct the problem");
            return false;
        }
        return true;
    }
    
    /**
     * Returns the "storage nodes" values of the cached client resource, so cacheClientResource
     * must have been called first.
     */
    protected GtValueList getSelectedStorageNodeValues(ClientConfigWizard configWizard) {
        GtValueList sn = new GtValueList();
        GtObject obj = clientResourceCache;
        sn = obj.getAttrList().getValueListForAttr("storage nodes");
        return sn;
    }
    
    /**
     * Tries to select the combo entry matching previousSelection and returns previousSelection if
     * found, null if not, or the first entry when previousSelection is null.
     */
    String retainSelection(ClientConfigWizard configWizard, String previousSelection, String[] comboBoxList,
            String longName, String shortName) {
        if (null != previousSelection) {
            // Entries are checked in list order and matching is by prefix, so the first entry
            // starting with the earlier choice wins, e.g. "sn1" selects "sn1 (aix)".
            for (String s: comboBoxList) {
                //"nsrserverhost" matches the entry of the server's own host
                if (previousSelection.equalsIgnoreCase("nsrserverhost") && s.startsWith(configWizard.getSelectedNode().getServer())
                        || (s.startsWith(previousSelection))) {
                    configWizard.getWizard().getPanel().setSelection(longName, new GtAttr(shortName, new GtValue(s)));
                    // Returns the earlier selection text, not the full entry that matched.
                    return previousSelection;
                }
            }
            //no entry matches: put a blank entry first so nothing is preselected
            GtArrayList<String> newProxyListCombobox = new GtArrayList<String>();
            Collections.addAll(newProxyListCombobox, comboBoxList);
            newProxyListCombobox.add(0, " ");
            configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), longName, newProxyListCombobox.toArray(new String[newProxyListCombobox.size()]));
            return null;
        }
        // With no earlier choice the first entry is returned, but the panel selection is not
        // changed.
        return comboBoxList[0];
    }
    
    /**
     * Uses the first storage-node affinity of the cached client resource as the preferred choice
     * and shows a warning in the comment component when it cannot be selected.
     */
    String selectFirstAffinityinSNList(ClientConfigWizard configWizard, String[] ComboBoxList, String longName,
            String shortName, String StorageNodeCommentLongName) {
        
        String selected = null;
        GtValueList affinityList = configWizard.snapConfig.getSelectedStorageNodeValues(configWizard);
        if (null != affinityList && !affinityList.isEmpty()) {
            // Only the first affinity value is tried; later ones are not considered.
            String firstAffinity = affinityList.valueAt(0).toString();
            selected = retainSelection(configWizard, firstAffinity, ComboBoxList, longName, shortName);
        }
        
        // Null here covers both an empty affinity list, where the combo box is left unchanged, and
        // an affinity with no matching entry, where a blank entry has been added first.
        if (null == selected) {
            Object[] arguments = {};
            String resp = GstMessageFormat.format(I18N.JI18N(100023, "WARNING: The NSR_DATA_MOVER attribute for this client resource is not a valid storage node."), arguments);
            GtAttr attr = new GtAttr("text", new GtValue(resp));
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            al.addAttr(new GtAttr("icon_name", new GtValue("i_pri4_warning_16")));
            
            configWizard.getWizard().getPanel().updateMeta(new GtAttr(StorageNodeCommentLongName, new GtValue(al)));
        }
        return selected;
    }
    
    /**
     * Collects the "name" value of each storage node known for the selected node.
     */
    public GtValueList getStorageNodeList(ClientConfigWizard configWizard) {
        GtObjectList res=null;
        GtValueList sn = new GtValueList();
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)configWizard.getSelectedNode();
            res=DevicesNWUtil.getSnodes(node);
            for(int i=0;i<res.size();i++)
            {
                GtObject obj=res.objectAt(i);
                GtValue name=obj.getAttrList().getSingleValueForAttr("name");
                sn.addValue(name);
            }
        }
        catch(Exception e) {
            // A failure shows an exception dialog, and the names gathered before it are still
            // returned.
            GwtDialog.exceptionDialog(configWizard.getServiceProvider(), e);
        }
        return sn;
    }
    
    /**
     * Sets up the storage-node choice in modify mode and returns the chosen node, or
     * selectedStorageNodeCommon unchanged when no list could be built.
     */
    String handleModify(String localMountCheckBoxLongName, String storageNodeDropDownLongName,
            String storageNodeDropDownShortName, String storageNodeDropDownCommentLongName,
            String selectedStorageNodeCommon, String selectedproxyIPCommon, List<String> proxyListComboboxCommon, 
            ClientConfigWizard configWizard) {
        
        // A proxy equal to the client name, ignoring case, means the client mounts locally: the
        // checkbox is set and all storage nodes are offered.
        if (selectedproxyIPCommon.equalsIgnoreCase(configWizard.getClientName())) {
            GtValue val = new GtValue(true);
            configWizard.getWizard().getPanel().setValueForAttrInPanel(localMountCheckBoxLongName, val);
            GtValueList snList = getStorageNodeList(configWizard);
            if (null != snList && !snList.isEmpty()) {
                // The value list's string form is split on commas to give one combo entry per
                // storage node.
                String[] proxyIPListString = snList.valueListToString().split(",");
                if (null != proxyIPListString && proxyIPListString.length > 0) {
                    updateValuesForComboBox(configWizard.getWizard(), storageNodeDropDownLongName, proxyIPListString); 
                    selectedStorageNodeCommon = selectFirstAffinityinSNList(configWizard, proxyIPListString,
                            storageNodeDropDownLongName, storageNodeDropDownShortName, storageNodeDropDownCommentLongName);
                }
            }
        } else {
            // Otherwise the data-mover list is fetched into proxyListComboboxCommon, which is then
            // used as the combo entries for the affinity lookup.
            listDataMover(configWizard, proxyListComboboxCommon, storageNodeDropDownLongName, storageNodeDropDownCommentLongName);
            selectedStorageNodeCommon = selectFirstAffinityinSNList(configWizard, proxyListComboboxCommon.
                    toArray(new String[proxyListComboboxCommon.size()]), storageNodeDropDownLongName,
                    storageNodeDropDownShortName, storageNodeDropDownCommentLongName);
        }
        return selectedStorageNodeCommon;
    }
    
    /**
     * Stores the client resource that getSelectedStorageNodeValues reads from later.
     */
    public void cacheClientResource(GtObject obj) {
        clientResourceCache = obj;
    }
    
    /**
     * Returns what cacheClientResource last stored, or null if it was never called.
     */
    public GtObject getCachedClientResource(GtObject obj) {
        return clientResourceCache;
    }
    
    /**
     * Returns the text before the first "(", trimmed, e.g. "sn2 (win) " gives "sn2" and "sn3 "
     * gives "sn3".
     */
    public String trimDatamover(String selectedproxyIP) {
        // Null and the empty string are returned unchanged.
        if (null == selectedproxyIP || selectedproxyIP.isEmpty())
            return selectedproxyIP;
        
        String datamover = null;

        int posOfBraces = selectedproxyIP.indexOf('(');
        if (posOfBraces == -1)
            datamover = selectedproxyIP.substring(0, selectedproxyIP.length()).trim();
        else
            datamover = selectedproxyIP.substring(0, posOfBraces).trim();
        return datamover;
    }

	/**
	 * @return Returns the selectedScmType.
	 */
	public String getSelectedScmType() {
		return selectedScmType;
	}

	/**
	 * @param selectedScmType The selectedScmType to set.
	 */
	public void setSelectedScmType(String selectedScmType) {
		this.selectedScmType = selectedScmType;
	}
}
