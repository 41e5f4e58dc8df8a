/*
 * Builds a fixed-height horizontal bar, centred between two glue boxes, holding first, previous,
 * page-field, next and last page controls, followed by a zoom combo box. Each navigation button
 * works out a target page clamped to getFirstPage..getLastPage, passes it to onPageChange on every
 * registered ToolbarListener, stores it in pageNumber and rewrites the field as "current/last".
 * The page field does the same with a typed number. Page bounds come from the OCDDocument given to
 * setOCDDocument; with none set, first, last and current all read 0. Picking a zoom entry turns
 * its percent label into a fraction for onZoomChange.
 */
package garrovel.ocd.analysis.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.resources.icons.shared.IconsDolores;

import unnamed.Button2;
import unnamed.IconAction;
import unnamed.OptionComboBox;
import unnamed.Panel;

public class Toolbar extends Panel
{
	/**
	 * Shows "current/last" and also takes input: its action parses whatever the user typed and
	 * then overwrites it with the normalised text.
	 */
	JTextField pageField;
	/**
	 * Page last sent to listeners; getCurrentPage reports it only while a document is set.
	 */
	int pageNumber = 0;

	/**
	 * Notified in registration order; a listener added twice receives each event twice.
	 */
	ArrayList<ToolbarListener> listeners = new ArrayList<ToolbarListener>();
	/**
	 * Combo entries are built in this order, so index 3 is 100, the entry selected at
	 * construction.
	 */
	public int[] zooms = new int[] { 25, 50, 75, 100, 125, 150, 175, 200, 250, 300, 400, 500 };

	private OCDDocument ocdDocument;

