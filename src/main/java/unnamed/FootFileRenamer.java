/*
 * Renames each CSV in the folder by reordering the underscore-separated parts of its base name.
 */
package unnamed;

import garrovel.common.Utils;

public class FootFileRenamer
{
    public static void main(String ... args)
    {
        for(FileRef file : FileRef.folder("2019_ExpeFoot/").listByExtension(new String[]{".csv"})) {
            String   path = file.baseName();
            String[] tok  = path.split("_");
            // Tokens 2, 1 and 3 are kept in that order and token 0 is dropped, so "a_b_c_d"
            // becomes "c_b_d"; fewer than four tokens throws.
            String   dst  = tok[2] +"_"+ tok[1] +"_"+ tok[3];
            Utils.printLine(path +" -> "+ dst);
            file.renameReplace(path,dst);
        }
    }
}
