/*
 * Base for page workers holding the file, an OCDPageProcessor, an optional ARGB canvas and a
 * cancel flag; subclasses supply newResult and isReady, and clearCanvas drops the bitmap
 * reference.
 */
package unnamed;

import garrovel.common.collection.PropertyMap;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.ocd.interfaces.OCDPageProcessor;

public abstract class PageWorker
{
  public ArgbBitmap canvas = null;
  public OCDPageProcessor pageProcessor;
  public boolean cancelled = false;
  public FileRef file;

  public PageWorker setPageProcessor(OCDPageProcessor pp)
  { pageProcessor = pp; return this; }

  public FileRef getFile()
  { return file; }

  public ArgbBitmap getCanvas()
  { return canvas; }

  public abstract PropertyMap newResult();

  public abstract boolean isReady();

  public void clearCanvas()
  { canvas = null; }
}
