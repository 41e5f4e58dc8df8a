/*
 * Content that holds nested blocks. While XML is read, newChild creates a text block, an
 * illustration or a composed block for matching tags, and endChild appends each finished child to
 * blocks.
 */
package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;
import garrovel.common.collection.ItemList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;

public class AltoGroup extends AltoContent
{
	@Documented
	public AltoContent[] blocks = new AltoContent[]{ };

	/** Add a content block
	@param block	Block to add
	@return This group
	*/
	public AltoGroup addBlock(AltoContent block)
	{
		updateArray(AltoContent.class, "blocks", block);
		return this;
	}
	
	@Override
	public XmlChild newChild(XmlReader reader)
	{
		switch(reader.tag())
		{
			case AltoTextBlock.TAG: return new AltoTextBlock();
			case AltoIllustration.TAG: return new AltoIllustration();
			case AltoComposedBlock.TAG: return new AltoComposedBlock();
			default: return null;
		}
	}
	
	@Override
	public void endChild(XmlChild node)
	{
		if(node != null && node instanceof AltoContent)
		{
			// Rebuilds the array with the new node at the end, keeping read order; null and
			// non-content nodes are ignored.
			ItemList<AltoContent> blocks = new ItemList();
			blocks.appendAll(this.blocks).append((AltoContent)node);
			this.blocks = blocks.toArray(new AltoContent[]{ });
		}
	}
}
