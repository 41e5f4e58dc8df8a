/*
 * Reads a Word document and rebuilds it as a Document2 flow of pages, frames and text stories for
 * a PageRenderer. The constructor works in a fixed order: styles are resolved into styleMap, the
 * final section becomes the page layout, one page and frame are added per page, and each body
 * paragraph becomes a TextElement. That element's markup string of <os=...>, <br>, <np>, <bl>,
 * <lt> and <gt> tags is later split by WordMarkupParser.
 */
package garrovel.format.microsoft.word;

import java.util.ArrayList;
import java.util.HashMap;

import garrovel.common.graphics.Color3;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.object.WBody;
import garrovel.format.microsoft.word.object.WDocDefaults;
import garrovel.format.microsoft.word.object.WDocument;
import garrovel.format.microsoft.word.object.WParagraph;
import garrovel.format.microsoft.word.object.WProperties;
import garrovel.format.microsoft.word.object.WRun;
import garrovel.format.microsoft.word.object.WRunProps;
import garrovel.format.microsoft.word.object.WSectProps;
import garrovel.format.microsoft.word.object.WStyle;
import garrovel.format.microsoft.word.object.WStyles;
import garrovel.format.microsoft.word.object.WText;

import unnamed.Alignment;
import unnamed.ContentProvider;
import unnamed.DefaultStyle;
import unnamed.Document2;
import unnamed.FileRef;
import unnamed.Frame2;
import unnamed.Option;
import unnamed.PageRenderer;
import unnamed.PageSetup;
import unnamed.Reporter;
import unnamed.StyleOverride;
import unnamed.StyledRun;
import unnamed.TextElement;
import unnamed.TextStyle;
import unnamed.Units;
import unnamed.VerticalAlign;
import unnamed.ViewSettings;

