/*
 * Turns marked-up text into a list of runs: plain text becomes CharSpacedText, split after every
 * '-', and each <code> or <code=arg,...> tag becomes a TextModifier. createRuns records each run's
 * start and end offset in the text, then checks that every run ends where the next begins and
 * reports any gap to both the reporter and the converter log, returning the runs in either case.
 * parseCode and formatText map tag codes to MarkupModifier values and back.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public class DefaultMarkupParser implements RunFactory {

    @Override
    public ArrayList<TextElement2> createRuns(Reporter reporter, String text, String currentFile) {
        ArrayList<TextElement2> runs = new ArrayList<>();
        // line rises by one for each run added, so it equals the new run's index in the list;
        // startLine is the text offset where the pending run begins.
        int line = 0;
        int startLine = 0;
        String chunk = "";

        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '<') {

                TextModifier modifier;
                // Flushing the pending chunk first keeps runs in text order; afterwards startLine
                // equals i, the offset of the '<'.
                if (chunk.length() > 0) {
                    runs.add(new CharSpacedText(reporter, chunk, currentFile, line, startLine, startLine + chunk.length()));
                    startLine += chunk.length();
                    chunk = "";
                    line++;
                }

                modifier = new TextModifier(reporter, currentFile, line, startLine, i);
                String op = "";
                // Reads the code up to the first '>' or '='. A missing '>' reads up to the end of
                // the text.
                for (++i; i < text.length() && text.charAt(i) != '>' && text.charAt(i) != '=' ; i++) {
                    op += text.charAt(i);
                }

                // An unknown code still yields a modifier, with UNDEFINED set and an error
                // reported.
                modifier.setModifier(parseCode(reporter, op));
                // The lt and gt codes stand for literal angle brackets, so their modifiers carry
                // that character as text.
                if (modifier.hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL)) {
                    modifier.setText("<");
                } else if (modifier.hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL)) {
                    modifier.setText(">");
                }

                if (i < text.length() && text.charAt(i) == '=') {
                    i++;

                    ArrayList<String> args = new ArrayList<>();
                    String arg = "";
                    while (i < text.length() && text.charAt(i) != '>') {
                        // A comma splits only when the current argument is non-empty, so
                        // "<x=a,,b>" gives the arguments "a" and ",b".
                        if (text.charAt(i) == ',' && arg.length() > 0) {
                            args.add(arg);
                            arg = "";
                        } else {
                            arg += text.charAt(i);
                        }
                        i++;
                    }

                    if (arg.length() > 0) {
                        args.add(arg);
                    }

                    modifier.setArgs(args.toArray(new String[0]));
                }

                runs.add(modifier);
                // The end is one past the '>', and the outer loop's i++ then moves onto the char
                // after it, where the next run starts.
                modifier.setEndLine(i + 1);

                startLine = i + 1;
                line++;
            } else if (text.charAt(i) == '-') {
                chunk += "-";

                runs.add(new CharSpacedText(reporter, chunk, currentFile, line, startLine, i + 1));

                startLine = i + 1;
                line++;
                chunk = "";
            } else {
                chunk += text.charAt(i);
            }
        }

        if (chunk.length() > 0) {
            runs.add(new CharSpacedText(reporter, chunk, currentFile, line, startLine, text.length()));
        }

        // The runs are returned even when gaps are found, and an IOException from the log write is
        // caught and ignored.
        for (int i = 1; i < runs.size(); i++) {
            TextElement2 txt0 = runs.get(i - 1);
            TextElement2 txt1 = runs.get(i);

            if (txt0.getEndLine() != txt1.getStartLine()) {
                reporter.report(this + " invalid indexes founds: ");

                reporter.report("  " + (txt0.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier) txt0).getModifier() : txt0.getText()));
                reporter.report("  " + (txt1.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier) txt1).getModifier() : txt1.getText()));

                try {
                    ConverterLog.appendLog("error", this + " invalid indexes founds: ");

                    ConverterLog.appendLog("error", "  " + (txt0.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier) txt0).getModifier() : txt0.getText()));
                    ConverterLog.appendLog("error", "  " + (txt1.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier) txt1).getModifier() : txt1.getText()));
                } catch (IOException exc) {

                }
            }
        }

        return runs;
    }

    /**
     * Codes are matched exactly and case-sensitively; anything else, including the empty code from
     * "<>", is reported and maps to UNDEFINED.
     */
    private MarkupModifier parseCode(Reporter reporter, String op) {
        switch (op) {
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
        }

        reporter.reportError(this + " unknown operator " + op);
        return MarkupModifier.UNDEFINED;
    }

    @Override
    public String formatText(Reporter reporter, MarkupModifier modifier) {
        switch (modifier) {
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
            default:
                reporter.reportError(this + " unknown text code " + modifier);
                return null;
        }
    }
}
