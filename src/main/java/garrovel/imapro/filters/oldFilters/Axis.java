/*
 * Lists three axis choices: X, Y and the combined XY.
 */
package garrovel.imapro.filters.oldFilters;

public enum Axis {
	X,
	Y,
	XY;
}
