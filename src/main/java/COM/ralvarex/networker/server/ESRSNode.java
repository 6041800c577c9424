package COM.ralvarex.networker.server;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;

/**
 * The server's "NSR ESRS" resource (remote support and usage reporting settings), edited with the
 * generic resource editor; it is only edited, never created or deleted here.
 */
public class ESRSNode extends NetWorkerResourceNode {

	public ESRSNode() {
	}

	public ESRSNode(String serverName, RootNavigationNode rootNode, ServiceProvider provider) {
		super(serverName, NetWorkerConstants.NSRTYPE_ESRS,
				NetWorkerUtil.isNW192(provider) ? NetWorkerConstants.GTV_NSRTYPE_USAGE_ANALYTICS
						: NetWorkerConstants.GTV_NSRTYPE_ESRS_PL, "i_tree_esrs_16", rootNode, provider);
	}

	public Class[] getDetailsActionClasses() {
		return new Class[] { RapResourcePropertiesAction.class };
	}

	public BasicAction[] detailsActionsToEnable() {
		return null;
	}
}
