/*
 * Tracks the dotted number of the current row in a legal index as a chain of levels, each holding
 * a label and the x position where it starts on the page. parseCells reads the first cell of a
 * table row, splits it at dots and records each dot's x. addPath then either replaces the chain or
 * appends under the deepest level that still starts left of the new label. getNumber joins the
 * chain with dots, and getLevelName maps its shape to a heading name. The static compare and
 * isValid methods order and check dotted reference strings independently of any chain.
 */
package unnamed;

import garrovel.common.collection.FluentString;
import garrovel.common.collection.StringFilter;
import garrovel.common.xml.NumberParser;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;
import garrovel.projects.fedlex.Language;

public class SectionNumber {
  
  /**
   * Allowed values per level of a short reference, checked by isValidShortRef.
   */
  public static final StringFilter topLevelCodes = new StringFilter("IN","EX");
  public static final StringFilter secondLevelCodes = new StringFilter(Language.sectionCodes());
  public static final StringFilter letters = new StringFilter("A B C D E F G H I J K L M N O P Q R S".split(" "));
  public static final StringFilter numbers = new StringFilter("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15".split(" "));
  public static final StringFilter lowerLetters = new StringFilter("a b c d e f g h i j k l m n o p q r s".split(" "));

  
  /**
   * Static and shared by every instance: x positions closer than 4 count as the same indent.
   */
  public static float tolerance = 4;
  public float x;
  public String label;
  public SectionNumber child;
  /**
   * Defaults to false, but the no-argument constructor sets it to true; only numbered chains
   * report a zero label or a level name.
   */
  public boolean numbered = false;
  
  public SectionNumber() {
    this(true);
  }

  public SectionNumber(boolean numbered) {
    this.numbered = numbered;
  }
  
  public SectionNumber(float x) {
    this.x = x;
  }
  
  public SectionNumber(String label, float x) {
    this.label = label;
    this.x = x;
  }

  
  public boolean isZeroLabel() {
    return (numbered && "0".equals(label));
  }
  
  /**
   * The level comes from the chain shape. A single level is named by its label length: 1 is
   * chapitre, 2 is sous-chapitre, 3 is section. Two levels give sous-section when the second label
   * has one character, and deeper chains give an empty name. A leading 0 label is skipped.
   * Example: 0, 12, a gives lead 12 and tail a, so sous-section.
   */
  public String getLevelName() {
    if (!numbered) return "";
    SectionNumber lead = isZeroLabel() ? child : this;
    if (lead == null) return "";
    SectionNumber tail = lead.child;
    if (tail != null) {
      if (tail.child != null) return "";
      return tail.label != null && tail.label.length()==1 ? "sous-section" : "";
    } 
    switch(lead.label == null ? 0 : lead.label.length()) {
      case 0: return "";
      case 1: return "chapitre";
      case 2: return "sous-chapitre";
      case 3: return "section";
      default: return "";
    }
  }
  
  public SectionNumber clear() {
    this.x = 0;
    this.label = null;
    this.child = null;
    return this;
  }

  
  /**
   * Example: 12 with child 3 with child a gives 12.3.a.
   */
  public String getNumber() {
    String number = label;
    SectionNumber sc = this;
    while (sc.child != null) {
      sc = sc.child;
      number += "."+sc.label;
    }
    return number;
  }
  
  public SectionNumber addChild(float x) {
    return (this.child = new SectionNumber(x));
  }
  
  public SectionNumber addChild(String label, float x) {
    return (this.child = new SectionNumber(label,x));
  }
  
  /**
   * labels needs at least one entry and x at least as many; the old chain below this node is
   * discarded and the deepest new node is returned.
   */
  public SectionNumber setPath(String[] labels, float[] x) {
    this.x = x[0];
    this.label = labels[0];
    this.child = null;
    SectionNumber sc = this;
    for (int i=1; i<labels.length; i++) {
      sc = sc.addChild(labels[i],x[i]);
    }
    return sc;
  }

  public SectionNumber parseCells(OCDTableCell[] cells, boolean hasColumnNr, boolean optimumInput) {
    if (cells == null || cells.length < 1 || cells[0] == null) return this;
    OCDTextLine labels = cells[0].firstLine();
    OCDTextLine refNr  = cells.length >= 2 && cells[1] != null ? cells[1].firstLine() : null;
    String labelString = labels == null ? "" : optimumInput ? labels.string().trim() :
      FluentString.replaceEachPairs(labels.string().trim(),
          " ","",
          "s","5", "S","5", 
          "O","0", 
          "l","1", "/","1", "I","1");
    String refString = refNr == null ? "" : refNr.string().trim();
    // A ref only counts when it starts with a dot; a row with such a ref and an empty label is
    // skipped.
    if (!refString.startsWith(".")) refString = null;
    
    if (labelString.isEmpty() && refString != null) return this; // filter short notes

    if (labels == null) return this;

    // Each block after the first takes the x of the dot before it; for 12.3.a the two dots fill
    // x[1] and x[2]. A leading dot is stripped and its x goes into x[0], which is then overwritten
    // with the line start.
    String[] labelBlocks = labelString.startsWith(".") ? labelString.substring(1).split("\\.") : labelString.split("\\.");
    float[] x = new float[labelBlocks.length];
    int i = labelString.startsWith(".") ? 0 : 1;
    for (OCDText text : labels) {
      for (int c=0; c<text.nbOfChars(); c++) {
        if (text.charAt(c)=='.' && i<x.length) {
          x[i++] = text.coordAt(c).x;
        }
      }
    }
    x[0] = labels.x();
    
    // Only dot-led labels on pages without column numbers are appended to the chain; all other
    // labels restart it.
    addPath(labelBlocks, x, hasColumnNr || !labelString.startsWith("."));
    return this;
  }
  
