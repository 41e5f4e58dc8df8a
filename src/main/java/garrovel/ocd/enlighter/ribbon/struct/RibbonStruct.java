/*
 * Provides the "Structure" ribbon tab, which tunes text-segmentation thresholds and edits page
 * structure: tagging, reading order, lists, tables and graphics groups. init builds the controls,
 * and their changes flow through updatePropsFromMenu into the DexterProps from canon(). canonize()
 * then re-runs the Canonizer, re-tags the page and repaints. Mouse and key handlers branch on
 * mode: table mode hands input to the GraphicsEditor, and tag mode drags from a source group to a
 * target group to set "next" links or list ends. boardPaint draws all of this over the DataBox
 * area, and the same source, target, ocdPoint, root and nodes state is shared between the mouse
 * handlers and painting.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.geom.Area;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garrovel.common.collection.ItemList;
import garrovel.common.collection.TextBuilder;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Strokes;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.analysis.text.Canonizer;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.model.OCDLabel;
import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.enlighter.model.OCDSample;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.enlighter.ribbon.struct.menu.ItemA3;
import garrovel.ocd.enlighter.ribbon.struct.menu.ModelA3;
import garrovel.ocd.enlighter.ribbon.struct.menu.TagA3;
import garrovel.ocd.enlighter.ribbon.struct.popup.ConvertNonTextToImageA3;
import garrovel.ocd.enlighter.ribbon.struct.popup.ConvertToImageA3;
import garrovel.ocd.enlighter.ribbon.struct.popup.EndSubListA3;
import garrovel.ocd.enlighter.ribbon.struct.popup.RemoveListA3;
import garrovel.ocd.enlighter.ribbon.struct.popup.SetAsListsA3;
import garrovel.ocd.enlighter.ribbon.struct.popup.SetUnsetItemA3;
import garrovel.ocd.enlighter.ribbon.struct.popup.SubListA3;
import garrovel.ocd.enlighter.ribbon.struct.popup.TagTree;
import garrovel.ocd.enlighter.ribbon.struct.table.MergeCellsA3;
import garrovel.ocd.enlighter.ribbon.struct.table.MergeColumnA3;
import garrovel.ocd.enlighter.ribbon.struct.table.MergeRowsA3;
import garrovel.ocd.enlighter.ribbon.struct.table.SplitCellsA3;
import garrovel.ocd.enlighter.ruler.BoxKnobs;
import garrovel.ocd.enlighter.ruler.Knob;
import garrovel.ocd.enlighter.ruler.Ruler;
import garrovel.ocd.enlighter.side.display.DisplayTab;
import garrovel.ocd.enlighter.side.search.SearchTab;
import garrovel.ocd.object.OCDAnnotations;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.ActionHandler;
import unnamed.BaseDialog;
import unnamed.Bounds3;
import unnamed.Button2;
import unnamed.ContextMenu;
import unnamed.FontFile;
import unnamed.IconMenu;
import unnamed.IconToggleButton;
import unnamed.KeyInputState;
import unnamed.LineSegment;
import unnamed.MouseInput;
import unnamed.NumberField;
import unnamed.Outline;
import unnamed.PatientListParser;
import unnamed.TextItems;
import unnamed.VectorPoint;

/**
 * Switches between a tag-editing mode and a table/graphics mode through the tablesT3 toggle, and
 * keeps the segmentation spinners in step with the props of the current page type.
 */
public class RibbonStruct extends RibbonTab {

	public ContextMenu popup;
	/**
	 * Chooses which branch every board mouse handler and boardPaint takes; only the tablesT3
	 * change listener changes it.
	 */
	int mode = MODE_TAG;
	public static final int MODE_TAG = 0;
	public static final int MODE_TABLE = 1;


	GraphicsEditor editor;

	IconToggleButton tablesT3;
	IconToggleButton graphicsT3;
	private NumberField blockS3;
	private NumberField lineS3;
	private NumberField fontsizeS3;
	private NumberField indentS3;
	private TextItems stepCombo;
	TextItems pageCombo;
	private IconToggleButton readingT3;
	/**
	 * Starts true so that spinner and combo events raised while init builds the controls are
	 * ignored by updatePropsFromMenu; init clears it at the end and refresh sets it again around
	 * its own setValue calls.
	 */
	private boolean mute = true;
	/**
	 * Press point of a drag that started on a group, in transformed coordinates; it is kept only
	 * until the drag reaches another group or an area with no group, or until the next move or
	 * release, and it drives the horizontal/vertical split hint.
	 */
	private VectorPoint ocdPoint = null;
	/**
	 * Group pressed in tag mode; boardMouseUp uses it together with target to write a "next" link
	 * or a list end, then clears both.
	 */
	private OCDGroup source = null;
	private OCDGroup target = null;
	
	/**
	 * Rebuilt from the page graphics on every tag-mode paint and iterated in its own order, which
	 * gives the pin numbers and the left neighbour used for list connectors.
	 */
	private RecoMap groups = new RecoMap();
	
	private String insertRef = null;
	/**
	 * Group the user drilled into with a control-click; while set, hit tests fall back to its
	 * children instead of the whole page, and a page update clears it.
	 */
	private OCDGroup root = null;
	
	
	public static FontFile FONT = FontFile.DEFAULT.derive(14.0).bold();
	
	private BoxKnobs databoxKnobs;
	
	/**
	 * Distance the mouse must move away from the press point before the split hint or the drag
	 * line is drawn.
	 */
	public static int FIX = 4;
	/**
	 * Horizontal length of list connector ticks; half of it (6) is used for the start, end and sub
	 * ticks, and the full value offsets the bracket joining consecutive items.
	 */
	private int subDx = 12;

