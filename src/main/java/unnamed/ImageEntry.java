/*
 * Holds one image file and the grid used to cut it into samples, keeping the bitmap only while
 * needed. addSamples loads the file if no image was set and crops one sample per grid cell. It
 * labels each sample from the file name when the entry is labelled, then drops the image again if
 * it did the loading. setImage lets a caller supply pixels so no file is read.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Canvas;
import garrovel.common.xml.NumberParser;

public class ImageEntry
{
    private Grid         layout;
    public  String       path;
    public  Bounds3      source;
    /**
     * transient keeps the bitmap out of Java serialisation.
     */
    public  transient ArgbBitmap image;
    public boolean          labelled = false;

    public ImageEntry(Grid layout, String path, boolean labelled)
    {
        this.layout   = layout;
        this.path     = path;
        this.labelled = labelled;
    }

    public FileRef file()
    {
        return FileRef.get(path);
    }

    public ImageEntry setImage(ArgbBitmap img)
    {
        image = img;
        return this;
    }

    public ImageEntry load()
    {
        image = ArgbBitmap.read(path);
        if(image == null) {
            Log.warn(this,".read - image not found: "+path);
        }
        return this;
    }

    public void unload()
    {
        image = null;
    }

    public ImageSample[] samples()
    {
        return addSamples(null).toSampleArray();
    }

    public SampleList addSamples(SampleList list)
    {
        if(list == null) { list = new SampleList(); }
        // Remembers whether this call did the loading, so an image set from outside is left in
        // place.
        boolean unload = (image == null);
        if(unload) { load(); }
        // Needs at least eight grid cells and, for labelled entries, a base name of at least eight
        // characters.
        for(int i=0; i<8; i++) {
            // Label i is the i-th character of the base name, or -1 if that is not a number; base
            // name 31415926 gives 3,1,4,1,5,9,2,6.
            list.add(new ImageSample(path,image.crop(layout.cells[i]),labelled? NumberParser.toIntOrDefault(""+FileRef.baseNameOf(path).charAt(i),-1) : -1));
        }
        if(unload) { image = null; }
        return list;
    }

    public Canvas raster()
    {
        // Requires a loaded or set image.
        return image.canvas();
    }

    public static void main(String... args)
    {

    }
}
