/*
 * Wraps a text frame as a one-shot block source. The single nextElement call loads the frame's
 * story, lays it out into the frame, and returns the frame's image and bounds as one block.
 */
package unnamed;

public class TextFrameSource extends StyledBlockSource {
	private boolean pending = true;
	private TextFrame frame;
	
	public TextFrameSource(DocumentLoader parser, ParagraphStyle py, TextFrame frame) {
		super(parser, py, BlockType.TextFrame);
		this.frame = frame;
	}

	@Override
	public RenderedBlock nextElement() {
		// Cleared first, so hasNext becomes false even when loading or layout fails and null is
		// returned.
		this.pending = false;
		
		if(this.frame == null || this.frame.getParentStory() == null) {
			System.out.println("Warning: No story set for textframe width id: " + this.frame.getId());
			return null;
		}
		
		try {
			Story story = this.owner.loadStory(this.frame.getParentStory());
			LineComposer context = new LineComposer(this.owner, story.getChildren());
			this.frame.layoutText(this.owner,  context, false, false);
			RenderedBlock block =  new RenderedBlock();			
			block.setWidth(this.frame.getBounds().width);
			block.setHeight(this.frame.getBounds().height);
			block.setImage(this.frame.getImage());
			return block;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

	@Override
	public boolean hasNext() {
		return this.frame != null && this.pending;
	}

	@Override
	public boolean isComposite() {
		return false;
	}
	

}
