package garrovel.common.localisation.babel;

import java.util.ListResourceBundle;

// The core bundle of translated texts. The texts are English and so is the locale, so the bundle
// holds no entries and every text stands for itself.

public class BabelCore extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        // An empty array, not null: ListResourceBundle builds its lookup table from it.
        return new Object[0][];
    }
}
