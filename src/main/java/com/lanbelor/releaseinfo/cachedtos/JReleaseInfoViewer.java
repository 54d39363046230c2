/*
 * Creates a ReleaseInfo by reflection and lists its ten values as label and value pairs. showText
 * prints them and showInfo lays them out in a two-column Swing window. Both views read the same
 * rows(), so a value added there appears in both.
 */
package com.lanbelor.releaseinfo.cachedtos;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows the values of a ReleaseInfo class as text or in a window.
 */
public class JReleaseInfoViewer
{
	private final ReleaseInfo info;

	public JReleaseInfoViewer(Class<? extends ReleaseInfo> infoClass) throws Exception
	{
		// The class needs a no-argument constructor accessible from here, or this throws.
		info = infoClass.getDeclaredConstructor().newInstance();
	}

	private String[][] rows()
	{
		return new String[][] {
			{"Project", info.getProject()},
			{"Version", info.getVersion()},
			{"Build number", info.getBuildNumber()},
			{"Build date", String.valueOf(info.getBuildDate())},
			{"Build time stamp", info.getBuildTimeStamp()},
			{"Build host", info.getBuildHost()},
			{"Company", info.getCompany()},
			{"Copyright", info.getCopyright()},
			{"Mail", info.getMail()},
			{"Home", info.getHome()}};
	}

	public void showText()
	{
		for (String[] row : rows())
		{
			System.out.println(row[0] + ": " + row[1]);
		}
	}

	/**
	 * Opens the window; closing it ends the program.
	 */
	public void showInfo() throws Exception
	{
		// invokeAndWait builds the window on the event dispatch thread and returns only after the
		// build runs, so it must not be called from that thread.
		SwingUtilities.invokeAndWait(() ->
		{
			JFrame frame = new JFrame(info.getProject() + " " + info.getVersion());
			// Zero rows lets GridLayout add as many rows as the two columns need.
			JPanel panel = new JPanel(new GridLayout(0, 2, 12, 4));
			panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
			for (String[] row : rows())
			{
				panel.add(new JLabel(row[0] + ":"));
				panel.add(new JLabel(row[1]));
			}
			frame.add(panel);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
