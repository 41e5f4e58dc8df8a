/*
 * Fixes Taskable to a FileRef input with no result value.
 */
package garrovel.common.fx.task;

import unnamed.FileRef;

public interface FileTaskable extends Taskable<FileRef, Void> { }
