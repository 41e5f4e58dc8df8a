package garrovel.insight.ribbon.textedit.render;

import javafx.geometry.Point2D;
import javafx.scene.input.MouseEvent;

import garrovel.common.fx.event.FxMouse;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.insight.ribbon.textedit.EditRibbon;
import garrovel.insight.ribbon.textedit.EditTextFlow;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.VectorPoint;

/**
 * The pager of the text editor: flows are drawn as editable flows, and a text block clicked is
 * edited through its flow, the one it lies in or a new one, as Enlighter's EditArea.wrap does.
 */
public class EditPager extends FxPager<EditRibbon>
{
	public EditPager(EditRibbon tab)
	{
		super(tab, true);
		// a click in the frame of the flow edited is a click on the flow, as a shift+click selects
		interactor.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
			// Only a click without a drag: a press moved to size or move the frame is not a click
			// on the texts.
			if (interactor.nodeFx() instanceof EditTextFlow && e.isStillSincePress())
				interactor.nodeFx().mouseEvent(new FxMouse(e, FxMouse.CLICK, interactor));
		});
	}

	@Override
	public FxOCDNode createFxNode(OCDPaintable p, FxOCDNode parent)
	{
		return p instanceof OCDFlow ? new EditTextFlow(this, (OCDFlow) p) : super.createFxNode(p, parent);
	}

	/**
	 * The flow of a clicked block is selected, the caret after the text clicked; a shift+click
	 * selects from the caret's text to the text clicked.
	 */
	@Override
	public void pleaseInteract(FxOCDNode<?> node, FxMouse mouse)
	{
		if (node != null && node.node instanceof OCDTextBlock)
		{
			OCDTextBlock block = (OCDTextBlock) node.node;
			// A block outside any flow is made into one, and the nodes are drawn again so the new
			// flow has a node to find.
			OCDFlow flow = block.parent() instanceof OCDFlow ? (OCDFlow) block.parent() : block.flowize();
			refreshNodes();
			node = fxNodeOf(flow);
		}
		super.pleaseInteract(node, mouse);
		// Only when the interactor took the flow; with no mouse, as when update takes the flow
		// again, text is null.
		if (node instanceof EditTextFlow && interactor.nodeFx() == node)
		{
			Point2D p = mouse == null ? null : board.page.sceneToLocal(mouse.event().getSceneX(), mouse.event().getSceneY());
			OCDText text = p == null ? null : ((EditTextFlow) node).textAt(new VectorPoint(p.getX(), p.getY()), null);
			// Shift extends only within the flow already edited and only when a caret is set;
			// otherwise the caret is the text clicked.
			OCDText caret = mouse != null && mouse.hasShift() && tab.selector.flow == node.node && tab.selector.end != null ? tab.selector.end : text;
			OCDText first = ((EditTextFlow) node).first(caret, text);
			// The start is whichever of the two texts comes first, the end the other, whether the
			// shift+click is before or after the caret.
			tab.selector.select((OCDFlow) node.node, first, first == caret ? text : caret);
			node.refresh();
		}
	}
}
