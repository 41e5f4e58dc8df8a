/*
 * Builds a JavaFX editor panel for one ModelRule and draws that rule's search geometry over the
 * current page. The constructor loads the FXML layout into the @FXML fields, then autoBind pairs
 * each field with the rule's JavaFX Property of the same name by reflection. Any change in a bound
 * control calls refresh. refresh draws onto the pager's "modeler" meta layer: anchor point,
 * connecting line and search rectangles for region rules, the reference blocks in relative mode,
 * and a vertical ruler. The grasp buttons copy font, text or bounds from the current page
 * selection into the form fields.
 */
package garrovel.ocd.analysis.model;

import javafx.beans.property.Property;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.controls.FxLabel;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.shapes.FxCircle;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.Unjammable;
import garrovel.common.reflect.ClassField;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.render.FxPager;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.res.icons.Icon;

import unnamed.Bounds3;
import unnamed.LineSegment;
import unnamed.VectorPoint;

public class ModelRulePane implements Unjammable {

    /**
     * Set from Fx.Fxml in the constructor; fx() shows a placeholder label while it is null.
     */
    protected Parent pane;
    protected ToolboxRibbon tab;
    /**
     * Field names in this class must match field names in this rule for autoBind to connect them;
     * a control whose name has no match is left unbound without any error.
     */
    protected ModelRule rule;

    // UI

    @FXML private TabPane tabPane;
    @FXML private Tab styleTab;
    @FXML private TextField styleClass;
    @FXML private CheckBox styleUseName;
    @FXML private CheckBox styleBack;
    @FXML private TextArea labelNames;

    // Page

    @FXML private RadioButton pageAny;
    @FXML private RadioButton pagePortrait;
    @FXML private RadioButton pageLandsape;
    @FXML private RadioButton pageAll;
    @FXML private RadioButton pageEven;
    @FXML private RadioButton pageOdd;
    @FXML private RadioButton pageFirst;
    @FXML private RadioButton pageLast;
    @FXML private TextField pageRange;
    @FXML private TextArea pageNames;

    // Page options

    @FXML private CheckBox standalone;
    @FXML private CheckBox captionTop;
    @FXML private CheckBox captionBot;

    // Text

    @FXML private Tab textTab;

    @FXML private TextArea fontname;
    @FXML private TextField fontsize;
    @FXML private CheckBox bold;
    @FXML private CheckBox notBold;
    @FXML private CheckBox italic;
    @FXML private CheckBox notItalic;
    @FXML private CheckBox uppercase;
    @FXML private CheckBox lowercase;
    @FXML private CheckBox accent;
    @FXML private CheckBox caps;
    @FXML private Button fontGrasp;

    @FXML private TextArea text;

    // Text block options

    @FXML private CheckBox textSplit;
    @FXML private TextField blockLines;
    @FXML private TextField blockWords;
    @FXML private TextField blockChars;
    @FXML private TextField blockMargin;
    @FXML private CheckBox blockAlignCenter;
    @FXML private CheckBox blockAlignLeft;
    @FXML private CheckBox blockAlignRight;
    @FXML private CheckBox blockInCell;


    // Regions

    @FXML private Tab regTab;

    @FXML private RadioButton regNW;
    @FXML private RadioButton regN;
    @FXML private RadioButton regNE;

    @FXML private RadioButton regE;
    @FXML private RadioButton regO;
    @FXML private RadioButton regW;

    @FXML private RadioButton regSE;
    @FXML private RadioButton regS;
    @FXML private RadioButton regSW;

    @FXML private TextField regBox;
    @FXML private Button regGrasp;
    @FXML private CheckBox regRel;
    @FXML private TextField regStyle;

    // add blocks, relative to anchors

    @FXML private CheckBox adjN;
    @FXML private CheckBox adjE;
    @FXML private CheckBox adjS;
    @FXML private CheckBox adjW;

    @FXML private TextField adjStyles;

    @FXML private CheckBox adjNot;
    @FXML private TextArea adjRegex;

    @FXML private ComboBox<String> adjDist;

    @FXML private CheckBox adjAlignCenter;
    @FXML private CheckBox adjAlignLeft;
    @FXML private CheckBox adjAlignRight;

    // text merge

    @FXML private Tab segmentationTab;

    @FXML private CheckBox mergeBlockOverlapOn;
    @FXML private Slider mergeBlockOverlap;

    @FXML private CheckBox mergeBlockTopOn;
    @FXML private CheckBox mergeBlockBottomOn;
    @FXML private CheckBox mergeBlockTopFonts;
    @FXML private CheckBox mergeBlockBottomFonts;
    @FXML private Slider mergeBlockTop;
    @FXML private Slider mergeBlockBottom;

    @FXML private CheckBox mergeBlockLeftOn;
    @FXML private CheckBox mergeBlockRightOn;
    @FXML private Slider mergeBlockLeft;
    @FXML private Slider mergeBlockRight;

    // text split

