/*
 * Collects document metadata through setters while the document is parsed, then packData writes it
 * out as child nodes. The nodes are identification, with FRBR work, expression and manifestation,
 * then publication, classification and proprietary. The publication node takes one of two forms,
 * depending on whether an RO number was set. setBookTitles keeps a four-level heading hierarchy,
 * and each level clears the levels below it. Each packData call appends a new set of nodes, so it
 * belongs after all setters.
 */
package garrovel.format.akomantoso;

import java.util.ArrayList;

import garrovel.common.collection.FluentString;
import garrovel.projects.fedlex.akoma.TextUtils;

public class AkomaMeta extends AkomaEntry
{
  public static final String TAG = "meta";

  private String language = "";
  private String docketNumber;
  /**
   * Also used as the year component of the FRBR identifiers in packData.
   */
  private int firstPage;
  private int lastPage;
  private String publishingDate;
  private String fullPublishingDate;

  private String title;
  /**
   * The first book title that matches no numbering pattern; later unmatched titles are only
   * logged.
   */
  private String showAsTitle;
  private String partTitle;
  private String chapterTitle;
  private String sectionTitle;
  private String subsectionTitle;

  private String roNumber;
  private String generationDate;

  private String decisionDate;
  private ArrayList<Keyword> keywords = new ArrayList<Keyword>();

  public AkomaMeta(AkomaEntry parent, String language, String generationDate, int nextIndex)
  {
    super(TAG, parent, 0);
    this.language = language;
    this.generationDate = generationDate;
  }

  //-----------------------------------------------------------

  public void packData()
  {
    AkomaGenericNode node;

    node = createNode("identification", this, null);

    // The first page number is used as the year. Example: docket D with firstPage 12 gives the
    // FRBRnumber "D-12".
    int year = firstPage;

    AkomaGenericNode n = createNode("FRBRWork", node, null);
    createNode("FRBRthis", n, "/ch/admin/oc/" + docketNumber + "/" + firstPage + "/main");
    createNode("FRBRuri", n, "/ch/admin/oc/" + docketNumber + "/" + year);
    createNode("FRBRcountry", n, "ch");
    createNode("FRBRnumber", n, docketNumber + "-" + year).addAttribute("refersTo", "#publicationId");

    // The expression level adds language and publishing date as "language@publishingDate" to the
    // work path.
    n = createNode("FRBRExpression", node, null);
    createNode("FRBRthis", n, "/ch/admin/oc/" + docketNumber + "/" + year + "/" + language + "@" + publishingDate + "/main");
    createNode("FRBRuri", n, "/ch/admin/oc/" + docketNumber + "/" + year + "/" + language + "@" + publishingDate);
    createNode("FRBRlanguage", n, null).addAttribute("language", language);

    // The manifestation level appends "/main.xml" and records the generation date and a machine
    // author.
    n = createNode("FRBRManifestation", node, null);
    createNode("FRBRthis", n, "/ch/admin/oc/" + docketNumber + "/" + year + "/" + language + "@" + publishingDate + "/main.xml");
    createNode("FRBRuri", n, "/ch/admin/oc/" + docketNumber + "/" + year + "/" + language + "@" + publishingDate + "/main.xml");

    AkomaGenericNode dateNode = createNode("FRBRdate", n, null);
    dateNode.addAttribute("date",  generationDate);
    dateNode.addAttribute("name", "Generation");
    AkomaGenericNode authorNode = createNode("FRBRauthor", n, null);
    authorNode.addAttribute("href", "#sfa-scan");
    authorNode.addAttribute("as", "#machine");
    createNode("FRBRformat", n, "xml");

    n = createNode("publication", this, null);

    // Without an RO number, the publication is named after the language. Its volume is the title
    // read as a Roman numeral, and the date falls back to "undefined" when decisionDate is null or
    // blank.
    if (roNumber==null)
    {
      String date = "", name = "";

      if (language.equals("fr")) name = "RS";
      else if (language.equals("it")) name = "CS";
      else name = "BS";
      n.addAttribute("name", name);

      name = "" + TextUtils.romanToDecimal(title);
      n.addAttribute("publication", name);
      n.addAttribute("vol", name);
      n.addAttribute("showAs", showAsTitle);

      // Only the heading levels currently set are written.
      if (partTitle != null)    n.addAttribute("partTitle", partTitle);
      if (chapterTitle != null) n.addAttribute("chapterTitle", chapterTitle);
      if (sectionTitle != null) n.addAttribute("sectionTitle", sectionTitle);
      if (subsectionTitle != null) n.addAttribute("subsectionTitle", subsectionTitle);

      n.addAttribute("date", decisionDate==null || decisionDate.trim().length()==0 ? "undefined" : decisionDate);
    }
    else
    {
      // With an RO number, the label is built from language-specific separators. Example for a
      // language other than fr or it: title + " Nr " + roNumber + " vom " + fullPublishingDate.
      n.addAttribute("publication", publishingDate);

      String name = "", nr = "", date = "";
      if (language.equals("fr")) { nr = " No. "; date = " du "; name = "RO"; }
      else if (language.equals("it")) { nr = " N\u00b0 "; date = " del "; name = "RU"; }
      else { nr = " Nr "; date = " vom "; name = "AS"; }

      n.addAttribute("vol", roNumber);
      n.addAttribute("name", name);
      n.addAttribute("showAs", title + nr + roNumber + date + fullPublishingDate);
    }

    // Classification is emitted with no children.
    node = createNode("classification", this, null);

    // Page numbers go under a proprietary node as ch: prefixed elements.
    n = createNode("proprietary", this, null);
    n.addAttribute("source", "#sfa-scan");
    createNode("ch:actFirstPageNumber", n, "" + firstPage);
    createNode("ch:actLastPageNumber", n, "" + lastPage);
  }

