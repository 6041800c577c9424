/*
 * Stand-in for the JIDE docking library's frame, which is not served (jide-oss has no docking
 * package): one pane of a DockingManager, holding one component under a key and a title. It is
 * docked while a manager shows it; a new frame counts as shown, and a frame keeps its state when
 * it moves from one manager to another.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class DockableFrame extends JPanel {

	private final String key;
	private final String title;
	boolean docked = true;

	public DockableFrame(String key, String title, Component content) {
		super(new BorderLayout());
		this.key = key;
		this.title = title;
		setName(key);
		add(content, BorderLayout.CENTER);
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	/** True while a docking manager shows the frame. */
	public boolean isDocked() {
		return docked;
	}
}
