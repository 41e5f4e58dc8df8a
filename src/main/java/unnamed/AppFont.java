/*
 * A java.awt.Font subclass that passes family, style and size straight to Font.
 */
package unnamed;

import java.awt.Font;

public class AppFont extends Font {
    public AppFont(String family, int style, int size) {
        super(family, style, size);
    }
}
