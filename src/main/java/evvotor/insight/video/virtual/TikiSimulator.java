/*
 * Stand-alone launcher for the rink scene in a 1200×600 area. loadFX builds a world group and a
 * sub-scene, gives both to a TikiRink3D together with the scene, and calls setupScene only after
 * the sub-scene is in the root.
 */
package evvotor.insight.video.virtual;

import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.base.FxSubScene;

public class TikiSimulator extends FxRootPane {

    private TikiRink3D rink;

    private int width = 1200;
    private int height = 600;

    public TikiSimulator() {
        super("3D Simulation - simlab.example");
    }

    @Override
    public void loadFX(FxScene s) {
        FxGroup root = new FxGroup();

        FxGroup world = new FxGroup();
        FxSubScene sub = new FxSubScene(world,width,height,true);

        rink = new TikiRink3D(s,sub,world);
        root.add(sub);
        add(root);

        rink.setupScene();
    }

    public static void main(String[] args) {
        // launchFX starts the JavaFX application, which in turn calls loadFX.
        new TikiSimulator().launchFX();
    }

}
