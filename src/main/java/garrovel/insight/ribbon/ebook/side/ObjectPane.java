/*
 * Side pane that shows and edits the properties of the selected OCD paintable. update() stores the
 * selected render node and derives its leaf, group and annotation views, then refresh() loads the
 * page's choice lists and copies the node's values into the combo boxes. Each combo-box change
 * listener writes back to the model through modif(), which marks the page modified and refreshes
 * again. The events flag is off while refresh sets values, so those settings are not written back.
 */
package garrovel.insight.ribbon.ebook.side;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.event.FxContext;
import garrovel.common.xml.NumberParser;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.ribbon.ebook.EBookRibbon;
import garrovel.insight.side.InsightSide;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPaintableLeaf;

import unnamed.FileRef;
import unnamed.JsonObject3;
import unnamed.JsonParser2;

public class ObjectPane extends InsightSide {


   /**
    * The leading comma makes split return an empty first entry, so the first animation choice is
    * blank.
    */
   public static String[] ANIMS = (","+
      "bounce,flash,pulse,rubberBand,shake,headShake,swing,"+
      "tada,wobble,jello,hinge,jackInTheBox,rollIn,rollOut,"+
      "bounceIn,bounceInDown,bounceInLeft,bounceInRight,bounceInUp,"+
      "bounceOut,bounceOutDown,bounceOutLeft,bounceOutRight,bounceOutUp,"+
      "fadeIn,fadeInDown,fadeInDownBig,fadeInLeft,fadeInLeftBig,fadeInRight,fadeInRightBig,"+
      "fadeInUp,fadeInUpBig,fadeOut,fadeOutDown,fadeOutDownBig,fadeOutLeft,fadeOutLeftBig,"+
      "fadeOutRight,fadeOutRightBig,fadeOutUp,fadeOutUpBig,"+
      "flip,flipInX,flipInY,flipOutX,flipOutY,"+
      "lightSpeedIn,lightSpeedOut,rotateIn,rotateInDownLeft,"+
      "rotateInDownRight,rotateInUpLeft,rotateInUpRight,rotateOut,rotateOutDownLeft,"+
      "rotateOutDownRight,rotateOutUpLeft,rotateOutUpRight,zoomIn,zoomInDown,zoomInLeft,"+
      "zoomInRight,zoomInUp,zoomOut,zoomOutDown,zoomOutLeft,zoomOutRight,"+
      "zoomOutUp,slideInDown,slideInLeft,slideInRight,slideInUp,slideOutDown,slideOutLeft,"+
      "slideOutRight,slideOutUp").split(",");


   /**
    * As with ANIMS, the leading comma makes the first delay choice an empty string.
    */
   public static String[] TIMES = (","+
      ("0.00s,0.10s,0.25s,0.50s,0.75s,1.00s,1.50s,2s,2.5s,3s,3.5s,4s,4.5s,5s,6s,7s,8s,9s,10s,15s,20s,30s,45s,60s")
   ).split(",");


   @FXML public BorderPane rootPane;
   @FXML public VBox elementBox;
   @FXML public Label   tagLabel;

   @FXML public HBox    idBox;
   @FXML public HBox    zBox;
   @FXML public HBox    clipBox;
   @FXML public HBox    linkBox;
   @FXML public HBox    classBox;
   @FXML public HBox    actionBox;

   @FXML public ComboBox<String> idField;
   @FXML public ComboBox<String> zField;
   @FXML public ComboBox<String> clipField;
   @FXML public ComboBox<String> linkField;
   @FXML public ComboBox<String> classField;
   @FXML public ComboBox<String> actionField;

   @FXML public ComboBox<String> onloadAnim;
   @FXML public ComboBox<String> onclickAnim;
   @FXML public ComboBox<String> onloadDelay;
   @FXML public ComboBox<String> onclickTarget;

   @FXML public TextArea xmlArea;

   public EBookRibbon tab;
   public FxOCDNode insightNode;
   public OCDPaintable node;
   public OCDPaintableLeaf leaf;
   public OCDGroup       group;
   public OCDAnnot       annot;

   /**
    * Keyed by the same strings that transferFields uses as JSON keys.
    */
   private BaseValueList<ComboBox<String>> interactiveFields = new BaseValueList<>();

