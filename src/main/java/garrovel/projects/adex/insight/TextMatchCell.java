/*
 * Renders TextMatch items in a JavaFX list as "rounded score - text", with a tag icon placed in a
 * row beside the text. updateItem casts every item to TextMatch, so the list must hold only
 * TextMatch values or nulls. Empty cells show a blank label, and a null item on a non-empty cell
 * leaves the display unchanged.
 */
package garrovel.projects.adex.insight;

import javafx.geometry.Pos;
import javafx.scene.layout.BorderPane;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxText;
import garrovel.common.fx.containers.FxHBox;
import garrovel.common.fx.controls.FxLabel;
import garrovel.common.fx.controls.FxListCell;
import garrovel.common.graphics.Color3;
import garrovel.res.icons.Icon;

public class TextMatchCell extends FxListCell {

   private FxHBox row;
   private BorderPane content = new BorderPane();
   private int iconSize = 18;

   public TextMatchCell() {
      setAlignment(Pos.CENTER_LEFT);
      row = new FxHBox().add(content, Fx.Space()).align(Pos.CENTER_LEFT);
      // A 2px top border is kept but transparent, so the border width is set without a visible
      // line.
      style("-fx-border-width: 2px 0px 0px 0px; -fx-border-color:transparent;");
   }

   public void highlight(boolean on) {
   }

   /**
    * Returns the same tag icon for every match; the argument is not used.
    */
   public FxText tagIcon(TextMatch re) {
      return awesomeIcon(Icon.TAG, Color3.ANTHRACITE);
   }

   private FxText awesomeIcon(Icon i1, Color3 c1) {
      return Icon.Awesome(i1, iconSize, c1);
   }

   public void showMatch(TextMatch re, boolean empty) {
      super.updateItem(re, empty);
      if (empty) {
         setText("");
         setGraphic(new FxLabel(""));
      }
      else if (re != null) {
         // The score is rounded to the nearest integer: 87.6 with text "Rue" shows "88 - Rue".
         setText(Math.round(re.score) +" - " +re.text);
         content.setCenter(tagIcon(re));
         setGraphic (row);
         // Links the match back to this cell so it can find where it is shown.
         re.cell = this;
      }
   }

   @Override
   public void updateItem(Object re, boolean empty) {
      showMatch ((TextMatch)re, empty);
   }
}
