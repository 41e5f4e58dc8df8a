/*
 * A named group holding one sphere whose position comes from a Marker2. hide resets the marker and
 * clears visible, and refreshFX copies both onto the sphere on the FX thread.
 */
package unnamed;

import javafx.scene.paint.Color;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.virtual.shapes.FxSphere;

public class SphereNode extends FxGroup
{

    public FxSphere sphere;
    public Marker2 position = new Marker2();
    public boolean visible = true;

    public SphereNode(String name, double radius, Color color)
    {
        super(name);
        this.sphere = new FxSphere(radius, color);
        this.set(sphere);
    }

    public SphereNode hide()
    {
        position.reset();
        visible = false;
        return this;
    }

    @Override
    public void refreshFX()
    {
        // position starts non-null, so this check only skips the update if the field is later set
        // to null.
        if (position != null)
        {
            Fx.Run(() ->
            {
                sphere.setXYZ(position);
                sphere.show(visible);
            });
        }
    }
}
