/*
 * Checks both output modes of AppReleaseInfo.main: with "-t" it must print one "label: value" line
 * per release value to standard output, and with no arguments it must show a visible window whose
 * labels hold the same values. The release values are read back through a separately built
 * AppReleaseInfo, so both modes are compared with the same getters.
 */
package com.lanbelor.releaseinfo.cachedtos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class AppReleaseInfoTest
{
	private final AppReleaseInfo info = new AppReleaseInfo();

	/**
	 * The order here must match the printed line order, because the text test pairs values[i] with
	 * lines[i].
	 */
	private String[] values()
	{
		return new String[] {info.getProject(), info.getVersion(), info.getBuildNumber(),
				info.getBuildDate().toString(), info.getBuildTimeStamp(), info.getBuildHost(), info.getCompany(),
				info.getCopyright(), info.getMail(), info.getHome()};
	}

	@Test
	void textPrintsEachValueOnItsOwnLine() throws Exception
	{
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is swapped for an auto-flushing buffer so that everything main prints is
		// captured.
		System.setOut(new PrintStream(out, true));
		try
		{
			AppReleaseInfo.main(new String[] {"-t"});
		}
		finally
		{
			// Restoring in finally keeps later tests printing to the console even if main throws.
			System.setOut(stdout);
		}
		// Splitting on "\n" and comparing counts means any extra or missing printed line fails the
		// test.
		String[] lines = out.toString().split("\n");
		assertEquals("Project: CacheDTOs", lines[0]);
		String[] values = values();
		assertEquals(values.length, lines.length);
		for (int i = 0; i < values.length; i++)
		{
			assertTrue(lines[i].endsWith(": " + values[i]), lines[i]);
		}
	}

	@Test
	void windowListsTheValuesAndEndsTheProgramWhenClosed() throws Exception
	{
		AppReleaseInfo.main(new String[0]);
		JFrame frame = null;
		// If no visible frame has this title, frame stays null and the try block fails on
		// getContentPane.
		for (Frame open : Frame.getFrames())
		{
			if (open.isVisible() && open.getTitle().equals("CacheDTOs TRUNK-SNAPSHOT"))
				frame = (JFrame) open;
		}
		try
		{
			List<String> labels = new ArrayList<>();
			collectLabels(frame.getContentPane(), labels);
			for (String value : values())
			{
				assertTrue(labels.contains(value), value);
			}
			assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		}
		finally
		{
			// Disposing closes the window directly rather than through the close operation, so the
			// test run is not ended.
			frame.dispose();
		}
	}

	/**
	 * Walks the component tree depth-first and collects the text of every JLabel at any nesting
	 * depth.
	 */
	private static void collectLabels(Container container, List<String> labels)
	{
		for (Component component : container.getComponents())
		{
			if (component instanceof JLabel)
				labels.add(((JLabel) component).getText());
			else if (component instanceof Container)
				collectLabels((Container) component, labels);
		}
	}
}
