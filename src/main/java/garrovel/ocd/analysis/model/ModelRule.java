/*
 * Tests the text blocks of one page against a set of user-edited criteria and tags each block that
 * passes. The criteria cover the page, the label, the font and text, the block's shape, its
 * neighbours, its position in a box and nearby ruler lines. apply() stores the page and compiles
 * the regex fields that the match methods read, so those methods depend on apply() having run
 * first. Each unclassified block goes through the match stages in a fixed order, and the first
 * failing stage stops the test. A block that passes may be edited (removed, sorted, merged or
 * split) and is then given the rule's style class and id. Any edit changes the block list, so the
 * scan breaks off, refreshes the analyser and starts again, up to a fixed number of passes.
 */
package garrovel.ocd.analysis.model;

import java.awt.geom.Point2D;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.Documented;
import garrovel.common.collection.IntRanges;
import garrovel.common.collection.Pair;
import garrovel.common.collection.PairList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.BoolArrays;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxText;
import garrovel.common.fx.beans.PBool;
import garrovel.common.fx.beans.PDouble;
import garrovel.common.fx.beans.PString;
import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.Range2D;
import garrovel.common.xml.XmlNodeReflect;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.NodeCollection;
import garrovel.common.xml.XmlChild;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.analysis.box.BoxGap;
import garrovel.ocd.analysis.box.BoxProj;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.res.icons.Icon;

import unnamed.Base64Codec;
import unnamed.VectorPoint;
import unnamed.Bounds3;
import unnamed.LineSegment;
import unnamed.RectList2;
import unnamed.MathUtils2;

/**
 * Matching and segmentation rule for text blocks, stored as an XML node whose documented fields
 * hold the user settings.
 */
public class ModelRule extends XmlNodeReflect {

    /**
     * Element name returned by both tag() and sticker().
     */
    public static final String TAG = "rule";

    /**
     * Value the constructor writes into the type field; type() returns it and toString() prints
     * it.
     */
    public static final String TYPE = "Text Style";

    /**
     * classify() puts this before the style name, so a style "Title" is written as the class name
     * "^Title".
     */
    public static final String STYLE_PREFIX = "^";
    /**
     * MatchStyleOrID adds this to a neighbour's class id; a filter entry that starts with it is
     * compared with that id rather than with the style.
     */
    public static final String ID_PREFIX = "#";
    public static final String AT_PREFIX = "@";
    public static final String NOT_PREFIX = "¬";
    /**
     * An adjacency style entry that contains this is a chain: "A.B" needs a neighbour of style A
     * whose own neighbour in the same directions has style B.
     */
    public static final String SUB_PREFIX = ".";

    /**
     * When adjStyles lists this or "-", a missing neighbour in an enabled direction makes
     * adjacentMatch succeed.
     */
    public static final String AT_NONE = "@none";

    /**
     * Owning modeler; it supplies the rule list for index() and the shared analyser used by
     * analyser(), matchBox, blockMatch, adjacentMatch and positionMatch.
     */
    public OCDModeler modeler;

    @Documented public String type;

    @Documented public PString name;

    @Documented public PString color;

    @Documented(kind = "true") public PBool active   = True();
    /**
     * Controls whether labelRGX is compiled and whether a matched block is classified.
     */
    @Documented                public PBool styleOn  = True();
    /**
     * When non-empty, style() uses this instead of the rule name.
     */
    @Documented(kind = "")     public PString styleClass = Empty();
    @Documented(kind = "")     public PString labelNames = Empty();

    @Documented               public PBool pageOn    = False();
    /**
     * While true, page orientation is ignored; pagePortrait and pageLandscape are read only when
     * this is false.
     */
    @Documented(kind = "true") public PBool pageAny   = True();
    @Documented(kind = "false") public PBool pagePortrait = False();
    @Documented(kind = "false") public PBool pageLandscape = False();
    /**
     * While true, the even, odd, first and last page flags are ignored.
     */
    @Documented(kind = "true") public PBool pageAll   = True();
    @Documented(kind = "false") public PBool pageEven  = False();
    @Documented(kind = "false") public PBool pageOdd   = False();
    @Documented(kind = "false") public PBool pageFirst = False();
    @Documented(kind = "false") public PBool pageLast  = False();
    /**
     * Parsed into page-number ranges; pageNames is compiled as a regex and tested against the
     * page's entry file name.
     */
    @Documented(kind = "")     public PString pageRange = Empty();
    @Documented(kind = "")     public PString pageNames = Empty();

    /**
     * A matched block gets a z-order of -1.
     */
    @Documented(kind = "false") public PBool standalone = False();
    @Documented(kind = "false") public PBool captionTop = False();
    @Documented(kind = "false") public PBool captionBot = False();

    /**
     * Controls whether textRGX and fontRGX are compiled, whether textSplit runs, and whether
     * textMatch and blockMatch do anything at all.
     */
    @Documented        public PBool textOn  = True();
    @Documented public PString text  = Empty();
    @Documented(kind = "") public PString fontname = Empty();
    @Documented(kind = "") public PString fontsize = Empty();
    @Documented(kind = "false") public PBool bold = False();
    @Documented(kind = "false") public PBool notBold = False();
    @Documented(kind = "false") public PBool italic = False();
    @Documented(kind = "false") public PBool notItalic = False();
    /**
     * These compare the block text with its own upper-case or lower-case form, so text with no
     * letters passes both.
     */
    @Documented(kind = "false") public PBool uppercase = False();
    @Documented(kind = "false") public PBool lowercase = False();
    /**
     * These are passed as the first two flags to Regex.Split when the text regex is built.
     */
    @Documented(kind = "false") public PBool accent = False();
    @Documented(kind = "false") public PBool caps = False();

    /**
     * When set, a block is split before the first line that the text regex picks out, and nothing
     * else is tested on it in that pass.
     */
    @Documented(kind = "false") public PBool textSplit = False();

