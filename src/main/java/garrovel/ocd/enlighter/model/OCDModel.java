/*
 * Keeps a labelled set of text-block samples, together with tags (a label plus a colour) and named
 * DexterProps canons, and uses the trainer samples to label the text blocks of a page. Samples
 * enter through addSample, usually by way of modelizeBlocks, which classifies each block or forces
 * a label on it and then records it. classify and tag read the same samples map, so adding,
 * removing or relabelling samples changes their later results. Listeners are told about sample
 * changes. The whole state is written as XML by writeAttributes and children, and read back by
 * readAttributes, newChild and endChild, which swap in freshly read maps.
 */
package garrovel.ocd.enlighter.model;

import java.util.Collection;
import java.util.Map;

import garrovel.common.Log;
import garrovel.common.collection.BaseList;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.ItemList;
import unnamed.StringMap;
import garrovel.common.Decimals;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.object.OCDAnnotations;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.addons.OCDAddonXml;

import unnamed.Bounds3;
import unnamed.BaseFrame;
import unnamed.FileRef;
import unnamed.PopupTextArea;
import unnamed.FontFile;

/**
 * A model is represented as a set of samples.
 */
public class OCDModel extends OCDAddonXml {
    /**
     * Called by notifyListeners after samples are added or removed and after classes are removed
     * by label; renames and index-based class removal send no notice.
     */
    public interface Listener {public void modelUpdated(OCDModel model);}
    //------------------------------------------------------------------------------------------------------------------

    public static final String EXT      = ".imdl", FILENAME = "insight-model.xml";
    /**
     * Preset colours that needClass(String) looks up for the usual heading, list-item, paragraph
     * and list labels; any other new label gets a random hue.
     */
    public static StringMap COLORS = new StringMap();
    static {
        COLORS.put("H1"   , "#990000");
        COLORS.put("H2"   , "#993366");
        COLORS.put("H3"   , "#FF6666");
        COLORS.put("H4"   , "#FF9933");
        COLORS.put("H5"   , "#CC6600");
        COLORS.put("H6"   , "#663300");
        COLORS.put("LI"   , "#990000");
        COLORS.put("P"    , "#669900");
        COLORS.put("LIST" , "#006699");
    }
    //------------------------------------------------------------------------------------------------------------------
    public ItemList<Listener> listeners   = new ItemList<Listener>();
    //------------------------------------------------------------------------------------------------------------------
    public TagMap                  tags        = new TagMap(this);
    /**
     * Keyed by sample id; endChild replaces this whole map when a model file is read, so a
     * reference taken before a load keeps pointing at the old map.
     */
    public SampleMap               samples     = new SampleMap("samples");    // trainerSet
    /**
     * Copied into each sample's trainer flag by addSample, and classify compares unknown samples
     * only against samples with that flag set. Samples added while this is false are stored but
     * never serve as references.
     */
    public boolean                 learningActive = true;
    /**
     * Named DexterProps kept with the model and written as extra XML children, keyed by the name
     * each one reports.
     */
    public BaseValueList<DexterProps> canons  = new BaseValueList<DexterProps>();
    //------------------------------------------------------------------------------------------------------------------
    protected String name, filepath;


    public OCDModel() {this(FILENAME);}
    /**
     * filepath stays null until store or load sets it, so file() and directory() return null for a
     * new model.
     */
    public OCDModel(String name) {
        super();
        this.name = name;
        filepath = null;
        // clear() is final, so calling it here cannot reach a subclass override before that
        // subclass has been initialised.
        clear();
    }


    public boolean isLearningActive() {return learningActive;}
    public void setLearningActive(boolean learningActive) {this.learningActive = learningActive;}



    //------------------------------------------------------------------------------------------------------------------
    // listenership updates
    //------------------------------------------------------------------------------------------------------------------


    public void addListener(Listener l) {listeners.add(l);}
    public void notifyListeners() {for (Listener l : listeners) l.modelUpdated(this);}
    //------------------------------------------------------------------------------------------------------------------


    public boolean isEmpty() {return samples.isEmpty();}
    public boolean isPopulated() {return samples.isPopulated();}

