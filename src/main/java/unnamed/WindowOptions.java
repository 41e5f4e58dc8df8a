package unnamed;

/**
 * A place on a frame's border, or on the screen: the edge or corner that a drag resizes, or where
 * a new frame stands. UNDEF is none of them, the centre of the screen.
 */
public enum WindowOptions {
	UNDEF, NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST
}
