/*
 * Subsection element tagged "section", like RocheSection.
 */
package garrovel.projects.roche.xml;

import unnamed.HeadingMatcher;

public class RocheSubsection extends RocheEntry {
    public static final String TAG = "section";

    public RocheSubsection(RocheEntry parent, String text, int number1, int number2) {
        super(TAG, parent);
        // Collapses whitespace runs to single spaces. Unless HeadingMatcher finds a level-2 or
        // level-3 number, "number1.number2 " is prefixed, e.g. 2, 3 and "Side  effects" give "2.3
        // Side effects".
        text = text.replaceAll("\\s+", " ").trim();
        if (!HeadingMatcher.isHeading2Number(text) && !HeadingMatcher.isHeading3Number(text))
            text = number1 + "." + number2 + " " + text;
        addAttribute("title", text);
    }

}
