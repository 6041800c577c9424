/*
 * Installs JGoodies Plastic XP as the Swing look and feel; the constructor ignores its three
 * arguments, and setLookAndFeel must run before components are created for them to take the style.
 */
package COM.ralvarex.gwt.framework.laf;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

/**
 * The console's look and feel: JGoodies Plastic XP.
 */
public class LJGoodiesCustomLookAndFeel
{
	public LJGoodiesCustomLookAndFeel(Object a, Object b, Object c)
	{
	}

	public void setLookAndFeel() throws UnsupportedLookAndFeelException
	{
		UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
	}
}
