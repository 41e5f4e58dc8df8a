/*
 * Prints, for each session JSON in the data folder, the name it would be saved under. The name is
 * the prefix, an underscore, the file name with whitespace turned into underscores and accents
 * stripped, then _Left or _Right from the session's selected side. Nothing is renamed.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.ResourceName;
import garrovel.common.collection.StringList;

public class FileNameLister
{
    /**
     * CsvExporter3 also reads this prefix to name its CSV output.
     */
    public static String prefix = "QM";

    public static void main(String ... args)
    {
        new StringList();

        int n=1;
        for(FileRef file : FileRef.folder("Data/").listByExtension(new String[]{".json"}).sorted()) {
            ResourceName name = ResourceName.wrap(file);
            Session      s    = name.adapt(Session.class);
            String N     = FluentString.replaceWhitespace(name.name,"_");
            String saved = prefix+"_"+ FluentString.stripAccents(N);
            saved       += s.sides.isSelected("Left") ? "_Left" : "_Right";
            Utils.printLine(n++ +") "+name.name+" -> "+saved);
        }
    }
}
