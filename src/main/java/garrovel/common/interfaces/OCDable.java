package garrovel.common.interfaces;

import garrovel.ocd.object.OCDDocument;

// Something that holds an OCD document.

public interface OCDable
{
    /**
     * The document held, for callers that only know this interface.
     */
    OCDDocument ocd();
}
