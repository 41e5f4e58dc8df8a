/*
 * Six lock modes; copyValues returns a fresh array, and parse accepts only exact constant names.
 */
package unnamed;

public enum LockMode {
    OFF, UNITY, WIDTH, HEIGHT, RATIO, DIMENSION;

    public static LockMode[] copyValues() {
        return LockMode.values().clone();
    }

    public static LockMode parse(String s) {
        return Enum.valueOf(LockMode.class, s);
    }
}
