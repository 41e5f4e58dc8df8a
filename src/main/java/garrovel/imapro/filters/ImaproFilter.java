/*
 * Base for plain filters: subclasses set their flags and override process. fx wraps the filter in
 * an ImaproFilterFx ribbon that drives it.
 */
package garrovel.imapro.filters;

import garrovel.imapro.ImaproFX;
import garrovel.imapro.image.FilterImage;
import garrovel.insight.core.FxEnvironment;

public class ImaproFilter implements ImaproFilterable
{
    final String title;

    /**
     * Defaults are single band and no slicing; setMultiBand stores the inverse of its argument.
     */
    boolean             isMonoBand = true;
    boolean             isSliceable = false;

    public ImaproFilter( String title )
    {
        this.title = title;
    }

    /**
     * Each call builds a new ribbon around this same filter instance.
     */
    public ImaproFilterFx fx( FxEnvironment env )
    {
        ImaproFilterFx fx = new ImaproFilterFx( env, title );
        fx.setFilter( this );
        return fx;
    }

    // ------------------------------------ API ------------------------------------
    public void valueChanged( String name )
    {
        // to be overridden by filters
    }

    public void process( FilterImage filterImage )
    {
        // to be overridden by filters
    }

    public void setMultiBand( boolean multiBand )
    {
        this.isMonoBand = !multiBand;
    }

    public void setSlicingSupport( boolean slicing )
    {
        this.isSliceable = slicing;
    }

    /**
     * Starts the application in developer mode with the given loaders.
     */
    public static void launch( ImaproFilterFxLoader... fxLoaders )
    {
        ImaproFX.LaunchAll( fxLoaders );
    }

}
