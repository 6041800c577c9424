/*
 * Runs a multi-page wizard that registers existing VMware proxies, deploys and configures a new
 * one, or redeploys one, on top of RemoteAgentWizard. The constructor builds a title-to-index Page
 * from wizardCommonPages and creates one page object per title in commonPages at that title's
 * index. gtActionPerformed sends each navigation event to the pre-process, post-process or process
 * hook of the current, next, previous or clicked page, and a false result cancels the event. Which
 * pages take part depends on the page map installed by the set*PageMap methods, and the attribute,
 * review and closing walks follow that map from getFirstPage through getPageAfter. At review and
 * action time a VMwareProxyWizard91Action is queued, and its invokeAction picks a results page
 * from the "proxy config type radio" selection.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;

public class VMwareProxyWizard91 extends RemoteAgentWizard {

	private GtObject vmwareProxyMeta;
	/**
	 * Only ever reset to false in the shown code; while it is false, gtBaseActionPerformed
	 * forwards Finish events to the base handler.
	 */
	private boolean gtBaseActionPerformedCalled = false;
	/**
	 * Title-to-index lookup built in the constructor from getCommonPages(); it must exist before
	 * createCommonPages and before any commonPages lookup by title.
	 */
	protected Page page;
	/**
	 * Show list built from the "NSR VMware Proxy" meta, with its "wizard data" value set to "list"
	 * when present; it stays null if retrieval throws.
	 */
	protected GtAttrList showList;
	/**
	 * Attributes of the first object created during meta retrieval; initializeWizardContext passes
	 * them to every page's init.
	 */
	protected GtAttrList defaultValues;
	/**
	 * Indexed like wizardCommonPages, so indices from wizard.getCurrentPage, getNextPage or
	 * getPreviousPage can index it directly.
	 */
	protected VMwareProxyCommonPage commonPages[];

	
	
    /**
     * The position of a title here is its index in commonPages and in the page maps, so reordering
     * this array moves pages.
     */
    public static String[] wizardCommonPages = {
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_SUMMARY_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_RESULTS_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_DEPLOY_CONFIGURATION_OPTIONS_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_SUMMARY_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_SUMMARY_TITLE,
            NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_FINISH_TITLE
    };
	
  
    /**
     * Each of the three page maps has eleven entries, the same length as wizardCommonPages; the
     * set*PageMap methods pass a clone to the wizard, so these arrays are never handed over
     * themselves.
     */
    int[] vmwareProxyMap = {1, 2,
                            3, -1,
                            -2,
                            -2,
                            -2,
                            -2,
                            -2,
                            -2,
                            -2,
                          };
    
    /**
     * Map installed by setDeplAndConfigPageMap.
     */
    int[] deplAndConfMap =  {
        		            4,
        		            -2,
        		            -2,
        		            -2,
        		            5, 6,
        		            7, -1,
        		            -2,
        		            -2,
       		                -2
                            };
    
    /**
     * Map installed by setReDeplAndConfigPageMap.
     */
    int[] redeplAndConfMap =   {8,
            		            -2,
            		            -2,
            		            -2,
            		            -2,
            		            -2,
            		            -2,
            		            -2,
            		            9, 10,
           		                -1
                               };
    
    protected static final int RAPERR_BADCREATE = 3;
    
	
	public VMwareProxyWizard91(RapResourceNode n) {
	super(n, I18N.JI18N(180662, "VMware Proxy Configuration Wizard"), null, true);
	// The Page index is built first because createCommonPages and every title lookup depend on it.
	page = new Page(getCommonPages());
    
       try {
           final GtObjectList createdObjects = new GtObjectList();
           // Fills createdObjects as a side effect; its first element supplies defaultValues
           // below.
           vmwareProxyMeta = n.retrieveResourceMeta(true, "NSR VMware Proxy", RapResourceNode.MSG_GET_DETAILS_META, true, createdObjects);
           showList = n.makeShowList(vmwareProxyMeta);
           GtValue wizardData = showList.getSingleValueForAttr("wizard data");
           if (wizardData != null) {
               wizardData.setStringValue("list");
           }
           defaultValues = createdObjects.elementAt(0).getAttrList();
       } catch (Exception e) {
           // A failure is only shown in a dialog and construction continues, so pages are still
           // created while showList or defaultValues may be null.
           GwtDialog.exceptionDialog(n.getServiceProvider(), e);
       }
 
       createCommonPages();
  
       }

	@Override
	public GtObject getWizardMeta() throws Exception {
		// Loads the GUI meta object "nw_vmware_proxy_wizard_91" from the given resource path,
		// located relative to this class.
		GtObject meta = Util.getGuiMetaObject(
				VMwareProxyWizard91.class,
				"/oily/nwadmin/meta",
				"nw_vmware_proxy_wizard_91");
	        return meta;
	        
	}
	
	@Override
	public GtObject getWizardInstance(GtObject wizardMeta) throws Exception {

		// Returns a new instance whose single "wizard_base" attribute holds defaults: user "admin"
		// and port "9090" for both the configure and deploy port fields.
		GtObject instance = new GtObject();
		GtAttrList attrList = new GtAttrList();
		attrList.addAttr(new GtAttr("vproxy username", new GtValue("admin")));
		attrList.addAttr(new GtAttr("vproxy vproxy port", new GtValue("9090")));
		attrList.addAttr(new GtAttr("deploy vproxy vproxy port", new GtValue("9090")));
		instance.addAttr(new GtAttr("wizard_base", new GtValue(attrList)));
		return instance;

	}

	public void gtBaseActionPerformed(GtActionEvent e) 
	{
    	// Forwards only Finish to the base gtActionPerformed; every other command stops here. For
    	// example, a Next that passed post-processing reaches this method but goes no further.
    	if ( !gtBaseActionPerformedCalled ) 
    	{
    		if (e.isCommand(GwtWizard.FINISH_BUTTON)) 
    		{ 
    			super.gtActionPerformed(e);
    		}
    	}
    	else 
    	{
    		gtBaseActionPerformedCalled = false;
    	}
	}
    
    
    protected boolean postProcessCurrentPage(GtActionEvent e) {
        // Post-processes the page at the wizard's current index; its result decides whether Next
        // or Finish is cancelled.
        return commonPages[wizard.getCurrentPage()].postProcessPage(e);
    }
    
    protected boolean preProcessPreviousPage(GtActionEvent e) {
        // Pre-processes the page the wizard reports as previous.
        return commonPages[wizard.getPreviousPage()].preProcessPage(e);
    }
    
    protected boolean preProcessSidebarClickedPage(GtActionEvent e) {
        // The event data is the clicked page title; a title outside wizardCommonPages gives -1 and
        // takes the else branch.
        final int pageIdx = page.getPageIndex((String)e.getData());
        if (0 <= pageIdx) {
            final VMwareProxyCommonPage page = commonPages[pageIdx];
            boolean res = page.preProcessPage(e);
            // The page is validated only when pre-processing succeeded.
            if (res) {
                page.validatePage();
            }
            return res;
        } else {
            /* pages not known here go through the base action handling
             */
        	gtBaseActionPerformed(e);
            // Returns true unless the base handling cancelled the event.
            if (e.isCanceled()) {
                return false;
            } else {
                return true;
            }
        }
    }
      
  
    protected boolean processCurrentPage(GtActionEvent e) {
        // Used for commands not matched in gtActionPerformed; validates the page only when
        // processing succeeded.
        final VMwareProxyCommonPage page = commonPages[wizard.getCurrentPage()];
        boolean res = page.processPage(e);
        if (res) {
            page.validatePage();
        }
        return res;
    }    
	
	
	@Override
	public void gtActionPerformed(GtActionEvent e) {
    	boolean preProcessingPage = false;
        
    	// nothing to do without a wizard or once signed off
        if (this.wizard == null || e.getCommand().equals("info_signed_off")) {
            return;
        }
        // Next: post-process the current page, then pre-process the next one only if that
        // succeeded; a failure cancels the move.
        if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
            // post process the current page before going to the next one
            if (!postProcessCurrentPage(e)) {
                e.cancelEvent();
            }
            else {
                preProcessingPage = true;
                preProcessNextPage(e);
            }
        }
        else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
            // Back does not cancel the event, whatever pre-processing returns.
            preProcessPreviousPage(e);
        }
        else if (e.getCommand().equals("click") && e.getName().equals("Sidebar")) {
            // When page title in sidebar is clicked.
            if (e.getData().equals("page_vmware_proxy_configuration_results")) {
            	processFinishPage();

            }
            else if ( preProcessSidebarClickedPage(e) && e.getData().equals("page_vmware_proxy_configuration_summary")) {
            	super.processReviewPage();
            }
        } 
        else if (e.getCommand().equals(GwtWizard.CLOSE_BUTTON)) {
            promptClosingWizard(e);
         }
        
        else if (e.getCommand().equals(GwtWizard.FINISH_BUTTON)) {
            // Finish runs post-processing first; only if that succeeds is the close prompt shown,
            // and the prompt can still cancel.
            if (!postProcessCurrentPage(e)) {
                e.cancelEvent();
            }
            else {
            	promptClosingWizard(e);
            }
        }
        else if(!preProcessingPage && !processCurrentPage(e)){
            e.cancelEvent();
         }
        // Every uncancelled event ends here, but gtBaseActionPerformed passes on only Finish.
        if (!e.isCanceled()) {
            gtBaseActionPerformed(e);
        }
    }
	
	
	/**
	 * Gets all the attributes from all pages.
	 * @return the full attrList created by these pages
	 */
	public GtAttrList getPageAttrs()
	{
	    // Merges attributes only from pages on the current map's path, in visiting order; the walk
	    // stops once the next index falls outside 0 to length-1.
	    GtAttrList totalAttrs = new GtAttrList();
	    for(int i = wizard.getFirstPage(); i < commonPages.length && i >= 0; i=wizard.getPageAfter(i)) {
	        final GtAttrList pAttrs = commonPages[i].getPageAttrs();
	        combineAttrLists(totalAttrs, pAttrs);
	    }

	    return totalAttrs;
	}
	
	/**
	 * Adds all sublists in src to destination
	 * @param destination destination attrList for attr
	 * @param src  source of attributes
	 */
	public void combineAttrLists(GtAttrList destination, GtAttrList src)
	{
		// A null or empty source leaves the destination unchanged.
		if ((src == null) || (src.size() == 0)) 
		{
			return;
		}
		for(int i = 0; i < src.size(); i++)
		{
			final GtAttr srcAttr = src.elementAt(i);
			// Attributes match by name; an attribute missing from the destination is simply added.
			final GtAttr destAttr = destination.getAttr(srcAttr.getName());
			if(destAttr != null) 
			{
				if (destAttr.getType() == GtValue.GT_STRING) 
				{
					// We are combining string values by concatenating them 
					if ((destAttr.getValueList() != null) && (srcAttr.getValueList() != null) && (destAttr.getValueList().size() == srcAttr.getValueList().size())) 
					{
						for(int j = 0 ; j < destAttr.getValueList().size(); j++)
						{
							final GtValue destVal = destAttr.getValueList().valueAt(j);
							final GtValue srcVal = srcAttr.getValueList().valueAt(j);
							destVal.setStringValue(destVal.getStringValue() + " " + srcVal.getStringValue());
						}
					}
					else 
					{
						// If the lengths differ or either list is null, the source attribute is
						// added beside the existing one under the same name.
						destination.addAttr(srcAttr);
					}
				}
				else if (destAttr.getType() == GtValue.GT_ATTRLIST) 
				{
					// For nested attribute lists, only the first value of each side is merged,
					// recursively through this same method.
					final GtAttrList alwdsrc = srcAttr.getValueList().valueAt(0).getAttrListValue();
					final GtAttrList alwddest = destAttr.getValueList().valueAt(0).getAttrListValue();
					combineAttrLists(alwddest, alwdsrc);
				}
				else 
				{
					// Other types keep every value: the source values are appended to the
					// destination's list.
					destAttr.addValueList(srcAttr.getValueList());
				}
			}
			else 
			{
				destination.addAttr(srcAttr);					
			}
		}	
	}
	    
    private void promptClosingWizard(GtActionEvent e) {
    	// Asks for confirmation. No cancels the close, and any other answer tells every page on
    	// the current path that the wizard is closing.
    	String msg = I18N.JI18N(64366, "Are you sure you want to close this wizard?");
		if (wizard.isFinishPage()) {
			// On the finish page, ask only while a deployment is still being monitored
			if (!(getPanel().getRadioSelectedInPanel("proxy config type radio").equals(NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_DEPLOY_CONFIG)))
				return;
			
			// The cast holds because createCommonPages puts a VMwareProxyDeplConfigurationResults
			// at the deploy-finish title's index.
			VMwareProxyDeplConfigurationResults resultsPage = (VMwareProxyDeplConfigurationResults) commonPages[page
			        .getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH_TITLE)];
		
			if (resultsPage.isDeployComplete())
				return;
			// A deployment still in progress gets a warning that its monitoring will be lost.
			msg = I18N.JI18N(164784, "Monitoring of deployment progress will be lost, are you sure you want to close this wizard?");
		}
		String answer = GwtDialog.questionDialog(getServiceProvider(), msg);
		if (GwtDialog.NO_BUTTON.equals(answer)) {
			e.cancelEvent();
		}
		else {
			notifyPagesClosing();
		}
	}
  
    public void notifyPagesClosing() {
        // Calls wizardClosing on each page along the current map's path, in the same order as
        // getPageAttrs.
        for(int i = wizard.getFirstPage(); i < commonPages.length && i >= 0; i=wizard.getPageAfter(i)) {
            commonPages[i].wizardClosing();
        }
        
    }
	
	@Override
	public boolean initializeWizardContext() 
	{
	    // Wraps the default attributes in a new object and passes it to every page's init; always
	    // returns true.
	    GtObject defaultObj = new GtObject();
	    defaultObj.addAttrList(defaultValues);
	    initializeCommonPages(defaultObj);
	    return true;
	}

	public boolean processDeployWizardActions()
	{
	    
	       try {
	           // Runs the queued wizard action and returns true. If it throws, the error is shown
	           // in a dialog and false is returned.
	           actionFactory.invokeWizardAction();
	           return true;
	       } catch (Exception e) {
	            GwtDialog.exceptionDialog(getServiceProvider(), e);
	       }
	        return false;
	}
	
	@Override
	public String getWizardFeature() throws Exception {
		return null;
	}
	
	@Override
	public void updateWizardPageMap(int[] newPageMap) {
		
	}
	
	protected String[] getCommonPages(){
		return wizardCommonPages;
	}

	@Override
	public void setDefaultPageMap() {
	    // Each set*PageMap copies its map into the inherited pageMap and installs it, so the
	    // choice of map decides which pages the walks visit.
	    pageMap = vmwareProxyMap.clone();
	    wizard.setNewPageMap(pageMap, 0);
	}
	
    public void setDeplAndConfigPageMap() {
        pageMap = deplAndConfMap.clone();
        wizard.setNewPageMap(pageMap, 0);
    }
    
    public void setReDeplAndConfigPageMap() {
        pageMap = redeplAndConfMap.clone();
        wizard.setNewPageMap(pageMap, 0);
    }
   
    public int[] getDefaultPageMap() {
        // Returns a copy, so callers cannot change the default map.
        return vmwareProxyMap.clone();
    }

	/**
	 * The action queued at review and action time. Its name, title and work all depend on the
	 * "proxy config type radio" selection at the moment they are called.
	 */
	public class  VMwareProxyWizard91Action extends RemoteAgentWizardInteractionApi.WizardAction {
		@Override
		public String getReviewContents() {

			// Builds an HTML table from the review fragments of the pages on the current path, in
			// visiting order.
			StringBuilder results = new StringBuilder( "\n<table align=left frame=void cellpadding=0 cellspacing=1>" );
            
            for(int j = wizard.getFirstPage(); j < commonPages.length && j >= 0; j=wizard.getPageAfter(j)) {
                results.append( commonPages[j].getReviewContents() );
            }
			results.append( "</table>" );

			return results.toString();
		}

	    public GtAttrList getCommonPageAttrs() {
	        return null;
	    }

		@Override
		public String getName() {
		        // A null or unrecognised selection counts as redeployment.
		        String radioName = getPanel().getRadioSelectedInPanel("proxy config type radio");
		        if (radioName != null && radioName.equals(NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_CONFIG)) {
		        	return "VMware Configuration";
		        }
		        else if (radioName != null && radioName.equals(NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_DEPLOY_CONFIG)) {
			        	return "VMware Proxy Deployment and Configuration";
		        } else {
		        	return "VMware Proxy Redeployment";
		        }
		}

		@Override
		public String getActionTitle() {
	        String radioName = getPanel().getRadioSelectedInPanel("proxy config type radio");
	        if (radioName != null && radioName.equals(NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_CONFIG)) {
	        	return I18N.JI18N(175129, "Configuring and Registering VMware Proxies");
	        }
	        else if (radioName != null && radioName.equals(NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_DEPLOY_CONFIG)) {
	        	// The proxy name is appended when one was entered; otherwise the title ends after
	        	// "Proxy ".
	        	String selectedVProxyName = getPanel().getStringValueForAttrInPanel("wizard_base.deploy vproxy name", "deploy vproxy name");	
	        	String title = null;
	        	if ( selectedVProxyName != null) {
	        		title = "Deploying and Configuring VMware Proxy " + selectedVProxyName;
	        	} else {
	        		title = "Deploying and Configuring VMware Proxy ";
	        	}
	        	return title;
	        } else {
	        	// The redeploy title uses the first hostname value of the selected table row, and
	        	// it is also stored in the enclosing wizard's title field.
	        	GtAttr selected = getPanel().getTableSelection("wizard_base.vmware vproxy redeploy proxy table", "vmware vproxy redeploy proxy hostname");
				if( selected != null && selected.getValueList() != null )
					VMwareProxyWizard91.this.title = "Redeploying VMware Proxy " + selected.getValueList().getFirstValue().getStringValue();
				else
					VMwareProxyWizard91.this.title = "Redeploying Configuring VMware Proxy ";
				
				return VMwareProxyWizard91.this.title;
	        }
		}

		@Override
		public int getPriority() {
			return 0;
		}

	    @Override
	    public String undo() throws Exception {
	        return null;
	    }

	    @Override
	    public String invokeAction() throws Exception {
	        // Calls the results page that matches the selection and returns its result string;
	        // null or any other value takes the redeploy branch.
	        String radioName = getPanel().getRadioSelectedInPanel("proxy config type radio");
	        if (radioName != null && radioName.equals(NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_CONFIG)) {
				VMwareProxyConfigurationResults resultsPage = (VMwareProxyConfigurationResults)commonPages[page
						.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_RESULTS_TITLE)];

	        	return resultsPage.registerProxies();
	        }
	        else if (radioName != null && radioName.equals(NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_DEPLOY_CONFIG)) {
				VMwareProxyDeplConfigurationResults resultsPage = (VMwareProxyDeplConfigurationResults)commonPages[page
						.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH_TITLE)];

	        	return resultsPage.deployAndConfigureProxy();
	        } else {
				VMwareProxyReDeplConfigurationResults resultsPage = (VMwareProxyReDeplConfigurationResults)commonPages[page
						.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_FINISH_TITLE)];

	            return resultsPage.redeployAndConfigureProxy();
	        }
	    }
	}
	
	@Override
	public void processReviewPage() {
	    
	    // Queues a new action on each call, then runs the base review processing.
	    actionFactory.addWizardAction(getVMwareProxyActionClass());
        
	    super.processReviewPage();
	    
	    
	}
	
	
    @Override
    public void processWizardActions() {
	    
	    // As in processReviewPage, a new action is queued before the base handling runs.
	    actionFactory.addWizardAction(getVMwareProxyActionClass());
        
	    super.processWizardActions();
	    
	    
	}
    
    
    protected WizardActionFactory getActionFactory() {
	    
	    
	    return actionFactory;
   
	}
  
	public VMwareProxyWizard91Action getVMwareProxyActionClass()
    {
        return new VMwareProxyWizard91Action();
    }
	
	
	
	
	protected void createCommonPages() {
	    // Each page goes into the slot of its title, so the array order follows getCommonPages().
	    // A subclass list that lacks one of these titles gives index -1 and an
	    // ArrayIndexOutOfBoundsException.
	    commonPages = new VMwareProxyCommonPage[page.getSize()];
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_TITLE)] = new SelectTheVMwareProxyConfigurationMethod(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_TITLE)] = new SelectTheVMwareProxyToConfigure(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_SUMMARY_TITLE)] = new	VMwareProxyConfigurationSummary(this); 
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_RESULTS_TITLE)] = new VMwareProxyConfigurationResults(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_TITLE)] =  new SelectTheLocationToDeployAndConfigure(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_DEPLOY_CONFIGURATION_OPTIONS_TITLE)] = new DeploymentConfigurationOptions(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_SUMMARY_TITLE)] = new VMwareProxyDeplConfigurationSummary(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH_TITLE)] = new	VMwareProxyDeplConfigurationResults(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_TITLE)] =  new SelectTheVMwareProxyToReDeploy(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_SUMMARY_TITLE)] = new VMwareProxyReDeplConfigurationSummary(this);
	    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_FINISH_TITLE)] = new	VMwareProxyReDeplConfigurationResults(this);
    }
	
	
	protected void initializeCommonPages(GtObject defaultObj) {
        // Every slot must already have been filled by createCommonPages, or init is called on
        // null.
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_SUMMARY_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_RESULTS_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_DEPLOY_CONFIGURATION_OPTIONS_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_SUMMARY_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_SUMMARY_TITLE)].init(defaultObj);
        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_FINISH_TITLE)].init(defaultObj);
        
  }
	
	/**
	 * Maps page titles to their indices in the wizard
	 */
    protected class Page
    {
        /**
         * Copied in the constructor, so later changes to the source array do not move indices.
         */
        private String[] pages;

        protected Page(String[] page)
        {
            this.pages = page.clone();
        }

       
        /**
         * Linear search by equals; returns the first match, or -1 for a missing title or an empty
         * list.
         */
        protected int getPageIndex(String title)
        {
            if (pages != null && pages.length > 0)
            {
                for (int i = 0; i < pages.length; i++)
                {
                    if (pages[i].equals(title))
                    {
                        return i;
                    }
                }
            }
            return -1;
        }
        protected String getPageName(int index)
        {
            // Returns null for any index out of range, including -1.
            if (index < pages.length && index >= 0)
            {
                return pages[index];
            }
            return null;
        }
        protected int getSize() {
            return pages == null?0:pages.length;
        }
         
    }
    
    
    /**
     * Unlike the sidebar and process paths, the next page is validated even when pre-processing
     * returns false; the result is returned but gtActionPerformed does not check it.
     */
    protected boolean preProcessNextPage(GtActionEvent e) {

        final VMwareProxyCommonPage page =
        	commonPages[wizard.getNextPage()];
            boolean res = page.preProcessPage(e);
            page.validatePage();
            return res;
     }
    
    /**
     * Get the Domain attributes to be posted with the resource
     */
    public GtAttr buildVCenterDomain()
    {
        // Requires the wizard's node to be a NetWorkerResourceNode; any other node type makes the
        // cast throw ClassCastException.
        final GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(
                (NetWorkerResourceNode)node, "NSR hypervisor",null);
        return domain;
    }
    
    @Override
    public void clearSidebarHyperLinks() {
        // Clears the sidebar through the wizard object itself.
        wizard.clearSidebar();
    }
}