  public SectionNumber addPath(String[] labels, float[] x, boolean addNew) {
    // An empty chain, or a root whose start lies within tolerance of the new label, is replaced
    // outright unless the root is a zero label.
    if (label == null || (!isZeroLabel() && Math.abs(this.x - x[0]) < tolerance)) addNew = true; 
    if (addNew) return setPath(labels, x);
    SectionNumber sc = this;
    // Descends while the new label starts at least tolerance right of the child. Example: with 12
    // at x 50 and 3 at x 70, a new a at 80 goes below 3, giving 12.3.a, while one at 72 replaces 3
    // under 12.
    while (sc.child != null && !(x[0] - sc.child.x < tolerance)) {
      sc = sc.child;
    }
    for (int i=0; i<labels.length; i++) {
      sc = sc.addChild(labels[i],x[i]);
    }
    return sc;
  }
  
  public static int compare(String a, String b) {
    return compare(a.split("\\."), b.split("\\."));
  }
  
  /**
   * Levels are compared in turn, and a missing level sorts first. At level 0 only IN comes before.
   * Below that, alphabetic blocks come before numeric ones, and numbers under 10 digits compare by
   * value, so 9 precedes 10. Level 1 codes follow Language.codeOrder, level 3 text compares by
   * integer value, and other text compares alphabetically.
   */
  public static int compare(String[] as, String[] bs) {
    int l = Math.max(as.length, bs.length);
    for (int i=0; i<l; i++) {
      String a = i < as.length ? as[i] : "";
      String b = i < bs.length ? bs[i] : "";
      if (a == null) a = "";
      if (b == null) b = "";
      if (!a.equals(b)) {
        // first check blanks
        if (a.isEmpty()) return -1;
        if (b.isEmpty()) return  1;

        if (i == 0) {// on first level only IN and EX differ
          return a.equals("IN") ? -1 : 1;
        }
        
        // then check mixed alpha-numericals (prio on alpha)
        boolean ad = FluentString.isAllDigits(a);
        boolean bd = FluentString.isAllDigits(b);
        if ( ad && !bd) return  1;
        if (!ad &&  bd) return -1;
        
        // no alpha-digits
        if (!ad || !bd || a.length()>=10 || b.length()>=10) {
          // compare text
        
          if (i==1) {
            // compare alpha-numerical (3rd)
            if (a.startsWith(".")) a = a.substring(1);
            if (b.startsWith(".")) b = b.substring(1);
            return Language.codeOrder.get(a, 0).compareTo(Language.codeOrder.get(b, 0));
          }
          // compare base codes
          if (i==3) {
            return Integer.compare(NumberParser.toInt(a),NumberParser.toInt(b));
          }
          return a.compareTo(b);
        }

        // compare integers
        return Integer.compare(NumberParser.toInt(a),NumberParser.toInt(b));
      }
    }
    return 0;
  }
  
  
  public static boolean isValidRef(String ref, boolean isLongRef) {
    // Null, blank or dots-only refs are invalid.
    if (ref == null || ref.replace(".","").trim().isEmpty()) return false;
    return isLongRef ? isValidLongRef(ref) : isValidShortRef(ref);
  }
  
  /**
   * At most five blocks: IN or EX, a section code, a capital A to S, a number 1 to 15, and a
   * lowercase a to s.
   */
  public static boolean isValidShortRef(String ref) {
    String[] blocks = ref.split("\\.");
    int length = blocks.length;
    if (length < 1) return false;
    if (!topLevelCodes.has(blocks[0])) return false;
    if (length > 1 && !secondLevelCodes.has(blocks[1])) return false;
    if (length > 2 && !letters.has(blocks[2])) return false;
    if (length > 3 && !numbers.has(blocks[3])) return false;
    if (length > 4 && !lowerLetters.has(blocks[4])) return false;
    if (length > 5) return false;
    return true;
  }
  
  /**
   * At most six blocks: IN or EX, then exactly three numeric characters, then blocks of up to
   * three numeric characters each. Example: IN.123.4.56 passes, IN.12 fails.
   */
  public static boolean isValidLongRef(String ref) {
    String[] blocks = ref.split("\\.");
    int length = blocks.length;
    if (length < 1) return false;
    if (!topLevelCodes.has(blocks[0])) return false;
    if (length > 1 && (blocks[1].length() != 3 || !FluentString.isNumeric(blocks[1]))) return false;
    if (length > 2 && (blocks[2].length()  > 3 || !FluentString.isNumeric(blocks[2]))) return false;
    if (length > 3 && (blocks[3].length()  > 3 || !FluentString.isNumeric(blocks[3]))) return false;
    if (length > 4 && (blocks[4].length()  > 3 || !FluentString.isNumeric(blocks[4]))) return false;
    if (length > 5 && (blocks[5].length()  > 3 || !FluentString.isNumeric(blocks[5]))) return false;
    if (length > 6) return false;
    return true;
  }
  
  
  @Override
  public String toString() {
    return getNumber();
  }
  
}
