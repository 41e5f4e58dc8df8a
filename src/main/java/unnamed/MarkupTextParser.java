/*
 * Splits a markup string into a flat list of runs. Plain text between tags becomes CharSpacedText,
 * and each <name:params> tag becomes a TextModifier whose modifier comes from parseOperator.
 * createRuns walks the buffer once, keeping a running key and the start index of the pending run
 * so that neighbouring runs share a boundary. It then checks those boundaries and only warns about
 * gaps. formatText maps four modifiers back to tag text.
 */
package unnamed;

import java.util.ArrayList;

/*
 * Parses the text markup language.
 * Tokens:
 * <op:parameter>
 * operators starts with <, ends with >
 * parameters are optional
 * operators and parameters are seperated with : or =, parameters with ,
 * 
 * OPERATORS:
 * Text formating:
 * <b|i> bold, italic
*/

public class MarkupTextParser implements RunFactory {

  @Override
  public final ArrayList<TextElement2> createRuns(Reporter reporter, String buffer, String context) {
    ArrayList<TextElement2> elements = new ArrayList<TextElement2>();

    String textChunk = "";

    // rkey numbers the elements in list order, and startIndex is the buffer offset where the
    // pending run begins.
    int rkey = 0;
    int startIndex = 0;
    TextModifier lastCode = null;
    for (int i = 0; i < buffer.length(); i++) {
      if (buffer.charAt(i) == '<') {
        // store previous text
        if (textChunk.length() > 0) {
          // Text always follows a tag or the buffer start, so startIndex plus the chunk length
          // equals i, the index of '<'. In "ab<b>c" the chunk "ab" spans 0 to 2 and the tag starts
          // at 2.
          elements.add(new CharSpacedText(reporter, textChunk, context, rkey++, startIndex,
              startIndex + textChunk.length()));
          
          startIndex += textChunk.length();
          textChunk = "";
        }
        
        // The tag is created before its name is read, so i is still the index of '<' here.
        TextModifier tc = new TextModifier(reporter, context, rkey, startIndex, i);

        String sign = "";
        // Skips '<'. The name runs up to '>', '=' or ':'. An unclosed tag at the end of the buffer
        // runs up to its end.
        i++;        
        while (i < buffer.length() && buffer.charAt(i)!= '>' && buffer.charAt(i) != '=' && buffer.charAt(i) != ':') {
          sign += buffer.charAt(i);
          i++;
        }

        // A name may contain spaces. "< >" yields " ", which maps to a non-breaking space, and
        // "<>" yields an empty name, which is reported as unknown.
        tc.setModifier(parseOperator(reporter, sign));

        // Only the lt and gt escapes carry visible text; every other tag gets none here.
        if (tc.hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL)) {
          tc.setText("<");
        }
        else if (tc.hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL)) {
          tc.setText(">");
        }

        // read parameters
        if (i < buffer.length() && (buffer.charAt(i) == '=' || buffer.charAt(i) == ':')) {
          i++;
          ArrayList<String> params = new ArrayList<String>();
          String obj = "";
          while (i < buffer.length() && buffer.charAt(i)!= '>') {
            // A comma splits only when a value is pending, so an empty value keeps the comma as
            // text: "a,,b" gives "a" and ",b".
            if (buffer.charAt(i) == ',' && obj.length() > 0) {
              params.add(obj);
              obj = "";
              i++;
              continue;
            }
            
            obj += buffer.charAt(i);
            i++;
          }
          
          if (obj.length() > 0) {
            params.add(obj);
          }
          // A tag with no ':' or '=' never has setArgs called.
          tc.setArgs(params.toArray( new String[] {}));
        }

        // add to the list
        if (lastCode == null ||
                ((lastCode.getModifier() != MarkupModifier.SPACE && lastCode.getModifier() != MarkupModifier.NON_BREAKING_SPACE) ||
                tc.getModifier() != lastCode.getModifier())) {
          elements.add(tc);
          // The end is one past '>', which is also where the next run starts, and the outer loop's
          // i++ then steps past '>'. In "ab<b>c" the '>' is at 4, so the tag ends at 5 and "c"
          // starts at 5.
          tc.setEndLine(i + 1);
          rkey++;
          startIndex = i + 1;
        }        
      }      
      else {
        textChunk += buffer.charAt(i);
        lastCode = null;
      }
    }

    if (textChunk.length() > 0) {
      elements.add(new CharSpacedText(reporter, textChunk, context, rkey++, startIndex,
          buffer.length() - 1));
      
      String sign = "";
    }

    // validate
    for (int i = 1; i < elements.size(); i++) {
      TextElement2 lastElement = elements.get(i - 1);
      TextElement2 element = elements.get(i);

      if (lastElement.getEndLine() != element.getStartLine()) {
        reporter.warn(this + " invalid indexes founds: ");
        reporter.warn("  " + ((lastElement.isKind(ElementKind.TEXT_MODIFIER)) ? 
            ((TextModifier) lastElement).getModifier() : lastElement.getText()));
        reporter.warn("  " + ((element.isKind(ElementKind.TEXT_MODIFIER )) ? ((TextModifier) element).getModifier() : lastElement.getText()));
      }
    }
    return elements;
  }

  /**
   * Unknown names, including the empty one, are reported as errors and yield UNDEFINED instead of
   * failing, so parsing carries on.
   */
  private MarkupModifier parseOperator(Reporter reporter, String code) {

    switch (code) {
    case "lt":
      return MarkupModifier.OPEN_MARKUP_SYMBOL;
    case "gt":
      return MarkupModifier.CLOSE_MARKUP_SYMBOL;
    case "sr":
      return MarkupModifier.SOFT_RETURN;
    case "cr":
      return MarkupModifier.CARRIAGE_RETURN;
    case "b":
      return MarkupModifier.BOLD;
    case "i":
      return MarkupModifier.ITALIC;
    case "ss":
      return MarkupModifier.SPACE;
    case " ":
    case "ns":
      return MarkupModifier.NON_BREAKING_SPACE;
    case "e":
      return MarkupModifier.SUPERSCRIPT;
    case "ws":
      return MarkupModifier.WORD_SPACE_PERCENT;
    
    case "eot":
      return MarkupModifier.END_OF_TEXT;
    case "tc":
      return MarkupModifier.TEXT_COLOR;
    case "fs":
      return MarkupModifier.TEXT_FONT_SIZE;
    case "fn":
      return MarkupModifier.TEXT_FONT;
    case "ln":
      return MarkupModifier.LINK;
    default:
      reporter.error(this + " unknown operator " + code);
      return MarkupModifier.UNDEFINED;
    }

  }
 
  @Override
  public String formatText(Reporter reporter, MarkupModifier tc) {

    // Only these four modifiers have tag text; any other modifier is reported and null is
    // returned, so callers must handle null.
    switch (tc) {
    case BOLD:
      return "<b>";
    case ITALIC:
      return "<i>";
    case SUPERSCRIPT:
      return "<exp>";
    
    case WORD_SPACE_PERCENT:
      return "<ws>";
    }

    reporter.error(this + " unknown text code " + tc);
    return null;
  }
}
