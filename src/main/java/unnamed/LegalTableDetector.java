/*
 * Finds the row and column grid of a three-column legal index page and turns it into an OCDTable.
 * detect stores the page, year flags, column bounds and text box as fields. It gathers horizontal
 * separators from left-column keys, right-column numeric refs, middle-column keywords and row-end
 * labels, prunes them with removeSparseSeparators, and builds one table row per remaining gap. For
 * pages after 1968 it then feeds each row to the shared SectionNumber to attach dotted numbers and
 * level names as classnames. isInColumn reads fields set by detect, so it only works after detect
 * has run.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.IntList;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.actions.TextAct;
import garrovel.insight.ribbon.toolbox.table.TableDetector;
import garrovel.ocd.analysis.model.table.RowCells;
import garrovel.ocd.analysis.model.table.TableCells;
import garrovel.ocd.analysis.table.TableExtractor;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.lists.OCDTexts;
import garrovel.projects.fedlex.Language;

public class LegalTableDetector extends TableDetector {

  /**
   * Gap kept between the separator box and the right edge of the middle column.
   */
  protected double margin = 2f;
  protected OCDDocument document;
  protected OCDPage page;
  protected ToolboxRibbon ribbon;
  protected String  fileName;
  protected boolean isPost1960;
  protected boolean isPost1968;
  protected boolean isPost1993;
  protected boolean isPost1997;
  protected double[] columnBounds;
  protected Bounds3 textBox;
  /**
   * Distance within which isInColumn treats a position as centred.
   */
  protected double lineTolerance = 20f;
  protected OCDTexts texts;
  /**
   * Reused for every row of a page and cleared before each table pass, so numbering carries from
   * row to row but not between pages.
   */
  protected SectionNumber sectionNumber = new SectionNumber();

  
  public LegalTableDetector() {
    super();
    System.setProperty("file.encoding","UTF-8");
  }
  
  
  /**
   * Example: column bounds 61 and 266 give a centre of 163.5, so a left of 150 is within the
   * 20-unit tolerance; with trustLabel the text box centre is accepted as a second reference.
   */
  public boolean isInColumn(double left, boolean trustLabel) {
    if (Math.abs(left - (columnBounds[1]+columnBounds[2])/2d) < lineTolerance) return true;
    if (trustLabel && Math.abs(left - textBox.centerX()) < lineTolerance) return true;
    return false;
  }
  
  
  /**
   * Null and anything other than these five lowercase level names give false.
   */
  public boolean isHeading(String string) {
    if (string != null) switch (string) {
      case "partie":
      case "chapitre":
      case "sous-chapitre":
      case "section":
      case "sous-section":
        return true;
      default:
    }
    return false;
  }
  
  
  @Override
  public void detect(OCDPage page, ToolboxRibbon ribbon, boolean update) {
    try {
      // variables
      this.page    = page;
      this.ribbon  = ribbon;
      // With no page given, the ribbon's current page is used and written back to the local so
      // later code sees it too.
      if (page == null && ribbon != null) this.page = page = ribbon.page();
      
      // Existing tables are dropped first so every run rebuilds from plain text.
      page.content().removeTables();
      fileName  = page.doc().fileName();
      // The flags are strict: a 1968 file counts as neither post-1968 nor later.
      int year  = Language.yearOf(fileName);
      isPost1960 = year > 1960;
      isPost1968 = year > 1968;
      isPost1993 = year > 1993;
      isPost1997 = year > 1997;
      
      // Only entries 0 and 3 keep these values; entries 1 and 2 are recomputed from the separator
      // box below.
      columnBounds = new double[]{0,page.width/3f,page.width*2f/3f,page.width};
      
      texts = page.content().allTexts().ySort();
      textBox = texts.textBox();
      // An empty page returns without a table or a ribbon update.
      if (textBox == null) return;
      
      // Middle column width: 283 up to 1968, 205 for 1969 to 1993, and 232 after 1993.
      double pageWidth = isPost1968 ? isPost1993 ? 232 : 205 : 283; 
      
      // Default search area. The first header text lying wholly inside it moves the box's left
      // edge to that text, and after 1997 it also moves the top to 4 below the header. When a
      // viewer interactor exists, its bounds replace this search.
      Bounds3 separatorBox = new Bounds3(260,30,300,250);
      if (ribbon == null || !ribbon.pager.hasInteractor()) {

        for (OCDText text : texts.regexMatches(Language.headerRegex)) { 
          if (!separatorBox.contains(text.bounds())) continue;
          separatorBox.x = text.x();
          if (isPost1997) separatorBox.y = text.bounds().maxY()+4;
          break;
        }
        
        // update linebox based on heuristics
        textBox.setMinY(separatorBox.minY());
        // The body region starts at the separator top and ends at the smaller of the text bottom
        // minus 15 and the page height minus 40.
        textBox.setMaxY(Math.min(textBox.maxY()-15, page.height-40));
      
      } else {
        // get linebox from viewer
        separatorBox = ribbon.pager.interactor.bounds();
      }
      
      // Example: a 1980 page with separator minX 270 gives 270 - 2 - 2 = 266 for the middle
      // column's right edge, and 266 - 205 = 61 for its left edge.
      columnBounds[2] = separatorBox.minX() - margin - (isPost1968 && !isPost1997 ? 2 : 0);
      columnBounds[1] = columnBounds[2] - pageWidth;
      
      
      IntList separators = new IntList();
      // The body top always opens the first row.
      separators.addDouble(Math.floor(textBox.minY()));
      
      for (OCDText maybeKey : texts) {
        Bounds3 b = maybeKey.textBounds();
        if (!textBox.hasOverlapY(b.cy())) continue;
        // A text more than half inside the left column starts a row at its top; after 1997 any
        // ASCII letter or parenthesis rules it out.
        if (b.overlapX(columnBounds[0], columnBounds[1]) > 0.5) {
          boolean isKey = true;
          if (isPost1997) {
            char[] chars = maybeKey.string().toCharArray();
            for (char c : chars) {
              if ((c>='a' && c<= 'z') || (c>='A' && c<= 'Z')) {
                isKey = false;
              } else switch (c) {
                case '(':
                case ')':
                  isKey = false;
                  break; 
              }
            }
          }
          if (isKey) {
            separators.addDouble(b.minY());
          }
        }
        // A mostly numeric text in the right column closes a row just below it; after 1997
        // lowercase letters, dots or parentheses rule it out.
        if (b.overlapX(columnBounds[2], columnBounds[3]) > 0.5 && maybeKey.percentageOfDigits() > 0.5) {
          boolean isRef = true;
          if (isPost1997) {
            char[] chars = maybeKey.string().toCharArray();
            for (char c : chars) {
              if (c >= 'a' && c <= 'z') {
                isRef = false;
              } else switch(c) {
                case '.':
                case '(':
                case ')':
                  isRef = false;
                  break; 
              }
            }
          }
          if (isRef) {
            separators.addDouble(b.maxY()+1);
          }
        }
      } 
      
      
      PointList2 linePoints = new PointList2();
      
      // Only lines centred inside the middle column are scanned; i is advanced inside the loop
      // when continuation lines are absorbed.
      OCDTextLine[] lines = this.page.content().textlines().cxBetween(columnBounds[1],columnBounds[2]).array();
      for (int i=0; i<lines.length; i++) {
        Bounds3 bounds = lines[i].bounds();
        if (!textBox.hasOverlapY(bounds.cy())) continue;
        String lbl = lines[i].stringValue();
        String anchor = Language.keywordOf(lbl,isPost1968); // check for reference

        // Lines starting with s. or v., or containing Nachtrag vom, never count as keywords.
        if (FluentString.startsWithAny(lbl, "s.","v.") || 
            FluentString.containsAnySubstring(lbl, "Nachtrag vom")) anchor = null;
        
        if (FluentString.isNotEmpty(anchor)) {
          VectorPoint p = bounds.center();
          if (isHeading(anchor)) {
            // Before 1969 a heading off the column centre is dropped; post-1968 headings add no
            // separator, only a labelled point.
            if (!isPost1968 && !isInColumn(p.x,true)) {
              p = null;
            } else if (!isPost1968) {
              separators.add(bounds.intMinY());
              double y2 = bounds.maxY();
              // A following line joins the heading when it is not itself a keyword and does not
              // start uppercase or with a symbol. It must also sit more than 20 right of the
              // column's left edge, start less than 5 below, and be centred in the column. The
              // closing separator then goes under the last joined line.
              while (i+1 < lines.length) {
                Bounds3 bounds2 = lines[i+1].bounds();
                String lbl2 = lines[i+1].string();
                if (Language.keywordOf(lbl2,isPost1968) != null || FluentString.isUpperFirst(lbl2) || FluentString.isSymbolFirst(lbl2)) break;
                if (bounds2.minX() - columnBounds[1] > 20 && bounds2.minY() - y2 < 5 && isInColumn(bounds2.cx(),true)) {
                  Log.debug(this,".extract - found double line");
                  y2 = bounds2.maxY();
                  i++; continue;
                }
                break;
              }
              separators.add((int)y2);
            }
          } else switch (anchor) {
            // fonction opens a row, fonctions gets a row of its own, and voir closes a row after
            // any lines starting within 5 units below it; other anchors only add a labelled point.
            case "fonction": 
              separators.add(bounds.intMinY()); 
              break;
            case "fonctions": 
              separators.add(bounds.intMinY()); 
              separators.add(bounds.intMaxY());
              break;
            case "voir": 
              double y2 = bounds.maxY();
              while (i+1 < lines.length) {
                Bounds3 bounds2 = lines[i+1].bounds();
                if (bounds2.minY() - y2 < 5) {
                  Log.debug(this,".extract - found double line");
                  y2 = bounds2.maxY();
                  i++; continue;
                }
                break;
              }
              separators.add((int)y2); 
              break;
          } 
          if (p != null) linePoints.addLabeledPoint(anchor, p);
        } else if (Language.isRowEnd(lbl)) {
          separators.add(bounds.intMaxY());
        }
      } 
      
      // The body bottom closes the last row; sorting lets removeSparseSeparators compare
      // neighbours.
      separators.add((int)textBox.maxY());
      separators.sort();
      

      removeSparseSeparators(separators, texts);
      

      TableCells cells = new TableCells();
      Integer lastY = null;
      for (int y : separators) {
        // Separators are sorted, so the first one below the body ends the scan.
        if (y > textBox.maxY()) break; // filter for single small separator at bottom of page 
        if (lastY != null) {
          // Each pair of consecutive separators becomes one row, whose left cell spans column
          // bounds 0 to 1.
          int y1 = lastY, y2 = y; 
          RowCells rows = cells.addRow(y1,y2);
          rows.add(columnBounds[0], columnBounds[1]);
          // check if section label 
          
          String field  = null;
          for (VectorPoint p : linePoints) {
            // The last labelled point lying strictly inside the row decides its field.
            if (y1 < p.y && y2 > p.y) field = p.getLabel();
          }             
          // Before 1969, section-title rows get one cell over both right columns instead of two.
          if (isPost1968 || !Language.isSectionTitle(field)) { 
            rows.add(columnBounds[1], columnBounds[2]);
            rows.add(columnBounds[2], columnBounds[3]);
          } else {
            rows.add(columnBounds[1], columnBounds[3]); // collapse act refs sub-columns into one
          }
        }
        lastY = y;
      }
      
      OCDTable table = TableExtractor.CreateTable(page,cells.boxes()).blockize();
      TextAct.Group(page,cells.boxes());
      
      // clear keeps the numbered flag, so getLevelName still works after the reset.
      sectionNumber.clear();
      // Tables with two cells or fewer get no classnames.
      if (table != null && table.nbOfCells() > 2) {
        if (isPost1968) {
          for (int i=0; i<table.rows(); i++) {
            OCDTableCell[] row = table.rowAt(i);
            // Runs for every row, even empty ones, so the chain keeps track of dropped rows. After
            // 1993 each label starts a new chain, and after 1997 labels are read without character
            // substitution.
            sectionNumber.parseCells(row, isPost1993, isPost1997); // add entries for every row to keep track of lost rows
            String  refName = row[2] == null ? "" : row[2].string().trim();
            String  sType = null;
            if (row[0] != null) row[0].removeClassname();
            if (row[1] != null) row[1].removeClassname();
            // Only rows with content in both first cells get the dotted number. Rows whose ref
            // cell is empty or less than half digits also get a level name, and that cell is
            // merged with the one to its right.
            if (row[0] != null && row[1] != null && row[0].hasContent() && row[1].hasContent() && !row[0].string().isEmpty()) {
              row[0].firstBlock().setClassname(sectionNumber.getNumber());
              // infer level for level-less rows
              if (refName.isEmpty() || FluentString.digitRatio(refName) < 0.5) {
                sType = sectionNumber.getLevelName();
                if (!sType.isEmpty()) {
                  row[1].setClassname(sType);
                  table.mergeWithRight(row[1]);
                }
              }
            } 
          }
        } 
        table.setCellClassnames(linePoints);
      }
      if (ribbon != null && update) ribbon.update();
      return;
       
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  


  /**
   * Walks the sorted list and drops a separator that lies less than 4 below the last kept one, or
   * that has no text box centre strictly between them. Example: 100, 102, 130 drops 102, then
   * keeps 130 only if some text centre lies between 100 and 130. The first separator is always
   * kept, and each comparison is against the last kept value, not the last one seen.
   */
  private static void removeSparseSeparators(IntList separators, OCDTexts texts) {
    EntryMap bounds = texts.boxMap();
    Iterator<Integer> it = separators.sort().iterator();
    Integer lastSep = null;
    while (it.hasNext()) {
      boolean remove = false;
      Integer sep = it.next();
      if (lastSep != null) {
        if (sep-lastSep < 4) {
          remove = true;
        } else {
          boolean containingLine = false;
          for (Bounds3 box : (Collection<Bounds3>) bounds.values()) {
            double y = box.cy();
            if (y > lastSep && y < sep) {
              containingLine = true;
              break;
            }
          }
          if (!containingLine) {
            remove = true;
          }
        }
      }
      if (remove) {
        it.remove();
      } else {
        lastSep = sep;
      }
    }
  }
  

  public static void ignore(String...strings) {
  }
  

}
