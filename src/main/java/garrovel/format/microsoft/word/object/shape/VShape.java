/*
 * Represents a v: shape element both when read and when written. Reading keeps a v:imagedata child
 * so its relationship id can be fetched, and writing emits the type and style given to the first
 * constructor.
 */
package garrovel.format.microsoft.word.object.shape;

import java.util.Collection;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WContent;

public class VShape extends WContent {

	public String type;
	public String style;
	
	private VImageData imageData;
	
	public VShape(MsNode parent, String type, String style) {
		super(WordTag.shape, parent);
		ns = "v:";
		this.type = type;
		this.style = style;
	}
	
	public VShape(MsNode parent) {
		super(WordTag.shape, parent);
		ns = "v:";
	}

	@Override
	public XmlChild newChild(XmlReader r) {
		switch(r.tag()) {
		case "v:imagedata":
			// Pulls r:id and o:title off the child tag, with empty strings when absent.
			imageData = new VImageData(this, r.value("r:id", ""), r.value("o:title", ""));
			return imageData;
		}
		System.out.println(this + r.tag());
		return super.newChild(r);
	}
	
	/**
	 * Only valid after a v:imagedata child was read; otherwise imageData is null.
	 */
	public String getImageDataId() {
		return imageData.id;
	}
	
	@Override
	public Collection<? extends MsNode> writeAttributes(XmlWriter w) {
		w.attribute("type", type);
		w.attribute("style", style);
		return children();
	}

}
