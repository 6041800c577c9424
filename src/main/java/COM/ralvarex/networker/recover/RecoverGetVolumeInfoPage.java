/*
 * Drives the recover wizard page where the user picks how volume information is obtained (the
 * GTA_NW_CHOOSE_VOLUMES option, the required volumes, or alternate clone volumes from one pool)
 * and, optionally, a storage node. getVolumes sends the current recover entries to the remote
 * agent and splits the reply records into shared maps: required volumes, clone volumes per pool,
 * and save sets per pool. The table, dropdown-domain and storage-node helpers read those maps to
 * fill the panel, so getVolumes must run before them. preProcessPage and processPage choose which
 * helpers run for each event and whether Next is enabled. getPageAttrs and getReviewContents read
 * the final panel state back out as wizard data, recover options and review text.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

// This page obtains volume information
public class RecoverGetVolumeInfoPage extends RecoverCommonPage
{
    HashMap<String, GtAttrList>reqVolumes = new HashMap<String, GtAttrList>(); // vol disk map of required volumes
    HashMap<String, GtValueList>altPoolVolumes = new HashMap<String, GtValueList>();  // vol disk map of alternate volumes per pool
    HashMap<String, GtValueList>altVolPools =  new HashMap<String, GtValueList>(); // map of pools and the save sets found on their clone volumes
    HashMap <String, Set<String>>altSnodes = new HashMap<String, Set<String>>(); // storage nodes that have alternate volumes from a selected pool
    Set <String>reqSnodes = new HashSet<String>(); // storage nodes that have required volumes
    // recover list and recover SS list used by the last get volumes message
    GtValueList recoverList = new GtValueList();
    GtValueList recoverSSList = new GtValueList(); // save sets of recoverList, merged and sorted
    /**
     * Set to true only by a successful connectToIndex and never cleared in this class, so the
     * index connection is made at most once per page object.
     */
    private boolean indexConnected = false;


    public RecoverGetVolumeInfoPage( RecoverWizard indexWizardIn )
    {
	super( indexWizardIn );
    }

    /**
     * Needs nothing from the object and always reports success.
     */
    public boolean init( GtObject objIn )
    {
	return true;
    }


    /**
     * Decides whether the page is shown at all, and if so prepares it for the incoming event:
     * restore saved choices, keep Next/Close usable on Back, or reset and validate on Next. When
     * the page is not shown, the event is handed on to the next page.
     */
    public boolean preProcessPage( GtActionEvent eventIn )
    {
	GwtWizard wizard = recoverWizard.getWizard();
	boolean disable = false;
	GtValueList vl = null;
	String cloneSel = null;
	String snSel = null;

	// The page shows when the event is not Next and is not a restore to a furthest page this
	// wizard has already reached in edit mode, or whenever the remote agent asks for the required
	// volumes page.
	if ( (!eventIn.getCommand().equals( GwtWizard.NEXT_BUTTON ) &&
	      ( recoverWizard.isCreate() || recoverWizard.getWizard().getFurthestPage() < recoverWizard.getWizard().getPageIndex("page_get_volume_info") ||
	        !eventIn.getCommand().equals( "furthest page" ) )) ||
	     recoverWizard.getRemoteAgent().showRequiredVolumesPage() ) { // volume info page is shown

	    // Restores the page from the wizard's saved default values when the wizard jumps to its
	    // furthest page.
	    if ( eventIn.isCommand( "furthest page" ) ) {
		
		GtAttrList al = new GtAttrList();
		recoverWizard.getVolInformationWizardData( al, recoverWizard.defaultValues );
		// With no saved volume data there is nothing to restore, so the panel is left as it is.
		if (al == null || al.size() == 0) {
		    return true;
		}
		// set radio button selects
		String sel = al.getAttr("fetch vol info radio").getValueList().getFirstValue().getStringValue();
		GtAttr attr = new GtAttr("select", new GtValue(sel));
		GtAttrList altAl = new GtAttrList();
		altAl.addAttr( attr );
		recoverWizard.getWizard().getPanel().updateMeta(new GtAttr("fetch vol info radio", new GtValue(altAl)));
		cloneSel = al.getAttr("pick clones radio").getValueList().getFirstValue().getStringValue();
		attr = new GtAttr("select", new GtValue(cloneSel));
		altAl = new GtAttrList();
		altAl.addAttr( attr );
		recoverWizard.getWizard().getPanel().updateMeta(new GtAttr("pick clones radio", new GtValue(altAl)));

		// The GTA_NW_CHOOSE_VOLUMES choice needs no volume list, so the restore ends before the
		// remote query.
		if ( sel.equals(NetWorkerConstants.GTA_NW_CHOOSE_VOLUMES) || cloneSel == null ) {
		    return true;
		}

		// A saved storage node is passed as the explicit selection, so setStorageNodeDomain keeps
		// it instead of reading the current panel value.
		if( al.getAttr( "storage_node" ) != null && al.getAttr( "storage_node" ).getValueList() != null ) {
		    snSel = al.getAttr( "storage_node" ).getValueList().getFirstValue().getStringValue();
		} 

		// Must come first: the table update and both storage-node lookups below read the maps that
		// getVolumes refills.
		getVolumes();
		updateReqVolumesTable();
		
		if ( cloneSel.equals(NetWorkerConstants.GTA_USE_REQUIRED_VOLUMES) ) {
		    // need to find required volume's snodes intersection before setting storage node domain
		    setStorageNodeDomain( getReqVolumesSnodes(), snSel);
		    
		} else { // alternate backup clones
		    String pool = null;

		    if ( al.getAttr( "alternate pool" ) != null &&
			 al.getAttr( "alternate pool" ).getValueList() != null ) {
			pool = al.getAttr( "alternate pool" ).getValueList().getFirstValue().getStringValue();
		    }
		    // A null pool makes updateAltVolumePoolDomain fall back to the pool currently in the
		    // panel.
		    updateAltVolumePoolDomain(pool);

		    setStorageNodeDomain(getAltPoolVolumesSnodes(pool), snSel);
		}
		
		return true;
	    } 
	    wizard.setNextButtonName( GwtWizard.NEXT_BUTTON );

	    // Going Back keeps earlier choices: it only re-enables Next and Close and skips the reset
	    // below.
	    if (eventIn.getCommand().equals( GwtWizard.BACK_BUTTON )) {
		wizard.enableWizardButton( GwtWizard.NEXT_BUTTON );
		wizard.enableWizardButton( GwtWizard.CLOSE_BUTTON );
		return true;
	    }

	    // reset page unless the furthest page lies between this page and the check results page
	    if ( eventIn.getCommand().equals( GwtWizard.NEXT_BUTTON) ) {
		int furthest = recoverWizard.getWizard().getFurthestPage();

		// Example: with this page at index 4, check results at 7 and furthest 9, furthest lies
		// outside 4..7, so earlier choices are discarded; with furthest 6 they are kept.
		if ( furthest < recoverWizard.getWizard().getPageIndex("page_get_volume_info") ||
		     furthest > recoverWizard.getWizard().getPageIndex("page_check_results") ) {
		    resetPage();
		}
	    }
	    
	    // Next stays enabled unless alternate volumes by pool are chosen and the chosen pool lacks
	    // a needed save set; isPoolContainsAll also shows or clears the pool warning.
	    if ( isAltVolumeByPoolButtonSelected() && !altVolPools.isEmpty() ) {
		String pool = wizard.getPanel().getStringValueForAttrInPanel("wizard_base.alternate pool", "alternate pool");
		disable = !isPoolContainsAll(pool);
	    }
	    
	    if ( disable ) {
		wizard.disableWizardButton( GwtWizard.NEXT_BUTTON );
		wizard.clearSidebar();
	    } else {
		wizard.enableWizardButton( GwtWizard.NEXT_BUTTON );
	    }
	    return true;
	}

	// The page is skipped: the wizard is told to hide it and the next page's preprocessing handles
	// this same event.
	recoverWizard.showHideVolumePage(false);	 // volume page is hidden
	recoverWizard.preProcessNextPage(eventIn);

	return true;
    }

    /**
     * Reacts to radio and pool changes on this page by refetching or redrawing the volume tables
     * and storage-node choices, then sets Next from the outcome. Next is disabled only when an
     * alternate pool is needed but none is selected.
     */
    public boolean processPage( GtActionEvent eventIn )
    {
	GwtWizard wizard = recoverWizard.getWizard();
	boolean disable = false;


	// Events that arrive while another page is current are ignored.
	if ( !wizard.isCurrentPageName("page_get_volume_info") ) {
	    
	    return true;
	}

	if ( eventIn.isCommand( "selectionChanged" ) ) {
	    // Choosing to fetch volume information queries the agent, fills the required table and
	    // then sets the storage-node choices. The last setStorageNodeDomain call wins: the
	    // selected pool's nodes in alternate mode, otherwise the required volumes' nodes.
	    if ( eventIn.isName("fetch vol info radio") &&
		 eventIn.isData(NetWorkerConstants.GTA_FETCH_VOL_INFO) ) {
		getVolumes(); 
		updateReqVolumesTable();
		setStorageNodeDomain(getReqVolumesSnodes(), null);
		if ( isAltVolumeByPoolButtonSelected() ) {
		    String pool = getSelectedAltVolumePool();
		    setStorageNodeDomain(getAltPoolVolumesSnodes(pool), null);
		    disable = (pool == null || pool.length() == 0 );
		} else {
		    setStorageNodeDomain(getReqVolumesSnodes(), null);
		}
	    } 

	    if ( eventIn.isName("pick clones radio") ) {
		// Switching to alternate volumes rebuilds the pool dropdown, keeping the current pool,
		// then the table and storage nodes for that pool. A blank or missing pool disables Next.
		if ( eventIn.isData(NetWorkerConstants.GTA_PICK_ALTERNATE_VOLUMES) ) {
		    updateAltVolumePoolDomain(null); // use selected pool
		    updateAltVolumesTable();
		    String pool = getSelectedAltVolumePool();
		    setStorageNodeDomain(getAltPoolVolumesSnodes(pool), null);
		    disable = (pool == null || pool.length() == 0 );
		} else if ( eventIn.isData(NetWorkerConstants.GTA_USE_REQUIRED_VOLUMES) ) {
		    setStorageNodeDomain(getReqVolumesSnodes(), null);
		}
	    }

	    // A pool change gets the same handling whether it arrives as a selection change here or as
	    // a data change below.
	    if ( eventIn.isName("wizard_base.alternate pool") ) {
		updateAltVolumesTable();
		String pool = getSelectedAltVolumePool();
		setStorageNodeDomain(getAltPoolVolumesSnodes(pool), null);
		disable = (pool == null || pool.length() == 0 );
	    }

	}
	
	if ( eventIn.isCommand( "dataChanged" ) ) {
	    if ( eventIn.isName("wizard_base.alternate pool") ) {
		updateAltVolumesTable();
		String pool = getSelectedAltVolumePool();
		setStorageNodeDomain(getAltPoolVolumesSnodes(pool), null);
		disable = (pool == null || pool.length() == 0 );
	    }
	}

	wizard.setNextButtonName( GwtWizard.NEXT_BUTTON );
	// The GTA_NW_CHOOSE_VOLUMES choice needs no pool, so it always leaves Next enabled.
	if ( recoverWizard.getPanel().isRadioSelectedInPanel("fetch vol info radio", NetWorkerConstants.GTA_NW_CHOOSE_VOLUMES) ) {
	    disable = false;
	}

	if ( disable ) {
	    wizard.disableWizardButton( GwtWizard.NEXT_BUTTON );
	    wizard.clearSidebar();
	} else {
	    wizard.enableWizardButton( GwtWizard.NEXT_BUTTON );
	}

	return true;
    }

    public boolean postProcessPage( GtActionEvent eventIn )
    {
	return true;
    }
 
    public boolean getUserConfirmation()
    {
	return true;
    }

    /**
     * Builds review text with one volume-information line and, when a storage node is set, a
     * storage-node line. In pool mode the line names the selected pool through the localized
     * pattern.
     */
    public String getReviewContents()
    {
	GwtWizard wizard = recoverWizard.getWizard();
	StringBuffer results = new StringBuffer();
	if( recoverWizard.getPanel().isRadioSelectedInPanel("fetch vol info radio", NetWorkerConstants.GTA_NW_CHOOSE_VOLUMES)) {
	    addReviewItem( results, I18N.JI18N( 97163, "Volume information" ), NetWorkerConstants.GTA_NW_CHOOSE_VOLUMES );
	} else {
	    if ( isAltVolumeByPoolButtonSelected() ) {
		String pool = wizard.getPanel().getStringValueForAttrInPanel("wizard_base.alternate pool", "alternate pool");
		Object [] arguments = {pool};
		String message = MessageFormat.format(I18N.JI18N(97164, "Pick alternate volumes in pool [{0}]"), arguments );
		addReviewItem( results, I18N.JI18N( 97163, "Volume information" ), message);
	    } else {
		addReviewItem( results, I18N.JI18N( 97163, "Volume information" ), NetWorkerConstants.GTA_USE_REQUIRED_VOLUMES);
	    }
	}

	String snode = wizard.getPanel().getStringValueForAttrInPanel( "wizard_base.storage_node", "storage_node" );
	if( snode != null ) {
	    addReviewItem( results, I18N.JI18N( 33034, "Storage node" ), snode);
	}

	return results.toString();
    }

    /**
     * Returns the page state as a list holding "wizard data" > "wizard_base" > storage node, both
     * radios, both tables and the pool. It also adds a "recover options" attribute when a storage
     * node or pool mode applies.
     */
    public GtAttrList getPageAttrs()
    {
	GwtWizard wizard = recoverWizard.getWizard();
	GtAttrList al = new GtAttrList();
	GtAttr attr = null;

	al = new GtAttrList();
	String snode = wizard.getPanel().getStringValueForAttrInPanel( "wizard_base.storage_node", "storage_node" );
	if( snode != null ) {
	    al.addAttr( new GtAttr("storage_node", new GtValue(snode)));
	}
	al.addAttr( new GtAttr("fetch vol info radio", new GtValue(wizard.getPanel().getRadioSelectedInPanel("fetch vol info radio"))));
	al.addAttr( new GtAttr("pick clones radio", new GtValue(wizard.getPanel().getRadioSelectedInPanel("pick clones radio"))));
	// A table is included only when the panel currently holds one.
	if( wizard.getPanel().getValueListForAttrInPanel("wizard_base.required volumes", "required volumes") != null ) {
	    attr = new GtAttr("required volumes", GtValue.GT_ATTRLIST);
	    attr.addValueList(wizard.getPanel().getValueListForAttrInPanel( "wizard_base.required volumes", "required volumes"));
	    al.add(attr);
	}
	if( wizard.getPanel().getValueListForAttrInPanel("wizard_base.alternate volumes", "alternate volumes") != null ) {
	    attr = new GtAttr("alternate volumes", GtValue.GT_ATTRLIST);
	    attr.addValueList(wizard.getPanel().getValueListForAttrInPanel( "wizard_base.alternate volumes", "alternate volumes"));
	    al.add(attr);
	}
	// When the panel has no pool attribute, an empty string-typed "alternate pool" is stored, so
	// the key is always present.
	if( wizard.getPanel().getNestedAttrInPanel("wizard_base.alternate pool") != null ) {
	    al.add(wizard.getPanel().getNestedAttrInPanel( "wizard_base.alternate pool"));
	} else {
	    al.add(new GtAttr("alternate pool", GtValue.GT_STRING));
	}

	attr = new GtAttr( "wizard_base", new GtValue( al ) );
	al = new GtAttrList();
	al.addAttr( attr );
	attr = new GtAttr( "wizard data", new GtValue( al ) );
	al = new GtAttrList();
	al.addAttr( attr );

	// Example: storage node "sn1" with pool "P" in pool mode gives -J sn1 -b "P"; with no storage
	// node the result is " -b "P"" with a leading space; with neither, no options attribute is
	// added.
	String cmd =  null;
	if( snode != null ) {
	    cmd = "-J " + snode;
	}
	
	if ( isAltVolumeByPoolButtonSelected() ) { // add pool to -b option
	    String pool = wizard.getPanel().getStringValueForAttrInPanel("wizard_base.alternate pool", "alternate pool");
	    cmd = (cmd == null ? "" : cmd) + " -b " + '\"' + pool + '\"';
	}
	if ( cmd != null ) {
	    attr = new GtAttr( "recover options", new GtValue(cmd) );
	    al.add( attr );
	}
	return al;
    }

    /**
     * Asks the remote agent which volumes hold the current recover entries, then rebuilds
     * reqVolumes, reqSnodes, altPoolVolumes and altVolPools from the reply. It does nothing when
     * there are no entries or the same entries were already resolved.
     */
    public void getVolumes() {
	GtAttrList al = null;
	boolean supportsBrowserLibrary = true;
	
	// An agent that lacks this method is treated as supporting the browser library.
	try {
	    supportsBrowserLibrary = recoverWizard.getRemoteAgent().supportsBrowserLibraryForFindingVolumes();
	} catch (NoSuchMethodError e) {
	    supportsBrowserLibrary = true;
	}
	GtValueList vl = recoverWizard.getRemoteAgent().getRecoverEntriesForGetVolumes();

	// With nothing to recover, the maps from any earlier call are left untouched.
	if (vl == null || vl.size() == 0) {
	    return;
	}
	
	// Cache check: the same entry list with a non-empty recoverSSList skips the query. Only the
	// browser-library path rebuilds recoverSSList here.
	if ( recoverList.equals(vl) && recoverSSList != null && recoverSSList.size() > 0 ) {
	    return;
	}

	recoverList = vl;
	// The non-browser path needs an index connection first; if connecting fails, the method
	// returns before any map is cleared.
	if( supportsBrowserLibrary ) {
	    updateRecoverSSList();
	} else if ( !indexConnected ) {
	    if ( !connectToIndex() ) {
		return;
	    }
	}

	// Every recover entry is sent as one value of the agent's standard input attribute.
	GtAttr stdinAttr = new GtAttr("recover stdin", GtValue.GT_STRING);
	stdinAttr.addValueList(recoverList);

	GtObject query = new GtObject();
	if( supportsBrowserLibrary ) {
	    query.addAttr( new GtAttr("message type", new GtValue("get volumes")) );
	} else {
	    query.addAttr( new GtAttr("message type", new GtValue("non browser lib get volumes")) );
	}
	query.addAttr( new GtAttr("server", new GtValue(recoverWizard.getNWServerNameFromClient())) );
	query.addAttr( new GtAttr("client", recoverWizard.getWizardAttrValue("client")) );
	query.addAttr( stdinAttr );

 	GtObjectList res = null;
	
      	try {
	    // The maps are replaced before the send, so results from earlier entries never mix with
	    // this reply; after an exception they stay empty or only partly filled.
	    Set<String> reqVolSet = new HashSet<String>();
	    reqVolumes = new HashMap<String, GtAttrList>();
	    altPoolVolumes = new HashMap<String, GtValueList>();
	    altVolPools =  new HashMap<String, GtValueList>();
	    reqSnodes = new HashSet<String>();
	    Vector<String> types = new Vector<String>();

	    if( supportsBrowserLibrary ) {
		types.addElement( "get volumes" );
	    } else {
		types.addElement( "non browser lib get volumes" );
	    }
	    res = recoverWizard.sendRemoteAgentMessage( query, types );
	    if (res != null && res.size() > 0 ) {
		// The media type class is added to each record before the tables copy it into their rows.
		RecoverWizard.addMediaTypeClass(res, "media type");
	    }

	    // construct required volumes first
	    if (res != null && res.size() > 0 ) {
		for (int i=0; i < res.size(); i++) {
		    al = res.objectAt(i).getAttrList();
		    String volName =  al.getSingleValueForAttr("volume name").getStringValue() ;
		    boolean isCloneVol = al.getSingleValueForAttr("clone volume").getBooleanValue();
		    if ( !isCloneVol ) { // required volume
			reqVolSet.add(volName);
			// Several records can name one volume; only the first is kept as its table row.
			if ( !reqVolumes.containsKey(volName) ) {
			    reqVolumes.put( volName, al);
			}
		    }
		}
	    }
	    
	    reqSnodes = getReqVolumesSnodes();

	    // construct alternate pool volumes maps now
	    if (res != null && res.size() > 0 ) {
		for (int i=0; i < res.size(); i++) {
		    al = res.objectAt(i).getAttrList();
		    String volName =  al.getSingleValueForAttr("volume name").getStringValue() ;
		    boolean isCloneVol = al.getSingleValueForAttr("clone volume").getBooleanValue();
		    // Example: records A (not a clone), A (clone, pool P) and B (clone, pool P, save set
		    // "/usr") leave A only as required; B goes into P's volumes and "/usr" into P's save
		    // sets.
		    if ( isCloneVol && !reqVolSet.contains(volName) ) { // clone volume but not a required volume
			String pool = al.getSingleValueForAttr("volume pool").getStringValue();
			String ss = al.getSingleValueForAttr("save set").getStringValue();
			GtValueList altVl = new GtValueList();
			altVl.add(new GtValue(al));
			// Within one pool a volume is listed once; duplicates are found by comparing the
			// "volume name" attributes.
			if (altPoolVolumes.containsKey(pool)) {
			    GtValueList tmpVl = altPoolVolumes.get(pool);
			    // check for duplicates
			    boolean match = false;
			    for (int j=0; j<tmpVl.size(); j++) {
				if (al.getAttr("volume name").equals( tmpVl.elementAt(j).getAttrListValue().getAttr("volume name"))) {
				    match = true;
				    break;
				}
			    }
			    if (!match) {
				tmpVl.add(new GtValue(al));
				altPoolVolumes.put(pool, tmpVl);
			    }
			} else {
			    altPoolVolumes.put(pool, altVl);
			}
			// Save set names per pool are kept distinct, so each pool holds the set of save sets
			// that its clone volumes carry.
			if (altVolPools.containsKey(pool)) {
			    vl = altVolPools.get(pool);
			    if ( !vl.contains(new GtValue(ss)) ) {
				vl.add(new GtValue(ss));
				altVolPools.put(pool, vl);
			    }
			} else {
			    vl = new GtValueList();
			    vl.add(new GtValue(ss));
			    altVolPools.put(pool, vl);
			}
		    }
		}
	    }
    	} catch( Exception ex ) {
    	    // Clearing the recover list defeats the cache check, so the next call retries the
    	    // query.
    	    recoverList = new GtValueList();
    	    GwtDialog.exceptionDialog( recoverWizard.getServiceProvider(), ex );
    	}
	return;
    }

    /**
     * Sends the index connect message for the wizard's client and server, adding the NDMP flag for
     * NDMP clients. On failure it shows the error, returns false and leaves indexConnected false,
     * so a later call tries again.
     */
    private boolean connectToIndex()
    {
	GtObject query = new GtObject();
	query.addAttr( new GtAttr("message type", new GtValue("connect index")) );
	query.addAttr( new GtAttr("server", new GtValue(recoverWizard.getNWServerNameFromClient())) );
	query.addAttr( new GtAttr("client", recoverWizard.getWizardAttrValue("client")) );
	if (recoverWizard.isNDMPClient()) {
	    query.addAttr( new GtAttr("ndmp", new GtValue("Yes")) );
	}
	try {
	    recoverWizard.sendRemoteAgentMessage( query );
	} catch( Exception ex ) {
	    GwtDialog.exceptionDialog( recoverWizard.getServiceProvider(), ex );
	    return false;
	}
	indexConnected = true;
	return true;
    }


    // Reset all info
    protected void resetPage() 
    {
	// Returns the page to its default state: cached entries cleared, GTA_USE_REQUIRED_VOLUMES and
	// GTA_NW_CHOOSE_VOLUMES selected, and both tables emptied. The four maps are not cleared here;
	// the next getVolumes call with new entries replaces them.
	recoverList = new GtValueList();
	recoverSSList = new GtValueList(); // save sets of recoverList, merged and sorted
	recoverWizard.getPanel().selectRadioInPanel("pick clones radio", NetWorkerConstants.GTA_USE_REQUIRED_VOLUMES);
	recoverWizard.getPanel().selectRadioInPanel("fetch vol info radio", NetWorkerConstants.GTA_NW_CHOOSE_VOLUMES);

	GtAttrList al = new GtAttrList();
	GtAttr volEntries = new GtAttr("required volumes", GtValue.GT_ATTRLIST);
	al.addAttr( volEntries );
	GtAttr attr = new GtAttr( "wizard_base", new GtValue( al ) );
	recoverWizard.getPanel().setAttr("wizard_base.required volumes", attr);

	al = new GtAttrList();
	volEntries = new GtAttr("alternate volumes", GtValue.GT_ATTRLIST);
	al.addAttr( volEntries );
	attr = new GtAttr( "wizard_base", new GtValue( al ) );
	recoverWizard.getPanel().setAttr("wizard_base.alternate volumes", attr);
	
	Set<String> snodes = new HashSet<String>();
	// An empty set empties the storage-node choices; with a null selection, the current panel
	// value is kept as the selection.
	setStorageNodeDomain(snodes, null);

	// Only the pool dropdown's choices are emptied; the stored pool value stays as it is.
	GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
	al = new GtAttrList();
	al.addAttr( domain );
	recoverWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.alternate pool", new GtValue(al)));

    }

    /**
     * Rewrites the required volumes table with one row per entry of reqVolumes, in the map's
     * iteration order. It copies name, media type, media type class and status, and adds location
     * only when the record has one.
     */
    protected void updateReqVolumesTable() {
	GtAttrList al = null;
	
	GtAttr volEntries = new GtAttr("required volumes", GtValue.GT_ATTRLIST);
	/* required volumes: iterate from hashmap reqVolumes */
	for (String vol : reqVolumes.keySet()) {
	     GtAttrList reqVolAl = new GtAttrList();

	     al = reqVolumes.get(vol);
	     GtValue val = al.getSingleValueForAttr("volume name");
	     GtAttr attr = new GtAttr("volume_name", val);
	     reqVolAl.add(attr);
	     val = al.getSingleValueForAttr("volume location");
	     if (val !=null) {
		 attr = new GtAttr("device or location", val);
		 reqVolAl.add(attr);
	     }
	     val = al.getSingleValueForAttr("media type");
	     attr = new GtAttr("saveset_media_type", val);
	     reqVolAl.add(attr);
	     val = al.getSingleValueForAttr("media type class");
	     attr = new GtAttr("media type class", val);
	     reqVolAl.add(attr);
	     val = al.getSingleValueForAttr("status");
	     attr = new GtAttr("status", val);
	     reqVolAl.add(attr);

	     volEntries.addValue( new GtValue(reqVolAl) );
	}
	
	al = new GtAttrList();
	al.addAttr(volEntries);
	GtAttr attr = new GtAttr( "wizard_base", new GtValue( al ) );
	recoverWizard.getPanel().setAttr("wizard_base.required volumes", attr);  
    }

    /**
     * Redraws the alternate table for the pool currently shown in the panel.
     */
    protected void updateAltVolumesTable() {
	String selPool = recoverWizard.getPanel().getStringValueForAttrInPanel("wizard_base.alternate pool", "alternate pool");
	updateAlternateVolumes(selPool);
    } 

    /**
     * Replaces the pool dropdown's choices with the pools found in altVolPools, then writes back
     * the selected pool. That is the given pool, or the panel's current one when null, and it is
     * kept even if it is no longer among the choices.
     */
    protected void updateAltVolumePoolDomain(String pool) {
	String selPool =  pool != null ? pool :
	    recoverWizard.getPanel().getStringValueForAttrInPanel("wizard_base.alternate pool", "alternate pool");

	GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
	if (!altVolPools.isEmpty()) {
	    for (String poolName :  altVolPools.keySet() ) {
		domain.addValue(new GtValue(poolName));
	    }
	}
	GtAttrList al = new GtAttrList();
	al.addAttr( domain );
	recoverWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.alternate pool", new GtValue(al)));
	GtAttr attr = new GtAttr("alternate pool", GtValue.GT_STRING);
	if ( selPool != null ) {
	    attr.addValue(new GtValue(selPool));
	}
	
	al = new GtAttrList();
	al.addAttr(attr);
	attr = new GtAttr( "wizard_base", new GtValue( al ) );
	recoverWizard.getPanel().setAttr("wizard_base.alternate pool", attr);
    }

    /**
     * Returns the storage nodes that can serve every required volume, found by intersecting each
     * volume's node set. Example: vol1 {sn1, sn2} and vol2 {sn2, sn3} give {sn2}.
     */
    public Set<String> getReqVolumesSnodes() {
	Set<String> snodes = new HashSet<String>();
	Set<String> snSet;
	HashMap<String, Set<String>>volSnodes =  new HashMap<String, Set<String>>();
	boolean found = true;

	if (reqVolumes.isEmpty()) {
	    return snodes;
	}

	for (String vol : reqVolumes.keySet() ) {
	    GtAttrList al = reqVolumes.get(vol);
	    String loc = null, family =null;
	    if (al.getSingleValueForAttr("volume location") != null) {
		loc = al.getSingleValueForAttr("volume location").getStringValue();
	    }
	    if (al.getSingleValueForAttr("media family") != null) {
		family = al.getSingleValueForAttr("media family").getStringValue();
	    }
	    snSet = new HashSet<String>();
	    // A volume lacking either a location or a media family gets no nodes.
	    if (loc != null && family != null) {
		snSet = recoverWizard.getRecoverStorageNodes(family, loc);
	    }
	    
	    // If any volume has no usable storage node, no node can serve them all, so the result is
	    // empty.
	    if (snSet.isEmpty()) {
		found = false;
		break;
	    } 
	    volSnodes.put(vol, snSet);
	}

	if (!found) {
	    return snodes;
	} 

	// get the intersection of all sets of storage node for the required volumes
	return getIntersectedElements(volSnodes);
    }
 
    /**
     * Same intersection as getReqVolumesSnodes, but over the clone volumes of one pool. A blank,
     * null or unknown pool gives an empty set.
     */
    public Set<String> getAltPoolVolumesSnodes(String pool) {
	Set<String> snodes = new HashSet<String>();
	Set<String> snSet;
	HashMap<String, Set<String>>volSnodes =  new HashMap<String, Set<String>>();
	boolean found = true;

	if (pool == null || pool.length() == 0) {
	    return snodes;
	}

	if (altPoolVolumes.isEmpty() || !altPoolVolumes.containsKey(pool)) {
	    return snodes;
	}

	GtValueList vl = altPoolVolumes.get(pool);
	if (vl == null || vl.size() == 0) {
	    return snodes;
	}

	for (int i=0; i < vl.size(); i++) {
	    GtAttrList al = vl.get(i).getAttrListValue();
	    String vol = al.getSingleValueForAttr("volume name").getStringValue();
	    String loc = null, family = null;
	    if (al.getSingleValueForAttr("volume location") != null) {
		loc = al.getSingleValueForAttr("volume location").getStringValue();
	    }
	    if (al.getSingleValueForAttr("media family") != null) {
		family = al.getSingleValueForAttr("media family").getStringValue();
	    }
	    snSet = new HashSet<String>();
	    if (loc != null && family != null) {
		snSet = recoverWizard.getRecoverStorageNodes(family, loc);
	    }
	    if (snSet.isEmpty()) {
		found = false;
		break;
	    } 
	    volSnodes.put(vol, snSet);
	}

	if (!found) {
	    return snodes;
	} 

	// get the intersection of all sets of storage node for the alternate volumes
	return getIntersectedElements(volSnodes);
    }
 
    /**
     * Intersection built as the union of all sets, then trimmed by retainAll against each set. An
     * empty map gives an empty set. Example: {a, b} and {b, c} give union {a, b, c} and then {b}.
     */
    protected Set<String> getIntersectedElements(HashMap<String, Set<String>>sets) {
	Set<String> intersectedElms = new HashSet<String>();

	for (String key : sets.keySet() ) {
	    intersectedElms.addAll(sets.get(key));
	}
	for (String key : sets.keySet() ) {
	    intersectedElms.retainAll(sets.get(key));
	}
	return intersectedElms;
    }

    /**
     * Rewrites the alternate volumes table from the pool's clone records. A null, blank or unknown
     * pool writes an empty table, clearing any earlier rows. Unlike the required table, the
     * location column is added for every row.
     */
    protected void updateAlternateVolumes(String pool) 
    {
	GtAttrList al = null;
	GtAttr attr = null;
	
	GtAttr volEntries = new GtAttr("alternate volumes", GtValue.GT_ATTRLIST);
	if (pool != null && pool.length() > 0 ) {
	    if ( altPoolVolumes.containsKey(pool) ) {
		for ( int i=0; i< altPoolVolumes.get(pool).size(); i++) {
		    GtAttrList reqVolAl = new GtAttrList();
		    al = altPoolVolumes.get(pool).elementAt(i).getAttrListValue();
		    GtValue val = al.getSingleValueForAttr("volume name");
		    attr = new GtAttr("volume_name", val);
		    reqVolAl.add(attr);
		    val = al.getSingleValueForAttr("volume location");
		    attr = new GtAttr("device or location", val);
		    reqVolAl.add(attr);
		    val = al.getSingleValueForAttr("media type");
		    attr = new GtAttr("saveset_media_type", val);
		    reqVolAl.add(attr);
		    val = al.getSingleValueForAttr("media type class");
		    attr = new GtAttr("media type class", val);
		    reqVolAl.add(attr);
		    val = al.getSingleValueForAttr("status");
		    attr = new GtAttr("status", val);
		    reqVolAl.add(attr);
		    
		    volEntries.addValue(new GtValue(reqVolAl));
		}
	    }
	}
	
	al = new GtAttrList();
	al.addAttr(volEntries);
	attr = new GtAttr( "wizard_base", new GtValue( al ) );
	recoverWizard.getPanel().setAttr("wizard_base.alternate volumes", attr);
    }

    /**
     * Replaces the storage-node dropdown's choices with the given nodes and writes back the
     * selection. That is sn, or the panel's current value when sn is null, and it is written even
     * if it is not among the new choices.
     */
    protected void setStorageNodeDomain(Set<String> nodes, String sn) {
	String sel =  sn != null ? sn :
	    recoverWizard.getPanel().getStringValueForAttrInPanel("wizard_base.storage_node", "storage_node");

	GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
        Iterator iter = nodes.iterator();
        while(iter.hasNext()) {
	    String node = (String)iter.next();
	    domain.addValue(new GtValue(node));
        }
	GtAttrList al = new GtAttrList();
	al.addAttr( domain );
	recoverWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.storage_node", new GtValue(al)));
	GtAttr attr = new GtAttr("storage_node", GtValue.GT_STRING);
	if ( sel != null ) {
	    attr.addValue(new GtValue(sel));
	}
	
	al = new GtAttrList();
	al.addAttr(attr);
	attr = new GtAttr( "wizard_base", new GtValue( al ) );
	recoverWizard.getPanel().setAttr("wizard_base.storage_node", attr);
    }

    /**
     * Reports whether the pool's clone volumes cover every save set being recovered, and sets or
     * clears the pool warning to match. A null, blank or unknown pool returns false with the "No
     * alternate volume found" warning.
     */
    protected boolean isPoolContainsAll(String pool) 
    {
	boolean containAll = false;

	String warning = I18N.JI18N(97165, "No alternate volume found");
	containAll = true;
	if ( pool == null || pool.length() == 0 )  {
	    setPoolWarning( warning);
	    return !containAll;
	}

	if ( !altVolPools.containsKey(pool) )  {
	    setPoolWarning(warning);
	    return !containAll;
	}

	//required save sets V.S. pool save sets
	GtValueList vl = altVolPools.get(pool);
	// Sorts the list stored in altVolPools in place.
	vl.sort(1);
	// A pool save set of "/" is taken to cover every recover save set, so the check passes without
	// comparing entries.
	if (vl.contains(new GtValue("/"))) {
	    warning = "";
	} else {
	    // A recover save set counts as found when any pool save set contains it as a substring.
	    // Example: "/var" is found in "/var/log". The outer loop stops at the first save set not
	    // found, and an empty recoverSSList passes.
	    for (int j=0; j <recoverSSList.size() && containAll; j++) {
		boolean found = false;
		String ssRecover = recoverSSList.elementAt(j).getStringValue();
		for ( int i=0; i<vl.size() && !found; i++) {
		    String ssPool = vl.elementAt(i).getStringValue();
		    if (ssPool.contains(ssRecover)) {
			found = true;
		    } else {
			found = false;
		    }
		}
		if (!found) {
		    containAll = false;
		}
	    }
	}
	
	if (containAll) {
	    warning = "";
	}  else {
	    warning = I18N.JI18N(97166, "Not all needed save sets are available from the Pool");
	}
	setPoolWarning(warning); // reset warning or set up a new warning
	return containAll;
    }
    
    /**
     * Shows the message with the warning icon, or, for a null or empty message, hides the warning
     * by showing the placeholder icon with empty text.
     */
    protected void setPoolWarning(String msg) {
	
	GwtWizard wizard = recoverWizard.getWizard();
	boolean set = true;

	if ( msg == null || msg.length() == 0 ) {
	    set = false;
	}
	GtAttrList al = new GtAttrList();
	
	if ( set ) {
	    al.addAttr( new GtAttr("icon_name", new GtValue("i_pri4_warning_16") ));
	    al.addAttr( new GtAttr("text", new GtValue(msg)) );
	} else {
	    al.addAttr( new GtAttr("icon_name", new GtValue("i_trans_placeholder") ));
	    String str = "";
	    al.addAttr( new GtAttr("text", new GtValue(str)) );
	}
	wizard.getPanel().updateMeta( new GtAttr("partial pool warning", new GtValue(al)) );
    }

    /**
     * Rebuilds recoverSSList by merging the "recover list" values of every recover entry, then
     * sorts it when it has any values. An empty recoverList leaves it empty.
     */
    protected void updateRecoverSSList() {
	GtValueList vl;
	recoverSSList = new GtValueList();

	for (int i=0; i< recoverList.size(); i++) {
	    // select the save set value for each entry
	    vl =  recoverList.elementAt(i).getAttrListValue().getAttr("recover list").getValueList();
	    recoverSSList.merge(vl);
	}
	if ( recoverSSList.size() > 0) {
	    recoverSSList.sort(1);
	}
    }

    // Get selected pool string from dropdown menu.
    protected String getSelectedAltVolumePool()
    {
	String pool = recoverWizard.getPanel().getStringValueForAttrInPanel( "wizard_base.alternate pool", "alternate pool" );
	if ( pool != null ) {
	    // Surrounding spaces are removed, so a pool made only of spaces comes back as an empty
	    // string.
	    return pool.trim();
	}
	return null;
    }

    // Check if it is Alternate Backup Volumes By Pool button selected 
    protected boolean isAltVolumeByPoolButtonSelected() {

	// Pool mode needs both radios: fetch volume information and pick alternate volumes.
	if ( recoverWizard.getPanel().isRadioSelectedInPanel("fetch vol info radio", NetWorkerConstants.GTA_FETCH_VOL_INFO) &&
	     recoverWizard.getPanel().isRadioSelectedInPanel("pick clones radio", NetWorkerConstants.GTA_PICK_ALTERNATE_VOLUMES) ) {
	    return true;
	}
	return false;
    }
 
}
