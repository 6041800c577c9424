package COM.ralvarex.networker.recover;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class RecoverWizard81 extends RecoverWizard {
  public boolean isSaveDialog = false;
  public boolean exitOnClose = true;

  // Regex used to identify the presence of SaveSet based recovery in recover command.
  // Examples of Savesets based recovery - recover optiom, such as
  // -S SS1, or -S SS1 SS2, or -S SS1 SS2 SS3 etc
  // Regex \\s* has been added to consider the scenario where there is no space between -S & saveset Name.
  private static final String SAVESET_RECOVERY_REGEX = "-S\\s*\\S+"; 
  private static final Pattern SS_RECOVERY_REGEX_FOR_IN_BETWEEN_OCCURRENCE = Pattern.compile(" -S\\s*\\S+ ");
  private static final Pattern SS_RECOVERY_REGEX_FOR_END_OCCURRENCE = Pattern.compile(" -S\\s*\\S+\\z");
  private static final Pattern SS_RECOVERY_REGEX_FOR_START_OCCURRENCE = Pattern.compile("-S\\s*\\S+ ");
  private static final Pattern SS_RECOVERY_REGEX_FOR_EXACT_OCCURRENCE = Pattern.compile(SAVESET_RECOVERY_REGEX); 
 
  public static String[] wizardCommonPages = {
    NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE,
    NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE,
    NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE,
    NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE
  };

  public RecoverWizard81(RapResourceNode node, GtAttr resid, String clientName, RecoverWizardTypes type) {
    super(node, resid, clientName, type);

    // The common pages must exist before their indexes are read. The wizard is then registered
    // under its node.
    createCommonPages();
    initializePluginIdx(page);
    openWizards.put(node, this);
  }

  public void initializePluginIdx(Page commonPage) {
    // Plugin pages follow the common pages, so with four common pages the first plugin page is
    // index 4. The plugin sits after select client and before volume info.
    pluginPageIdx = page.getSize();
    pageAfterPlugin = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE);
    pageBeforePlugin = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE);
    reviewPageIdx = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE);
    checkResultsPageIdx = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE);
  }

  @Override
  public GtObject getWizardMeta() throws Exception {
    GtObject metaAccess = Util.getGuiMetaObject(RecoverWizard81.class, "/oily/nwadmin/meta", "nw_recover_wizard_81");
    GtPath gtpath = GtPath.newInstance();
    // When modifying, the name is made read-only so an existing resource cannot be renamed.
    if (isModify()) {
      GtAttr attr = gtpath.selectFirstAttr(metaAccess, "/attr_desc/wizard_base/attr_desc/name/flags");
      attr.getValueList().get(0).setStringValue("ro");
    }
    
    // Perform any rebranding of the hard coded labels in the wizard content.
    // Passing null for the URC param indicates that no server side translation is sought.
   
    Rebrand.convertObject(metaAccess, null);
    return metaAccess;
  }

  /**
   * Checks whether a Filesystem or BBB recover resource recovers from DD Cloud Tier,
   * either through browsed entries or through the media type of its savesets.
   * @param recoverResourceAttr
   * @return - true if Filesystem or BBB has recovery from DDCT - either in browse mode or volume file mode.
   */
  private boolean findVolumesOnDDCT(GtAttr recoverResourceAttr) {
    String wizType = null;
    String recoverType = getRecoverType();
    // Only Filesystem and BBB recovers are checked; any other type returns false.
    if(recoverType != null && recoverType.equalsIgnoreCase("Filesystem")) {
      wizType = "fsrec_wiz";
    } else if(recoverType != null && recoverType.equalsIgnoreCase(BBB_CLONE_LABEL)) {
      wizType = "bbbrec_wiz";
    } else {
      return false;
    }

    // Reads the first value of the resource attribute. Returns true on the first entry that
    // qualifies. Browsed entries defer to the volume info page; the others compare the media type
    // case-insensitively with "DD Cloud Tier".
    GtValue recWiz = recoverResourceAttr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(wizType);
    if(recWiz != null) {
      GtAttrList avl = recWiz.getAttrListValue();
      if(avl != null) {
        Iterator<GtAttr> iterRecWiz = avl.iterator();
        while(iterRecWiz.hasNext()) {
          GtAttr att = iterRecWiz.next();
          if(att.getName().equalsIgnoreCase("recover list") || att.getName().equalsIgnoreCase("saveset")) {
            GtValueList vl = att.getValueList();
            if(vl != null) {
              Iterator<GtValue> iterRecovList = att.getValueList().iterator();
  
              while(iterRecovList.hasNext()) {
                GtValue value = iterRecovList.next();
                GtAttrList gal = value.getAttrListValue();
                GtAttr origin = gal.findAttr("origin");
                // The "Browse" comparison is case-sensitive.
                if(origin != null && origin.getValueList().getFirstValue().getStringValue().equals("Browse")) {
                  RecoverGetVolumeInfoPage page = (RecoverGetVolumeInfoPage) getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE);
  
                  if( page != null && page.validateifDDCTCopy()) {
                    return true;
                  }
                } else {
                  // The media type may be stored under either key
                  GtAttr attrMediaType = gal.findAttr("saveset_media_type");
                  if (attrMediaType == null) attrMediaType = gal.findAttr("media type");
                  if(attrMediaType != null && attrMediaType.getValueList().getFirstValue().getStringValue().equalsIgnoreCase("DD Cloud Tier")) {
                    return true;
                  }
                }
              }
            }
          }
        }
      }
    }
    return false;
  }

  @Override
  public void gtActionPerformed(GtActionEvent e) {
    boolean preProcessingPage = false;
    boolean remoteAgentPostProcessPage = false;

    // Ignore sign off events and events after the wizard has been disposed of
    if (wizard != null && !e.getCommand().equals("info_signed_off")) {
      if (e.isCommand("browse_is_supported")) {
        @SuppressWarnings("unchecked")
        Map<String,Object> map = (Map<String,Object>) e.getData();
        // The filesystem type is "windows" when the source OS name starts with "windows" in any
        // case, otherwise "unix".
        map.put("filesystem type", (srcOS.toLowerCase().startsWith("windows")) ? "windows" : "unix");
      }

      if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
        boolean confirmPopup = true;

        if (wizard.getPageName(wizard.getCurrentPage()).equals("select clone") && isBBBFLR()) {
          confirmPopup = confirmCloudRecall(false);
        }

        // Moving from a plugin page back to a common page
        remoteAgentPostProcessPage = (wizard.getCurrentPage() >= getNumberOfCommonPages() && wizard.getNextPage() < getNumberOfCommonPages());
        if (confirmPopup && postProcessCurrentPage(e, remoteAgentPostProcessPage)) {
          preProcessingPage = true;
          preProcessNextPage(e);
        } else {
          e.cancelEvent();
        }
      } else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
        preProcessPreviousPage(e);
      } else if (e.getCommand().equals("click") && e.getName().equals("Sidebar")) {
        if (e.getData().equals(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_SIDEBAR)) {
          processFinishPage();
        } else if (preProcessSidebarClickedPage(e) && e.getData().equals(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_SIDEBAR)) {
          // Prepare the review page when it is reached through the sidebar
          super.processReviewPage();
        }
      } else if (e.getCommand().equals(GwtWizard.CLOSE_BUTTON)) {
        if (wizard.isFinishPage() && wizard.getCurrentPage() == checkResultsPageIdx) {
          // Closing on the results page: post-process it and close the wizard
          postProcessCurrentPage(e, false);
          closeConnection();
        } else if (!exitOnClose) {
          // Closing is disabled, keep the wizard open
          e.cancelEvent();
        } else {
          String exitButton = popupExitDialog();
          if (exitButton.equals(NetWorkerConstants.GTV_SAVE_BUTTON)) {
            if (isValidRecoverResource() == false) {
              e.cancelEvent();
            } else {
              processReviewPage();
              // Set only while the resource is written on close, so the saved "furthest page"
              // records where the user stopped.
              isSaveDialog = true;
              if (processRecoverWizardActions() == false) {
                e.cancelEvent();
              } else {
                try {
                  EmergencyRecoverPage page = (EmergencyRecoverPage)getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE);
                  if (page != null) {
                    page.cleanupResources(false);
                  }
                } catch (Exception e1) {
                }
                closeConnection();
              }
              isSaveDialog = false;
            }
          } else if (exitButton.equals(NetWorkerConstants.GTV_DONT_SAVE_BUTTON)) {
            try {
              EmergencyRecoverPage page = (EmergencyRecoverPage)getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE);
              if (page != null) {
                page.cleanupResources(false);
              }
            } catch (Exception e1) {
            }
            closeConnection();
          } else {
            // Cancel
            e.cancelEvent();
          }
        }
      } else if (e.getCommand().equals(NetWorkerConstants.GTV_RUN_RECOVER_BUTTON)) {
        boolean cloudRecall = true;
        // For BBB file level recovery the cloud prompt was already shown when leaving "select
        // clone", so it is not asked again here. confirmCloudRecall runs before
        // processCurrentPage, so the prompt can appear even if the page then fails.
        if (!isBBBFLR()) {
          cloudRecall = confirmCloudRecall(true);
        }
        if (processCurrentPage(e) == true && cloudRecall == true) {
          if (processRecoverWizardActions() == false) {
            e.cancelEvent();
          } else {
            preProcessNextPage(e);
          }
        } else {
          e.cancelEvent();
        }
      } else if (e.getCommand().equals(NetWorkerConstants.GTV_SCHEDULE_RECOVER_BUTTON)) {
        if (confirmCloudRecall(false) && processRecoverWizardActions() == true) {
          closeConnection();
        } else {
          e.cancelEvent();
        }
      } else if (e.getCommand().equals(NetWorkerConstants.GTV_CANCEL_RECOVER_BUTTON)) {
        Object[] arguments = new Object[0];
        String confirm = GwtDialog.questionDialogWithTitle(node.getServiceProvider(), 
                        "Confirm Cancel", 
                        MessageFormat.format(I18N.JI18N(165767, "Do you want to stop the recovery?"), arguments));
        // A No answer, or a Yes with a successful cancel, both fall through. A new recover then
        // gets Back and the sidebar restored.
        if (confirm.equals(GwtDialog.YES_BUTTON) && !cancelRecover()) {
          e.cancelEvent();
        } else if (isModify() == false) {
          // reset the wizard UI as we are not going to close it yet
          wizard.enableWizardButton(GwtWizard.BACK_BUTTON);
          wizard.unfreezeSidebar();
        }
      } else if (e.getCommand().equals(GwtWizard.FINISH_BUTTON)) {
        if (postProcessCurrentPage(e, false) == false) {
          e.cancelEvent();
        }
      } else if (!preProcessingPage) {
        if (processCurrentPage(e) == false) {
          e.cancelEvent();
        }
      }

      if (!remoteAgentPostProcessPage) {
        if (!e.isCanceled()) {
          super.gtBaseActionPerformed(e);
        }
      }
    }
  }

  /**
   * @return whether File Level Recovery or Image Recovery is selected on the recover select clone page.
   * File Level Recovery is to be indicated by true.
   * Image Recovery is to be indicated by false
   */
  private boolean isBBBFLR() {
    String recoverType = getRecoverType();
    if(BBB_CLONE_LABEL.equalsIgnoreCase(recoverType)) {
      // The radio is read only when the value exists on the panel; otherwise this counts as image
      // recovery.
      GtValue val = getPanel().getValue("clone to tape flr or image radio");
      if (val != null) {
        return wizard.getPanel().isRadioSelectedInPanel("clone to tape flr or image radio",
            "File level recovery");
      }
    }

    return false;
  }

  private boolean confirmCloudRecall(boolean showConfirmMessage) {
    GtAttr attr = null;
    boolean showPopUp = false;
    if (getRemoteAgent() != null) {
      try {
        attr = getRemoteAgent().getWizardDataAttr(!isSaveDialog);
      } catch (Exception e) {
        // Treat a failure to get the wizard data as not confirmed
        return false;
      }
    } else if (isVMWareRecover()) {
      SelectAlternateSourcesForRecoverPage page =
        (SelectAlternateSourcesForRecoverPage) getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_TITLE);
      showPopUp = page.isDDCTCopy();
    }

    String message = null;
    // The cloud recall warning takes precedence over the plain start confirmation. With
    // showConfirmMessage false and no cloud volumes, no dialog is shown.
    if ((attr != null && findVolumesOnDDCT(attr)) || showPopUp) {
      message = I18N.JI18N(161529, "The recovery from cloud might take a while. Do you want to continue?");
    } else if (showConfirmMessage) {
      message = I18N.JI18N(165768, "Do you want to start the recovery?");
    }

    if (message != null) {
      String confirm = GwtDialog.questionDialogWithTitle(node.getServiceProvider(),
                                                         "Confirm Recovery",
                                                         message);
      // Only an explicit No stops the action; any other dialog result proceeds.
      if (confirm.equals(GwtDialog.NO_BUTTON)) {
        return false;
      }
    }
    return true;
  }
  
  protected boolean isValidRecoverResource() {
    // VM recovers have no source host to validate here
    if (isVMWareRecover()) {
      return true;
    }
    
    // The source host cannot be empty
    String name = ((RecoverSelectClientPage) getCommonPage(
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(true);
    // A name of only whitespace is rejected the same way as an empty one.
    if ((name == null) || (name.trim().isEmpty())) {
      GwtDialog dialog = new GwtDialog(node.getServiceProvider(),
                                       I18N.JI18N(2902, "Error"),
                                       true,
                                       I18N.JI18N(145108, "Source Host Name is required"));
      dialog.show();
      return false;
    }
    return true;
  }

  protected String[] getCommonPages() {
    return wizardCommonPages;
  }

  public RecoverCommonPage getPageByName(String name) {
    return commonPages[page.getPageIndex(name)];
  }

  protected void createCommonPages() {
    // Sized to all wizard pages; slots for pages other than the four common ones stay null.
    commonPages = new RecoverCommonPage[page.getSize()];
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)] =
      new RecoverSelectClientPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)] =
      new RecoverGetVolumeInfoPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE)] =
      new RecoverRunRecoverPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE)] =
      new RecoverCheckResultsPage(this);
  }

  protected void initializeCommonPages(GtObject defaultObj) {
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)].init(defaultObj);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)].init(defaultObj);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE)].init(defaultObj);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE)].init(defaultObj);
  }

  public CreateRecoverAction getCreateRecoverActionClass() {
    return new RecoverClient81Action();
  }

  @Override
  public void enableDisableCloseButton(boolean enable) {
    exitOnClose = enable;
  }

  public class RecoverClient81Action extends CreateRecoverAction {
      protected String recoverName = null;
      protected GtAttrList pluginAttrs;
      protected String pluginReviewContents;

      public RecoverClient81Action() {
        super();
      }

      @Override
      public String getName() {
        return (isCreate() ? "Create Recover" : "Modify Recover");
      }

      @Override
      public String getActionTitle() {
        if (isCreate()) {
          return I18N.JI18N(141557, "Adding new recovery");
        } else {
          return I18N.JI18N(141558, "Modifying recovery");
        }
      }

      @Override
      public int getPriority() {
        return 1000;
      }

      @Override
      public String getReviewContents() {
     // start the new table
        StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
        results.append(getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE).getReviewContents());
        if (getRemoteAgent() != null) {
          if (getRemoteAgent().showRequiredVolumesPage()) {
            results.append(getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE).getReviewContents());
          }
          String pluginSummary = getRemoteAgent().getRecoverReviewContents();
          if (pluginSummary != null) {
            results.append(pluginSummary);
          }
        }
        // end the table
        results.append("</table>");

        return results.toString();
      }

      /**
       * Merges src into destination in place. An existing type 6 attribute with the same number of
       * values gets each source string appended after a space, e.g. ["-d /x"] plus ["-S ss"] gives
       * ["-d /x -S ss"]. Type 9 merges recursively through the first value of each side only.
       * Other types append the value list. A null or empty src is a no-op; destination must be
       * non-null.
       */
      public void combineAttrLists(GtAttrList destination, GtAttrList src) {
        // If source is empty then just return
        if((src == null) || (src.size() == 0)) {
          return;
        }
        // For all attributes in source
        for(int i = 0 ; i < src.size() ; i++) {
          GtAttr srcAttr = src.elementAt(i);
          // Find the corresponding attribute in destination
          GtAttr destAttr = destination.getAttr(srcAttr.getName());
          // Does the attribute already exist in destination
          if(destAttr != null) {
            // Yes, attribute already exists in destination We need to handle for different attr and
            // value types here
            if(destAttr.getType() == GtValue.GT_STRING) {
              // Yes, its a TSE i.e. a multi-valued attribute
              // Both lists should have same number of values
              if((destAttr.getValueList() == null) || (srcAttr.getValueList() == null) ||
                  (destAttr.getValueList().size() != srcAttr.getValueList().size())) {
                // Not same TSE, just add list
                destination.addAttr(srcAttr);
              } else { // Same TSE?
                // Append each source value to the matching destination value
                for(int j = 0 ; j < destAttr.getValueList().size() ; j++) {
                  GtValue destVal = destAttr.getValueList().valueAt(j);
                  GtValue srcVal = srcAttr.getValueList().valueAt(j);
                  destVal.setStringValue(destVal.getStringValue() + " " + srcVal.getStringValue());
                }
              }
            } else if(destAttr.getType() == GtValue.GT_ATTRLIST) {
              // Both sides must have at least one value, since valueAt(0) is read without a size
              // check.
              GtAttrList alwdsrc = srcAttr.getValueList().valueAt(0).getAttrListValue();
              GtAttrList alwddest = destAttr.getValueList().valueAt(0).getAttrListValue();
              combineAttrLists(alwddest, alwdsrc);
            } else {
              // Value is not TSE, just add the values
              destAttr.addValueList(srcAttr.getValueList());
            }
          } else {
            // Attribute does not exist, just add attribute
            destination.addAttr(srcAttr);
          }
        }
        // Done combining the two lists
      }

      /**
       * Recursively handles all attributes for the Oily parser in
       * setting wizard data correctly
       *
       * This is needed because the Oily parser does not treat a backslash of \ as a separate element
       * So, if the single backslash is at the beginning, end or if it is just a single backslash
       * Oily will strip the backslash and you end up with an empty string. So we add backslashes
       * such that the string we send to Oily has at least 3 characters
       *
       * Anything else normally works OK
       * @param attr
       */
      public void patchWizardDataForOilyParser(GtAttr attr) {
        // For a TSE attribute with list of values
        if(attr.getType() == GtValue.GT_STRING) {
          // Make sure list is not empty
          if(attr.getValueList() != null) {
            // Get the list of values
            GtValueList vl = attr.getValueList();
            // For all values in list
            for(int i = 0 ; i < vl.size() ; i++) {
              // Get the value
              GtValue val = vl.valueAt(i);
              // Get the string value
              String st = val.getStringValue();

              if(st != null && st.length() > 0 ) {
                if(st.startsWith("\\")) {
                  st = "\\" + st;
                }

                if(st.endsWith("\\")) {
                  st = st + "\\";
                }
                val.setStringValue(st);
              }
            }
          }
        } else if(attr.getType() == GtValue.GT_ATTRLIST) {
          // If its an attribute list
          // Make sure the list is not empty
          if(attr.getValueList() != null) {
            // Get the list of values
            GtValueList vl = attr.getValueList();
            // For all values in list
            for(int i = 0 ; i < vl.size() ; i++) {
              // Get the value as an attribute list
              GtAttrList al = vl.valueAt(i).getAttrListValue();
              // For all attributes in value list
              for (GtAttr thisAttr : al) {
                // Recurse to handle the attribute
                patchWizardDataForOilyParser(thisAttr);
              }
            }
          }
        }
      }

      /**
       * Check if recover command contains saveset based recovery (specified with -S Recover Options),
       * with saveset names or not
       * @param input
       * @return
       */
      private boolean isSavesetBasedRecovery(String input) {
        // Check if 'input' recover options contains -S in between other options and has SaveSet name present
        if (SS_RECOVERY_REGEX_FOR_IN_BETWEEN_OCCURRENCE.matcher(input).find()) {
          return true;
        // Check if 'input' recover options contains -S as 1st occurrence and has SaveSet name present
        } else if(SS_RECOVERY_REGEX_FOR_START_OCCURRENCE.matcher(input).lookingAt()) {
          return true;
        // Check if 'input' recover options contains -S as end occurrence and has SaveSet name present
        // Ex: of Save presence at end -> .... -S SS1
        // A " -S " inside a quoted saveset pattern is not treated as a saveset option.
        } else if(SS_RECOVERY_REGEX_FOR_END_OCCURRENCE.matcher(input).find()) {
          // Example: for `-x "abc -S def"` the end pattern matches ` -S def"`, because \S+ takes
          // the closing quote. This check then finds the quoted " -S " and returns false.
          String QUOTES_CHECK = "\".* -S .*\"";
          Pattern QUOTES_PATTERN_CHECK = Pattern.compile(QUOTES_CHECK);
          if (QUOTES_PATTERN_CHECK.matcher(input).find()) {
            return false;
          }
          return true;
        // Check if recover options has only one occurrence of -S with SaveSet name
        } else if(SS_RECOVERY_REGEX_FOR_EXACT_OCCURRENCE.matcher(input).matches()) {
          return true;
        } else {
          return false;
        }
      }
      
      /**
       * Builds the resource attributes in a fixed order, and later steps rely on it. "recover
       * options" is combined before the option edits, so those edits see the merged string. The
       * "wizard data" built at the end is combined with the agent's "wizard data" so the two merge
       * into one attribute.
       */
      public GtAttrList getCommonPageAttrs() throws Exception {
        GtAttrList destination = new GtAttrList();
        GtAttrList al = null;
        GtAttr recvContentsAttr = null;

        // Fetch the 1st common page attributes, unless a VM recover
        if (!isVMWareRecover()) {
          al = getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE).getPageAttrs();
          combineAttrLists(destination, al);
        }
        al = getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE).getPageAttrs();
        combineAttrLists(destination, al);

        if(isModify()) {
          // When modifying, take the resource identifier from the default values
          GtAttr resid = defaultValues.getAttr("resource identifier");
          destination.addAttr(resid);
        }

        // Add the recovery requestor
        GtAttr attr = new GtAttr("recover requestor",
                                 new GtValue(node.getServiceProvider().getCurrentUser()));
        destination.addAttr(attr);

        if(getRemoteAgent() != null ){
          if(getRemoteAgent().showRequiredVolumesPage()) {
            al = getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE).getPageAttrs();
            combineAttrLists(destination, al);
          }

          // The flag is passed inverted. It is true except during the save path of the close
          // button, which sets isSaveDialog around processRecoverWizardActions.
          attr = getRemoteAgent().getWizardDataAttr(!isSaveDialog);

          if(attr != null) {
            // This is so that all attribute values are set correctly
            // for the Oily parser
            patchWizardDataForOilyParser(attr);
            // Wrap up wizard data attribute in an attribute list, so we can use "Combine"
            al = new GtAttrList();
            al.addAttr(attr);
            combineAttrLists(destination, al); // Try to combine at Parent Level
          }

          String agentCmd = getRemoteAgent().getRecoverCommandLineOptions();
          if(agentCmd != null) {
            // Wrap up recover options: "recover options"
            al = new GtAttrList();
            al.addAttr(new GtAttr("recover options", new GtValue(agentCmd)));
            combineAttrLists(destination, al);

            // For saveset based recovery, drop options that do not apply
            if (isSavesetBasedRecovery(agentCmd)) { // check for sslist recover options, such as -S, -S <pattern>, -S <SS1>, -S <SS2> -S <SS3>
              String recoverCmd = getRemoteAgent().getRecoverCommandName();
              if (recoverCmd != null &&
                  (recoverCmd.equals("nsrndmp_recover") || recoverCmd.equals("nsrnassnap_recover") || agentCmd.lastIndexOf("NSR_NSM_RAW_ARRAY_SNAP") != -1)) {
                removeCommandOption(destination, "-a");

                // NDMP recover takes "-m" instead of "-d"
                if (recoverCmd.equals("nsrndmp_recover")) {
                  replaceCommandOption(destination, "-d ", "-m ");
                }
              } else if (recoverCmd != null && recoverCmd.equals("recover")) {
                removeCommandOption(destination, "-c");
              }
            }
          }
          
          try {
            al = new GtAttrList();
            // The attribute is built up front but only added when the agent returns a non-empty
            // list.
            attr = new GtAttr("application information", GtValue.GT_STRING);
            GtValueList vl = getRemoteAgent().getRecoverApplicationInfo();
            if(vl!= null && vl.size() > 0) {
              // Wrap up "application information"
              attr.addValueList(vl);
              al.add(attr);
              combineAttrLists(destination, al); // Try to combine at Parent Level
            }
          } catch(AbstractMethodError aerror) {
            // The agent does not implement getRecoverApplicationInfo
          }

          String stdin = getRemoteAgent().getRecoverStandardIn();
          if(stdin != null && !stdin.equals("")) {
            al = new GtAttrList();
            al.addAttr(new GtAttr("recover stdin", new GtValue(stdin)));
            combineAttrLists(destination, al);
          } else {
            // No standard input: add an empty "recover stdin" and use the agent's recover contents
            al = new GtAttrList();
            // With no standard input, an empty type 6 "recover stdin" is still sent.
            al.addAttr(new GtAttr("recover stdin", GtValue.GT_STRING));
            combineAttrLists(destination, al);          

            // "recover contents" is only collected when there is no standard input. It ends up
            // inside wizard_base, not at the top level.
            GtValueList recoverContents = getRemoteAgent().getRecoverContents();
            if(recoverContents != null){

              recvContentsAttr = new GtAttr("recover contents", GtValue.GT_STRING);
              recvContentsAttr.addValueList(recoverContents);
              // Fix up recover contents list for the Oily parser
              patchWizardDataForOilyParser(recvContentsAttr);

            }
          }

          // In any case, we must still send the recover command
          attr = new GtAttr("recover command",
                            new GtValue(getRemoteAgent().getRecoverCommandName()));
          destination.addAttr(attr);
        }

        // Now add the "furthest page" and "furthest page name"
        al = new GtAttrList();

        // When saving, record the current progress; otherwise the run recover page
        // if it was not reached yet, else the check results page
        attr = new GtAttr("furthest page",
                          new GtValue(isSaveDialog == true ? wizard.getFurthestPage() :((pageMap[reviewPageIdx] == -1) ?
                              page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE) : page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE))));
        al.addAttr(attr);

        attr = new GtAttr("furthest page title",
                          new GtValue(isSaveDialog == true ?
                              wizard.getCurrentPageName() : ((pageMap[reviewPageIdx] == -1) ? "page_run_recover" : "page_check_results")));
        al.addAttr(attr);
        attr = new GtAttr("server_info",
                          new GtValue(getServiceProvider().getNWServerInfo()));
        al.addAttr(attr);
        if (recvContentsAttr != null) {
          al.addAttr(recvContentsAttr);
        }

        // Finally, since we are "wrapping up" all of the info here,
        // combine the "wizard data" and "wizard base" attributes
        // so it appears as one logical entity in the resource
        attr = new GtAttr("wizard_base", new GtValue(al));
        al = new GtAttrList();
        al.addAttr(attr);
        attr = new GtAttr("wizard data", new GtValue(al));
        al = new GtAttrList();
        al.addAttr(attr);
        combineAttrLists(destination, al); 

        return destination;
      }
      
      public String invokeAction() throws Exception {
        GtAttrList destination = getCommonPageAttrs();
        
        GtAttr attr = null;
        // Store the "wizard data" as its string form
        attr = destination.findAttr("wizard data");
        if (attr != null) {
          // "wizard data" is re-added as a single string built from its attribute list.
          attr = new GtAttr("wizard data", new GtValue(attr.getValueList().valueAt(0)
                                                           .getAttrListValue().getAsString()));
          destination.addAttr(attr);
        }

        GtObject resource = new GtObject();
        resource.addAttrList(destination);

        GtObject meta = getRecoverResourceMeta();
        
        // Clean up the "echombt" flag in meta for VMware recovers and Windows sources
        if (isVMWareRecover() || 
            (srcOS != null && srcOS.toLowerCase().startsWith("windows"))) {
          patchMeta(meta);
        }

        // The assembled list must contain a "client" attribute; only its first value is used for
        // the NSR client query.
        GtValue clientName = resource.getAttrList().getValueListForAttr("client").firstElement();
  
        GtAttrList attrQuery = new GtAttrList();
        attrQuery.addAttr(new GtAttr("name", clientName));
        
        GtObjectList res1 = node.performRapQuery("NSR client", attrQuery,
                                                 "networker/query_resources", null);
        // Only the first matching NSR client is consulted. Its "restricted data zone" is copied
        // onto the recover resource when present.
        if (res1 != null && !res1.isEmpty()) {
          GtObject o = res1.get(0);
          GtAttrList resAttrList = o.getAttrList();
          if (null != resAttrList) {
            GtAttr restrictedDataZone = resAttrList.getAttr("restricted data zone");
            if (null != restrictedDataZone) {
              resource.addAttr(restrictedDataZone);
            }
          }
        }
        
        handleResource(meta, resource, "NSR recover", !isModify());
  
        return I18N.JI18N(95010, "Successfully commit the recover resource");
      }
      
      
      /**
       * Removes the "echombt" flag from the "recover stdin" display meta
       * 
       * @param meta The Meta Object
       */
      public void patchMeta(GtObject meta) {
        GtValue displayDesc = meta.getAttrList().getSingleValueForAttr("display_desc");
        GtAttrList attrDisplay = displayDesc.getAttrListValue().getSingleValueForAttr("attribute_display").getAttrListValue();
        if (attrDisplay.findAttr("recover stdin") == null) {
          return;
        }
        GtValueList valList = attrDisplay.findAttr("recover stdin").getValueList();
        if (valList == null || valList.size() == 0) {
          return;
        }
        if (valList.valueAt(0) == null) {
          return;
        }
        if (valList.valueAt(0).getType() != GtValue.GT_ATTRLIST) {
          return;
        }
        GtAttrList aList = valList.valueAt(0).getAttrListValue();
        if (aList == null) {
          return;
        }
        GtValueList flags = aList.getValueListForAttr("flags");
        if (flags == null) {
          return;
        }
        for (int index = 0 ; index < flags.size() ; index++) {
          GtValue flagVal = flags.elementAt(index);
          if (flagVal.getStringValue() != null && flagVal.getStringValue().equals("echombt")) {
            flags.remove(index);
            return;
          }
        }
      }

      public String undo() throws Exception {
        // No undo for a recovery
        return null;
      }

      /**
       * String.replace changes every literal occurrence, not just the first. Callers pass a
       * trailing space, e.g. "-d ", so "-d /x -S ss" becomes "-m /x -S ss" but "-dx" is left
       * alone.
       */
      protected void replaceCommandOption(GtAttrList destination, String option, String replacement) {
        GtValue val = destination.getSingleValueForAttr("recover options");
        if (val != null) {
          val.setStringValue(val.getStringValue().replace(option, replacement));
        }
      }

      /**
       * Rewrites "recover options" without the given flag and without the one non-flag token that
       * follows it. Tokens are split on single spaces, so for "-a host -d /tmp -S ss1" with "-a"
       * the result is "-d /tmp -S ss1". Only one argument token is dropped after the flag.
       */
      protected void removeCommandOption(GtAttrList destination, String option) {
        GtValue val = destination.getSingleValueForAttr("recover options");
        if (val != null) {
          String str = val.getStringValue();
          String[] tokens = str.split(" ");
          StringBuilder builder = new StringBuilder();
          for (int i = 0; i < tokens.length; i++) {
            if (tokens[i].equals(option)) {
              continue;
            }
            if (tokens[i].startsWith("-")) {
              if (builder.length() > 0) {
                builder.append(" ");
              }
              builder.append(tokens[i]);
            } else if (i > 0 && tokens[i - 1].equals(option)) {
              continue;
            } else {
              builder.append(" ").append(tokens[i]);
            }
          }
          val.setStringValue(builder.toString());
        }
      }
    }

  protected boolean isNDMPClient(String clientName) {
    if (clientName != null) {
      Client client = getClient(clientName);
      if (client != null && client.isNDMP()) {
        return true;
      }
    }
    return false;
  }

  /**
   * New recovers look up the selected client. Modified ones use the stored "ndmp" value, which
   * must equal "Yes" exactly.
   */
  protected boolean isNDMPClient() {
    boolean isNDMP = false;
    if (isCreate()) {
      String name = ((RecoverSelectClientPage) getCommonPage(
                      NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(true);
      isNDMP = isNDMPClient(name);
    } else {
      // check xml on modify
      GtValue val = getWizardDataValue("ndmp");    
      if (val != null && val.getStringValue().equals("Yes")) {
        isNDMP = true;
      }
    }
    return isNDMP;
  }

  protected boolean isNASClient(String clientName) {
    if (clientName != null) {
      Client client = getClient(clientName);
      if (client != null && client.isNAS()) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Same rule as isNDMPClient, using the stored "NAS device" value.
   */
  protected boolean isNASClient() {
    boolean isNAS = false;
    if (isCreate()) {
      String name = ((RecoverSelectClientPage)getCommonPage(
        NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(true);
      isNAS = isNASClient(name);
    } else {
      // check xml on modify
      GtValue val = getWizardDataValue("NAS device");
      if(val != null && val.getStringValue().equals("Yes")) {
        isNAS = true;
      }
    }
    return isNAS;
  }
}
