/*
 * Presents two documents as two sides of page references whose order can change without touching
 * the documents. Each side starts as the pages of one document. movePage shifts a reference from
 * one side into the other. getPage maps a 1-based position on a side back to the real page,
 * keeping only the page it last returned in memory.
 */
package unnamed;

import java.util.ArrayList;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

/**
 * Virtual relationship between two source OCDDocuments. Both combined in one object in order to be able to move
 * pages around.
 */
public class PageOrder {

  /**
   * Side and source ids share the values 1 and 2, which movePage relies on when it compares a
   * reference's document with side.
   */
  public static final int  SIDE_ONE   = 1, SIDE_TWO = 2;
  public static final int  SOURCE_ONE = 1, SOURCE_TWO = 2;

  private OCDDocument    docOne, docTwo;
  private ArrayList<PageRef> pagesOne = new ArrayList<>();
  private ArrayList<PageRef> pagesTwo = new ArrayList<>();

  // Current page, freed from memory when another page is requested
  private OCDPage        currentPage = null;

  public PageOrder(OCDDocument doc1, OCDDocument doc2) {
    super();
    this.docOne = doc1;
    this.docTwo = doc2;
    for (int i = 0; i < doc1.nbOfPages(); i++) {
      PageRef ref = new PageRef(this);
      ref.pageNumber = i + 1;
      ref.document = SOURCE_ONE;
      pagesOne.add(ref);
    }
    for (int i = 0; i < doc2.nbOfPages(); i++) {
      PageRef ref = new PageRef(this);
      ref.pageNumber = i + 1;
      ref.document = SOURCE_TWO;
      pagesTwo.add(ref);
    }
  }

  public int pageCount(int side) {
    return side == SIDE_ONE ? pagesOne.size() : pagesTwo.size();
  }
  
  /**
   * An out-of-range position returns null and leaves the current page loaded; otherwise the
   * previous page is freed before the new one is loaded.
   */
  public OCDPage getPage(int side, int pageNumber) {
    OCDPage page = null;
    if (pageNumber > 0 && pageNumber <= pageCount(side)) {
      ArrayList<PageRef> pages = side == SIDE_ONE ? pagesOne : pagesTwo;
      PageRef ref = pages.get(pageNumber - 1);
      if (currentPage != null)
        currentPage.freeFromMemory();

      int p = ref.pageNumber;
      page = ref.document == SOURCE_ONE ? docOne.getPage(p) : docTwo.getPage(p);
      currentPage = page;
      page.ensureInMemory();
    }
    return page;
  }
  
  public void movePage(int side, int from, int to) {
    
    ArrayList<PageRef> sourceSide, destSide;
    if(side == SIDE_ONE) {
      sourceSide = pagesOne;
      destSide = pagesTwo;
    }
    else {
      sourceSide = pagesTwo;
      destSide = pagesOne;
    }
    
    for(int i=0;i<sourceSide.size();i++) {
      PageRef ref = sourceSide.get(i);
      if(ref.pageNumber == from && ref.document == side) {
        sourceSide.remove(ref);
        // The target index is to-1 clamped to 0..size, so 0 inserts first and anything past the
        // end appends; with no match, both sides stay unchanged.
        destSide.add(Math.max(0, Math.min(to - 1, destSide.size())), ref);
        break;
      }
    }
    
  }
  
  /**
   * Targets advance with the pages, so movePages(1, 3, 5, 2) puts pages 3, 4 and 5 at positions 2,
   * 3 and 4 of side two.
   */
  public void movePages(int side, int from, int to, int idx) {
    for(int pageNb = from;pageNb <= to;pageNb++)
      movePage(side, pageNb, idx++);
  }

  public void printStructure() {
    System.out.println("new structure 1: ");
    for(PageRef p:pagesOne)
      System.out.print("(d" + p.document + ":" + p.pageNumber + ") ");
    System.out.println();
    System.out.println("new structure 2: ");
    for(PageRef p:pagesTwo)
      System.out.print("(d" + p.document + ":" + p.pageNumber + ") ");
    
    System.out.println();
  }

}