    public int nbOfSamples() {return samples.size();}
    public OCDSample getSample(String id) {return samples.get(id);}
    public void addSample(OCDSample sample) {
        // The trainer flag is fixed at insertion from learningActive, and toggling learningActive
        // later leaves stored samples as they are. Listeners are notified only when the map
        // reports the sample as newly added.
        sample.setTrainer(isLearningActive());
        if (samples.add(sample)) notifyListeners();
    }
    /**
     * Ids that are not present are skipped silently; listeners are notified and true is returned
     * whatever was removed.
     */
    public boolean removeSampleByID(String... id) {
        for (String id0 : id) samples.remove(id0);
        notifyListeners();
        return true;
    }
    /**
     * A sample is removed when its label matches any of the given tags, and the tags themselves
     * stay in the tag map. Like removeSampleByID, this always notifies and returns true.
     */
    public boolean removeSampleByTags(String... tag) {
        for (String id : samples.ids()) {
            OCDSample sample = samples.get(id);
            if (sample != null)
                for (String tag1 : tag)
                    if (sample.isLabel(tag1)) samples.remove(id);
        }
        notifyListeners();
        return true;
    }
    /**
     * Index positions follow the iteration order of tags.values(): with tags A, B, C and a = {1},
     * only A and C are kept. Samples keep their labels, and no listener is notified.
     */
    public void removeClasses(int... a) {
        Tag[] tag = tags.values().toArray(new Tag[0]);
        DocumentList<Tag> tags = new DocumentList<Tag>();
        for (int i = 0; i < tag.length; i++)
            if (!BaseList.has(a, i)) tags.add(tag[i]);
        this.tags.setAll(tags);
    }
    /**
     * Only the tag entries are removed, through removeClasses(String...); samples carrying these
     * labels stay in the samples map.
     */
    public boolean removeTags(Collection<Tag> tags) {
        String[] label = new String[tags.size()];
        int idx = 0;
        for (Tag tag : tags) label[idx++] = tag.label;
        return removeClasses(label);
    }
    public boolean removeClasses(String... label) {
        for (String tag : label) this.tags.remove(tag);
        notifyListeners();
        return true;
    }
    public boolean removeClass(String label) {return removeClasses(label);}


    public Tag nextRenaming() {for (Tag tag : tags) if (tag.isRenamed()) return tag; return null;}
    /**
     * Applies pending renames one at a time: each pass takes the first tag still flagged as
     * renamed and hands its new name to renameClass, stopping once nextRenaming finds none.
     */
    public void renameClasses() {for (Tag tag=null; (tag = nextRenaming()) != null; ) renameClass(tag.label, tag.rename());}
    public boolean renameClass(String tag0, String tag1) {
        // Refuses, returning false with nothing changed, when the names are equal, the old tag is
        // missing or the new name is already taken.
        if (Decimals.same(tag0, tag1)) return false;
        Tag classInfo = tags.get(tag0);
        if (classInfo == null || tags.has(tag1)) return false;
        classInfo.label = tag1;
        // The tag map is keyed by label, so after the label changes in place the map is rebuilt
        // from its own values to put the entry under tag1.
        tags.setAll(tags.values().toArray(new Tag[0]));
        // Every sample still labelled tag0 is relabelled tag1; no listener is notified of the
        // rename.
        for (String sampleID : samples.ids()) {
            OCDSample sample = samples.get(sampleID);
            if (sample != null && sample.isLabel(tag0)) sample.labelize(tag1);
        }
        return true;
    }
    public boolean hasClasses() {return !tags.isEmpty();}
    /**
     * Groups samples into one SampleMap per label, created at the first sample with that label;
     * samples labelled P, H1, P give two maps, P holding two samples and H1 holding one.
     */
    public BaseValueList<SampleMap> classMaps() {
        BaseValueList<SampleMap> classes = new BaseValueList<SampleMap>();
        for (OCDSample sample : samples) {
            SampleMap cmap = classes.get(sample.label);
            if (cmap == null) classes.put(sample.label, cmap = new SampleMap());
            cmap.add(sample);
        }
        return classes;
    }




    //------------------------------------------------------------------------------------------------------------------
    // Tagging
    //------------------------------------------------------------------------------------------------------------------



