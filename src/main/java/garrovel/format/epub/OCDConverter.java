package garrovel.format.epub;

import garrovel.common.collection.PropertyMap;
import garrovel.ocd.OCD;
import garrovel.ocd.interfaces.OCDPageProcessor;
import garrovel.ocd.object.OCDDocument;

import unnamed.FileRef;
import unnamed.PageDistillerBase;
import unnamed.PageWorker;

/**
 * Converts an OCD document to another format through the writer that the subclass makes. The
 * converter's options go into the writer's result map before it runs, and the map is returned.
 */
public abstract class OCDConverter
{
	public PropertyMap props = new PropertyMap();
	public PageDistillerBase outProgression = new PageDistillerBase();
	public OCDPageProcessor processor;

	public abstract PageWorker writer(OCDDocument ocd, FileRef output, PageDistillerBase progress);

	public void setProps(PropertyMap props)
	{
		// A null map keeps the current options.
		if (props != null)
			this.props = props;
	}

	/** The processor run on each page before it is written. */
	public void processor(OCDPageProcessor processor)
	{
		this.processor = processor;
	}

	/**
	 * @param files further inputs; the writers read none
	 * @return the writer's result map, or null when the input cannot be read
	 */
	public PropertyMap convert(FileRef input, FileRef output, FileRef... files)
	{
		OCDDocument ocd = OCD.Load(input);
		if (ocd == null)
			return null;
		PageWorker worker = writer(ocd, output, outProgression);
		worker.setPageProcessor(processor);
		// The options are copied into the writer's result map before it runs; for EpubWriter that
		// map is its props, so they act as its options.
		worker.newResult().putAll(props);
		// The result of isReady is not used; a failed write still returns the result map rather
		// than null.
		worker.isReady();
		// The document is closed only after isReady has worked on it.
		ocd.close();
		return worker.newResult();
	}
}
