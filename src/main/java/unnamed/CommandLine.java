/*
 * Parses command-line arguments into named options and positional values, and offers typed lookups
 * with defaults over both. Each non-blank argument starting with "-" becomes an option:
 * "-key=value" is stored as key to value, and a bare "-key" is stored as "true". Every other
 * non-blank argument is appended to the positional list in order. The add and put methods let
 * callers build or extend a command line in code. The existing* lookups accept a positional path
 * only when it passes an extension check.
 */
package unnamed;

import garrovel.common.Decimals;
import garrovel.common.Level2;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.PropertyMap;

public class CommandLine {

    public static final String PREFIX = "-";
    public static final String ASSIGN = "=";

    public PropertyMap options = new PropertyMap();
    public KeyList positional = new KeyList();
    public String[] rawArgs;

    /**
     * rawArgs keeps the array exactly as given, including the nulls and blank entries that the
     * loop skips.
     */
    public CommandLine(String... args) {
        rawArgs = args;
        if (args != null) {
            for (String p : args) {
                if (p != null && !p.trim().isEmpty()) {
                    if (p.startsWith(PREFIX))
                        parseOption(p);
                    else
                        positional.add(p);
                }
            }
        }
    }

    public CommandLine addPositionalIfNotEmpty(String value) {
        if (Decimals.isPresent(value))
            positional.add(value);
        return this;
    }
    /**
     * def is appended whenever value is not present by Decimals.isPresent, so later positions stay
     * aligned even when an argument is missing.
     */
    public CommandLine addPositionalOrDefault(String value, String def) {
        if (Decimals.isPresent(value))
            positional.add(value);
        else {
            positional.add(def);
        }
        return this;
    }

    /**
     * value is converted with toString before the presence check, so a null value and one whose
     * string is not present are both skipped.
     */
    public CommandLine putOptionIfSet(String key, Object value) {
        String str = (value == null) ? null : value.toString();
        if (Decimals.isPresent(str))
            options.put(key, str);
        return this;
    }

    public boolean hasPositional() {
        return !positional.isEmpty();
    }
    public boolean hasOptions() {
        return !options.isEmpty();
    }
    public String firstResolved(String defaultValue) {
        return Decimals.orDefault(firstPositional(), defaultValue);
    }

    /**
     * defaultValue must be non-null, because its string form is passed to the map's need lookup.
     */
    public String requireOption(String key, Object defaultValue) {
        return options.need(key, defaultValue.toString());
    }

    public String getOptionOr(String key, String def) {
        String value = options.get(key);
        return value == null ? def : value.toString();
    }

    public String existingPath(String file, String... requiredExtensions) {
        if (file == null)
            return null;
        if (requiredExtensions == null || requiredExtensions.length <= 0)
            // Don't check
            return file;
        else {
            // Valid if it's a directory and has "." option (special case) or
            // is a file and has one of the extensions specified as options
            FileRef f = new FileRef(file);
            // Extensions are tried in order, and the first one accepted returns the input path
            // unchanged.
            for (String ext : requiredExtensions) {
                if (f.isDirectory() && ext.equals("."))
                    return file;
                else if (FileRef.matches(file, ext))
                    return file;
            }
            // No match
            return null;
        }
    }

    public FileRef existingFile(String file, String... requiredExtensions) {
        return (existingPath(file, requiredExtensions) == null) ? null : new FileRef(file);

    }
    public FileRef firstExisting(String... requiredExtensions) {
        return existingFile(positional.first(), requiredExtensions);
    }

    public FileRef secondExisting(String... requiredExtensions) {
        return existingFile(positional.second(), requiredExtensions);
    }

    public String secondResolved(String def) {
        return Decimals.orDefault(secondPositional(), def);
    }

    public PropertyMap setOption(String key, Object value) {
        options.put(key, value.toString());
        return options;
    }

    /**
     * Both sides are trimmed and case is ignored, so a stored "Fast" matches " fast ". A missing
     * option never matches, and value must be non-null.
     */
    public boolean optionEquals(String key, String value) {
        String opt = options.get(key);
        return (opt == null) ? false : value.trim().equalsIgnoreCase(opt.trim());
    }

    public String firstExistingPath(String... requiredExtensions) {
        return existingPath(positional.first(), requiredExtensions);
    }

    public String secondExistingPath(String... requiredExtensions) {
        return existingPath(positional.second(), requiredExtensions);
    }


    /**
     * Only "true", after trimming and lowercasing, counts as true. Any other stored value, such as
     * "yes" or "1", gives false rather than the default.
     */
    public boolean getBooleanOption(String key, boolean  defaultValue) {
        String value = options.get(key);
        return (value == null) ? defaultValue : value.trim().toLowerCase().equals("true");
    }

    public int getIntOption(String key, int defaultValue) {
        return options.integer(key, defaultValue);
    }

    public int positionalCount() {
        return positional.size();
    }

    public String firstPositional() {
        return positional.first();
    }
    public String secondPositional() {
        return positional.second();
    }
    public String thirdPositional() {
        return positional.third();
    }
    public String thirdResolved(String def)
    {
        return Decimals.orDefault(thirdPositional(), def);
    }


    /**
     * One leading "-" is stripped, the text is split at the first "=", and the key and value are
     * trimmed. For example, -out="a b" stores key "out" with value a b, "-v" stores "v" as "true",
     * "-x=" stores an empty value, and "--n" stores key "-n".
     */
    public final void parseOption(String p) {
        String opt = p.startsWith(PREFIX) ? p.substring(1).trim() : p.trim();
        int i = opt.indexOf(ASSIGN);
        String value = (i < 0) ? "true" : opt.substring(i + 1).trim();
        // Each quote is stripped on its own, so a value with only an opening or only a closing
        // quote loses just that one character.
        if (value.endsWith("\"")) value = value.substring(0, value.length() - 1);
        if (value.startsWith("\"")) value = value.substring(1);
        options.put((i < 0) ? opt : opt.substring(0, i).trim(), value);
    }

    public Level2 logLevel(String defaultValue) {
        return Level2.parseLenient(options.get("log_level", defaultValue));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("params").append(positional).append(", ");
        builder.append(options.toString());
        return builder.toString();
    }
}
