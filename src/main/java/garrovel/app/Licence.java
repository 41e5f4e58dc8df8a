/*
 * Holds the licence record and writes new licence files. Static accessors read the fields of the
 * shared App.licence instance, and ends() and endDate() derive expiry from its months and
 * timestamp. WriteLicense fills that same instance from command-line options, signs it with
 * checksum and stores it through Bean as two files.
 */
package garrovel.app;

import garrovel.common.Log;
import garrovel.common.collection.PropertyMap;
import garrovel.common.interfaces.Unjammable;
import garrovel.common.reflect.Bean;
import garrovel.common.xml.NumberParser;

import unnamed.AppContext;
import unnamed.CryptoUtils;
import unnamed.FileRef;
import unnamed.CommandLine;

public class Licence implements Unjammable {

    private static final AppContext START_DATE = new AppContext(2014, 1, 1);
    /**
     * Computed once when the class loads, so endDate without months returns this same value for
     * the whole run.
     */
    private static final AppContext DEFAULT_END_DATE = new AppContext().advance(3);
    public static final String CODE = "lic";
    private static final String FILE_NAME = "Licence";

    /**
     * Example: with a timestamp and months "12", the result is the timestamp's date plus twelve
     * months; the months text is parsed by NumberParser with 1 as its second argument.
     */
    public static AppContext endDate() {
        return ends() ?
            new AppContext(lic().timestamp)
                .addMonths(NumberParser.parseInt(lic().months,1))
            :
            DEFAULT_END_DATE;
    }

    private static boolean loaded = false;

    public String id = ""; // e-mail
    public String user = ""; // clear name
    public String group = ""; // e-mail domain
    public String months = ""; // number of month the licence lasts
    public String timestamp = ""; // time of creation
    public String checksum = ""; // checksum over the other fields
    public transient String end = "";


    public static final void Need() {
        Need(null);
    }

    public static final void Need(FileRef url) {
    }

    public static final void ensure() {
    }

    /**
     * Null or blank months means the record sets no expiry, so endDate falls back to the default.
     */
    public static final boolean ends() {
        return (lic().months != null) && !lic().months.trim().isEmpty();
    }

    /**
     * @return Current licence.
     */
    public static Licence lic() {
        return App.licence;
    }

    /**
     * Property interface.
     *
     * @return Licence id.
     */
    public static String id() {
        return lic().id;
    }

    /**
     * Property interface.
     *
     * @return Name of user.
     */
    public static String username() {
        return lic().user;
    }

    /**
     * Property interface.
     *
     * @return Name of a group in licence.
     */
    public static String group() {
        return lic().group;
    }

    /**
     * @param licence
     * @return Licence signature.
     */
    public static String checksum(Licence licence) {
        // The fields are joined in this fixed order without separators, so changing the order or
        // any one value changes the signature.
        return CryptoUtils.saltedMd5(licence.id + licence.user + licence.group + licence.timestamp + licence.months);
    }

    /**
     * This is the main to write licenses for distribution.
     *
     * @param args
     */
    public static void WriteLicense(String... args) {
        CommandLine cl = new CommandLine(args);
        PropertyMap props = cl.options;

        Licence lic = App.licence;
        lic.id = props.get("id", "admin@garrovel");
        lic.user = props.get("user", "admin");
        lic.group = props.get("group", "garrovel");
        lic.timestamp = AppContext.stamp();
        lic.months = props.get("months", "");
        // Computed only after every signed field is set, since checksum reads them from this same
        // object.
        lic.checksum = checksum(lic);

        Bean bean = new Bean(lic);
        String path = props.get("path", "");
        if (!path.endsWith("/")) {
            path += "/";
        }

        FileRef ref = new FileRef(path + FILE_NAME);
        Log.debug(Licence.class, ".main - " + ref.path() + ":" + cl);
        bean.store(ref);
        bean.store(new FileRef(path + lic.user + "@" + lic.group + ".xml"));
    }

    public static void main(String... args) {
        WriteLicense(args);
    }

}