    public OCDPage tag(OCDPage p) {
        // A null page is passed straight back as null.
        if (p == null) return null;
        OCDAnnotations layout = p.annots().layouts("Ignore");
        Bounds3 tableBox = p.annots().bounds("DataBox", p.bounds());
        for (OCDTextBlock block : p.content().blocks()) {
            Bounds3 cell = block.bounds();
            boolean isHeader = layout.isAnnot(cell);
            // Blocks inside an Ignore layout annotation, or not fully inside the DataBox bounds,
            // are labelled undef without being classified; p.bounds() is passed along with the
            // DataBox lookup.
            if (isHeader || !tableBox.contains(cell)) block.setLabel("undef");
            else {
                // A block already recorded as a sample takes its stored label; any other block is
                // classified, and a null result (no trainer matched) becomes the UNDEF label.
                if (samples.has(block)) block.setLabel(samples.get(block.id()).label());
                else { OCDLabel label = classify(block); block.setLabel((label == null ? OCDLabel.UNDEF_LABEL : label).name()); }
            }
        }
        return p;
    }

    /**
     * Classifies a sample by comparison with the trainer samples of the model:
     * the first trainer with a positive similarity on all its active tags gives the label.
     * <p>
     * Returns UNDEF if the model is empty, null if nothing matches.
     *
     * @param sample
     * @return
     */
    public synchronized OCDLabel classify(OCDSample sample) {
        // An empty model yields UNDEF, while a non-empty model with no match yields null, so
        // callers must handle both.
        if (samples.isEmpty()) return OCDLabel.UNDEF_LABEL;
        // A sample whose id is already stored gets the stored label with score 1, whether or not
        // it is a trainer.
        if (samples.has(sample.id))
            return new OCDLabel(samples.get(sample.id).label, 1);
        // The iteration order of the samples map decides which of several matching trainers wins.
        for (OCDSample refSample : samples) {
            if (!refSample.isTrainer()) continue;
            // similarity gives one score per tag, and a reference matches only if every tag marked
            // active in it scores above zero. For scores {0.4, 0, -1}, actives {true, false,
            // false} match and actives {true, true, false} do not.
            float[] similarClasses = refSample.similarity(sample);
            boolean     match = true;
            for (int i = 0; i < similarClasses.length; i++) {
                if (refSample.actives[i]                          // comparing active tags only
                    && similarClasses[i] <= 0) {
                    match = false;
                    break;
                }
            }
            if (!match) continue;
            return new OCDLabel(refSample.label, 1);
        }
        return null;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Managing files
    //------------------------------------------------------------------------------------------------------------------


    // From-Disk Management
    public FileRef file() {return filepath == null ? null : new FileRef(filepath);}
    /**
     * Parent folder of the file last stored or loaded, or null if neither has happened.
     */
    public FileRef directory() {return filepath == null ? null : file().parent();}


    // Global Management

    public final void clearSamples() {samples.clear();}
    /**
     * Drops tags and samples but keeps canons, listeners and filepath; readAttributes clears the
     * canons separately.
     */
    @Override public final void clear() { tags.clear(); samples.clear();}


    /** @return color - returns gray if nothing found for label */
    public Color3 color(OCDLabel label) {return label == null ? Color3.GRAY : color(label.name());}

    /** @return color for label, else GRAY */
    public Color3 color(String label) {
        // A null, empty or unknown label falls back to gray.
        return label == null || label.equals("") || tags.hasnt(label) ? Color3.GRAY : tags.get(label).color;
    }

    /**
     * Stores the tag under its own label, replacing any tag already there.
     */
    public Tag addClass(Tag tag) {return tags.put(tag.label, tag);}
    public Tag addClass(String label, Color3 color) {return tags.add(label, color);}
    /** @return TRUE if class was created */
    public boolean needClass(String label, Color3 color) {
        // Returns false and keeps the existing colour when the label is null, empty or already
        // known.
        if (label == null || label.equals("") || tags.has(label))
            return false;
        tags.add(label, color);
        return true;
    }
    /** @return TRUE if class was created */
    public boolean needClass(String label) {
        if (label == null || label.equals("") || tags.has(label))
            return false;
        // Takes the preset colour from COLORS when there is one, so H1 gets #990000. Otherwise it
        // picks a random hue at saturation 0.8 and lightness 0.5, so the colour differs from run
        // to run.
        tags.add(label, COLORS.has(label)
                        ? new Color3(COLORS.get(label))
                        : Color3.hsl(new float[]{(float) Math.random(), .8f, .5f}));
        return true;
    }

    public String[] classnames() {return tags.labels();}
    public int nbOfClasses() {return tags.size();}




    //------------------------------------------------------------------------------------------------------------------
    // Using model
    //------------------------------------------------------------------------------------------------------------------


    public OCDLabel classify(OCDTextBlock block) {return classify(samplize(block));}
    public OCDSample samplize(OCDTextBlock block) {
        // needID gives the block an id if it lacks one, and a stored sample with that id is
        // reused; otherwise a fresh sample is built from the block but not added to the model.
        String blockID = block.needID();
        return samples.has(blockID) ? samples.get(blockID) : new OCDSample(block);
    }






    //------------------------------------------------------------------------------------------------------------------
    // IO
    //------------------------------------------------------------------------------------------------------------------



    @Override
    public XmlSerializer xmlizer() {return this;}
    @Override
    public Collection<? extends XmlChild> writeAttributes(XmlWriter out) {
        // The type is EXT without its leading dot, i.e. imdl. The returned children are written
        // after these attributes.
        out.writeAttribute("type", EXT.substring(1));
        out.writeAttribute("name", name);
        out.writeAttribute("version", "1.3");
        return children();
    }
    @Override
    public void readAttributes(XmlReader in) {
        // Canons are cleared here because they arrive again as canon-props children. The legacy
        // classes and colors attributes are read as parallel arrays, key t paired with colour t.
        canons.clear();
        this.name = in.value("name");
        if (in.hasAttribute("classes")) {
            tags.clear();
            String[] keys   = in.values("classes"), values = in.values("colors");
            for (int t = 0; t < keys.length; t++) tags.add(keys[t], new Color3(values[t]));
        }
    }

    /**
     * Children come in this order: the tag map, the samples map, then each canon.
     */
    @Override
    public Collection<? extends XmlChild> children() {return new DocumentList<XmlChild>(tags, samples).appendEach(canons.values());}
    @Override
    public XmlChild parent() {return null;}
    @Override
    public void setParent(XmlChild parent) {}

    @Override
    public XmlChild newChild(XmlReader in) {
        // Current and legacy element names (classes, garrovel.app.sample-set) both create fresh
        // maps; an unknown element returns null.
        if (       in.isTag((Object) tags.tag()) || in.isTag((Object) "classes"))    return new TagMap(this); // classes
        else if (in.isTag((Object) samples.tag()) || in.isTag((Object) "garrovel.app.sample-set")) return new SampleMap(samples.name());  // samples
        else if (in.isTag((Object) "canon-props")) return new DexterProps();
        else return null;
    }
    @Override
    public void endChild(XmlChild child) {
        // A map that has been read replaces its field outright rather than merging, so anything
        // added before the read is dropped. Canons are merged by name instead, a later one
        // overwriting an earlier one.
        if      (child instanceof TagMap)     this.tags = (TagMap) child;
        else if (child instanceof SampleMap)  this.samples = (SampleMap) child;
        else if (child instanceof DexterProps) {
            DexterProps props = (DexterProps) child;
            canons.put(props.name(), props);
        }
    }

    public DexterProps needCanon(String name, DexterProps props) {
        // Returns the existing canon when the name is taken, ignoring props. Otherwise it stores a
        // copy of props, or a new one when props is null, renamed to name, so the caller's own
        // object never enters the map.
        if (canons.has(name)) return canons.get(name);
        props = props == null
                ? new DexterProps(name)
                : props.copy();
        props.setName(name);
        canons.put(name, props);
        return props;
    }
    public DexterProps canon(String name) {
        // On a miss this returns a new DexterProps that is not stored, so changes made to it are
        // not kept in the model.
        return canons.has(name) ? canons.get(name) : new DexterProps();
    }


    @Override
    public String tag() {return "model";}
    @Override
    public String sticker() {return "Model[" + name + "]";}
    public void store(FileRef file) {
        // Any name not ending in .xml, checked case-insensitively, gets the .xml extension.
        // filepath is set before writing, so it changes even if the write throws.
        if (!file.getName().toLowerCase().endsWith(".xml")) file = file.withExtension(".xml");
         filepath = file.getAbsolutePath();
        XmlWriter.write(this, file);
    }
    public void load(FileRef file) {
        // Files with any other extension are ignored and the model is left untouched; otherwise
        // the model is cleared before reading, so the file replaces tags and samples.
        if (file.hasExtension(".xml") || file.hasExtension(".dls")) {
            clear();
            filepath = file.getAbsolutePath();
            XmlWriter.read(this, file);
        }
    }
    public BaseFrame showFrame(OCDTextBlock block) {
        StringBuilder str = new StringBuilder();
        str.append("Fontsize=").append(block.fontsize());
        str.append("\nFontname=").append(block.fontName());
        str.append("\n").append(block.toString());
        // Shows the block's font size, font name and text form in a 900 by 800 frame.
        return BaseFrame.basicFrame("Sample's Frame", 900, 800, new PopupTextArea(str.toString(), FontFile.DEFAULT).createKeyHandler());
    }

    /**
     * @param block
     * @return neighboring text blocks: above, below, right, left
     */
    public static OCDTextBlock[] neighboringTexts_old(OCDTextBlock block) {
        // A mate that overlaps the block horizontally can only be up or bottom; otherwise, if it
        // overlaps vertically, it can only be left or right, and a mate overlapping neither way is
        // skipped. Above, the mate with the smallest minY is kept; below, the largest minY; left,
        // the smallest minX; right, the largest minX.
        OCDPage page = block.page();
        OCDGroup left = null, right = null, up = null, bottom = null;
        Bounds3 blockBounds = block.bounds();
        DocumentList<OCDGroup> mates = page.content().groups("paragraph", "tblock");
        for (OCDGroup mate : mates) {
            Bounds3 mateBounds = mate.bounds();
            if (block != mate) {
                if ( mateBounds.minX() < blockBounds.maxX() && mateBounds.maxX() > blockBounds.minX()) {
                    if (  mateBounds.maxY() < blockBounds.minY() && // above
                        (   up  == null || up.bounds().minY() > mateBounds.minY())) {
                        up = mate;
                    }
                    else if (mateBounds.minY() > blockBounds.maxY() && // below
                        (bottom == null || bottom.bounds().minY() < mateBounds.minY())) {
                        bottom = mate;
                    }
                }
                else if ( mateBounds.minY() < blockBounds.maxY() && mateBounds.maxY() > blockBounds.minY()) {
                    if (   mateBounds.maxX() < blockBounds.minX() && // left
                        (  left == null || left.bounds().minX() > mateBounds.minX())) {
                        left = mate;
                    }
                    else if (mateBounds.minX() > blockBounds.maxX() && // right
                        (  right == null || right.bounds().minX() < mateBounds.minX())) {
                        right = mate;
                    }
                }
            }
        }
        // Order is up, bottom, right, left; a direction with no candidate stays null.
        return new OCDTextBlock[]{(OCDTextBlock) up, (OCDTextBlock) bottom, (OCDTextBlock) right, (OCDTextBlock) left};
    }

    /**
     * Uses the same overlap test as the text version, over the page images. It keeps the smallest
     * maxY above, the largest minY below, the smallest maxX to the left and the largest minX to
     * the right, returned as top, bottom, right, left.
     */
    public static OCDImage[] neighboringImages_old(OCDTextBlock block) {
        OCDPage page = block.page();
        OCDImage left = null, right = null, top = null, bottom = null;
        Bounds3 blockBounds = block.bounds();
        DocumentList<OCDImage> mates = page.images();
        for (OCDImage mate : mates) {
            Bounds3 mateBounds = mate.bounds();
            if (    mateBounds.minX() < blockBounds.maxX() &&    mateBounds.maxX() > blockBounds.minX()) {
                if (mateBounds.maxY() < blockBounds.minY() && // above
                    (top == null || top.bounds().maxY() > mate.bounds().maxY())) {
                    top = mate;
                }
                else if (mateBounds.minY() > blockBounds.maxY() && // below
                    (bottom == null || bottom.bounds().minY() < mate.bounds().minY())) {
                    bottom = mate;
                }
            }
            else if ( mateBounds.minY() < blockBounds.maxY() && mateBounds.maxY() > blockBounds.minY()) {
                if (mateBounds.maxX() < blockBounds.minX() && // left
                    (left == null || left.bounds().maxX() > mate.bounds().maxX())) {
                    left = mate;
                }
                else if (mateBounds.minX() > blockBounds.maxX() && // right
                    (right == null || right.bounds().minX() < mate.bounds().minX())) {
                    right = mate;
                }
            }
        }
        return new OCDImage[]{top, bottom, right, left};
    }

    /**
     * Text-block modelization with a given tag
     *
     * @param page
     * @param nodes
     * @param topTag
     * @return map of block scanned
     */
    public EntryMap<OCDTextBlock, String> modelizeBlocks(OCDPage page, DocumentList<OCDPaintable> nodes, Tag topTag) {
        EntryMap<OCDTextBlock, String> modelizedNodes = new EntryMap<OCDTextBlock, String>();
        // Without a label nothing is recorded, and the map comes back empty.
        if (topTag.label == null) return modelizedNodes;
        OCDAnnotations layout = page.annots().layouts("Ignore");
        for (OCDNode node : nodes) {
            // Only text blocks outside Ignore layout annotations take part.
            if (!OCD.isTextBlock(node) ||
                layout.isAnnot(node.bounds())) continue;
            OCDTextBlock block = (OCDTextBlock) node;
            // The tag is put again for every block, replacing any tag with the same label.
            addClass(topTag);
            modelizedNodes.put(block, topTag.label);
        }
        // Each chosen block's sample, stored or new, is relabelled with the tag and passed to
        // addSample, which notifies only on a real addition.
        for (Map.Entry<OCDTextBlock, String> entry : modelizedNodes.entrySet())
            addSample(samplize(entry.getKey()).labelize(topTag.label));
        return modelizedNodes;
    }
    /**
     * Text-block modelization using the classified labels
     * @param page
     * @param nodes containers
     * @return map of block scanned
     */
    public EntryMap<OCDTextBlock, String> modelizeBlocks(OCDPage page, DocumentList<OCDPaintable> nodes) {
        EntryMap<OCDTextBlock, String> modelizedNodes = new EntryMap<OCDTextBlock, String>();
        OCDAnnotations layout = page.annots().layouts("Ignore");
        for (OCDNode node : nodes) {
            if (!OCD.isTextBlock(node) ||
                layout.isAnnot(node.bounds())) continue;
            OCDTextBlock block = (OCDTextBlock) node;
            OCDLabel tagInfo = classify(samplize(block));
            if (tagInfo == null) tagInfo = OCDLabel.UNDEF_LABEL;
            // When classification gives UNDEF and the block carries a class attribute, that
            // attribute becomes the label; needClass then makes sure a tag exists for it.
            String label = tagInfo.isUndefined() && block.has("class")
                    ? block.get("class")
                    : tagInfo.name();
            needClass(label);
            modelizedNodes.put(block, label);
        }
        // Toggles membership: a block whose sample is already stored has it relabelled and then
        // removed, while a new sample is added. classify returns a stored sample's own label, so
        // running this twice on the same blocks first adds them and then removes them.
        for (Map.Entry<OCDTextBlock, String> entry : modelizedNodes.entrySet()) {
            OCDSample nu = samplize(entry.getKey()).labelize(entry.getValue());
            if (samples.has(nu.id)) samples.remove(nu.id);
            else // add if not done yet
                addSample(nu);
        }
        return modelizedNodes;
    }


    //------------------------------------------------------------------------------------------------------------------
    // Filling samples from blocks
    //------------------------------------------------------------------------------------------------------------------


    public void resamplize(OCDDocument doc) {
        Log.debug(this, ".resamplize - fixing model: size="+nbOfSamples());
        for (OCDPage p : doc) {
            // A page not in memory is loaded for the scan and freed again afterwards, so its
            // memory state ends as it began.
            boolean wasInMem = p.isInMemory();
            if (!wasInMem) p.ensureInMemory();
            OCDSample fallback = null;
            for (OCDTextBlock block : p.content().blocks()) {
                // A sample found by block id is refreshed from the block. Otherwise a sample
                // stored under OCDSample.backcompID is removed, refreshed and added back, and each
                // removal and addition notifies listeners.
                OCDSample sample =  getSample(block.id());
                if (sample != null) sample.samplize(block);
                else if ((fallback = getSample(OCDSample.backcompID(block))) != null) {
                    removeSampleByID(fallback.id);
                    fallback.samplize(block);
                    addSample(fallback);
                }
            }
            if (!wasInMem) p.freeFromMemory();
        }
    }
    /** removes the samples of the blocks contained in box */
    public void removeSamples(OCDPage p, Bounds3 box) {
        // Only blocks lying fully inside box count, and each removal notifies listeners
        // separately.
        for (OCDTextBlock block : p.content().blocks())
            if (box.contains(block.bounds())) {
                String sampleID = block.id();
                removeSampleByID(sampleID);
            }
    }


    @Override public String toString() {
        StringBuilder str = new StringBuilder();
        // Adds one line per tag, the label followed by its CSS hex colour, below a header with the
        // model name.
        for (Map.Entry<String, Tag> entry : tags.entrySet())
            str.append("\nclass[").append(entry.getKey()).append(",").append(entry.getValue().color.cssHexValue());
        return "OCDModel[" + name + "]\n" + str + "";
    }
}
