/*
 * Holds one record of a CsvTable as a string array, read and written by position or by column
 * name. Name lookups go through the owning table's columnIndex, so named access, toMap, mergeFrom
 * and equalsOn without keys need a non-null table. Lookups that fall out of range or hit a null
 * slot return the caller's fallback. The trimmed, non-empty, numeric and boolean getters are all
 * built on that one path. Most setters return this for chaining, and detach removes the row from
 * its table's rows.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.PropertyMap;
import garrovel.common.xml.NumberParser;

public class Row implements Iterable<String> {

    /**
     * Transient, so Java serialization leaves out the owning table.
     */
    private transient CsvTable table;

    public long rank;
    public String[] values = null;

    public Row(CsvTable csv, String... values) {
        this.table = csv;
        this.values = values;

        // adapt to column count if desired
        int cols;
        // A null table counts as zero columns, so the given values are kept as they are.
        if (csv == null)
            cols = 0;
        else
            cols = csv.columnCount();
        // An empty argument list becomes one empty string per table column. Any other mismatch
        // only logs a warning and keeps the given array.
        if (cols != 0 && values.length != cols) {
            if (values.length == 0) {
                this.values = new String[cols];
                for (int i = 0; i < this.values.length; i++) {
                    this.values[i] = "";
                }
            } else {
                Log.warn(this, " - number of values do not match writer columns");
            }
        } else {
            this.values = values;
        }
    }

    /**
     * Grows the array by one and writes into the new last slot.
     */
    public Row addValue(String value) {
        resize(values.length + 1);
        values[values.length - 1] = value;
        return this;
    }

    public boolean isValid() {
        return true;
    }

    public int size() {
        return values == null ? 0 : values.length;
    }

    /**
     * With no keys this returns the live array rather than a copy. Otherwise it returns one string
     * per key, with "" for unknown columns.
     */
    public String[] getValues(String... keys) {
        if (keys.length == 0) return values;
        String[] returnValues = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            returnValues[i] = getString(keys[i]);
        }
        return returnValues;
    }

    /**
     * Copies the shorter of the two lengths. When the array grows, the new slots are null, which
     * the getters treat as missing and answer with the fallback.
     */
    public Row resize(int newSize) {
        if (newSize != values.length) {
            String[] newArray = new String[newSize];
            System.arraycopy(values, 0, newArray, 0, (newSize < values.length)? newSize : values.length);
            values = newArray;
        }
        return this;
    }

    /**
     * Pairs each value with the header at the same position, so the row must not hold more values
     * than the table has columns.
     */
    public PropertyMap toMap() {
        String[] keys = table.columnNames();
        PropertyMap map = new PropertyMap();
        for (int i = 0; i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    public Row setRank(long dRank) {
        rank = dRank;
        return this;
    }

    public void putAll(Map<String, String> defaults) {
        for (Map.Entry<String, String> e : defaults.entrySet()) {
            this.setValue(e.getKey(), e.getValue());
        }
    }

    public Row setValue(String key, String value) {
        return setValueAt(table.columnIndex(key), value);
    }

    public Row appendValue(String key, String value) {
        return setValue(key, getOr(key, "") + value);
    }

    /**
     * Joins the other row's trimmed value onto this row's value for each key. With "foo-" and
     * "bar" the trailing hyphen is dropped, giving "foobar". With "foo" and "bar" a space is
     * inserted, giving "foo bar". An empty left side still gets the space, giving " bar". The
     * first key whose right value is empty ends the whole merge, so later keys are left untouched.
     */
    public Row mergeFrom(Row other, String... keys) {
        if (keys.length == 0 && table != null)
            keys = table.columnNames();
        for (String key : keys) {
            String left = getTrimmedOr(key, "");
            String right = other.getTrimmedOr(key, "");
            if (FluentString.isNullOrEmpty(right))
                return this;
            if (left.endsWith("-"))
                left = left.substring(0, left.length() - 1);
            else
                left += " ";
            setValue(key, left + right);
        }
        return this;
    }

    public Row setValueAt(int index, String value) {
        values[index] = value;
        return this;
    }

    public String getId() {
        return getTrimmedRaw("id");
    }

    public boolean hasId(String id) {
        return id.equals(getId());
    }

    public String getValueAt(int index) {
        return getValueAtOr(index, "");
    }

    /**
     * Negative and too-large indexes, such as getLast on an empty row (index -1), fall back
     * instead of throwing. A stored null also gives the fallback.
     */
    public String getValueAtOr(int index, String nullOrEmpty) {
        String value = index > -1 && index < values.length ? values[index] : null;
        return value == null ? nullOrEmpty : value;
    }

    public String getString(String key) {
        return this.getOr(key, "");
    }

    public String joinValues(String delim, String... keys) {
        StringBuilder b = new StringBuilder(16 * keys.length);
        for (int i = 0; i < keys.length; i++) {
            b.append(getString(keys[i]));
            if (i != keys.length - 1)
                b.append(delim);

        }
        return b.toString();
    }

    public PropertyMap getMap(String key) {
        return JsonParser2.parse(getTrimmedRaw(key)).toMap();
    }

    public String getTrimmedRaw(String key) {
        return getTrimmedOr(key, "");
    }

    /**
     * Returns null only when the fallback is null and no value is found.
     */
    public String getTrimmedOr(String key, String nullOrEmpty) {
        String value = getOr(key, nullOrEmpty);
        return value == null ? null : value.trim();
    }

    /**
     * Turns both a missing value and a whitespace-only value into null.
     */
    public String getNonEmpty(String key) {
        String value = getOr(key, null);
        String trim;
        return value == null || (trim = value.trim()).isEmpty() ? null : trim;
    }

    public String getTrimmedAt(int index) {
        return getTrimmedAtOr(index, "");
    }

    public String getTrimmedAtOr(int index, String nullOrEmpty) {
        String value = getValueAtOr(index, nullOrEmpty);
        return value == null ? null : value.trim();
    }

    public String getNonEmptyAt(int index) {
        String value = getValueAtOr(index, null);
        String trim;
        return value == null || (trim = value.trim()).isEmpty() ? null : trim;
    }

    public String getOr(String key, String nullOrEmpty) {
        return getValueAtOr(this.table.columnIndex(key), nullOrEmpty);
    }

    public boolean isEmptyAt(int index) {
        return FluentString.isEmpty(getValueAt(index));
    }

    public boolean hasValue(String key) {
        // Passes the key itself as the only candidate, so the result depends on the trimmed value
        // matching the column name.
        return valueMatches(key, key);
    }

    public boolean valueMatches(String key, String... values) {
        String v = getTrimmedOr(key, null);
        return FluentString.isAnyOf(v, values);
    }

    public boolean valueMatchesAt(int index, String... values) {
        String atIndex = getTrimmedAtOr(index, null);
        return FluentString.isAnyOf(atIndex, values);
    }

    public String getFirst() {
        return getValueAt(0);
    }

    public String getLast() {
        return getValueAt(values.length - 1);
    }

    public int[] getInts(int... idx) {
        int[] coordinates = new int[idx.length];
        for (int i = 0; i < idx.length; i++) {
            coordinates[i] = getIntAt(idx[i]);
        }
        return coordinates;
    }

    public int getIntAt(int index) {
        return getIntAtOr(index, 0);
    }

    /**
     * The integer fallback goes in as text, so a missing cell parses the fallback itself; for
     * example, fallback 5 becomes "5".
     */
    public int getIntAtOr(int index, int nullOrEmpty) {
        return NumberParser.toInt(getValueAtOr(index, nullOrEmpty + ""));
    }

    public int getInt(String key) {
        return getIntOr(key, 0);
    }

    public int getIntOr(String key, int nullOrEmpty) {
        return NumberParser.parse(getOr(key, nullOrEmpty + ""), nullOrEmpty);
    }

    public float getFloatAt(int index) {
        return getFloatAtOr(index, 0);
    }

    public float getFloatAtOr(int index, float nullOrEmpty) {
        return NumberParser.parse(getValueAtOr(index, nullOrEmpty + ""), nullOrEmpty);
    }

    public float getFloat(String key) {
        return getFloatOr(key, 0);
    }

    public float getFloatOr(String key, float nullOrEmpty) {
        return NumberParser.parse(getOr(key, nullOrEmpty + ""), nullOrEmpty);
    }

    public boolean getBooleanAtOr(int index, boolean nullOrEmpty) {
        return NumberParser.parse(getValueAtOr(index, nullOrEmpty + ""), nullOrEmpty);
    }

    public boolean getBooleanOr(String key, boolean nullOrEmpty) {
        return NumberParser.parse(getOr(key, nullOrEmpty + ""), nullOrEmpty);
    }

    public final void setValues(String... vals) {
        this.values = vals;
    }

    /**
     * The row keeps its table reference after removal. A row with no table returns null.
     */
    public CsvTable detach() {
        if (table != null) {
            table.rows.remove(this);
        }
        return table;
    }

    public boolean isBlank(String key) {
        return isEmpty(getString(key));
    }

    public boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public boolean isNotBlank(String key) {
        return !isBlank(key);
    }

    public boolean hasBlankValue() {
        for (String v : values) {
            if (FluentString.isNullOrEmpty(v))
                return true;
        }
        return false;
    }

    public Row copy() {
        return new Row(table, ArrayUtils.copy(values));
    }

    @Override
    public Iterator<String> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }

    public String toArrayString(String... keys) {
        return Arrays.toString(getValues(keys));
    }

    /**
     * Compares through getString, so a missing cell and an empty cell count as equal.
     */
    public boolean equalsOn(Row other, String... keys) {
        if (keys.length == 0)
            keys = table.columnNames();

        for (String key : keys) {
            if (!other.getString(key).equals(getString(key)))
                return false;
        }
        return true;
    }
}
