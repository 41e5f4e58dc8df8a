/*
 * Groups page items that each supply rendered parts through a StyledBlockSource. render drains
 * each child source in turn, stacking its parts top to bottom on a 2500 by 2500 transparent
 * canvas. It then crops the canvas to the used area, giving one RenderedImage per child.
 * applyProperty stores the group's own attributes and passes all other names to ItemBase.
 */
package unnamed;


import garrovel.common.Util;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class ItemGroup extends ItemBase {
	private ArrayList<StyledBlockSource> children2 = new ArrayList<StyledBlockSource>();
	private String horizontalConstraints;
	private String lastUpdatedChangeCount;
	private boolean locked = false;
	private String name;
	private String overriddenPageItemProps;
	private String parentChangeCount;
	private String targetChangeCount;
	private String verticalConstraints;
	/**
	 * Unlike GraphicFrame, a group counts as hidden until a Visible attribute is applied.
	 */
	private boolean visible = false;
	LayoutSettings layoutSettings;
	Transform2 transform;

	public ItemGroup(Spread parent) {
		super(parent);
	}

	public void addChild(StyledBlockSource source2) {
		this.children2.add(source2);
	}

	/**
	 * Sources are consumed as they are read, so a second call skips every child that was already
	 * drained. Null and already empty children produce no block.
	 */
	public List<RenderedBlock> render() {
		List<RenderedBlock> blocks2 = new ArrayList<RenderedBlock>();
		for (StyledBlockSource source : this.children2) {
			if (source == null || !source.hasNext()) {
				continue;
			}

			double width = 2500, height = width;
			RenderedImage block = new RenderedImage();

			BufferedImage result = Util
					.createTransparentImage((int) Math.round(width),
							(int) Math.round(height));

			// The extents start at 1, so a source whose parts are all null still crops to a 1 by 1
			// image. x never changes, so every part is drawn at the left edge.
			double bw = 1, bh = 1;
			double x = 0, y = 0;

			Graphics2D g = result.createGraphics();

			// stack the parts vertically, keeping the widest part's width
			while (source.hasNext()) {
				RenderedBlock part = source.nextElement();

				if (part != null) {
					g.drawImage(part.getImage(), (int) Math.round(x),
							(int) Math.round(y), null);
					y += part.getHeight();
					bh = y;

					// Parts of 200 by 30 and 150 by 40 give a block 200 wide and 70 high, with the
					// second part drawn at y 30.
					int mw = (int) (bw > part.getWidth() ? bw : part.getWidth());
					bw = mw;
				}
			}

			result.flush();

			// Anything beyond the canvas is clipped, so blocks never exceed 2500 in either
			// direction.
			bw = Math.min(bw, width);
			bh = Math.min(bh, height);
			BufferedImage img = result.getSubimage(0, 0,
					(int) Math.round(bw), (int) Math.round(bh));
			img.flush();

			block.setImage(img);
			block.setWidth(bw);
			block.setHeight(bh);
			blocks2.add(block);

		}
		return blocks2;

	}
	
	/**
	 * Exact-name matching; exceptions from parsing or from super are swallowed.
	 */
	@Override
	public void applyProperty(String name, String val) {
		try {
			if(name.equals("HorizontalLayoutConstraints")) {this.horizontalConstraints = val;}
			else if(name.equals("LastUpdatedInterfaceChangeCount")) {this.lastUpdatedChangeCount = val;}
			else if(name.equals("Locked")) {this.locked = Util.parseBoolean(val);}
			else if(name.equals("Name")) {this.name = val;}
			else if(name.equals("OverriddenPageItemProps")) {this.overriddenPageItemProps = val;}
			else if(name.equals("ParentInterfaceChangeCount")) {this.parentChangeCount = val;}
			else if(name.equals("TargetInterfaceChangeCount")) {this.targetChangeCount = val;}
			else if(name.equals("VerticalLayoutConstraints")) {this.verticalConstraints = val;}
			else if(name.equals("Visible")) {this.visible = Util.parseBoolean(val);}
			else {super.applyProperty(name, val);}
		}
		catch (Exception ex) {

		}
	}
	
	public ArrayList<StyledBlockSource> getChildren() {
		return children2;
	}

	public String getHorizontalConstraints() {
		return horizontalConstraints;
	}

	public String getLastUpdatedChangeCount() {
		return lastUpdatedChangeCount;
	}

	public boolean isLocked() {
		return locked;
	}

	public String getName() {
		return name;
	}

	public String getOverriddenPageItemProps() {
		return overriddenPageItemProps;
	}

	public String getParentChangeCount() {
		return parentChangeCount;
	}

	public String getTargetChangeCount() {
		return targetChangeCount;
	}

	public String getVerticalConstraints() {
		return verticalConstraints;
	}

	public boolean isVisible() {
		return visible;
	}

	public LayoutSettings getLayoutSettings() {
		return layoutSettings;
	}

	public void setLayoutSettings(LayoutSettings layoutSettings) {
		this.layoutSettings = layoutSettings;
	}

	public Transform2 getTransform() {
		return transform;
	}

	public void setTransform(Transform2 transform) {
		this.transform = transform;
	}
}
