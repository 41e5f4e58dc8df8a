/*
 * Builds a modal, fixed-size dialog for picking a project: a banner on top, a progress bar and
 * New/Open buttons in the middle, and a list of recent projects at the bottom. Subclasses supply
 * onProjectSelected and onProjectCreated, which the button and recent-item listeners call back.
 * The banner and recent panels carry names so they can be found and replaced, and so updateHeight
 * can count them when it recomputes the preferred height.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import garrovel.common.gui.icons.CanvasIcon;

public abstract class ProjectChooserDialog extends BaseDialog
{
	private static final String BANNER_PANEL_NAME;
	private static final String RECENT_PANEL_NAME;
	static final FontFile BOLD_FONT;
	static final FontFile PLAIN_FONT;
	/**
	 * NEW_ACTION must stay 1, since ActionButtonListener treats 1 as New and every other value as
	 * Open.
	 */
	private static final int OPEN_ACTION = 0;
	private static final int NEW_ACTION = OPEN_ACTION + 1;
	private static final int PANEL_HEIGHT;
	private static final int PROGRESS_HEIGHT;

	static
	{
		BANNER_PANEL_NAME = "ban_pan";
		RECENT_PANEL_NAME = "rec_proj_pan";
		BOLD_FONT = new FontFile("Arial", Font.BOLD, 11);
		PLAIN_FONT = new FontFile("Arial", Font.PLAIN, 11);
		// Preferred height of the middle panel; PROGRESS_HEIGHT is the height of the progress bar
		// inside it.
		PANEL_HEIGHT = 80;
		PROGRESS_HEIGHT = 15;
	}

	private int dialogWidth;
	BufferedImage banner;
	FileRef currentDirectory;
	String[] supportedFormats;
	private boolean progressVisible;
	private boolean bannerEnabled;
	private boolean recentEnabled;
	private FileRef[] recentProjects;
	private int recentPanelHeight;
	private String newLabel;
	private String openLabel;
	private ProgressPanel progressBar;
	private Project[] loadedProjects;


	/**
	 * Creates a new {@code ProjectChooserDialog} instance.
	 */
	public ProjectChooserDialog(BaseFrame baseFrame, String title, int width)
	{
		this(baseFrame, title, width, null);
	}

	/**
	 * Creates a new {@code ProjectChooserDialog} instance.
	 */
	public ProjectChooserDialog(final BaseFrame baseFrame, String title, int width, CanvasIcon icon)
	{
		super(baseFrame, title, icon);

		// Defaults are set before any panel is built, because createRecentPanel and
		// createActionButton read recentProjects, recentPanelHeight and the labels.
		bannerEnabled = true;
		recentEnabled = true;
		newLabel = "New";
		openLabel = "Open";
		recentProjects = new FileRef[0];
		recentPanelHeight = 150;
		supportedFormats = new String[0];
		progressVisible = true;

		dialogWidth = width;
		setPreferredSize(new Dimension(dialogWidth, 100));

		panel().setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		final Panel centerPanel = new Panel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		progressBar = new ProgressPanel(new Dimension(panel().getWidth(), PROGRESS_HEIGHT));

		centerPanel.add(Box.createVerticalStrut(5));
		centerPanel.add(progressBar);
		centerPanel.add(Box.createVerticalStrut(5));

		centerPanel.setPreferredSize(new Dimension(panel().getWidth(), PANEL_HEIGHT));

		final Panel actionPanel = new Panel();
		actionPanel.setBorder(BorderFactory.createEmptyBorder(15, 5, 15, 5));
		actionPanel.setLayout(new GridLayout(1, 2));
		// Button text is read from the label fields now, so calling setNewLabel or setOpenLabel
		// afterwards does not change these buttons.
		actionPanel.add(createActionButton(NEW_ACTION, this.newLabel));
		actionPanel.add(createActionButton(OPEN_ACTION, this.openLabel));
		actionPanel.setPreferredSize(new Dimension(panel().getWidth(), 55));

		centerPanel.add(actionPanel);
		panel().addCenter(centerPanel);

		panel().addSouth(createRecentPanel());

		setLocationRelativeTo(baseFrame);
		setModal(true);
		setResizable(false);

		addWindowListener(new ProjectChooserWindowListener(this));
		// Runs last, after the south panel exists, so updateHeight counts both the banner and the
		// recent panel.
		showSplash();
	}

	private final void showSplash()
	{
		setBanner(CanvasIcon.loadImage(ProjectChooserDialog.class, "garrovel_splash.png"));
	}

	abstract public void onProjectSelected(ProjectChooserDialog dialog, FileRef projectFile);

	abstract public void onProjectCreated(
		ProjectChooserDialog dialog,
		String projectName,
		FileRef projectDir,
		FileRef[] projectFiles,
		Project[] projects);

	public void setLoadedProjects(Project[] projects)
	{
		this.loadedProjects = projects;
	}

	/**
	 * Handed to NewProjectDialog when New is pressed; null until setLoadedProjects is called.
	 */
	final Project[] getLoadedProjects()
	{
		return this.loadedProjects;
	}

	/**
	 * Replaces any existing banner panel with a new one sized to the banner image.
	 */
	public Panel createBannerPanel()
	{
		// Requires a non-null banner, because its height sizes the panel; the old banner panel is
		// removed first so repeated calls leave only one.
		removePanelsNamed(BANNER_PANEL_NAME);

		Panel localPanel = new BannerPanel(this);
		localPanel.setName(BANNER_PANEL_NAME);

		localPanel.setPreferredSize(
			new Dimension(
				panel().getWidth(),
				this.banner.getHeight()));

		return localPanel;
	}

	/**
	 * Recomputes the preferred height from the banner and recent-projects panels.
	 */
	private final void updateHeight()
	{
		// Fixed allowance for the middle part; a 200-pixel banner plus the default 150-pixel
		// recent panel gives a preferred height of 480.
		int nonProportionalSum = 130;

		for (final Component c : panel().getComponents())
		{
			// Components with no name match neither, since getName() is null for them.
			if (BANNER_PANEL_NAME.equals(c.getName()) && this.banner != null)
			{
				nonProportionalSum += this.banner.getHeight();
				continue;
			}
			else if (RECENT_PANEL_NAME.equals(c.getName()))
			{
				nonProportionalSum += this.recentPanelHeight;
			}
		}

		setPreferredSize(
			new Dimension(
				this.dialogWidth,
				nonProportionalSum));
	}

	private Panel createRecentPanel()
	{
		Panel recentProjectPanel = new Panel();
		recentProjectPanel.setBorder(BorderFactory.createTitledBorder("Recent Projects"));
		// At least five rows, so two recent projects fill two of five rows and eight fill eight.
		recentProjectPanel.setLayout(new GridLayout(Math.max(5, recentProjects.length), 1));

		for (FileRef projectDir : recentProjects)
		{
			TextLabel projectLabel = new TextLabel(projectDir.getPath());
			projectLabel.addMouseListener(new RecentItemMouseListener(this, projectDir, projectLabel));
			recentProjectPanel.add(projectLabel);
			projectLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}

		// An empty list shows an italic "none" label that has no listener.
		if (recentProjects.length == 0)
		{
			TextLabel placeholder = new TextLabel("none");
			placeholder.setFont(placeholder.getFont().deriveFont(Font.ITALIC));
			recentProjectPanel.add(placeholder);
		}

		recentProjectPanel.setName(RECENT_PANEL_NAME);
		recentProjectPanel.setPreferredSize(new Dimension(this.dialogWidth, this.recentPanelHeight));

		return recentProjectPanel;
	}

	private Panel createActionButton(int actionConstant, String text)
	{
		Panel actionPanel = new Panel();
		actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.Y_AXIS));
		Button2 actionButton = new Button2(actionConstant == NEW_ACTION ? this.newLabel : this.openLabel);
		actionButton.setAlignmentX(0.5f);

		actionButton.addActionListener(new ActionButtonListener(this, actionConstant));
		actionPanel.add(actionButton);

		return actionPanel;
	}

	private void removePanelsNamed(String name)
	{
		// Every component with the name is removed, so duplicates are cleared too.
		for (final Component panel : panel().getComponents())
			if (name.equals(panel.getName()))
				panel().remove(panel);
	}

	public String getNewLabel()
	{
		return newLabel;
	}

	public void setNewLabel(String newLabel)
	{
		this.newLabel = newLabel;
	}

	public String getOpenLabel()
	{
		return openLabel;
	}

	public void setOpenLabel(String openLabel)
	{
		this.openLabel = openLabel;
	}

	public BufferedImage getBanner()
	{
		return this.banner;
	}

	public void setBanner(BufferedImage banner)
	{
		this.banner = banner;
		// A null banner is stored but adds nothing; an earlier banner panel stays in place and
		// BannerPanel then paints nothing.
		if (banner != null)
		{
			panel().addNorth(createBannerPanel());
			updateHeight();
			panel().revalidate();
		}
	}

	public boolean isBannerEnabled()
	{
		return bannerEnabled;
	}

	public void setBannerEnabled(boolean bannerEnabled)
	{
		this.bannerEnabled = bannerEnabled;
	}

	public boolean isRecentEnabled()
	{
		return recentEnabled;
	}

	public void setRecentEnabled(boolean recentEnabled)
	{
		this.recentEnabled = recentEnabled;
		refreshRecentPanel();
	}

	public FileRef[] getRecentProjects()
	{
		return this.recentProjects;
	}

	private void refreshRecentPanel()
	{
		// The old panel is removed even when the list stays disabled, which is how
		// setRecentEnabled(false) hides it.
		removePanelsNamed(RECENT_PANEL_NAME);

		if (this.recentEnabled)
		{
			panel().addSouth(createRecentPanel());
			updateHeight();
			panel().revalidate();
		}

	}

	public void setRecentProjects(FileRef[] recentProjects)
	{
		this.recentProjects = recentProjects;
		refreshRecentPanel();
	}

	public int getRecentPanelHeight()
	{
		return recentPanelHeight;
	}

	public void setRecentPanelHeight(int recentPanelHeight)
	{
		// Takes effect only when the recent panel is next rebuilt by setRecentProjects or
		// setRecentEnabled.
		this.recentPanelHeight = recentPanelHeight;
	}

	public String[] getSupportedFormats()
	{
		return this.supportedFormats;
	}

	public void setSupportedFormats(String[] supportedFormats)
	{
		// ActionButtonListener compares these as lowercase suffixes of the chosen path; an empty
		// array accepts every file.
		this.supportedFormats = supportedFormats;
	}

	public void setProgress(int value)
	{
		progressBar.setPercent(value);
	}

	public boolean isProgressVisible()
	{
		return progressVisible;
	}

	public void setProgressVisible(boolean progressVisible)
	{
		this.progressVisible = progressVisible;
		// The bar stays in the layout; only its paint flag changes and a repaint is requested.
		progressBar.setPaintEnabled(progressVisible);
		progressBar.repaint();
	}
}
