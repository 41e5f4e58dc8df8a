/*
 * Attached to each recent-project label: the label turns bold while the pointer is over it and
 * plain when it leaves, and a button release reports the stored project path to the dialog's
 * onProjectSelected.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class RecentItemMouseListener
	implements MouseListener
{
	final FileRef project;
	final TextLabel label;
	final ProjectChooserDialog owner;

	/**
	 * Creates a new {@code RecentItemMouseListener} instance.
	 */
	RecentItemMouseListener(
		ProjectChooserDialog projectFramework,
		FileRef projectDir,
		TextLabel projectLabel)
	{
		owner = projectFramework;
		project = projectDir;
		label = projectLabel;
	}

	/** {@inheritDoc} */
	public void mouseClicked(MouseEvent event)
	{
	}

	/** {@inheritDoc} */
	public void mousePressed(MouseEvent event)
	{
	}

	/** {@inheritDoc} */
	public void mouseReleased(MouseEvent event)
	{
		// Selection fires on the release of any button, with no check of the click count.
		owner.onProjectSelected(owner, project);
	}

	/** {@inheritDoc} */
	public void mouseExited(MouseEvent event)
	{
		label.setFont(ProjectChooserDialog.PLAIN_FONT);
	}

	/** {@inheritDoc} */
	public void mouseEntered(MouseEvent event)
	{
		label.setFont(ProjectChooserDialog.BOLD_FONT);
	}
}