	private PatientListParser sapo = new PatientListParser(null);


	
	/*==================================================================================================================
	 * TAB
	 */
	public RibbonStruct () {
		super("Structure", IconsStruct.class);
	}
	
	@Override
	public void init (OldEnvironment environment) {
		// The base class is set up before the controls so that button, spinner, checker and
		// addZone have the environment and tab available.
		super.init(environment);
		
		mute = true;
		
		// One listener serves the page combo and all four spinners: a page-type change is written
		// to the page and then props are reloaded and applied, while any other source pushes the
		// spinner values into the props.
		ActionHandler menuListener = new ActionHandler() {
			@Override
			public void act (Object opt) {
				if ( opt == pageCombo ) {
					String pageType = pageCombo.selection();
					environment.page().setType(pageType);
					RibbonStruct.this.refresh();
					RibbonStruct.this.canonize();
				}
				else {
					RibbonStruct.this.updatePropsFromMenu();
				}
			}
		};

		
		/*
		 * Model, Tag and Item Zones
		 */
		Button2 modelA3 = button(new ModelA3(this));
		Button2 tagA3 = button(new TagA3(this));
		Button2 itemA3 = button(new ItemA3(this));
		addZone("Document Model", modelA3, tagA3);
		
		environment.model().addListener(
		new OCDModel.Listener() {
			@Override
			public void modelUpdated (OCDModel model) {  }
		});
		
		/*
		 * Blocks
		 */
		pageCombo = new TextItems("");
		pageCombo.addActionListener(menuListener);
		pageCombo.fixSize(80, 50);
		addZone("Page Type", pageCombo);

		int SPINNER_SIZE = 60;
		int ICON_SIZE = 24;
		
		// Each spinner runs from 0.0 to 5.0 in steps of 0.01, starting at 0.0; refresh then
		// overwrites the value with the one stored in the props.
		lineS3 = spinner("", ICO, "horizontal-flip-24.png", 
			"Horizontal block threshold ratio", 
			0.0, 5.0, 0.0, 0.01, 
			menuListener).setSizes(ICON_SIZE, SPINNER_SIZE, ICON_SIZE);

		blockS3 = spinner("", ICO, "vertical-flip-24.png", 
			"Vertical block threshold ratio", 
			0.0, 5.0, 0.0, 0.01, 
			menuListener).setSizes(ICON_SIZE, SPINNER_SIZE, ICON_SIZE);

		fontsizeS3 = spinner("", ICO, "fontsize-24.png", 
			"Fontsize variation threshold ratio", 
			0.0, 5.0, 0.0, 0.01, 
			menuListener).setSizes(ICON_SIZE+10, SPINNER_SIZE, ICON_SIZE);

		indentS3 = spinner("", ICO, "paragraph-24.png", 
			"Paragraph indent threshold ratio", 
			0.0, 5.0, 0.0, 0.01, 
			menuListener).setSizes(ICON_SIZE+10, SPINNER_SIZE, ICON_SIZE);
		
		/* Phase Menu */
		stepCombo = new TextItems(
			"0-Raw Text", 
			"1-Segmented Text", 
			"2-Text Runs", 
			"3-Text Lines", 
			"4-Text Blocks", 
			"5-Retropass", 
			"6-Interline",
			"7-Overlaps"		
		);
		stepCombo.addActionListener(menuListener);
		stepCombo.setMaximumSize(new Dimension(150,30));

		addZone("Text Segmentation", 
		  itemA3, blockS3, lineS3, fontsizeS3, indentS3
		);
		
		
		/*
		 * Features
		 */
		IconToggleButton modelLearningT3 = checker("Model Learning ",
			"Model learning active/inactive", true);
			// The learning flag on the model follows the toggle on every action.
			modelLearningT3.addActionListener(
			new ActionHandler() {
				@Override
				public void act () {
					environment.model().setLearningActive(modelLearningT3.isSelected());
				}});
		
		
		readingT3 = checker("Reading Order ",
			"Reader Order active/inactive", false);
		
		
		/*
		 * Tables and Graphics
		 */
		ActionHandler toolbar = new ActionHandler() {
			@Override
			public void act () {
				paintBoard();
			}};
			
		tablesT3 = checker("Detect Tables", 
			"Show detected tables", false, 
			toolbar);
		// Turning tables on switches to table mode and runs detection at once; turning it off
		// returns to tag mode without clearing what the editor detected.
		tablesT3.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent Event) {
				boolean active = tablesT3.isSelected();
				editor.setDetectTables(active);
				mode = active ? MODE_TABLE : MODE_TAG;
				if ( active ) detectObjects();
			}
		});
		
		
		graphicsT3 = checker("Detect Graphics", 
			"Show detected graphics and images", false, 
			toolbar);
		graphicsT3.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent Event) {
				editor.setDetectGraphics(graphicsT3.isSelected());
			}
		});
		
		addZone("Features On/Off", modelLearningT3, readingT3, tablesT3, graphicsT3);

		
		// The step combo is added to the ribbon only when OldEnvironment.IS_ZOUBI is set, but it
		// is wired to menuListener either way.
		if ( OldEnvironment.IS_ZOUBI ) addZone("Debug", stepCombo);		
		

		// The knobs begin with empty bounds; updateMenuFromPage later sets them to the page's
		// DataBox annotation.
		databoxKnobs = new BoxKnobs(this, new Bounds3());
		
		editor = new GraphicsEditor(environment);
		editor.setMinimalAmountOfCells( 2 );
	
		mute = false;

	}

	/**
	 * Looks up the segmentation props for the current page type (empty string when the page has
	 * none); every read and write of spinner values goes through this object.
	 */
	public DexterProps canon () {
		return env.model().needCanon(env.page().type(""), null);
	}

	private void createOptions () {
		
	}


	/**
	 * The interactor and editor are reset before detection so that stale selections do not mix
	 * with the new tables and graphics, and the board is repainted to show the result.
	 */
	final void detectObjects () {
		interactor.reset();
		editor.reset();
		editor.detectTables();
		editor.detectGraphics();
		env.board.repaint();
	}

	
	
	/**
	 * Offers to create a graphics group around the rubber-band rectangle, or when that rectangle
	 * is absent or at most 2 units in area, around the identified graphics or else the identified
	 * table; the menu is shown even when no bounds are found.
	 */
	public boolean popupCreateGraphics (MouseInput input) {
		popup = new ContextMenu();

		Bounds3 bounds = 
			(interactor == null || interactor.bounds().area() <= 2) ?
				editor.identifiedGraphicsExists() ? editor.identifiedGraphics() : 
				editor.identifiedTableExists() ? editor.identifiedTable() : null :
					 interactor.bounds();

		// The chosen bounds are grown by 2 units on each side; for example x 10, width 20 becomes
		// x 8, width 24.
		if ( null != bounds ) {
			bounds.x -= 2.0F;
			bounds.y -= 2.0F;
			bounds.width  += 4.0F;
			bounds.height += 4.0F;
			popup.addItems(
				null,
				new GraphicsGroupA3(this, bounds));
		}
		// The result tells the caller whether a menu is on screen, which the mouse handlers use to
		// avoid reacting under an open popup.
		return popup.popupAt(input).isVisible();
	}

	
	public boolean popupDeleteGraphics (MouseInput input, OCDGroup<OCDPaintable> group) {
		popup = new ContextMenu();
		popup.addItems(
			new RemoveGroupA3(this, group));
		return popup.popupAt(input).isVisible();
	}
	
	
	/**
	 * A single selected cell can only be split, horizontally or vertically.
	 */
	public boolean popupOneCell (MouseInput input) {
		popup = new ContextMenu();
		popup.add(new SplitCellsA3(this, editor, SplitCellsA3.CELL_HORIZONTAL));
		popup.addItems(
			new SplitCellsA3(this, editor, SplitCellsA3.CELL_VERTICAL), null);
		return popup.popupAt(input).isVisible();
	}

	
	/**
	 * Merging is always offered; row and column merges are added only for multi-row or
	 * multi-column selections, and row or column splits only when exactly one row or column is
	 * selected.
	 */
	public boolean popupMultipleCell (MouseInput input) {
		popup = new ContextMenu();
		MergeCellsA3 mergeCells = new MergeCellsA3(this, editor);
		popup.add(mergeCells);
		if ( editor.areMultipleRowSelected() ) {
			popup.add(new MergeRowsA3(this, editor));
		}
		if ( editor.areMultipleColumnSelected() ) {
			popup.add(new MergeColumnA3(this, editor));
		}
		if ( editor.isOneRowSelected() ) {
			popup.add(new SplitCellsA3(this, editor, SplitCellsA3.ROW));
		}
		if ( editor.isOneColumnSelected() ) {
			popup.add(new SplitCellsA3(this, editor, SplitCellsA3.COLUMN));
		}
		return popup.popupAt(input).isVisible();
	}

	
	/*==================================================================================================================
 * TAB EVENT 
 */
	
	@Override
	public void saving (OCDPage page) {
		// Applies the current props to the page just before it is saved, so the stored structure
		// matches the thresholds shown in the ribbon.
		Canonizer.Process(page, canon());
	}
	
	
	
	@Override
	public void select () {
		// Selecting the tab installs the display and search side tabs, then reloads the menu from
		// the page, applies the props and refreshes; unselect removes those side tabs again.
		super.select();

		// setup side panel
		env.gui.sidePanel.addTabs(
				new DisplayTab(env),
				new SearchTab(env));
		env.gui.sidePanel.onscreen();

		// Tab Stuff
		updateMenuFromPage();
		canonize();
		refresh();
	}
	
	@Override
	public void unselect () {
		super.unselect();

		// reset side panel
		env.gui.sidePanel.offscreen().clear();
	}


	/*==================================================================================================================
 * DATABOX + RULER MENU EVENTS
 */
	@Override
	public ItemList<Knob> knobs (Ruler ruler) {
		// Ruler knobs and ruler events are handed to databoxKnobs, so dragging them reshapes the
		// DataBox.
		return databoxKnobs.knobs(ruler);
	}

	@Override
	public void rulerAction (Ruler ruler, Knob knob) {
		databoxKnobs.rulerAction(ruler, knob);
	}

	@Override
	public void rulerPainted (Ruler ruler, Canvas canvas) {
		databoxKnobs.rulerPainted(ruler, canvas);
	}


	/**
	 * Synchronized like the board handlers, so segmentation, tagging and painting do not
	 * interleave; nothing happens while no page is loaded.
	 */
	public synchronized void canonize () {
		OCDPage page = env.page();
		if ( page != null ) {

			Canonizer.Process(page, canon());
			env.model().tag(page);  
			env.board.repaint();
		}
	}

	/**
	 * Makes sure the page has a "DataBox" annotation, creating one from the environment viewbox
	 * when missing, so dataBounds and boardPaint can always look it up; then it syncs the knobs,
	 * rulers and page-type combo.
	 */
	public void updateMenuFromPage () {

		OCDPage page = env.page();
		if ( page == null ) return;

		OCDAnnotations annotations = page.annots();
		String id = "DataBox";
		if ( annotations.hasnt(id) ) annotations.addViewboxAnnot(env.viewbox(), id);
		Bounds3 bounds = annotations.get(id).bounds();
		this.databoxKnobs.update(bounds);
		env.gui.refreshRulers();


		String pageType = page.type("");
		pageCombo.setSelectedItem(pageType);
		this.canon();

		this.refresh();

	}



	/*==================================================================================================================
 * MENU EVENT  
 */
	public void updatePropsFromMenu () {
		// Values are written straight into the shared props object from canon(), so the change
		// affects every page of the same type, and canonize applies it at once.
		if ( mute == false ) {
			DexterProps props = canon();
			props.sameFontsize = (float) fontsizeS3.getValue();
			props.mergeLine = (float) lineS3.getValue();
			props.mergeBlock = (float) blockS3.getValue();
			props.splitIndent = (float) indentS3.getValue();
			this.canonize();
		}
	}

	@Override
	public void refresh () {
		// mute brackets the setValue calls so the spinner events they raise do not reach
		// updatePropsFromMenu().
		mute = true;
		DexterProps props = canon();
		lineS3.setValue(props.mergeLine);
		blockS3.setValue(props.mergeBlock);
		fontsizeS3.setValue(props.sameFontsize);
		indentS3.setValue(props.splitIndent);
		mute = false;
		super.refresh();
	}



	/*==================================================================================================================
 * BOARD PAINT 
 */
	
	@Override
	public synchronized void renderBoard () {
		// Reloads the spinners before rendering and runs canonize afterwards, so the rendered
		// board and the stored structure reflect the latest props.
		refresh();
		super.renderBoard();
		canonize();
	}

	

	/*==================================================================================================================
 * POPUPMENUS
 */
	
	public boolean popup (MouseInput input) {
		// Only the platform popup trigger opens a menu; returning false tells boardMouseUp it may
		// canonize.
		if ( input.isPopupTrigger() == false ) return false;
		
		popup = new ContextMenu();
		
		// Actions are chosen by what is selected: tagging and list actions for hit nodes, graphics
		// and image conversions for a rubber-band selection, or for the bounds of a single node;
		// group removal is added whenever the selection is a group.
		if ( nodes.isPopulated() ) {
			TagTree tagTree = new TagTree().populate(env.model().tags.values(), ",");
			IconMenu tagMenu = new IconMenu("Select Tag", TagTree.ROOT_ICON);
			tagTree.populateMenu(this, tagMenu);
			popup.add(tagMenu);
			
			popup.addItems(
				new TagCreateA3(this, false));
			
			popup.addItems("-",
				new SetAsListsA3(this, false),
				new SetAsListsA3(this, true),
				new RemoveListA3(this),
				new SetUnsetItemA3(this),
				new SubListA3(this),
				new EndSubListA3(this)
			);
		}
		else if ( interactor.isActive()  ) {
			popup.addItems("-", 
				new GraphicsGroupA3(this, null),
				new ConvertToImageA3(this, interactor.bounds()),
				new ConvertNonTextToImageA3(this, interactor.bounds()));
		}
		else if ( nodes.isSizeOne() ) {
			popup.addItems( 
				new GraphicsGroupA3(this, nodes.first().bounds()),
				new ConvertToImageA3(this, nodes.first().bounds()));
		}
		
		if ( nodes.isGroup() ) {
			popup.addItems(
				new RemoveGroupA3(this, nodes.group()));
		}
		
		return popup.popupAt(input).isVisible();
	}
	
	/*==================================================================================================================
	 * KEY EVENTS 
	 */
	
	@Override
	public synchronized void boardKeyDown (KeyInputState inputState, Board board) {
		super.boardKeyDown(inputState, board);
		if ( inputState.isControlDown() ) {
			switch ( inputState.getKeyCode() ) {
				case KeyEvent.VK_A  : new SubListA3(this).act(); break;
				case KeyEvent.VK_E  : new SetUnsetItemA3(this).act(); break;
				case KeyEvent.VK_Y  : new EndSubListA3(this).act(); break;

				case KeyEvent.VK_G  :
					new GraphicsGroupA3(this, nodes.isSizeOne() ? nodes.first().bounds() : null).act();
					break;
				case KeyEvent.VK_D  : {
					// Rasterizes the selected group, or first creates a graphics group from the
					// single selected node (or with no bounds) and rasterizes the group that
					// action produced, if any.
					OCDGroup group = null;
					if ( nodes.isGroup() ) {
						group = nodes.group();
					}
					else {
						GraphicsGroupA3 graphGroup = new GraphicsGroupA3(
								this, nodes.isSizeOne() ? nodes.first().bounds() : null);
						graphGroup.act();
						group = graphGroup.group;
					}
					if ( group != null ) {
						group.rasterize(3.0F, 2.0F, true, null);
						interactor.reset();
						env.board.render();					
					}
					break;
				}
				
				case KeyEvent.VK_I  : 
					if ( interactor != null && interactor.isActive() ) {
						new ConvertToImageA3(this, interactor.bounds()).syncAct();
					}
					break;
				
				case KeyEvent.VK_N  : {
					if ( interactor != null && interactor.isActive() ) {
						new ConvertNonTextToImageA3(this, interactor.bounds()).syncAct();
					}
					break;
				}

				case KeyEvent.VK_R  : {
					if ( nodes.isGroup() ) {
						OCDGroup group = nodes.group();
						String name = BaseDialog.showStringDialog(
									env.board,
									null,
									"Rename Group",
									"Enter group name: ",
									group.name());
						if ( name != null ) group.setName(name);
					}
					break;
				}
			}
		}
		else {
			// delete...
			switch( inputState.getKeyCode() ) {
			case KeyEvent.VK_DELETE :
				
			}
		}
	}

	/*==================================================================================================================
	 * EDITABLE BOARD 
	 */

	@Override
	public synchronized void boardMouseDown (MouseInput input, Board board) {
		// In table mode, a press inside the rubber-band rectangle only clears the cell selection
		// and returns without repainting, so that rectangle stays available for the graphics popup
		// on release.
		if ( mode == MODE_TABLE ) {
			if ( interactor.isActive() && board.toView(interactor.bounds()).contains(input) ) {
				editor.resetSelection();
				return;
			} 
			else {
				if ( input.isPrimaryButton() ) editor.mouseDown(input, board);
				// When the editor claims the press and no rubber band is active, the interactor is
				// reset so no selection rectangle starts; otherwise the base class starts its
				// normal selection.
				if ( editor.consumesInteraction() && interactor.isInactive() ) {
					interactor.reset();
				}
				else {
					super.boardMouseDown(input, board);
				}
			}
		}
		else {
			super.boardMouseDown(input, board);
			updateNodes(input.getPoint());
			
			// A primary press on a group makes it the drag source; ocdPoint keeps the first press
			// point and is not overwritten while already set.
			if ( input.isPrimaryButton() && nodes.isPopulated() ) {
				if ( nodes.isGroup() ) {
					if ( ocdPoint == null ) ocdPoint = input.getTransformedPoint();
					source = nodes.group();
					target = null;
				}
			}

			popup(input);
		}
		board.repaint();
	}


	@Override
	public synchronized void boardMouseUp (MouseInput input, Board board) {
		if ( mode == MODE_TABLE ) {
			// Release handling goes in priority order: an active split, an identified table,
			// identified graphics, a table being edited, then a graphics group being edited; only
			// the first matching case runs.
			if ( tablesT3.isSelected() && editor.isSplitModeEnabled() ) {
				editor.mouseUp(input, board);
				return;
			} 
			else if ( tablesT3.isSelected() && editor.identifiedTableExists() ) {
				// A plain primary click (no rubber band larger than 2 units and no open popup)
				// accepts the detected table and re-detects; any other release opens the
				// create-graphics popup.
				if ( input.isPrimaryButton() && (interactor == null || interactor.bounds().area() < 2) && isPopupHidden() ) {
					editor.saveTable();
					detectObjects();
				}
				else {
					popupCreateGraphics(input);
				}
			}
			else if ( graphicsT3.isVisible() && editor.identifiedGraphicsExists() ) {
				if ( input.isPrimaryButton() && (interactor == null || interactor.bounds().area() < 2) && isPopupHidden() ) {
					editor.saveGraphicsGroup();
					detectObjects();
				}
				else {
					popupCreateGraphics(input);
				}
			}
			else if ( editor.getCurrentTable() != null ) {
				if ( input.isPrimaryButton() && isPopupHidden() ) {
					editor.mouseUp(input, board);
				}
				else {
					if ( editor.getSelection().size() > 1 ) {
						popupMultipleCell(input);
					}
					else {
						popupOneCell(input);
					}
				}
			}
			else if ( editor.getCurrentGraphicsGroup() != null ) {
				popupDeleteGraphics(input, editor.getCurrentGraphicsGroup());
			}

			// When the editor did not claim the interaction, the base release runs and a release
			// inside the rubber-band rectangle offers to turn it into a graphics group.
			if ( editor.consumesInteraction() == false ) {
				super.boardMouseUp(input, board);
				if ( board.toView(interactor.bounds()).contains(input) ) {
					popupCreateGraphics(input);
				}
			}
		}
		else {
			super.boardMouseUp(input, board);

			// Reading-order mode: drags edit "next" links instead of list ends, and pins and
			// arrows are painted instead of list lines.
			boolean popup = readingT3.isSelected();

			if ( source != null ) {
				// A release with no target and no press point means the drag ended outside any
				// group: reading mode clears the source's "next", list mode toggles its list end;
				// a release still on the source changes nothing.
				if ( target == null ) {
					if ( ocdPoint == null ) {
						if ( popup ) source.clear("next"); else source.toggle("list","end");
					}
				}
				else {
					// Dropping on another group links the source to the target's id; in list mode
					// the source also stops ending its list so the two stay in one list.
					source.set("next", target.needID());
					if ( !popup ) source.remove("list","end");
					
				}
				
				source = null;
				target = null;
			} 
			else if ( insertRef != null ) {
			} 
			if ( ocdPoint != null ) {
				ocdPoint = null;
			}
			// Canonize only when no popup opened, so the structure is rebuilt after an edit but
			// not under an open menu.
			if ( popup(input) == false ) {
				canonize();
			}

		}
	}


	@Override
	public synchronized void boardMouseDrag (MouseInput input, Board board) {
		if ( mode == MODE_TABLE ) {
			editor.mouseDragged(input, board);
			// The base drag, which grows the rubber band, still runs when the editor does not
			// claim the drag or when a table was identified.
			if ( editor.consumesInteraction() == false || editor.identifiedTableExists() ) {
				super.boardMouseDrag(input, board);
			}
		}
		else {
			super.boardMouseDrag(input, board);

			if ( source != null ) {
				// While dragging from a source group, hovering another group makes it the target
				// and drops the split hint; hovering anything else clears both.
				interactor.reset();
				updateNodes(input.getPoint());
				if ( nodes.isGroup() ) {
					if ( source != nodes.group() ) {
						ocdPoint = null;
						target = nodes.group();
					}
				}
				else {
					ocdPoint = null;
					target = null;
				}
			}
			else if (interactor.isActive()) {
				nodes.clear();
				Bounds3 selection = interactor.bounds();
				OCDPageContent content = null;

				for ( OCDPaintable paintable : board.page.content() ) {
					Bounds3 paintableBounds;
					// A paintable is selected when more than half of its own area lies in the
					// rubber band; for example with area 100 and an overlap of 60 the ratio 0.6
					// selects it, with 40 it does not.
					if ( (paintableBounds = paintable.bounds()).intersection(selection).area() / paintableBounds.area() > 0.5 ) {
						nodes.add(paintable);
					}
					
				}

				// Text blocks get the same 0.5 overlap test but are skipped if already added, so
				// none is listed twice.
				for ( OCDTextBlock block : board.page.content().blocks() ) {
					Bounds3 bounds;
					if ( nodes.hasnt(block) && 
						(bounds = block.bounds()).intersection(selection).area() / bounds.area() > 0.5 ) {
						nodes.add(block);
					}
				}
				
			}
		}
		board.repaint();
	}


	@Override
	public synchronized void boardMouseClick (MouseInput input, Board board) { 
		OCDModel model = env.model();
		super.boardMouseClick(input, board);
		updateNodes(input.getPoint());
		// A control-click labels the hit nodes in the model; if exactly one non-text group is hit
		// it becomes root for drilling in, otherwise root is cleared. A plain click records the
		// hit text block as a model sample.
		if ( input.isControlDown() ) {
			for ( OCDNode node : nodes ) {
				if ( OCD.isParagraph(node) ) {
					OCDTextBlock block = (OCDTextBlock)node;
					if ( model.needClass(block.label()) ) {
						refresh();
					}
				}
			}
			if ( nodes.isSizeOne() && nodes.isGroup() && nodes.isTextBlock() == false ) {
				root = nodes.group();
			}
			else {
				root = null;
			}
			model.modelizeBlocks(env.page(), nodes);
		} else {
			OCDTextBlock node = nodes.textBlock();
			if ( node != null ) {
				model.samplize(node);
			}
		}
		board.repaint();
	}


	@Override
	public synchronized void boardMouseMove (MouseInput input, Board board) { 
		super.boardMouseMove(input, board);

		if ( mode == MODE_TABLE ) {
			// A rubber band larger than 2 units under the mouse clears the cell selection and
			// skips editor hovering, and the editor only hovers while no popup is open.
			if ( interactor.bounds().area() > 2 && board.toView(interactor.bounds()).contains(input) ) {
				editor.resetSelection();
				board.repaint();
				return;
			}
			
			if ( popup == null || popup.isVisible() == false ) { 
				editor.mouseMove(input, board);
			}
		}
		else {
			updateNodes(input.xy());
		}
		// Any plain move discards a leftover press point, so the split hint only appears during a
		// drag that starts with a fresh press.
		ocdPoint = null;
		env.gui.statusPanel.setText(" (" + input.getRoundedX() + "," + input.getRoundedY() + ") ");
		board.repaint();
	}


	public void updateNodes (VectorPoint point) {
		OCDPage page = env.page();
		// Hit testing stops while a popup is visible so the selection the menu acts on does not
		// change; it also needs an inactive interactor and a point inside the DataBox.
		if ( page == null || (popup != null && popup.isVisible()) )  return;
		
		// Text blocks win over other nodes; without a block, the node is looked up in root when
		// drilled in, else on the whole page.
		if ( interactor.isInactive() && dataBounds().contains(point) ) {
			OCDTextBlock block = page.blockAt(point);
			if ( block == null ) {
				nodes.set(
					(root == null) ? page.nodeAt(point) : root.paintAt(point));
			}
			else {
				nodes.set(block);
			}
		}
	}

	/**
	 * View-space bounds of the DataBox annotation, which updateMenuFromPage creates when missing.
	 */
	public Bounds3 dataBounds () {
		return env.page().viewBounds("DataBox");
	}

	@Override
	public void boardPageDispose (Board board) {
		super.boardPageDispose(board);
		editor.reset();
		interactor.reset();
	}
	
	@Override
	public void boardPageUpdated (Board board) {
		// A new page invalidates detected objects, the rubber band and the drill-in root, so all
		// are rebuilt or cleared before the menu and props are reloaded and applied.
		super.boardPageUpdated(board);
		if ( mode == MODE_TABLE ) {
			detectObjects();	
		}
		interactor.reset();

		updateMenuFromPage();
		root = null;
		canonize(); 
		refresh();
	}

	@Override
	public synchronized void boardPaint (Canvas canvas, Board board) {

		OCDModel model = env.model();
		OCDPage page;
		// Nothing beyond the base board is drawn unless the board painted and a page is loaded.
		if ( board.paintBoard(canvas) && (page = env.page()) != null ) {

			sapo.paint(canvas, board);
			
			MouseInput mouse = board.mouse;
			
			OCDPageContent content = page.content(); 
			OCDAnnotations annotations = page.annots();

			Color3 color = env.ocdViewProps().selectColor;

			if (mode == MODE_TABLE) {
				editor.boardPaint(canvas, board);
			} 
			else {
				boolean popup = readingT3.isSelected();

				// The drilled-in root is framed and captioned with its tag, plus its group type in
				// brackets.
				if (this.root != null) {
					RibbonTab.paintBounds(canvas, this.root.viewBounds(), null, color, color,
							this.root.tag + (this.root.isGroup() ? "[" + this.root.asGroup().type() + "]" : ""));
				}

				groups.update(content.graphics());

				/*
				 * STEP: Paint
				 */
				// paint cluster
				Bounds3 dataBounds = board.toView(annotations.bounds("DataBox", page.bounds()));
				for (OCDGroup block : page.content().groups("content", "pgroup")) {
					canvas.drawShape(block.viewBounds(), null, color.alpha(0.5), Strokes.OUTLINE);
				}
				for (OCDGroup block : content.groups("table")) {
					for (OCDTableCell cell : (OCDTable)block) {
						canvas.drawShape(board.toView(cell.realBounds()), null, color.alpha(0.5), Strokes.GRID);
					}
				}

				// Paragraphs are filled with their label colour only when more than half of them
				// lies in the DataBox and they are not inside a "content" group.
				for ( OCDTextBlock block : content.paragraphs(-1) ) {
					if ( !block.hasParentGroup("content") && 
							dataBounds.overlap(block.viewBounds()) > 0.5 ) {
						paintLabel(canvas, board, block);
					}
				}

				// paint textblocks
				for ( OCDNode node : nodes ) {
					highlightBounds(canvas, node);
					if ( dataBounds.overlap(node.viewBounds()) > 0.5 ) {
						if ( OCD.isTextBlock(node) ) {
							OCDTextBlock block = (OCDTextBlock)node;
							Bounds3 blockBounds = block.viewBounds();

							OCDLabel label = env.model().classify(block);
							String labelx;
							// When the model gives no defined label, the caption falls back to the
							// block's class name followed by "?", or to an empty string when it
							// has no class.
							if ( label == null || label.isUndefined() ) {
								labelx = block.has("class") ? block.classname() + "?" : "";
								paintText(canvas, blockBounds.cx(), blockBounds.cy(), FONT, Color3.ANTHRACITE, labelx);
							}
							else {
								labelx = label.name();
							}
							paintText(canvas, blockBounds.cx(), blockBounds.cy(), FONT, Color3.ANTHRACITE, labelx); 
						}
					}
				}

				// paint GROUPS
				canvas.useColor(color.alpha(0.5));

				RecoMap.RecoGroup left = null;
				int idx = 1;

				// Only groups whose box lies in the DataBox are painted and numbered, and each one
				// becomes left for the next, so numbering and connectors follow the order of
				// groups.values().
				for ( RecoMap.RecoGroup group : groups.values() ) {
					if ( dataBounds.contains(group.box) ) {
						if ( popup ) {
							canvas.fillShape(group.pin, (group.hasJam() ? Color3.RED : color).alpha(0.6));
							canvas.drawCenteredText("" + idx++, group.pin.coordX(), group.pin.coordY(), FONT, Color3.WHITE);
						} else {
							LineSegment itemLine = group.itemLine();
							VectorPoint A = itemLine.A();
							VectorPoint B = itemLine.B();
							if ( group.node.hasWithout("item", "none") ) {
								canvas.drawShape(itemLine, 2.0);

								// List markers sit at the ends of the item line: "sub" adds a tick
								// right of the start, "end" a tick left of the end, and "end-sub"
								// a tick right of the end.
								if ( group.node.has("list", "sub") ) {
									canvas.drawShape(new LineSegment(A.translate(-1, -1), A.translate(subDx / 2, -1)), 2.0);
								}
								if ( group.node.has("list", "end") ) {
									canvas.drawShape(new LineSegment(B.translate(-subDx / 2, 0), B), 2.0);
								}
								if ( group.node.has("list", "end-sub") ) {
									canvas.drawShape(new LineSegment(B.translate(-1, 1), B.translate(subDx / 2, 1)), 2.0);
								}
							}

							if ( group.node.hasWithout("item", "none") ) {
								// An item starting a list (no previous group, or a previous one
								// that ends its list or is not an item) gets a short lead-in tick;
								// otherwise a bracket joins the previous item's end to this start.
								if ( left == null || left.node.has("list", "end") || left.node.hasnt("item") || left.node.has("item", "none") ) {
									canvas.drawShape(new LineSegment(A.translate(-subDx / 2, 0), A), 2.0);
								} 
								else {
									VectorPoint prevEnd = left.itemLine().B();
									// The bracket bends at a point subDx left of the leftmost of
									// the two ends and halfway between them; for ends (100,50) and
									// (110,80) it is (88,65).
									VectorPoint jam = new VectorPoint(Math.min(prevEnd.x, A.x) - subDx, (prevEnd.y + A.y) / 2f);
									Outline subLine = new Outline(prevEnd);
									subLine.addPoints(jam, A);
									canvas.drawShape(subLine, 2.0);
								}
							} 
						}
						left = group;
					}
				}

				for (RecoMap.RecoGroup group : groups.values()) {
					RecoMap.RecoGroup target = group.next();
					if (dataBounds.contains(group.box) && popup && target != null) {
						boolean jam = group.hasJam() ;
						Color3 color2 = (jam ? Color3.RED : color).alpha(0.6);
						LineSegment gline = group.pin.pairWith(target.pin);
						if ( jam ) canvas.drawShape(gline, color2, Strokes.OUTLINE);
						// Arrows run from each pin to its next pin, shortened by the pin radius so
						// they meet the pin edges; groups with a jam are drawn in red with an
						// outline.
						canvas.fillShape(gline.shrink((double) groups.pinRadius).arrow(12.0, 8.0, 1.0, true), color2);
					}
				}
			
				/*
				 * STEP Paint drag feedback
				 */
				int fontsize = FONT.getSize();
				// Integer arithmetic: with a 14-point font this is 28/3 = 9, widened to 9.0.
				double lineHeight = 2 * fontsize / 3;

				if ( source != null ) {
					Bounds3 sourceBounds = source.viewBounds();
					VectorPoint A = null;
					/*
					 * H/V split hint
					 */
					if ( ocdPoint != null ) {
						A = board.toView(ocdPoint);
						LineSegment left2Mouse = A.pairWith(mouse.xy());
						if ( left2Mouse.length() > FIX ) {
							double dx = left2Mouse.deltaX();
							double dy = left2Mouse.deltaY();
							canvas.useColor(color.alpha(0.8));
							canvas.useLineWidth(2.0);

							// Mostly horizontal motion past half the source width shows a
							// horizontal split line at the mouse height; mostly vertical motion
							// past half the height shows a vertical one; otherwise a plain line to
							// the mouse is drawn.
							if ( dx > dy && dx > sourceBounds.width / 2 ) {
								canvas.drawShape(new LineSegment(sourceBounds.x, mouse.posY, sourceBounds.maxX(), mouse.posY));
								paintText(canvas, mouse.posX, mouse.posY - lineHeight, FONT, color, "horizontal split");
							} 
							else if ( dy > dx && dy > sourceBounds.height / 2 ) {
								canvas.drawShape(new LineSegment(mouse.posX, sourceBounds.y, mouse.posX, sourceBounds.maxY()));
								paintText(canvas, mouse.posX, mouse.posY - lineHeight, FONT, color, "vertical split");
							} 
							else {
								canvas.drawShape(A.pairWith(mouse.xy()));
							}
						}
					}

					// The link arrow appears once a target exists or the mouse has left the
					// source, running from the source edge point nearest the mouse toward the
					// target edge, kept at the mouse x.
					if ( target != null || sourceBounds.contains(mouse.xy()) == false ) {
					
						/*
						 * display line and pin
						 */
						Bounds3 targetBounds = (target == null) ? 
							new Bounds3(mouse.posX, mouse.posY, 1.0, 1.0) : target.viewBounds();
						canvas.useColor(color.alpha(0.8));
						canvas.useLineWidth(2.0);

						canvas.drawShape(sourceBounds);

						VectorPoint B = mouse.xy();
						VectorPoint C = sourceBounds.closestPoint(B);
						if ( target != null ) {
							canvas.drawShape(targetBounds);
							B = targetBounds.closestPoint(C);
							B.setX(mouse.posX);
						}

						canvas.drawShape(C.pairWith(B));
						canvas.fillShape(C.pairWith(B).arrow(12.0, 8.0, 1.0, false));
					}
				}
			}
			// paint REMAINING AREA ...
			Area left = new Area(page.viewBox());
			Bounds3 dataBox = page.annots().get("DataBox").bounds();
			left.subtract(new Area(dataBox));
			Bounds3 viewDataBox = board.toView(dataBox);
			canvas.fillShape(board.toView(left), Color3.GRAY.alpha(0.9));
			canvas.drawText("DataBox", viewDataBox.x, viewDataBox.y - 4.0F, canvas.font(14.0F).bold(), Color3.WHITE);

			/*
			 * Paint selection interactor rectrangle
			 */
			interactor.boardPaint(canvas, board, color.alpha(0.1));

			/*
			 * Paint Paragraph Options
			 */
			if ( nodes.isPopulated() ) {
				// The debug panel describes only the first selected node: link and list attributes
				// for a group, then label, font and sample features for a paragraph.
				OCDNode node = nodes.first();
				
				// paint basic ocd properties
				OCDGroup group = OCD.isGroup(node) ? (OCDGroup)node : null;
				OCDTextBlock block = OCD.isParagraph(node) ? (OCDTextBlock)node : null;

				TextBuilder text = new TextBuilder();

				if ( group != null ) {

					if ( block != null ) {
						text.entry("ref", block.id());
						text.entry("id", block.id());
					}

					if ( group.has("next") ) {
						text.entry("next", group.get("next"));
					}

					if ( group.has("item") ) {
						text.entry("item", group.get("item"));
					}

					if ( group.has("list") ) {
						text.entry("list", group.get("list"));
					}
				}

				if ( block != null ) {
					OCDSample sample = model.samplize(block);
					text.entry("label", block.hasLabel() ? block.label() : "null");

					text.entry("fontname", sample.fontname);
					text.objectEntry("fontsize", sample.fontsize);
					text.newLine();
					for ( String feat : OCDSample.FEATS ) {
						text.write(feat, " ");
					}
					text.newLine();
					text.newLine().newLine().write(block.glyphString(false)).newLine();
					text.newLine().write(block);
				}

				env.gui.debug(text.toString());
			}
		
		}
	}

	/**
	 * Fills the block with its label colour at 40% opacity; blocks that are model samples also get
	 * a bar 2 units right of their right edge, drawn wide in white and then narrow in black so it
	 * stands out on any background.
	 */
	protected void paintLabel (Canvas canvas, Board board, OCDTextBlock blockAt) {

		OCDModel model = env.model();
		OCDLabel label = model.classify(blockAt);
		Color3 color = model.color(label);
		
		Bounds3 vb = blockAt.viewBounds();
		
		canvas.fillShape(vb, color.alpha(0.4));
		
		if ( model.samples.has(blockAt) ) {
			LineSegment l = vb.lineRight().translate(2.0, 0.0);
			canvas.useStroke(Strokes.WIDE);
			canvas.outlineShape(l, Color3.WHITE.alpha(0.8));
			canvas.useStroke(Strokes.NARROW);
			canvas.drawShape(l, Color3.BLACK.alpha(0.6));
		}

	}
	
	/**
	 * True when no popup was ever created or the last one is closed.
	 */
	private boolean isPopupHidden () {
		return popup == null || popup.isVisible() == false;
	}

	
}
