package unnamed;

import garrovel.common.interfaces.Progressable;

/**
 * Told of the progress of a task on a document, such as the writing of an OCD file.
 */
public interface DocumentElement
{
	/**
	 * Handed the progress of the task under way, to report or to follow.
	 */
	void progress(Progressable progress);
}
