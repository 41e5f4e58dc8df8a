package garrovel.imapro.filters;

import java.awt.geom.Rectangle2D;

import garrovel.imapro.image.FilterImage;
import garrovel.imapro.image.ProImage;
import garrovel.insight.core.FxEnvironment;

/**
 * Filter image backed by ProImages, processable in width slices
 */
public class FxFilterImage extends FilterImage
{
    private transient FxEnvironment env; // getSelectedRegion

    public final ProImage sourcePro; // source
    public final ProImage composePro; // compose
    public final ProImage resultPro; // destination

    boolean hasAlpha = false;

    public FxFilterImage()
    {
        this( new ProImage(), new ProImage(), new ProImage() );
    }

    public FxFilterImage( ProImage source, ProImage compose, ProImage dest )
    {
        super( source, compose, dest );
        this.sourcePro = source;
        this.composePro = compose;
        this.resultPro = dest;

    }

    /**
     * Negative bounds mean the full width: 0 to source width.
     */
    public FxFilterImage setFullWidthSlice()
    {
        return setSlice( -1, -1 );
    }

    public FxFilterImage setSlice( int minX, int maxX )
    {
        this.sliceMinX = minX < 0 ? 0 : minX;
        // Width is read from the source when called, so set slices after the source is loaded.
        this.sliceMaxX = maxX < 0 ? sourcePro.getWidth() : maxX;
        return this;
    }

    /**
     * slice images (by width)
     * computes the horizontal range of one slice
     *
     * @param index   slice index
     * @param slicing number of slices
     * @return min and max x of the slice
     */
    public int[] slicing( int index, int slicing )
    {
        int W = sourcePro.getWidth();
        // A negative index or a slice count of 1 or less covers the whole width.
        if( (index < 0) || (slicing <= 1) )
        {
            return new int[] { 0, W };
        }
        else
        {
            // Integer division: W=10, slicing=3 gives 0-3, 3-6, 6-10; the last slice also takes
            // the remaining columns past step·slicing.
            int step = W / slicing;
            int min = step * index;
            int max = min + step;
            return new int[] { min, ((max > W) || (index == slicing - 1) ? W : max) };
        }
    }

    public FxFilterImage newSliceInstance()
    {
        // Shares the same three ProImages; only the slice bounds are independent.
        return new FxFilterImage( sourcePro, composePro, resultPro );
    }

    // ======================= convenience methods for ProImage =======================

    public ProImage[] getImages()
    {
        return new ProImage[] { sourcePro, composePro, resultPro };
    }

    public void setFxEnvironment( FxEnvironment env )
    {
        this.env = env;
    }

    @Override
    public Rectangle2D getSelectedRegion()
    {
        // Null when there is no environment or no selection; it also assumes a current ribbon
        // exists.
        return env == null || !env.ribbon().pager.interactor.hasSelection() ? null : env.ribbon().pager.interactor.bounds();
    }

}