public class WordDocumentConverter implements ContentProvider
   {
   public static final String DEFAULT_STYLE = "Normal";

   private WDocument doc;

   private PageRenderer layout;

   private HashMap<String,TextStyle> styleMap = new HashMap<>();

   /**
    * The document contains: pages with the frames stories refs
    * stories with text and references to the inner os: tag
    * styles.
    */

   private Document2 flow;
   /**
    * Built from docDefaults in readStyles and copied into every resolved style as its starting
    * point; stays null when the styles part has no docDefaults.
    */
   private StyleOverride defaultStyle;

   public WordDocumentConverter(Reporter reporter, FileRef source, ViewSettings vs)
      {
      this.doc = WordTag.open(source.getPath());
      WBody body = (WBody)this.doc.child("w:body");
      // The body's children are copied to an array because the last entry is read by index as the
      // final section properties.
      MsNode children[] = body.children().toArray(new MsNode[0]);

      /**
       * First: create the layout with the user defined theme
       */

      layout = new WordContentLayout(reporter, vs);

      /**
       * Second: create the document and associate the markup parser
       */

      flow = new Document2();

      layout.setDocument(flow);

      /**
       * Fix the default style name associated with the document
       */

      flow.setDefaultStyle(doc.id());

      /**
       * Third: read the document styles
       */

      readStyles(doc.styles);

      /**
       * Fourh: add a page for every page in the document
       */

      String names[] = new String[doc.numberOfPages()];
      // Pages are named by number starting at one, so a three-page document gets "1", "2" and "3".
      for (int n = 0; n < names.length; n++)
         names[n] = ""+(n+1);

      flow.setPageNames(names);

      /**
       * Add a default Layout for every page has one layout even if it is the default one
       * We suppose the layout has been defined before at the end of file in the last section
       * pointer the following one was wrapped
       */

      String lastSection = addSection((WSectProps)children[children.length-1]);

      // Every page uses the layout made from the body's final section properties, registered just
      // before, because addPage reads it back from the flow by name; the cast there requires the
      // body to end with such a node.
      for (int n = 0; n < names.length; n++)
         {
         // Neighbour names are null at the ends: for three pages, page 1 has no previous and page
         // 3 no next.
         String previous = n > 0 ? (""+names[n-1]) : null;
         String next = n < (names.length -1 ) ? (""+names[n+1]) : null;
         addPage(flow.getDefaultStyle(), names[n], n+1, lastSection, previous, next);
         }

      /**
       * Fifth: build the document by looping through the body children
       */

      StringBuilder sb = new StringBuilder();
      WParagraph wp;
      WText wt;
      WRun wr;
      String text;
      // ns counts stories across the whole body and no counts run-property overrides within the
      // current paragraph.
      int ns = 0, no;
      StyleOverride ts;
      TextElement last = null, ne;

      for (MsNode n : children)
         {
         sb.delete(0, sb.length());
         if (n.is(WordTag.p))
            {
            no = 0;
            wp =  (WParagraph)n;
            text = wp.props.pStyle;
            if (text == null)
               text = DEFAULT_STYLE;
            // A style id not present in styleMap gives null here, and that null is passed on as
            // the element's font.
            ts = (StyleOverride)styleMap.get(text);
            ne = new TextElement();
            ne.setFont(ts);
            ne.setFontFamily(text);
            // ns is incremented here, so within the paragraph that becomes story_0 the override
            // names use 1, as in os_1 and os_1_0.
            ne.setName("story_"+(ns++));
            for (MsNode p : wp)
               {
               if (p.is(WordTag.r))
                  {
                  wr = (WRun)p;
                  // A run without properties after an override goes back to the paragraph style.
                  if (no > 0 && !wr.hasChild(WordTag.rPr.tag()))
                     {
                     // The reset uses the name os_<ns> with no counter suffix, so every reset in
                     // one paragraph points to the same entry holding the plain paragraph style.
                     ne.putFont("os_"+ns, ts);
                     sb.append("<os=os_"+ns+">");
                     }
                  for (MsNode r : wr)
                     {
                     if (r.is(WordTag.t))
                        {
                        wt = (WText) r;
                        // Text is escaped so that spaces and angle brackets cannot be read as
                        // markup by WordMarkupParser.
                        text = escapeText(wt.content);
                        sb.append(text);
                        }
                     else if (r.is(WordTag.br))
                        {
                        // A br with w:type page becomes a new-page tag; any other type, or none,
                        // becomes a line break.
                        if (r.value("w:type", "").equals("page"))
                           sb.append("<np>");
                        else
                           sb.append("<br>");
                        }
                     else if (r.is(WordTag.rPr))
                        {
                        // Each rPr starts from a copy of the paragraph style and applies only the
                        // run's own properties, so overrides do not build on one another from run
                        // to run. Its name carries the story number and a per-paragraph counter:
                        // the second override in the first paragraph is os_1_1.
                        StyleOverride ov = new StyleOverride();
                        ov.copyFrom(ts);
                        applyProperties((WRunProps)r, ov.getTextStyle());
                        text = "os_"+ns+"_"+(no++);
                        ne.putFont(text, ov);
                        ov.setName(text);
                        sb.append("<os="+text+">");
                        }
                     else
                        System.out.println(this+" not yet supported option: "+r.tag());
                     }
                  }
               }
            ne.setFontStyle(sb.toString());
            // Each new element names the previous one in its text, and the previous element names
            // the new one in its caption, which chains the stories in order.
            if (last != null)
               {
               ne.setText(last.getName());
               last.setCaption(ne.getName());
               }
            flow.addChild(ne);
            last = ne;

            }
         else if (n.is(WordTag.sectPr))
            addSection((WSectProps)n);
         else
            System.out.println(this+" unknow tag: "+n.tag);
         }
      }

   /**
    * Builds a new string one character at a time, replacing a space with <bl>, < with <lt> and >
    * with <gt>; for example "a <b" becomes "a<bl><lt>b".
    */
   private String escapeText(String text)
      {
      String nt = "";
      for (int n = 0; n < text.length(); n++)
         {
         char ch = text.charAt(n);
         if (ch == ' ')
            nt += "<bl>";
         else if (ch == '<')
            nt += "<lt>";
         else if (ch == '>')
            nt += "<gt>";
         else
            nt += ch;
         }
      return nt;
      }

   /**
    * Resolves every Word style in two passes. The first builds defaultStyle from the first
    * paragraph and first character property sets of docDefaults, and indexes each style by
    * styleId, where a later duplicate id replaces an earlier one. The second resolves each style
    * on its own from that raw map, so HashMap iteration order does not change the result.
    */
   private void readStyles(WStyles styles)
      {
      WStyle ws;
      StyledRun run;
      DefaultStyle ts;
      StyleOverride os;
      WStyle aux;
      WDocDefaults wd;

      HashMap<String,WStyle> map = new HashMap();
      for (MsNode n : styles)
         {
         if (n.is(WordTag.docDefaults))
            {
            wd = (WDocDefaults)n;

            defaultStyle = new StyleOverride();

            ArrayList<WProperties> list = wd.getParagraphStyles();
            if (list.size() > 0)
               {
               run = new StyledRun();
               applyProperties(list.get(0), run);
               defaultStyle.setStyle(run);
               }

            list = wd.getCharacterStyles();
            if (list.size() > 0)
               {
               ts = new DefaultStyle();
               applyProperties(list.get(0), ts);
               defaultStyle.setTextStyle(ts);
               }
            }
         else if (n.is(WordTag.style))
            {
            ws = (WStyle)n;
            map.put(ws.styleId, ws);
            }
         }

      for (String ks : map.keySet())
         {
         ws = map.get(ks);
         os = new StyleOverride();
         os.setTextStyle(new DefaultStyle());
         os.setStyle(new StyledRun());

         // The document defaults, when present, are copied in first so that everything applied
         // after them takes precedence.
         if (defaultStyle != null)
            os.copyFrom(defaultStyle);

         if (ws.basedOn != null)
            {
            /**
             * We build the hierarchy of basedOn. We follow from the birth till eternity
             */
            ArrayList<WStyle> hyer = new ArrayList<>();
            // The chain is collected from the direct parent up to the root, and every basedOn id
            // must be present in map: a missing one gives null, and the next read of aux.basedOn
            // throws a NullPointerException.
            aux = map.get(ws.basedOn);
            hyer.add(aux);
            while(aux.basedOn != null)
               {
               aux = map.get(aux.basedOn);
               hyer.add(aux);
               }

            /**
             * We apply in reverse order the styles
             */

            for (int n = (hyer.size()-1); n >= 0; n--)
               {
               // Applying from the root down lets nearer ancestors win: for Heading1 based on
               // Title based on Normal, hyer is [Title, Normal], so Normal is applied, then Title,
               // and finally Heading1's own properties below.
               aux = hyer.get(n);
               if (aux.runProps != null)
                  applyProperties(aux.runProps, os.getTextStyle());

               if (aux.parProps != null)
                  applyProperties(aux.parProps, os.getStyle());
               }
            }

         // The style's own paragraph and run properties come last so they override everything
         // inherited.
         os.setName(ws.styleId);

         if (ws.parProps != null)
            {
            run = os.getStyle();
            applyProperties(ws.parProps, run);
            }
         if (ws.runProps != null)
            {
            ts = os.getTextStyle();
            applyProperties(ws.runProps, ts);
            }
         styleMap.put(os.getName(), os);
         }
      }

   /**
    * Maps each Word property child onto a field of ts. Bold and italic are set from their value;
    * other boolean flags are toggled rather than set, so applying the same flag twice cancels it out.
    */
   private final void applyProperties(WProperties wp, TextStyle ts)
      {
      String key;
      // Each child is matched by its full tag, such as w:b; unknown tags are printed and skipped,
      // so one unsupported property does not stop the rest.
      for (MsNode n : wp)
         {
         switch (n.tag())
            {
            /**
             * Run properties
             */
            case "w:b":
               ts.setBold(isOn(n));
               break;

            case "w:i":
               ts.setItalic(isOn(n));
               break;

            case "w:caps":
               ts.setUnderline(!ts.getUnderline());
               break;

            case "w:color":
               ts.setColor(new Color3(n.value("w:val", "000000")));
               break;

            case "w:dstrike":
               ts.setStrikethrough(!ts.getStrikethrough());
               break;

            case "w:emboss":
               ts.setOutline(!ts.getOutline());
               break;

            case "w:imprint":
               ts.setShadow(!ts.getShadow());
               break;

            case "w:outline":
               ts.setHidden(!ts.getHidden());
               break;

            case "w:rStyle":
               System.out.println(this+" not yet managed run style "+n.value("w:val"));
               break;

            case "w:shadow":
               ts.setWrapped(!ts.getWrapped());
               break;

            case "w:smallCaps":
               ts.setVisible(!ts.getVisible());
               break;

            case "w:strike":
               ts.setEditable(!ts.getEditable());
               break;

            case "w:sz":
               // The current font size is the default when w:val is absent; the value is
               // multiplied by 10 before Units converts it to points.
               ts.setFontSize(Units.twipsToPoints(n.intValue("w:val", (int)ts.getFontSize())*10));
               break;

            case "w:u":
               System.out.println(this+" underline not yet implemented. there are several parameters.");
               break;

            case "w:vanish":
               ts.setEnabled(!ts.getEnabled());
               break;


            /**
             * Paragraph Properties
             */
            case "w:jc":
               // right, center and both map to right, center and justified alignment; any other
               // value becomes left.
               key = n.value("w:val");
               if (key.equals("right"))
                  ts.setAlignment(Alignment.right);
               else if (key.equals("center"))
                  ts.setAlignment(Alignment.center);
               else if (key.equals("both"))
                  ts.setAlignment(Alignment.justified);
               else
                  ts.setAlignment(Alignment.left);
               break;

            case "w:vertAlign":
               key = n.value("w:val");
               if (key.equals("superscript"))
                  ts.setVerticalAlign(VerticalAlign.superscript);
               else if (key.equals("subscript"))
                  ts.setVerticalAlign(VerticalAlign.subscript);
               else
                  ts.setVerticalAlign(VerticalAlign.baseline);
               break;

               /**
                * This can be refine with compound styles
                */
            case "w:szCs":
               ts.setMaxLength(n.intValue("w:val", ts.getMaxLength()));
               break;

            case "w:bCs":
               ts.setRows(n.intValue("w:val", ts.getRows()));
               break;

            case "w:kern":
               ts.setOffset(n.intValue("w:val", ts.getOffset()));
               break;

            case "w:lang":
               ts.setHint(n.value("w:val", ts.getHint()));
               break;

            case "w:rFonts":
               // The four script-specific font names are each kept, defaulting to the current
               // values, and the font name is then taken from the w:ascii one.
               ts.setUrl(n.value("w:ascii", ts.getUrl()));
               ts.setLink(n.value("w:cs", ts.getLink()));
               ts.setTooltip(n.value("w:eastAsia", ts.getTooltip()));
               ts.setLanguage(n.value("w:hAnsi", ts.getLanguage()));
               ts.setFontName(ts.getUrl());
               System.out.println(this+" use right font mapping");
               break;

            case "w:spacing":
               // Paragraph spacing after and before is converted from twips, keeping the current
               // values when an attribute is missing.
               ts.setBorderWidth(Units.twipsToPoints(n.intValue("w:after", (int)ts.getBorderWidth())));
               ts.setPadding(Units.twipsToPoints(n.intValue("w:before", (int)ts.getPadding())));
               break;

            case "w:outlineLvl":
               // The cast requires ts to be a StyledRun, as it is when paragraph properties are
               // applied; a w:outlineLvl in run properties would throw ClassCastException.
               StyledRun ds = (StyledRun)ts;
               ds.setIndex(n.intValue("w:val", ds.getIndex()));
               break;

            default:
               System.out.println(this+" unknown style element "+n.tag());
            }
         }

      }

   private static boolean isOn(MsNode n)
      {
      // A missing w:val counts as on, so a bare <w:b/> turns bold on, while false, 0 or off turns
      // it off; any other text, such as 1 or on, counts as on.
      String v = n.value("w:val", "true");
      return !(v.equals("false") || v.equals("0") || v.equals("off"));
      }

   /**
    * Adds one page and its single frame. The Option records the page number, page style label and
    * layout name, and lists the frame id as its only value. The frame id is the page name and
    * refers to itself; only page "1" starts a story, story_0, and the other frames continue it
    * through the previous and next links.
    */
   private final void addPage(String pageStyle, String name, int counter, String layout, String prev, String next)
      {
      /**
       * first create the page
       */

      Option option = new Option();
      option.setDescription(name);
      option.setLabel(pageStyle);
      option.setIndex(counter);
      option.setName(layout);

      Frame2 frame = new Frame2();
      frame.setId(name);
      frame.setFrameRef(frame.getId());
      if (name.equals("1"))
         frame.setStoryName("story_0");
      frame.setPreviousFrame(prev);
      frame.setNextFrame(next);

      PageSetup ds = flow.getLayout(layout);
      frame.setX(0.0f);
      frame.setY(0.0f);
      // The frame sits at the origin and spans the page minus two margins: a 612 by 792 point page
      // with 72-point margins gives a 468 by 648 frame.
      frame.setWidth(ds.getWidth() - ds.getMarginTop() - ds.getMarginRight());
      frame.setHeight(ds.getHeight() - ds.getMarginBottom() - ds.getMarginLeft());
      option.setValues(new String[]{frame.getId()});
      flow.addFrame(frame);
      flow.addPage(option);
      }

   /**
    * Builds a PageSetup from section properties, converting each twips measure with Units,
    * registers it in the flow and returns its name, the section's rsidSect, for addPage to look
    * up. Margins are placed crosswise: Word's bottom becomes left, left becomes top and top
    * becomes bottom, while right stays right.
    */
   private String addSection(WSectProps wsp)
      {
      PageSetup layout = new PageSetup();

      layout.setName(wsp.rsidSect);

      layout.setRotation(Units.twipsToPoints(wsp.gutter));

      layout.setMarginLeft(Units.twipsToPoints(wsp.marginBottom));
      layout.setMarginTop(Units.twipsToPoints(wsp.marginLeft));
      layout.setMarginRight(Units.twipsToPoints(wsp.marginRight));
      layout.setMarginBottom(Units.twipsToPoints(wsp.marginTop));
      layout.setWidth(Units.twipsToPoints(wsp.pageWidth));
      layout.setHeight(Units.twipsToPoints(wsp.pageHeight));

      layout.setOffsetX(Units.twipsToPoints(wsp.marginHeader));
      layout.setOffsetY(Units.twipsToPoints(wsp.marginFooter));

      layout.setCopies(wsp.cols);

      layout.setScale(Units.twipsToPoints(wsp.colsSpace));

      layout.setPageCount((int)Units.twipsToPoints(wsp.linePitch));
      flow.addLayout(layout);
      return layout.getName();
      }

   @Override
   public PageRenderer provide()
      {
      return layout;
      }
   }
