/*
 * DocumentList of Command objects; PathConverter adds move and line commands here and formats each
 * one.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class CommandList extends DocumentList<Command>
{
}
