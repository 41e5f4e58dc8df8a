/*
 * Builds a cvt table whose whole body is one zero short; the tag carries a trailing space to fill
 * four characters.
 */
package unnamed;

public class CvtTable extends FontTable {

    public CvtTable(){
        tag = "cvt ";
    }

    public void writeTable(){
        TableWriter2 data = new TableWriter2();

        data.writeShort(0);
        data.finish();
        this.data = data;
    }

}
