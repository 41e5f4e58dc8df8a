package garrovel.common.interfaces;

import unnamed.Outline;
import unnamed.VectorPoint;

// A glyph of a font: its code, name, outline and metrics (in em units).

public interface Glyph
{
    String code();

    String name();

    Outline path(double height);

    float width();

    float height();

    VectorPoint vertOrigin();

    int override();

    // The horizontal advance.
    default float advance()
    {
        // Falls back to the width; implementers with a separate advance override it.
        return width();
    }

    // The vertical advance.
    default float verticalAdvance()
    {
        return height();
    }
}
