/*
 * Builds a picture element for writing. The constructor turns the bounds into a width and height
 * style in points and nests a shape that holds image data with the given id and name.
 */
package garrovel.format.microsoft.word.object.shape;

import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WContent;

import unnamed.Bounds3;

public class WPict extends WContent {

	public String id;
	public String name;

	public Bounds3 box;
	
	public WPict(MsNode parent, String id, String name, Bounds3 bbox) {
		super(WordTag.pict, parent);
		this.id = id;
		this.name = name;
		this.box = bbox;
		System.out.println("picture");
		
		String style = "width:" + bbox.width + "pt;" +
					   "height:" + bbox.height + "pt";
		VShape shape = new VShape(this, "#_x0000_t75", style);
		shape.add(new VImageData(this, id, name));
		this.add(shape);
	}
	
}
