/*
 * Holds a named, ordered set of ModelRules together with an OCDPageAnalyser, and applies them to
 * pages. modelize analyses a page, strips empty and "^"-prefixed (dynamic) class names from its
 * text blocks, then runs each active rule in list order. The same object reads and writes itself
 * as a "modeler" XML element with one "rules" child, loads .imdl files, and batch-processes
 * documents through OCDWriter, modelizing every page before the result is saved. Rule lookups by
 * style feed the color helpers used by the rule list and editors.
 */
package garrovel.ocd.analysis.model;

import java.util.Collection;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.StringFilter;
import garrovel.common.fx.beans.PBool;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.addons.OCDAddonXml;

import unnamed.FileRef;
import unnamed.ProgressReporter;

public class OCDModeler extends OCDAddonXml implements Iterable<ModelRule> {

    public static final String CLASSNAME = "ocd-model";
    public static final String EXT = ".imdl";

    /**
     * Replaces spaces in Unspace and Style.
     */
    public static final char UNSPACE = '-';

    public static final Color3 DEF_COLOR = Color3.DARK_GRAY;

    /**
     * Class names starting with this prefix are treated as dynamic and are cleared from blocks
     * before each modelize run.
     */
    public static final String PREFIX = "^";
    public static final String VOID = "void";

    /**
     * Skipped by Java serialization; the constructor creates it, and modelize shares it across all
     * rules.
     */
    public transient OCDPageAnalyser analyser;

    public String name = ""; // optional name for the style collection
    /**
     * Seeded with "Text Style", one of the two type names newRule accepts.
     */
    public KeyList types = new KeyList();

    /**
     * Replaced by a fresh list when XML is loaded, so a reference to the old list held elsewhere
     * stops reflecting the modeler.
     */
    public ModelRuleList rules = new ModelRuleList(this);

    public PBool autoRefresh = PBool.True();    // auto refresh of ribbon pane
    public PBool isActive = PBool.True();       // gui setting

    public OCDModeler(String name) {
        this.analyser = new OCDPageAnalyser();
        this.name = name;

        types.add("Text Style");
    }

    /**
     * Same effect as clear: drops all rules and keeps name and flags.
     */
    public void init() {
        clear();
    }

    public boolean isActive() {
        return isActive.get();
    }

    @Override
    public void clear() {
        rules.clear();
    }

    public ModelRule addRule(ModelRule rule) {
        rules.add(rule);
        return rule;
    }

    /**
     * Chainable variant of clear, used by load before reading a file.
     */
    public OCDModeler reset() {
        clear();
        return this;
    }

    private String filepath;

    /** The file the model was read from or written to, null when none. */
    public String filePath() {
        return filepath;
    }

    public void setPath(String path) {
        this.filepath = path;
    }

    /**
     * Result holds the given styles first, then each non-empty rule style in rule order.
     */
    public StringFilter styles(String... including) {
        StringFilter styles = new StringFilter();
        // the styles you want to be included (eg. "debug")
        for(String style : including) {
            styles.add(style);
        }
        // the styles of the rules
        for(ModelRule rule : this) {
            String style = rule.style();
            if (FluentString.isNotEmpty(style)) {
                styles.add(style);
            }
        }
        return styles;
    }

