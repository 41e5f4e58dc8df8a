package garrovel.common.xml;

import garrovel.common.collection.DocumentList;

/**
 * A list of generic XML elements.
 */
public class XmlNodeList extends DocumentList<XmlNodeProps>
{
}
