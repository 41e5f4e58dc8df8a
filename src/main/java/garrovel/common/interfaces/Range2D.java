package garrovel.common.interfaces;

// Something that spans a range on both axes.

public interface Range2D
{
    /**
     * Each axis has its own min and max, read separately.
     */
    float minX();

    float minY();

    float maxX();

    float maxY();
}
