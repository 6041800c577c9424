/*
 * Holds shared display strings for property-help dialogs and a resource summary; the help title
 * and both dialog messages come from I18N.JI18N with an English fallback, while the name and
 * summary labels are fixed literals.
 */
package COM.ralvarex.comtsk;

import COM.ralvarex.util.I18N;

public interface ComtskConstants {
	public final static String GTV_PROPERTY_HELP = I18N.JI18N(16593, "Property Help");
	public final static String GTV_NAME_DN = "Name";
	
	public final static String GTV_RAP_RESOURCE_SUM_DN = "RAP resource summary";
	public final static String RAP_RESOURCE_HELP_DIALOG_MESSAGE = I18N.JI18N(16594, 
		"The following text describes all properties on the selected tab:");
	public final static String WIZARD_FIELD_HELP_DIALOG_MESSAGE = I18N.JI18N(63053, 
		"The following text describes all properties on the page:");
}
