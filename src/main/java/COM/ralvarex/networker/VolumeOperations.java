package COM.ralvarex.networker;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;

/**
 * A node that lists volumes and lets the volume actions (VolumeShowSaveSetsAction,
 * VolumeChgModeAction, VolumeSetFlagAction, VolumeSetLocAction, VolumeRecycAction,
 * VolumeRemoveAction, VolumeCloneAction) read its selected volumes. The readers that take one
 * volume read the first selected row.
 */
public interface VolumeOperations
{
	public String getServerName();

	public String getVolumeNameFromSelVolume();

	public byte [] getVolumeIDFromSelVolume();

	/** The rows of all selected volumes, or null when none is selected. */
	public GtValueList getSelectedVolumes();

	/** True when the selected volume is recycled manually only. */
	public boolean getVolumeRecycFromSelVolume();

	public boolean isVolumeScanNeededFromSelVolume();

	public String getVolumeModeFromSelVolume();

	public String getVolumeLocFromSelVolume();

	/** Refuses a selection of more than one volume. */
	public void checkMultiSelect() throws BasicAction.UnsupportedSelectionException;
}
