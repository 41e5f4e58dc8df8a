/*
 * Base cmap subtable whose count and lookup both return 0; collectCodePoints walks indices up to
 * the count, turning each code point into a string.
 */
package unnamed;

public class CmapTable extends FontTable {

    public int getGlyphCount(){
        return 0;
    }

    public int getCodePoint(int i){
        return 0;
    }

    public void collectCodePoints(){
        for (int i = 0; i < getGlyphCount(); ++i) {
            int character = getCodePoint(i);
            StringBuilder single_code = new StringBuilder().appendCodePoint(character);
        }
    }

}
