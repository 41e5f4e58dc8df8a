/*
 * Ribbon panel with a single Print button that opens the print dialog for the environment's
 * document. The static WRAP factory lets the environment build the panel on demand. The button's
 * listener forwards to PrintJob.dialog, but the button is created disabled, so it cannot fire
 * until something enables it.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.common.interfaces.Refreshable;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.Wrappable;
import garrovel.ocd.enlighter.ribbon.file.icons.IconsFile;

import unnamed.PageDistillerBase;
import unnamed.Tracker;

public class PrintPanel
		extends WrappedPanel
		implements Refreshable {

	/**
	 * Every call builds a new PrintPanel bound to the given environment.
	 */
	public static Wrappable WRAP = new Wrappable() {
		@Override
		public WrappedPanel panel(OldEnvironment environment) {
			return new PrintPanel(environment);
		}
	};

	public PrintPanel(OldEnvironment environment) {
		super(environment, "Print", "Print Options", true,
				new CanvasIcon(IconsFile.class, "print-32.png"));
		initComponents();
	}

	protected PageDistillerBase progression = new PageDistillerBase();

	protected Tracker stopProcess = new Tracker();

	private void initComponents() {

		printButton = new JButton();

		printButton.setText("Print (under implementation)");
		printButton.setEnabled(false);
		printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				printButtonActionPerformed(evt);
			}
		});

		// The button sits at the top left with a fixed size of 200 by 40, and the trailing
		// container gaps take up any extra space.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup()
										.addGap(0, 0, 0)
										.addComponent(printButton, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
										.addContainerGap(80, Short.MAX_VALUE)
						)
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup()
										.addGap(0, 0, 0)
										.addComponent(printButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
										.addContainerGap(366, Short.MAX_VALUE)
						)
		);
	}

	final void printButtonActionPerformed(ActionEvent evt) {
		// PrintJob.dialog returns at once when the environment or its document is null.
		PrintJob.dialog(env);
	}

	@Override
	public void refresh() {

	}

	private JButton printButton;

}
