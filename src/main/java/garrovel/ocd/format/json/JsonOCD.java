/*
 * Turns a document into nested JsonObject3 maps and lists. load writes the file name, dpi and
 * metadata, then calls page for each page. page nests blocks, then their lines, then their words,
 * each with the box that box builds, and adds the page's images and the paths of its whole content
 * tree. Each page is kept in memory only while it is converted.
 */
package garrovel.ocd.format.json;

import java.util.ArrayList;
import java.util.List;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.metadata.dc.DCElement;

import unnamed.Bounds3;
import unnamed.JsonObject3;

/**
 * Gives the JSON view of a document: its metadata, then each page with its size and its
 * paragraphs, lines and words, images and paths, with their boxes.
 */
public class JsonOCD
{
	public JsonObject3 load(OCDDocument ocd)
	{
		JsonObject3 doc = new JsonObject3();
		doc.put("file", ocd.fileName());
		doc.put("dpi", ocd.dpi());
		JsonObject3 meta = new JsonObject3();
		// Each metadata element is put under its tag as the key.
		for (DCElement e : ocd.metadata().elements()) meta.put(e.tag, e.value);
		doc.put("metadata", meta);
		List<Object> pages = new ArrayList<>();
		for (OCDPage page : ocd)
		{
			// Only pages loaded here are freed after conversion; pages that were already in memory
			// stay.
			boolean loaded = page.ensureInMemory();
			pages.add(page(page));
			if (loaded) page.freeFromMemory();
		}
		doc.put("pages", pages);
		return doc;
	}

	private JsonObject3 page(OCDPage page)
	{
		JsonObject3 p = new JsonObject3();
		p.put("number", page.number());
		p.put("id", page.id());
		p.put("width", page.width);
		p.put("height", page.height);
		// Type, id and class are written only when they are not null, so readers of the JSON must
		// treat them as optional. Text, font and size are always written.
		if (page.type() != null) p.put("type", page.type());
		List<Object> blocks = new ArrayList<>();
		for (OCDTextBlock block : page.blocks())
		{
			JsonObject3 b = box(block.bounds());
			if (block.id() != null) b.put("id", block.id());
			if (block.classname() != null) b.put("class", block.classname());
			// Block text comes from uniString(true), while line and word texts come from string().
			b.put("text", block.uniString(true));
			List<Object> lines = new ArrayList<>();
			for (OCDTextLine line : block)
			{
				JsonObject3 l = box(line.bounds());
				l.put("text", line.string());
				List<Object> words = new ArrayList<>();
				for (OCDText text : line)
				{
					JsonObject3 w = box(text.bounds());
					w.put("text", text.string());
					w.put("font", text.fontname());
					w.put("size", text.scaledFontsize());
					words.add(w);
				}
				l.put("words", words);
				lines.add(l);
			}
			b.put("lines", lines);
			blocks.add(b);
		}
		p.put("blocks", blocks);
		List<Object> images = new ArrayList<>();
		for (OCDImage image : page.images())
		{
			JsonObject3 i = box(image.bounds());
			i.put("href", image.filename());
			images.add(i);
		}
		p.put("images", images);
		List<Object> paths = new ArrayList<>();
		// allPaths walks the whole content tree, so paths nested inside groups are included too,
		// each given only as its box.
		for (OCDPath path : page.content().allPaths()) paths.add(box(path.bounds()));
		p.put("paths", paths);
		return p;
	}

	/**
	 * Copies the four Bounds3 fields under short keys. For example, a box at (10, 20) of size 100
	 * by 50 becomes x 10, y 20, w 100, h 50.
	 */
	private static JsonObject3 box(Bounds3 b)
	{
		JsonObject3 o = new JsonObject3();
		o.put("x", b.x);
		o.put("y", b.y);
		o.put("w", b.width);
		o.put("h", b.height);
		return o;
	}
}