  private final AkomaGenericNode createNode(String tag, AkomaEntry parent, String value)
  {
    AkomaGenericNode node = new AkomaGenericNode(tag, parent);
    // A null value leaves the node as an empty container.
    if (value!=null) node.value = value;
    return node;
  }

  //-----------------------------------------------------------

  public void setDocketNumber(String docketNumber)
  {
    this.docketNumber = docketNumber;
  }

  //-----------------------------------------------------------

  public void setFirstAndLastPages(int page)
  {
    // For a one-page document, the first and last pages are the same.
    setFirstPage(page);
    setLastPage(page);
  }

  //-----------------------------------------------------------

  public void setFirstPage(int firstPage)
  {
    this.firstPage = firstPage;
  }

  //-----------------------------------------------------------

  public void setLastPage(int lastPage)
  {
    this.lastPage = lastPage;
  }

  //-----------------------------------------------------------

  public void setPublishingDate(String publishingDate)
  {
    this.publishingDate = publishingDate;
  }

  //-----------------------------------------------------------

  public boolean hasPublishingDate()
  {
    // True only for a non-empty publishing date.
    return FluentString.isNotEmpty(publishingDate);
  }

  //-----------------------------------------------------------

  public String getPublishingDate()
  {
    return publishingDate;
  }

  //-----------------------------------------------------------

  public void setFullPublishingDate(String fullPublishingDate)
  {
    this.fullPublishingDate = fullPublishingDate;
  }

  //-----------------------------------------------------------

  public void setTitle(String title)
  {
    this.title = title;
  }

  //-----------------------------------------------------------

  public String getTitle()
  {
    return title;
  }

  //-----------------------------------------------------------

  /**
   * Sorts a book title into part, chapter, section or subsection by its numbering.
   */
  public void setBookTitles(String title)
  {
    // The order of checks matters, because an uppercase "I. TITLE" matches the first pattern and
    // becomes a part. Examples: "A. GENERAL" is a part, "II. Scope" is a chapter, "3 Terms" is a
    // section, and "b) item" is a subsection; each clears the levels below it.
    title = title.trim();
    if (title.matches("^[A-Z]\\..*$") && title.toUpperCase().equals(title))
    {
      this.partTitle = title;
      chapterTitle = sectionTitle = subsectionTitle = null;
    }
    else if (title.matches("^(I|V|X){1,5}\\..*$"))
    {
      this.chapterTitle = title;
      sectionTitle = subsectionTitle = null;
    }
    else if (title.matches("^[1-9].*$"))
    {
      this.sectionTitle = title;
      subsectionTitle = null;
    }
    else if (title.matches("^[a-z](\\.|\\)).*$"))
    {
      this.subsectionTitle = title;
    }
    else
    {
      // Unnumbered text is accepted once as showAsTitle and clears all levels; afterwards such
      // titles go only to standard output.
      if (this.showAsTitle==null)
      {
        showAsTitle = title;
        partTitle = chapterTitle = sectionTitle = subsectionTitle = null;
      }
      else
      {
        System.out.println(this + " invalid title: " + title);
      }
    }
  }

  //-----------------------------------------------------------

  public void setRoNumber(String roNumber)
  {
    this.roNumber = roNumber;
  }

  //-----------------------------------------------------------

  public String getRoNumber()
  {
    return roNumber;
  }

  //-----------------------------------------------------------

  public void addKeyword(float weight, String term, String category)
  {
    Keyword k = new Keyword(this);
    k.weight = weight;
    k.term = term;
    k.category = category;
    keywords.add(k);
  }

  //-----------------------------------------------------------

  public int getFirstPage()
  {
    return firstPage;
  }

  //-----------------------------------------------------------

  public AkomaMeta clone(AkomaEntry parent, int listIndex)
  {
    // The page numbers are not copied, so the clone's firstPage and lastPage start at 0.
    AkomaMeta meta = new AkomaMeta(parent, language, generationDate, listIndex);
    meta.docketNumber = docketNumber;
    meta.publishingDate = publishingDate;
    meta.fullPublishingDate = fullPublishingDate;
    meta.decisionDate = decisionDate;
    meta.title = title;
    meta.showAsTitle = showAsTitle;
    meta.partTitle = partTitle;
    meta.chapterTitle = chapterTitle;
    meta.sectionTitle = sectionTitle;
    meta.subsectionTitle = subsectionTitle;
    meta.roNumber = roNumber;

    // A new keyword list with new Keyword objects keeps later changes to the clone's keywords
    // apart from this instance.
    meta.keywords = new ArrayList<Keyword>();
    for (Keyword k : keywords)
    {
      Keyword k2 = new Keyword(this);
      k2.weight = k.weight;
      k2.term   = k.term;
      k2.category = k.category;
      meta.keywords.add(k2);
    }

    return meta;
  }

  //-----------------------------------------------------------

  public String getDecisionDate()
  {
    return decisionDate;
  }

  //-----------------------------------------------------------

  public void setDecisionDate(String decisionDate)
  {
    this.decisionDate = decisionDate;
  }

  //-----------------------------------------------------------
}
