package unnamed;

/**
 * Empty class.
 */
class Marker {
}
