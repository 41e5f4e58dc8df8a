/*
 * Shows a fixed-size modal dialog for picking a symbol, with a header combo of block names, a
 * scrolling grid of symbols and a Close button in the footer. The constructor builds all three,
 * shows the first code range, then displays the dialog. The combo's listener maps its selected
 * index straight into codeRanges, and Close records a cancelled state before hiding. Showing the
 * dialog again clears the previous state and selection, which callers read through isConfirmed,
 * getSelectedSymbol and getSelectedName.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.ScrollPaneConstants;

import garrovel.common.graphics.Color3;

public class SymbolDialog extends BaseDialog
{
	protected static final Color3 SELECTED_COLOR = Color3.OFFICE_GREEN.alpha(0.75);
	
	protected static final BasicStroke THICK_STROKE = new BasicStroke(4.0f);

	private static final int BLOCK_SIZE = 51;
   /**
    * Both fonts have size 30, which is BLOCK_SIZE minus 21.
    */
   final static Font ARIAL_FONT = new Font("Arial", Font.PLAIN, BLOCK_SIZE - 21);
   final static Font DIALOG_FONT = new Font("Dialog", Font.PLAIN, BLOCK_SIZE - 21);

	/**
	 * The combo lists these names, and its index selects the entry at the same position in
	 * codeRanges, so the two must stay in the same order.
	 */
	private static final String[] UNICODE_BLOCK_NAMES = { //
			"Basic Latin", //
			"Latin 1", //
			"Latin Extended-A", //
			"Latin Extended-B", //
			"Currency Symbols", //
			"Letterlike Symbols", //
			"Number Symbols", //
			"Arrows", //
			"Mathematical Operators", //
			"Greek", //
			"Mathematics general", //
			"Mathematics superscript", //
			"Mathematics subscript", //
			"Mathematics fractions" //
	};

	public static final int STATE_CANCELLED = 0;
	public static final int STATE_CONFIRMED = 1;
	
	private static final int GRID_COLUMNS = 8;

   /**
    * Package-private, like the fields below, so CloseListener can set it and
    * BlockSelectionListener can read grid and codeRanges.
    */
   int state = STATE_CANCELLED;

	UnicodeRange[] codeRanges;

   SymbolGrid grid;
   int selectedBlock = -1;
   String selectedSymbol = "";
   String selectedName = "";

   public SymbolDialog( Component parent ) {
      this( parent, null );
   }

	public SymbolDialog( Component parent, ImageIcon icon ) {
		super( parent, "Select symbol", icon );

      // The width fits eight 51-wide columns plus 35 of margin, giving 443 by 350.
      Dimension size = new Dimension( GRID_COLUMNS*BLOCK_SIZE + 35, 350 );
      setPreferredSize( size );
      setSize(size);
      setModal(true);
      setResizable(false);

		codeRanges = UnicodeRange.getRanges();

      Panel pan = panel();
      pan.addNorth( createHeader() );
      pan.addCenter( createGrid() );
      pan.addSouth( createFooter() );

      // grid is assigned inside createGrid, so this call must follow the panel setup.
      grid.showRange(
    		  codeRanges[0].getStart(),
    		  codeRanges[0].getEnd(),
    		  codeRanges[0].getTitle() );
      
      pack();
      setLocationRelativeTo(parent);
      setVisible(true);
   }

   public boolean isConfirmed() {
      return state == STATE_CONFIRMED;
   }

   public String getSelectedSymbol() {
      return selectedSymbol;
   }
   
   public String getSelectedName() {
      return selectedName;
   }
   
   @Override
   public void setVisible( boolean flag ) {
      // Only showing resets; hiding keeps the result so the getters still report it afterwards.
      if ( flag ) {
         state = STATE_CANCELLED;
         selectedSymbol = "";
         selectedName = "";
      }
      super.setVisible(flag);
   }
   private PanelWrapper createGrid() {
	   grid = new SymbolGrid(this);
	   PanelWrapper scroller = new PanelWrapper(grid);
      scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      scroller.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      scroller.setAlignmentX( Panel.LEFT_ALIGNMENT );
      return scroller;
   }

   private Panel createHeader() {
      Panel dialogHeader = new Panel();
      dialogHeader.setAlignmentX( Panel.LEFT_ALIGNMENT );
      dialogHeader.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      OptionComboBox combo = new OptionComboBox( UNICODE_BLOCK_NAMES );
      dialogHeader.add(combo);
      combo.addItemListener(new BlockSelectionListener( this, combo ));
      return dialogHeader;
   }

   private Panel createFooter() {
      Panel dialogFooter = new Panel();
      dialogFooter.setAlignmentX( Panel.LEFT_ALIGNMENT );
      dialogFooter.setLayout(new FlowLayout(FlowLayout.CENTER));
      Button2 closeButton = new Button2( "Close" );
      closeButton.addActionListener(new CloseListener( this ));
      dialogFooter.add(closeButton);
      return dialogFooter;
   }


}
