/*
 * Side pane that runs one action, picked in a choice box, on the current page or on a set of pages
 * picked with radio buttons and a custom field. The constructor wires the style list, the process
 * button and the action choices, then fills the style list through refresh. process reads the
 * interactor node and bounds from the pager and calls doAction for each page it processes. The
 * style selection, held in styles, only narrows which text blocks canonize touches. For pages
 * other than the current one, the work runs inside the environment's saveOCD callback, whose
 * boolean result tells whether the page was processed.
 */
package garrovel.insight.ribbon.toolbox.side;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import garrovel.common.Log;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.StringFilter;
import garrovel.common.fx.base.Fx;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.side.InsightSide;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.analysis.text.Canonizer;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDAnnotations;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;

public class BatchPane extends InsightSide {

  @FXML
  private BorderPane root;
  @FXML
  private RadioButton currentRadio;
  @FXML
  private RadioButton allRadio;
  @FXML
  private RadioButton oddRadio;
  @FXML
  private RadioButton evenRadio;
  @FXML
  private TextField customField;
  @FXML
  private ChoiceBox<String> actionBox;
  @FXML
  private ListView<String> stylesList;

  @FXML
  private Button processBt;

  /**
   * Shared by every Canonizer that canonize creates.
   */
  private DexterProps dexterProps = new DexterProps();
  private ToolboxRibbon tab;

  /**
   * Updated from the list's current selection on each mouse click in the list.
   */
  private StringFilter styles = new StringFilter();

  public BatchPane(ToolboxRibbon tab) {
    super(tab.env(), "Batch Actions", BatchPane.class.getSimpleName());
    this.tab = tab;

    // Multiple selection lets canonize be limited to several styles at once.
    stylesList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    stylesList.setOnMouseClicked(e -> {
      styles.setAll(stylesList.getSelectionModel().getSelectedItems());
    });

    processBt.setOnAction(e -> process());

    actionBox.getItems().setAll("copy", "delete", "canonize");
    // Index 0 is copy, so process reads copy until the user picks another action.
    actionBox.getSelectionModel().select(0);

    refresh();
  }

  @Override
  public void refresh() {
    // The modeler's style names for an empty argument are appended to the items already in the
    // list.
    stylesList.getItems().addAll(tab.env().modeler.styles(""));
  }

  /**
   * Chooses the work from the action string, and a string matching no case has no effect. copy
   * only acts when the paintable is non-null and is an annotation, and it then copies that
   * annotation onto the given page.
   */
  public void doAction(String action, OCDPaintable paintable, Bounds3 bounds, OCDPage page) {
    switch (action) {
      case "copy":
        if (paintable != null) {
          if (paintable.isAnnot()) {
            copyAnnotation(page, paintable.asAnnot());
          }
        }
        break;
      case "delete":
        break;
      case "canonize":
        canonize(page);
        break;
    }
  }

  /**
   * Canonizes text blocks of the page in place and logs each block's unicode string before and
   * after. When the style filter is active, blocks whose class name the filter rejects are
   * skipped.
   */
  public void canonize(OCDPage page) {
    Canonizer canonizer = new Canonizer(page, dexterProps);
    // no style selected (or a single empty one) means every block is canonized
    boolean all = styles.isEmpty() || (styles.isSingle() && FluentString.isNullOrEmpty(styles.first()));
    for (OCDTextBlock block : page.blocks()) {
      if (!all) {
        if (!styles.accepts((Object) block.classname(true))) {
          continue;
        }
      }
      // The string is taken before canonizing so that the log line shows the change.
      String uni = block.uniString(true);
      canonizer.canonizeTextBlock(block, true);
      Log.debug(this, ".canonize - " + uni + " -> " + block.uniString(true));
    }
  }

  /**
   * Adds a copy of the annotation only when the page has no annotation with the same id, so
   * running the batch again on a page does not add a second copy. Otherwise the matching
   * annotations are only logged.
   */
  public void copyAnnotation(OCDPage page, OCDAnnot annot) {

    OCDAnnotations annotations = page.annots().id(annot.id());
    if (annotations.isEmpty()) {
      page.annots().addAnnotation(annot.copy());
    } else {
      Log.debug(this, ".process - " + annotations);
    }
  }

  public void process() {
    OCDPaintable node = tab.pager().interactorNode();
    Bounds3 bounds = tab.pager().interactor.bounds();
    String action = actionBox.getSelectionModel().getSelectedItem();
    // Current-page mode acts on the environment's page directly and does not go through saveOCD.
    if (currentRadio.isSelected()) {
      OCDPage page = env.page();
      // On both paths, tab.process gets the page's modify() result before the action runs.
      tab.process(page.modify());
      doAction(action, node, bounds, page);
    } else {
      // The filter is built once from pages(), and each page that saveOCD offers is tested against
      // it.
      ItemList<OCDPage> pageFilter = new ItemList<>(pages());
      tab.env().saveOCD(page -> {
        if (pageFilter.accepts(page)) {
          tab.process(page.modify());
          doAction(action, node, bounds, page);
          return true;
        } else {
          Log.debug(this, ".process - page skipped: " + page.entryPath);
          return false;
        }
      });
    }
    // Called once, after all pages have been handled.
    tab.update();
  }

  public void oldProcess(OCDPage[] pages, int i) {
  }

  public OCDPage[] pages() {
    return OCD.Pages(tab.page(), selectType(), customField.getText());
  }

  public String selectType() {
    // Maps the selected radio button to the name at the same position, e.g. oddRadio gives "odd".
    return Fx.SelectedRadioValue(0, new String[]{"current", "all", "odd", "even"}, currentRadio, allRadio, oddRadio, evenRadio);
  }

}
