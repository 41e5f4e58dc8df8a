/*
 * Lists eight directions and invalid, which GeometryUtils.opposite returns when no case matches;
 * byName throws IllegalArgumentException for an unknown name.
 */
package unnamed;

public enum Direction {
    
    above,
    below,
    left,
    right,
    aboveRight,
    aboveLeft,
    belowLeft,
    belowRight,
    invalid;
    
    public static Direction[] copyValues()
    {
        return values().clone();
    }
    
    public static Direction byName(String name)
    {
        return Direction.valueOf( Direction.class, name );
    }
   
}