    /**
     * Synchronized because every call reuses the one analyser. With no rules, the page is left
     * untouched and is not even analysed.
     */
    public synchronized void modelize(OCDPage page) {
        if (rules.isEmpty()) {
            return;
        }
        try {
            // process
            analyser.update(page);
            for(OCDTextBlock block : analyser.blocks) {
                String classnames = block.classname();
                // remove empty and dynamic styles
                block.removeClassnameIf(FluentString.isNullOrEmpty(classnames) || IsDynamicStyle(classnames));
            }

Log.debug(this, ".modelize - " + page.entryPath);
            // Rules run in list order. An exception in one rule is printed and the remaining rules
            // still run; the outer catch covers analyser failures.
            for(ModelRule rule : this.rules) {
                if (rule.active.get()) {
                    try {
                        rule.apply(page);
                    }
                    catch (Exception xx) {
                        xx.printStackTrace();
                    }
                }
            }

        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public Color3 color(ModelRule model) {
        return model == null ? DEF_COLOR : model.color();
    }
    public Color3 styleColor(String style) {
        // The auto prefix is trimmed first, then compared with exact equals; the first matching
        // rule wins, and otherwise DEF_COLOR is returned.
        if (!FluentString.isNullOrEmpty(style)) {
            style = OCD.TrimClassnameAutoPrefix(style);
            for(ModelRule rule : rules) {
                if (rule instanceof ModelRule) {
                    if (rule.style().equals(style)) {
                        return rule.color();
                    }
                }
            }
        }
        return DEF_COLOR;
    }


/*
 * 	Xml Interface
 */

    @Override public Collection<? extends XmlChild> writeAttributes(XmlWriter context) {
        context.writeAttribute("name", name);
        // The version is written as a fixed "1.0" and is not read back by readAttributes.
        context.writeAttribute("version", "1.0");
        context.writeBoolean("active", isActive.get());
        return children();
    }

    @Override public void readAttributes(XmlReader in) {
        this.name = in.value("name");
        // A missing active attribute reads as true.
        isActive.set(in.boolValue("active", true));
    }

    @Override public Collection<? extends XmlChild> children() {
        // The only child is the rules list, so rules nest inside a single rules element.
        DocumentList children = new DocumentList();
        children.add(rules);
        return children;
    }

    @Override public XmlChild parent() {

        return null;
    }

    @Override public void setParent(XmlChild parent) {
    }

    @Override public XmlChild newChild(XmlReader in) {
        // check for sub class
        if (in.isTag(ModelRuleList.TAG)) {
            // A new list bound to this modeler, so its rules are created through newRule.
            return new ModelRuleList(this);
        }
        else {
            // Any other child element is logged and ignored.
            Log.debug(this,".newChild - not implemented: " + in.tag());
        }
        return null;
    }

    @Override public void endChild(XmlChild sub) {
        // check for sub class
        if ((sub != null) && (sub.isTag(ModelRuleList.TAG))) {
            // The loaded list replaces the current one as a whole, rather than being merged into
            // it.
            this.rules = (ModelRuleList) sub;
        }
    }

    @Override public String tag() {
        return "modeler";
    }

    @Override
    public String sticker() {
        return "Modeler["+name+"]";
    }

    /**
     * Creates a new rule for the given rule type name
     * @param name the rule type name
     * @return the new rule, or null if the type is unknown
     */
    public ModelRule newRule(String name) {
        // The name must not be null, since switching on a null String throws NullPointerException.
        // Both accepted names build the same rule class; any other name returns null.
        switch(name) {
            case "Style Rule" :
            case "Text Style" : return new ModelRule(this);
        }
        return null;
    }

    public static String Style(String style) {
        // Examples: "^body text" becomes "body-text", "body text" becomes "body-text", and null or
        // "" becomes "".
        return FluentString.isNullOrEmpty(style) ? "" : OCDModeler.Unspace(IsDynamicStyle(style) ? style.substring(PREFIX.length()) : style);
    }
    public static boolean IsDynamicStyle(String classname) {
        // Null is never dynamic.
        return classname != null && classname.startsWith(PREFIX);
    }
    public static boolean IsNotModelStyle(String classname) {
        return !IsDynamicStyle(classname);
    }

    public static boolean IsModelFile(FileRef file) {
        // Needs a non-null, existing file for which hasExtension(".imdl") holds.
        return file != null && file.exists() && file.hasExtension(EXT);
    }

    /**
     * Returns this after resetting and reading the file, so the loaded rules replace the existing
     * ones rather than being added. Returns null, with rules left as they were, when the file is
     * missing or is not a model file. The path is recorded only after a successful read.
     */
    public OCDModeler load(FileRef file) {
        OCDModeler loaded = null;
        if ((file == null) || (!file.exists())) {
            Log.warn(this,".load - file not found: " + file);
            return loaded;
        }
        if (IsModelFile(file)) {
            reset();
            XmlWriter.Load(this,file);
            setPath(file.path());
            loaded = this;
        }
        return loaded;
    }

    @Override
    public Iterator<ModelRule> iterator() {
        return rules.iterator();
    }

    public void process(FileRef... files) {
        // Progress reporting is turned on only for more than one file, and no find or replacement
        // text is passed.
        process(files.length > 1, null, null, files);
    }
    public void process(boolean progress, String find, String repl, FileRef... files) {

        ProgressReporter progressReporter = new ProgressReporter(progress);

        // Progress before each file is i/n. For example, with 3 files the second shows 0.333 and
        // the label "name 2/3".
        for(int i = 0; i < files.length; i++) {

            // 1. load source doc
            OCDDocument srcDoc = OCDDocument.Load(files[i]);

            // 1.1 update progress
            progressReporter.setProgress((float)i / (float)(files.length), srcDoc.fileName()+ " "+(i+1)+"/"+(files.length));

            progressReporter.log("> process " + srcDoc.fileName());

            Log.info(this, ".process - " + files[i].name()+", "+(i+1)+"/"+files.length);

            // 2. create writer that modelizes pages & saves output file
            OCDWriter out = new OCDWriter(srcDoc, files[i].replace(find, repl))
                    .processor(x -> {
                        // The page is brought into memory before the rules touch it. Sub-progress
                        // is number over page count, so page 5 of 20 gives 0.25; returning true
                        // lets the writer go on with the page.
                        x.ensureInMemory();
                        modelize(x);
                        progressReporter.setSubProgress((float)x.number() / (float)x.nbOfPages(), x.entryPath);
                        return true;
                    })
                    ;

            // Marks the source document's properties before writing, so the output carries the
            // "ocd-model" = "auto" entry.
            srcDoc.document().props().put(CLASSNAME, "auto");

            // 3. write
            out.clean().write();

        } // doc

        // Called once after every file has been written.
        progressReporter.done();

        Log.debug(this, ".applyAndSave - done");
    }


    public static String Unspace(String find) {
        // Only spaces are replaced, and null passes through unchanged; for example "Head Line"
        // becomes "Head-Line".
        return find == null ? null : find.replace(' ', UNSPACE);
    }

}
