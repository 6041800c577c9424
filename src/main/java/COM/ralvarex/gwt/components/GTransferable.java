package COM.ralvarex.gwt.components;

import java.awt.datatransfer.DataFlavor;

/**
 * The object a drag carries: a tree node (TREE_FLAVOR, the node itself) or the dragged rows of a
 * details table (TABLE_FLAVOR, copyTransferable() gives the table's attribute holding them).
 */
public interface GTransferable
{
	/**
	 * The flavor of a drag; the tree's and the table's differ in their MIME subtype.
	 */
	public static class GDataFlavor extends DataFlavor
	{
		public GDataFlavor(String subType, String humanName)
		{
			super(DataFlavor.javaJVMLocalObjectMimeType.replace("x-java-jvm-local-objectref", "x-gwt-" + subType)
				+ ";class=" + GTransferable.class.getName(), humanName);
		}
	}

	public static final GDataFlavor TREE_FLAVOR = new GDataFlavor("tree", "Tree node");
	public static final GDataFlavor TABLE_FLAVOR = new GDataFlavor("table", "Table rows");

	/**
	 * The dragged data: a node returns itself, table rows their attribute.
	 */
	public Object copyTransferable();
}
