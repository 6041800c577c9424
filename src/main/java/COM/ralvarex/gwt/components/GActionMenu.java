package COM.ralvarex.gwt.components;

import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GroupAction;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * A pop-up menu of actions, in the order given, with a separator between groups of their
 * pop-up menu location and the named sub-menus that the locations ask for.
 */
public class GActionMenu extends JPopupMenu
{
	public GActionMenu(BasicAction[] actions)
	{
		Map<String, JMenu> subMenus = new HashMap<String, JMenu>();
		Long group = null;
		for (int i = 0; actions != null && i < actions.length; i++)
		{
			BasicAction a = actions[i];
			if (a == null)
				continue;
			MenuLocation loc = a.getPopupMenuLocation();
			if (group != null && loc != null && loc.getGroup() != group.longValue())
				addSeparator();
			if (loc != null)
				group = Long.valueOf(loc.getGroup());
			NamedMenuLocation sub = loc == null ? null : loc.getSubMenu();
			JMenu menu = null;
			if (sub != null)
			{
				menu = subMenus.get(sub.getMenuName());
				if (menu == null)
				{
					menu = new JMenu(sub.getMenuName());
					subMenus.put(sub.getMenuName(), menu);
					add(menu);
				}
			}
			for (JMenuItem item : items(a))
			{
				if (menu == null)
					add(item);
				else
					menu.add(item);
			}
		}
	}

	/**
	 * The item of an action; a group action gives a radio item for each of its choices, the
	 * selected one marked, which runs the action with the choice as its command.
	 */
	private static JMenuItem[] items(final BasicAction a)
	{
		if (!(a instanceof GroupAction))
		{
			JMenuItem item = new JMenuItem(a);
			if (a.hasEllipsis() && a.getName() != null)
			{
				// the command stays the action's name
				item.setActionCommand(item.getActionCommand());
				item.setText(a.getName() + "...");
			}
			item.setIcon(null);
			return new JMenuItem[] { item };
		}
		final GroupAction g = (GroupAction) a;
		String[] names = g.getNames() == null ? new String[0] : g.getNames();
		JMenuItem[] items = new JMenuItem[names.length];
		for (int i = 0; i < names.length; i++)
		{
			final String name = names[i];
			final JMenuItem item = new JRadioButtonMenuItem(name, name.equals(g.getSelected()))
			{
				private final PropertyChangeListener listener = new PropertyChangeListener()
				{
					public void propertyChange(PropertyChangeEvent e)
					{
						if ("enabled".equals(e.getPropertyName()))
							setEnabled(g.isEnabled());
						else if ("selected".equals(e.getPropertyName()))
							setSelected(name.equals(g.getSelected()));
					}
				};

				public void addNotify()
				{
					super.addNotify();
					g.addPropertyChangeListener(listener);
					setEnabled(g.isEnabled());
					setSelected(name.equals(g.getSelected()));
				}

				public void removeNotify()
				{
					g.removePropertyChangeListener(listener);
					super.removeNotify();
				}
			};
			item.setEnabled(g.isEnabled());
			item.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					g.actionPerformed(new ActionEvent(g, ActionEvent.ACTION_PERFORMED, name));
				}
			});
			items[i] = item;
		}
		return items;
	}

	/**
	 * Puts in place of each action a proxy that runs it, with the name, icon and locations of
	 * the action and an enabled state of its own (enabled): a menu built from shared actions
	 * then keeps its state while the node enables and disables the actions themselves.
	 */
	public static void doProxyReplacement(BasicAction[] actions, boolean enabled)
	{
		for (int i = 0; actions != null && i < actions.length; i++)
			if (actions[i] != null && !(actions[i] instanceof Proxy))
			{
				actions[i] = new Proxy(actions[i]);
				actions[i].setEnabled(enabled);
			}
	}

	private static class Proxy extends BasicAction
	{
		private BasicAction target;

		Proxy(BasicAction target)
		{
			super(target.getName(), target.getIconName(), target.getMenuLocation(), target.getToolBarLocation(),
				target.getPopupMenuLocation(), target.getServiceProvider());
			this.target = target;
			setSelectionManager(target.getSelectionManager());
			putValue(Action.SMALL_ICON, target.getValue(Action.SMALL_ICON));
		}

		public boolean hasEllipsis()
		{
			return target.hasEllipsis();
		}

		public void performAction(ActionEvent event)
		{
			target.performAction(event);
		}
	}
}
