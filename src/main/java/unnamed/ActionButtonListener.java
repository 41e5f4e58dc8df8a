/*
 * Handles the New and Open buttons of a ProjectChooserDialog. Action 1 opens a NewProjectDialog
 * seeded with the owner's loaded projects. Any other value shows a file chooser limited to the
 * owner's supported formats, checks the chosen path's suffix, stores the file as the owner's
 * currentDirectory and hands it to onProjectSelected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ActionButtonListener
	implements ActionListener
{
	final int action;
	final ProjectChooserDialog owner;

	ActionButtonListener(
		ProjectChooserDialog projectChooserDialog,
		int actionConstant)
	{
		owner = projectChooserDialog;
		action = actionConstant;
	}

	/** {@inheritDoc} */
	public void actionPerformed(ActionEvent e)
	{
		// 1 is the "new project" action, anything else opens a file
		if (action == 1)
		{
			NewProjectDialog newProjectDialog =
				new NewProjectDialog(owner,
					owner.getLoadedProjects());
			newProjectDialog.display();
		}
		else
		{
			FileChooser projectFileChooser = new FileChooser();
			projectFileChooser.setExtensionFilter(owner.supportedFormats);
			projectFileChooser.setFileSelectionMode(FileChooser.FILES_ONLY);

			// Skipped while nothing has been chosen yet, so the chooser keeps its own starting
			// folder.
			if (owner.currentDirectory != null)
				projectFileChooser.setCurrentDirectory(owner.currentDirectory);

			if (projectFileChooser.showOpen())
			{
				/** First, check file extension. */
				boolean isSupported = false;
				for (int i = 0; i < owner.supportedFormats.length; i++)
				{
					if (projectFileChooser.chosenFile().getPath().toLowerCase().endsWith(
						owner.supportedFormats[i].toLowerCase()))
					{
						isSupported = true;

						break;
					}
				}

				// With an empty format list nothing matches, yet every file is accepted; a path
				// ending in .XML passes a filter of .xml because both sides are lowercased.
				if (!isSupported && owner.supportedFormats.length > 0)
				{
					JOptionPane.showMessageDialog(
						owner,
						projectFileChooser.chosenFile().getPath() +
						" is not a supported file format.");

					return;
				} else owner.currentDirectory = projectFileChooser.chosenFile();

				owner.onProjectSelected(owner, owner.currentDirectory);
			}
		}
	}
}
