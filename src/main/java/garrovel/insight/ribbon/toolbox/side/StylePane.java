/*
 * Side pane that lists the modeler's styles and, on a click, triggers StyleAct on the ribbon with
 * the first space-separated word of the clicked entry, or with an empty string when nothing is
 * selected.
 */
package garrovel.insight.ribbon.toolbox.side;

import javafx.fxml.FXML;
import javafx.scene.control.ListView;

import garrovel.common.collection.FluentString;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.actions.StyleAct;
import garrovel.insight.side.InsightSide;

public class StylePane extends InsightSide {

  @FXML
  public ListView<String> stylesList;
  public ToolboxRibbon tab;

  public StylePane(ToolboxRibbon tab) {
    super(tab.env(), "Apply Styles", StylePane.class.getSimpleName());
    this.tab = tab;
    stylesList.setOnMouseClicked(e -> style(stylesList.getSelectionModel().getSelectedItem()));
    refresh();
  }

  private void style(String item) {
    // e.g. an entry "title bold" triggers "title".
    StyleAct.Trigger(tab, FluentString.isNullOrEmpty(item) ? "" : item.split(" ")[0].trim());
  }

  @Override
  public void refresh() {
    // setAll replaces the items, so repeated refreshes do not stack entries.
    stylesList.getItems().setAll(tab.env().modeler.styles(""));
  }
}