   public ObjectPane(EBookRibbon tab) {
      super(tab.env(), "Object Properties", ObjectPane.class.getSimpleName());

      this.tab = tab;

      // The FXML fields are used here, so they must already be injected once the superclass
      // constructor returns.
      interactiveFields.put("linkField", linkField);
      interactiveFields.put("onloadAnim", onloadAnim);
      interactiveFields.put("onloadDelay", onloadDelay);
      interactiveFields.put("onclickAnim", onclickAnim);
      interactiveFields.put("onclickTarget", onclickTarget);

      // Null or empty text clears the id by setting it to null.
      Fx.FluentString(idField).changes(s -> modif(node != null, () -> node.setID(FluentString.isNullOrEmpty(s) ? null : s)));
      // The current z-order is passed to the parser as the fallback value.
      Fx.FluentString(zField).changes(s -> modif(leaf != null, () -> leaf.setZOrder(NumberParser.parse(s, leaf.zOrder))));
      Fx.FluentString(clipField).changes(s -> modif(leaf != null, () -> leaf.setClipID(s)));

      Fx.FluentString(linkField).changes(s -> modif(node != null, () -> node.setLink(s)));
      Fx.FluentString(classField).changes(s -> modif(node != null, () -> node.setClassname(s)));
      Fx.FluentString(actionField).changes(s -> modif(annot != null, () -> annot.setAction(s)));

      // The animation fields write straight into the node's props under these keys, and refresh
      // reads them back with node.get.
      Fx.FluentString(onloadAnim).changes(s -> prop("onload", s));
      Fx.FluentString(onclickAnim).changes(s -> prop("onclick", s));
      Fx.FluentString(onloadDelay).changes(s -> prop("onload-delay", s));
      Fx.FluentString(onclickTarget).changes(s -> prop("onclick-target", s));

      Fx.BindLayoutToVisibility(idBox, zBox, clipBox, linkBox, classBox, actionBox);

      onloadAnim.getItems().addAll(ANIMS);
      // "modal" is added first, so the click choices run "modal", blank, and then the animations.
      onclickAnim.getItems().addAll("modal");
      onclickAnim.getItems().addAll(ANIMS);
      onloadDelay.getItems().setAll(TIMES);

      refresh();
   }

   /**
    * Calls alternate between two modes: if the file exists, matching keys set the combo values and
    * the file is deleted; otherwise the current values are saved to it. Each setValue fires that
    * field's change listener, so loaded values reach the node when events is on.
    */
   public void transferFields() {
      FileRef file = FileRef.of("ObjectProperties.json");
      if(file.exists()) {
         JsonObject3 json = JsonParser2.parse(file);
         for(String key:json.keys()) {
            if(interactiveFields.has(key)) {
               // A key with no string value sets the field to "".
               interactiveFields.get(key).setValue(json.getString(key, ""));
            }
         }
         file.delete();
      } else {
         JsonObject3 json = new JsonObject3();
         interactiveFields.keys().forEach(key -> json.put(key, interactiveFields.get(key).getValue()));
         file.write(json.serialize(" "));
      }
   }

   public void show(boolean show, Node... nodes) {
      for(Node node:nodes) node.setVisible(show);
   }

   private boolean events = true;
   /**
    * The change runs only when events is on and the field's target view exists, and every change
    * that runs marks the page modified and refreshes.
    */
   private void modif(boolean cond, Runnable r) {
      if( events && cond ) {
         r.run();
         modifyRefresh();
      }
   }
   private void prop(String p, String s) {
      // Stores the value in the node's props under key p.
      modif(node != null, () -> { String old = node.props().put(p, s); });
   }

   public void text(String s) {
   }

   /**
    * A null node clears all four views, so refresh then hides the element box.
    */
   public void update(FxOCDNode insightNode) {
      this.insightNode = insightNode;
      this.node  = insightNode == null ? null : insightNode.node;
      this.leaf  = node == null ? null : node.asPaintableLeaf();
      this.group = node == null ? null : node.asGroup();
      this.annot = node == null ? null : node.asAnnot();
      refresh();
   }

   private void modifyRefresh() {
      // The page is marked modified before the pane reloads its values.
      tab.pager.page.modify();
      refresh();
   }

   @Override public void refresh() {
      // Returns before clearing events, so the flag stays as it was.
      if(node == null) { elementBox.setVisible(false); return; }
      elementBox.setVisible(true);
      // Stops the change listeners from writing back the values set below.
      events = false;
      OCDPage page = page();
      KeyList content = new KeyList();
      // Image and sub-content keys are prefixed with "#" to form onclick-target choices.
      page.content().imagesMap().keySet().forEach(key -> content.add("#"+key));
      page.content().subContentsMap().keySet().forEach(key -> content.add("#"+key));

      clipField.getItems().setAll(page.defs().clipIDs());
      classField.getItems().setAll("h1","h2","h3","h4");
      onclickTarget.getItems().setAll(content);
      // Link choices are the page handler's filenames.
      linkField.getItems().setAll(tab.ocd().pageHandler.filenames());

      if(node == null) { events = true; return; }
      tagLabel.setText(node.cast());
      zBox.setVisible(leaf != null);
      clipBox.setVisible(leaf != null);
      actionBox.setVisible(annot != null);
      String id = node.id();
      // A missing id is shown as an empty string.
      idField.setValue(node == null ? "" : (id == null ? "" : id));
      zField.setValue(leaf == null ? "" : leaf.zOrder + "");
      clipField.setValue(leaf == null ? "" : leaf.clipID());
      // An annotation shows its own link, and other nodes show their "link" prop, defaulting to
      // "".
      linkField.setValue(annot == null ? node.get("link", "") : annot.link());
      classField.setValue(node.classname());
      onloadAnim.setValue(node.get("onload", ""));
      onclickAnim.setValue(node.get("onclick", ""));
      onloadDelay.setValue(node.get("onload-delay", ""));
      onclickTarget.setValue(node.get("onclick-target", ""));

      xmlArea.setText(node.xmlString());
      // Re-enables writing user edits back to the node.
      events = true;
   }

   public ObjectPane clear() {
      return this;
   }

   public void popup(FxContext fx) {}

}
