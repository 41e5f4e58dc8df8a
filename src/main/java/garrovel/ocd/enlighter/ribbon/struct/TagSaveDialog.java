/*
 * Progress dialog whose background work registers the model on the document, then writes the
 * document through an OCDWriter. The writer tags each page before writing it and frees the page
 * afterwards, advancing the progress bar each time. The constructor builds the components, sizes
 * the bar and calls display() before creating the BackgroundTask. done() re-enables closing,
 * updates the title and board cache, and closes the dialog. Cancel asks for confirmation and
 * cancels the writer only once process() has created it.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.BackgroundTask;
import unnamed.BaseDialog;
import unnamed.TaskListener;

/**
 * Tag Process Dialog Task
 */
public class TagSaveDialog extends BaseDialog implements TaskListener<OCDPage>
{
	/**
	 * Upper bound of the progress bar; page progress is scaled onto 0..MAX_STEP.
	 */
	int MAX_STEP = 10000;

	private OldEnvironment env;
	private OCDWriter writer;

	private JButton cancelButton;
	JProgressBar progressBar;

	public TagSaveDialog( String title, Component parent, OldEnvironment env ) {
		super( parent, title, true );

		this.env = env;

		initComponents();

		progressBar.setMaximum( MAX_STEP );
		progressBar.setStringPainted( true );
		refresh();
		display();

		new BackgroundTask<>( this );
	}


	/// EXTENSION ///

	/**
	 * {@inheritDoc} */
	@Override
	public void process( final BackgroundTask task, OCDPage... pages ) {
		// Closing stays disabled until done() re-enables it, and the bar stays indeterminate until
		// the first page is written.
		disableCloseButton();
		progressBar.setString( getTitle() );
		progressBar.setIndeterminate( true );

		final OCDDocument document = env.document();
		if( document != null ) {
			final OCDModel model = env.model();

			// The model is registered under the name insight-model.xml on the document before
			// writing starts.
			document.addonHandler.addAddon( "insight-model.xml", model );

			writer = new OCDWriter( document, null )
			{
				@Override
				public boolean process( OCDPage page ) {
					// Each page is tagged by the model inside the writer's per-page step.
					model.tag( page );
					return true;
				}

				@Override
				public void pageWritten( OCDPage page ) {
					// Each page is released from memory as soon as it has been written.
					page.freeFromMemory();

					if( progressBar.isIndeterminate() ) {
						progressBar.setIndeterminate( false );
					}

					// Multiplying before dividing keeps integer precision: page 3 of 12 gives
					// 3*10000/12 = 2500. The product only overflows an int for page numbers above
					// 214748.
					progressBar.setValue( page.number() * MAX_STEP / document.pageHandler.nbOfPages() );
					progressBar.setString( "Processing Page " + page.number() + "/" + page.nbOfPages() );
				}
			};

			writer.write();
		}

		// This final text is also set when there was no document to write.
		progressBar.setString( "OCD File Processed" );
	}

	/**
	 * {@inheritDoc} */
	@Override
	public void done( BackgroundTask task, OCDPage... results ) {
		enableCloseButton();

		// Runs after writing even without a document, so env.document() may be null here.
		final OCDDocument document = env.document();
		if( document != null ) {
			env.gui.setTitleFilename( document.fileName() );
		}
		// The board cache is cleared whether or not a document was present.
		env.board.clearCache();

		close();
	}


	/// GUI ///

	public final void refresh() {
	}


	/// WINDOW METHODS ///

	private void initComponents() {
		cancelButton = new JButton();
		progressBar = new JProgressBar();

		// Closing the window disposes of the dialog rather than hiding it.
		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

		cancelButton.setText( "Cancel" );
		cancelButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent evt ) {
				cancelButtonActionPerformed( evt );
			}
		} );

		GroupLayout layout = new GroupLayout( getContentPane() );
		getContentPane().setLayout( layout );
		// The bar is fixed at 440 wide, while the button prefers 85 and may grow to fill the
		// remaining width.
		layout.setHorizontalGroup(
			layout.createParallelGroup( GroupLayout.Alignment.LEADING )
			      .addGroup( layout.createSequentialGroup()
			                       .addContainerGap()
			                       .addComponent( progressBar, GroupLayout.PREFERRED_SIZE, 440, GroupLayout.PREFERRED_SIZE )
			                       .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
			                       .addComponent( cancelButton, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE )
			                       .addContainerGap() )
		);
		// In a non-resizable parallel group, the button stretches to the row height, which follows
		// the bar's preferred height of 33.
		layout.setVerticalGroup(
			layout.createParallelGroup( GroupLayout.Alignment.LEADING )
			      .addGroup( layout.createSequentialGroup()
			                       .addContainerGap()
			                       .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING, false )
			                                        .addComponent( cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
			                                        .addComponent( progressBar, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE ) )
			                       .addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
		);

		pack();
	}

	final void cancelButtonActionPerformed( ActionEvent evt ) {
		// Before process() has created the writer, pressing Cancel shows no prompt and does
		// nothing.
		if( writer != null && BaseDialog.showConfirmDialog(
			this, null, "Confirm Dialog",
			"Are you sure you want to cancel current process?" ) ) {
			writer.cancel();
		}
	}
}
