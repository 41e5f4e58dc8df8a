/*
 * Builds a monthly planning PDF from the model's calendar table, with one page per month of its
 * date range. The constructor writes each page, then the font subsets, styles and document, to an
 * intermediate file, distills that file and deletes it. Drawing goes through addPath and
 * addTextBlock, which read the shared style fields, so callers set the ones they need just before
 * each draw. Positions are in millimetres until shapes are built.
 */
package unnamed;

import java.awt.BasicStroke;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashSet;

import garrovel.common.graphics.Color3;
import garrovel.common.graphics.ReverseMetric;
import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDImageEntry;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.font.SVGFont;

public class PlanningPdfBuilder {

	private static final int                   DPI                       = 72;
	
	private static final Color3                COLOR_DEFAULT             = Color3.LIGHT_BLUE;
	private static final Color3                COLOR_VACATION            = COLOR_DEFAULT;
	private static final Color3                COLOR_HALF_VACATION       = COLOR_DEFAULT;
	private static final Color3                COLOR_FERIE_M             = COLOR_DEFAULT;
	private static final Color3                COLOR_FERIE_P             = COLOR_DEFAULT;
	private static final Color3                COLOR_FUNERAL             = COLOR_DEFAULT;
	private static final Color3                COLOR_WEDDING             = COLOR_DEFAULT;
	private static final Color3                COLOR_MOVING              = COLOR_DEFAULT;
	private static final Color3                COLOR_MATERNITY           = COLOR_DEFAULT;
	private static final Color3                COLOR_PATERNITY           = COLOR_DEFAULT;
	private static final Color3                COLOR_MILITARY            = Color3.ANTHRACITE;
	private static final Color3                COLOR_CIVIL_PROTECTION    = Color3.ANTHRACITE;
	private static final Color3                COLOR_SICK                = Color3.LEMON;
	private static final Color3                COLOR_RELOCATION          = Color3.GREEN;
	private static final Color3                COLOR_EMPTY               = Color3.WHITE;
	private static final Color3                COLOR_SCHOOL              = Color3.GREEN;
	private static final Color3                COLOR_ACCIDENT            = Color3.LEMON;
	
	
	
	private OCDDocument    document;
	CalendarModel   data;
	
	/**
	 * Every layout computation reads the page size through this format code.
	 */
	private int  pageFormat = PageUnits.LANDSCAPE_A4;
	
	private LinkedHashSet<OCDClip> clips        = new LinkedHashSet<>();
	
	private SvgFontCache fontCache = new SvgFontCache();
	
	// path style
	private boolean strokeMode;
	private float   strokeWidth     = 0.2f;
	private Color3 strokeColor     = Color3.BLACK;
	private Color3 fillColor       = Color3.TRANSPARENT;
	
	// text style
	private double  fontSize        = 12;
	private String  fontFamily      = "Arial";
	private boolean italic          = false;
	private boolean bold            = false;
	
