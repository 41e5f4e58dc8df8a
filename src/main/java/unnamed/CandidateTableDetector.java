/*
 * Finds candidate tables on an OCR page and exports their rows to CSV. detect clears the page's
 * tables and takes the first horizontal ruler as the table top. It collects the text blocks below
 * the ruler that sit over the first column and makes one row between each block and the next, then
 * builds tables from those rows. exportCsv reads those tables from the given page onward and
 * writes one candidate per row to a CSV beside the document. Party and elected state carry across
 * rows, tables and pages, so exportCsv only sees tables that detect has already created.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.IntegerList;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.NumberParser;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.actions.TextAct;
import garrovel.insight.ribbon.toolbox.table.TableDetector;
import garrovel.insight.ribbon.toolbox.table.TextBox;
import garrovel.insight.ribbon.toolbox.table.TextBoxes;
import garrovel.ocd.analysis.model.LineRulers;
import garrovel.ocd.analysis.model.table.TableCells;
import garrovel.ocd.analysis.table.TableExtractor;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.lists.OCDTexts;

public class CandidateTableDetector extends TableDetector {

    @Override
    public void detect(OCDPage page, ToolboxRibbon ribbon, boolean mainThread){
        if( page == null && ribbon != null ) page = ribbon.page();
        page.content().removeTables();

        NumberParser.toInt(page.doc().fileName().replaceAll("[^0-9]+", ""));
        int invert = 0;

        // the top horizontal ruler bounds the table
        LineSegment ruler = LineRulers.Get(page).horiz.first();
        // Anchor box at the ruler's left end (minX) and bottom edge (maxY); later blocks must lie
        // below it and overlap it horizontally.
        Bounds3 rankBounds = new Bounds3(ruler.minX(), ruler.maxY(), 60, 4);
        int x = rankBounds.intX() - 10 + invert;
        // Starts 10 units left of the anchor box, followed by fixed column sizes; after accumulate
        // the list gives the column boundaries passed to add(xs), and its last value is the right
        // edge used for full-width rows.
        IntegerList xs = new IntegerList(x, 100, 20, 98, 48, 50, 50);
        xs = xs.accumulate();

        // collect the text blocks below the ruler that overlap the first column
        TextBoxes rankedTextBlocks = new TextBoxes();
        // Empty seed entry at the anchor box, so the first row runs from the ruler down to the
        // first real text block.
        rankedTextBlocks.add("", 7, "", rankBounds, true);

        // Only texts from the ruler's bottom down to 60 units above the page bottom, sorted top to
        // bottom so consecutive boxes bound rows.
        OCDTexts texts = page.content().allTexts().ySort().verticalRange(ruler.maxY(), page.height - 60);

        for( OCDText t : texts ){

            Bounds3 bounds = t.textBounds();
            if( bounds.minY() > rankBounds.maxY() && bounds.overlapX(rankBounds) > .5 ){
                rankedTextBlocks
                        .add(t.textLine().glyphString().trim(), t.scaledFontsize(), t.textBlock().classname(true, ""), bounds, true);
            }
        }

        // filter entries
        rankedTextBlocks.trim(texts, 4);

        // create table according to classified text blocks
        TableCells rowCells = new TableCells();
        TextBox previous = null;
        for( TextBox box : rankedTextBlocks ){

            // one row from each block to the next; header blocks get a single cell over all columns
            if( (previous) != null ){
                Log.debug(this, ".extract - " + previous.text + ", style=" + previous.style);
                // Party and elected or non-elected header blocks get a single cell from x to the
                // right edge instead of one cell per column.
                if( previous.isClassname("parti", "elu", "non_elu") ) rowCells.addRow(previous.y(), box.y()).add(x, xs.last());
                else rowCells.addRow(previous.y(), box.y()).add(xs);
            }
            previous = box;
        }
        // The last block has no next block to bound it, so its row gets a fixed height of 34.
        rowCells.addRow(previous.y(), previous.y() + 34).add(xs);

        // Builds the tables from the row cell boxes, then groups the page texts that fall into
        // each box.
        TableExtractor.CreateTable(page, rowCells.boxes());
        TextAct.Group(page, rowCells.boxes());

        // The ribbon is refreshed only when the call runs on the main thread.
        if( ribbon != null && mainThread ) ribbon.update();
    }

    public void exportCsv(OCDPage startPage){
        TextBuilder err = new TextBuilder();
        Utils.enableEncodingUtf8();

        OCDDocument doc = startPage.doc();
        ElectionCandidate table = null;
        CsvTable candidates = ElectionCandidate.createFormat();

        // goes through given page and successive pages
        boolean go = false;
        // Party and elected state are declared outside the page loop, so a party header on one
        // page still applies to candidate rows on later pages.
        boolean elected = true;
        String party = "";
        for( OCDPage page : doc ){
            // Pages before startPage are skipped; once it is reached every following page of the
            // document is read.
            if( page == startPage ) go = true;
            if( !go ) continue;

            for( OCDTable t : page.content().tables().ySort() ){
                t.pack(4);

                t.blockize();

                int y = 0, rows = t.rows();
                Log.debug(this, ".csv - ocd page: "+page.number()+", tables="+rows+"x"+t.cols());
                while( y < rows ){

                    String txt = t.textAt(y, 0);
                    OCDTableCell firstCell = t.cellAt(y, 0);
                    // cells wider than half the page hold no candidate
                    boolean wide = firstCell == null || firstCell.box().width > page.bounds().width / 2;

                    // ignore garbage entries
                    if( firstCell == null || firstCell.hasTextBlockWithClassname("nom") ||
                            FluentString.containsAnySubstring(txt, new String[]{"Name", "Nom", "Cognome"}) ||
                            FluentString.containsAnySubstring(txt, new String[]{"Suffrage", "Zusatzstimmen", "Suffragi"}) ) y++;
                    else{

                        // If this row is a party, all following rows matching are elected persons, unless elu / non_elu is encountered
                        if( firstCell.hasTextBlockWithClassname("parti") ){
                            party = txt;
                            elected = true;
                            y++;
                            continue;
                        }else if( firstCell.hasTextBlockWithClassname("elu") ){
                            elected = true;
                            y++;
                            continue;
                        }else if( firstCell.hasTextBlockWithClassname("non_elu") ){
                            elected = false;
                            y++;
                            continue;
                        }

                        // A fresh row is built for every candidate line; it is only added or
                        // merged when the cell count and width checks pass.
                        table = new ElectionCandidate(candidates);
                        String[] texts = t.texts(y, false);
                        // Six cells means name and first name share one cell, which parseRow then
                        // splits at the first space.
                        if( (texts.length == 7 || texts.length == 6) && !wide ){
                            table.parseRow(texts);
                            table.setParty(party, elected);
                            table.setPage(page.number());
                            // a row without birth year continues the previous candidate
                            if( table.isBlank(ElectionCandidate.keyBirth) && !candidates.lastRow()
                                    .isBlank(ElectionCandidate.keyBirth) ){
                                // Only text columns are merged into the previous candidate;
                                // number, birth, votes, elected and page keep their earlier
                                // values.
                                candidates.lastRow()
                                        .mergeFrom(table, new String[]{ElectionCandidate.keyName, ElectionCandidate.keyFirstname, ElectionCandidate.keyJob, ElectionCandidate.keyOrigin, ElectionCandidate.keyCity, ElectionCandidate.keyParty});
                            }else candidates.add(table);
                        }

                        y++;
                    }
                }
            }
        }

        // Written next to the source document with the same name and a csv extension.
        candidates.save(doc.file().withExtension("csv"));

        if( err.hasContent() )
            FileIO.write(doc.file().withExtension("txt"), err.toString());
    }
}