    /**
     * Each is parsed to IntRanges; an empty range set skips its check.
     */
    @Documented(kind = "")     public PString blockLines = Empty();
    @Documented(kind = "")     public PString blockWords = Empty();
    @Documented(kind = "")     public PString blockChars = Empty();
    @Documented(kind = "false") public PBool blockAlignCenter = False();
    @Documented(kind = "false") public PBool blockAlignLeft = False();
    @Documented(kind = "false") public PBool blockAlignRight = False();
    /**
     * Space-separated values; the value at index i sets the smallest allowed distance to the
     * neighbour that compass returns for direction i.
     */
    @Documented(kind = "")     public PString blockMargin = Empty();
    /**
     * When set, a block must have a parent group "cell".
     */
    @Documented(kind = "false") public PBool blockInCell = False();

    @Documented public PBool adjOn = False();
    /**
     * Controls the adjacency test, the position box and compilation of adjRGX.
     */
    @Documented public PBool regOn = False();
    /**
     * Packed in N, E, S, W order and passed to compass to look up neighbours.
     */
    @Documented(kind = "true")  public PBool adjN = True();
    @Documented(kind = "false") public PBool adjE = False();
    @Documented(kind = "false") public PBool adjS = False();
    @Documented(kind = "false") public PBool adjW = False();
    @Documented(kind = "")     public PString adjStyle  = Empty();
    /**
     * Comma-separated list of styles, "#id" entries, chains and the none markers, read by
     * adjacentMatch.
     */
    @Documented(kind = "")     public PString adjStyles = Empty();
    @Documented(kind = "false") public PBool adjNot     = False();
    @Documented(kind = "")     public PString adjRegex  = Empty();
    @Documented(kind = "false") public PBool adjAlignCenter = False();
    @Documented(kind = "false") public PBool adjAlignLeft = False();
    @Documented(kind = "false") public PBool adjAlignRight = False();
    /**
     * Percent of the mean first-line height; a negative value removes the distance limit.
     */
    @Documented(kind = "")      public PString adjDist   = Empty();

    /**
     * boolIndex takes the first true flag in the order NW, N, NE, E, SE, S, SW, W, O and uses its
     * index as the anchor; with none set, the index is 0.
     */
    @Documented(kind = "true")  public PBool regNW = True();
    @Documented(kind = "false") public PBool regN = False();
    @Documented(kind = "false") public PBool regNE = False();
    @Documented(kind = "false") public PBool regE = False();
    @Documented(kind = "false") public PBool regSE = False();
    @Documented(kind = "false") public PBool regS = False();
    @Documented(kind = "false") public PBool regSW = False();
    @Documented(kind = "false") public PBool regW = False();
    @Documented(kind = "false") public PBool regO = False();
    /**
     * When set, the box is placed relative to each block with class name regStyle instead of
     * relative to the page view box.
     */
    @Documented(kind = "false") public PBool regRel = False();
    @Documented(kind = "")      public PString regStyle = Empty();
    @Documented(kind = "")      public PString regBox = Empty();
    @Documented(kind = "")      public PString regRelBox = Empty();

    @Documented        public PBool rulerOn = False();
    @Documented(kind = "false") public PBool rulerN = False();
    @Documented(kind = "false") public PBool rulerS = False();
    @Documented(kind = "false") public PBool rulerE = False();
    @Documented(kind = "false") public PBool rulerW = False();

    /**
     * The per-side ruler settings are packed into arrays in N, E, S, W order inside apply().
     */
    @Documented(kind = "") public PString rulerDistN = Empty();
    @Documented(kind = "") public PString rulerDistS = Empty();
    @Documented(kind = "") public PString rulerDistW = Empty();
    @Documented(kind = "") public PString rulerDistE = Empty();

    @Documented(kind = "") public PString rulerMinSizeN = Empty();
    @Documented(kind = "") public PString rulerMinSizeS = Empty();
    @Documented(kind = "") public PString rulerMinSizeW = Empty();
    @Documented(kind = "") public PString rulerMinSizeE = Empty();

    @Documented(kind = "") public PString rulerMaxSizeN = Empty();
    @Documented(kind = "") public PString rulerMaxSizeS = Empty();
    @Documented(kind = "") public PString rulerMaxSizeW = Empty();
    @Documented(kind = "") public PString rulerMaxSizeE = Empty();

    @Documented(kind = "") public PString rulerMinPosN = Empty();
    @Documented(kind = "") public PString rulerMinPosS = Empty();
    @Documented(kind = "") public PString rulerMinPosW = Empty();
    @Documented(kind = "") public PString rulerMinPosE = Empty();

    @Documented(kind = "") public PString rulerMaxPosN = Empty();
    @Documented(kind = "") public PString rulerMaxPosS = Empty();
    @Documented(kind = "") public PString rulerMaxPosW = Empty();
    @Documented(kind = "") public PString rulerMaxPosE = Empty();

    @Documented(kind = "false") public PBool rulerFirstN = False();
    @Documented(kind = "false") public PBool rulerFirstS = False();
    @Documented(kind = "false") public PBool rulerFirstW = False();
    @Documented(kind = "false") public PBool rulerFirstE = False();

    /**
     * Controls every segmentation step that apply() runs on a matched block.
     */
    @Documented        public PBool segmentationOn = False();

    @Documented(kind = "false") public PBool     mergeBlockOverlapOn = False();
    /**
     * A percentage; apply() divides it by 100 before passing it to mergeOverlap.
     */
    @Documented(kind = "100")   public PDouble   mergeBlockOverlap   = Double(  100.0);

    @Documented(kind = "false") public PBool     mergeBlockTopOn     = False();
    @Documented(kind = "0")     public PDouble   mergeBlockTop       = Double(    0.0);
    @Documented(kind = "false") public PBool     mergeBlockTopFonts  = False();

