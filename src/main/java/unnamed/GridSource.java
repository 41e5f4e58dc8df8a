/*
 * Exposes a table of strings by row and column index, with column names giving lookup by name and
 * a helper that copies every cell into a two-dimensional array.
 */
package unnamed;

public interface GridSource {

    int rowCount();

    int columnCount();

    String valueAt(int row, int column, String nullOrEmpty);

    /**
     * Matches the name against each header without regard to case and returns the first match's
     * cell; an unknown name yields the fallback.
     */
    default String valueFor(String column, int row, String nullOrEmpty) {
        String[] keys = columnNames();
        for (int i = 0; i < columnCount(); i++) {
            if (column.equalsIgnoreCase(keys[i])) {
                return valueAt(row, i, nullOrEmpty);
            }
        }
        return nullOrEmpty;
    }

    String[] columnNames();

    default String[][] toMatrix() {
        String[][] m;
        m = new String[rowCount()][columnCount()];
        // With zero rows the outer loop never runs, so m[0] is never read.
        for (int i = 0; i < m.length; i++) {
            for (int j = 0; j < m[0].length; j++) {
                m[i][j] = valueAt(i, j, null);
            }
        }
        return m;
    }
}
