/*
 * Wraps a JavaFX scroll event with a type tag and its source node or scene. Handle installs three
 * handlers on the target, one each for scrolling, scroll start and scroll finish, and each builds
 * an FxScroll tagged SCROLL, STARTED or FINISHED and passes it to the given Scrollable.
 */
package garrovel.common.fx.event;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.ScrollEvent;

import garrovel.common.fx.FxInterface;

import unnamed.MathUtils2;

public class FxScroll extends FxInput<ScrollEvent>
{
	public static final String SCROLL = "scroll";
	public static final String STARTED = "started";
	public static final String FINISHED = "finished";
	
	public FxScroll(ScrollEvent event, String type, Node node)
	{
		super(event, type, node);
	}
	
	public FxScroll(ScrollEvent event, String type, Scene scene)
	{
		super(event, type, scene);
	}
	
	public int sign()
	{
		// Direction comes from the vertical delta only; horizontal scrolling is ignored here.
		return MathUtils2.sign(event.getDeltaY());
	}
	
	
	public static void Handle(Node node, FxInterface.Scrollable scroll)
	{
		// These setters replace any scroll handlers already set on the node.
		node.setOnScroll(Scroll(node, SCROLL, scroll));
		node.setOnScrollStarted(Scroll(node, STARTED, scroll));
		node.setOnScrollFinished(Scroll(node, FINISHED, scroll));
	}
	
	/**
	 * Node and Scene share no common type for these setters, so the wiring is written twice.
	 */
	public static void Handle(Scene node, FxInterface.Scrollable scroll)
	{
		node.setOnScroll(Scroll(node, SCROLL, scroll));
		node.setOnScrollStarted(Scroll(node, STARTED, scroll));
		node.setOnScrollFinished(Scroll(node, FINISHED, scroll));
	}
	
	
	


	
	private static EventHandler<ScrollEvent> Scroll(Node node, String type, FxInterface.Scrollable scroll)
	{
		return (event)->{
			// The handler captures the node and tag, so every event from it reports the same
			// source and type.
			scroll.scrolled(new FxScroll(event, type, node));
		};
	}
	
	private static EventHandler<ScrollEvent> Scroll(Scene node, String type, FxInterface.Scrollable scroll)
	{
		return (event)->{
			scroll.scrolled(new FxScroll(event, type, node));
		};
	}

}
