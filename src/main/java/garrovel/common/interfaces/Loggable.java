/*
 * Takes log records, each a source, its text and a level.
 */
package garrovel.common.interfaces;

import garrovel.common.Level2;

// Takes log records.

public interface Loggable
{
    Loggable log(Object source, Object text, Level2 level);
}
