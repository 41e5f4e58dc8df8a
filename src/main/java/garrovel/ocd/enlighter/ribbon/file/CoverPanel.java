/*
 * Builds a cover image for the loaded OCD, either from a JPEG or PNG file the user picks or by
 * rendering one of its pages to JPEG. It stores the result under the "Cover.jpg" entry of the
 * document's image handler and shows it in a zoomable preview. The page, box, width and quality
 * controls all lead to updateCover, which renders the selected page so that the chosen box comes
 * out at the requested pixel width. The shared mute guard lets refresh rebuild the page list
 * without each combo event it fires re-rendering the cover.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.gui.icons.CanvasIcon;
import garrovel.common.interfaces.Checkable;
import garrovel.common.interfaces.Refreshable;
import garrovel.common.xml.NumberParser;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.Wrappable;
import garrovel.ocd.enlighter.ribbon.file.icons.IconsFile;
import garrovel.ocd.object.OCDPage;

import unnamed.CheckedTextField;
import unnamed.FileChooser;
import unnamed.FileRef;
import unnamed.SuspendGuard;

@SuppressWarnings("serial")
public class CoverPanel extends WrappedPanel implements Refreshable {

	/**
	 * Factory that builds this panel for a given environment.
	 */
	public static Wrappable WRAP = new Wrappable() {
		public WrappedPanel panel(OldEnvironment env) {
			return new CoverPanel(env);
		}
	};

	/**
	 * Default cover width in pixels, used when the width field cannot be parsed or is out of
	 * range; it also matches the lowest width checkWidth accepts.
	 */
	private int COVER_WIDTH = 800;

	/**
	 * Holds the same object as scrollPane, cast to ImagePanel so the preview's image and scale can
	 * be set.
	 */
	private ImagePanel coverPanel;
	/**
	 * While this guard is suspended, updateCover returns at once, so combo changes made by code do
	 * not trigger a page render.
	 */
	private SuspendGuard mute = new SuspendGuard(true);

	private JButton browseButton;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jpgLabel;
	private JSlider jpgSlider;
	private JComboBox pageCombo;
	private JScrollPane scrollPane;
	private JComboBox viewCombo;
	private JTextField widthField;
	private JComboBox zoomBox;

	public CoverPanel(OldEnvironment env) {
		super(env, "Cover", "Cover Chooser", false, new CanvasIcon(
				IconsFile.class, "cover-32.png"));

		initComponents();

		// The cast holds because initComponents assigns an ImagePanel to scrollPane.
		coverPanel = (ImagePanel) this.scrollPane;
		// The model's first item is "10%", so this change fires zoomBoxActionPerformed and sets
		// the preview scale to 0.5.
		this.zoomBox.setSelectedItem("50%");
		// The box names below are passed as the box of the render properties, so their order fixes
		// which index refresh selects.
		this.viewCombo.addItem("CanvasBox");
		this.viewCombo.addItem("PageBox");
		this.viewCombo.addItem("ViewBox");
		this.viewCombo.addItem("TrimBox");
		this.viewCombo.addItem("DataBox");

		// Replaces the "1600" set in initComponents, so the panel starts at 800 px.
		widthField.setText("" + COVER_WIDTH);
		// On each check the cover is re-rendered first and the width is then validated; doCheck
		// runs this once straight away.
		CheckedTextField.attachChecker(widthField, new Checkable() {
			public boolean check() {
				updateCover();
				return checkWidth();
			}
		}).doCheck();

		this.refresh();
	}

	/**
	 * Syncs the page list with the document, then renders the cover once.
	 */
	public void refresh() {

		if (!env.hasOCD()) {
			return;
		}

		mute.suspend();
		{
			int n = env.ocd.nbOfPages();

			// A correct list holds one custom entry plus one per page, so it is rebuilt only when
			// the page count has changed. For example, 3 pages give 4 items: " Custom Cover" and "
			// Page 1" to " Page 3".
			if (pageCombo.getItemCount() != n + 1) {
				pageCombo.removeAllItems();
				pageCombo.addItem(" Custom Cover");

				for (int i = 1; i <= n; i++) {
					pageCombo.addItem(" Page " + i);
				}

				pageCombo.setSelectedIndex(1); // first page
				// Index 2 is "ViewBox", given the order in which the constructor adds the boxes.
				viewCombo.setSelectedIndex(2); // view box
			}

			jpgLabel.setText(jpgSlider.getValue() + "%");
		}
		// Resuming before the render lets updateCover run this one time instead of once for every
		// event fired above.
		mute.resume();

		updateCover();
	}

	public void setPageIndex(int pageIndex) {
		// Zero or negative selects the custom cover; any other index is used as given, and combo
		// index i is the entry " Page i".
		pageCombo.setSelectedIndex((pageIndex <= 0) ? 0 : pageIndex);
	}

	public void setCoverImage(FileRef img) {
		setCoverImage(img.bytes());
	}

	/**
	 * Null removes the stored cover and clears the preview; otherwise the bytes replace the
	 * "Cover.jpg" entry as they are and are decoded for display.
	 */
	public void setCoverImage(byte[] img) {
		if (img == null) {
			env.ocd.imageHandler.remove("Cover.jpg");
			coverPanel.setImage(null);
		} else {
			env.ocd.imageHandler.addEntry(img, "Cover.jpg");
			coverPanel.setImage(ArgbBitmap.decode(img));
		}
		coverPanel.revalidate();
		coverPanel.repaint();
	}

	public double jpgQuality() {
		// Maps the slider value to a 0 to 1 quality factor; the default of 90 gives 0.9.
		return jpgSlider.getValue() / 100.0;
	}

	public boolean checkWidth() {
		// Accepts 800 to 4000 inclusive; text that does not parse becomes -1 and fails.
		int w = NumberParser.parseInt(widthField.getText(), -1);
		return w > 799 && w < 4001;
	}

	public String viewbox() {
		return viewCombo.getSelectedItem().toString().trim();
	}

	public int width() {
		// Not range-checked; updateCover calls checkWidth before using this value.
		return NumberParser.parseInt(widthField.getText(), COVER_WIDTH);
	}

	/**
	 * Re-renders the cover from the selected page. When the custom cover (index 0) is selected,
	 * nothing is rendered, so an image chosen from a file stays in place.
	 */
	public void updateCover() {

		if (mute.isSuspended()) {
			return;
		}

		int selectedPage = pageCombo.getSelectedIndex();
		// The box choice only affects rendered pages, so it is disabled for the custom cover.
		viewCombo.setEnabled(!(selectedPage == 0));

		if (selectedPage != 0) {

			// The combo index is passed to the page handler unchanged.
			OCDPage page = env.ocd.pageHandler.getPage(selectedPage);

			if (page != null) {
				int w = checkWidth() ? width() : COVER_WIDTH;

				OCD.ViewProps props = new OCD.ViewProps();
				props.box = viewbox();
				// The scale makes the chosen box w pixels wide; for example, w = 1600 and a box
				// 400 units wide give a scale of 4.
				props.scale = (w / page.viewBox(props).width);
				// Ensures the page is in memory before it is rendered.
				page.ensureInMemory();
				// The rendered bitmap is encoded as JPEG at the slider's quality and then stored
				// and displayed.
				setCoverImage(page.createImage(props).toJpeg(jpgQuality()));
			}
		}
	}

	/**
	 * Creates the controls and lays them out in one row above the preview, which takes the
	 * remaining space.
	 */
	private void initComponents() {

		scrollPane = new ImagePanel();
		browseButton = new JButton();
		zoomBox = new JComboBox<>();
		pageCombo = new JComboBox<>();
		viewCombo = new JComboBox<>();
		jLabel1 = new JLabel();
		widthField = new JTextField();
		jLabel3 = new JLabel();
		jLabel2 = new JLabel();
		jpgSlider = new JSlider();
		jpgLabel = new JLabel();

		browseButton.setText("Choose Image");
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				browseButtonActionPerformed(evt);
			}
		});

		zoomBox.setModel(new DefaultComboBoxModel<>(new String[] { "10%",
				"25%", "50%", "75%", "100%", "125%", "150%", "200%" }));
		zoomBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				zoomBoxActionPerformed(evt);
			}
		});

		pageCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pageComboActionPerformed(evt);
			}
		});

		viewCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				viewComboActionPerformed(evt);
			}
		});

		jLabel1.setText(" Width");

		// Overwritten by the constructor with COVER_WIDTH.
		widthField.setText("1600");
		widthField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				widthFieldActionPerformed(evt);
			}
		});

		jLabel3.setText("px");

		jLabel2.setText(" JPG quality");

		jpgSlider.setSnapToTicks(true);
		jpgSlider.setToolTipText("");
		jpgSlider.setValue(90);
		jpgSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jpgSliderStateChanged(evt);
			}
		});

		jpgLabel.setText("%");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		zoomBox,
																		GroupLayout.PREFERRED_SIZE,
																		74,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(18, 18,
																		18)
																.addComponent(
																		jLabel1,
																		GroupLayout.PREFERRED_SIZE,
																		32,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		widthField,
																		GroupLayout.PREFERRED_SIZE,
																		42,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jLabel3,
																		GroupLayout.PREFERRED_SIZE,
																		21,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jLabel2)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jpgSlider,
																		GroupLayout.PREFERRED_SIZE,
																		124,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jpgLabel,
																		GroupLayout.PREFERRED_SIZE,
																		33,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		pageCombo,
																		GroupLayout.PREFERRED_SIZE,
																		100,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		viewCombo,
																		GroupLayout.PREFERRED_SIZE,
																		100,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		browseButton))
												.addComponent(scrollPane,
														GroupLayout.DEFAULT_SIZE,
														805, Short.MAX_VALUE))
								.addGap(0, 0, 0)));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addComponent(jpgSlider,
														GroupLayout.PREFERRED_SIZE,
														30,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(pageCombo,
														GroupLayout.PREFERRED_SIZE,
														30,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(viewCombo,
														GroupLayout.PREFERRED_SIZE,
														30,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(zoomBox,
														GroupLayout.PREFERRED_SIZE,
														30,
														GroupLayout.PREFERRED_SIZE)
												.addGroup(
														layout.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
																.addComponent(
																		jLabel1,
																		GroupLayout.PREFERRED_SIZE,
																		30,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		widthField,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		jLabel3,
																		GroupLayout.PREFERRED_SIZE,
																		30,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		jLabel2,
																		GroupLayout.PREFERRED_SIZE,
																		30,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(jpgLabel,
														GroupLayout.PREFERRED_SIZE,
														30,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(browseButton,
														GroupLayout.PREFERRED_SIZE,
														30,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(scrollPane,
										GroupLayout.DEFAULT_SIZE, 630,
										Short.MAX_VALUE).addGap(0, 0, 0)));

		scrollPane.getAccessibleContext().setAccessibleName("");
	}

	final void browseButtonActionPerformed(ActionEvent evt) {
		FileChooser fc = new FileChooser();
		if (fc.showNamed("Select")) {
			FileRef f = fc.chosenFile();
			// Only files with these extensions are accepted; any other choice is ignored without a
			// message.
			if (f.hasExtension("jpg", "jpeg", "png")) {
				setCoverImage(f);
				// Switching to the custom entry keeps the chosen image from being replaced by a
				// page render, because updateCover renders nothing at index 0.
				pageCombo.setSelectedIndex(0);
			}
		}
	}

	final void zoomBoxActionPerformed(ActionEvent evt) {
		String s = zoomBox.getSelectedItem().toString().trim();
		// Strips the trailing "%" and converts to a factor; for example, "75%" becomes 0.75, and
		// text that does not parse gives 1, so a scale of 0.01.
		coverPanel.setScale(NumberParser.parseInt(s.substring(0, s.length() - 1), 1) / 100.0);
		coverPanel.revalidate();
		coverPanel.repaint();
	}

	final void pageComboActionPerformed(ActionEvent evt) {
		updateCover();
	}

	final void widthFieldActionPerformed(ActionEvent evt) {
		updateCover();
	}

	final void jpgSliderStateChanged(ChangeEvent evt) {
		jpgLabel.setText(jpgSlider.getValue() + "%");
		// The label follows every step of a drag, but the cover is re-rendered and re-encoded only
		// once the drag ends.
		if (!jpgSlider.getValueIsAdjusting()) {
			updateCover();
		}
	}

	final void viewComboActionPerformed(ActionEvent evt) {
		updateCover();
	}
}
