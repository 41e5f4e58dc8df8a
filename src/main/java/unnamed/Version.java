package unnamed;

import garrovel.common.ArrayUtil;
import garrovel.common.xml.NumberParser;

/** Marshall versionName strings between multiple format XX.XX.XX.XXX */
public class Version {
    public final String name;

    public final int major;
    public final int minor;
    public final int patch;
    public final int build;
    public final String source;

    /**
     * Missing parts are filled by normalize, so Version("a", s, 2) becomes 2.0.0.0.
     */
    public Version(String name, String source, int... versionParts) {
        this.name = name;

        int[] parts = normalize(versionParts);
        this.major = parts[0];
        this.minor = parts[1];
        this.patch   = parts[2];
        this.build = parts[3];
        this.source = source;
    }

    public Version(String name, String source, String versionNumber) {
        this(name, source, parseParts(versionNumber));
    }

    /**
     * Empty fields default to 1 for major and 0 otherwise; "3.2" gives [3, 2, 0, 0] and "v1.5b"
     * gives [1, 5, 0, 0].
     */
    public static int[] parseParts(String versionNumber) {
        int[] result = new int[4];
        // The dot is escaped because split takes a regular expression.
        String[] parts = versionNumber.trim().split("\\.");
        result[0] = parts.length > 0 ? parsePart(parts[0]) : 1;
        result[1] = parts.length > 1 ? parsePart(parts[1]) : 0;
        result[2] = parts.length > 2 ? parsePart(parts[2]) : 0;
        result[3] = parts.length > 3 ? parsePart(parts[3]) : 0;
        return result;
    }

    /** compare this version with a version number string (only major and minor are compared) */
    public boolean isAtLeast(String versionNumber) { return isAtLeast(parseParts(versionNumber)); }

    /** compare this version with another version */
    public boolean isAtLeast(Version other) { return isAtLeast(other.toArray()); }

    /** compare this version with version components (only major and minor are compared) */
    public boolean isAtLeast(int... versionComponents) {
        int[] parts = normalize(versionComponents);
        // Only major and minor decide the result; patch and build are ignored, so 2.1.9 is at
        // least 2.1.0 and also at least 2.1.99.
        if (this.major > parts[0]) return true;                                          // first number is larger
        if (this.major < parts[0]) return false;                                         // first number is smaller
        if (this.minor > parts[1]) return true;                                          // second number is larger
        if (this.minor < parts[1]) return false;                                         // second number is smaller
        // Equal major and minor count as at least, so isBelow is false for the same minor release.
        return true;
    }

    /** compare this version with a version number string (only major and minor are compared) */
    public boolean isBelow(String versionNumber) { return !isAtLeast(versionNumber); }

    /** compare this version with another version */
    public boolean isBelow(Version other) { return !isAtLeast(other); }

    /** compare this version with version components */
    public boolean isBelow(int ... versionComponents) { return !isAtLeast(versionComponents); }

    /** return a integer array representation of this Version */
    public int[] toArray() { return ArrayUtil.copy(new int[]{major, minor, patch, build}); }

    private int[] normalize(int ... components) {
        // Four-part arrays are returned as is, not copied.
        if (components.length == 4) return components;  // default condition
        int[] result = new int[4];
        // An empty array means major 1, matching parseParts.
        result[0] = components.length > 0 ? components[0] : 1;
        result[1] = components.length > 1 ? components[1] : 0;
        result[2] = components.length > 2 ? components[2] : 0;
        result[3] = components.length > 3 ? components[3] : 0;
        return result;
    }

    /**
     * Non-digit characters are stripped from both ends only, so "rc2" gives 2 but "1a2" is passed
     * through whole and its outcome is left to NumberParser.
     */
    private static int parsePart(String number) {
        if (number == null) return 0;
        number = number.trim();
        while (!number.isEmpty() && !Character.isDigit(number.charAt(0)                    )) number = number.substring(1, number.length());
        while (!number.isEmpty() && !Character.isDigit(number.charAt(number.length() - 1))) number = number.substring(0, number.length() - 1);
        // Null, empty or unparseable input yields 0.
        return NumberParser.parseInt(number, 0);
    }

    /** return a canonical XX.XX.XX.XXX formatted string, without the versionName */
    public String format() { return major +"."+ minor +"."+ patch +(build > 0 ? "."+ build : ""); }

    @Override public String toString() { return name +" v"+ format(); }

    /** return an independent copy of this versionName, with the new name applied */
    public Version withName(String name) { return new Version(name, source, major, minor, patch, build); }
}
