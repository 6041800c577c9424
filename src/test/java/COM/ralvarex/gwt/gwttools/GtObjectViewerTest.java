/*
 * Tests that open GtObjectViewer and check that it draws. Each test builds a viewer and reaches
 * its mainPanel. The first two tests set the panel's file-name attribute and click its draw
 * button, then check that viewer.drawFrame is a GtObjectDrawFrame whose drawPanel holds displays
 * named after the sample's pages. The second test first writes a shell script into a temporary
 * root, passed as the viewer's first constructor argument, that turns the chosen .oily file into a
 * .oil file. The third test loads the viewer class through its own class loader, whose first entry
 * is a folder path containing a space.
 */
package COM.ralvarex.gwt.gwttools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GtObjectViewerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void viewerDrawsTheOilFileNamedInItsPanel()
	{
		// Both constructor arguments are null, yet mainPanel must still be built from the tool's
		// own panel file.
		GtObjectViewer viewer = new GtObjectViewer(null, null);
		try
		{
			assertNotNull("the tool's own gtviewer.oil was drawn", viewer.mainPanel);
			String sample = new File("examples/gtviewer_sample.oil").getAbsolutePath();
			viewer.mainPanel.setAttr(GtViewerConstants.GT_VIEWER_FILENAME,
				new GtAttr(GtViewerConstants.GT_VIEWER_FILENAME, new GtValue(sample)));
			((ButtonGtOrnamentDisplay) viewer.mainPanel.getDisplay(GtViewerConstants.GT_VIEWER_DRAW)).getButton().doClick();

			// doClick calls the button's listeners directly on this thread, so drawFrame is
			// checked only after the click has run them.
			assertTrue(viewer.drawFrame instanceof GtObjectDrawFrame);
			GtObjectDrawFrame frame = (GtObjectDrawFrame) viewer.drawFrame;
			assertNotNull(frame.drawPanel.getDisplay("Page_Host.name"));
			assertNotNull(frame.drawPanel.getDisplay("Page_Backup.parallelism"));
			// The draw frame is disposed here and the viewer in finally, so a failed assertion
			// still leaves the viewer's window released.
			frame.dispose();
		}
		finally
		{
			viewer.dispose();
		}
	}

	@Test
	public void viewerDrawsTheOilThatOilgenWritesForAnOilyFile() throws Exception
	{
		// an oilgen that takes a second before it writes NAME.oil next to NAME.oily
		File oilgen = new File(tmp.getRoot(), "gst/libgtm/solaris8n/2/oilgen");
		oilgen.getParentFile().mkdirs();
		String sample = new File("examples/gtviewer_sample.oil").getAbsolutePath();
		// The script sleeps a second, then copies the sample to its first argument with ".oily"
		// cut off and ".oil" added, so /tmp/x/sample.oily becomes /tmp/x/sample.oil. The draw
		// passes only if the viewer waits for the script to finish.
		Files.write(oilgen.toPath(), ("#!/bin/sh\nsleep 1\ncp '" + sample + "' \"${1%.oily}.oil\"\n").getBytes("UTF-8"));
		oilgen.setExecutable(true);
		String oily = new File(tmp.getRoot(), "sample.oily").getPath();

		GtObjectViewer viewer = new GtObjectViewer(tmp.getRoot().getPath(), null);
		try
		{
			viewer.mainPanel.setAttr(GtViewerConstants.GT_VIEWER_FILENAME,
				new GtAttr(GtViewerConstants.GT_VIEWER_FILENAME, new GtValue(oily)));
			((ButtonGtOrnamentDisplay) viewer.mainPanel.getDisplay(GtViewerConstants.GT_VIEWER_DRAW)).getButton().doClick();

			// No sample.oil existed before the click, so finding Page_Host.name shows that the
			// generated file was read.
			assertTrue("the fresh sample.oil was drawn", viewer.drawFrame instanceof GtObjectDrawFrame);
			assertNotNull(((GtObjectDrawFrame) viewer.drawFrame).drawPanel.getDisplay("Page_Host.name"));
			viewer.drawFrame.dispose();
		}
		finally
		{
			viewer.dispose();
		}
	}

	@Test
	public void viewerReadsItsOwnOilFromAClassPathFolderWithASpace() throws Exception
	{
		// This is the folder or jar that GtObjectViewer was loaded from, found through its code
		// source.
		File classes = new File(GtObjectViewer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File spaced = new File(tmp.getRoot(), "class folder");
		// Linking under a name with a space makes the loader's URL contain an escaped space, which
		// the viewer must handle when it reads its own panel file.
		Files.createSymbolicLink(spaced.toPath(), classes.toPath());
		List<URL> urls = new ArrayList<URL>();
		urls.add(spaced.toURI().toURL());
		// Only jars from the class path are added, so the viewer's classes can come only from the
		// spaced link, not from the real class folders.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
		{
			if (entry.endsWith(".jar"))
				urls.add(new File(entry).toURI().toURL());
		}
		// The parent is the system loader's parent, so the application class path is skipped and
		// this loader itself defines GtObjectViewer.
		URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
		Class<?> viewerClass = loader.loadClass(GtObjectViewer.class.getName());
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		// The previous context loader is put back in finally, so later tests on this thread see
		// the usual one.
		Thread.currentThread().setContextClassLoader(loader);   // the parser loads its token class through it
		JFrame viewer;
		try
		{
			// Reflection is needed because the class from this loader differs from the
			// GtObjectViewer the test compiles against. The cast to JFrame works because JFrame
			// comes from the shared bootstrap loader.
			viewer = (JFrame) viewerClass.getConstructor(String.class, String.class).newInstance(null, null);
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(context);
		}
		try
		{
			// The field is read reflectively for the same reason, with setAccessible in case it is
			// not public.
			Field mainPanel = viewerClass.getDeclaredField("mainPanel");
			mainPanel.setAccessible(true);
			assertNotNull("the tool's own gtviewer.oil was drawn", mainPanel.get(viewer));
		}
		finally
		{
			viewer.dispose();
			// The loader is closed only after its viewer is disposed, which releases the jars it
			// opened.
			loader.close();
		}
	}
}