    @Documented(kind = "false") public PBool     mergeBlockBottomOn    = False();
    /**
     * Passed to mergeDown together with mergeBlockBottomFonts.
     */
    @Documented(kind = "0")     public PDouble   mergeBlockBottom      = Double(    0.0);
    @Documented(kind = "false") public PBool     mergeBlockBottomFonts = False();

    @Documented(kind = "false") public PBool     mergeBlockLeftOn    = False();
    /**
     * The left and right factors multiply the mean height of two lines to give the largest
     * horizontal gap that still merges them.
     */
    @Documented(kind = "0")     public PDouble   mergeBlockLeft      = Double(    0.0);

    @Documented(kind = "false") public PBool     mergeBlockRightOn   = False();
    @Documented(kind = "0")     public PDouble   mergeBlockRight     = Double(    0.0);

    @Documented(kind = "false") public PBool     splitBlockVertOn   = False();
    /**
     * Multiplied by the first-line height and rounded to give the smallest gap width that splits a
     * block; with a line height of 12 this gives 360.
     */
    @Documented(kind = "30")    public PDouble   splitBlockVert     = Double(   30.0);

    @Documented(kind = "false") public PBool     splitBlockIndentOn  = False();
    /**
     * Multiplied by the lower line's font size to give the indent that splits a block.
     */
    @Documented(kind = "10")    public PDouble   splitBlockIndent    = Double(   10.0);

    @Documented(kind = "false") public PBool     splitBlockInterlineOn = False();
    @Documented(kind = "") public PString splitBlockInterline   = Empty();

    /**
     * Removes a matched block that has no lines, no texts or only blank text.
     */
    @Documented(kind = "false") public PBool removeBlockEmpty = False();
    @Documented(kind = "false") public PBool sortBlockInner   = False();

    /**
     * Set by apply(); rulerMatch reads its width and height.
     */
    public transient OCDPage page;

    /**
     * Set by apply(); null when the flag that controls it is off or its source string is empty,
     * and the match methods treat null as no constraint.
     */
    public transient Regex labelRGX;
    public transient Regex textRGX;
    public transient Regex fontRGX;
    public transient Regex adjRGX;

    /**
     * The rule's own analyser, refreshed by apply() and on each retry; apply() scans its blocks,
     * and rulerMatch reads its rulers.
     */
    public transient OCDPageAnalyser analyser = new OCDPageAnalyser();

    /**
     * Builds a rule with an empty name and gray as its color.
     */
    public ModelRule(OCDModeler modeler) {
        this(modeler, "", Color3.GRAY);
    }

    /**
     * Each new rule gets a fresh id; the color is stored as a hex string and turned back into a
     * Color3 by color().
     */
    public ModelRule(OCDModeler modeler, String name, Color3 color) {
        resetID();

        this.modeler = modeler;
        this.type = TYPE;
        this.name = new PString(name);
        this.color = new PString(color.hexValue());
    }