	/**
	 * When set, the legend is drawn and each person's header cell takes the colour of that
	 * person's label.
	 */
	boolean withLegend;
	
	
	public PlanningPdfBuilder(CalendarModel data, FileRef saveFile, CalendarApp sourceApp, boolean withLegend) {
		
		this.data       = data;
		this.withLegend = withLegend;
		
		document = new OCDDocument();
		document.setDpi(72f); // A Point
		final OCDModel model = new OCDModel(); 
		
		try {
			// The intermediate document is written beside the target with an .ocd extension and
			// removed after distilling.
			final FileRef ocdFile = saveFile.withExtension(".ocd");
			final OCDWriter writer = new OCDWriter(document, ocdFile).create();
			
			writer.writeHeader();
			
			// crea le pagine in numero corrispondente ai mesi sui quali sono riportati i dati
			String firstDay = data.getStartDate();
			String lastDay  = data.getEndDate();
			
			// Counts one page per calendar month touched, ignoring days. A range from month 10 of
			// one year to month 1 of the next gives 12 + 1 - 10 + 1 = 4 pages.
			int pagesCount = monthsBetween(firstDay, lastDay) + 1;
			// Page creation fills the bar from 0 towards 40, so with 4 pages each page adds 10.
			float progressStep = 40f / pagesCount;
			float progress = 0;
			
			sourceApp.setStatusText("Stampa ");
			
			for (int i = 0; i < pagesCount; i++) {
				String id = "page_"+(i+1);
				
				// Page 0 starts on the range's own first day, and later pages start on the 1st of
				// their month (see shiftMonths).
				String month = shiftMonths(firstDay, i);
				
				OCDPage page = setupPage(document.addPage(id), month, firstDay, lastDay);
				sourceApp.setDetailText("Crea pagina "+i);
				
				writer.writeEntry(page);
				
				for(final OCDImage image: page.images()) {
					writer.writeEntry(new OCDImageEntry(page, image));
				}
				
				page.freeFromMemory();
				
				sourceApp.setProgress(progress);
				progress+=progressStep;
			}
			
			sourceApp.setProgress(45f);
			
			sourceApp.setDetailText("Compatta fonts");
			// Fonts are written only after all pages. Each text drawn has recorded its characters
			// in fontCache, and the subsets keep only those glyphs.
			for (final SVGFont font: fontCache.getSubsetFonts()) {
				writer.writeEntry(font);
				document.fontHandler.add(font);
			}
			
			model.learningActive = false;
			
			writer.writeEntry(document.styles());
			writer.writeEntry(document);
			
			writer.close(true);
			
			sourceApp.setDetailText("Crea PDF");
			sourceApp.setProgress(50f);
			
			// The distiller reports each page to PageSaveListener, which moves progress on from 50
			// in steps of 50 / (pagesCount + 2).
			final Distiller di = new Distiller(document, 7);
			
			float step = 50f / (pagesCount + 2);
			float pr = 50f;
			di.listener = new PageSaveListener(this, "", pagesCount + 2, new DocumentElement[0], sourceApp, step);

			di.distill();
			
			File f = new File(document.filePath());
			document.close();
			
			f.delete();
			
			sourceApp.setDetailText("");			
			sourceApp.hideProgress();
			
		}
		catch(Exception e) {
			e.printStackTrace();
			sourceApp.setDetailText("");
			sourceApp.hideProgress();
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * Sizes the page to the format and adds the view box. It then draws the legend, title and
	 * grid, in that order, into the page content.
	 */
	private OCDPage setupPage(OCDPage input, String month, String firstMonth, String lastMonth) {
		OCDPage p = input;

		p.setProd("Acme Planner - garrovel distiller");
		p.setInMemory(true);

		final Bounds3      pageBounds = new ReverseMetric("mm", DPI).convertBack(PageUnits.createPageSizeMm(pageFormat));
		p.setSize(pageBounds);
		
		p.annots().addViewboxAnnot(pageBounds, "ViewBox");
		p.setSizeViewBoxesAndClip();
		
		clips.clear();
		
		final OCDPageContent content   = p.content();
		
		if(withLegend) drawLegend(content);
		drawTitle(content, month);
		drawPlanGrid(content, month, firstMonth, lastMonth);
		
		return p;
	}
	
	/**
	 * Vertical pitch of legend rows, in millimetres.
	 */
	private static float ROW_HEIGHT = 3.2f;
	
	/**
	 * Builds a grid with a header row plus one row per day of this page, and one column per
	 * calendar column: date, week number, then each person. Day rows read calendar row y +
	 * firstDay, so row 1 is this page's first day.
	 */
	private void drawPlanGrid(OCDPageContent content, String month, String firstMonth, String lastMonth) {
		
		// re-calculate table height
		Bounds3 pageFrame = PageUnits.createPageSizeMm(pageFormat);
		float   top        = 8.5f;
		float   tableHeight   = pageFrame.height - 1 - top;
		
		// Offset of this page's first day from the range start, used to index calendar rows.
		int firstDay = daysBetween(firstMonth, month); 
		// Days from this page's start to the range end, both ends included.
		int totalDays = daysBetween(month, lastMonth)+1;
		
		Table3 cal = data.getCalendar();
		
		int rows = 0;
		
		try {
			// Day of month of the page start, read from the digits before the first dot.
			int firstDayInMonth = Integer.parseInt(month.substring(0, month.indexOf(".")));
			// Start and end lie in the same month here. Then rows = last day - first day + 2, so
			// days 10 to 25 give 17 rows: 16 days plus the header.
			if (shiftMonths(firstMonth, 1).equals(shiftMonths(lastMonth, 1))) {
				int lastDayInMonth = Integer.parseInt(lastMonth.substring(0, lastMonth.indexOf(".")));
				rows = lastDayInMonth - firstDayInMonth + 2; // +1 per l'header
			}
			else {
				// The page ends at month end or range end, whichever comes first. Starting on day
				// 15 of a 31-day month with the range going on, x = 31 and rows = 31 + 1 - 14 =
				// 18.
				int x = Math.min(daysInMonth(month), totalDays + firstDayInMonth - 1);
				rows = x + 1 - (firstDayInMonth - 1); // +1 per l'header
			}
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		
		PlanCell[][] data = new PlanCell[rows][cal.getRowCount()];
		
		HashMap<String, Person> users = this.data.getUsers();
		
		PlanCell mergedDayCell = null;
		int mergedDayNumber = -1;
		
		for (int y=0; y<data.length; y++) {
			for (int x=0; x<data[0].length; x++) {
				data[y][x] = new PlanCell(this);
				// Row 0 holds the headers, and columns 0 and 1 hold the date and the week number.
				if (y == 0 && x>1) {
					Person user = users.get(cal.getCell(x, 0));
					data[y][x].text = user.getSurname() + " " + user.getName();
					if(withLegend) data[y][x].background = this.data.getColor(user.getLabel());
				}
				else if (x == 0){
					if (y == 0) {
						data[y][x].text   = "data";
					}
					else {
						data[y][x].text   = ""+cal.getCell(x, y+firstDay).substring(0, 5);
					}
				}
				else if (x == 1) {
					if (y == 0) {
						data[y][x].text = "settimana";
					}
					else {
						// Consecutive days with the same week number merge into the first of them.
						// Its span grows and the later cells become null, which drawCells skips
						// while still advancing.
						int dayNumber = Integer.parseInt(cal.getCell(x, y+firstDay));
						if (mergedDayNumber != dayNumber) {
							mergedDayCell = data[y][x];
							mergedDayCell.text = ""+dayNumber;
							mergedDayNumber = dayNumber;
						}
						else {
							mergedDayCell.span++;
							data[y][x] = null;
						}
					}
					
				}	
				else {
					final String text = ""+cal.getCell(x, y+firstDay);
					data[y][x].text  = text;
					
					// Background is chosen by exact label. Empty text gets white, and any other
					// unlisted label gets the default colour.
					switch (text) {
					case "ferie":        { data[y][x].background = COLOR_VACATION;         } break;
					case "ferie 1/2":    { data[y][x].background = COLOR_HALF_VACATION;    } break;
					case "ferie m.":     { data[y][x].background = COLOR_FERIE_M;          } break;
					case "ferie p.":     { data[y][x].background = COLOR_FERIE_P;          } break;
					case "funerale":     { data[y][x].background = COLOR_FUNERAL;          } break;
					case "matrim.":      { data[y][x].background = COLOR_WEDDING;          } break;
					case "trasloco":     { data[y][x].background = COLOR_MOVING;           } break;
					case "mater.":       { data[y][x].background = COLOR_MATERNITY;        } break;
					case "pater.":       { data[y][x].background = COLOR_PATERNITY;        } break;
					case "militare":     { data[y][x].background = COLOR_MILITARY;         data[y][x].foreground = Color3.WHITE; } break;
					case "prot. civ.":   { data[y][x].background = COLOR_CIVIL_PROTECTION; data[y][x].foreground = Color3.WHITE; } break;
					case "malato":       { data[y][x].background = COLOR_SICK;             } break;
					case "disloc.":      { data[y][x].background = COLOR_RELOCATION;       } break;
					case "scuola":       { data[y][x].background = COLOR_SCHOOL;           } break;
					case "infort.":      { data[y][x].background = COLOR_ACCIDENT;         } break;
					case "":             { data[y][x].background = COLOR_EMPTY;            } break;
					default:
						data[y][x].background = COLOR_DEFAULT;
						break;
					}
				}
			}
		}

		// draw table from upper left corner
		drawCells(content, month, top, top + tableHeight / 1.13f, data);
		
	}

		
		
		/**
		 * Draws the grid transposed: each data row (a day) becomes a vertical strip from left to
		 * right, and each data column becomes a horizontal band from top to bottom. The header
		 * strip is 40 mm wide, and each day gets a 31st of the remaining width, so a merged week
		 * cell is span times that wide.
		 */
		private void drawCells(OCDPageContent content, String month, float tableTop, float tableBottom, PlanCell[][] data) {
			
			Bounds3 bounds = PageUnits.createPageSizeMm(pageFormat);
			float left = 4;
			float tableWidth = bounds.width - 4 - left;
			float tableHeight = tableBottom - tableTop;
			
			float headerCellWidth =  (float)40;
			float cellWidth = (tableWidth - headerCellWidth)/(31);
		
			float rowHeight = tableHeight / data[0].length;
			float posY = tableTop;
			float posX = left;
			bold           = false;
			
			float width = 0;
			
			// Person columns are reordered before drawing; the date and week columns stay first.
			PlanCell[][] cells = sortColumns(data);
		
			for (int y=0; y<cells.length; y++) {
				posY = tableTop;
				for (int x=0; x<cells[0].length; x++) {
					
					// A null cell lies under an earlier merged cell, so only the vertical position
					// moves on.
					if(cells[y][x] == null) {
						posY += rowHeight;
						continue;
					}
					if(y == 0) {
						width = headerCellWidth;
					} else {
						width = cellWidth * cells[y][x].span;
					}
					
					// The fill is drawn first and the outline after, so the border is painted over
					// the background. Transparent cells get only the outline.
					if(cells[y][x].background != Color3.TRANSPARENT) {
						strokeMode = false;
						fillColor = cells[y][x].background;
						addPath(content, toRect(posX, posY, posX + width, posY + rowHeight), 0, 0);
					}
					strokeMode = true;
					strokeColor = Color3.BLACK;
					addPath(content, toRect(posX, posY, posX + width, posY + rowHeight), 0, 0);
					
					if(y > 0 && x > 1) {
						fontSize = 6.5;
					} else {
						fontSize = 8.5;
					}
					// createText colours text with strokeColor, so the foreground is set only
					// after the outline is drawn.
					strokeColor = cells[y][x].foreground;
					addTextBlock(cells[y][x].text, content, posX+0.5f, posY+0.5f);
					
					posY += rowHeight;
				}
				posX += width;
			}
		}
		
		
		
	/**
	 * Returns a copy of the grid in which columns from index 2 on are ordered by TitleComparator
	 * over their PlanColumn entries, while columns 0 and 1 keep their places. Headers are read
	 * from row 0, so at least one row is needed.
	 */
	private PlanCell[][] sortColumns(PlanCell[][] cells){
		PlanCell[][] sortedCells = new PlanCell[cells.length][cells[0].length];
		
		ArrayList<PlanColumn> columns = new ArrayList<PlanColumn>();
		ArrayList<Integer> sortedList = new ArrayList<Integer>();
		
		for(int i=2; i<cells[0].length; i++) {
			PlanColumn column = new PlanColumn(this);
			column.header = cells[0][i].text;
			column.index = i;
			columns.add(column);
			sortedList.add(i);
		}
		
		//handle first two columns
		for(int y=0; y<cells.length; y++) {
			for(int x=0; x<2; x++) {
				sortedCells[y][x] = cells[y][x];
			}
		}
		
		Collections.sort(columns, new TitleComparator(this));
		
		for(int y=0; y<cells.length; y++) {
			for(int x=0; x<columns.size(); x++) {
				// Each sorted position copies a whole column, so a person's days move with that
				// person's header.
				sortedCells[y][x+2] = cells[y][columns.get(x).index];
			}
		}
		
		return sortedCells;
	}
		
	
		/**
		 * Converts millimetre corners to a point rectangle given as origin and size. Corners (4,
		 * 8.5) and (44, 11.7) give about (11.34, 24.09) with size 113.39 by 9.07.
		 */
		private Bounds3 toRect(float pLeft, float pTop, float pRight, float pBottom) {

		float left = PageUnits.mmToPoints(pLeft);
		float top = PageUnits.mmToPoints(pTop);
		float width = PageUnits.mmToPoints(pRight) - left;
		float height = PageUnits.mmToPoints(pBottom) - top;

		return new Bounds3(left, top, width, height);
	}
	
	
	private static float LEGEND_FONT_SIZE = 8f;
	
	/**
	 * Lays out the model's colour labels in alphabetical order across five columns. Each label
	 * gets a filled and outlined square with its name beside it, and a new row starts after every
	 * fifth entry.
	 */
	private void drawLegend(OCDPageContent content) {
		HashMap<String,Color3> data = this.data.getColors();
		
		int columns = 5;
		// Column pitch; on landscape A4 it is (297 - 16) / 5 = 56.2 mm.
		float columnDistance = ((float)PageUnits.createPageSizeMm(pageFormat).getWidth() - 16)/columns ;
		int rows = (int)Math.ceil((float)data.size()/(float)columns);
		
		// sort keys to easy the read of the legend
		ArrayList<String> keys = new ArrayList<String>();
		for(String key : data.keySet()) {
			keys.add(key);
		}
		Collections.sort(keys);
		
		
		// start at the left, above the footer at the bottom of the page
		float pposY = (float)PageUnits.createPageSizeMm(pageFormat).getHeight() - 5 - ROW_HEIGHT*(rows+1);
		float posX = 8;
		int columnIndex = 0;
		
		fontSize = LEGEND_FONT_SIZE;
		
		for(String key : keys) {
			Bounds3 rect = new Bounds3(0.0, 0.0, 6.0, 6.0);
			
			strokeMode = false;
			fillColor = this.data.getColor(key);
			addPath(content, rect, posX+columnDistance*columnIndex, pposY);
			
			strokeMode = true;
			strokeColor = Color3.BLACK;
			addPath(content, rect, posX+columnDistance*columnIndex, pposY);
			addTextBlock(key, content, posX+columnDistance*columnIndex +3, pposY);
			
			columnIndex++;
			if(columnIndex == columns) {
				pposY += ROW_HEIGHT;
				columnIndex = 0;
			}
		}
		
		strokeMode = false;
	}


	/**
	 * Draws the bold month title at the top left, a product label near the top right, and a footer
	 * with the system user name and today's date. It leaves bold off and fontSize at 8.
	 */
	private void drawTitle(OCDPageContent content, String month) {
		
		bold       = true;
		
		fontSize   = 11;
		
		try {
			// Reformats the page start as the full month name and year in the default locale. If
			// parsing fails, the raw date text is kept.
			month      = new SimpleDateFormat("MMMM yyyy").format(DateUtils.SHORT_DATE_FORMAT.parse(month));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		addTextBlock("Planning "+month, content, 8, 4);
		
		bold       = false;
		fontSize  = 10;
		addTextBlock("Acme Planner", content, (float)PageUnits.createPageSizeMm(pageFormat).getWidth()-34, 4);
		
		fontSize  = 8;
		addTextBlock(System.getProperty("user.name")+" / "+DateUtils.SHORT_DATE_FORMAT.format(new Date()),
				content, 8, (float)PageUnits.createPageSizeMm(pageFormat).getHeight()-7);
	}
	
	
	/**
	 * Wraps the text in a block holding one line, and adds both to parent. Null text leaves the
	 * line empty.
	 */
	private final OCDTextBlock addTextBlock(String text, OCDGroup<OCDPaintable> parent, float pposX, float pposY) {
		OCDTextBlock textBlock = new OCDTextBlock(parent);
		parent.add(textBlock);
		OCDTextLine textLine = new OCDTextLine(textBlock);
		textBlock.add(textLine);

		OCDText ocdText = createText(text, textLine, pposX, pposY, fontCache);
		
		if(ocdText == null) {
			return textBlock;
		}
		textLine.add(ocdText);
		
		ocdText.setClipID("c0");
		
		return textBlock;
	}

	

	/**
	 * Builds one positioned text run from the current fontSize, fontFamily, bold and italic,
	 * coloured with strokeColor. Fetching the font also records the run's characters for font
	 * subsetting.
	 */
	private final OCDText createText(String text, OCDTextLine parent, float pposX, float pposY, SvgFontCache fontHandler) {
		if(text == null) {
			return null;
		}
		float posX = PageUnits.mmToPoints(pposX);
		float posY = PageUnits.mmToPoints(pposY);

		OCDText ocdText = new OCDText(parent);
		ocdText.setFontsize(fontSize);
		ocdText.setUnicodes(text);
		SVGFont jfont = fontHandler.getFont(fontFamily, italic, bold, ocdText.unicodes());
		ocdText.setFontname(jfont.fontname());
		ocdText.setFillColor(strokeColor);

		// The transform is a translation only; the baseline sits (ascent + descent / 2) * fontSize
		// below the requested position.
		double m11 = 1, m22 = 1, m21 = 0, m12 = 0, m31 = posX, m32 = (float)(posY + ((jfont.descent() / 2f) + jfont.ascent())*fontSize);
			
		ocdText.setTransform(m11, m21, m12, m22, m31, m32);
	
		int lastCProps = ocdText.nbOfChars() - 1;
		
		float[] charSpaces;
		
		if(lastCProps > 0) {
			charSpaces = new float[lastCProps + 1];
			
			for(int i = 0; i < lastCProps + 1; i++) {
				charSpaces[i] = 0;
			}
			charSpaces[0] = 0;
			ocdText.setCharSpaces(charSpaces);
		}
		
		return ocdText;	
	}

	
	
	/**
	 * Adds a shape as fill or outline, as strokeMode selects. It is translated by pposX, pposY
	 * after the same ReverseMetric conversion used for the page bounds. Table cells pass 0, 0
	 * because toRect has already placed them in points.
	 */
	private final OCDPath addPath(OCDPageContent content, PathShape pathShape, float pposX, float pposY) {

		final ReverseMetric bc = new ReverseMetric("mm", DPI);
		
		final float posX = (float)bc.convertBack((double)pposX);
		final float posY = (float)bc.convertBack((double)pposY);

		final OCDPath path = new OCDPath(content);
		
		path.setPath(pathShape);

		path.setClipID("c0");
		
		content.add(path);
		
		if (strokeMode) {
			path.setStroke(new BasicStroke(strokeWidth, 0, BasicStroke.JOIN_BEVEL));
			path.setStrokeColor(strokeColor);
			path.setFillColor(Color3.TRANSPARENT);
		}
		else {
			path.setStrokeColor(Color3.TRANSPARENT);
			path.setFillColor(fillColor);
		}

		double m11 = 1, m22 = 1, m21 = 0, m12 = 0, m31 = posX, m32 = posY;

		path.setTransform(m11, m21, m12, m22, m31, m32);

		return path;
	}


	/**
	 * Counts calendar month boundaries between two dates, ignoring the day. Calendar.MONTH is
	 * zero-based, but that cancels out in the difference.
	 */
	private final int monthsBetween(String date1, String date2) throws ParseException {
		Calendar cal1 = new GregorianCalendar();
		cal1.setTime(DateUtils.SHORT_DATE_FORMAT.parse(date1));
		Calendar cal2 = new GregorianCalendar();
		cal2.setTime(DateUtils.SHORT_DATE_FORMAT.parse(date2));
		final int years = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
		return years * 12 + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
	}
	
	
	/**
	 * Moves to the 1st of the month, then by the given number of months. If the result falls
	 * before the input, as with 0 months from a date past the 1st, the input is returned, so the
	 * first page starts on the range's own first day.
	 */
	private final String shiftMonths(String date, int months) throws ParseException {
		Calendar cal = new GregorianCalendar();
		cal.setTime(DateUtils.SHORT_DATE_FORMAT.parse(date));
		// set day to the first of the month
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// and shift months
		cal.add(Calendar.MONTH, months);
		String newDate = DateUtils.SHORT_DATE_FORMAT.format(cal.getTime());
		
		int x = daysBetween(date, newDate);
		
		if(x < 0) {
			return date;
		}

		return newDate;
	}
	
	
	/**
	 * Returns the length of the date's month, counting leap years, or 0 if the text does not
	 * parse.
	 */
	private final int daysInMonth(String date) {
		try {
			Calendar cal = new GregorianCalendar();
			cal.setTime(DateUtils.SHORT_DATE_FORMAT.parse(date));
			return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		catch(Exception e) {
			return 0;
		}
	}
	
	/**
	 * Returns a signed day count from date1 to date2. It jumps 365 days per year of difference,
	 * again if a leap day leaves it a year short, then adds the day-of-year gap, which may be
	 * negative. Returns 0 if parsing fails.
	 */
	public static int daysBetween(String date1, String date2) {
		int dayCount = 0;
		try {
			Calendar cal1 = new GregorianCalendar();
			cal1.setTime(DateUtils.SHORT_DATE_FORMAT.parse(date1));
			Calendar cal2 = new GregorianCalendar();
			cal2.setTime(DateUtils.SHORT_DATE_FORMAT.parse(date2));
			
			while (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
				
				int toAddYears = 365 * (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR));
				
				dayCount += toAddYears;
				
				cal1.add(Calendar.DAY_OF_YEAR, toAddYears);
			}
			
			if (cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) {
				int toAddDays = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
				dayCount += toAddDays;
				cal1.add(Calendar.DAY_OF_YEAR, toAddDays);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayCount;
	}


}
