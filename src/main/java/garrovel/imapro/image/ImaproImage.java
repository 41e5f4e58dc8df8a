package garrovel.imapro.image;

/**
 * Common interface for images in Imapro
 */
public interface ImaproImage {
    int INTERPOLATION_NEARESET_NEIGHBOR = 0;
    int INTERPOLATION_BILINEAR = 1;

    /**
     * Negative value used as a marker rather than a pixel value, unlike the black setting of 0.
     */
    float OUT_OF_BOUNDS_EXPANDED = -1F;
    float OUT_OF_BOUNDS_BLACK = 0F;

    //
    // Set up methods
    //

    /**
     * Get the image width
     */
    int getWidth();

    /**
     * Get the image height
     */
    int getHeight();

    /**
     * Get the number of raster bands in this image
     */
    int getNbOfBands();


    /**
     * Sets the dimensions for the working canvas
     *
     * @param w width
     * @param h height
     */
    void setDimensions(int w, int h);


    //
    // single value methods
    //

    float getValue(int x, int y);

    /**
     * Takes a double but the getters return float, so precision beyond float may not round-trip.
     */
    void setValue(int x, int y, double v);

    /**
     * Get value for one band
     *
     * @param x
     * @param y
     * @param band band number
     */
    float getValueAt(int x, int y, int band);

    /**
     * Set value for one band
     *
     * @param x
     * @param y
     * @param band band number
     */
    void setValueAt(int x, int y, int band, double v);

    /**
     * Fractional coordinates are sampled with the method set by setInterpolation; off-image reads
     * follow setOutOfBounds.
     */
    float getInterpolatedValue(double x, double y);

    float getInterpolatedValueAt(double x, double y, int band);


    //
    // multiple values methods
    //

    float[] getPixel(int x, int y);

    /**
     * Fills the caller's array instead of allocating, so it should hold one slot per band.
     */
    void getPixel(int x, int y, float[] fArray);

    void setPixel(int x, int y, float... fArray);

    /**
     * Get all raster data from all bands as array of pixels
     * where each pixel is an array of values, one for each band
     */
    float[][] getPlane();

    /**
     * Updates this image with the given bands
     *
     * @param planeData bands raster
     */
    void setPlane(float[][] planeData);

    /**
     * Get an band raster image plane
     * as an array of rows, each row being an array of values
     * for each pixel from that row.
     *
     * @param band band selector
     * @return raster for a given band, for all data
     */
    float[][] getPlaneAt(int band);

    /**
     * Plane layout matches getPlaneAt: rows first, then one value per pixel in the row.
     */
    void setPlaneAt(int band, float[][] planeData);


    //
    // bulk setup methods
    //
    void setRasterFrom(ImaproImage im);

    /**
     * Copies only the column range between fromX and toX, matching the sliceMinX and sliceMaxX
     * partial update in FilterImage.
     */
    void setRasterSliceFrom(ImaproImage im, int fromX, int toX);


    /**
     * @return current band index being processed
     */
    int getBandIndex();


    //
    // config methods
    //

    /**
     * Out of image bounds value, e.g.
     * {@link #OUT_OF_BOUNDS_EXPANDED} or
     * {@link #OUT_OF_BOUNDS_BLACK} (0 - all black)
     *
     * @param value
     */
    void setOutOfBounds(float value);

    /**
     * Interpolation method when using {@link #getInterpolatedValue(double, double)}
     *
     * @param method
     */
    void setInterpolation(int method);

}
