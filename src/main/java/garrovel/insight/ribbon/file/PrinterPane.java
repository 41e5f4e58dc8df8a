/*
 * A ribbon pane that prints document pages with JavaFX printing, built around one PrinterJob field
 * that every handler shares. Choosing a printer binds the job to it and loads the paper list,
 * collation, orientation and copy count from the job's settings. The options button copies the
 * pane's values into the job before showing the system dialog. The print button builds a layout
 * from the pane, may scale the pager's page node to fit, prints each chosen page through the
 * pager, then ends the job and starts a new one for the same printer.
 */
package garrovel.insight.ribbon.file;

import javafx.fxml.FXML;
import javafx.print.Collation;
import javafx.print.JobSettings;
import javafx.print.PageLayout;
import javafx.print.PageOrientation;
import javafx.print.PageRange;
import javafx.print.Paper;
import javafx.print.Printer;
import javafx.print.PrinterAttributes;
import javafx.print.PrinterJob;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.transform.Scale;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.controls.FxListCell;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.insight.render.FxPager;
import garrovel.ocd.object.OCDPage;
import garrovel.res.icons.Icon;

public class PrinterPane extends FxEnvironmentPane
{
	/**
	 * Constructor reference that builds the pane from an FxEnvironment, the only constructor
	 * shown.
	 */
	public static FxPaneLoader LOADER = PrinterPane::new;
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	@FXML
	private ListView<Printer> printerList;
	
	@FXML
	private ListView<Paper> paperList;
	
	@FXML
	private CheckBox collationCheck;
	
	@FXML
	private RadioButton portraitRadio;
	
	@FXML
	private RadioButton allRadio;
	
	@FXML
	private RadioButton currentRadio;
	
	@FXML
	private RadioButton customRadio;
	
	@FXML
	private TextField rangeField;
	
	@FXML
	private RadioButton fitRadio;
	
	@FXML
	private RadioButton marginsRadio;
	
	@FXML
	private ComboBox<Integer> numberCombo;
	
	@FXML
	private Button optionsBt;
	
	@FXML
	private Button printBt;
	
	@FXML
	private RadioButton landscapeRadio;
	
