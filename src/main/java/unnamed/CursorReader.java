package unnamed;

/**
 * Cette classe facilite la récupération des pixels dans une image. On définit un
 * curseur avec lequel il possible de se déplacer pixel par pixel.
 */
public class CursorReader {

    private int position; // Position Pixel courante dans l'image.
    private int limit;
    private int count;
    private int length;

    private int skipCount;
    private int readCount;


    private Bitmap source;

    /**
     * Our reader only works on Bitmap.
     *
     * @param source Bitmap
     */
    public CursorReader(Bitmap source) {
        this.source = source;
        // length is the bound for limit (the width) and count is the bound for position (the
        // height).
        length = source.width();
        count = source.height();
    }


    /**
     * Reading initialization.
     *
     * @param origin int first position
     * @param end    int second coordinate of the pixels to read
     */
    public void setRange(int origin, int end) {
        position = origin;
        limit = end;

        readCount = 0;
    }


    /**
     * Moving. Obtaining the current pixel and moving to the next one.
     * Outside the image, 0 is returned; a negative position also gives 0 and is advanced.
     *
     * @return int
     */
    public int readNext() {
        // A limit outside [0, length) makes every read return 0. Once position reaches count, it
        // stops advancing.
        if (limit < 0 || limit >= length || position >= count) {
            return 0;
        } else {
            // A negative start yields zeros while advancing, e.g. origin -2 gives two zeros before
            // the first real pixel.
            if (position < 0) {
                position++;
                return 0;
            } else {
                int pixel = this.source.pixel(position, limit);
                position++;

                return pixel;
            }
        }
    }

}
