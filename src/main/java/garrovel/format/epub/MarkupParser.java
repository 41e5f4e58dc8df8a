/*
 * Splits a markup string into an ordered list of runs for rendering: plain text becomes
 * CharSpacedText runs, and each tag written between angle brackets becomes a TextModifier run. A
 * tag name may be followed by '=' and comma-separated arguments. Each hyphen closes the current
 * text run, so hyphenated words split into separate runs. Every run carries a running index and
 * character positions, and after parsing, neighbouring runs are checked to meet end to start.
 * formatText maps modifiers back to the tag names that parseMarkupOperator accepts.
 */
package garrovel.format.epub;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.ElementKind;
import unnamed.ConverterLog;
import unnamed.MarkupModifier;
import unnamed.TextModifier;
import unnamed.CharSpacedText;
import unnamed.RunFactory;
import unnamed.Reporter;
import unnamed.TextElement2;

public class MarkupParser implements RunFactory {

    @Override
    public ArrayList<TextElement2> createRuns(Reporter log, String text, String styleName) {
        ArrayList<TextElement2> result = new ArrayList<>();

        // Text gathered since the last tag or hyphen; runStart is where it begins in the input.
        String run = "";
        int runIndex = 0;
        int runStart = 0;

        // Example: for "a<b>c" this emits text "a" at 0..1, a BOLD modifier ending at 4, then text
        // "c" at 4..5.
        for (int c = 0; c < text.length(); c++) {

            if (text.charAt(c) == '<') {
                // Pending text is flushed first so it keeps its own run ahead of the tag.
                if (run.length() > 0) {
                    TextElement2 textRun = new CharSpacedText(log, run, styleName, runIndex, runStart, runStart + run.length());
                    result.add(textRun);
                    runIndex++;
                    runStart += run.length();
                    run = "";
                }

                TextModifier modifier = new TextModifier(log, styleName, runIndex, runStart, c);

                String opSymbol = "";
                c++;
                // The name ends at '>' or '=', or at the end of the input if the tag is never
                // closed.
                while (c < text.length() && text.charAt(c) != '>' && text.charAt(c) != '=') {
                    opSymbol = opSymbol + text.charAt(c);
                    c++;
                }

                modifier.setModifier(parseMarkupOperator(log, opSymbol));

                // Escaped angle brackets carry their literal character as the modifier's text.
                if (modifier.hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL)) {
                    modifier.setText("<");

                } else if (modifier.hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL)) {
                    modifier.setText(">");
                }

                // Arguments run up to '>' and split on commas; a comma seen while the current
                // argument is empty is kept as part of it, so "<x=1,2>" gives ["1","2"].
                if (c < text.length() && text.charAt(c) == '=') {
                    c++;
                    String block = "";
                    ArrayList<String> args = new ArrayList<>();
                    while (c < text.length() && text.charAt(c) != '>') {
                        if (text.charAt(c) == ',' && block.length() > 0) {
                            // nuevo argumento
                            args.add(block);
                            block = "";
                        } else {
                            block = block + text.charAt(c);
                        }
                        c++;
                    }

                    if (block.length() > 0) {
                        args.add(block);
                    }
                    modifier.setArgs(args.toArray(new String[0]));
                }
                result.add(modifier);

                // The end is one past the '>' so the next run starts right after the tag.
                modifier.setEndLine(c + 1);
                runIndex++;
                runStart = c+1;

            } else if(text.charAt(c)=='-'){
                run = run + "-";
                TextElement2 textRun = new CharSpacedText(log, run, styleName, runIndex, runStart, c + 1);
                result.add(textRun);
                runIndex++;
                runStart = c + 1;
                run = "";
            } else {
                run = run + text.charAt(c);
            }
        }

        // Trailing text with no closing tag or hyphen ends at the input's length.
        if (run.length() > 0) {
            TextElement2 textRun = new CharSpacedText(log, run, styleName, runIndex, runStart, text.length());
            result.add(textRun);
        }

        // Gaps or overlaps between consecutive runs are only logged; the list is returned
        // unchanged.
        for (int i = 1; i < result.size(); i++) {
            TextElement2 prev = result.get(i - 1);
            TextElement2 curr = result.get(i);

            if (prev.getEndLine() != curr.getStartLine()) {
                log.warning(this + " invalid indexes founds: ");
                log.warning("  " + (prev.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier) prev).getModifier() : prev.getText()));
                log.warning("  " + (curr.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier) curr).getModifier() : prev.getText()));

                try {
                    // Failures to write the converter log are ignored so parsing still returns its
                    // runs.
                    ConverterLog.appendLog("error", this + " invalid indexes founds: ");
                    ConverterLog.appendLog("error", "  " + (prev.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier) prev).getModifier() : prev.getText()));
                    ConverterLog.appendLog("error", "  " + (curr.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier) curr).getModifier() : prev.getText()));
                } catch (IOException ex) {

                }
            }


        }

        return result;
    }

    /**
     * Unknown names are logged and return UNDEFINED, and the modifier is still added to the
     * result.
     */
    private MarkupModifier parseMarkupOperator(Reporter log, String opSymbol) {

        switch (opSymbol) {
            case "br":
                return MarkupModifier.CARRIAGE_RETURN;
            case "np":
                return MarkupModifier.NEW_PARAGRAPH;
            case "bl":
                return MarkupModifier.SPACE;
            case "b":
                return MarkupModifier.BOLD;
            case "i":
                return MarkupModifier.ITALIC;
            case "sup":
                return MarkupModifier.SUPERSCRIPT;
            case "sub":
                return MarkupModifier.SUBSCRIPT;
            case "lt":
                return MarkupModifier.OPEN_MARKUP_SYMBOL;
            case "gt":
                return MarkupModifier.CLOSE_MARKUP_SYMBOL;
            case "pg":
                return MarkupModifier.NEW_PAGE;
            default:
                log.error(this + " unknown operator " + opSymbol);
                return MarkupModifier.UNDEFINED;
        }
    }

    /**
     * Reverse of parseMarkupOperator; a modifier without a tag name is logged and yields null.
     */
    @Override
    public String formatText(Reporter log, MarkupModifier markupModifier) {
        switch (markupModifier) {
            case CARRIAGE_RETURN:
                return "br";
            case NEW_PARAGRAPH:
                return "np";
            case SPACE:
                return "bl";
            case BOLD:
                return "b";
            case ITALIC:
                return "i";
            case SUBSCRIPT:
                return "sub";
            case SUPERSCRIPT:
                return "sup";
            case OPEN_MARKUP_SYMBOL:
                return "lt";
            case CLOSE_MARKUP_SYMBOL:
                return "gt";
            case NEW_PAGE:
                return "pg";
            default:
                log.error(this + " unknown text code " + markupModifier);
                return null;
        }

    }

}
