/*
 * Pairs a document page with a JavaFX image in two public fields, with no behaviour.
 */
package evvotor.insight.video;

import javafx.scene.image.Image;

import garrovel.ocd.object.OCDPage;

public class PageImage {

  public OCDPage page;
  public Image image;

}
