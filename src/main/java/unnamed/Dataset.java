/*
 * Collects image files from a folder as entries that all share one Grid layout, then expands them
 * into per-cell samples. load can be chained and called several times, each call appending
 * entries. samples asks every entry for its cells, in entry order. main renders each sample to a
 * 28x28 grayscale file named with its label.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ExtensionFilter;

public class Dataset
{
    public String          extension = ".jpg";
    public Grid            grid;
    public DocumentList<ImageEntry> entries   = new DocumentList<>();

    public Dataset()
    {
        grid = new Grid();
    }

    public Dataset load(String path, boolean labelled)
    {
        FileRef dir = FileRef.get(path);
        // A missing path adds nothing and still returns this.
        if(dir.exists()) {
            for(FileRef file : dir.isDirectory() ? dir.listByExtension(new String[]{extension}) : new ExtensionFilter(dir)) {
                entries.add(new ImageEntry(grid,file.path(),labelled));
            }
        }
        return this;
    }

    public SampleList samples()
    {
        SampleList list = new SampleList();
        for(ImageEntry e : entries) {
            // Each entry appends one sample per cell, eight with the default grid, and loads its
            // image only for this call.
            e.addSamples(list);
        }
        return list;
    }

    public static void main(String ... args)
    {
        long startTime = Utils.printStart();

        Dataset dataset = new Dataset();
        dataset.load("E:/projects/scoreboard/learn/",true);
        for(ImageSample s : dataset.samples()) {
            Log.debug(Dataset.class," - "+s.path + ": "+s.label);
            // The rendered copy goes to a parallel "digits" folder with "-label" appended to the
            // name.
            s.render(28,28).write(s.file().replacePath("/learn/","/digits/").appendToName("-"+s.label));
        }

        Utils.printDone(startTime);
    }
}