    @FXML private CheckBox splitBlockVertOn;
    @FXML private Slider splitBlockVert;

    @FXML private CheckBox splitBlockIndentOn;
    @FXML private Slider splitBlockIndent;

    // filter

    @FXML private CheckBox removeBlockEmpty;

    // sorting

    @FXML private CheckBox sortBlockInner;

    // private

    private OCDTextBlock regBlock = null;

    public ModelRulePane(ToolboxRibbon tab, ModelRule rule) {
        this.tab = tab;
        this.rule = rule;

        // make pane
        pane = Fx.Fxml(this);

        // listeners

        tabPane.getSelectionModel().selectedIndexProperty().addListener(i -> {
            // When no model dialog exists, nothing is stored; otherwise the dialog keeps the last
            // selected tab index.
            if (tab.modelDialog != null) {
                tab.modelDialog.tabIndex = tabPane.getSelectionModel().getSelectedIndex();
            }
        });

        // bind tabs to enable PBool

        rule.styleOn.tab(styleTab);
        rule.textOn.tab(textTab);
        rule.regOn.tab(regTab);
        rule.segmentationOn.tab(segmentationTab);

        // bind properties
        KeyList ol = new KeyList("", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%", "110%", "120%", "130%", "140%", "150%", "160%", "170%", "180%", "190%", "200%", "250%", "300%", "350%", "400%", "500%");
        // The leading empty entry lets the distance stay unset. FXCollections.observableList wraps
        // ol rather than copying it, so the combo box shows exactly these 26 entries.
        ObservableList<String> olist = FXCollections.observableList(ol);
        adjDist.setItems(olist);

        // Runs after adjDist has its items, so the bound rule value is set on a combo box that
        // already has its choices.
        autoBind();

        // regStyle's enabled state follows the regRel check box.
        Fx.disable(regStyle, regRel.selectedProperty());

        // With no selected text block, all three fields are cleared. Otherwise the font size is
        // rounded, so a scaled size of 11.6 shows as "12", and the block text is regex-escaped so
        // it matches literally.
        grasp(fontGrasp, o -> {
            OCDTextBlock block = block();
            fontname.setText(block == null ? "" : block.firstText().fontname());
            fontsize.setText(block == null ? "" : ""+Math.round(block.firstText().scaledFontsize()));
            text.setText(block == null ? "" : Regex.Escape(block.string()));
        });

        grasp(regGrasp, o -> {
            // stringBox gives an empty string when neither an interactor nor a text block is
            // selected.
            regBox.setText(stringBox());
        });

        // refresh bindings
        refresh();
    }

    /**
     * Called after every bound control change and after every click on a reference block, so it
     * must stay cheap; the ribbon refresh runs only while the modeler's autoRefresh flag is set.
     */
    public void refresh() {
        if (rule.modeler.autoRefresh.get()) {
            tab().refresh();
        }

        // modeler color
        Color3 modelerColor = Color3.GREEN_LEAF;

        // get robot metalayer
        FxGroup robotLayer = pager().board.metaLayer("modeler");

        // Region geometry is drawn only while the rule's region tab flag is on.
        if (rule.regOn.get()) {

            // 1. page rectangle

            Bounds3 content = pager().page.viewBox();

            // 2. get anchor position

            VectorPoint boxAnchorPage = content.anchorPoint(rule.posBoxAnchor());

            // 3. get anchor relative box
            boolean regRelation = !rule.regRel.get();
            // regRel unchecked means page-relative, and the anchor is taken from the page viewBox.
            // Otherwise it comes from the clicked reference block; it stays null until a block is
            // picked, and that suppresses the circle, the line and every range rectangle below.
            VectorPoint boxAnchorRegion = regRelation ? boxAnchorPage : (regBlock == null ? null : regBlock.bounds().anchorPoint(rule.posBoxAnchor()));

            // 4. relative anchor position

            if (boxAnchorRegion != null) {
                // noMouse keeps the marker from catching clicks meant for the blocks beneath it.
                FxCircle fxCircle = new FxCircle(boxAnchorRegion, 6).noMouse().fill(modelerColor);
                robotLayer.add(fxCircle);
            }

            // 5. show connecting line

            Bounds3 rangeBounds = rule.regBox.box();
            VectorPoint connectStart = null;

            if ((rangeBounds != null) && (boxAnchorRegion != null)) {

                // connectStart is the offset from the anchor to the range origin. For example, an
                // origin at (120,80) and an anchor at (100,50) give (20,30); that offset is added
                // back to other anchors to place the same rectangle.
                connectStart = rangeBounds.origin().subtract(boxAnchorRegion);

                // show closest line
                LineSegment line = boxAnchorRegion.nearestPair(rangeBounds.sidePoints());
                robotLayer.add(line.toFxLine().stroke(modelerColor).pen(2.0));
            }

            // 6. show search region on main/sub page, depends
            if (regRelation) {

                // show content rect
                robotLayer.add(content.fx().frame().mouseTransparent().stroke(modelerColor).pen(2.0));

                // show range rect
                if (connectStart != null) {
                    // The rule's box is copied and moved to page anchor plus offset, so the drawn
                    // rectangle sits where the rule searches on this page.
                    robotLayer.add(rangeBounds.copy().xy(boxAnchorPage.add(connectStart)).fx().glass().stroke(modelerColor).pen(2.0));
                }
            }
            else {
                // relative mode: match blocks by style
                String style = rule.regStyle.get();
                // Relative mode draws nothing beyond the anchor and line unless a reference style
                // is set.
                if (FluentString.isNotEmpty(style)) {
                    // show blocks referenced by style
                    for (OCDTextBlock block : rule.analyser().blocks().classnamed(new String[]{style})) {
                        Bounds3 bbox = block.bounds();
                        VectorPoint blockAnchor = bbox.anchorPoint(rule.posBoxAnchor());
                        // The currently chosen reference block gets a pen of 4 instead of 2 so it
                        // stands out.
                        FxRect fxBox = bbox.fx().fill(Fx.GLASS).pen(block == regBlock ? 4 : 2).stroke(modelerColor);
                        // Clicking a block makes it the reference, stores its bounds text in the
                        // rule's regRelBox and redraws, which moves the anchor circle to that
                        // block.
                        FxHandle.Get(fxBox).click(me -> {
                            // select block
                            regBlock = block;
                            rule.regRelBox.set(block == null ? "" : block.bounds().toString());
                            refresh();
                        });
                        robotLayer.add(fxBox);
                        // show blocks in rule range as well
                        if (connectStart != null) {
                            // Each matching block gets the same offset rectangle, showing where
                            // the rule would search relative to that block.
                            Bounds3 blockRectB = rangeBounds.copy().xy(blockAnchor.add(connectStart));
                            robotLayer.add(blockRectB.fx().glass().stroke(modelerColor).pen(2.0));
                            // show distance between block bounds
                            if (block != regBlock) {
                                LineSegment line = blockAnchor.nearestPair(blockRectB.sidePoints());
                                robotLayer.add(line.toFxLine().stroke(modelerColor).pen(2.0));
                            }
                        }
                    }
                }
            }
        }
        if (rule.rulerOn.get()) {
            // show first vertical ruler
            LineSegment rect = rule.analyser().rulers.vert.first();
            if (rect != null) {
                robotLayer.add(rect.toFxLine().stroke(Color3.GREEN_LEAF).pen(2.0));
            }
        }
    }

    public void selectTab(int index) {
        tabPane.getSelectionModel().select(index);
    }

    @Override public void dispose() {

    }

    /**
     * The placeholder label lets callers embed the panel even when no pane was loaded.
     */
    public Parent fx() {
        return pane == null ? new FxLabel(" No Pane Yet") : pane;
    }

    public FxRibbon tab() {
        return tab;
    }
    public FxPager pager() {
        return tab.pager;
    }

    /**
     * Sets the magic icon and replaces any earlier action handler on the button.
     */
    public void grasp(Button button, EventHandler<ActionEvent> handler) {
        button.setGraphic(Icon.Magic(24));
        button.setOnAction(handler);
    }

    /**
     * For each field of this panel, looks up the rule field with the same name. A pair is bound
     * only when the panel value is a Region and the rule value is a Property; Tab fields and the
     * pane, tab and rule fields never meet both tests.
     */
    public void autoBind() {
        BaseValueList<ClassField> rules = ClassField.Map(rule, false);

        for(ClassField panel : ClassField.Get(this, false)) {
            ClassField classField = rules.get(panel.name());
            // This local shadows the rule field within the loop.
            Object rule = classField == null ? null : classField.object();
            Object ui = panel.object();
            if ((ui != null) && (rule != null) && (ui instanceof Region) && (rule instanceof Property)) {
                bind((Region) ui, (Property) rule);
            }
        }

    }

    /**
     * After the two-way binding through Fx.Bind, a change listener makes every edit redraw the
     * overlays.
     */
    public void bind(Region panel, Property property) {
        Fx.Bind(panel, property);
        Fx.changed((o, oo, ooo) -> {
            refresh();
        }, panel);
    }

    public OCDTextBlock block() {
        // May be null, as the grasp handler and box() check.
        return tab.pager.interactor.node().asTextBlock();
    }

    /**
     * Prefers the pager interactor's bounds; falls back to the bounds of the selected text block,
     * and is null when neither exists.
     */
    public Bounds3 box() {
        Bounds3 box = null;
        if (pager().hasInteractor()) {
            box = pager().interactor.bounds();
        }
        else {
            // maybe a text block
            OCDTextBlock b = block();
            if (b != null) {
                box = b.bounds();
            }
        }
        return box;
    }
    public String stringBox() {
        Bounds3 rect = box();
        // Empty string when nothing is selected; otherwise Bounds3.toString(1," ") formats the
        // box.
        return rect == null ? "" : rect.toString(1," ");
    }

}
