/*
 * MouseAdapter's empty methods satisfy MouseHandler, so subclasses override only the events they
 * need.
 */
package unnamed;

import java.awt.event.MouseAdapter;

public class MouseHandlerAdapter
	extends MouseAdapter
	implements MouseHandler
{
}
