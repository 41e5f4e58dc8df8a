/*
 * Splits a run of paragraphs into new ones by applying a list of nested character-style specs.
 * Text is scanned character by character into a buffer. Each time the buffer reaches the current
 * spec's delimiter count, the buffered text becomes a block in that spec's character style and
 * closes a new paragraph. Specs come from the processor's own style, or else from the style it is
 * based on, and a newline item flushes the buffer and restarts at the first spec. The result is
 * built on the first applyNestedStyles call and cached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NestedStyleProcessor {

	private ArrayList<Paragraph> paragraphs = new ArrayList<Paragraph>();

	/**
	 * Null until applyNestedStyles first runs; afterwards it holds the cached result, which is the
	 * paragraphs list itself when no specs are found.
	 */
	private ArrayList<Paragraph> processedParagraphs;

	private ParagraphStyle style = new ParagraphStyle();

	public NestedStyleProcessor() {

	}

	public void addParagraph(Paragraph p) {
		paragraphs.add(p);
	}

	public ArrayList<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public void setStyle(ParagraphStyle style) {
		this.style = style;
	}

	public ParagraphStyle getStyle() {
		return style;
	}

	/**
	 * AppliedParagraphStyle is dropped; every other attribute goes to the processor's style, which
	 * supplies the nested specs and becomes the style of every styled paragraph.
	 */
	public void setAttribute(String name, String value) throws Exception {

		if (name.equals("AppliedParagraphStyle"))
			return;

		this.style.setProperty(name, value);
	}

	/**
	 * Apply nested styles to this processor's list of paragraphs, splitting up
	 * paragraphs as appropriate.
	 * @param loader the DocumentLoader instance
	 * @return an ArrayList of Paragraph instances
	 */
	public ArrayList<Paragraph> applyNestedStyles(DocumentLoader loader) {

		if (processedParagraphs == null) {

			processedParagraphs = new ArrayList<Paragraph>();

			List<NestedStyleSpec> specs = findNestedSpecs(loader);

			if (specs == null || specs.size() == 0) {
				// The input list itself is returned, so paragraphs added later through
				// addParagraph also appear in the result.
				this.processedParagraphs = this.paragraphs;
				return processedParagraphs;
			}

			Paragraph current = null;

			int specsIndex = 0;

			NestedStyleSpec spec = specs.get(specsIndex);

			Paragraph newParagraph = new Paragraph();

			// The buffer carries over across text items and source paragraphs; it is emptied only
			// when a delimiter matches or a newline flushes it.
			String buffer = "";

			int itemsPerParagraph = 0;

			for (int pi = 0; pi < this.paragraphs.size(); pi++) {
				current = paragraphs.get(pi);
				// Only the first source paragraph's resolved flag is copied, onto the first new
				// paragraph.
				if (pi == 0)
					newParagraph.setResolved(current.isResolved());
				List items = current.getItems();
				int ii = 0;
				while (ii < items.size()) {

					StyledBlockSource item = (StyledBlockSource) items.get(ii);

					if (spec == null) {
						newParagraph.addItem(item);
					} else {

						if (item.getType() == BlockType.Text) {

							// Text blocks are never added as they are: their characters go through
							// the buffer and leave as new TextBlockSource items.
							TextBlockSource block = (TextBlockSource) item;

							String text = block.getText();

							boolean prepared = false;

							for (int ci = 0; ci < text.length(); ci++) {

								if (prepared) {
									buffer = buffer + text.charAt(ci);
								} else {
									boolean lastChar = (ci == text.length() - 1);
									// The test runs with the next character already appended; for
									// AnyWord, a word that ends the text block counts even without
									// a trailing space.
									prepared = matchesDelimiter(buffer + text.charAt(ci), spec, lastChar);
									if (prepared) {
										// Example, AnyWord with repetition 1 on "Hi there": at the
										// space "Hi " matches; inclusive styles "Hi " and leaves
										// "", exclusive styles "Hi" and leaves " " to start the
										// next buffer.
										if (spec.isInclusive())
											buffer = buffer + text.charAt(ci);
										createNestedItem(buffer, loader, newParagraph, spec);
										if (spec.isInclusive())
											buffer = "";
										else
											buffer = "" + text.charAt(ci);
										// Once the last spec is used, prepared stays true, so the
										// rest of this block is appended without tests; the next
										// text block tests again against that last spec.
										specsIndex = specsIndex + 1;
										if (specsIndex < specs.size()) {
											spec = specs.get(specsIndex);
											prepared = false;
										}
										// Each match closes the paragraph holding the styled
										// block, so every nested run ends its own paragraph.
										this.addIfNonEmpty(newParagraph);
										newParagraph = new Paragraph();
									} else {
										buffer = buffer + text.charAt(ci);
									}
								}
							}

						} else {
							if (item.getType() == BlockType.NewLine) {
								if (buffer != null && buffer.length() > 0) {
									boolean lastChar = true;
									// At a newline the buffer counts as ending there, so a last
									// word without a trailing space can still match.
									if (this.matchesDelimiter(buffer, spec, lastChar)) {
										createNestedItem(buffer, loader, newParagraph, spec);
										this.addIfNonEmpty(newParagraph);
										newParagraph = new Paragraph();
									} else {
										// Unmatched leftover keeps the source paragraph's style,
										// duplicated into a new style object.
										TextBlockSource insert = new TextBlockSource(loader, paragraphs.get(pi).getStyle().duplicate(), buffer);
										newParagraph.addItem(insert);
									}
									buffer = "";
								}
								newParagraph.addItem(item);
								this.addIfNonEmpty(newParagraph);
								newParagraph = new Paragraph();
								// A newline closes the paragraph and restarts the spec sequence
								// from the first spec.
								specsIndex = 0;
								spec = specs.get(specsIndex);
							} else {
								newParagraph.addItem(item);
							}
						}
					}

					ii = ii + 1;
				}

				// The last source paragraph's consumable flag goes to whichever new paragraph is
				// still open at this point.
				if (pi == this.paragraphs.size() - 1)
					newParagraph.setConsumable(current.isConsumable());
			}

			// This is the same flush as at a newline. Current is non-null here because the buffer
			// can only hold text after a paragraph has been read.
			if (buffer != null && buffer.length() > 0) {
				if (spec != null) {
					boolean lastChar = true;
					if (this.matchesDelimiter(buffer, spec, lastChar)) {
						createNestedItem(buffer, loader, newParagraph, spec);
					} else {
						TextBlockSource insert = new TextBlockSource(loader, current.getStyle().duplicate(), buffer);
						newParagraph.addItem(insert);
					}
				} else {
					TextBlockSource insert = new TextBlockSource(loader, current.getStyle().duplicate(), buffer);
					newParagraph.addItem(insert);
				}
			}

			this.addIfNonEmpty(newParagraph);
		}

		return processedParagraphs;
	}

	/**
	 * Add the paragraph p to the processedParagraphs list only if it contains
	 * one or more items.
	 * @param p Paragraph to add
	 */
	private void addIfNonEmpty(Paragraph p) {
		// Drops the fresh, still-empty paragraph left open after a final match.
		if (p.getItems().size() > 0) {
			this.processedParagraphs.add(p);
		}
	}

	private final void createNestedItem(String buffer, DocumentLoader loader, Paragraph newParagraph, NestedStyleSpec spec) {
		// The spec's character style is resolved against a duplicate of the processor style; in
		// ParagraphStyle.resolveAgainst the receiver's differences are copied last and win.
		ParagraphStyle styles = loader.getCharacterStyle(spec.getAppliedCharacterStyle()).resolveAgainst(this.style.duplicate());
		TextBlockSource insert = new TextBlockSource(loader, styles, buffer);
		// Consumed is true only for a block that opens its paragraph.
		insert.setConsumed(newParagraph.getItems().size() == 0);
		newParagraph.addItem(insert);
		// The processor's own style instance is given, not a copy, so all styled paragraphs share
		// it.
		newParagraph.replaceStyle(this.style);
	}

	// Checks whether the buffered text reaches the spec's delimiter count
	private final boolean matchesDelimiter(String buffer, NestedStyleSpec spec, boolean lastChar) {
		boolean prepared = false;
		String delimiter = spec.getDelimiter();
		int count = spec.getRepetition();
		// Tabs, CR, LF and line separators become spaces. String.split drops trailing empty
		// tokens, so with repetition 2, "one two " gives 2 tokens and, ending in a space, matches.
		// Two spaces in a row give an empty token that counts.
		if ("AnyWord".equalsIgnoreCase(delimiter)) {
			String temp = buffer.replaceAll("\t", " ");
			temp = temp.replaceAll("\r", " ");
			temp = temp.replaceAll("\n", " ");
			temp = temp.replaceAll("\u2028", " ");
			prepared = temp.split(" ").length == count && (temp.endsWith(" ") || lastChar);
		} else if ("Tabs".equalsIgnoreCase(delimiter)) {
			prepared = this.hasCharCount(buffer, '\t', count);
		} else {
			// Other delimiters never match, so text under such a spec stays in the buffer until a
			// newline or the end flushes it as plain text.
			System.out.println(this + "not yet implemented delimiter " + delimiter);
		}
		return prepared;
	}

	private final boolean hasCharCount(String s, char c, int count) {
		int foundChars = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == c)
				foundChars++;
		}
		return foundChars == count;
	}

	private List<NestedStyleSpec> findNestedSpecs(DocumentLoader loader) {
		List<NestedStyleSpec> specs = this.style.getNestedStyles();
		// Only one basedOn level is consulted, and only when the own list is null; an empty own
		// list is returned as it is and treated as no specs.
		if (specs == null && this.style.getBasedOn().length() > 0) {
			ParagraphStyle ps = loader.getParagraphStyle(this.style.getBasedOn());
			if (ps == null)
				return null;
			specs = ps.getNestedStyles();
		}
		return specs;
	}
}