    /**
     * Replaces the id with a new one from the shared codec and returns this, so calls can be
     * chained.
     */
    public ModelRule resetID() {
        id = Base64Codec.SHARED.newID();
        return this;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public boolean isID(String id) {
        return FluentString.isAnyOf(this.id, id);
    }

    public FxText icon() {
        return Icon.CODE.get(16);
    }

    public boolean isName(String name) {
        return this.name.get().equals(name);
    }

    /**
     * Adds the postfix to the name, so "Title" with "_2" becomes "Title_2".
     */
    public ModelRule postfix(String postfix) {
        this.name.set(this.name.get() + postfix);
        return this;
    }

    public Color3 color() {
        return new Color3(color.get());
    }

    public String type() {
        return type;
    }

    /**
     * Returns the modeler's analyser, not this rule's analyser field.
     */
    public OCDPageAnalyser analyser() {
        return modeler.analyser;
    }

    /**
     * A null block is ignored; the prefixed style and this rule's id written here are what
     * MatchStyleOrID later compares with.
     */
    public void classify(OCDTextBlock block, String style) {
        if (block != null) {
            block.setClassname(STYLE_PREFIX + style);
            block.setClassID(id);
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public String sticker() {
        return tag();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " - " + type + "[" + name.getValue() + "] - " + color.getValue();
    }

    /**
     * Divides the gap between two boxes by a reference height; a height of zero or less falls back
     * to the mean box height, so a gap of 6 between boxes 10 and 14 high gives 6 / 12 = 0.5.
     */
    public static double Distance(Bounds3 away1, Bounds3 away2, double height) {
        double d = away1.distance(away2);
        double h = height > 0 ? height : (away1.height + away2.height) / 2;
        return d / h;
    }

    /**
     * Passes when no mode is asked for; the tolerance is the smaller line height, and x0 + x1 is
     * twice the offset between the centres. With lefts 100 and 104 and rights 300 and 290, x0 = -4
     * and x1 = 10; with h = 8, center (6) and left (4) pass, but right (10) fails.
     */
    public static boolean Aligned(OCDTextLine line0, OCDTextLine line1, boolean center, boolean left, boolean right) {
        if (!center && !left && !right) {
            return true;
        }

        Bounds3 box0 = line0.bounds();
        Bounds3 box1 = line1.bounds();

        double x0 = box0.minX() - box1.minX();
        double x1 = box0.maxX() - box1.maxX();
        double h  = Math.min(box0.height, box1.height);

        if (center && Math.abs(x0 + x1) > h) return false;
        if (left   && Math.abs(x0)      > h) return false;
        if (right  && Math.abs(x1)      > h) return false;
        return true;
    }

    public static String Restyle(String text) {
        return OCDModeler.Style(text);
    }

    public ModelRulePane loadPane(ToolboxRibbon owner) {
        return new ModelRulePane(owner, this);
    }

    /**
     * Finds the rule's position in the modeler's list by identity, or returns -1 when it is not
     * there.
     */
    public int index() {
        int index = 0;
        for (ModelRule rule : modeler.rules) {
            if (rule == this) {
                return index;
            } else {
                index += 1;
            }
        }
        return -1;
    }

    /**
     * The style name is styleClass when that is set, otherwise the rule name, in both cases passed
     * through Unspace.
     */
    public String style() {
        return OCDModeler.Unspace(styleClass.get().isEmpty() ? name.get() : styleClass.get());
    }

    public boolean isStyle(String style) {
        return style.equals(this.style());
    }

    /**
     * Returns the index of the first true flag, or 0 when none is set, which is the same as the
     * first one being set.
     */
    public int boolIndex(PBool... bools) {
        for (int i = 0; i < bools.length; i++) {
            if (bools[i].get()) {
                return i;
            }
        }
        return 0;
    }

    public int posBoxAnchor() {
        return boolIndex(regNW, regN, regNE, regE, regSE, regS, regSW, regW, regO);
    }

    /**
     * Returns null when regOn is off or regBox gives no box. For an absolute box, the page anchor
     * is taken away from the origin, so the box becomes an offset from that anchor, and
     * positionMatch adds the anchor back.
     */
    public Bounds3 matchBox() {
        Bounds3 box = null;
        if (regOn.isTrue()) {
            box = regBox.box();
            VectorPoint anchor = analyser().page.viewBox().anchorPoint(posBoxAnchor());
            VectorPoint relpt = regRel.get() ? null : anchor;
            if (box != null && relpt != null) {
                box.setXY(box.origin().subtract((Point2D) relpt));
            }
        }
        return box;
    }

    /**
     * Runs the whole rule on one page: it stores the page, builds the regexes, applies the page
     * filter, and then scans, edits and classifies blocks until a pass makes no change.
     */
    public void apply(OCDPage page) {
        this.page = page;
        analyser.update(page);

        // Each regex is built only when its flag is on and its source has data; otherwise the
        // field is left null.
        this.labelRGX = styleOn.get() ? labelNames.hasData() ? Regex.Split(true, true, labelNames.get()) : null : null;
        this.textRGX = textOn.get() ? text.hasData() ? Regex.Split(accent.get(), caps.get(), text.get()) : null : null;
        this.fontRGX = textOn.get() ? fontname.hasData() ? Regex.Split(false, false, fontname.get()) : null : null;
        this.adjRGX = regOn.get() ? adjRegex.hasData() ? Regex.Split(true, true, adjRegex.get()) : null : null;

        // The regexes are built before this check, so they exist even when the page is rejected.
        if (!pageMatch(page)) {
            return;
        }

        IntRanges fonts = this.fontsize.ranges();
        IntRanges nbofLines = blockLines.ranges();
        IntRanges nbofWords = blockWords.ranges();
        IntRanges nbofChars = blockChars.ranges();

        // The margins go in the order that blockMatch passes as compass directions; the ruler
        // arrays are indexed 0 = N, 1 = E, 2 = S, 3 = W.
        Value[] minima = Value.SplitSpace(blockMargin);

        Value[] rulerDist = Value.Array(rulerDistN, rulerDistE, rulerDistS, rulerDistW);
        Value[] rulerMinSize = Value.Array(rulerMinSizeN, rulerMinSizeE, rulerMinSizeS, rulerMinSizeW);
        Value[] rulerMaxSize = Value.Array(rulerMaxSizeN, rulerMaxSizeE, rulerMaxSizeS, rulerMaxSizeW);
        Value[] rulerMinPos = Value.Array(rulerMinPosN, rulerMinPosE, rulerMinPosS, rulerMinPosW);
        Value[] rulerMaxPos = Value.Array(rulerMaxPosN, rulerMaxPosE, rulerMaxPosS, rulerMaxPosW);
        boolean[] rulerFirst = PBool.Bools(rulerFirstN, rulerFirstE, rulerFirstS, rulerFirstW);
        Value adjD = adjDist.value();
        boolean[] adjAll = PBool.Bools(adjN, adjE, adjS, adjW);

        // The anchor and the box are worked out once per call, not on each retry.
        int boxIndex = posBoxAnchor();
        Bounds3 box = matchBox();

        // The do-while decrements count only after a retry, so there are at most 101 passes: the
        // first pass and up to 100 restarts.
        boolean retry = false;
        int count = 100;
        String style = style();

        // any change to the block list stops the scan and restarts it on the updated page
        do {
            // Refreshes the analyser so its block list shows the split, merge or removal made in
            // the last pass.
            if (retry) {
                analyser.update(page);
                retry = false;
            }

            scan:
            for (OCDTextBlock block : analyser.blocks) {
                // Blocks that already have a class name, from this rule or an earlier one, are
                // skipped; this keeps a restarted scan from classifying a block twice.
                if (!FluentString.isNullOrEmpty(block.classname(""))) {
                    continue;
                }

                Bounds3 bounds = block.bounds();

                // The first split point splits the block before any criteria are tested, and the
                // restart lets each part be tested as a block of its own.
                if (textOn.get() && textSplit.get()) {
                    Iterator<?> lines = splitRegex(block).iterator();
                    if (lines.hasNext()) {
                        block.split((OCDTextLine) ((Pair) lines.next()).second(), true);
                        retry = true;
                        break;
                    }
                }

                // Each stage runs only when the stages before it passed, in this order: label,
                // text, block shape, adjacency, position, ruler.
                boolean match = true;

                if (match) match = labelMatch(block);

                if (match) match = textMatch(block, fonts);

                if (match) match = blockMatch(block, nbofLines, nbofWords, nbofChars, minima);

                if (match) match = adjacentMatch(block, adjAll, adjD);

                if (match) match = positionMatch(block, boxIndex, box, analyser);

                if (match) match = rulerMatch(block, rulerDist, rulerMinSize, rulerMaxSize, rulerMinPos, rulerMaxPos, rulerFirst);

                // Each segmentation step that changes the block list breaks out and sets retry;
                // the steps that follow run only on a pass where no earlier step changed anything.
                if (match) {
                    if (segmentationOn.get()) {
                        if (removeBlockEmpty.get()) {
                            if (block.nbOfLines() == 0 || block.nbOfTexts() == 0 || block.string().trim().equals("")) {
                                block.remove();
                                retry = true;
                                break;
                            }
                        }

                        if (sortBlockInner.get()) {
                            // Sorting changes only the block's inner order, so no restart is
                            // needed.
                            block.sort(true, true);
                        }

                        if (mergeBlockOverlapOn.get()) {
                            OCDTextBlock nextBlk = analyser.blocks.mergeOverlap(block, mergeBlockOverlap.get() / 100.0);
                            if (nextBlk != null) {
                                retry = true;
                                break;
                            }
                        }

                        // Each line of the block is compared with each line of every other block
                        // that overlaps it vertically by more than 0.5. The right factor is used
                        // when the other line's centre is right of the block's centre, and the
                        // left factor otherwise. With heights 10 and 12 and a factor of 1.5, the
                        // threshold is 16.5.
                        if (mergeBlockLeftOn.get() || mergeBlockRightOn.get()) {
                            for (OCDTextLine lns0 : block) {
                                Bounds3 bnd0 = lns0.bounds();
                                for (OCDTextBlock nxt : analyser.blocks) {
                                    if (nxt == block) {
                                        continue;
                                    }
                                    for (OCDTextLine lns1 : nxt) {
                                        Bounds3 bnd1 = lns1.bounds();
                                        boolean pax = bounds.cx() < bnd1.cx();
                                        if (bnd0.overlapY(bnd1) > 0.5) {
                                            float l0 = bnd0.height();
                                            float l1 = bnd1.height();
                                            double dst = bnd0.distance(bnd1);
                                            double thr0 = (l0 + l1) / 2.0 * (pax ? mergeBlockRight.get() : mergeBlockLeft.get());
                                            if (dst < thr0) {
                                                block.merge(nxt).reblock();
                                                retry = true;
                                                // The labelled break leaves all the nested loops at
                                                // once, because the block list has just changed.
                                                break scan;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (mergeBlockBottomOn.get()) {
                            OCDTextBlock nextBlk = analyser.blocks.mergeDown(block, mergeBlockBottomFonts.get(), mergeBlockBottom.get());
                            if (nextBlk != null) {
                                retry = true;
                                break;
                            }
                        }

                        if (splitBlockVertOn.get()) {
                            BoxProj proj = new BoxProj(block.bounds());
                            proj.addTexts(block);
                            // Only the first gap found is used, and the block is split at that
                            // gap's centre.
                            BoxGap split = proj.gaps(MathUtils2.round(splitBlockVert.get() * block.firstLine().height()), 4).first();
                            if (split != null) {
                                block.splitX(split.center());
                                retry = true;
                                break;
                            }

                        }

                        if (splitBlockIndentOn.get()) {
                            Iterator<?> lines = splitIndent(block, splitBlockIndent.get()).iterator();
                            if (lines.hasNext()) {
                                block.split((OCDTextLine) ((Pair) lines.next()).second(), true);
                                retry = true;
                                break;
                            }
                        }

                        if (splitBlockInterlineOn.get()) {
                        }
                    }

                    // A blank style, or the style "void", leaves the block matched but without a
                    // class name.
                    if (styleOn.get() && FluentString.isNotBlank(style) && !style.equals("void")) {
                        classify(block, style);
                    }

                    if (standalone.get()) {
                        block.setZOrder(-1);
                    }

                }
            }
        } while (retry && count-- > 0);
    }

    /**
     * Returns true at once when every page filter has its default value.
     */
    public boolean pageMatch(OCDPage page) {
        if (pageAny.get() && pageAll.get() && pageRange.isVoid() && pageNames.isVoid()) {
            return true;
        }

        if (!pageAny.get()) {
            // A square page is treated as landscape, because the test uses a strict greater-than.
            boolean portrait = page.height > page.width;
            if (portrait) {
                if (pageLandscape.get()) {
                    return false;
                }
            } else {
                if (pagePortrait.get()) {
                    return false;
                }
            }
        }

        int number = page.number();
        if (!pageAll.get()) {
            // Page 3 fails when pageEven is set, and page 4 fails when pageOdd is set.
            if (pageEven.get() && number % 2 != 0 || pageOdd.get() && number % 2 == 0) {
                return false;
            }
        }
        if (!pageAll.get()) {
            // "First" means page number 1; "last" means any page number below the document's page
            // count fails.
            if (pageFirst.get() && number > 1 || pageLast.get() && number < page.doc().nbOfPages()) {
                return false;
            }
        }
        if (pageRange.hasChar() && pageRange.ranges().excludes(number)) {
            return false;
        }

        // Once the other filters pass, the result is whether the pageNames regex matches the
        // page's entry file name.
        Regex rgx = Regex.Split(false, false, pageNames.get());
        return rgx.matches(page.entryFilename());
    }

    /**
     * The name regex is tried first, then the size rounded to an integer (11.6 becomes 12) against
     * the ranges, and then bold and italic as substrings of the name in lower case.
     */
    public boolean fontMatch(String fontname, float fontsize, IntRanges fonts) {
        if (fontRGX != null && fontRGX.isPopulated()) {
            if (!fontRGX.matches(fontname)) {
                return false;
            }
        }

        if (fonts.isPopulated()) {
            if (!fonts.contains(Math.round(fontsize))) {
                return false;
            }
        }

        fontname = fontname.toLowerCase();

        if (bold.get() && !fontname.contains("bold") || notBold.get() && fontname.contains("bold")) {
            return false;
        }

        if (italic.get() && !fontname.contains("italic") || notItalic.get() && fontname.contains("italic")) {
            return false;
        }

        return true;
    }

    /**
     * Passes when there is no label regex; otherwise the label must be non-blank and match the
     * regex.
     */
    public boolean labelMatch(OCDTextBlock block) {
        String label = block.label();
        return labelRGX == null || labelRGX.isEmpty() || FluentString.isNotBlank(label) && labelRGX.matches(label);
    }

    /**
     * The font is taken from the first text of the first line; a block without a first line or a
     * first text is logged and rejected.
     */
    public boolean textMatch(OCDTextBlock block, IntRanges fonts) {
        if (this.textOn.isFalse()) {
            return true;
        }

        OCDTextLine line0 = block.first();
        if (line0 == null) {
            Log.warn(this, ".textMatch - null line: " + block.string());
            return false;
        }

        if (line0.first() == null) {
            Log.warn(this, ".textMatch - null text: " + block.string());
            return false;
        }

        if (!fontMatch(line0.first().fontname(""), line0.fontSize(), fonts)) {
            return false;
        }

        // The case checks and the text regex both use the block's full text as uniString(true)
        // returns it.
        String text = block.uniString(true);

        if (uppercase.get() && !text.toUpperCase().equals(text) || lowercase.get() && !text.toLowerCase().equals(text)) {
            return false;
        }

        return textRGX == null || textRGX.isEmpty() || textRGX.matches(text);
    }

    public boolean blockMatch(OCDTextBlock block, IntRanges lines, IntRanges words, IntRanges chars, Value[] minima) {
        if (this.textOn.isFalse()) {
            return true;
        }

        if (blockInCell.get()) {
            if (!block.hasParentGroup("cell")) {
                return false;
            }
        }

        if (lines.isPopulated()) {
            if (!lines.contains(block.nbOfLines())) {
                return false;
            }
        }

        if (words.isPopulated()) {
            if (!words.contains(block.nbOfTexts())) {
                return false;
            }
        }

        if (chars.isPopulated()) {
            if (!chars.contains(block.nbOfChars())) {
                return false;
            }
        }

        boolean center = blockAlignCenter.get();
        boolean left = blockAlignLeft.get();
        boolean right = blockAlignRight.get();
        if (center || left || right) {
            OCDTextLine prev = null;
            for (OCDTextLine line : block) {
                if (prev != null) {
                    if (!Aligned(prev, line, center, left, right)) {
                        return false;
                    }
                }
                prev = line;
            }

            // A centred block must also sit near the middle of the page: with a page 600 wide the
            // limit is 120, so a left margin of 200 and a right margin of 50 (200 - 50 = 150)
            // fails.
            if (center) {
                OCDPage page = block.page();
                if (page != null) {
                    Bounds3 pageBnd = page.bounds();
                    Bounds3 blockBnd = block.bounds();
                    double l = Math.abs(blockBnd.minX() - pageBnd.minX());
                    double r = Math.abs(pageBnd.maxX() - blockBnd.maxX());
                    if (l - r > pageBnd.width / 5.0F) {
                        return false;
                    }
                }
            }
        }

        // A margin of zero or less skips its direction; otherwise the neighbour in that direction
        // must be at least that far away.
        for (int i = 0; i < minima.length; i++) {
            if (minima[i].value > 0) {
                OCDTextBlock other = modeler.analyser.compass(block, i);
                if (other != null && other.distance(block) < minima[i].value) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Passes at once unless regOn is on, at least one direction is enabled and a style list or a
     * regex is given. It returns true for the first enabled direction whose neighbour meets every
     * condition.
     */
    public boolean adjacentMatch(OCDTextBlock block, boolean[] boolsNESW, Value dist) {
        if (regOn.get() && BoolArrays.any(boolsNESW) && (!this.adjStyles.isVoid() || !this.adjRegex.isVoid())) {
            boolean left = adjAlignLeft.get();
            boolean center = adjAlignCenter.get();
            boolean right = adjAlignRight.get();
            boolean ban = adjNot.get();

            StringFilter filt = new StringFilter().include(adjStyles.splitSpace(","));
            // Records whether the style list was empty from the start, before chain entries are
            // taken out below.
            boolean noNeighb = filt.isEmpty();

            OCDTextBlock[] neighbors = modeler.analyser.compass(block, boolsNESW);
            for (int i = 0; i < boolsNESW.length; i++) {
                if (boolsNESW[i]) {
                    OCDTextBlock other = neighbors[i];
                    if (other == null) {
                        // A missing neighbour in any enabled direction ends the test, and it
                        // passes only if the list names "-" or AT_NONE.
                        return filt.contains("-") || filt.contains(AT_NONE);
                    }

                    // Keeps the direct neighbour so that the chain walk can be undone before the
                    // next chain entry.
                    OCDTextBlock steady = other;

                    Iterator<String> itr = filt.iterator();
                    while (itr.hasNext()) {
                        String style = itr.next();
                        // Chain entries are removed from the filter for the rest of this call.
                        // Each link must match by style or id. When the last link matches and its
                        // last line is aligned, the test passes; otherwise the walk moves to the
                        // last non-null neighbour of the current block in the enabled directions.
                        if (style.contains(SUB_PREFIX)) {
                            itr.remove();
                            String[] arr = new KeyList(style.split("\\" + SUB_PREFIX)).compact().array();
                            for (int j = 0; j < arr.length; j++) {
                                if (!MatchStyleOrID(new StringFilter(arr[j]), other, ban)) {
                                    break;
                                }
                                if (j == arr.length - 1) {
                                    if (Aligned(block.last(), other.last(), center, left, right)) {
                                        return true;
                                    }
                                }
                                OCDTextBlock next = null;
                                for (OCDTextBlock sub : modeler.analyser.compass(other, boolsNESW)) {
                                    if (sub != null) {
                                        next = sub;
                                    }
                                }
                                if (next == null) {
                                    break;
                                }
                                other = next;
                            }
                            other = steady;
                        }
                    }
                    // When the filter still has entries, they must match; when it has none, the
                    // test passes only if no styles were given at all, meaning only the regex
                    // applies.
                    boolean isStyle = filt.isPopulated() ? MatchStyleOrID(filt, other, ban) : filt.isEmpty() && noNeighb;
                    boolean isText = adjRGX == null || adjRGX.isEmpty() || adjRGX.matches(other.string());
                    if (isStyle && isText && Aligned(block.last(), other.last(), center, left, right)) {
                        // The adjDist value is a percentage, so 150 means Distance must be below
                        // 1.5.
                        if (dist.isNegative() || Distance(block.bounds(), other.bounds(), (block.first().height() + other.first().height()) / 2) < dist.value / 100) {
                            return true;
                        }
                    }
                }
            }

        } else {
            return true;
        }
        return false;
    }

    /**
     * Without ban, any matching entry passes; with ban, any matching entry fails, and a neighbour
     * that matches nothing passes. For example, "#abc" matches a neighbour whose class id is
     * "abc".
     */
    public static boolean MatchStyleOrID(StringFilter filt, OCDTextBlock other, boolean ban) {
        String id = FluentString.ensurePrefix(FluentString.nullToEmpty(other.classID()), ID_PREFIX);
        String styles = Restyle(other.classname());
        for (String filter : filt) {
            boolean isID = filter.startsWith(ID_PREFIX);
            boolean match = filter.equals(isID ? id : styles);
            if (ban) {
                if (match) {
                    return false;
                }
            } else {
                if (match) {
                    return true;
                }
            }
        }
        return ban;
    }

    /**
     * Passes when regOn is off or there is no box. Otherwise the box is moved to an anchor and
     * must overlap the block by more than 0.5.
     */
    public boolean positionMatch(OCDTextBlock block, int index, Bounds3 box, OCDPageAnalyser analyser) {
        boolean match = false;
        if (!regOn.isFalse()) {
            if (box == null) {
                match = true;
            } else {
                Bounds3 bounds = block.bounds();
                if (regRel.get()) {
                    // In relative mode the box is tried at the anchor of each block whose class
                    // name is regStyle, and the first sufficient overlap passes.
                    for (OCDTextBlock against : analyser.blocks().classnamed(regStyle.get())) {
                        double overlap = box.copy().xy(against.bounds().anchorPoint(index).add((Point2D) box.origin())).overlap(bounds);
                        if (overlap > 0.5) {
                            match = true;
                            break;
                        }
                    }
                } else {
                    double overlap = box.copy().xy(modeler.analyser.page.viewBox().anchorPoint(index).add((Point2D) box.origin())).overlap(bounds);
                    if (overlap > 0.5) {
                        match = true;
                    }
                }
            }
        } else {
            match = true;
        }
        return match;
    }

    /**
     * Passes when rulers are off or no side is chosen; otherwise it passes only when a qualifying
     * ruler lies close enough on a chosen side.
     */
    public boolean rulerMatch(OCDTextBlock block,
                              Value[] rulerDist,
                              Value[] rulerMinSize,
                              Value[] rulerMaxSize,
                              Value[] rulerMinPos,
                              Value[] rulerMaxPos,
                              boolean[] rulerFirst) {

        if (this.rulerOn.isFalse()) {
            return true;
        }

        boolean north = rulerN.get();
        boolean south = rulerS.get();
        boolean west = rulerW.get();
        boolean east = rulerE.get();

        if (!north && !south && !west && !east) {
            return true;
        }

        if (west || east) {
            // West uses the last vertical ruler and east the first; the ruler must be at least 75%
            // of the page height, or the test fails.
            LineSegment list = west ? analyser.rulers.vert.last() : analyser.rulers.vert.first();
            if (list == null || list.length() < page.height * 0.75) {
                return false;
            }
            double fontSize = block.fontsize();
            Bounds3 blockBox = block.bounds();
            if (east && blockBox.cx() < list.midX()) {
                // The distance is a percentage of the font size, so a font size of 10 with a
                // setting of 200 allows a gap of 20; a negative setting removes the limit.
                if (rulerDist[3].isNegative() || (list.midX() - blockBox.maxX()) < fontSize * rulerDist[3].value / 100.0) {
                    return true;
                }
            }
            if (west && blockBox.cx() > list.midX()) {
                if (rulerDist[1].isNegative() || (blockBox.minX() - list.midX()) < fontSize * rulerDist[1].value / 100.0) {
                    return true;
                }
            }
        }

        if (north || south) {
            // Index 0 holds the north settings and index 2 the south settings; if north and south
            // are both set, the north settings are used.
            int horzids = north ? 0 : 2;
            double fontSize = block.fontsize();
            RectList2 list = analyser.rulers.horiz;

            Value minSize = rulerMinSize[horzids];
            // Each size or position limit is applied only when it is positive, and each one
            // narrows the ruler list.
            if (minSize.isPositive()) list = list.filterDiagonalAtLeast(minSize.value(page.width));

            Value maxSize = rulerMaxSize[horzids];
            if (maxSize.isPositive()) list = list.filterDiagonalAtMost(maxSize.value(page.width));

            Value minPos = rulerMinPos[horzids];
            if (minPos.isPositive()) list = list.filterMinYAtLeast(minPos.value(page.height));

            Value maxPos = rulerMaxPos[horzids];
            if (maxPos.isPositive()) list = list.filterMaxYAtMost(maxPos.value(page.height));

            // Sorting by ascending Y and keeping one leaves only the ruler with the smallest Y.
            if (rulerFirst[horzids]) list = list.sortByYAsc().take(1);

            for (LineSegment segment : list) {
                Bounds3 blockBox = block.bounds();
                // Only rulers that overlap the block horizontally by more than 0.5 are considered.
                if (blockBox.overlapX(segment) > 0.5) {
                    if (south && blockBox.cy() < segment.midY()) {
                        if (rulerDist[0].isNegative() || (segment.midY() - blockBox.maxY()) < rulerDist[0].value(fontSize)) {
                            return true;
                        }
                    }
                    if (north && blockBox.cy() > segment.midY()) {
                        if (rulerDist[2].isNegative() || (blockBox.minY() - segment.midY()) < rulerDist[2].value(fontSize)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each split index i from the text regex gives the pair (line i-1, line i). The pair is kept
     * only when the upper line passes the font test and the case tests; the font ranges are parsed
     * again here from fontsize.
     */
    public PairList<OCDTextLine> splitRegex(OCDTextBlock block) {
        PairList<OCDTextLine> list = new PairList<>();
        if (this.textRGX != null && !this.textRGX.isEmpty()) {
            OCDTextLine[] lines = block.lines();
            for (int i : this.textRGX.splitIndexes(block.lines())) {
                OCDTextLine ln0 = lines[i - 1];
                OCDTextLine ln1 = lines[i];
                String text = ln0.uniString();
                float fontsize = ln0.fontSize();
                boolean match = fontMatch(ln0.first().fontname(), fontsize, Fx.ParseRanges(this.fontsize.get()));
                if (match) {
                    if (uppercase.get() && !text.toUpperCase().equals(text)) {
                        continue;
                    }
                    if (lowercase.get() && !text.toLowerCase().equals(text)) {
                        continue;
                    }
                    list.addPair(ln0, ln1);
                }
            }
        }
        return list;
    }

    /**
     * Pairs each line with the line above it when the lower line is indented from the block's left
     * edge by more than its font size times the threshold. With a font size of 10 and a threshold
     * of 10, that is more than 100. The pair is kept only if the upper line ends with punctuation
     * or the lower line starts with a capital.
     */
    public PairList<OCDTextLine> splitIndent(OCDTextBlock block, double threshold) {
        PairList<OCDTextLine> list = new PairList<>();
        if (threshold <= 0) {
            return list;
        }
        Bounds3 blockBounds = block.bounds();
        OCDTextLine[] lines = block.lines();
        for (int i = 1; i < lines.length; i++) {
            OCDTextLine lineUp = lines[i - 1];
            OCDTextLine lineDn = lines[i];

            Bounds3 lineBounds = lineDn.bounds();
            if (lineBounds.minX() - blockBounds.minX() > lineDn.fontSize() * threshold) {
                if (!lineUp.endsWithPunctuation() && !lineDn.startsWithUppercase()) {
                    continue;
                }
                list.addPair(lineUp, lineDn);
            }
        }
        return list;
    }

    /**
     * Uses the same indentation test and the same punctuation and capital check as splitIndent.
     */
    public PairList<OCDTextLine> splitInterline(OCDTextBlock block, double threshold) {
        PairList<OCDTextLine> list = new PairList<>();
        if (threshold <= 0) {
            return list;
        }
        Bounds3 blockBounds = block.bounds();
        OCDTextLine[] lines = block.lines();
        for (int i = 1; i < lines.length; i++) {
            OCDTextLine lineUp = lines[i - 1];
            OCDTextLine lineDn = lines[i];

            Bounds3 lineBounds = lineDn.bounds();
            if (lineBounds.minX() - blockBounds.minX() > lineDn.fontSize() * threshold) {
                if (!lineUp.endsWithPunctuation() && !lineDn.startsWithUppercase()) {
                    continue;
                }
                list.addPair(lineUp, lineDn);
            }
        }
        return list;
    }

    /**
     * Compares the gap between two lines, divided by the smaller font size, with the threshold: y0
     * = 100, y1 = 118 and h = 12 give 1.5. In split mode the result is true above the threshold.
     * In merge mode the font sizes must also be within 2, and the gap must be within h/5 of the
     * gap to the following line. A null first line gives false.
     */
    public static boolean threshold(OCDTextLine line0, OCDTextLine line1, double threshold, boolean split) {
        if (line0 == null) {
            return false;
        }
        double h0 = line0.fontSize();
        double h1 = line1.fontSize();
        double h  = Math.min(h0, h1);
        double y0 = line0.y();
        double y1 = line1.y();

        if (!split) {
            if (Math.abs(h1 - h0) > 2) {
                return false;
            }
            if (line1.next() != null && Math.abs(Math.abs(y1 - y0) - Math.abs(line1.next().y() - y1)) > h / 5) {
                return false;
            }
        }

        double fy = Math.abs(y1 - y0) / h;
        return split ? fy > threshold : fy < threshold;
    }

    /**
     * The first line of the block has line0 null, so threshold returns false for it and no pair is
     * made.
     */
    public PairList<OCDTextLine> split(OCDTextBlock block, double threshold) {
        PairList<OCDTextLine> list = new PairList<>();
        if (threshold <= 0) {
            return list;
        } else {
            OCDTextLine line0 = null;
            for (OCDTextLine line1 : block) {
                if (threshold(line0, line1, threshold, true)) {
                    list.addPair(line0, line1);
                }
                line0 = line1;
            }
        }
        return list;
    }

    /**
     * Only when the baselines of the first block's last line and the second block's first line
     * overlap by more than 0.5 is the spacing tested in merge mode.
     */
    public boolean merge(OCDTextBlock block0, OCDTextBlock block1, double threshold) {
        OCDTextLine line0 = block0.last();
        OCDTextLine line1 = block1.first();
        if (line0.baseline().overlap((Range2D) line1.baseline()) > 0.5) {
            return threshold(line0, line1, threshold, false);
        }
        return false;
    }

    /**
     * Copies the settings into a new rule that belongs to the same modeler.
     */
    public ModelRule copy() {
        return this.copyTo(new ModelRule(modeler));
    }

    @Override
    public XmlChild newChild(XmlReader reader) {
        return super.newChild(reader);
    }

    /**
     * A "table-model" child is not passed to the superclass, so the default child handling never
     * sees it.
     */
    @Override
    public void endChild(XmlChild child) {
        if (child == null || !child.isTag("table-model")) {
            super.endChild(child);
        }
    }

    /**
     * Returns the superclass result unchanged, after logging its size at debug level.
     */
    @Override
    public NodeCollection children(boolean withDescendants) {
        NodeCollection children = super.children(withDescendants);
        Log.debug(this, ".children - "  + children.size());
        return children;
    }

}
