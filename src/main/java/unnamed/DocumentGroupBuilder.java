/*
 * Builds the 3D view's content: one child group per checked category (paths, images, page frames,
 * paragraphs), each holding one outline per element across every page of a fixed document. Each
 * page is shifted by a multiple of PAGE_SPACING, passed with the outline points to
 * ShapeFactory.createOutline. The group ids set here are the ones VizController looks up to show,
 * hide or rebuild a category, so both sides must use the same strings.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import javafx.scene.Group;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.AnchorPane;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPaintable;

public class DocumentGroupBuilder {
	
	//spacing between consecutive pages
	private static final float PAGE_SPACING = 50;
	
	/**
	 * Checkbox states are read once per call; an unchecked category gets no group at all, so
	 * showing it later needs a rebuild rather than a visibility change.
	 */
	public Group buildGroups(AnchorPane RootPane) {
			
		Group vizGroup = new Group();
		
		String ldir = "/Users/demo/Documents/data/";

		String ldataFileName = ldir + "xb.ocd";

		OCDDocument ldocument = new OCDDocument(ldataFileName);
		
		int nbOfPages = ldocument.nbOfPages();
		
		CheckBox GraphicsCheckBox = (CheckBox) RootPane.lookup("#GraphicsCheckBox");
		CheckBox ImagesCheckBox = (CheckBox) RootPane.lookup("#ImagesCheckBox");
		CheckBox PagesCheckBox = (CheckBox) RootPane.lookup("#PagesCheckBox");
		CheckBox TextCheckBox = (CheckBox) RootPane.lookup("#TextCheckBox");
		
        if (GraphicsCheckBox.isSelected()) {
        	
        	Group graphicsGroup = new Group();
        	graphicsGroup.setId("GraphicsGroup");
        	
        	// Pages are numbered from 1 through nbOfPages inclusive.
        	for (int p=1; p<=nbOfPages; p++) {
				DocumentList plist = ldocument.getPage(p).content().allPaths();
				Iterator<OCDPaintable> pit = plist.iterator();
				while (pit.hasNext()) {
					// The offset is PAGE_SPACING times the zero-based page index: page 1 gives 0,
					// page 3 gives 100.
					float pageOffset = PAGE_SPACING*p-PAGE_SPACING;
					Group pathGroup = ShapeFactory.createOutline(boundsToPoints(pit.next().bounds()), pageOffset, PAGE_SPACING);
					graphicsGroup.getChildren().add(pathGroup);
				}
        	}
        	vizGroup.getChildren().add(graphicsGroup);
        	
        }
        
        if (ImagesCheckBox.isSelected()) {
        	
        	Group imagesGroup = new Group();
        	imagesGroup.setId("ImagesGroup");

        	for (int p=1; p<=nbOfPages; p++) {
				List ilist = ldocument.getPage(p).content().allImages();
				Iterator<OCDPaintable> iit = ilist.iterator();
				while (iit.hasNext()) {
					float pageOffset = PAGE_SPACING*p-PAGE_SPACING;
					Group pathGroup = ShapeFactory.createOutline(boundsToPoints(iit.next().bounds()), pageOffset, PAGE_SPACING);
					imagesGroup.getChildren().add(pathGroup);
				}
			}
        	vizGroup.getChildren().add(imagesGroup);
		}
			
		if (PagesCheckBox.isSelected()) {
			
        	Group pagesGroup = new Group();
        	pagesGroup.setId("PagesGroup");

        	for (int p=1; p<=nbOfPages; p++) {
        		float pageOffset = PAGE_SPACING*p-PAGE_SPACING;
		        // Unlike the other categories, this adds exactly one outline per page, from the
		        // page's own bounds.
		        Group pathGroup = ShapeFactory.createOutline(boundsToPoints(ldocument.getPage(p).bounds()), pageOffset, PAGE_SPACING);
		        pagesGroup.getChildren().add(pathGroup);
        	}
        	vizGroup.getChildren().add(pagesGroup);
		}
		    
		if (TextCheckBox.isSelected()) {
			
        	Group textGroup = new Group();
        	textGroup.setId("TextGroup");

        	for (int p=1; p<=nbOfPages; p++) {
				// Text is represented by paragraph groups, not by individual text runs.
				List tlist = ldocument.getPage(p).content().groups("paragraph");
				Iterator<OCDPaintable> tit = tlist.iterator();
				while (tit.hasNext()) {
					float pageOffset = PAGE_SPACING*p-PAGE_SPACING;
					Group pathGroup = ShapeFactory.createOutline(boundsToPoints(tit.next().bounds()), pageOffset, PAGE_SPACING);
					textGroup.getChildren().add(pathGroup);
				}
			}
			vizGroup.getChildren().add(textGroup);
		}
			
		return vizGroup;
    }

	
	/**
	 * Returns five x,y pairs, the four corners followed by the first corner again to close the
	 * outline; e.g. x=10, y=20, width=30, height=40 gives (10,20), (40,20), (40,60), (10,60),
	 * (10,20).
	 */
	public float[] boundsToPoints(Bounds3 b) {

		//corner points of the bounds, closed by repeating the first one
		return new float[]{
				b.x, b.y, b.x+b.width, b.y, b.x+b.width, b.y+b.height, b.x, b.y+b.height, b.x, b.y
				};
	}
	}
