/*
 * Stand-in for the JIDE docking library's docking manager, which is not served (jide-oss has no
 * docking package). It keeps frames by key and lays the shown ones out in its workspace: rows
 * from top to bottom, each row holding groups side by side, each group its frames as tabs.
 * Frames are added, removed, shown, hidden, moved beside another frame and brought to front; the
 * layout is read and written as text (one line a shown frame: row, group and key, tab-separated;
 * a hidden frame has row and group -1) for the user's preferences. Subclasses hear the changes
 * through frameChanged and frameActivated.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DockingManager {

	/** Sides of moveFrame; any other side puts the frame among the tabs of the other one. */
	public static final int NORTH = 1;
	public static final int SOUTH = 2;
	public static final int EAST = 4;
	public static final int WEST = 8;

	private final Container workspace;
	private final Map<String, DockableFrame> frames = new LinkedHashMap<String, DockableFrame>();
	/** rows, each a list of groups, each a list of frame keys */
	private final List<List<List<String>>> rows = new ArrayList<List<List<String>>>();
	/** The key of the frame in front of each group. */
	private final Set<String> front = new HashSet<String>();

	public DockingManager(Container workspace) {
		this.workspace = workspace;
	}

	/** A frame was shown (true) or hidden or removed (false). */
	protected void frameChanged(String key, boolean shown) {
	}

	/** A frame was brought to the front of its group. */
	protected void frameActivated(String key) {
	}

	/** Adds a frame, shown among the tabs of the first group; a frame that was hidden stays hidden. */
	public void addFrame(DockableFrame frame) {
		if (frame == null)
			return;
		boolean show = frame.docked;
		frames.put(frame.getKey(), frame);
		frame.docked = false;
		if (show)
			place(frame.getKey(), null, 0);
		relayout();
		frameChanged(frame.getKey(), frame.docked);
	}

	public void removeFrame(String key) {
		DockableFrame frame = frames.remove(key);
		if (frame == null)
			return;
		boolean wasShown = frame.docked;
		unplace(key);
		relayout();
		frame.docked = wasShown;
		if (frame.getParent() != null)
			frame.getParent().remove(frame);
		frameChanged(key, false);
	}

	/** As removeFrame; the flag is not used. */
	public void removeFrame(String key, boolean flag) {
		removeFrame(key);
	}

	public DockableFrame getFrame(String key) {
		return frames.get(key);
	}

	/** The keys of all frames, shown or hidden. */
	public List<String> getAllFrameNames() {
		return new ArrayList<String>(frames.keySet());
	}

	public String[] getAllVisibleFrameKeys() {
		List<String> keys = new ArrayList<String>();
		for (DockableFrame f : frames.values())
			if (f.docked)
				keys.add(f.getKey());
		return keys.toArray(new String[keys.size()]);
	}

	public void showFrame(String key) {
		DockableFrame f = frames.get(key);
		if (f == null || f.docked)
			return;
		place(key, null, 0);
		relayout();
		frameChanged(key, true);
	}

	public void hideFrame(String key) {
		DockableFrame f = frames.get(key);
		if (f == null || !f.docked)
			return;
		unplace(key);
		relayout();
		frameChanged(key, false);
	}

	/** Puts a frame beside (NORTH, SOUTH, EAST, WEST) or among the tabs of another shown frame. */
	public void moveFrame(String key, String destKey, int side) {
		DockableFrame f = frames.get(key);
		if (f == null || key.equals(destKey))
			return;
		boolean wasShown = f.docked;
		unplace(key);
		place(key, destKey, side);
		relayout();
		if (!wasShown)
			frameChanged(key, true);
	}

	/** Shows a frame and brings it to the front of its group. */
	public void activateFrame(String key) {
		DockableFrame f = frames.get(key);
		if (f == null)
			return;
		if (!f.docked)
			showFrame(key);
		List<String> group = groupOf(key);
		if (group != null)
			front.removeAll(group);
		front.add(key);
		relayout();
		frameActivated(key);
	}

	/** Applies the current look and feel and fonts to every frame, hidden ones too. */
	public void updateComponentTreeUI() {
		for (DockableFrame f : frames.values())
			SwingUtilities.updateComponentTreeUI(f);
		SwingUtilities.updateComponentTreeUI(workspace);
	}

	/** The layout as text (UTF-8). */
	public byte[] getLayoutData() {
		StringBuilder b = new StringBuilder();
		for (int r = 0; r < rows.size(); r++)
			for (int g = 0; g < rows.get(r).size(); g++)
				for (String key : rows.get(r).get(g))
					b.append(r).append('\t').append(g).append('\t').append(key).append('\n');
		for (DockableFrame f : frames.values())
			if (!f.docked)
				b.append("-1\t-1\t").append(f.getKey()).append('\n');
		try {
			return b.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Lays the frames out as the data of getLayoutData says; frames it does not name are shown
	 * among the tabs of the first group. Without data every frame is shown, all as tabs of one
	 * group. Every frame's state is then reported through frameChanged.
	 */
	public void setLayoutData(byte[] data) {
		rows.clear();
		for (DockableFrame f : frames.values())
			f.docked = false;
		Set<String> named = new HashSet<String>();
		if (data != null && data.length > 0) {
			String text;
			try {
				text = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			for (String line : text.split("\n")) {
				String[] p = line.split("\t", 3);
				if (p.length < 3 || !frames.containsKey(p[2]) || named.contains(p[2]))
					continue;
				named.add(p[2]);
				int r = Integer.parseInt(p[0]);
				int g = Integer.parseInt(p[1]);
				if (r < 0 || g < 0)
					continue;
				while (rows.size() <= r)
					rows.add(new ArrayList<List<String>>());
				List<List<String>> row = rows.get(r);
				while (row.size() <= g)
					row.add(new ArrayList<String>());
				row.get(g).add(p[2]);
				frames.get(p[2]).docked = true;
			}
			prune();
		}
		for (String key : frames.keySet())
			if (!named.contains(key))
				place(key, null, 0);
		relayout();
		for (DockableFrame f : frames.values())
			frameChanged(f.getKey(), f.docked);
	}

	// ------------------------------------------------------------------ layout

	private List<String> groupOf(String key) {
		for (List<List<String>> row : rows)
			for (List<String> group : row)
				if (group.contains(key))
					return group;
		return null;
	}

	/** Puts a frame into the layout: beside or with destKey, else into the first group. */
	private void place(String key, String destKey, int side) {
		frames.get(key).docked = true;
		for (int r = 0; destKey != null && r < rows.size(); r++) {
			List<List<String>> row = rows.get(r);
			for (int g = 0; g < row.size(); g++) {
				if (!row.get(g).contains(destKey))
					continue;
				List<String> single = new ArrayList<String>();
				single.add(key);
				if (side == NORTH || side == SOUTH) {
					List<List<String>> newRow = new ArrayList<List<String>>();
					newRow.add(single);
					rows.add(side == NORTH ? r : r + 1, newRow);
				} else if (side == EAST || side == WEST) {
					row.add(side == WEST ? g : g + 1, single);
				} else {
					row.get(g).add(key);
				}
				return;
			}
		}
		if (rows.isEmpty()) {
			rows.add(new ArrayList<List<String>>());
			rows.get(0).add(new ArrayList<String>());
		}
		rows.get(0).get(0).add(key);
	}

	private void unplace(String key) {
		DockableFrame f = frames.get(key);
		if (f != null)
			f.docked = false;
		for (List<List<String>> row : rows)
			for (List<String> group : row)
				group.remove(key);
		front.remove(key);
		prune();
	}

	private void prune() {
		for (int r = rows.size() - 1; r >= 0; r--) {
			List<List<String>> row = rows.get(r);
			for (int g = row.size() - 1; g >= 0; g--)
				if (row.get(g).isEmpty())
					row.remove(g);
			if (row.isEmpty())
				rows.remove(r);
		}
	}

	private void relayout() {
		workspace.removeAll();
		Component all = null;
		for (int r = rows.size() - 1; r >= 0; r--) {
			Component row = null;
			List<List<String>> groups = rows.get(r);
			for (int g = groups.size() - 1; g >= 0; g--) {
				Component tabs = tabs(groups.get(g));
				row = row == null ? tabs : split(JSplitPane.HORIZONTAL_SPLIT, tabs, row, 1.0 / (groups.size() - g));
			}
			all = all == null ? row : split(JSplitPane.VERTICAL_SPLIT, row, all, 1.0 / (rows.size() - r));
		}
		if (all != null)
			workspace.add(all, BorderLayout.CENTER);
		workspace.validate();
		workspace.repaint();
	}

	private static JSplitPane split(int orientation, Component first, Component rest, double weight) {
		JSplitPane s = new JSplitPane(orientation, first, rest);
		s.setResizeWeight(weight);
		s.setBorder(null);
		return s;
	}

	private JTabbedPane tabs(final List<String> group) {
		final JTabbedPane tabs = new JTabbedPane();
		String selected = null;
		for (String key : group) {
			DockableFrame f = frames.get(key);
			tabs.addTab(f.getTitle(), f);
			if (front.contains(key))
				selected = key;
		}
		if (selected == null)
			front.add(selected = group.get(0));
		tabs.setSelectedComponent(frames.get(selected));
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				Component c = tabs.getSelectedComponent();
				if (!(c instanceof DockableFrame))
					return;
				front.removeAll(group);
				front.add(c.getName());
				frameActivated(c.getName());
			}
		});
		return tabs;
	}
}
