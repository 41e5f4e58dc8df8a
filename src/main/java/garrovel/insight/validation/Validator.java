/*
 * Collects validation items for OCD documents as a tree of documents by path, pages by number and
 * items, and saves or loads that tree as JSON in .val files. item() goes through document(),
 * page() and the page's item(), creating any missing level on demand. load() checks the file,
 * clears the tree, records the file path and then fills the tree from the parsed JSON. Iteration
 * yields the documents, and items() flattens all three levels.
 */
package garrovel.insight.validation;

import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.interfaces.ObjectTester;
import garrovel.ocd.object.OCDPage;

import unnamed.FileIO;
import unnamed.FileRef;
import unnamed.JsonObject3;
import unnamed.JsonParser2;

public class Validator implements Iterable<ValidDocument> {

    public static final String EXT = ".val";

    /**
     * Every ValidItem created under this validator shares this counter, and reset() does not clear
     * it, so ids keep rising across reloads.
     */
    protected transient int ID_COUNTER = 0;

    public String type = "val";

    public String name = "Default";

    public BaseValueList<ValidDocument> docs = new BaseValueList<>();

    public transient String filepath;

    /**
     * This is kept apart from docs, and reset() leaves it untouched.
     */
    public transient ValidItemList selected = new ValidItemList();

    public Validator() {}

    public Validator(String name) {
        this.name = name;
    }

    public Validator(Object obj) {
        this.name = obj.getClass().getSimpleName();
    }

    public boolean isLoaded() {
        // This is true only once a load has set filepath.
        return FluentString.isNotBlank(filepath);
    }

    public Validator reset() {
        docs.clear();
        return this;
    }

    public ValidItemList selected() {
        return selected;
    }

    /**
     * A null tester keeps every item; order follows documents, then pages, then items.
     */
    public ValidItemList items(ObjectTester<ValidItem> p) {
        ValidItemList list = new ValidItemList();
        for(ValidDocument doc : this) {
            for(ValidPage page : doc) {
                for(ValidItem item : page) {
                    if(p==null || p.condition(item)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    public ValidItemList items() {
        ValidItemList list = new ValidItemList();
        for(ValidDocument doc : this) {
            for(ValidPage page : doc) {
                for(ValidItem item : page) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public ValidDocument document(String path) {
        ValidDocument doc = docs.get(path);
        if(doc==null) {
            docs.put(path, doc = new ValidDocument(this, path));
        }
        return doc;
    }

    public ValidPage page(OCDPage page) {
        return document(page.document().filePath()).page(page.number());
    }

    public ValidItem item(OCDPage page, String msg, String loc) {
        // A blank message creates nothing, not even the document or page, and yields null.
        return FluentString.isNotBlank(msg) ? page(page).item(msg, loc) : null;
    }

    public String json() {
        return JsonParser2.toJson(this);
    }

    public boolean write(FileRef file) {
        return FileIO.writeText(file, json());
    }

    public Validator populate(JsonObject3 src) {
        name = src.get("name", name);
        // Entries are keyed by their path field, so two entries with one path merge into a single
        // document.
        for(JsonObject3 docObj : src.getArray("docs").items()) {
            document(docObj.get("path", "")).populate(docObj);
        }
        return this;
    }

    public Validator load(FileRef file) {
        // A missing file or one without the .val extension yields null and leaves the current
        // state as it was.
        if(!file.exists()) {
            Log.warn(Validator.class, ".load - file not found: "+file);
        }
        else if(Validator.IsValidatorFile(file)) {
            // Clearing first makes the loaded file replace the current documents instead of
            // merging with them.
            reset();
            filepath = file.getPath();
            populate(JsonParser2.parse(file));
            return this;
        }
        return null;
    }

    @Override
    public Iterator<ValidDocument> iterator() {
        return docs.values().iterator();
    }


    ///////////////////////////////////////////////////////////////////////////
    //  Static
    ///////////////////////////////////////////////////////////////////////////

    public static Validator New(String name) {
        return new Validator(name);
    }

    public static Validator Load(FileRef file) {
        // The name starts as the file path and is then passed to populate as the fallback for the
        // file's name field.
        return New(file.getPath()).load(file);
    }

    public static boolean IsValidatorFile(FileRef file) {
        return file!=null && file.exists() && file.hasAnyExtension(EXT);
    }

    public static void main(String... args) {
        FileRef src = FileRef.of("/data/Document_2003.val");
        // Reads a .val file and writes its re-serialised JSON to a sibling path built by
        // replaceText.
        Load(src).write(src.replaceText(EXT, "_"+EXT));
    }


}
