/*
 * Builds an XHTML content document: an html root whose head and body are made with it, the title
 * set into the head and a file name held beside it. The setters return the document, so calls can
 * be chained.
 */
package garrovel.format.epub.content.xhtml;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

/**
 * An XHTML content document of an EPUB: its head and body, written under its file name.
 */
public class HTMLDocument extends HTMLNode
{
	public String filename;
	private final HTMLHead head = addChild(new HTMLHead());
	private final HTMLNode body = add("body");

	public HTMLDocument()
	{
		super("html", (OCDNode)null);
	}

	public HTMLDocument filename(String filename)
	{
		this.filename = filename;
		return this;
	}

	public HTMLDocument title(String title)
	{
		head.title(title);
		return this;
	}

	public HTMLHead head() { return head; }

	public HTMLNode body() { return body; }

	/**
	 * Declaring the epub prefix on the root binds any epub:type attribute written further down,
	 * such as those of notes.
	 */
	@Override
	public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		writer.writeAttribute("xmlns", "http://www.w3.org/1999/xhtml");
		writer.writeAttribute("xmlns:epub", "http://www.idpf.org/2007/ops");
		return super.writeAttributes(writer);
	}
}
