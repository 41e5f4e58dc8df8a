/*
 * Enumerates path segment kinds, each with a one-letter symbol, a numeric index and an argument
 * count, and looks them up by index, symbol or name.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public enum SegmentType {

    MOVE('m', 0, 2),
    LINE('l', 1, 2),
    QUAD('q', 2, 4),
    CUBIC('c', 3, 6),
    CLOSE('z', 4, 0);

    /**
     * Filled once by the static block; fromIndex and fromSymbol return null for a key that none of
     * the five constants has.
     */
    private static final Map<Integer,SegmentType> byIndex = new LinkedHashMap<Integer, SegmentType>();
    private static final Map<Integer,SegmentType> bySymbol = new LinkedHashMap<Integer, SegmentType>();
    static {
        byIndex.put(MOVE.index, MOVE);
        byIndex.put(LINE.index, LINE);
        byIndex.put(QUAD.index, QUAD);
        byIndex.put(CUBIC.index, CUBIC);
        byIndex.put(CLOSE.index, CLOSE);
        // Symbols are stored as int keys, so fromSymbol('c') finds CUBIC through char-to-int
        // widening.
        bySymbol.put((int) MOVE.symbol, MOVE);
        bySymbol.put((int) LINE.symbol, LINE);
        bySymbol.put((int) QUAD.symbol, QUAD);
        bySymbol.put((int) CUBIC.symbol, CUBIC);
        bySymbol.put((int) CLOSE.symbol, CLOSE);
    }

    public static SegmentType[] allValues() {
        return SegmentType.values().clone();
    }

    /**
     * Uses Enum.valueOf, which throws IllegalArgumentException for a name that matches no
     * constant, unlike the null-returning map lookups.
     */
    public static SegmentType fromName(String name){
        return SegmentType.valueOf(SegmentType.class, name);
    }

    /**
     * Indices run 0 to 4 in declaration order, so they match ordinal() only while the constants
     * stay in that order.
     */
    int index;
    char symbol;
    private int argCount;

    SegmentType(char symbol, int index, int argCount) {
        this.argCount = argCount;
        this.index = index;
        this.symbol = symbol;
    }

    public static SegmentType fromIndex(int index) {
        return byIndex.get(index);
    }
    public static SegmentType fromSymbol(int code) {
        return bySymbol.get(code);
    }

    public boolean isMove() {
        return index == MOVE.index;
    }

    public boolean isLine() {
        return index == LINE.index;
    }

    public boolean isQuad() {
        return index == QUAD.index;
    }

    public boolean isCubic() {
        return index == CUBIC.index;
    }

    public boolean isClose() {
        return index == CLOSE.index;
    }

    public int getIndex() {
        return index;
    }

    public char getSymbol() {
        return symbol;
    }

    public int getArgCount() {
        return argCount;
    }
}
