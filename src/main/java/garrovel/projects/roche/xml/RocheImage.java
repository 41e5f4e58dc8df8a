/*
 * Element tagged "image" whose title attribute is the file name and whose cdata holds the given
 * text.
 */
package garrovel.projects.roche.xml;

import garrovel.common.Documented;

public class RocheImage extends RocheEntry {
    public static final String TAG = "image";


    @Documented
    public String cdata = "";


    public RocheImage(RocheEntry parent, String text, String fileName) {
        super(TAG, parent);

        addAttribute("title", fileName);
        cdata = text;
    }


}
