/*
 * List of regions; cc fills it in scan order of each region's seed.
 */
package garrovel.imapro.util.cc;

import garrovel.common.collection.DocumentList;

public class CCs extends DocumentList<CC>
{ 
}
