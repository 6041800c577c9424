/*
 * Wizard page where the user builds a table of clients to create in one pass, each row holding a
 * name, an optional comment and a page-local numeric id. Button events add a placeholder row,
 * remove the selected row by id, or import rows parsed from the system clipboard, and each of
 * these ends with updateCombo, which rebuilds the "use client" combo from the current names. The
 * button handlers never edit the panel's table in place: they change a copy and write it back with
 * setAttr. isPageValid requires filled-in, unique names, postProcessPage hands the chosen name and
 * its comment to the pick-client page, and getWizardActions turns the rows into create actions.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

public class ClientConfigCreateMultiPage extends ClientConfigCommonPage
{
/**
 * Counter for the "id" of new rows; init sets it to 0 and each added or imported row takes the
 * next value, so remove client can tell apart rows that share a name.
 */
int uniqueId;
/**
 * Name placed in rows made by add client; isPageValid treats a row still holding this text as
 * unnamed.
 */
public static final String DEFAULT_NAME = I18N.JI18N ( 122994, "<Enter name>" );

/**
 * Creates a ClientConfigCreateMultiPage object
 * 
 * @param configWizard
 *         ClientConfigWizard node object.
 */
public ClientConfigCreateMultiPage ( ClientConfigWizard configWizard )
{
super ( configWizard );
}

/* 
 * Resets the row id counter.
 * 
 * @see
 *COM.ralvarex.networker.config.ClientConfigCommonPage#init(COM.ralvarex.gst.GtObject)
 */
@Override
public boolean init ( GtObject obj )
{
uniqueId = 0;
return true;
}

/**
 * Handles the add, remove and clipboard import buttons and edits of the client table.
 * 
 * @see COM.ralvarex.networker.config.ClientConfigCommonPage#processPage(COM.ralvarex.gwt.gtpanel.GtActionEvent)
 */
@Override
public boolean processPage ( GtActionEvent e )
{
// Non-button events only matter when they report an edit of the table, since a renamed row changes
// the combo's choices.
if ( ! ( e.getSource() instanceof ButtonGtOrnamentDisplay ) )
    {
    if ( e.isCommand ( "dataChanged" ) && e.isName ( "wizard_base.create multi table" ) )
        {
        updateCombo();
        }
    }
else 
    {
    if ( e.getName().equals ( "add client" ) )
        {
        // The whole panel attribute is copied, the nested table attribute is changed inside the
        // copy, and the copy is written back with setAttr; the table sits in the attribute list
        // held by the copy's first value.
        GtAttr attr = getPanel().getAttr ( "wizard_base.create multi table" ).makeCopy();
        GtAttr table = attr.getValueList().valueAt(0).getAttrListValue().getAttr ( "create multi table" );
        GtAttrList al = new GtAttrList();
        al.addAttr ( 
            new GtAttr ( "name", new GtValue ( DEFAULT_NAME ) ) );
        al.addAttr ( 
            new GtAttr ( "comment", GtValue.GT_STRING ) );
        // Post-increment hands out the current counter, e.g. the first row after init gets id 0
        // and the counter becomes 1.
        al.addAttr ( 
            new GtAttr ( "id", new GtValue ( uniqueId++ ) ) );
        table.addValue ( new GtValue(al) );
        getPanel().setAttr ( "wizard_base.create multi table", attr );
        // start editing the name of the newly added row
        al = new GtAttrList();
        // The row was appended, so its index is size minus one, e.g. index 3 when the table now
        // holds four rows.
        al.addAttr ( 
            new GtAttr ( "row number", 
                new GtValue ( table.getValueList().size() - 1 ) ) );
        al.addAttr ( 
            new GtAttr ( "name", 
                new GtValue ( "name" ) ) );
        attr = new GtAttr ( "start_editing", new GtValue ( al ) );
        al = new GtAttrList();
        al.addAttr ( attr );
        attr = new GtAttr ( "wizard_base.create multi table", 
            new GtValue ( al ) );
        getPanel().updateMeta ( attr );
        updateCombo();
        } 
    else if ( e.getName().equals ( "remove client" ) )
        {
        GtAttr attr = getPanel().getAttr ( "wizard_base.create multi table" ).makeCopy();
        GtAttr table = attr.getValueList().valueAt(0).getAttrListValue().getAttr ( "create multi table" );
        // The selection is matched on the id column rather than the name; with nothing selected
        // the copy is written back unchanged.
        GtValue selection = getPanel().getSelectedTableValueForAttrInPanel ( 
            "wizard_base.create multi table",
            "create multi table", "id" );
        if ( selection != null )
            {
            to_the_DO:
                {
                // Only the first row with a matching id is removed; the labelled break leaves the
                // loop right after removal, before any index shifted by the remove is read.
                for ( int i = 0; i < table.getValueList().size(); i++ )
                        {
                        GtAttrList al = table.getValueList().valueAt(i).getAttrListValue();
                        GtValue thisId = al.getSingleValueForAttr ( "id" );
                        if ( selection.equals ( thisId ) )
                            {
                            table.getValueList().remove(i);
                            break to_the_DO;
                            }
                        }
                    } 
                }
        getPanel().setAttr ( "wizard_base.create multi table", attr );
        updateCombo();
        }
    else if ( e.getName().equals ( "clipboard import" ) )
        {
            GtAttr attr = getPanel().getAttr ( "wizard_base.create multi table" ).makeCopy();
            GtAttr table = attr.getValueList().valueAt(0).getAttrListValue().getAttr ( "create multi table" );
            try
                {
                // If the clipboard holds no text, getData throws and the catch only prints the
                // trace; rows parsed before a failure are not written back because setAttr is
                // skipped, though updateCombo still runs.
                Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
                String contents = ( String ) clip.getData ( DataFlavor.stringFlavor );
                // StringTokenizer skips empty tokens, so blank lines add no rows.
                StringTokenizer st = new StringTokenizer ( contents, "\n", false );
                while ( st.hasMoreTokens() )
                        {
                        String name = null;
                        String comment = null;
                        String line = st.nextToken();
                        // The split uses the first comma, else the first space, else the first
                        // tab; e.g. "web01, main site" splits at index 5 into name "web01" and
                        // comment "main site", and "db02 spare" splits at the space. A line with
                        // none of these becomes the name untrimmed, with no comment.
                        int x = line.indexOf ( ',' );
                        if ( x < 0 )
                            {
                            x = line.indexOf ( ' ' );
                            if ( x < 0 )
                                {
                                x = line.indexOf ( '\t' );
                                }
                            }
                        if ( x < 0 )
                            {
                            name = line;
                            }
                        else 
                            {
                            name = line.substring ( 0, x ).trim();
                            comment = line.substring ( x + 1, line.length() ).trim();
                            }
                        GtAttrList al = new GtAttrList();
                        al.addAttr ( 
                            new GtAttr ( "name", new GtValue ( name ) ) );
                        // The comment attribute is always present but stays valueless when the
                        // line had no separator, like rows made by add client.
                        GtAttr cattr = new GtAttr ( "comment", GtValue.GT_STRING );
                        if ( comment != null )
                            {
                            cattr.addValue ( new GtValue ( comment ) );
                            }
                        al.addAttr ( cattr );
                        al.addAttr ( 
                            new GtAttr ( "id", new GtValue ( uniqueId++ ) ) );
                        table.addValue ( new GtValue(al) );
                        }
                getPanel().setAttr ( "wizard_base.create multi table", attr );
                } 
            catch ( Exception ex )
                {
                ex.printStackTrace();
                }
            updateCombo();
            } 
    }
return true;
}

