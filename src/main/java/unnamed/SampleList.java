/*
 * Typed list of image samples that can be turned into an array.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class SampleList extends DocumentList<ImageSample>
{
    public ImageSample[] toSampleArray()
    {
        return toArray(new ImageSample[0]);
    }
}
