/*
 * Groups several Regex sets into one list type.
 */
package garrovel.ocd.analysis.model;

import garrovel.common.collection.DocumentList;

public class Regexes extends DocumentList<Regex>{ }