/**
 * Post process page, saving the values to be used in the next page.
 * 
 * @see COM.ralvarex.networker.config.ClientConfigCommonPage#postProcessPage(COM.ralvarex.gwt.gtpanel.GtActionEvent)
 */
public boolean postProcessPage ( GtActionEvent e )
{
ClientConfigPickClientPage page = configWizard.getPickClientPage();
GtValue useClient = getPanel().getValueForAttrInPanel ( 
    "wizard_base.use client", "use client" );
GtValueList vl = getPanel().getValueListForAttrInPanel ( 
    "wizard_base.create multi table", "create multi table" );
GtValue comment = null;
// The loop does not stop at a match, so with duplicate names the comment of the last matching row
// is used; with no match null is passed as the comment.
for ( int i = 0; i < vl.size(); i++ )
    {
        GtValue name = vl.valueAt(i).getAttrListValue().getSingleValueForAttr ( "name" );
        if ( useClient.equals ( name ) )
            {
            comment = vl.valueAt(i).getAttrListValue().getSingleValueForAttr ( "comment" );
            }
    }
page.updateNameForMultiCreate ( useClient.makeCopy(), 
    comment == null ? null : comment.makeCopy() );
return true;
}

/**
 * The page is valid when a client is chosen and every name in the table is set and unique.
 * 
 * @see COM.ralvarex.networker.config.ClientConfigCommonPage#isPageValid()
 */
@Override
public boolean isPageValid()
{
// A client chosen in the combo is required before the table is checked; a missing table list then
// counts as valid.
if ( getPanel().getValueForAttrInPanel ( "wizard_base.use client", "use client" ) == null )
    {
    return false;
    }
boolean valuesGood = true;
GtValueList vl = getPanel().getValueListForAttrInPanel ( 
    "wizard_base.create multi table", "create multi table" );
if ( vl != null )
    {
    HashSet<GtValue> names = new HashSet<GtValue>();
    for ( int i = 0; i < vl.size(); i++ )
            {
            GtValue name = 
                vl.valueAt(i).getAttrListValue().getSingleValueForAttr ( "name" );
            // Names are held as GtValue objects, so duplicates are found through GtValue equality;
            // e.g. names A, B, A fail at the third row. A null, empty or placeholder name also
            // fails, and the first failure ends the scan.
            if ( name == null || name.getStringValue() == null || 
                name.getStringValue().isEmpty() || 
                name.getStringValue().equals ( DEFAULT_NAME ) || 
                names.contains ( name ) )
                {
                valuesGood = false;
                break;
                }
            names.add ( name );
            }
    }
return valuesGood;
}

