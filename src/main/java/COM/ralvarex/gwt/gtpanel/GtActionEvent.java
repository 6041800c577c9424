package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

/**
 * One user action in a GtObjectPanel: the display that fired it, the command (for example
 * "selectionChanged", "dataChanged", "click" or a button name), the attribute name from the meta
 * and the data. A listener may veto the default handling with cancelEvent() or answer an inquiry
 * with respond().
 */
public class GtActionEvent
{
	private static int nextID = 1;

	private Object source;
	private String command;
	private String name;
	private Object data;
	private int id;
	private boolean canceled = false;
	private Object response = null;
	private GtValueList valueList = null;

	public GtActionEvent(Object source, String command, String name, Object data)
	{
		this.source = source;
		this.command = command;
		this.name = name;
		this.data = data;
		synchronized (GtActionEvent.class)
		{
			id = nextID++;
		}
	}

	public Object getSource()
	{
		return source;
	}

	public int getID()
	{
		return id;
	}

	public String getCommand()
	{
		return command;
	}

	public String getName()
	{
		return name;
	}

	public Object getData()
	{
		return data;
	}

	/**
	 * The values the event carries (a table's selected rows), or the data as a value list: the
	 * data itself, the values of a GtAttr, or a text (a combo box's choice) as its one value.
	 */
	public GtValueList getValueList()
	{
		if (valueList != null)
			return valueList;
		if (data instanceof GtValueList)
			return (GtValueList) data;
		if (data instanceof GtAttr)
			return ((GtAttr) data).getValueList();
		if (data instanceof String)
		{
			GtValueList l = new GtValueList();
			l.addValue(new GtValue((String) data));
			return l;
		}
		return null;
	}

	public void setValueList(GtValueList values)
	{
		valueList = values;
	}

	public boolean isCommand(String cmd)
	{
		return command != null && command.equals(cmd);
	}

	public boolean isCommandIn(String[] commands)
	{
		if (commands != null)
			for (int i = 0; i < commands.length; i++)
				if (isCommand(commands[i]))
					return true;
		return false;
	}

	public boolean isName(String n)
	{
		return name != null && name.equals(n);
	}

	public boolean isNameIn(String[] names)
	{
		if (names != null)
			for (int i = 0; i < names.length; i++)
				if (isName(names[i]))
					return true;
		return false;
	}

	public boolean isData(Object d)
	{
		return data == null ? d == null : data.equals(d);
	}

	public void cancelEvent()
	{
		canceled = true;
	}

	public boolean isCanceled()
	{
		return canceled;
	}

	public void respond(Object r)
	{
		response = r;
	}

	public Object getResponse()
	{
		return response;
	}

	public String toString()
	{
		return "GtActionEvent[" + command + "," + name + "," + data + "]";
	}
}
