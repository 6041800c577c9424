package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Builds the metadata for the new device wizard and trims pages, fields and choices by server
 * version. Each flag left false runs its removal block.
 */
public class DevicesNWNewDeviceWizardAction extends
      BasicAction
      implements GtActionListener {

   private GtObject        meta;

   private boolean         isNW80                       = false;
   private boolean         isNW81                       = false;
   private boolean         isNW82                       = false;
   private boolean         isNW90                       = false;
   private boolean         isNW91                       = false;

   private boolean         isNW92                       = false;
   private boolean         isComplianceSupported = false;

   //Pool choice
   private GtAttr          poolChoiceMeta;
   //AFTD Pools
   private GtAttr          aftdPoolChoiceMeta;
   // CloudBoost pools
   private GtAttr          cloudBoostPoolChoiceMeta;
   //CloudTier Pools
   private GtAttr          cloudTierPoolChoiceMeta;

   /**
    * Sorted sets, so names come out in ascending order and without duplicates when they are listed
    * as choices.
    */
   private TreeSet<String> existingDDManagedHosts;
   private TreeSet<String> existingCBResources;
   private TreeSet<String> existingDDRapResources;

   /**
    * Loads the wizard metadata, fills the lists of existing Data Domain and CloudBoost names,
    * strips whatever the server version does not support, then rebrands the result.
    */
   public GtObject getWizardMeta(NavigationNode node) {
      meta = Util.getGuiMetaObject(DevicesNWNewDeviceWizardAction.class,
            "/oily/nwadmin/meta", "dev_config_wizard_harmony");
      // get pool choice element
      poolChoiceMeta = meta.getAttrList().findAttr("ddomain").getValueList()
            .valueAt(0).getAttrListValue().findAttr("use existing pool").makeCopy();
      poolChoiceMeta.setName("ddomain.use existing pool");
      aftdPoolChoiceMeta = meta.getAttrList().findAttr("aftd").getValueList()
            .valueAt(0).getAttrListValue().findAttr("use existing pool").makeCopy();
      aftdPoolChoiceMeta.setName("aftd.use existing pool");
      cloudBoostPoolChoiceMeta = meta.getAttrList().findAttr("cloudboost").getValueList()
            .valueAt(0).getAttrListValue().findAttr("pick pool cloudboost").makeCopy();
      cloudBoostPoolChoiceMeta.setName("cloudboost.pick pool cloudboost");
      cloudTierPoolChoiceMeta = meta.getAttrList().findAttr("cloudtier").getValueList()
            .valueAt(0).getAttrListValue().findAttr("cloudtier use existing pool").makeCopy();
      cloudTierPoolChoiceMeta.setName("cloudtier.cloudtier use existing pool");

      // update the selections for existing ddomain name and select existing ddomains
      if ((null != existingDDManagedHosts) && (existingDDManagedHosts.size() > 0)) {
         GtAttr attr = new GtAttr("domain", 6);
         Iterator<String> it = existingDDManagedHosts.iterator();
         while (it.hasNext()) {
            attr.addValue(new GtValue(it.next()));
         }
         GtAttr exist = meta.getAttrList().findAttr("exisiting ddomain name");
         exist.getValueList().valueAt(0).getAttrListValue().addAttr(
               attr);

         exist = meta.getAttrList().findAttr("select existing dd device");
         exist.getValueList().valueAt(0).getAttrListValue().addAttr(
               attr);
      }// Default to new ddsysname
      else {
         GtAttr attr = meta.getAttrList().findAttr("attribute_display");
         attr = attr.getValueList().valueAt(0).getAttrListValue().findAttr(
               "ddsysname radio");
         attr.getValueList().valueAt(0).getAttrListValue().addAttr(
               new GtAttr("select", new GtValue(
                     NetWorkerConstants.GTA_NEW_DD_NAME_STR)));
      }

      // Only the existing CloudBoost name choice is filled. With none, the radio defaults to a new
      // name.
      if ((null != existingCBResources) && (existingCBResources.size() > 0)) {
         GtAttr attr = new GtAttr("domain", 6);
         Iterator<String> it = existingCBResources.iterator();
         while (it.hasNext()) {
            attr.addValue(new GtValue(it.next()));
         }
         GtAttr exist = meta.getAttrList().findAttr("exisiting cloudboost name");
         exist.getValueList().valueAt(0).getAttrListValue().addAttr(
               attr);
      } // Default to new CloudBoost name
      else {
         GtAttr attr = meta.getAttrList().findAttr("attribute_display");
         attr = attr.getValueList().valueAt(0).getAttrListValue().findAttr(
               "cbappliance radio");
         attr.getValueList().valueAt(0).getAttrListValue().addAttr(
               new GtAttr("select", new GtValue(
                     NetWorkerConstants.GTA_NEW_CLOUDBOOST_NAME_STR)));
      }


      // pre-8.0 servers: adjust the AFTD and Data Domain pages
      if (false == isNW80) {
			GtPath gtpath = GtPath.newInstance();

			GtAttr attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/browse or manual/radio_names");
   			((GtValue) attr.getValueList().get(0)).setStringValue(NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80);
   			((GtValue) attr.getValueList().get(1)).setStringValue(NetWorkerConstants.GTV_MANUAL_AFTD_PRE_80);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/browse or manual/select");
   			// Index 0 of select is given the same value as radio name 0, so browse is the default
   			// choice.
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80), 0);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/browse or manual/help");
   			GtAttr.firstValue(attr).setStringValue(
   				I18N

   							.JI18N(88373,
   							      "<blockquote><strong>Browse storage node</strong> - Use this option to browse the filesystem on the Storage Node.</blockquote><blockquote><strong>Manually enter device paths</strong> - Use this option to enter the device paths by hand.</blockquote>"));

   			GtValue val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_config/layout/row_spec");
   			// The four "0dlu" rows have zero height and hide what sits there on the pre-8.0 AFTD
   			// config page.
   			val.setStringValue(
   			"8dlu,pref,8dlu,pref,8dlu,pref,8dlu,0dlu,0dlu,0dlu,0dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu");

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_config/components/aftd.aftd config table/columns");
   			attr.getValueList().remove(2);
   			// The first remove(2) shifts the old column 3 down to index 2, so these two calls drop
   			// the original columns 2 and 3.
   			attr.getValueList().remove(2);

			// Before 8.0, the AFTD device name is read-only.
			attr = gtpath.selectFirstAttr(meta, "/attr_desc/aftd/attr_desc/device_name/flags");
   			attr.getValueList().addValue(new GtValue("ro"));

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_config/components/aftd.device path");
   			attr = val.getAttrListValue().getAttr("help");
   			val.getAttrListValue().remove(attr);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_config/components/aftd.client direct");
   			attr = val.getAttrListValue().getAttr("help");
   			val.getAttrListValue().remove(attr);

			attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/card_comments");
   			// Indices are wizard page positions. 3, 6, 8, 10 and 11 get their pre-8.0 comments.
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_COMMENT_PRE_80), 3);
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT_PRE_80), 6);
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_ST_NODE_COMMENT_PRE_80), 8);
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_CONFIG_COMMENT_PRE_80), 10);
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_POOLS_COMMENT_PRE_80), 11);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/ddomain.device storage nodes/help");
   			GtAttr.firstValue(attr).setStringValue(
   				I18N.JI18N(80126,
   				      "Contains a list of selectable Data Domain devices. Select one or more devices to change thier storage nodes."));

   			gtpath = GtPath.newInstance();
			attr = gtpath.selectFirstAttr(meta, "/attr_desc/ddomain/attr_desc/device device name/control");
   			((GtValue) attr.getValueList().get(0)).setStringValue("SingleText");

			attr = gtpath.selectFirstAttr(meta, "/attr_desc/ddomain/attr_desc/manual device name/control");
   			((GtValue) attr.getValueList().get(0)).setStringValue("SingleText");

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/layout/row_spec");
   			// Rows 6 to 9 are "0dlu", so they take no height and the rows placed there do not
   			// show.
   			val.setStringValue(
   			"8dlu,pref,8dlu,pref,8dlu,0dlu,0dlu,0dlu,0dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,3dlu,pref,8dlu,pref,3dlu,pref,8dlu");

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/layout/row_groups");
   			// These are the 1-based numbers of the "pref" rows in the row_spec above (2, 4, 10 …
   			// 26). Change both strings together.
   			val.setStringValue("{{2,4,10,12,14,16,18,20,22,24,26}}");

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/aftd.aftd storage is remote");
   			attr = val.getAttrListValue().getAttr("help");
   			val.getAttrListValue().remove(attr);


			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/aftd.aftd network path");
   			attr = val.getAttrListValue().getAttr("help");
   			val.getAttrListValue().remove(attr);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_browse/components/aftd.browse path/help");
   			GtAttr.firstValue(attr).setStringValue(
   				I18N.JI18N(80139,
   				      "Browse the Storage Node Filesystem and select one or more folders to configure as AFTDs."));

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_browse/components/ddomain.device tree/is cb enabled");
   			// Entries 1 and 2 of the device tree list are set to false. The AFTD browse list below
   			// uses entries 2 and 3.
   			attr.getValueList().setElementAt(new GtValue(false), 1);
   			attr.getValueList().setElementAt(new GtValue(false), 2);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_browse/components/aftd.browse path/is cb enabled");
   			attr.getValueList().setElementAt(new GtValue(false), 2);
   			attr.getValueList().setElementAt(new GtValue(false), 3);

		}

      // Before 8.1, fibre channel options, the NFS and UID comments, and the matching table column
      // are removed.
      if(isNW81 == false){
       	 GtPath gtpath = GtPath.newInstance();
		GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components");

			GtAttr attr = val.getAttrListValue().getAttr("fibre channel options");
			val.getAttrListValue().remove(attr);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/layout/row_spec");
			val.setStringValue("8dlu,pref,8dlu,pref,8dlu,pref,8dlu");


			GtValueList valList = gtpath.selectValues(meta,
					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/ddomain.device storage nodes/columns");
			// Removes the sixth column of the storage nodes table.
			valList.removeElementAt(5);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/ddomain.device storage nodes/components");
			attr = val.getAttrListValue().getAttr("enable fibre channel");
			val.getAttrListValue().remove(attr);


			attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/card_titles");
			// Index 6 is the storage nodes page in titles, sidebar and comments alike.
			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_TITLE_PRE_81), 6);

			attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/sidebar_contents");
			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR_PRE_81), 6);

			attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/card_comments");
			// For a server before 8.0, this overwrites the pre-8.0 comment written at the same
			// index 6 earlier, so the pre-8.1 text wins.
			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT_PRE_81), 6);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components");
			attr = val.getAttrListValue().getAttr("aftd_nfs_comment");
			val.getAttrListValue().remove(attr);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components");
			attr = val.getAttrListValue().getAttr("aftd_uid_comment");
			val.getAttrListValue().remove(attr);

			// Only an 8.0 server reaches this. Before 8.0, the "help" attr of the network path was
			// already removed, and getAttr would find nothing.
			if(isNW80 == true){
				val = gtpath.selectFirstValue(meta,
						"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/aftd.aftd network path");
				attr = val.getAttrListValue().getAttr("help");
				attr.getValueList().getFirstValue().setStringValue(I18N.JI18N(87945,"The network path to the remote storage. For example a CIFS share path."));
			}
      }

      if(false == isNW82)
      {
    	GtPath gtpath = GtPath.newInstance();

	  GtAttrList al = meta.getAttrList().findAttr("attribute_display").
						getValueList().valueAt(0).getAttrListValue();
	  GtAttr attr = al.findAttr("dd SMT pane");

      // The pane is removed only when attribute_display lists it.
      if(attr != null)
	  {
   		GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_host/components");

   		attr = val.getAttrListValue().getAttr("dd SMT pane");
   		val.getAttrListValue().remove(attr);
	  }
      }

      // remove the ProtectPoint device type choice
      if(false == isNW90)
      {
    	GtPath gtpath = GtPath.newInstance();

	  GtAttrList al = meta.getAttrList().findAttr("attribute_display").
						getValueList().valueAt(0).getAttrListValue();
	  GtAttr attr = al.findAttr("choose device type");

      if(attr != null)
	  {
   		GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_pick_type/components/choose device type");

      	if(val.getAttrListValue().getAttr("radio_names") != null){
      		GtValueList vl = val.getAttrListValue().getAttr(
      				"radio_names").getValueList();
      		// Finds the ProtectPoint radio entry and removes it before 9.0.
      		for(int i=0 ; i < vl.size() ; i++){
      			if(((GtValue) vl.get(i)).getStringValue().equals(
      					NetWorkerConstants.GTV_TYPE_PROTECTPOINT)){
      				vl.remove(i);

      				val = gtpath.selectFirstValue(meta,
      						"/display_desc/attribute_display/components/devwiz_page_pick_type/components/choose device type");

      				if(val != null){
         			   	vl = val.getAttrListValue().getValueListForAttr(
         			   			"components");
      					// The same index i is removed from the components list, so radio_names and
      					// components must stay parallel, entry for entry.
      					vl.remove(i);
      				}
      				// Stop after the first removal, because the list has shrunk and i no longer
      				// lines up with the later entries.
      				break;
      			}
      		}
     	}
	  }
      }

      //DDBoost Management Credentials
      if(isNW91 == false){
    	 // Before 9.1, the DD Boost management credentials pane is removed. Unlike the retention
    	 // lock case, nothing checks here that it exists.
    	 GtPath gtpath = GtPath.newInstance();
	 	 GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_host/components");
		 GtAttrList al = val.getAttrListValue();
		 GtAttr attr = al.getAttr("ddboost management cred pane");
		 al.remove(attr);

      }

      //Cloud Boost and Cloud Tier
      int ver = (Integer) getServiceProvider().getProperty("version");

      // A version of 99999 skips this block, so every device type choice stays.
      if(ver != 99999)
      {
    	GtPath gtpath = GtPath.newInstance();

	  GtAttrList al = meta.getAttrList().findAttr("attribute_display").
					 getValueList().valueAt(0).getAttrListValue();
	  GtAttr attr = al.findAttr("choose device type");

      if(attr != null)
	  {
   		GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_pick_type/components/choose device type");

      	if(val.getAttrListValue().getAttr("radio_names") != null){
      		GtValueList vl = val.getAttrListValue().getAttr(
      				"radio_names").getValueList();
      		for(int i=0 ; i < vl.size() ; i++){
      			// && binds tighter than ||, so this reads (ver < 9010 and CloudBoost) or (ver <
      			// 9100 and CloudTier). For example, ver 9050 keeps CloudBoost and drops CloudTier.
      			if(ver < 9010 && ((GtValue) vl.get(i)).getStringValue().equals(
						NetWorkerConstants.GTV_TYPE_CLOUDBOOST) ||
						((ver < 9100) && ((GtValue) vl.get(i)).getStringValue().equals(
						NetWorkerConstants.GTV_TYPE_CLOUDTIER))
	   			 ){
      				vl.remove(i);

      				val = gtpath.selectFirstValue(meta,
      						"/display_desc/attribute_display/components/devwiz_page_pick_type/components/choose device type");

      				if(val != null){
         			   	vl = val.getAttrListValue().getValueListForAttr(
         			   			"components");
      					// Removes the same index i from components to keep it parallel with
      					// radio_names.
      					vl.remove(i);
      				}
      				// Only the first matching device type is removed in one pass, since the list
      				// has shrunk under the loop.
      				break;
      			}
      		}
     	}
	  }
      }

      //Data Domain Retention Lock
      if(isNW92 == false){
    	 GtPath gtpath = GtPath.newInstance();
	 	 GtValue  val = gtpath.selectFirstValue(meta,
     					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components");
		 GtAttrList al = val.getAttrListValue();
		 GtAttr attr = al.getAttr("data domain retention lock pane");
		 if(attr != null){
		 	al.remove(attr);
		 }
      }
      else if(isNW92 == true && NetWorkerUtil.isNW93(getServiceProvider()) == false){
       	 GtPath gtpath = GtPath.newInstance();
	 	 GtValue  val = gtpath.selectFirstValue(meta,
	 					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/data domain retention lock pane/components/data domain retention lock card/components");
		 GtAttrList al = val.getAttrListValue();
		 GtAttr attr = al.getAttr("data domain retention lock type card");
		 if(attr != null){
			 al.remove(attr);
		 }

		// Remove the ddomain.minumum retention lock period
		attr = al.getAttr("ddomain.minumum retention lock period");
		if (null != attr) {
			al.remove(attr);
		}

		// Remove the ddomain.maximum retention lock period
		attr = al.getAttr("ddomain.maximum retention lock period");
		if (null != attr) {
			al.remove(attr);
		}

      }else{
         	 GtPath gtpath = GtPath.newInstance();
    	 	 GtValue  val = gtpath.selectFirstValue(meta,
    	 					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/data domain retention lock pane/components/data domain retention lock card/components");
    		 GtAttrList al = val.getAttrListValue();

    		 GtAttr attr = al.getAttr("ddomain.minumum retention lock period");
    		 if (null != attr) {
    			al.remove(attr);
    		 }

    		 attr = al.getAttr("ddomain.maximum retention lock period");
    		 if (null != attr) {
    			al.remove(attr);
    		 }

    		 isComplianceSupported = true;

      }

      // The Data Domain domain pages are added only for 9.0 and later.
      if(isNW90) {
      	getDDDomainPagesMeta(meta);
      }

      // apply rebranding to the whole meta object
      Rebrand.convertObject(meta, null);

      return meta;
   }

	/**
	 * Queries the NSR Data Domain resources of the selected node and collects their names. Each
	 * call starts from a new, empty set. A failed query leaves the names gathered so far and
	 * prints the stack trace.
	 */
	private void retrieveExistingDDRapResources() {
		existingDDRapResources = new TreeSet<String>();

		GtObjectList res = null;
		GtAttrList showList = new GtAttrList();
		NetWorkerResourceNode rnode = (NetWorkerResourceNode) getSelection();
		showList.addAttr(new GtAttr("name", new GtValue("string")));
		try {
			res = rnode.performRapQuery("NSR Data Domain", null,
					"networker/query_resources", showList);

			for (int i = 0; i < res.size(); i++) {
				GtObject obj = res.objectAt(i);
				GtValue name = obj.getAttrList().getSingleValueForAttr("name");
				// Resources without a name are skipped.
				if (name != null) {
					existingDDRapResources.add(name.getStringValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
        }
   }
}
