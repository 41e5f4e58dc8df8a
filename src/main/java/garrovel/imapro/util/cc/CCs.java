package garrovel.imapro.util.cc;

import garrovel.common.collection.List3;

/**
 * List of connected components.
 */
public class CCs extends List3<CC>
{ 
}
