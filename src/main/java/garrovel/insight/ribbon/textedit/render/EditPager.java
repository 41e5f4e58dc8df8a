package garrovel.insight.ribbon.textedit.render;

import javafx.geometry.Point2D;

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
	}

	@Override
	public FxOCDNode createFxNode(OCDPaintable p, FxOCDNode parent)
	{
		return p instanceof OCDFlow ? new EditTextFlow(this, (OCDFlow) p) : super.createFxNode(p, parent);
	}

	/** The flow of a clicked block is selected, the caret after the text clicked. */
	@Override
	public void pleaseInteract(FxOCDNode<?> node, FxMouse mouse)
	{
		if (node != null && node.node instanceof OCDTextBlock)
		{
			OCDTextBlock block = (OCDTextBlock) node.node;
			OCDFlow flow = block.parent() instanceof OCDFlow ? (OCDFlow) block.parent() : block.flowize();
			refreshNodes();
			node = fxNodeOf(flow);
		}
		super.pleaseInteract(node, mouse);
		if (node instanceof EditTextFlow && interactor.nodeFx() == node)
		{
			Point2D p = mouse == null ? null : board.page.sceneToLocal(mouse.event().getSceneX(), mouse.event().getSceneY());
			OCDText text = p == null ? null : ((EditTextFlow) node).textAt(new VectorPoint(p.getX(), p.getY()), null);
			tab.selector.select((OCDFlow) node.node, text, text);
			node.refresh();
		}
	}
}
