/*
 * Builds a one-component PDF Separation colour space from its array. Element 0 names it, element 1
 * gives one colorant name or an array of them, element 2 the alternate space and element 3 the
 * tint transform. Its AWT colour space is a TintColorSpace.
 */
package unnamed;

import garrovel.common.collection.KeyList;

/*
 * Required for Separation color space:
 */
public class SeparationColorSpace extends PdfColorSpace {
  private KeyList colorants = new KeyList();
  PdfColorSpace alternate;
  TintTransform tintTransform;

  public SeparationColorSpace(BaseState state, ArrayValue space) {
    super(state, space.get(0).stringValue(), 1);

    if (space.get(1).isName()) colorants.add(space.get(1).asName().stringValue());
    else for (Node2 n : space.get(1).asArray())
        colorants.add(n.asName().stringValue());

    alternate = PdfColorSpace.create(this, null, space.get(2));
    tintTransform = TintTransform.create(this, space.get(3));

    awtColorSpace = new TintColorSpace(this);

    // Alternate space and tint transform become children of this space.
    addChild(alternate);
    addChild(tintTransform);
  }

  public String toString() {
    return "ColorSpace[" + name + "]\n" + "Colorants" + colorants + '\n'
        + "Alternate[" + alternate.name + "]\n" + "TintTransform[" + tintTransform + "]";
  }

}
