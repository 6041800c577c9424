/*
 * Keeps a per-server cache of NetWorker "NSR Protection Policy" resources and edits them through
 * an in-memory tree. Policies are fetched with RAP queries, and each policy's JSON "policy
 * definition" is parsed into a GtObject tree using typeMap. That tree is then reshaped into a UI
 * view: action-specific nesting is flattened, notification attributes are lifted up, and "N Unit"
 * period strings are split into two values. The static lookups call updatePolicies first, which
 * reloads only new or changed policies and then rebuilds the selection cache. Editing methods
 * change jsonAsGtObject in place, and commit converts it back to the JSON model, sends it to the
 * server and refreshes. A snapshot taken before the edit is restored if the commit fails.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.activities.ActivitiesNWServerNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

// Handles NSR Data Protection Policies.   we cache the values for two reasons:
// 1.  bulk queries can be done when selecting the 'Protection' tab
// 2.  one policy(GtObject) carries details for many GUI objects, so keep our own version
public class DataProtectionPolicy
{
    /**
     * A single shared GtValue instance is added directly into every defaulted retention-lock-time
     * attribute, always followed by a separate "Months" value, so the UI sees the pair ["1",
     * "Months"].
     */
    private static final GtValue DEFAULT_DD_RETENTION_LOCK_TIME = new GtValue("1"); /** 1 Month */
    /**
     * The outer key is provider.getCurrentServer(). Entries are added by the constructor,
     * refreshed in place when a policy's resource identifier changes, and removed by
     * updatePolicies when a full query no longer returns the policy.
     */
    public static HashMap<String, HashMap<String, DataProtectionPolicy>> policyCache = new HashMap<String, HashMap<String, DataProtectionPolicy>>();    // server, (policy name, policy definition)
    
    // for each server, map of selection names and thier associated policy
    public static HashMap<String, HashMap<String, GtAttrList>> selectionCache = new HashMap<String, HashMap<String, GtAttrList>>(); // server, (selection name, policyName and workflowName attributes)
    /**
     * This must stay declared above typeMap. Static initializers run in textual order, so this
     * null assignment runs before buildTypeMap fills the set; moving it below typeMap would wipe
     * the set after it was built.
     */
    public static HashSet<String> commonActionAttributes = null;
    /**
     * Filled by buildTypeMap. When a backup action is re-nested, attributes in this set stay in
     * actionSpecific.actions and every other attribute moves down into
     * actionBackupSubtypeSpecific.backupSubtypes.
     */
    public static HashSet<String> commonBackupSubtypeAttributes = null;
    
    /**
     * Maps dot-joined attribute paths, counted from the root of the definition, to the JSON type
     * the parser should use. The same map is passed when parsing and when generating JSON, so a
     * path whose type differs from the parser default has to be listed for a lossless round trip.
     */
    public static HashMap<String, JSONtoGtObjectParser.JSON_TYPES> typeMap = buildTypeMap();
    
    /**
     * Separator for the composite keys built here, e.g. "Gold/W1" or "Gold/W1/backup".
     */
    private static final String SLASH = "/";

    /**
     * Raw RAP resource for the policy: name, comment, policy definition, restricted data zone and
     * resource identifier. The resource identifier is echoed back on every commit and workflow
     * operation so the server can match the resource.
     */
    private GtObject policyResource;
    // This JSON definition is broken into GtObject's corresponding to policy levels,eg workflow, action, etc.  The JSON text is
    // parsed into this GtObject structure for most query operations.  When changes are being done to the policy the change is applied 
    // to it and then a JSON is generated/
    private GtObject jsonAsGtObject;
    /**
     * Captured once at construction and used as server_name in workflow operation messages. The
     * cache itself is keyed by the provider's current server at lookup time.
     */
    private String serverName;
    /**
     * Deep copy taken by beginEdit. cancelEdit restores it, and so does commit when it fails while
     * a transaction is in progress.
     */
    private GtObject savedJsonAsGtObject;
    /**
     * Deep copy taken at the start of each single mutating method. commit restores it on failure
     * when no transaction is in progress, so one failed edit rolls back just that edit.
     */
    private GtObject singleUpdateSavedJson;
    /**
     * While true, updateActionSequence, deleteActionSequences, updateAction and deleteActions skip
     * their own commit, so endTransaction sends the whole batch at once. multiEditActionSequences
     * and multiEditActions commit regardless.
     */
    private boolean transactionInProgress; // cancelEdit restores to state as of when beginTransaction was called
    /**
     * Map key that patchDrivenBy uses for actions that have no actionDrivenBy, i.e. the heads of a
     * workflow's action chains.
     */
    private static final String ROOT = "root";
    /**
     * When false, updatePolicies adds rap_user_action_disabled=False to its name query. Being
     * static, the setting applies to every server and every policy until setUserActionInitiated
     * changes it.
     */
    private static boolean isUserActionInitiated = Boolean.TRUE;
    /**
     * One-shot flag for the life of the class. The first updatePolicies call that finds an
     * existing server cache clears stored preferences in the old format, then sets this to false.
     */
    private static boolean oldUserPrefrences = Boolean.TRUE;
    
    /**
     * Schedule name to a details map holding "period" and "action" entries. queryPolicies loads it
     * only for servers where NetWorkerUtil.isNW1911 is true, and convertPeriodActivityType reads
     * it while policies are being constructed.
     */
    private static Map<String, Map<String, String>> scheduleMap = null; 
    
    
    
    /**
    Construct a new DataProtectionPolicy
    @param provider ServiceProvider representing the server.
    */
    public DataProtectionPolicy(ServiceProvider provider, GtObject policyResource) throws Exception {

        // The server is taken from the provider so that the cache key matches what the static
        // getters later look up with provider.getCurrentServer().
        serverName = provider.getCurrentServer();
        this.policyResource = policyResource;

        // Without the JSON definition nothing can be modelled, so the constructor throws before
        // the cache is touched.
        GtValue val = policyResource.getAttrList().getSingleValueForAttr("policy definition");
        if (val == null)
            throw new Exception("Missing JSON Policy Definition");
        String json = val.getStringValue();
        // Parsing uses typeMap so that, for example, workflowStarttime becomes a long and
        // workflowGroups becomes a string array in the tree.
        jsonAsGtObject = JSONtoGtObjectParser.jsonToGtObject(json, typeMap);
        // Guarantees a policyWorkflows attribute exists, even for a policy with no workflows. Its
        // value list may still be null, which every reader here checks.
        if (jsonAsGtObject.getAttrList().getAttr("policyWorkflows") == null)
            jsonAsGtObject.getAttrList().addAttr(new GtAttr("policyWorkflows", GtValue.GT_ATTRLIST));
     
        // The tree is reshaped into the UI view before it is cached. All readers and editors of
        // jsonAsGtObject assume this view, and getPolicyDefinition reverses it when the tree is
        // sent back.
        policyJSONModelToUIView(jsonAsGtObject, provider);

        // the cache itself is shared by multiple instances, the instances are not
        HashMap<String, DataProtectionPolicy> serverCache = policyCache.get(serverName);
        // Creates the per-server map lazily, on the first policy constructed for that server.
        if (serverCache == null) {
            serverCache = new HashMap<String, DataProtectionPolicy>();
            policyCache.put(serverName, serverCache);
        }
        
        // Key is the resource "name", the same key updatePolicies uses when comparing against
        // server query results.
        DataProtectionPolicy alreadyExists = serverCache.get(getPolicyName());
        // First sighting of this policy name: this instance becomes the cached one.
        if (alreadyExists == null) {
            serverCache.put(getPolicyName(), this);
        } else {
            // The contents of this instance supercedes any data held in the prior instance
            alreadyExists.policyResource = this.policyResource;
            // The existing instance is updated instead of replaced, so references already handed
            // out see the refreshed resource and tree. Its edit state (transactionInProgress and
            // both snapshots) is left as it was, and this new object is dropped.
            alreadyExists.jsonAsGtObject = jsonAsGtObject;
        }
    }
    
    /**
    Retrieve the NSR Protection Policy summary details from a NetWorker server.
    @param provider ServiceProvider representing the NetWorker server.
    @return GtObjectList of summary data or null.
    @throws Exception if there's a problem.
    */
    public static GtObjectList getPolicies(ServiceProvider provider) throws Exception {

        // A null name asks for every cached policy on the server.
        return getPolicy( provider, null);
    }

    /**
     * Builds one flat summary GtObject per policy for list views. Name, comment and restricted
     * data zone come from the resource; workflow names, groups and notification settings come from
     * the parsed tree; a "type" tag lets the GUI pick an icon and caption.
     */
    public static GtObjectList getPolicy(ServiceProvider provider, String policyName) throws Exception {
        
        
        // Refreshes the cache first. The result is null only when the server has no cache map at
        // all.
        ArrayList<DataProtectionPolicy> arl = getDataProtectionPolicies(provider, policyName);
        GtObjectList ol = new GtObjectList();
        
        // Null is passed on unchanged, so callers can tell "no cache" apart from an empty list.
        if (arl == null)
            return null;

        for (DataProtectionPolicy dpp : arl) {
            GtObject obj = new GtObject();
            obj.addAttr(dpp.policyResource.getAttrList().getAttr("name").makeCopy());
            obj.addAttr(dpp.policyResource.getAttrList().getAttr("comment").makeCopy());
            obj.addAttr(dpp.policyResource.getAttrList().getAttr("restricted data zone").makeCopy());
            
            // add the workflow names and their associated selections
            GtAttr asAttr = new GtAttr("workflowName", GtValue.GT_STRING);
            // Groups from every workflow are pooled into one multi-valued attribute, so the
            // summary does not record which workflow owns which group.
            GtAttr selAttr = new GtAttr("workflowGroups", GtValue.GT_STRING); 

            if (dpp.jsonAsGtObject != null) {
                GtValueList vl = dpp.jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
                if (vl != null) {
                    // Adds one workflowName value per workflow, in the order the workflows appear
                    // in the definition.
                    for (int j = 0; j < vl.size(); j++) {
                        GtAttrList pas = vl.valueAt(j).getAttrListValue();
                        asAttr.addValue(pas.getSingleValueForAttr("workflowName").makeCopy());
                        GtValueList selVl = pas.getValueListForAttr("workflowGroups");
                        if (selVl != null) {
                            // The group list is copied with selAttr as its owner, so the summary
                            // never shares value lists with the cached tree.
                            selAttr.addValueList(selVl.makeCopy(selAttr));                            
                        }
                    }
                }                
                // These attributes sit at policy level only because policyJSONModelToUIView lifted
                // them out of policySummaryNotification during construction.
                GtValue value = dpp.jsonAsGtObject.getAttrList().getSingleValueForAttr("policyCompletionNotificationAction");
                if (value != null) {
                    obj.addAttr(dpp.jsonAsGtObject.getAttrList().getAttr("policyCompletionNotificationAction").makeCopy());
                }
                value = dpp.jsonAsGtObject.getAttrList().getSingleValueForAttr("policyCompletionNotificationExecuteOn");
                if (value != null) {
                    obj.addAttr(dpp.jsonAsGtObject.getAttrList().getAttr("policyCompletionNotificationExecuteOn").makeCopy());
                }
            }
            // Added after the loop so both attributes hold values from all workflows.
            obj.addAttr(selAttr);
            obj.addAttr(asAttr);
            // Lets the GUI address the policy resource later, e.g. for commits or workflow
            // operations.
            obj.addAttr(dpp.policyResource.getAttrList().getAttr("resource identifier").makeCopy());
            // add a GUI type we can lookup icon/caption with
            obj.getAttrList().addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));                
            // Take policyProtectionEnable and policyProtectionPeriod from the original policy definition when present.
            GtValue attrVal = dpp.policyResource.getAttrList().getSingleValueForAttr("policy definition");
            // Parsing the stored JSON text again means these values reflect what the server last
            // returned, not in-memory edits to jsonAsGtObject.
            GtObject origDef = attrVal != null ? JSONtoGtObjectParser.jsonToGtObject(attrVal.getStringValue(), typeMap) : null; 
            GtAttr atr = origDef != null ? origDef.getAttrList().findAttr("policyProtectionEnable") : null;
            // When policyProtectionEnable exists, policyProtectionPeriod is copied alongside it.
            // When it is absent, enable is reported as false and no period attribute is added.
            if (atr != null) {
                obj.addAttr(atr.makeCopy());
                obj.addAttr(origDef.getAttrList().findAttr("policyProtectionPeriod").makeCopy());
            } else {
                // Default for definitions that carry no protection setting.
                obj.addAttr(new GtAttr("policyProtectionEnable", new GtValue(false)));
            }
            
            ol.addObject(obj);
        }
        
        // One summary object per cached policy. The order follows the cache map's iteration, not
        // the server's order.
        return ol;
    }

    /**
     * Refreshes only this policy: a named query does not prune other cached policies, and it
     * reloads this one only if it is new or its resource identifier changed.
     */
    public static DataProtectionPolicy getDataProtectionPolicy(ServiceProvider provider, String policyName) throws Exception {

        updatePolicies(provider, policyName);
        HashMap<String, DataProtectionPolicy> serverCache = policyCache.get(provider.getCurrentServer());
        // Null when the server returned no policy with this name.
        if (serverCache != null)
            return serverCache.get(policyName);
        return null;
    }
    
    /**
     * With a name, returns a one-element list holding the cached entry for that name. With null,
     * returns every cached policy for the server.
     */
    public static ArrayList<DataProtectionPolicy> getDataProtectionPolicies(ServiceProvider provider, String policyName) throws Exception {

        // The same policyName is passed through, so a named lookup costs a single-name RAP query.
        updatePolicies(provider, policyName);
        HashMap<String, DataProtectionPolicy> serverCache = policyCache.get(provider.getCurrentServer());
        ArrayList<DataProtectionPolicy> arl = new ArrayList<DataProtectionPolicy>();
        
        // A missing server map means even the initial load found nothing, so null is returned
        // rather than an empty list.
        if (serverCache == null)
            return null;
        
        if (policyName != null) {
            DataProtectionPolicy dpp = serverCache.get(policyName);
            arl.add(dpp);
        } else {
            // Values are copied into a new list so callers can iterate while the cache is later
            // changed by another refresh.
            Collection<DataProtectionPolicy> values = serverCache.values();
            if (values != null) {
                for (DataProtectionPolicy dpp : values) {
                    arl.add(dpp);
                }
            }
        }

        return arl;
    }
    
    public static HashSet<String> getAllPolicyNames(ServiceProvider provider) throws Exception {
        return getAllPolicyNames(provider, false);
    }
    
    /**
     * With onlyNames, returns bare policy names. Otherwise returns "policy/workflow/action" paths,
     * keeping empty trailing parts where a level is missing. Example: policy "Gold" with no
     * workflows gives "Gold//"; workflow "W1" with no actions gives "Gold/W1/"; action "bk" gives
     * "Gold/W1/bk".
     */
    public static HashSet<String> getAllPolicyNames(ServiceProvider provider, boolean onlyNames) throws Exception {

        HashSet<String> names = new HashSet<String>();
        // pass null to get all policyNames
        ArrayList<DataProtectionPolicy> arl = getDataProtectionPolicies(provider, null);
        
        // No server cache gives an empty set, not null.
        if (arl == null)
            return names;
        
        for (DataProtectionPolicy dpp : arl) {
            String policyName = dpp.policyResource.getAttrList().getSingleValueForAttr("name").getStringValue();
            // Read before the onlyNames check but used only when full paths are built.
            GtValueList vl = dpp.jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");

            if (onlyNames) {
                names.add(policyName);
                continue;
            }
            
            if (vl == null) {
                // Two separators keep the three-part shape for a policy with no workflows list.
                names.add(policyName + SLASH + SLASH);
                continue;              
            }

            for (int i = 0; i < vl.size(); i++) {
                String asName = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName").getStringValue();
                GtValueList actions = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowActions");
                if (actions == null) {
                    names.add(policyName + SLASH + asName + SLASH);
                    continue;
                }
                for (int j = 0; j < actions.size(); j++) {
                    String aName = actions.valueAt(j).getAttrListValue().getSingleValueForAttr("actionName").getStringValue();
                    // One entry per action. Because the result is a set, identical paths collapse
                    // to a single entry.
                    names.add(policyName + SLASH + asName + SLASH + aName);
                }
            }
        }

        return names;
    }
    
    
    
    /**
     * Returns map of policy name + '/' + workflow name to GtValue representing
     * workflowNextstart attribute.
     * 
     * @param provider
     *            ServiceProvider representing server.
     * @return map of policy name + '/' + workflow name to GtValue.
     * @throws Exception
     *             if there's a problem.
     */
    public static Map<String, GtValue> getPolicyWorkflowNextStartTime(ServiceProvider provider)
            throws Exception {

        // Key is "policy/workflow". Per typeMap, workflowNextstart is parsed as a DATE, so the
        // GtValue holds a long rather than the JSON string.
        HashMap<String, GtValue> map = new HashMap<String, GtValue>();
        ArrayList<DataProtectionPolicy> arl = getDataProtectionPolicies(provider, null);

        // Returns an empty map, not null, when nothing is cached.
        if (arl == null) {
            return map;
        }

        for (DataProtectionPolicy dpp : arl) {
            String policyName = dpp.getPolicyName();
            GtValueList vl = dpp.jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl == null) {
                continue;
            }
            for (int i = 0; i < vl.size(); i++) {
                String workflowName = vl.valueAt(i).getAttrListValue()
                        .getSingleValueForAttr("workflowName")
                        .getStringValue();
                GtValue value = vl.valueAt(i).getAttrListValue()
                        .getSingleValueForAttr("workflowNextstart");
                // The value is null when the workflow has no workflowNextstart. A later workflow
                // with the same key replaces the earlier entry.
                map.put(policyName + SLASH + workflowName, value);
            }
        }

        return map;
    }

    
    
    
    
    
    /**
     * Returns map of policy name + '/' + workflow name to GtValue representing
     * workflowEnabled attribute.
     * 
     * @param provider
     *            ServiceProvider representing server.
     * @return map of policy name + '/' + workflow name to GtValue.
     * @throws Exception
     *             if there's a problem.
     */
    public static Map<String, GtValue> getPolicyWorkflowEnabledAttr(ServiceProvider provider)
            throws Exception {

        // Same traversal as getPolicyWorkflowNextStartTime, but collects workflowEnabled values.
        HashMap<String, GtValue> map = new HashMap<String, GtValue>();
        ArrayList<DataProtectionPolicy> arl = getDataProtectionPolicies(provider, null);

        if (arl == null) {
            return map;
        }

        for (DataProtectionPolicy dpp : arl) {
            String policyName = dpp.getPolicyName();
            GtValueList vl = dpp.jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl == null) {
                continue;
            }
            for (int i = 0; i < vl.size(); i++) {
                String workflowName = vl.valueAt(i).getAttrListValue()
                        .getSingleValueForAttr("workflowName")
                        .getStringValue();
                GtValue value = vl.valueAt(i).getAttrListValue()
                        .getSingleValueForAttr("workflowEnabled");
                // The value may be null when the workflow carries no workflowEnabled attribute.
                map.put(policyName + SLASH + workflowName, value);
            }
        }

        return map;
    }
    
    
    /**
     * Returns the selection-cache entry for one group: a list with policyName and workflowName
     * attributes, which are multi-valued when several workflows use the group. Null when the group
     * is unused or the server has no cache.
     */
    public static GtAttrList getPolicyFromSelection(ServiceProvider provider, String selectionName) throws Exception {

        HashMap<String, GtAttrList> selections = null;
        // A full refresh is needed because the selection cache is built across all policies of the
        // server.
        updatePolicies(provider, null);
        selections = selectionCache.get(provider.getCurrentServer());
        GtAttrList al = selections == null ? null : selections.get(selectionName);               
        return al;
    }

    /**
     * Returns the selection map stored in selectionCache itself, not a copy. Changes made by the
     * caller affect the cache until updateSelectionCache swaps in a new map.
     */
    public static Map<String, GtAttrList> getDataProtectionPolicies(ServiceProvider provider) throws Exception {

        Map<String, GtAttrList> selections = null;
        updatePolicies(provider, null);
        selections = selectionCache.get(provider.getCurrentServer());
        return selections;
    }

    
    /**
     * One refresh serves the whole batch. Every requested name gets a key, mapped to null when no
     * workflow uses that group.
     */
    public static HashMap<String, GtAttrList> getPolicyFromSelections(ServiceProvider provider, Collection<String> selectionNames) throws Exception {

        HashMap<String, GtAttrList> selectionsMap = null;
        updatePolicies(provider, null);
        selectionsMap = selectionCache.get(provider.getCurrentServer());
        HashMap<String, GtAttrList> results = new HashMap<String, GtAttrList>();
        for (String name : selectionNames) {                        
            GtAttrList al = selectionsMap == null ? null : selectionsMap.get(name);               
            results.put(name, al);
        }
        return results;
    }
   

    /**
     * Core refresh. Example: the cache holds A and B, and the server returns A with an unchanged
     * resource identifier plus C. C is queued for loading, B is left over and dropped as deleted,
     * queryPolicies loads only C, and the selection cache is rebuilt.
     */
    private static void updatePolicies(ServiceProvider provider, String policyName) throws Exception {

        HashMap<String, DataProtectionPolicy> serverCache = policyCache.get(provider.getCurrentServer());
        // Stays null on first load. queryPolicies then runs with a name attribute that lists no
        // names.
        GtValueList policiesNeedingRefresh = null;
        boolean changed = false;
        
        // No server map yet, so every policy counts as new and the full load path runs.
        if (serverCache == null) {
            changed = true;
        } else {
            // Query the policy names and detect policies that are new or whose resource identifier changed; these are
            // queued for refresh. A policy no longer in the query list has been deleted and is dropped from the cache.
            
            GtAttrList query = new GtAttrList();
            // A named refresh narrows the query to that one policy.
            if (policyName != null)
                query.addAttr(new GtAttr("name", new GtValue(policyName)));
            // Adds the extra query filter only when setUserActionInitiated(false) has been called.
            if (!isUserActionInitiated) {
                query.addAttr(new GtAttr("rap_user_action_disabled", new GtValue("False")));
            }
            
            // just retrieve name initially
            GtAttrList sList = new GtAttrList();
            // Asks only for names. The comparison below also reads "resource identifier" from each
            // returned object.
            sList.add(new GtAttr("name", new GtValue("string")));

            GtObjectList res = ProtectionNWPolicyFolder.getNode(provider).performRapQuery("NSR Protection Policy", query, "networker/query_resources", sList);
            policiesNeedingRefresh = new GtValueList();

            // A copy of the cached names. Names returned by the server are removed from it, so
            // whatever is left afterwards was not returned.
            Set<String> keys = new HashSet<String>(serverCache.keySet());
            if (res != null) {
                for (int i = 0; i < res.size(); i++) {
                    GtObject obj = res.objectAt(i);
                    GtValue name = obj.getAttrList().getSingleValueForAttr("name");
                    // Looked up by name: a miss means the policy is new on the server.
                    DataProtectionPolicy policy = serverCache.get(name.getStringValue());
                    if (policy == null) {
                        policiesNeedingRefresh.addValue(name);
                        changed = true;
                    } else {
                        keys.remove(name.getStringValue());
                        // A changed resource identifier is taken as a server-side modification, so
                        // the policy is reloaded.
                        if (!obj.getAttrList().getSingleValueForAttr("resource identifier").equals(policy.policyResource.getAttrList().getSingleValueForAttr("resource identifier"))) {
                            policiesNeedingRefresh.addValue(name);
                            changed = true;
                        }
                    }
                }
            }
            // Pruning runs only for a full query, since a single-name query says nothing about the
            // other policies.
            if (policyName == null && keys.size() > 0) {
                for (String key : keys) {
                    serverCache.remove(key);
                    // Stored user preferences keyed by the deleted policy's name are cleared
                    // together with its cache entry.
                    LServiceProvider.removeDeletedPreferences(key);
                }
                changed = true; // at least one policy deleted
            }
            // Remove user preferences stored in the old format, once.
            if (oldUserPrefrences) {
                // Passes the names still cached, after deletions have been pruned.
                LServiceProvider.removeOldDeletedPreferences(serverCache.keySet());
                oldUserPrefrences = Boolean.FALSE;
            }
        }
        
        if (changed) {
            // A null list (first load) always queries. An empty list means only deletions
            // happened, so the query is skipped and only the selection cache is rebuilt.
            if (policiesNeedingRefresh == null || policiesNeedingRefresh.size() > 0)
                queryPolicies(provider, policiesNeedingRefresh);
            // Rebuilt from the whole server map whenever anything was added, changed or deleted.
            updateSelectionCache(provider.getCurrentServer());
        }
    }
    
    /**
     * Fetches the full resources for the given names. Each result is handed to the constructor,
     * which registers a new policy or merges into the cached one.
     */
    private static void queryPolicies(ServiceProvider provider, GtValueList names) throws Exception {
        
        GtAttrList query = new GtAttrList();
        GtAttr nAttr = new GtAttr("name", GtValue.GT_STRING);
        nAttr.addValueList(names);
        query.addAttr(nAttr);

        GtAttrList sList = new GtAttrList();
        sList.add(new GtAttr("name", new GtValue("string")));
        sList.add(new GtAttr("comment", new GtValue("string")));
        sList.add(new GtAttr("policy definition", new GtValue("string")));
        sList.add(new GtAttr("restricted data zone", new GtValue("string")));

        GtObjectList res = ProtectionNWPolicyFolder.getNode(provider).performRapQuery("NSR Protection Policy", query, "networker/query_resources", sList);
        if (res != null) {
            
            // Loaded before any constructor runs, because construction reaches
            // convertPeriodActivityType, which reads scheduleMap.
            if(NetWorkerUtil.isNW1911(provider))            
                scheduleMap = NetWorkerUtil.getScheduleList(ProtectionNWPolicyFolder.getNode(provider));
            
            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                // The constructor registers or merges the policy into the cache, so the new object
                // itself is not kept.
                new DataProtectionPolicy(provider, obj);                
            }
        }
    }
    
    /**
     * Builds a fresh group→(policyName, workflowName) map and swaps it in whole. Example: group
     * "G" used by Gold/W1 and Silver/W2 gives policyName ["Gold","Silver"] and workflowName
     * ["W1","W2"], paired by position; the order follows the policy cache's iteration.
     */
    private static void updateSelectionCache(String serverName) {

        HashMap<String, DataProtectionPolicy> serverCache = policyCache.get(serverName);
        HashMap<String, GtAttrList> newCache = new HashMap<String, GtAttrList>();
        // With no server map, the existing selection cache for that server is left unchanged.
        if (serverCache == null)
            return;
        
        for (DataProtectionPolicy policy : serverCache.values()) {
            GtValueList vl = policy.jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            // Policies without workflows contribute nothing.
            if (vl == null)
                continue;
            for (int i = 0; i < vl.size(); i++) {
                GtValueList selection = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowGroups");
                // Workflows without groups are skipped.
                if (selection == null)
                    continue;
                
                // When adding to newCache, take our policyName name and actionSequenceName name and each selection and add it to cache
                GtAttr asName = vl.valueAt(i).getAttrListValue().getAttr("workflowName");
                // The policy name is taken from the definition's policyName, not from the resource
                // name.
                GtAttr pName = policy.jsonAsGtObject.getAttrList().getAttr("policyName");
                
                for (int j = 0; j < selection.size(); j++) {
                    
                    String selName = selection.valueAt(j).getStringValue();
                    GtAttrList sal = newCache.get(selName);
                    if (sal == null) {
                        GtAttrList al = new GtAttrList();
                        // Copies are stored so cache entries never share attributes with a
                        // policy's tree.
                        al.addAttr(pName.makeCopy());
                        al.addAttr(asName.makeCopy());
                        newCache.put(selection.valueAt(j).getStringValue(), al);
                    } else {
                        // A later workflow using the same group appends to both attributes,
                        // keeping the two lists aligned by index.
                        GtAttr attr = sal.getAttr("policyName");
                        attr.addValue(GtAttr.firstValue(pName).makeCopy());
                        attr = sal.getAttr("workflowName");
                        attr.addValue(GtAttr.firstValue(asName).makeCopy());
                    }
                }
            }
        }

        // Replaces the previous map for the server, so groups that are no longer used drop out.
        selectionCache.put(serverName, newCache);
    }
    
    /**
     * Returns the path→type map and, as a side effect, fills commonActionAttributes and
     * commonBackupSubtypeAttributes. It runs once from the typeMap field initializer during class
     * initialization.
     */
    public static HashMap<String, JSONtoGtObjectParser.JSON_TYPES> buildTypeMap() {
        HashMap<String, JSONtoGtObjectParser.JSON_TYPES> map = new HashMap<>();
        
        // Parsed as an object; policyJSONModelToUIView reads only its first entry.
        map.put("policySummaryNotification", JSONtoGtObjectParser.JSON_TYPES.OBJECT); // list of 1
        map.put("policyProtectionPeriod", JSONtoGtObjectParser.JSON_TYPES.VALUE); // Returns INTEGER strVal as a string
        map.put("policyProtectionEnable", JSONtoGtObjectParser.JSON_TYPES.VALUE); // Returns BOOLEAN strVal as a boolean
        map.put("policyWorkflows", JSONtoGtObjectParser.JSON_TYPES.OBJECT_ARRAY); // An array of objects
        map.put("policyWorkflows.workflowActions", JSONtoGtObjectParser.JSON_TYPES.OBJECT_ARRAY); // An array of objects
        map.put("policyWorkflows.workflowGroups", JSONtoGtObjectParser.JSON_TYPES.ARRAY); // An array of Strings
        // actionSpecific and its nested actions are objects, which actionJSONModelToUIView
        // flattens into the action itself.
        map.put("policyWorkflows.workflowActions.actionSpecific", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionSpecific.actions", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionSpecific.actions.actionBackupSubtypeSpecific", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionSpecific.actions.actionBackupSubtypeSpecific.backupSubtypes", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionSpecific.actions.actionBackupSubtypeSpecific.backupSubtypes.abvProxySQLTier2Props", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionSpecific.actions.actionBackupSubtypeSpecific.backupSubtypes.abvProxySQLTier2Props.abvProxySQLactionScheduleActivity", JSONtoGtObjectParser.JSON_TYPES.ARRAY);
        
        // Time fields become longs in the tree, so code comparing them must not expect the JSON
        // string form.
        map.put("policyWorkflows.workflowStarttime",     JSONtoGtObjectParser.JSON_TYPES.TIME); // time stored in JSON as a String but GtObject as a long
        map.put("policyWorkflows.workflowEndtime",       JSONtoGtObjectParser.JSON_TYPES.TIME); // time stored in JSON as a String but GtObject as a long
        map.put("policyWorkflows.workflowInterval",      JSONtoGtObjectParser.JSON_TYPES.TIME); // time stored in JSON as a String but GtObject as a long
        // Listed as an object in the map. The UI view converts it to a time value, and
        // policyUIViewToJSONModel converts it back before JSON is generated.
        map.put("policyWorkflows.workflowRestartWindow", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowNextstart",     JSONtoGtObjectParser.JSON_TYPES.DATE); // date stored in JSON as a String but GTObject as a long
        
        map.put("policyWorkflows.workflowActions.actionSoftLimit",       JSONtoGtObjectParser.JSON_TYPES.TIME); // time stored in JSON as a String but GtObject as a long
        map.put("policyWorkflows.workflowActions.actionHardLimit",       JSONtoGtObjectParser.JSON_TYPES.TIME); // time stored in JSON as a String but GtObject as a long
        map.put("policyWorkflows.workflowActions.actionStarttime", 		 JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowCompletionNotification",        JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionCompletionNotification",        JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        // Schedule activities are string arrays, one entry per period slot, as
        // convertPeriodActivityType produces them.
        map.put("policyWorkflows.workflowActions.actionScheduleActivity",  JSONtoGtObjectParser.JSON_TYPES.ARRAY); // An array of Strings
        map.put("policyWorkflows.workflowActions.actionScheduleOverride",  JSONtoGtObjectParser.JSON_TYPES.ARRAY); // An array of Strings
        map.put("policyWorkflows.synthesisRoot", JSONtoGtObjectParser.JSON_TYPES.ARRAY); // An array of Strings
        map.put("policyWorkflows.workflowActions.actionWorkItemFilter", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionWorkItemFilter.actionWorkItemFilterClient", JSONtoGtObjectParser.JSON_TYPES.ARRAY); // An array of Strings
        map.put("policyWorkflows.workflowActions.actionWorkItemFilter.actionWorkItemFilterLevel", JSONtoGtObjectParser.JSON_TYPES.ARRAY); // An array of Strings
        map.put("policyWorkflows.workflowActions.actionWorkItemFilter.actionWorkItemFilterSavesetType", JSONtoGtObjectParser.JSON_TYPES.ARRAY); // An array of Strings
        map.put("policyWorkflows.workflowActions.actionWorkItemFilter.actionWorkItemFilterTimeRangeStart", JSONtoGtObjectParser.JSON_TYPES.TIME); // time stored in JSON as a String but GtObject as a long
        map.put("policyWorkflows.workflowActions.actionWorkItemFilter.actionWorkItemFilterTimeRangeEnd", JSONtoGtObjectParser.JSON_TYPES.TIME); // time stored in JSON as a String but GtObject as a long
        map.put("policyWorkflows.workflowActions.actionSpecific.actions.backupSubtypes", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionSpecific.actions.actionBackupSubtypeSpecific", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
        map.put("policyWorkflows.workflowActions.actionSpecific.actions.abDestinationStorageNode", JSONtoGtObjectParser.JSON_TYPES.ARRAY);
        map.put("policyWorkflows.workflowActions.actionSpecific.actions.actionBackupSubtypeSpecific.backupSubtypes.abForceBackupLevel", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
              
        // Attribute names that stay directly on the action when actionUIViewToJSONModel re-nests
        // it. Every other attribute moves under actionSpecific.actions.
        commonActionAttributes = new HashSet<String>();
        commonActionAttributes.add("actionName");
        commonActionAttributes.add("actionNewName");
        commonActionAttributes.add("actionComment");
        commonActionAttributes.add("actionDrivenBy");
        commonActionAttributes.add("actionEnabled");
        commonActionAttributes.add("actionConcurrent");
        commonActionAttributes.add("actionSchedulePeriod");
        commonActionAttributes.add("actionScheduleActivity");
        commonActionAttributes.add("actionScheduleOverride");
        commonActionAttributes.add("actionRetries");
        commonActionAttributes.add("actionRetryDelay");
        commonActionAttributes.add("actionFailureImpact");
        commonActionAttributes.add("actionCompletionNotification");
        commonActionAttributes.add("actionParallelism");
        commonActionAttributes.add("actionInactivityTimeout");
        commonActionAttributes.add("actionCustomTags");
        commonActionAttributes.add("actionSoftLimit");
        commonActionAttributes.add("actionHardLimit");
        commonActionAttributes.add("actionStarttime");
        commonActionAttributes.add("actionWorkItemFilter");
        
        // For backup actions, these names stay in actionSpecific.actions and all others move under
        // actionBackupSubtypeSpecific.backupSubtypes. actionJSONModelToUIView flattens both levels
        // back into the action.
        commonBackupSubtypeAttributes = new HashSet<String>();
        commonBackupSubtypeAttributes.add("actionType");
        commonBackupSubtypeAttributes.add("abDestinationStorageNode");
        commonBackupSubtypeAttributes.add("abRetentionPeriod");
        commonBackupSubtypeAttributes.add("abSuccessThreshold");
        commonBackupSubtypeAttributes.add("abOverrideBackupSchedule");
        commonBackupSubtypeAttributes.add("abOverrideRetentionPeriod");
        commonBackupSubtypeAttributes.add("abClientOverridesBehavior");
        
        return map;
    }
    
    

    /**
    Build the NSR Protection Policy definition from the policy's global data.
    @param policyName May be null; name of an existing policy whose definition is the starting point.
    @param policyWorkflows May be null; workflows of a new policy.
    @return the "policy definition" attribute.
    */
    static GtAttr  updatePolicyProperties(ServiceProvider provider, String policyName, 
            GtAttr policyWorkflows, GtAttr name, GtAttr comment, GtAttr sendNotificationAttr, GtAttr commandAttr, GtAttr enable, GtAttr period ) throws Exception {
        
        // Starts the definition either from a copy of an existing policy's UI-view tree, from the
        // given workflows, or from an empty workflows attribute. It then overlays name, comment,
        // protection period and notifications, and converts the result with getPolicyDefinition.
        GtObject json = new GtObject();
        
        if (policyName != null) {
            // Original policy data 
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(provider, policyName);
            // A copy, so building the definition leaves the cached policy unchanged until a commit
            // and refresh.
            json = policy.jsonAsGtObject.makeCopy();
        } else if (policyWorkflows != null) {
            // ActionSequence data
            json.addAttr(policyWorkflows);
        } else {
            // new empty action-sequence
            json.addAttr(new GtAttr("policyWorkflows", GtValue.GT_ATTRLIST));
        }
        
        if (name != null) {
            GtAttr attr = name.makeCopy();
            // UI attribute names are renamed to the definition's names, e.g. name to policyName.
            attr.setName("policyName");
            json.addAttr(attr);
        }
         
        if (comment != null) {
            GtAttr attr = comment.makeCopy();
            attr.setName("policyComment");
            json.addAttr(attr);            
        } else {
            // Guarantees policyComment is always present, even when no comment was given.
            if (json.getAttrList().getAttr("policyComment") == null) {
                // fully specify attrs for complete set
                json.addAttr(new GtAttr("policyComment", GtValue.GT_STRING));  
            }
        }
        
        // Protection period rules: enabled with two values, e.g. ["3","Months"], gives "3 Months";
        // enabled with anything else gives "1 Months"; disabled gives "". Both attributes are
        // written only when enable has values, otherwise the copied tree's own values stay.
        if(enable != null && enable.getValueList() != null) {
            GtValue protectionPeriodEnabled = enable.getValueList().getFirstValue();
            GtValueList list = period != null ? period.getValueList() : null;
            if(protectionPeriodEnabled != null && protectionPeriodEnabled.getBooleanValue()) {
                if(list != null && list.size() == 2) {
                    String ret =  list.valueAt(0).getStringValue() + " " + list.valueAt(1).getStringValue();
                    // The caller's period attribute is changed in place: its two parts are cleared
                    // and replaced by the joined string.
                    list.clear();
                    period.addValue(new GtValue(ret));
                }
                else {
                    //Incase of null or nothing in the list default to 1 Month
                    period =new GtAttr("policyProtectionPeriod",new GtValue("1 Months"));
                }
            }
            else {
                period =new GtAttr("policyProtectionPeriod",new GtValue(""));
            }
            // The enable and period attributes are added to the definition under their own names.
            json.addAttr(enable);
            json.addAttr(period);
        }
            
        // Notification attributes are added at policy level; policyUIViewToJSONModel wraps them
        // into policySummaryNotification.
        json.addAttr(sendNotificationAttr);
        json.addAttr(commandAttr);
        return getPolicyDefinition(json,provider);
    }

    /**
     * Takes a deep copy so later in-place edits to the tree cannot change the snapshot. cancelEdit
     * depends on it.
     */
    public void beginEdit() {
        savedJsonAsGtObject = jsonAsGtObject.makeCopy();        
    }
    
    /**
     * Restores the beginEdit snapshot and commits it so the server matches again. A failure is
     * shown in a dialog instead of being thrown. beginEdit must have been called first.
     */
    public void cancelEdit(ServiceProvider provider) {
        jsonAsGtObject = savedJsonAsGtObject;
        savedJsonAsGtObject = null;
        try {
            commit(provider, false);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(provider, I18N.JI18N(123366, "Failed to undo changes made to policy"));
        }
    }
    
    /**
     * Defers per-edit commits and takes the rollback snapshot. Pair it with endTransaction, or
     * with cancelEdit to abandon the batch.
     */
    public void beginTransaction() {
        transactionInProgress = true;
        beginEdit();
    }
    
    /**
     * Sends all batched edits in one commit. The flag is cleared even when the commit fails, after
     * commit has already restored the beginEdit snapshot.
     */
    public void endTransaction(ServiceProvider provider) throws Exception {
        try {
            commit(provider, false);
        } finally {
            transactionInProgress = false;
        }
    }
    
    /**
     * The resource name, which is also this policy's key in policyCache.
     */
    public String getPolicyName() {
        return policyResource.getAttrList().getSingleValueForAttr("name").getStringValue();
    }
    
    public GtValue getSendNotification() {
        // Read from the policy resource, not from the parsed definition where
        // policyJSONModelToUIView places these attributes.
        return policyResource.getAttrList().getSingleValueForAttr("policyCompletionNotificationExecuteOn");
    }
    
    public GtValue getCommand() {
        return policyResource.getAttrList().getSingleValueForAttr("policyCompletionNotificationAction");
    }
    
    /**
     * Gets a mapping of Selection Name to list of Action Sequence Names using that selection.     
     * @return mapping of selection name to GtValueList of action sequence names.
     */
    public HashMap<String, GtValueList>  getSelectionNames() {

        // Maps each group to the names of the workflows using it. Example: W1 and W2 both using
        // group "G" gives "G" → ["W1","W2"].
        HashMap<String, GtValueList> selections = new HashMap<String, GtValueList>();

        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                GtValueList selection = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowGroups");
                if (selection != null) {
                    
                    GtValue asName = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName");
                    
                    for (int j = 0; j < selection.size(); j++) {
                        
                        String sName = selection.valueAt(j).getStringValue();
                        GtValueList sVl = selections.get(sName);
                        if (sVl == null) {
                            sVl = new GtValueList();
                            selections.put(sName, sVl);
                        }
                        // Each group's list gets its own copy of the workflow name.
                        sVl.add(asName.makeCopy());
                    }
                }
            }
        }
        return selections;
    }

    /**
     * Retrieve attrName[i] GtAttr's representing AttrList's representing each ActionSequence.
     */
    public GtAttr  getActionSequences(String attrName) {
        
        // Wraps a copy of every workflow, actions included, in an attribute named attrName; it is
        // empty when there are no workflows.
        GtAttr attr = new GtAttr(attrName, GtValue.GT_ATTRLIST);
        if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
            GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl != null) {
                vl = vl.makeCopy(attr);
                attr.addValueList(vl);
            }
        }
        return attr;
    }
    
    public GtValueList getActionSequences() {
        GtValueList vl = null;
        if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
            vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl != null) {
                // Copied before the actions are stripped, so the cached tree keeps its actions.
                // The result holds workflow-level properties only.
                vl = vl.makeCopy(null);
                for (int i = 0; i < vl.size(); i++) {
                    vl.valueAt(i).getAttrListValue().removeAttr("workflowActions");
                }
            }            
        }
        return vl;
    }
    
    /**
     * Returns a copy of the named workflow. Changes to it take effect only when passed back
     * through updateActionSequence.
     */
    public GtAttrList getActionSequence(String actionSequenceName) {
        
        if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
            GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl != null) {
                for (int i = 0; i < vl.size(); i++) {
                    GtAttrList al = vl.valueAt(i).getAttrListValue();
                    // Matching is exact and case-sensitive, and the first workflow with the name
                    // wins.
                    if (al.getSingleValueForAttr("workflowName").getStringValue().equals(actionSequenceName)) {
                        al = al.makeCopy();
                        return al;
                    }
                }            
            }            
        }
        return null;
    }
    
    /**
     * Workflows without a workflowName are skipped rather than added as empty values.
     */
    public GtAttr getActionSequenceNames(String attrName) {
        
        GtAttr attr = new GtAttr(attrName, GtValue.GT_STRING);
        if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
            GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl != null) {
                for (int i = 0; i < vl.size(); i++) {
                    GtValue val  =  vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName");
                    if (val != null) {
                        attr.addValue(val.makeCopy());                        
                    }
                }
            }
        }
        return attr;
    }
    
    /**
     * Replaces the workflow named actionSequenceName with actionSequence, or appends it when the
     * name is null or not found. It then commits unless a transaction is open.
     */
    public void updateActionSequence(ServiceProvider provider, String actionSequenceName, GtAttrList actionSequence) throws Exception {

        if (jsonAsGtObject == null || jsonAsGtObject.getAttrList() == null)
            return;
        
        // Rollback point in case the commit below fails.
        singleUpdateSavedJson = jsonAsGtObject.makeCopy();
        
        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl != null) {
            boolean found = false;
            
            if (actionSequenceName != null) {
                for (int i = 0; i < vl.size(); i++) {
                    GtAttrList al = vl.valueAt(i).getAttrListValue();
                    if (al.getSingleValueForAttr("workflowName").getStringValue().equals(actionSequenceName)) {
                        // if this is a rename, record the new name
                        GtValue newNameValue = actionSequence.getSingleValueForAttr("workflowName");
                        GtValue oldName = al.getSingleValueForAttr("workflowName");
                        // A rename is marked with workflowNewName. The lookup still uses the old
                        // name passed in.
                        if (!newNameValue.equals(oldName)) {
                            actionSequence.add(new GtAttr("workflowNewName", newNameValue));
                        }
                        // The caller's list becomes part of the tree itself, so later changes to
                        // it are visible here.
                        vl.valueAt(i).setAttrListValue(actionSequence);
                        found = true;
                        break;
                    }
                }
            }
            // An unknown or null name means this is a new workflow, which is appended.
            if (!found) {
                // creation of a new member in the collection - add him
                vl.addValue(new GtValue(actionSequence));
            }
        } else {
            // The tree had no workflows attribute, so the workflow becomes its only entry.
            jsonAsGtObject.getAttrList().addAttr(new GtAttr("policyWorkflows", new GtValue(actionSequence)));
        }
        
        if (!transactionInProgress) {
            commit(provider, false);            
        }
    }

    /**
     * Applies the same updates to every named workflow. An update attribute with a null value list
     * removes that attribute, except policyCompletionNotificationAction, which is kept even when
     * empty. It commits even inside a transaction.
     */
    public void multiEditActionSequences(ServiceProvider provider, HashSet<String> actionSequences, GtAttrList updates) throws Exception {

        if (jsonAsGtObject == null || jsonAsGtObject.getAttrList() == null)
            return;

        // Rollback point in case the commit below fails.
        singleUpdateSavedJson = jsonAsGtObject.makeCopy();
        
        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl == null) {
            return;
        }

        // Workflows whose names are not in the set are left untouched.
        for (int i = 0; i < vl.size(); i++) {
            GtAttrList al = vl.valueAt(i).getAttrListValue();
            String name = al.getSingleValueForAttr("workflowName").getStringValue();
            if (actionSequences.contains(name)) {
                for (int j = 0; j < updates.size(); j++) {
                    GtAttr attr = updates.elementAt(j);
                    if (attr.getValueList() == null && !attr.getName().equals("policyCompletionNotificationAction")) {
                        al.removeAttr(attr.getName());                        
                    } else {
                        al.addAttr(attr);
                    }
                }
            }
        }
        
        commit(provider, false);   
    }
    
    /**
     * Batch editing of actions - updates.get(i) is applied to the action named actionNames.get(i) in the action sequence
     * actionSequenceNames.get(i). These three lists must have the same number of elements.
     * @param provider
     * @param actionSequenceNames, array of action sequence names
     * @param actionNames, array of action names
     * @param updates array of GtAttrLists for update
     * @throws Exception if there's a problem.
     */
    public void multiEditActions(ServiceProvider provider, ArrayList<String> actionSequenceNames, ArrayList<String> actionNames, ArrayList<GtAttrList> updates) throws Exception {

        if (jsonAsGtObject == null || jsonAsGtObject.getAttrList() == null)
            return;
        
        // Rollback point in case the commit below fails.
        singleUpdateSavedJson = jsonAsGtObject.makeCopy();

        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl == null) {
            return;
        }

        for (int i = 0; i < vl.size(); i++) {

            GtAttrList al = vl.valueAt(i).getAttrListValue();
            String asName = al.getSingleValueForAttr("workflowName").getStringValue();
            GtValueList actionVl = al.getValueListForAttr("workflowActions");
            for (int j = 0; j < actionSequenceNames.size(); j++) {
                
                // Each entry naming this workflow is checked against its actions.
                if (actionSequenceNames.get(j).equals(asName)) {
                    
                    String aName = actionNames.get(j);
                    for (int k = 0; k < actionVl.size(); k++) {

                        GtAttrList actionAttrs = actionVl.valueAt(k).getAttrListValue();
                        if (aName.equals(actionAttrs.getSingleValueForAttr("actionName").getStringValue())) {
                            // found the action
                            GtAttrList updateAttrs = updates.get(j);

                            for (int l = 0; l < updateAttrs.size(); l++) {
                                GtAttr attr = updateAttrs.elementAt(l);
                                if (attr.getValueList() == null && !attr.getName().equals("policyCompletionNotificationAction")) {
                                    actionAttrs.removeAttr(attr.getName());                        
                                } else {
                                    actionAttrs.addAttr(updateAttrs.elementAt(l));
                                }
                            }
                            // Only the first action with the given name receives the update.
                            break;
                        }
                    }
                }
            }
        }
        
        commit(provider, false);   
    }
   
    /**
     * Removes every workflow whose name is in the list. The index advances only when nothing was
     * removed, because removal shifts later workflows down one place.
     */
    public void deleteActionSequences(ServiceProvider provider, GtValueList actionSequenceNames) throws Exception {

        if (jsonAsGtObject == null || jsonAsGtObject.getAttrList() == null)
            return;

        singleUpdateSavedJson = jsonAsGtObject.makeCopy();
        
        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl != null) {
            int i = 0;
            while (i < vl.size()) {
                boolean found = false;
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                String name = al.getSingleValueForAttr("workflowName").getStringValue();
                for (int j = 0; j < actionSequenceNames.size(); j++) {
                    if (actionSequenceNames.valueAt(j).getStringValue().equals(name)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    vl.remove(i);
                } else {
                    i++;
                }
            }
        }
        // Inside a transaction the deletion waits for endTransaction.
        if (!transactionInProgress) {
            commit(provider, false);
        }
    }
    
    public GtAttr getActions(String attrName) {
        return getActionsForActionSequence(null, attrName);
    }
    
    /**
     * Returns copies of the actions with an "actions workflow" attribute inserted first, naming
     * the owning workflow. A null name collects actions from all workflows; a name collects only
     * that workflow's actions.
     */
    public GtAttr getActionsForActionSequence(String actionSequenceName, String attrName) {
        GtAttr attr = new GtAttr(attrName, GtValue.GT_ATTRLIST);
        if (jsonAsGtObject == null || jsonAsGtObject.getAttrList() == null)
            return attr;
        
        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl != null) {
            boolean match = false;
            for (int i = 0; i < vl.size(); i++) {
                String asName = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName").getStringValue();
                GtValueList actions = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowActions");
                
                if (actionSequenceName != null) {
                    if (actionSequenceName.equals(asName)) {
                        match = true;
                    }
                }
                if (actions != null && (actionSequenceName == null || match)) {
                    for (int j = 0; j < actions.size(); j++) {
                        GtValue val = actions.valueAt(j).makeCopy();
                        // Inserted at index 0, so the owning workflow is the first attribute of
                        // each returned action.
                        val.getAttrListValue().insertElementAt(new GtAttr("actions workflow", new GtValue(asName)), 0);
                        attr.addValue(val);
                    }
                }
                // Stops once the named workflow has been handled.
                if (match) {
                    break;
                }
            }           
        }
        return attr;
    }
    
    /**
     * Returns a copy of one action wrapped in an attribute, or the empty attribute when it is not
     * found.
     */
    public GtAttr getAction(String actionSequenceName, String actionName, String attrName) {
        GtAttr attr = new GtAttr(attrName, GtValue.GT_ATTRLIST);
        if (jsonAsGtObject == null || jsonAsGtObject.getAttrList() == null)
            return attr;
        
        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                String asName = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName").getStringValue();
                if (actionSequenceName.equals(asName)) {
                    GtValueList actions = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowActions");
                    if (actions != null) {
                        for (int j = 0; j < actions.size(); j++) {
                            if (actionName.equals(actions.valueAt(j).getAttrListValue().getSingleValueForAttr("actionName").getStringValue())) {
                                GtValue val = actions.valueAt(j).makeCopy();
                                attr.addValue(val);
                                return attr;
                            }
                        }
                    }
                }
            }
        }
        return attr;
    }
    
    
    /**
     * Walks a workflow's actions along the actionDrivenBy chain. It starts at the first action
     * with no driver, then each step moves to the first action, in list order, whose
     * actionDrivenBy equals the current actionName. Example: a (no driver), b driven by a, c
     * driven by b yields a, b, c.
     */
    public class PolicyActionIterator implements Iterator<GtAttrList> {
        
        /**
         * Index of the first driverless action, or -1 when the workflow has none.
         */
        int firstAction = -1;
        /**
         * -1 until next() has been called.
         */
        int currentPosition = -1;
        /**
         * The live action list from the tree, so next() returns the cached attribute lists, not
         * copies.
         */
        GtValueList actions = null;
        
        private PolicyActionIterator(String actionSequence) {
                        
            if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
                GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
                if (vl != null) {
                    for (int i = 0; i < vl.size(); i++) {
                        GtAttrList al = vl.valueAt(i).getAttrListValue();
                        if (al.getSingleValueForAttr("workflowName").getStringValue().equals(actionSequence)) {
                            actions = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowActions");
                            if (actions != null) {
                                // Stops at the first driverless action.
                                findfirst: for (int j = 0; j < actions.size(); j++) {
                                    GtValue val = actions.valueAt(j).getAttrListValue().getSingleValueForAttr("actionDrivenBy");
                                    if (val == null) {
                                        firstAction = j;
                                        break findfirst;
                                    }
                                }
                            }
                            break;
                        }
                    }                        
                }            
            }            
        }
       
        /**
         * Works out the successor of currentPosition without moving, so hasNext and peekNext do
         * not advance. Branches are not followed: only the first matching driven action counts.
         */
        private int getNextIndex() {
            if (actions != null) {
                if (currentPosition < 0) {
                    return firstAction;
                }
                GtValue currentName = actions.valueAt(currentPosition).getAttrListValue().getSingleValueForAttr("actionName");
                for (int i = 0; i < actions.size(); i++) {
                    GtAttrList al = actions.valueAt(i).getAttrListValue();
                    GtValue val = al.getSingleValueForAttr("actionDrivenBy");
                    if (val != null) {
                        if (val.equals(currentName)) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }
        
        public GtAttrList peekNext() {
            int i = getNextIndex();
            if (i < 0) {
                return null;
            } else {
                return actions.valueAt(i).getAttrListValue();
            }
        }

        @Override
        public boolean hasNext() {
            return getNextIndex() >= 0;
        }


        @Override
        public GtAttrList next() {
            // next() is the only call that advances the position.
            currentPosition = getNextIndex();
            if (currentPosition >= 0) {
                return actions.valueAt(currentPosition).getAttrListValue();
            }
            return null;
        }

        @Override
        public void remove() {
        }
    }
    
    /**
     * Non-static inner class, so each iterator reads this policy's current tree.
     */
    public PolicyActionIterator actionIterator(String actionSequence) {
        return new PolicyActionIterator(actionSequence);
    }
    
    
    /**
     * Returns a copy of the first action with no actionDrivenBy, or null when the workflow or such
     * an action is missing.
     */
    public GtAttrList getHeadAction(String actionSequenceName) {
        
        if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
            GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl != null) {
                for (int i = 0; i < vl.size(); i++) {
                    String asName = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName").getStringValue();
                    if (actionSequenceName.equals(asName)) {
                        GtValueList actions = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowActions");
                        if (actions != null) {
                            for (int j = 0; j < actions.size(); j++) {
                                GtValue val = actions.valueAt(j).getAttrListValue().getSingleValueForAttr("actionDrivenBy");
                                if (val == null) {
                                    return actions.valueAt(j).getAttrListValue().makeCopy();
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Collects the action at the end of the chain that starts at the head. Returns null rather
     * than an empty list when nothing is found.
     */
    public GtValueList getTailActions(String actionSequenceName) {
                
        GtValueList tails = new GtValueList();
        if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
            GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl != null) {
                for (int i = 0; i < vl.size(); i++) {
                    String asName = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName").getStringValue();
                    if (actionSequenceName.equals(asName)) {
                        GtValueList actions = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowActions");
                        if (actions != null) {

                            // The chain always starts from the head action.
                            GtAttrList first = getHeadAction(actionSequenceName);
                            if (first != null) {
                                String actionName = first.getSingleValueForAttr("actionName").getStringValue();
                                findTailActions(tails, actionName, actions);
                            }
                        }
                    }
                }
            }
        }
        return tails.size() == 0 ? null : tails;
    }
    
    /**
     * Follows the first action (in list order) driven by actionName, recursing until an action
     * drives nothing, and adds a copy of that action. Example: a→b→c reaches c. With a→b and a→c,
     * only b's branch is followed.
     */
    private void findTailActions(GtValueList tails, String actionName, GtValueList actions) {

        GtAttrList me = null;
        for (int i = 0; i < actions.size(); i++ ) {
            GtAttrList al = actions.valueAt(i).getAttrListValue();
            GtValue val = al.getSingleValueForAttr("actionDrivenBy");
            String thisAction = al.getSingleValueForAttr("actionName").getStringValue();
            if (val != null) {
                if (val.getStringValue().equals(actionName)) {
                    // some one points to him- he is not a tail
                    findTailActions(tails, thisAction, actions);
                    // After recursing into a successor, this level adds nothing itself.
                    return;
                }
            }
            if (thisAction.equals(actionName)) {
                me = al;
            }
        }
        // Found self, but no one points to me - he is a tail
        tails.addValue(new GtValue(me.makeCopy()));
    }
    
    /**
     * Collects copies of action names for one workflow, or for all workflows when the name is
     * null. Returns null when there are no workflows or no actions.
     */
    public GtValueList getActionNames(String actionSequenceName) {
        if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
            GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
            if (vl != null) {
                GtValueList names = null;
                for (int i = 0; i < vl.size(); i++) {
                    String asName = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName").getStringValue();
                    if (actionSequenceName == null || actionSequenceName.equals(asName)) {
                        GtValueList actions = vl.valueAt(i).getAttrListValue().getValueListForAttr("workflowActions");
                        if (actions != null) {
                            for (int j = 0; j < actions.size(); j++) {
                                GtValue val = actions.valueAt(j).getAttrListValue().getSingleValueForAttr("actionName");
                                if (names == null) {
                                    names = new GtValueList();
                                }
                                names.addValue(val.makeCopy());
                            }
                        }
                    }
                }
                return names;
            }
        }
        return null;
    }
    
    /**
     * Replaces or adds an action in a workflow, applying renames and driven-by changes, then
     * rebuilds workflowActions in chain order. Throws when the workflow is missing and commits
     * unless a transaction is open. copyOrMoveAction calls it with a null originalActionName.
     */
    public void updateAction(ServiceProvider provider, String actionSequenceName, String originalActionName, GtAttrList action) throws Exception {

        if (jsonAsGtObject == null || jsonAsGtObject.getAttrList() == null)
            return;

        // Rollback point in case the commit below fails.
        singleUpdateSavedJson = jsonAsGtObject.makeCopy();
        
        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        GtAttrList actionSequenceAl = null;
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                if (al.getSingleValueForAttr("workflowName").getStringValue().equals(actionSequenceName)) {
                    actionSequenceAl = al;
                    break;
                }
            }
        }
        if (actionSequenceAl == null) {
            throw new Exception(I18N.JI18N(130457, "Missing Workflow"));
        }
        
        vl = actionSequenceAl.getValueListForAttr("workflowActions");
        // An empty workflow simply receives the action as its only entry.
        if (vl == null || vl.size() == 0) {
            actionSequenceAl.addAttr(new GtAttr("workflowActions", new GtValue(action)));
        } else {

            // Renames are applied first, so the lookup below by the new name finds the renamed
            // stored action.
            checkActionNameChanged(vl, originalActionName, action);
            
            boolean found = false;
            // The lookup uses the (possibly new) name from the incoming action.
            String actionName = action.getSingleValueForAttr("actionName").getStringValue();
            for (int i = 0; i < vl.size(); i++ ) {

                GtAttrList al = vl.valueAt(i).getAttrListValue();
                if (actionName.equals(al.getSingleValueForAttr("actionName").getStringValue())) {

                    GtValue val = al.getSingleValueForAttr("actionDrivenBy");
                    String oldDriven = val == null ? null : val.getStringValue();
                    
                    val = action.getSingleValueForAttr("actionDrivenBy");
                    String newDriven = val == null ? null : val.getStringValue();
                    
                    // True when the driver was added, removed or changed. patchDrivenBy then
                    // prevents cycles using the stored relationships, before the replacement
                    // below.
                    if ((oldDriven == null && newDriven != null) || (oldDriven != null && newDriven == null) || (oldDriven != null && newDriven != null && !oldDriven.equals(newDriven))) {
                        patchDrivenBy(vl, actionName, oldDriven, newDriven);
                    }
                    
                    // The incoming list replaces the stored action.
                    vl.valueAt(i).setAttrListValue(action);
                    found = true;
                } 
            }
            if (!found) {
                // No stored action matched, so this is a new action.
                vl.addValue(new GtValue(action));
            }
        }

        GtAttr actions = new GtAttr("workflowActions", GtValue.GT_ATTRLIST);
        
        vl = actionSequenceAl.getValueListForAttr("workflowActions");
        ArrayList<String> keys = new ArrayList<String>();
        int i = 0;
        // First pass moves all driverless actions, in list order, to the output and queues their
        // names.
        while (i < vl.size()) {
            
            boolean moved = false;
            GtValue val = vl.valueAt(i);
            if (val.getAttrListValue().getSingleValueForAttr("actionDrivenBy") == null) {
                vl.remove(val);
                actions.addValue(val);
                keys.add(val.getAttrListValue().getSingleValueForAttr("actionName").getStringValue());
                moved = true;
            }
            if (!moved) {
                i++;
            }
        }

        // Breadth-first over the queue: each queued name pulls every remaining action it drives
        // into the output and queues that action's own name. Example: heads [a]; b driven by a, c
        // driven by b gives output a, b, c.
        while (vl.size() > 0) {
            String key = keys.get(0);
            for (i = 0; i < vl.size();) {
                boolean moved = false;                        
                GtValue val = vl.valueAt(i);
                GtValue dr = val.getAttrListValue().getSingleValueForAttr("actionDrivenBy");
                if (dr != null && key.equals(dr.getStringValue())) {
                    // Move val to the new output list
                    String name = val.getAttrListValue().getSingleValueForAttr("actionName").getStringValue();
                    // Avoids queuing the same name twice.
                    if (!keys.contains(name)) {
                        keys.add(name);
                    }
                    vl.remove(val);
                    actions.addValue(val);
                    moved = true;
                }
                if (!moved) {
                    i++;
                }
            }
            keys.remove(0);
        }
        
        // Replaces the workflow's action list with the reordered one.
        actionSequenceAl.addAttr(actions);
                        
        if (!transactionInProgress) {
            commit(provider, false);
        }
    }
    
    // Checks to see if an action has been renamed, if so recode ourselves so that the GtObjectList
    // can later be unified by actions and properly associate the action with any backrefs that use the old name
    private void checkActionNameChanged(GtValueList actionList, String originalActionName, GtAttrList action) {
        
        String newName = action.getSingleValueForAttr("actionName").getStringValue();
        // No rename means nothing to rewrite.
        if (newName.equals(originalActionName))
            return;
        
        // Rename detected, walk through all actions, references to the old name are changed to the new name.
        action.add(new GtAttr("actionNewName", new GtValue(newName)));
        
        for (int i = 0; i < actionList.size(); i++ ) {
            GtAttrList al = actionList.valueAt(i).getAttrListValue();
            GtValue driven = al.getSingleValueForAttr("actionDrivenBy");
            if (driven != null) {
                if (driven.getStringValue().equals(originalActionName)) {
                    // driven by this guy, apply the newname to this dataref
                    driven.setStringValue(newName);
                }
            }
            GtValue val = al.getSingleValueForAttr("actionName");
            // The stored copy is renamed in place, which makes it matchable by the new name.
            if (val.getStringValue().equals(originalActionName)) {
                val.setStringValue(newName);
            }
        }
    }
    
    
    // The action of interest has changed its drivenby to something else.  
    // 1.  Walk through each action, building a map of each drivenBy name to the set of actions it drives.
    // 2.  if the new driven by guy is driven (directly or otherwise) by actionName, then the actions directly driven by actionName are set to be driven by actionName's old driver.
    // 3.  Past that, we should be fine.  Unchanged portions of the tree are intact.
    private void patchDrivenBy(GtValueList actionList, String actionName, String oldDriven, String newDriven) {
        
        // Becoming driverless cannot create a cycle, so nothing needs reattaching.
        if (newDriven == null)
            return; // it was just appended.  Nothing else to do
        
        // The map is built from the stored actions, so it reflects relationships from before the
        // incoming action replaces the old one.
        HashMap<String, HashSet<String>> map = new HashMap<String, HashSet<String>>();
        // map driveBy to actions for easy access
        for (int i = 0; i < actionList.size(); i++ ) {
            GtAttrList al = actionList.valueAt(i).getAttrListValue();
            GtValue driven = al.getSingleValueForAttr("actionDrivenBy");
            String name = al.getSingleValueForAttr("actionName").getStringValue();
            // Driverless actions are grouped under ROOT.
            String dStr = driven == null ? ROOT : driven.getStringValue();
            HashSet<String> val = map.get(dStr);
            if (val == null) {
                val = new HashSet<String>();
                map.put(dStr, val);
            }
            val.add(name);
        }
        if (walkMap(map, actionName, newDriven)) {
            // newDriven is driven (directly or otherwise) by actionName, which would create a cycle.
            // reattach the actions directly driven by actionName to oldDriven
            HashSet<String> values = map.get(actionName);
            if (values != null) {
                for (String key : values) {
                    for (int i = 0; i < actionList.size(); i++ ) {
                        GtAttrList al = actionList.valueAt(i).getAttrListValue();
                        String name = al.getSingleValueForAttr("actionName").getStringValue();
                        
                        if (key.equals(name)) {
                            GtValue driven = al.getSingleValueForAttr("actionDrivenBy");
                            // With no old driver, the reattached actions become heads themselves.
                            if (oldDriven == null) {
                                al.removeAttr("actionDrivenBy");
                            } else {
                                driven.setStringValue(oldDriven);
                            }
                            break;
                        }
                    }
                }
            }
        }
   }
    
    // walk down the tree from current, returns true if lookFor is current or is driven (directly or otherwise) by current
    private boolean walkMap(HashMap<String, HashSet<String>> map, String current, String lookFor) {
        
        HashSet<String> values = map.get(current);
        if (values != null) {
            for (String key : values) {
                if (walkMap(map, key, lookFor)) {
                    return true; // found loop
                }
            }
        }
        // Reached after all children were checked without a match.
        return  current.equals(lookFor);
    }

    /**
     * Removes the named actions from one workflow. Actions driven by a removed action take over
     * that action's own driver. Example: with a→b→c, deleting b makes c driven by a. It commits
     * unless a transaction is open.
     */
    public void deleteActions(ServiceProvider provider, String actionSequenceName, GtValueList actionNames) throws Exception {
        
        if (jsonAsGtObject == null || jsonAsGtObject.getAttrList() == null)
            return;
        
        // Rollback point in case the commit below fails.
        singleUpdateSavedJson = jsonAsGtObject.makeCopy();

        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl == null) 
            return;
        
        GtAttrList asAl = null;
        for (int i = 0; i < vl.size(); i++) {
            GtAttrList al = vl.valueAt(i).getAttrListValue();
            if (actionSequenceName.equals(al.getSingleValueForAttr("workflowName").getStringValue())) {
                asAl = al;
                break;
            }
        }
        // An unknown workflow name is ignored silently.
        if (asAl == null)
            return;

        vl = asAl.getValueListForAttr("workflowActions");
        
        for (int i = 0; i < actionNames.size(); i++) {
            String name = actionNames.valueAt(i).getStringValue();

            // j advances only when nothing was removed; after a removal the inner loop breaks, so
            // each name removes at most one action.
            for (int j = 0; j < vl.size();) {
                GtAttrList al = vl.valueAt(j).getAttrListValue();
                if (name.equals(al.getSingleValueForAttr("actionName").getStringValue())) {
                    // if other guys are driven by this action, then they now get the driving action that this guy was driven by.
                    for (int k = 0; k < vl.size();k++) {
                        GtAttrList act = vl.valueAt(k).getAttrListValue();
                        GtValue val = act.getSingleValueForAttr("actionDrivenBy");
                        if (val != null) {
                            if (val.getStringValue().equals(name)) {
                                GtAttr myDriven = al.getAttr("actionDrivenBy");
                                if (myDriven != null) {
                                    // Copies the removed action's driver. When that action was a
                                    // head, its followers lose their driver instead.
                                    act.addAttr(myDriven.makeCopy());
                                } else {
                                    act.removeAttr("actionDrivenBy");
                                }
                            }
                        }                        
                    }
                    vl.remove(j);
                    break;
                }
                j++;
            }
        }
        
        //Clear the workflow's action list if the last action under the action sequence was removed
        if(vl.size() == 0) {
        	GtAttr attr = asAl.getAttr("workflowActions");
        	attr.addValueList(null);
        }
        
        if (!transactionInProgress) {
            commit(provider, false);
        }
    }

    // The Policy definition has a very rich syntax.  When possible, UI elements try to use GtObject paths that mirror this definition so
    // that the GUI is serializable from and to the JSON model.  But some properties do not serialize conveniently.  For these, 
    // these methods are used to update the model or restore it.  This is so we can batch UI update operations where possible.
    private void policyJSONModelToUIView(GtObject policy, ServiceProvider provider) {

        if (policy == null || policy.getAttrList() == null)
            return;

        // convert each workflow to its UI view
        GtValueList vl = policy.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl != null) {            
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                actionSequenceJSONModelToUIView(al, provider);
            }
        }
        
        GtAttrList al = policy.getAttrList();
        
        GtAttr notification = al.findAttr("policySummaryNotification");
        if (notification != null) {
            // Removed before its contents are read, so the wrapper never reaches the UI view.
            al.remove(notification);
            GtValueList notificationValueList = notification.getValueList();
            if (notificationValueList != null && notificationValueList.size() > 0) {
                GtAttrList notificationAttrList = notificationValueList.getFirstValue().getAttrListValue();
                GtAttr commandAttr = notificationAttrList.getAttr("policyCompletionNotificationAction");
                al.addAttr(commandAttr);
                GtAttr sendNotificationAttr = notificationAttrList.getAttr("policyCompletionNotificationExecuteOn");
                al.addAttr(sendNotificationAttr);
            }            
        }
    }
    
    // Replaces a 'reference' schedule period with the referenced schedule's period and actions
    private static void convertPeriodActivityType(ServiceProvider provider, GtValue currentValue) {
        
        if(!NetWorkerUtil.isNW1911(provider))
            return;        
        
        if (currentValue != null && currentValue.getAttrListValue().getSingleValueForAttr("actionSchedulePeriod") != null && currentValue.getAttrListValue()
                .getSingleValueForAttr("actionSchedulePeriod")
                .getStringValue()
                .equalsIgnoreCase("reference") ) {
            
            String scheduleName = currentValue.getAttrListValue().getSingleValueForAttr("actionScheduleActivity").getStringValue();

            // Relies on scheduleMap having been loaded by queryPolicies before construction.
            Map<String, String> scheduleDetails = scheduleMap.get(scheduleName);
            String actualPeriod = scheduleDetails.get("period");
            String actualActions = scheduleDetails.get("action");         
                        
            // Modifying model object
            GtAttrList vals = currentValue.getAttrListValue();
            
            // adding to action sequence
            vals.add(new GtAttr("actionScheduleSelectionComboBox", new GtValue(scheduleName)));
            
            // Actually changing period.
            vals.removeAttr("actionSchedulePeriod");
            // The period from the schedule is stored in lower case.
            vals.add(new GtAttr("actionSchedulePeriod", new GtValue(actualPeriod.toLowerCase())));
            
            // Setting attribute with actual actions
            vals.removeAttr("actionScheduleActivity");

            // Levels are split on single spaces, so line breaks stay attached to the tokens until
            // they are stripped below.
            String[] levels = actualActions.split(" ");
            int actualCount = levels.length;            
            
            /*
             * A Week period needs 7 actions and a Month period 31. Otherwise let the user know and use at most the first 7 actions.
             */
            if( !(actualPeriod.equalsIgnoreCase("Week") && actualCount == 7) && !(actualPeriod.equalsIgnoreCase("Month") && actualCount == 31)  ){
                               
                // Invalid combinations are capped at seven levels. Example: a Month schedule with
                // 30 levels shows the dialog and keeps the first 7.
                actualCount = levels.length < 7 ? levels.length : 7 ;
                
                GwtDialog.exceptionDialog(provider, MessageFormat.format(I18N.JI18N(197916, 
                        "Schedule \"{0}\":\nPeriod \"{1}\" with \"{2}\" actions is not a valid combination.\nPlease confirm configuration.  Parsing first {3} actions."), new Object[] { scheduleName, actualPeriod, levels.length, actualCount }));
            }
            
            // Modifying action sequence.
            GtAttr attr = new GtAttr("actionScheduleActivity", GtValue.GT_STRING);
            for( int i = 0; i < actualCount; i++ ){
                
                //remove line breaks
                if(levels[i].contains("\n"))
                    levels[i] = levels[i].replace("\n", "");
                
                attr.addValue( new GtValue(levels[i]));
            }
            
            //Modifying action sequence with changed schedule period
            vals.add(attr);   
        }
    }

    /**
     * Works on a copy so the cached UI view stays intact. It reverses actionJSONModelToUIView, the
     * restart-window conversion and the notification lifting, and returns null when the input has
     * no attribute list.
     */
    private static GtObject policyUIViewToJSONModel(GtObject policy, ServiceProvider provider) {

        if (policy == null || policy.getAttrList() == null)
            return null;

        GtObject converted = policy.makeCopy();

        GtAttrList convertedAttrList = converted.getAttrList();
        GtValueList vl = convertedAttrList.getValueListForAttr("policyWorkflows");
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                GtAttr actionList = al.getAttr("workflowActions");
                
                // convert each action back to the JSON model
                if (actionList != null && actionList.getValueList() != null) {
                    for (int j = 0; j<actionList.getValueList().size(); j++) {
                        GtAttrList al2 = actionList.getValueList().valueAt(j).getAttrListValue();
                        
                        /*
                         * If a schedule was selected (actionScheduleSelectionComboBox), change the period type
                         * back to reference to match the JSON model.
                        */
                        if(NetWorkerUtil.isNW1911(provider) && al2.getAttr("actionScheduleSelectionComboBox") != null) {
                            
                            // Getting the existing schedule name.
                            String scheduleName = al2.getSingleValueForAttr("actionScheduleSelectionComboBox").getStringValue();
                            
                            // Changing the actionSchedulePeriod to reference and actionScheduleActivity to scheduleName to match JSON model.
                            al2.removeAttr("actionSchedulePeriod");
                            // A chosen schedule is written back as a "reference" period whose
                            // activity is the schedule name.
                            al2.add(new GtAttr("actionSchedulePeriod", new GtValue("reference")));
                            al2.removeAttr("actionScheduleActivity");
                            al2.add(new GtAttr("actionScheduleActivity", new GtValue(scheduleName)));
                        }
                        
                        /*
                        actionSoftLimit and actionHardLimit:
                        convert to long and remove string
                        */
                        if (al2.getAttr("actionSoftLimit") != null && al2.getAttr("actionSoftLimit").getType() != GtValue.GT_TIME || al2.getAttr("actionHardLimit") != null && al2.getAttr("actionHardLimit").getType() != GtValue.GT_TIME) {
                            GtValue softLimitGtValue = NetWorkerUtil.convertStringTimeToLong(al2.getAttr("actionSoftLimit"));
                            GtValue hardLimitGtValue = NetWorkerUtil.convertStringTimeToLong(al2.getAttr("actionHardLimit"));
                            // remove the existing string objects.
                            al2.removeAttr("actionSoftLimit");
                            al2.removeAttr("actionHardLimit");
                            if (softLimitGtValue != null) {
                                GtAttr attr2 = new GtAttr("actionSoftLimit", softLimitGtValue);
                                attr2.setType(GtValue.GT_TIME);
                                al2.addAttr(attr2);
                            }
                            if (hardLimitGtValue != null) {
                                GtAttr attr2 = new GtAttr("actionHardLimit", hardLimitGtValue);
                                attr2.setType(GtValue.GT_TIME);
                                al2.addAttr(attr2);
                            }
                        }
                    }
                }
                
                // Convert it to GtValue with long 
                if (al.getAttr("workflowRestartWindow") != null && al.getAttr("workflowRestartWindow").getType() != GtValue.GT_TIME) {
                    GtValue restartWindowGtValue = NetWorkerUtil.convertStringTimeToLong(al.getAttr("workflowRestartWindow"));
                    al.removeAttr("workflowRestartWindow");
                    GtAttr  attr2 = new GtAttr("workflowRestartWindow", restartWindowGtValue);
                    attr2.setType(GtValue.GT_TIME);
                    al.addAttr(attr2);
                }
                
                
                // Action and notification re-nesting for this workflow comes last.
                actionSequenceUIViewToJSONModel(al);
            }
        }
                        
        // Rebuilds policySummaryNotification. Missing values default to an empty action and an
        // ExecuteOn of "ignore".
        GtAttr attr = new GtAttr("policySummaryNotification", GtValue.GT_ATTRLIST);
        GtAttrList attrList = new GtAttrList();
        GtAttr commandAttr = convertedAttrList.removeAttrRet("policyCompletionNotificationAction");
        if (commandAttr != null) {
            attrList.addAttr(commandAttr);
        } else {
           attrList.add(new GtAttr("policyCompletionNotificationAction", GtValue.GT_STRING));
        }
        GtAttr sendNotificationAttr = convertedAttrList.removeAttrRet("policyCompletionNotificationExecuteOn");
        if (sendNotificationAttr != null) {
          attrList.addAttr(sendNotificationAttr);
        } else {
          attrList.add(new GtAttr("policyCompletionNotificationExecuteOn", new GtValue("ignore")));
        }

        attr.addValue(new GtValue(attrList));
        convertedAttrList.addAttr(attr);
                
        return converted;
    }
    
    // reformat the JSON oraganized series of attributes to best mirror the UI display org
    // This method and its inverse allow the GtObjectData model to better express the GUI view and simplify processing of changes 
    private static void actionSequenceJSONModelToUIView(GtAttrList al, ServiceProvider provider) {

        GtValueList vl = al.getValueListForAttr("workflowActions");
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                
                // Schedule references are expanded only on servers where isNW1911 is true.
                if(NetWorkerUtil.isNW1911(provider))     
                    convertPeriodActivityType(provider, vl.get(i));
                
                GtAttrList act = vl.valueAt(i).getAttrListValue();
                actionJSONModelToUIView(act);
            }
        }
        
        GtValueList workflowRestartWindow = al.getValueListForAttr("workflowRestartWindow");
                
        //adjust Restart backup after/Restart window criteria Time 
        if(workflowRestartWindow != null && al.getAttr("workflowRestartWindow") != null) {
            // The first token is read as "HH:MM". Example: "01:30 ..." gives 1*3600 + 30*60 = 5400
            // seconds passed to convertLongTimeToString.
            String[] ar = workflowRestartWindow.get(0).getStringValue().split("[ ]");
            String[] hhmm = ar[0].split(":") ;
            al.addAttr(NetWorkerUtil.convertLongTimeToString("workflowRestartWindow",
                                 ((Integer.parseInt(hhmm[0])*3600)+(Integer.parseInt(hhmm[1])*60))));
        }
                                 
        // The wrapper is removed and its first entry's attributes are lifted onto the workflow.
        GtAttr attr = al.removeAttrRet("workflowCompletionNotification");
        if (attr != null) {
            GtValueList notoficationValueList = attr.getValueList();
            if (notoficationValueList != null && notoficationValueList.size() > 0) {
                GtAttrList notificationAttrList = notoficationValueList.getFirstValue().getAttrListValue();
                GtAttr commandAttr = notificationAttrList.getAttr("policyCompletionNotificationAction");
                if (commandAttr != null) {
                    al.addAttr(commandAttr);
                }

                GtAttr sendNotificationAttr = notificationAttrList.getAttr("policyCompletionNotificationExecuteOn");
                al.addAttr(sendNotificationAttr);
            }
        }

        // Guarantees a workflowGroups attribute exists, which assignSelectionToActionSequence and
        // unassignGroupFromWorflow then find and fill.
        if (al.getAttr("workflowGroups") == null) {
            al.addAttr(new GtAttr("workflowGroups", GtValue.GT_STRING));
        }
    }
    
    /**
     * Inverse of actionSequenceJSONModelToUIView's action and notification steps. It always adds a
     * workflowCompletionNotification wrapper.
     */
    private static void actionSequenceUIViewToJSONModel(GtAttrList al) {

        GtValueList vl = al.getValueListForAttr("workflowActions");
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList act = vl.valueAt(i).getAttrListValue();
                actionUIViewToJSONModel(act);
            }
        }

        GtAttr attr = new GtAttr("workflowCompletionNotification", GtValue.GT_ATTRLIST);
        GtAttrList attrList = new GtAttrList();
        GtAttr commandAttr = al.removeAttrRet("policyCompletionNotificationAction");
        if (commandAttr != null) {
            attrList.addAttr(commandAttr);
        }
 
        GtAttr sendNotificationAttr = al.removeAttrRet("policyCompletionNotificationExecuteOn");
        attrList.addAttr(sendNotificationAttr);
        
        attr.addValue(new GtValue(attrList));
        al.addAttr(attr);
    }
    
    
    /**
     * Flattens actionSpecific.actions into the action and, for backups,
     * actionBackupSubtypeSpecific.backupSubtypes too. It then lifts the notification and splits "N
     * Unit" periods into two values, e.g. "3 Months" into ["3","Months"].
     */
    private static void actionJSONModelToUIView(GtAttrList al) {
        
        GtValue val = al.getSingleValueForAttr("actionSpecific");
        if (val != null) {
            GtAttrList aal = val.getAttrListValue().getSingleValueForAttr("actions").getAttrListValue();
            // Merges the nested attributes directly into the action.
            al.addAll(aal);
        }
        al.removeAttr("actionSpecific");
        // Read after flattening, since actionType lives in the nested actions object.
        String actionType = al.getSingleValueForAttr("actionType").getStringValue();
        
        if (actionType.equals("backup")) {
            val = al.getSingleValueForAttr("actionBackupSubtypeSpecific");
            if (val != null) {
                GtAttrList aal = val.getAttrListValue().getSingleValueForAttr("backupSubtypes").getAttrListValue();
                al.addAll(aal);
            }
            al.removeAttr("actionBackupSubtypeSpecific");
        }
        
        GtAttr notification = al.findAttr("actionCompletionNotification");
        if (notification != null) {
            al.remove(notification);
            GtValueList notificationValueList = notification.getValueList();
            if (notificationValueList != null && notificationValueList.size() > 0) {
                GtAttrList notificationAttrList = notificationValueList.getFirstValue().getAttrListValue();
                GtAttr commandAttr = notificationAttrList.getAttr("policyCompletionNotificationAction");
                if (commandAttr != null) {
                    al.addAttr(commandAttr);
                }

                GtAttr sendNotificationAttr = notificationAttrList.getAttr("policyCompletionNotificationExecuteOn");
                al.addAttr(sendNotificationAttr);
            }            
        }

        String[] ar = null;
        
        if (actionType.equals("backup")) {
            // The three traditional booleans become one multi-valued "options" attribute. Example:
            // only abtEstimate true gives options ["Estimate"].
            if (al.getSingleValueForAttr("abBackupSubtype").getStringValue().equals("traditional")) {

                GtAttr options = new GtAttr("options", GtValue.GT_STRING);
                
                GtAttr attr = al.removeAttrRet("abtEstimate");
                if (attr.getValueList().valueAt(0).getBooleanValue()) {
                    options.addValue(new GtValue("Estimate"));
                }
                attr = al.removeAttrRet("abtVerifySyntheticFull");
                if (attr.getValueList().valueAt(0).getBooleanValue()) {
                    options.addValue(new GtValue("Verify synthetic full"));
                }
                attr = al.removeAttrRet("abtRevertToFullWhenSyntheticFullFails");
                if (attr.getValueList().valueAt(0).getBooleanValue()) {
                    options.addValue(new GtValue("Revert to full when synthetic full fails"));
                }

                al.addAttr(options);
                
                GtAttr browsePeriod = al.findAttr("abtBrowsePeriod");
                if (browsePeriod != null) {
                    // Splits the single "N Unit" string into two values on the same attribute.
                    val = browsePeriod.getValueList().remove(0);
                    ar = val.getStringValue().split("[ ]");
                    browsePeriod.addValue(new GtValue(ar[0]));
                    browsePeriod.addValue(new GtValue(ar[1]));
                }

                // Splits the lock time when the lock is enabled, otherwise replaces it with the
                // one-month default.
                handleDDRetentionLockAttributes(al, "abtEnableDDRetentionLock", "abtDDRetentionLockTime");
            } else if (al.getSingleValueForAttr("abBackupSubtype").getStringValue().equals("snapshot")) {
                GtAttr minRetention = al.findAttr("absMinimumRetentionPeriod");
                val = minRetention.getValueList().remove(0);
                ar = val.getStringValue().split("[ ]");
                minRetention.addValue(new GtValue(ar[0]));
                minRetention.addValue(new GtValue(ar[1]));
            } else if (al.getSingleValueForAttr("abBackupSubtype").getStringValue().equals("vmware-vproxy")) {
                handleDDRetentionLockAttributes(al, "abvProxyZEnableDDRetentionLock", "abvProxyZDDRetentionLockTime");
            }

            // Every backup subtype has its retention period split.
            GtAttr backupRetention = al.findAttr("abRetentionPeriod");
            val = backupRetention.getValueList().remove(0);
            ar = val.getStringValue().split("[ ]");
            backupRetention.addValue(new GtValue(ar[0]));
            backupRetention.addValue(new GtValue(ar[1]));
        } else if (actionType.equals("clone")) {
            // For clone actions the retention and browse periods are split only when present.
            GtAttr cloneRetention = al.findAttr("acRetentionPeriod");
            String[] ar2 = new String[2]; 
            if (cloneRetention != null) {
                val = cloneRetention.getValueList().remove(0);
                ar2 = val.getStringValue().split("[ ]");
                cloneRetention.addValue(new GtValue(ar2[0]));
                cloneRetention.addValue(new GtValue(ar2[1]));
            }
          
            GtAttr cloneBrowsePeriod = al.findAttr("acBrowsePeriod");
            if(cloneBrowsePeriod != null) {
            	val = cloneBrowsePeriod.getValueList().remove(0);
            	ar2 = val.getStringValue().split("[ ]");
            	cloneBrowsePeriod.addValue(new GtValue(ar2[0]));
            	cloneBrowsePeriod.addValue(new GtValue(ar2[1]));
            }
            
            GtValue cloneRetentionLockApply = al.findSingleValueForAttr("acEnableDDRetentionLock");
            GtAttr cloneRetentionLockPeriod = al.findAttr("acDDRetentionLockTime");
            
            // An enabled lock has its time split. A disabled or missing flag gets the default
            // ["1","Months"] pair.
            if (cloneRetentionLockApply != null) {
                boolean applyRL = cloneRetentionLockApply.getBooleanValue();
                if (applyRL) {
                    if (cloneRetentionLockPeriod != null) {
                        val = cloneRetentionLockPeriod.getValueList().remove(0);
                        ar = val.getStringValue().split("[ ]");
                        cloneRetentionLockPeriod.addValue(new GtValue(ar[0]));
                        cloneRetentionLockPeriod.addValue(new GtValue(ar[1]));
                    }
                } else {
                    cloneRetentionLockPeriod = new GtAttr("acDDRetentionLockTime", GtValue.GT_STRING);
                    cloneRetentionLockPeriod.addValue(DEFAULT_DD_RETENTION_LOCK_TIME);
                    cloneRetentionLockPeriod.addValue(new GtValue("Months"));
                    al.addAttr(cloneRetentionLockPeriod);
                }
            } else {
                GtAttr ddRLTime = new GtAttr("acDDRetentionLockTime", GtValue.GT_STRING);
                ddRLTime.addValue(DEFAULT_DD_RETENTION_LOCK_TIME);
                ddRLTime.addValue(new GtValue("Months"));
                al.addAttr(ddRLTime);
            }
        } else if (actionType.equals("server backup")) {
            // Server backup retention is split the same way.
            GtAttr serverBackupRetention = al.findAttr("asbRetentionPeriod");
            val = serverBackupRetention.getValueList().remove(0);
            ar = val.getStringValue().split("[ ]");
            serverBackupRetention.addValue(new GtValue(ar[0]));
            serverBackupRetention.addValue(new GtValue(ar[1]));

        } else if (actionType.equals("VBA checkpoint backup")) {
            // VBA checkpoint retention is split the same way.
            GtAttr vbaCheckpoingBackupRetention = al.findAttr("vbaCheckPointBackupRetentionPeriod");
            val = vbaCheckpoingBackupRetention.getValueList().remove(0);
            ar = val.getStringValue().split("[ ]");
            vbaCheckpoingBackupRetention.addValue(new GtValue(ar[0]));
            vbaCheckpoingBackupRetention.addValue(new GtValue(ar[1]));

        }
    }
    
    /**
     * Inverse of actionJSONModelToUIView. Example: {actionName, actionType "backup",
     * abBackupSubtype, ...}: actionName stays on the action, actionType goes to
     * actionSpecific.actions (listed in commonBackupSubtypeAttributes), and abBackupSubtype goes
     * on down into backupSubtypes.
     */
    private static void actionUIViewToJSONModel(GtAttrList al) {
        
        GtAttr attr = new GtAttr("actionCompletionNotification", GtValue.GT_ATTRLIST);
        GtAttrList attrList = new GtAttrList();
        // The notification attributes are wrapped back into actionCompletionNotification.
        GtAttr commandAttr = al.removeAttrRet("policyCompletionNotificationAction");
        if (commandAttr != null) {
            attrList.addAttr(commandAttr);
        }
        GtAttr sendNotificationAttr = al.removeAttrRet("policyCompletionNotificationExecuteOn");
        attrList.addAttr(sendNotificationAttr);
        
        attr.addValue(new GtValue(attrList));
        al.addAttr(attr);

        // Read before re-nesting, while actionType is still a direct attribute of the action.
        String actionType = al.getSingleValueForAttr("actionType").getStringValue();
        if (actionType.equals("backup")) {
            if (al.getSingleValueForAttr("abBackupSubtype").getStringValue().equals("traditional")) {

                GtAttr options = al.removeAttrRet("options");
                if (options != null) {
                    // Each option becomes a boolean: present in the options list means true.
                    al.addAttr(new GtAttr("abtEstimate", new GtValue(hasOption(options, "Estimate"))));
                    al.addAttr(new GtAttr("abtVerifySyntheticFull", new GtValue(hasOption(options, "Verify synthetic full"))));
                    al.addAttr(new GtAttr("abtRevertToFullWhenSyntheticFullFails", new GtValue(hasOption(options, "Revert to full when synthetic full fails"))));
                }
                
                GtAttr browsePeriod = al.findAttr("abtBrowsePeriod");
                if (browsePeriod != null) {
                    // Joins the two-value pair back into one string, e.g. ["3","Months"] gives "3
                    // Months".
                    String ret = browsePeriod.getValueList().valueAt(0).getStringValue() + " " + browsePeriod.getValueList().valueAt(1).getStringValue();
                    browsePeriod.getValueList().clear();
                    browsePeriod.addValue(new GtValue(ret));
                }
            } else if (al.getSingleValueForAttr("abBackupSubtype").getStringValue().equals("snapshot")) {
                GtAttr minRetention = al.findAttr("absMinimumRetentionPeriod");
                if (minRetention != null) {
                    String ret = minRetention.getValueList().valueAt(0).getStringValue() + " " + minRetention.getValueList().valueAt(1).getStringValue();
                    minRetention.getValueList().clear();
                    minRetention.addValue(new GtValue(ret));
                }
            }
            
            GtAttr backupRetention = al.findAttr("abRetentionPeriod");
            if (backupRetention != null) {
                String ret = backupRetention.getValueList().valueAt(0).getStringValue() + " " + backupRetention.getValueList().valueAt(1).getStringValue();
                backupRetention.getValueList().clear();
                backupRetention.addValue(new GtValue(ret));
            }
            
        } else if (actionType.equals("clone")) {
        	
            GtAttr cloneRetention = al.findAttr("acRetentionPeriod");
            if( cloneRetention != null) {
            	String ret = cloneRetention.getValueList().valueAt(0).getStringValue() + " " + cloneRetention.getValueList().valueAt(1).getStringValue();
            	cloneRetention.getValueList().clear();
            	cloneRetention.addValue(new GtValue(ret));
            }
           GtAttr cloneBrowsePeriod = al.findAttr("acBrowsePeriod");
           if( cloneBrowsePeriod != null) {
        	   String ret = cloneBrowsePeriod.getValueList().valueAt(0).getStringValue() + " " + cloneBrowsePeriod.getValueList().valueAt(1).getStringValue();
        	   cloneBrowsePeriod.getValueList().clear();
        	   cloneBrowsePeriod.addValue(new GtValue(ret));
           }
           
           GtValue cloneRetentionLockApply = al.findSingleValueForAttr("acEnableDDRetentionLock");
            GtAttr cloneRetentionLockPeriod = al.findAttr("acDDRetentionLockTime");

            // A lock that is disabled or has no flag gets an empty time string. An enabled lock
            // has its pair joined.
            if (cloneRetentionLockPeriod != null && cloneRetentionLockPeriod.getValueList() != null) {
                if (cloneRetentionLockApply != null) {
                    boolean lockApply = cloneRetentionLockApply.getBooleanValue();

                    if (lockApply) {
                        if (cloneRetentionLockPeriod.getValueList() != null && cloneRetentionLockPeriod.getValueList().size() == 2) {
                            String ret = cloneRetentionLockPeriod.getValueList().valueAt(0).getStringValue() + " " + cloneRetentionLockPeriod.getValueList().valueAt(1).getStringValue();
                            cloneRetentionLockPeriod.getValueList().clear();
                            cloneRetentionLockPeriod.addValue(new GtValue(ret));
                        }
                    } else {
                        cloneRetentionLockPeriod.getValueList().clear();
                        cloneRetentionLockPeriod.addValue(new GtValue(""));
                    }
                } else {
                    cloneRetentionLockPeriod.getValueList().clear();
                    cloneRetentionLockPeriod.addValue(new GtValue(""));
                }
            }
                     
        } else if (actionType.equals("server backup")) {
            GtAttr serverBackupRetention = al.findAttr("asbRetentionPeriod");
            if (serverBackupRetention != null) {
                String ret = serverBackupRetention.getValueList().valueAt(0).getStringValue() + " " + serverBackupRetention.getValueList().valueAt(1).getStringValue();
                serverBackupRetention.getValueList().clear();
                serverBackupRetention.addValue(new GtValue(ret));
            }

        } else if(actionType.equals("VBA checkpoint backup")) {
            GtAttr vbaCheckpoingBackupRetention = al.findAttr("vbaCheckPointBackupRetentionPeriod");
            if (vbaCheckpoingBackupRetention != null) {
                String ret = vbaCheckpoingBackupRetention.getValueList().valueAt(0).getStringValue() + " " + vbaCheckpoingBackupRetention.getValueList().valueAt(1).getStringValue();
                vbaCheckpoingBackupRetention.getValueList().clear();
                vbaCheckpoingBackupRetention.addValue(new GtValue(ret));
            }
        }
                
        GtAttrList specific = new GtAttrList();
        
        // The index advances only when an attribute stays, because remove shifts the rest down.
        for (int i = 0; i < al.size();) {
            attr = al.elementAt(i);
            if (!commonActionAttributes.contains(attr.getName())) {
                al.remove(i);
                specific.addAttr(attr);
            } else {
                i++;
            }
        }
        
        // Resulting shape: action → actionSpecific → actions → the moved attributes.
        GtAttr actions = new GtAttr("actions", new GtValue(specific));
        al.addAttr(new GtAttr("actionSpecific", new GtValue(actions)));
        
        if (actionType.equals("backup")) {
            
            // Taken from the structure just built, so the subtype split works on the moved
            // attributes.
            GtAttrList aSpecific = al.getSingleValueForAttr("actionSpecific").getAttrListValue().getSingleValueForAttr("actions").getAttrListValue();
            GtAttrList subtype = new GtAttrList();

            for (int i = 0; i < aSpecific.size();) {

                attr = aSpecific.elementAt(i);
                if (!commonBackupSubtypeAttributes.contains(attr.getName())) {
                    
                    boolean resetDDRetentionTime = false;
                    GtValue foundAttr = null;
                    
                    // Lock times depend on their own enable flag. When the flag is false the time
                    // is cleared to "".
                    if (attr.getName().equals("abtDDRetentionLockTime")) {
                        foundAttr = aSpecific.findSingleValueForAttr("abtEnableDDRetentionLock"); // User can set the property on the panel 
                    } else if (attr.getName().equals("abvProxyZDDRetentionLockTime")) {
                        foundAttr = aSpecific.findSingleValueForAttr("abvProxyZEnableDDRetentionLock"); // User can set the property on the panel 
                    }
                    
                    if (foundAttr != null) {
                        boolean ret = foundAttr.getBooleanValue();
                        if (!ret) {
                            resetDDRetentionTime = true;
                            if (attr.getValueList() != null) {
                                attr.getValueList().clear();
                            }
                            attr.addValue(new GtValue(""));
                        }
                    }
                    
                    // Any other remaining two-valued attribute is treated as a "N Unit" pair and
                    // joined, e.g. ["1","Months"] gives "1 Months".
                    if (!resetDDRetentionTime && attr.getValueList() != null && attr.getValueList().size() == 2) {
                        String ret = attr.getValueList().valueAt(0).getStringValue() + " " + attr.getValueList().valueAt(1).getStringValue();
                        attr.getValueList().clear();
                        attr.addValue(new GtValue(ret));
                    }
                    
                    aSpecific.remove(i);
                    subtype.addAttr(attr);
                } else {
                    i++;
                }
            }
                        
            GtAttr subspec = new GtAttr("backupSubtypes", new GtValue(subtype));
            // Nests the subtype attributes under actionBackupSubtypeSpecific, inside actions.
            aSpecific.addAttr(new GtAttr("actionBackupSubtypeSpecific", new GtValue(subspec)));
        }
        
    }
    
    /*
     * Renames the type specific action attributes to the names shared by all action types.
     */
    public static void combineCommonActionAttributes(GtValueList vl) {
        if (vl == null) {
            return;
        }

        for (int i = 0; i < vl.size(); i++) {

            GtAttrList al = vl.valueAt(i).getAttrListValue();
            String type = al.getSingleValueForAttr("actionType").getStringValue();
            if (type.equals("backup")) {

                String subType = al.getSingleValueForAttr("abBackupSubtype").getStringValue();
                if (subType.equals("traditional")) {
                    // nothing to do
                } else if (subType.equals("snapshot")) {

                    GtAttr attr = al.findAttr("absDestinationPool");
                    if (attr != null) {
                        attr.setName("abtDestinationPool");
                    }
                } else if (subType.equals("vmware")) {

                    GtAttr attr = al.findAttr("abvDestinationPool");
                    if (attr != null) {
                        attr.setName("abtDestinationPool");
                    }
                } else if (subType.equals("vmware-vproxy")) {

                    GtAttr attr = al.findAttr("abvProxyDestinationPool");
                    if (attr != null) {
                        attr.setName("abtDestinationPool");
                    }
                }
            } else if (type.equals("clone")) {

                GtAttr attr = al.findAttr("acDestinationStorageNode");
                if (attr != null) {
                    attr.setName("abDestinationStorageNode");
                }
                attr = al.findAttr("acRetentionPeriod");
                if (attr != null) {
                    attr.setName("abRetentionPeriod");
                }
                attr = al.findAttr("acDestinationPool");
                if (attr != null) {
                    attr.setName("abtDestinationPool");
                }
                
                attr = al.findAttr("acDDRetentionLockTime");
                if (attr != null) {
                    attr.setName("abtDDRetentionLockTime");
                }
                
                attr = al.findAttr("acEnableDDRetentionLock");
                if (attr != null) {
                    attr.setName("abtEnableDDRetentionLock");
                }
            } else if (type.equals("server backup")) {

                GtAttr attr = al.findAttr("asbDestinationStorageNode");
                if (attr != null) {
                    attr.setName("abDestinationStorageNode");
                }
                attr = al.findAttr("asbRetentionPeriod");
                if (attr != null) {
                    attr.setName("abRetentionPeriod");
                }
                attr = al.findAttr("asbDestinationPool");
                if (attr != null) {
                    attr.setName("abtDestinationPool");
                }
            } else if (type.equals("VBA checkpoint backup")) {
                GtAttr attr = al.findAttr("vbaCheckPointBackupRetentionPeriod");
                if (attr != null) {
                    attr.setName("abRetentionPeriod");
                }
                attr = al.findAttr("vbaCheckPointBackupDestinationPool");
                if (attr != null) {
                    attr.setName("abtDestinationPool");
                }

            }
        }
    }
    

    // Inverse of combineCommonActionAttributes.
    public static void uncombineCommonActionAttributes(GtValueList vl) {
        if (vl == null) {
            return;
        }
        
        for (int i = 0; i < vl.size(); i++) {
                    
            GtAttrList al = vl.valueAt(i).getAttrListValue();

            String type = al.getSingleValueForAttr("actionType").getStringValue();
            if (type.equals("backup")) {
                
                String subType = al.getSingleValueForAttr("abBackupSubtype").getStringValue();
                if (subType.equals("traditional")) {
                    // nothing to do
                } else if (subType.equals("snapshot")) {
                    
                    GtAttr attr = al.findAttr("abtDestinationPool");
                    if (attr != null) {
                        attr.setName("absDestinationPool");
                    }
                } else if (subType.equals("vmware")) {
                    
                    GtAttr attr = al.findAttr("abtDestinationPool");
                    if (attr != null) {
                        attr.setName("abvDestinationPool");
                    }
                } else if (subType.equals("vmware-vproxy")) {
                    
                    GtAttr attr = al.findAttr("abtDestinationPool");
                    if (attr != null) {
                        attr.setName("abvProxyDestinationPool");
                    }
                }
            } else if (type.equals("clone")) {
                
                GtAttr attr = al.findAttr("abDestinationStorageNode");
                if (attr != null) {
                    attr.setName("acDestinationStorageNode");
                }
                attr = al.findAttr("abRetentionPeriod");
                if (attr != null) {
                    attr.setName("acRetentionPeriod");
                }
                attr = al.findAttr("abtDestinationPool");
                if (attr != null) {
                    attr.setName("acDestinationPool");
                }
                
                attr = al.findAttr("abtDDRetentionLockTime");
                if (attr != null) {
                    attr.setName("acDDRetentionLockTime");
                }
                
                attr = al.findAttr("abtEnableDDRetentionLock");
                if (attr != null) {
                    attr.setName("acEnableDDRetentionLock");
                }
            } else if (type.equals("server backup")) {
                
                GtAttr attr = al.findAttr("abDestinationStorageNode");
                if (attr != null) {
                    attr.setName("asbDestinationStorageNode");
                }
                attr = al.findAttr("abRetentionPeriod");
                if (attr != null) {
                    attr.setName("asbRetentionPeriod");
                }
                attr = al.findAttr("abtDestinationPool");
                if (attr != null) {
                    attr.setName("asbDestinationPool");
                }
            } else if (type.equals("VBA checkpoint backup")) {
                GtAttr attr = al.findAttr("abRetentionPeriod");
                if (attr != null) {
                    attr.setName("vbaCheckPointBackupRetentionPeriod");
                }
                attr = al.findAttr("abtDestinationPool");
                if (attr != null) {
                    attr.setName("vbaCheckPointBackupDestinationPool");
                }
            }                        
        }
    }
    
    /**
     * Exact, case-sensitive match against each option value.
     */
    private static boolean hasOption(GtAttr options, String opt) {

        if (options.getValueList() != null) {
            for (int i = 0; i < options.getValueList().size(); i++) {
                if (options.getValueList().valueAt(i).getStringValue().equals(opt)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Converts a copy of the UI view back to the JSON model, then serializes it with typeMap into
     * a "policy definition" attribute. Returns null when the input has no attribute list.
     */
    public static GtAttr getPolicyDefinition(GtObject obj, ServiceProvider provider) {
        GtObject converted = policyUIViewToJSONModel(obj,provider);
        if(converted == null)
            return null;
        String json = JSONtoGtObjectParser.gtObjectToJSON(converted, typeMap);
        return new GtAttr("policy definition", new GtValue(json));
    }
    
    // On failure the JSON model is restored to its state before the edit.
    public void commit(ServiceProvider provider, boolean create) throws Exception {
        try {            
            NetWorkerResourceNode node = ProtectionNWPolicyFolder.getNode(provider);       
            GtObject query = new GtObject();
            // server_name is sent only when the node reports a server.
            if (node.getServer() != null) {
                query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            }
            query.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));
            query.addAttr(getPolicyDefinition(jsonAsGtObject, provider));
            query.addAttr(policyResource.getAttrList().getAttr("resource identifier"));
            String msgType = node.getMessage(create ? 4 : 5);
            node.getServiceProvider().sendMessage(msgType, query, msgType);
            
            // Reloads this policy, so the cached tree reflects what the server stored.
            updatePolicies(provider, getPolicyName());
        } catch (Exception e) {
            // restore JSON to prior state
            if (transactionInProgress) {
                // A transaction rolls back to its beginEdit snapshot; a single edit rolls back to
                // its own pre-edit copy.
                jsonAsGtObject = savedJsonAsGtObject;
            } else {
                jsonAsGtObject = singleUpdateSavedJson;
            }
            // Rethrown after the rollback so callers can still report the failure.
            throw e;
        }
    }
    
    /*
     Does currently configured policy have any action sequence that is startable.
     */
    public boolean isPolicyStartable(ServiceProvider provider) {
        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl != null) {
            // true if any work flow says it is
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                if (isWorkflowStartable(provider, al)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * With fromProtection, a workflow that is startable also has to pass
     * ActivitiesNWServerNode.startWorkflow for this policy, workflow and server.
     */
    public boolean isWorkflowStartable(ServiceProvider provider, String workflowName, boolean fromProtection) { 
        
        GtAttrList workflow = getWorkflowSelected(workflowName);
        if (workflow == null || workflow.isEmpty()) {
            return false;
        }
        
        boolean canbeStarted = isWorkflowStartable(provider, workflow);
        if (canbeStarted  && fromProtection) {
            GtValue val = policyResource.getAttrList().getSingleValueForAttr("name");
            canbeStarted = ActivitiesNWServerNode.startWorkflow(val != null ? val.getStringValue(): null, workflowName, provider.getCurrentServer());
        }
        return canbeStarted;
    }
    
    /**
     * Returns the live workflow list from the tree, not a copy, or null when not found.
     */
    public GtAttrList getWorkflowSelected(String workflowName) {
        GtValueList vl = jsonAsGtObject.getAttrList().getValueListForAttr("policyWorkflows");
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                if (al.getSingleValueForAttr("workflowName").getStringValue().equals(workflowName)) {
                    return al;
                }
            }
        }
        return null;
    }
    
    /**
     * A workflow with an "expire" action is startable. Otherwise its first group is looked up:
     * static client, nasdevice and vmware groups need non-empty work items, while saveset-id,
     * query and dynamic client groups need a non-empty work item query. A workflow without actions
     * is never startable.
     */
    private boolean isWorkflowStartable(ServiceProvider provider, GtAttrList workflow) {
        
        // a workflow with an 'expire' action is always startable
        GtValueList actions = workflow.getValueListForAttr("workflowActions");
        if ( actions != null ) {
            for (int j = 0; j < actions.size(); j++) {
                GtAttrList aal = actions.valueAt(j).getAttrListValue();
                String type = aal.getSingleValueForAttr("actionType").getStringValue();
                if (type.equals("expire")) {
                    return true;
                }
            }            
            GtValue group = workflow.getSingleValueForAttr("workflowGroups");
            if (group != null) {
                GtAttrList query = new GtAttrList();
                query.addAttr(new GtAttr("name", group));
                GtAttrList sList = new GtAttrList();
                sList.add(new GtAttr("name", new GtValue("string")));
                sList.add(new GtAttr("work item type", new GtValue("string")));
                sList.add(new GtAttr("work item source", new GtValue("string")));
                sList.add(new GtAttr("work items", new GtValue("string")));
                sList.add(new GtAttr("work item query", new GtValue("string")));
            
                NetWorkerResourceNode node = ProtectionNWPolicyFolder.getNode(provider);
                try {
                    GtObjectList res = node.performRapQuery("NSR Protection Group", query, "networker/query_resources", sList);
                    if (res != null && res.size() > 0) {

                        GtObject obj = res.objectAt(0);
                        String gType = obj.getAttrList().getSingleValueForAttr("work item type").getStringValue();
                        String source = obj.getAttrList().getSingleValueForAttr("work item source").getStringValue();
                        // && binds tighter than ||, so this reads (client and static) or nasdevice
                        // or vmware.
                        if (gType.equals("client") && source.equals("static") || gType.equals("nasdevice") || gType.equals("vmware")) {
                            GtValueList wi = obj.getAttrList().getValueListForAttr("work items");
                            if (wi != null && wi.size() > 0) {
                                return true;
                            }
                        } else if (gType.equals("saveset-id") || gType.equals("query")
                                || (gType.equals("client") && source.equals("dynamic"))) {
                            GtValueList wi = obj.getAttrList().getValueListForAttr("work item query");
                            if (wi != null && wi.size() > 0) {
                                return true;
                            }
                        }                   
                    }
                } catch (Exception e) {
                    // A query error is shown in a dialog and the method falls through to false.
                    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
                }
            }
        }
        return false;
    }
    
    public void startPolicy(ServiceProvider provider) throws Exception {
        // A null workflow name sends the operation for every workflow without asking for
        // confirmation.
        startActionSequence(provider, null);
    }

    public void stopPolicy(ServiceProvider provider) throws Exception {
        stopActionSequence(provider, null);
    }
    
    public void restartPolicy(ServiceProvider provider) throws Exception {
        restartActionSequence(provider, null);
    }
    
    public void startActionSequence(ServiceProvider provider, String actionSequenceName) throws Exception {
        if (actionSequenceName != null) {
            NetWorkerResourceNode node = ProtectionNWPolicyFolder.getNode(provider);
            // Confirmation is asked only for a named workflow. Answering No aborts.
            String confirm = GwtDialog.questionDialog(node.getServiceProvider(),
                    MessageFormat.format(I18N.JI18N(134874, "Do you want to start Workflow {0}"), new Object[] { actionSequenceName }));
            if (confirm.equals(GwtDialog.NO_BUTTON))
                return;
        }
        // The operation string becomes the attribute name in the update message.
        performActionSequenceOperation(provider, actionSequenceName, "start now");
    }

    public void stopActionSequence(ServiceProvider provider, String actionSequenceName) throws Exception {
        if (actionSequenceName != null) {
            NetWorkerResourceNode node = ProtectionNWPolicyFolder.getNode(provider);
            String confirm = GwtDialog.questionDialog(node.getServiceProvider(),
                    MessageFormat.format(I18N.JI18N(164714, "Do you want to stop Workflow {0}"), new Object[] { actionSequenceName }));
            if (confirm.equals(GwtDialog.NO_BUTTON))
                return;
        }
        performActionSequenceOperation(provider, actionSequenceName, "stop now");        
    }
    
    public void restartActionSequence(ServiceProvider provider, String actionSequenceName) throws Exception {
        if (actionSequenceName != null) {
            NetWorkerResourceNode node = ProtectionNWPolicyFolder.getNode(provider);
            String confirm = GwtDialog.questionDialog(node.getServiceProvider(),
                    MessageFormat.format(I18N.JI18N(152640, "Do you want to restart Workflow {0}"), new Object[] { actionSequenceName }));
            if (confirm.equals(GwtDialog.NO_BUTTON))
                return;
        }
        performActionSequenceOperation(provider, actionSequenceName, "Restart now");        
    }
    
    public void startActionSequence(ServiceProvider provider, String actionSequenceName, String alternateSelectionName) throws Exception {
        // Passes the alternate selection as the override parameters.
        performActionSequenceOperation(provider, actionSequenceName, "start now", alternateSelectionName, null);
    }
    
    public void startActionSequence(ServiceProvider provider, String actionSequenceName, GtValueList alternateClientNames) throws Exception {
        // Passes an alternate client list as the override parameters.
        performActionSequenceOperation(provider, actionSequenceName, "start now", null, alternateClientNames);
    }
    
    private void performActionSequenceOperation(ServiceProvider provider, String actionSequenceName, String operation) throws Exception {
        performActionSequenceOperation(provider, actionSequenceName, operation, null, null);
    }
    
    public void startActionSequenceForAdhocClients(ServiceProvider provider, String policyName, String actionSequenceName, String workItemsSubSetStr)
            throws Exception {
        performActionSequenceOperationForAdhocClients(provider, policyName, actionSequenceName, "start now", workItemsSubSetStr);
    }
    
    private void performActionSequenceOperationForAdhocClients(ServiceProvider provider, String policyName, String actionSequenceName, String operation,
            String workItemsSubSetStr) throws Exception {
        // Sends one update that starts the named workflow with workItemsSubSetStr as the override
        // parameters.
        GtObject updateObj = new GtObject();
        updateObj.addAttr(new GtAttr("server_name", new GtValue(serverName) ));
        updateObj.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));
        updateObj.addAttr(policyResource.getAttrList().getAttr("resource identifier"));
        updateObj.addAttr(new GtAttr("workflowName", new GtValue(actionSequenceName)));
        updateObj.addAttr(new GtAttr("override parameters", new GtValue(workItemsSubSetStr)));
        updateObj.addAttr(new GtAttr("policy_name", new GtValue(policyName)));
        updateObj.addAttr(new GtAttr("Start now", new GtValue(actionSequenceName)));
        provider.sendMessage("networker/update_resource", updateObj);
    }
        
    /* send update for the workflow having the alternateClients already set */
    private void performActionSequenceOperation(ServiceProvider provider, String actionSequenceName, String operation, String alternateSelectionName, GtValueList alternateClientNames) throws Exception {

        GtObject updateObj = new GtObject();
        updateObj.addAttr(new GtAttr("server_name", new GtValue(serverName)));
        updateObj.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));
        updateObj.addAttr(policyResource.getAttrList().getAttr("resource identifier"));
        
        
        // The attribute name passed in does not matter here; only the copied workflows inside are
        // read.
        GtAttr sequencesAttr = getActionSequences(getPolicyName());
        if (sequencesAttr != null) {
            GtValueList actionSequences = sequencesAttr.getValueList();
            if (actionSequences != null) {
                for (int j = 0; j < actionSequences.size(); j++) {                                            
                    GtAttrList al = actionSequences.get(j).getAttrListValue();
                    GtValue actionSequenceNameValue = al.findSingleValueForAttr("workflowName");
                    String sequenceName = actionSequenceNameValue.getStringValue();
                    // The operation attribute carries the workflow name as its value.
                    updateObj.addAttr(new GtAttr(operation, new GtValue(sequenceName)));
                    if (actionSequenceName == null) {
                        provider.sendMessage("networker/update_resource", updateObj);
                    } else {
                        if (sequenceName.equals(actionSequenceName)) {
                            if (alternateSelectionName != null && !alternateSelectionName.isEmpty() && alternateClientNames == null) {
                                updateObj.addAttr(new GtAttr("override parameters", new GtValue(alternateSelectionName)));
                            }
                            /* build alternateClients string */
                            if (alternateClientNames != null && !alternateClientNames.isEmpty()  && alternateSelectionName == null){
                                StringBuilder builder = new StringBuilder(":");
                                for (int i=0; i<alternateClientNames.size(); i++) {
                                    builder.append(alternateClientNames.get(i).getStringValue());
                                    if (i < (alternateClientNames.size() - 1)) {
                                        builder.append(",");
                                    }
                                }                                
                                updateObj.addAttr(new GtAttr("override parameters", new GtValue(builder.toString())));
                            }
                            
                            if (alternateSelectionName != null && !alternateSelectionName.isEmpty() && alternateClientNames != null && !alternateClientNames.isEmpty()) {
                                StringBuilder builder = new StringBuilder(alternateSelectionName);
                                builder.append(":");
                                for (int i=0; i<alternateClientNames.size(); i++) {
                                    builder.append(alternateClientNames.get(i).getStringValue());
                                    if (i < (alternateClientNames.size() - 1)) {
                                        builder.append(",");
                                    }
                                }                                
                                updateObj.addAttr(new GtAttr("override parameters", new GtValue(builder.toString())));
                            }
                            
                            provider.sendMessage("networker/update_resource", updateObj);
                            // Stops after the named workflow is sent.
                            return;
                        }
                    }
                }
            }
        }        
    }
        
    // disconnects an action sequence from current selection and reconnects it to the reference selection
    // the selection is the name of the selection
    public static void assignSelectionToActionSequence(ServiceProvider provider, String selectionName, String actionSequenceName, String policyName) throws Exception {                
            // Resolves the cached policy by name and delegates to the instance method.
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(provider, policyName);
            policy.assignSelectionToActionSequence(provider, selectionName, actionSequenceName);
    }
    
    /**
     * First releases the group from whichever workflow now holds it, which may commit in another
     * policy. It then sets this workflow's groups to just groupName (null clears them). If this
     * update fails, the other policy is reverted with cancelEdit, using the snapshot
     * unassignGroupFromWorflow took.
     */
    public void assignSelectionToActionSequence(ServiceProvider provider, String groupName, String workflowName) throws Exception {
        DataProtectionPolicy groupPolicy = unassignGroupFromWorflow(provider, groupName);
        GtAttrList as = getActionSequence(workflowName);
        if (as != null) {
            GtAttr attr = as.findAttr("workflowGroups");
            // Existing groups are cleared, so the workflow ends with at most this one group.
            if (attr.getValueList() != null) {
                attr.getValueList().clear();
            }
            if (groupName != null) {
                attr.addValue(new GtValue(groupName));
            }
            try {
                updateActionSequence(provider, workflowName, as);
            } catch (Exception ex) {
                if (groupPolicy != null) {
                    groupPolicy.cancelEdit(provider);
                }
                throw ex;
            }
        }        
    }

    
    /**
     * Finds the first policy and workflow recorded for the group, snapshots that policy with
     * beginEdit so the edit can be undone, clears the workflow's groups and updates it. Returns
     * that policy, or null when the group was unused.
     */
    public static DataProtectionPolicy unassignGroupFromWorflow(ServiceProvider provider, String groupName) throws Exception {
        
        DataProtectionPolicy policy = null;
        GtAttrList al = DataProtectionPolicy.getPolicyFromSelection(provider, groupName);
        if (al != null) {
            // Multi-valued entries resolve to their first value, i.e. the first recorded owner.
            String policyName = al.getSingleValueForAttr("policyName").getStringValue();
            String actionSequence = al.getSingleValueForAttr("workflowName").getStringValue();
            if (policyName != null) {
                policy = DataProtectionPolicy.getDataProtectionPolicy(provider, policyName);
                policy.beginEdit();
                GtAttrList as = policy.getActionSequence(actionSequence);
                GtAttr attr = as.findAttr("workflowGroups");
                if (attr.getValueList() != null) {
                    attr.getValueList().clear();
                }
                policy.updateActionSequence(provider, actionSequence, as);
            }
        }
        return policy;
    }
    
    
    /**
     * Copies one action into the destination workflow and picks its driver there. The destination
     * chain is walked (a duplicate name throws), then checked from its end backwards for the first
     * action whose type, plus subtype for backups, is in drivenByMap for the source type. If none
     * qualifies, updateAction stores the copy as a head.
     */
    public static void copyOrMoveAction(ServiceProvider provider, String sourcePolicyName,
    		String sourceActionSequenceName, String destinationPolicyName,
    		String destinationActionSequenceName, String actionName, boolean isMove) throws Exception {
    
    	DataProtectionPolicy sourcePolicy = getDataProtectionPolicy(provider, sourcePolicyName);
        // These are copies, so changing sourceActionAL leaves the source policy untouched.
        GtAttr attr = sourcePolicy.getActionsForActionSequence(sourceActionSequenceName, "workflowActions");

        DataProtectionPolicy destinationPolicy = getDataProtectionPolicy(provider, destinationPolicyName);

        for(GtValue value : attr.getValueList()) {
        	GtAttrList sourceActionAL = value.getAttrListValue();
        	
        	GtValue sourceActionName = sourceActionAL.getSingleValueForAttr("actionName");
        	if(sourceActionName != null && sourceActionName.getStringValue().equals(actionName) ) {
        		GtValue drivenByAction = sourceActionAL.getSingleValueForAttr("actionDrivenBy");  
        		if(drivenByAction != null) {
        			sourceActionAL.addAttr(new GtAttr("actionDrivenBy", GtValue.GT_STRING)); // will remove actionDrivenBy
        			
        		}
        		
        		HashSet<String> setOfDrivenByActionTypes = null;
                String sourceActionType = sourceActionAL.getSingleValueForAttr("actionType").getStringValue(); 
                if(sourceActionType.equals("backup")) {
                	String sourceActionSubType = sourceActionAL.getSingleValueForAttr("abBackupSubtype").getStringValue();
                	// Backup keys join type and subtype, e.g. "backup" + "traditional" gives
                	// "backuptraditional".
                	setOfDrivenByActionTypes = ProtectionUtil.drivenByMap.get(sourceActionType+sourceActionSubType);
                } else {
                	setOfDrivenByActionTypes = ProtectionUtil.drivenByMap.get(sourceActionType);
                }
                
                PolicyActionIterator iterator = destinationPolicy.actionIterator(destinationActionSequenceName);
                // The stack reverses the chain order, so the last action in the destination is
                // checked first.
                Stack<GtAttrList> stack = new Stack<GtAttrList>();
                while (iterator.hasNext()) {
                	GtAttrList destinationActionAL = iterator.next();
                	GtValue destinationActionName = destinationActionAL.getSingleValueForAttr("actionName");
                	if(sourceActionName.equals(destinationActionName)) {
                		stack.clear();
                		Object[] arguments = { destinationActionSequenceName, sourceActionName.getStringValue() };
                		String msg = GstMessageFormat.format(I18N.JI18N(144337, "{0} already contains an action with name {1}."), arguments);
                		throw new Exception(msg);
                	}
                	stack.push(destinationActionAL);
                }
                
            	while(!stack.isEmpty()) {
            		GtAttrList destinationActionAL = stack.pop();
            		GtValue type = destinationActionAL.getSingleValueForAttr("actionType");
            		String drivenBy = type.getStringValue();
            		if(type.getStringValue().equals("backup")) {
            			GtValue backupSubType = destinationActionAL.getSingleValueForAttr("abBackupSubtype");
            			drivenBy = drivenBy + backupSubType.getStringValue();
            		}
            		if (setOfDrivenByActionTypes != null && setOfDrivenByActionTypes.contains(drivenBy)) {
                        sourceActionAL.addAttr(new GtAttr("actionDrivenBy", destinationActionAL.getSingleValueForAttr("actionName")));
                        // The first match from the end becomes the driver.
                        break;
                    } 
            	}
        		// A null original name means the copy is added as a new action.
        		destinationPolicy.updateAction(provider, destinationActionSequenceName, null, sourceActionAL);  
        		break;
        	}
        }
        
        // The source action is deleted only after the destination update succeeded.
        if(isMove) {
	        GtValueList actionNames = new GtValueList();
	    	actionNames.addValue(new GtValue(actionName));
	    	sourcePolicy.deleteActions(provider, sourceActionSequenceName, actionNames);
        }
    }
    
    // Returns true if any action sequence in this policy has a VMware backup action sequence. 
    public static boolean hasVMWareAction(ServiceProvider provider, String policyName, String workflowName) {
    	DataProtectionPolicy policy = null;
    	try {
    		policy = getDataProtectionPolicy(provider, policyName);
    	}catch(Exception e) {}
    	if (policy != null) {
    		GtValueList workflows = policy.getActionSequences();
    		if(workflows != null) {
        		for (GtValue workflow : workflows) {
                    GtAttrList workflowAL = workflow.getAttrListValue();
                    if(workflowName != null && !workflowAL.getSingleValueForAttr("workflowName").getStringValue().equals(workflowName)) {
                    	continue;
                    }
            		GtAttr actionsAttr = policy.getActionsForActionSequence(workflowAL.getSingleValueForAttr("workflowName").getStringValue(), "actions");
            		
            		GtValueList actions = actionsAttr.getValueList();
                    if (actions != null) { 
                        for (GtValue action : actions) {
                            GtAttrList actionAL = action.getAttrListValue();
                            // Is this a VBA policy with at least one "vmware" action
                            String actionType = actionAL.getSingleValueForAttr("actionType").getStringValue();
                            if (actionType.equals("backup")) {
                                String subType = actionAL.getSingleValueForAttr("abBackupSubtype").getStringValue();
                                // Only the exact subtype "vmware" matches; "vmware-vproxy" does
                                // not.
                                if(subType.equals("vmware")) {
                                    return true;
                                }
                            }   
                        }
                    }
                }	
            }
    	}
        return false;
    }
    
    /**
     * An enabled lock with a value has its "N Unit" time split into two values. A disabled or
     * missing flag replaces the time with the default ["1","Months"].
     */
    private static void handleDDRetentionLockAttributes(GtAttrList al, String attrEnableLock, String attrLockTime) {
        GtAttr backupRetentionLockPeriod = al.findAttr(attrLockTime);
        GtValue backupRetentionLockApply = al.findSingleValueForAttr(attrEnableLock);
        
        if (backupRetentionLockApply != null) {
            boolean applyRL = backupRetentionLockApply.getBooleanValue(); 
            if (applyRL) {
                if (backupRetentionLockPeriod != null && backupRetentionLockPeriod.getValueList() != null && backupRetentionLockPeriod.getValueList().size()> 0) {
                    GtValue val = backupRetentionLockPeriod.getValueList().remove(0);
                    String[] ar = val.getStringValue().split("[ ]");
                    backupRetentionLockPeriod.addValue(new GtValue(ar[0]));
                    backupRetentionLockPeriod.addValue(new GtValue(ar[1]));
                }
            } else {
                
                // <attribute name="abtDDRetentionLockTime"> OR <attribute name="abvProxyZDDRetentionLockTime">
                backupRetentionLockPeriod = new GtAttr(attrLockTime,GtValue.GT_STRING);
                backupRetentionLockPeriod.addValue(DEFAULT_DD_RETENTION_LOCK_TIME);
                backupRetentionLockPeriod.addValue(new GtValue("Months"));
                al.addAttr(backupRetentionLockPeriod);
            }
        } else {
            GtAttr ddRLTime = new GtAttr(attrLockTime,GtValue.GT_STRING);
            ddRLTime.addValue(DEFAULT_DD_RETENTION_LOCK_TIME);
            ddRLTime.addValue(new GtValue("Months"));
            al.addAttr(ddRLTime);
        }
        
    }
    
    protected GtObject getJsonAsGtObject() {
        // Returns the live tree, so changes made through it skip the snapshot and commit logic.
        return jsonAsGtObject;
    }
    
    /**
     * Static, so the choice applies to later updatePolicies queries on every server.
     */
    public static void setUserActionInitiated(boolean isUserActionInitiated) {
        DataProtectionPolicy.isUserActionInitiated = isUserActionInitiated;
    }
 
}