	private PrinterJob job;
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	public PrinterPane(FxEnvironment environment)
	{
		super(environment, "Print", "Print Options", Icon.Awesome(Icon.PRINT, 36, Color3.LIGHT_GRAY));
		
		// The current job serves the whole pane; the printer list, the options dialog and the print button
		// all read and change its settings.
		job = PrinterJob.createPrinterJob();
		
		// Item at index i is a copy count of i + 1, so a count maps to index count - 1 (2 copies
		// selects index 1), as the printer listener relies on.
		for(int i = 1; i <= 300; i++)
			numberCombo.getItems().add(i);
		
		numberCombo.getSelectionModel().select(0);
		
		printerList.setCellFactory(l -> new FxListCell<Printer>((c, i) -> {
			c.set(i.getName(), Icon.Get(Icon.PRINT, 16));
		}));
		
		paperList.setCellFactory(l -> new FxListCell<Paper>((c, i) -> {
			c.set(i.getName(), Icon.Get(Icon.FILE_ALT, 16));
		}));
		
		// Reads printer() rather than the listener arguments; the null check skips a cleared
		// selection.
		printerList.getSelectionModel().selectedItemProperty().addListener((selection, old, select) -> {
			Printer printer = printer();
			if(printer != null) {
				job.setPrinter(printer);
				
				PrinterAttributes attributes = printer.getPrinterAttributes();
				JobSettings settings = job.getJobSettings();
				
				PageLayout page = settings.getPageLayout();
				
				// Passes the job's current paper together with the papers the chosen printer
				// supports.
				Fx.Init(paperList, page.getPaper(), attributes.getSupportedPapers().toArray());
				
				collationCheck.setSelected(Collation.COLLATED.equals(settings.getCollation()));
				portraitRadio.setSelected(PageOrientation.PORTRAIT.equals(page.getPageOrientation()));
				
				numberCombo.getSelectionModel().select(settings.getCopies() - 1);
				
				paperList.scrollTo(paper());
			} //end if
		});
		
		printBt.setOnAction((b) -> {
			JobSettings settings = job.getJobSettings();
			
			settings.setCollation(collation());
			settings.setCopies(copies());
			
			PageLayout pl = settings.getPageLayout();
			// Paper and orientation come from the pane, while the margins are kept from the job's
			// existing layout.
			pl = job.getPrinter().createPageLayout(paper(), orientation(), pl.getLeftMargin(), pl.getRightMargin(), pl.getTopMargin(), pl.getBottomMargin());
			
			settings.setPageLayout(pl);
			
			// add some fitting
			
			FxPager pager = environment.ribbon().pager;
			
			double scale = 1;
			
			// Takes the smaller of the two ratios so the whole page fits: printable 500 by 700
			// against a page 1000 by 1200 gives min(0.5, 0.583) = 0.5.
			if(fitRadio.isSelected())
				scale = Math.min(pl.getPrintableWidth() / pager.board.page.getBoundsInParent().getWidth(), pl.getPrintableHeight() / pager.board.page.getBoundsInParent().getHeight());
			
			// The Scale is appended at the end of the transform list, so the last entry can be
			// removed after printing.
			if(scale != 1)
				pager.board.page.getTransforms().add(new Scale(scale, scale));
			
			Log.debug(this, "- printing job: " + job);
			
			OCDPage current = environment.page;
			
			OCDPage[] pages = { current };
			
			// With neither of these selected, only the current page is printed.
			if(allRadio.isSelected())
				pages = environment.ocd.pageHandler.array();
			else if(customRadio.isSelected())
				pages = environment.ocd.pageHandler.ranges(rangeField.getText());
			
			// Every page is drawn into the same node by the pager and then printed from it.
			for(OCDPage page : pages) {
				pager.update(page);
				
				job.printPage(pager.board.page);
			} //end for
			
			job.endJob();
			// An ended job cannot print again, so a fresh job is made for the printer the old one
			// used.
			job = PrinterJob.createPrinterJob(job.getPrinter());
			
			// Removes the Scale added before printing, which is still the last transform.
			if(scale != 1)
				pager.board.page.getTransforms().remove(pager.board.page.getTransforms().size() - 1);
			
			// Puts the page shown before printing back into the pager.
			environment.ribbon().pager.update(current);
		});
		
		optionsBt.setOnAction((b) -> {
			JobSettings settings = job.getJobSettings();
			
			settings.setCollation(collation());
			settings.setCopies(copies());
			settings.setPageRanges(null);
			
			// On confirmation the dialog's printer is selected in the list, which runs the
			// listener and reloads the pane from the job's settings.
			if(job.showPrintDialog(environment.window()))
				printerList.getSelectionModel().select(job.getPrinter());
		});
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	public Printer printer()
	{
		return printerList.getSelectionModel().getSelectedItem();
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	public Paper paper()
	{
		return paperList.getSelectionModel().getSelectedItem();
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	public PageOrientation orientation()
	{
		// Any state other than portrait selected is treated as landscape.
		return portraitRadio.isSelected() ? PageOrientation.PORTRAIT : PageOrientation.LANDSCAPE;
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	public Collation collation()
	{
		return collationCheck.isSelected() ? Collation.COLLATED : Collation.UNCOLLATED;
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	public int copies()
	{
		// The Integer value is unboxed, so the combo must hold a selection.
		return numberCombo.getValue();
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	public PageRange[] ranges()
	{
		return null;
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void refresh()
	{
		// Selecting the default printer runs the selection listener, which binds the job to it.
		printerList.getItems().setAll(Printer.getAllPrinters());
		
		printerList.getSelectionModel().select(Printer.getDefaultPrinter());
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------
}