/**
 * Rebuilds the "use client" combo: its choices become every non-null row name, and the selection
 * is kept if still among them, otherwise the first row's name is chosen, e.g. selection B with
 * rows A, C selects A. With no table list the combo gets an empty domain and no value.
 */
private void updateCombo()
{
GtValue current = getPanel().getValueForAttrInPanel ( 
    "wizard_base.use client", "use client" );
GtValueList vl = getPanel().getValueListForAttrInPanel ( 
    "wizard_base.create multi table", "create multi table" );
GtAttr domain = new GtAttr ( "domain", GtValue.GT_STRING );
GtAttr value = new GtAttr ( "use client", GtValue.GT_STRING );
boolean found = false;
if ( vl != null )
    {
    for ( int i = 0; i < vl.size(); i++ )
            {
            GtValue name = vl.valueAt(i).getAttrListValue().getSingleValueForAttr ( "name" );
            if ( name != null )
                {
                domain.addValue ( name.makeCopy() );
                if ( current != null && current.equals ( name ) )
                    {
                    found = true;
                    }
                }
            }
    if ( found )
        {
        value.addValue ( current );
        } else if ( vl.size() > 0 )
                   {
                   value.addValue ( vl.valueAt(0).getAttrListValue().getSingleValueForAttr ( "name" ) );
                   }
    }
GtAttrList al = new GtAttrList();
al.addAttr ( domain );
GtAttr combo = new GtAttr ( "wizard_base.use client", 
    new GtValue ( al ) );
// Choices go out as metadata through updateMeta, while the selected value is set as data with
// setAttr, nested under a "wizard_base" list.
getPanel().updateMeta ( combo );

al = new GtAttrList();
al.addAttr ( value );
GtAttr attr = new GtAttr ( "wizard_base", new GtValue ( al ) );
getPanel().setAttr ( "wizard_base.use client", attr );
}

/**
 * This page does no sending of messages. This method always returns true.
 * 
 * @see COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi#getUserConfirmation ()
 */
public boolean getUserConfirmation()
{
return true;
}

/**
 * This class returns an empty string.
 * 
 * @see COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi#getReviewContents ()
 */
public String getReviewContents()
{
return "";
}

/**
 * This class returns an empty attribute list.
 * 
 * @see COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi#getPageAttrs ()
 */
public GtAttrList getPageAttrs()
{
GtAttrList al = new GtAttrList();
return al;
}

/**
 * Returns one create action for every client in the table whose name differs from the template name.
 * 
 * @see COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi#getWizardActions ()
 */
@Override
public List<RemoteAgentWizardInteractionApi.WizardAction> getWizardActions()
{
ArrayList<RemoteAgentWizardInteractionApi.WizardAction> arr = new ArrayList<RemoteAgentWizardInteractionApi.WizardAction>();
ClientConfigWizard.CreateClientAction cca = configWizard.getCreateClientActionClass ( null );
GtValueList vl = getPanel().getValueListForAttrInPanel ( 
    "wizard_base.create multi table", "create multi table" );
GtObject resource = cca.getResource ( new GtObject() );
// Rows whose name equals the "name" field are skipped, e.g. rows A, T, B with template name T give
// actions for rows 0 and 2; the index passed on is the table row index, so skipped rows leave
// gaps.
GtValue template = getPanel().getValueForAttrInPanel ( "wizard_base.name", "name" );
for ( int i = 0; i < vl.size(); i++ )
    {
        GtValue name = vl.valueAt(i).getAttrListValue().getSingleValueForAttr ( "name" );
        GtValue comment = vl.valueAt(i).getAttrListValue().getSingleValueForAttr ( "comment" );
        if ( ! name.equals ( template ) )
            {
            // Each action gets its own copy of the template resource with the row's name and
            // comment added; the comment attribute is valueless when the row has none.
            GtObject next = resource.makeCopy();
            next.getAttrList().addAttr ( new GtAttr ( "name", name ) );
            GtAttr attr = 
                new GtAttr ( "comment", GtValue.GT_STRING );
            if ( comment != null )
                {
                attr.addValue ( comment );
                }
            next.getAttrList().addAttr ( attr );
            ClientConfigWizard.CreateMultiClientAction action = 
                configWizard.getCreateMultiAction ( i, name.getStringValue(), 
                    next );
            arr.add ( action );
            }
    }
return arr;
}
}