	public Toolbar()
	{
		// Width is left to the layout, but minimum, preferred and maximum heights are all 30,
		// pinning the bar's height.
		setMinimumSize(new Dimension(-1, 30));
		setPreferredSize(new Dimension(getWidth(), 30));
		setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(Box.createHorizontalGlue());

		final OptionComboBox zoomCombo = new OptionComboBox<>(new String[0]);

		ActionListener zoomListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Labels look like "  75 %": trimming gives "75 %", dropping the last character
				// and trimming again gives "75", and 75 / 100f is 0.75. This relies on "%" staying
				// the final character of every label.
				String zoomString = zoomCombo.getSelectedItem().toString().trim();
				zoomString = zoomString.substring(0, zoomString.length() - 1).trim();

				float zoom = Integer.parseInt(zoomString) / 100f;
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
				{
					ToolbarListener listener = (ToolbarListener) iterator.next();
					listener.onZoomChange(zoom);
				}
			}
		};

		Dimension fieldSize = new Dimension(60, 20);

		for (int i = 0; i < zooms.length; i++)
		{
			// Values under 100 get two leading spaces and the rest one, e.g. "  50 %" and " 125
			// %".
			zoomCombo.addItem((zooms[i] < 100 ? "  " : " ") + zooms[i] + " %");
		}

		zoomCombo.setOpaque(false);
		zoomCombo.setToolTipText("Use ctrl+mousewheel to update zoom");
		zoomCombo.setMaximumSize(fieldSize);
		zoomCombo.setMinimumSize(fieldSize);
		zoomCombo.setPreferredSize(fieldSize);

		pageField = new JTextField("  0/0  ");

		IconAction actionListener = new IconAction("changePage")
		{
			public void actionPerformed(ActionEvent e)
			{
				String text = pageField.getText().trim();
				// Splitting on non-digits keeps the leading number, so "12/40" yields "12". An
				// empty field or one starting with a non-digit makes split[0] empty, and parsing
				// it throws.
				String[] split = text.split("\\D");
				if (split.length > 0)
				{
					try
					{
						int pageNumber = Integer.parseInt(split[0]);
						// Out-of-range input is clamped, e.g. 99 with 40 pages becomes 40, and 0
						// becomes 1.
						if (pageNumber < getFirstPage())
						{
							pageNumber = getFirstPage();
						}
						else if (pageNumber > getLastPage())
						{
							pageNumber = getLastPage();
						}
						// Listeners run before the field is stored, so getCurrentPage still
						// returns the previous page inside onPageChange.
						for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
						{
							ToolbarListener listener = (ToolbarListener) iterator.next();
							listener.onPageChange(pageNumber);
						}
						Toolbar.this.pageNumber = pageNumber;
					}
					catch (NumberFormatException ex)
					{
						for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
						{
							ToolbarListener listener = (ToolbarListener) iterator.next();
							listener.onPageChange(getCurrentPage());
						}
					}
				}
				// Runs on both paths, replacing whatever was typed with the canonical
				// "current/last".
				updatePageTextField();
			}
		};

		pageField.setColumns(7);
		pageField.setHorizontalAlignment(SwingConstants.CENTER);
		pageField.setAction(actionListener);
		pageField.setMargin(new Insets(0, 0, 0, 0));

		pageField.setMaximumSize(fieldSize);
		pageField.setMinimumSize(fieldSize);
		pageField.setPreferredSize(fieldSize);

		addButtonItem("firstPage", new IconAction("First Page", IconsDolores.class, "first-page-24.png")
		{
			public void actionPerformed(ActionEvent e)
			{
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
				{
					ToolbarListener listener = (ToolbarListener) iterator.next();
					listener.onPageChange(getFirstPage());
				}
				pageNumber = getFirstPage();
				updatePageTextField();
			}
		});

		addButtonItem("previousPage", new IconAction("Previous Page", IconsDolores.class, "previous-page-24.png")
		{
			public void actionPerformed(ActionEvent e)
			{
				// On the first page this clamps back to it, so listeners are still called with the
				// unchanged page.
				int i = getCurrentPage() - 1;
				if (i < getFirstPage())
				{
					i = getFirstPage();
				}
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
				{
					ToolbarListener listener = (ToolbarListener) iterator.next();
					listener.onPageChange(i);
				}
				pageNumber = i;
				updatePageTextField();
			}
		});

		// Components appear left to right in the order they are added, so the field sits between
		// previous and next.
		add("pageField", pageField);

		addButtonItem("nextPage", new IconAction("Next Page", IconsDolores.class, "next-page-24.png")
		{
			public void actionPerformed(ActionEvent e)
			{
				// On the last page this clamps back to it, so listeners still get the unchanged
				// page.
				int i = getCurrentPage() + 1;
				if (i > getLastPage())
				{
					i = getLastPage();
				}
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
				{
					ToolbarListener listener = (ToolbarListener) iterator.next();
					listener.onPageChange(i);
				}
				pageNumber = i;
				updatePageTextField();
			}
		});

		addButtonItem("lastPage", new IconAction("Last Page", IconsDolores.class, "last-page-24.png")
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
				{
					ToolbarListener listener = (ToolbarListener) iterator.next();
					listener.onPageChange(getLastPage());
				}
				pageNumber = getLastPage();
				updatePageTextField();
			}
		});

		add("zoomCombo", zoomCombo);

		// The listener is attached after this selection, so the initial 100 % choice notifies
		// nobody.
		zoomCombo.setSelectedIndex(3);
		zoomCombo.addActionListener(zoomListener);
		add(Box.createHorizontalGlue());
	}

	public Button2 addButtonItem(String name, IconAction iconAction)
	{
		// Each button gets white, bold 20-point text and is added under the given name.
		Button2 button = Button2.garrovel(iconAction, 2, 0);
		button.setForeground(Color.WHITE);
		button.setFont(button.getFont().deriveFont(Font.BOLD).deriveFont(20f));
		add(name, button);
		return button;
	}

	final void updatePageTextField()
	{
		// With no document this reads "0/0"; after setOCDDocument on a 12-page document it reads
		// "1/12".
		pageField.setText(getCurrentPage() + "/" + getLastPage());
	}

	/**
	 * Returns 0 without a document, whatever pageNumber holds.
	 */
	final int getCurrentPage()
	{
		if (ocdDocument == null)
		{
			return 0;
		}
		return pageNumber;
	}

	/**
	 * Pages are numbered from 1 once a document is set, and 0 stands for "no pages".
	 */
	final int getFirstPage()
	{
		if (ocdDocument == null)
		{
			return 0;
		}
		return 1;
	}

	public void setOCDDocument(OCDDocument ocdDocument)
	{
		// The document must be assigned first so that getFirstPage returns 1 rather than 0 when
		// resetting the page.
		this.ocdDocument = ocdDocument;
		pageNumber = getFirstPage();
		updatePageTextField();
	}

	public void addListener(ToolbarListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Equals nbOfPages, so the clamped page range is 1..nbOfPages.
	 */
	final int getLastPage()
	{
		if (ocdDocument == null)
		{
			return 0;
		}
		return ocdDocument.nbOfPages();
	}
}
