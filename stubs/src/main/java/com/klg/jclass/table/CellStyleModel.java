/*
 * Stand-in for the JClass table library, which is not served: the cell style properties that
 * JCCellStyle implements and reads from its parent style.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Font;

public interface CellStyleModel {
	public Color getBackground();
	public CellBorderModel getCellBorder();
	public Color getCellBorderColor();
	public int getCellBorderColorMode();
	public int getCellBorderSides();
	public JCCellEditor getCellEditor();
	public JCCellRenderer getCellRenderer();
	public int getClipHints();
	public Class getDataType();
	public boolean isEditable();
	public Font getFont();
	public Color getForeground();
	public int getHorizontalAlignment();
	public int getRepeatBackground();
	public Color[] getRepeatBackgroundColors();
	public int getRepeatForeground();
	public Color[] getRepeatForegroundColors();
	public boolean isTraversable();
	public int getVerticalAlignment();
}
