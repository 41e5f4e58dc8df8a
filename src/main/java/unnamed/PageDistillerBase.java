package unnamed;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import garrovel.common.interfaces.Progressable;

/**
 * The progress of a task that goes page by page (a conversion, a PDF being written): its name,
 * state, description and completion from 0 to 1, reached when it finishes. The listeners are told
 * at each change, and a progress bar can follow it. stop() asks the task to stop; the task sees it
 * through isCanceled().
 */
public class PageDistillerBase implements Progressable
{
	public static final int IDLE = 0, RUNNING = 1, DONE = 2, CANCELED = 3;

	/** The part done, from 0 to 1. */
	public double completion;
	private String name = "";
	private String description = "";
	private String status = "";
	private int state = IDLE;
	/**
	 * The total is at least 1, so step / total never divides by zero.
	 */
	private int total = 1;
	private DocumentElement[] listeners = new DocumentElement[0];
	private JProgressBar bar;

	public PageDistillerBase()
	{
	}

	public PageDistillerBase(String name)
	{
		this.name = name;
	}

	public PageDistillerBase(String name, String description)
	{
		this(name);
		this.description = description;
	}

	public PageDistillerBase(String name, int total, DocumentElement[] listeners)
	{
		this(name);
		setTotal(total);
		addListeners(listeners);
	}

	public void addListeners(DocumentElement... more)
	{
		// Listeners are appended, duplicates included, and a duplicate is told twice per change.
		DocumentElement[] all = java.util.Arrays.copyOf(listeners, listeners.length + more.length);
		System.arraycopy(more, 0, all, listeners.length, more.length);
		listeners = all;
	}

	public void add(DocumentElement... more)
	{
		addListeners(more);
	}

	public void attachProgressBar(JProgressBar progressBar)
	{
		bar = progressBar;
		// The bar counts thousandths: a completion of 0.4567 shows as 457.
		bar.setMaximum(1000);
		changed();
	}

	private void changed()
	{
		for (DocumentElement l : listeners)
			l.progress(this);
		if (bar != null)
		{
			JProgressBar b = bar;
			// Listeners are told on the caller's thread. The bar's value is taken now and set
			// later on the event thread.
			int v = (int) Math.round(1000 * completion);
			SwingUtilities.invokeLater(() -> b.setValue(v));
		}
	}

	// ---- state ----

	public void start()
	{
		state = RUNNING;
		completion = 0;
		changed();
	}

	public void start(String description)
	{
		this.description = description;
		start();
	}

	public void begin(String description)
	{
		start(description);
	}

	public void begin()
	{
		start();
	}

	public void end()
	{
		finish();
	}

	public void restart()
	{
		start();
	}

	/** Sets the progress to the end and the state to done. */
	public void finish()
	{
		// A stopped task stays canceled when it finishes, though its completion still becomes 1.
		if (state != CANCELED)
			state = DONE;
		completion = 1;
		changed();
	}

	public void complete()
	{
		finish();
	}

	public void close()
	{
		finish();
	}

	/** Asks the task to stop. */
	public void stop()
	{
		// Stopping leaves the completion as it was.
		state = CANCELED;
		changed();
	}

	public boolean isCanceled()
	{
		return state == CANCELED;
	}

	public boolean isInterrupted()
	{
		return isCanceled();
	}

	/**
	 * This goes by completion alone, so a canceled task that has finished is also complete.
	 */
	public boolean isComplete()
	{
		return completion >= 1;
	}

	// ---- progress ----

	public void setTotal(int total)
	{
		this.total = Math.max(1, total);
	}

	public void setProgress(double part)
	{
		completion = Math.max(0, Math.min(1, part));
		changed();
	}

	/** Sets the progress to the step of the total, with its description. */
	public void update(int step, String description)
	{
		this.description = description;
		setProgress(step / (double) total);
	}

	/** Sets the progress to the part done, from 0 to 1, with its description. */
	public void update(double part, String description)
	{
		this.description = description;
		setProgress(part);
	}

	/** Moves one step of the total on, with its description. */
	public void step(String description)
	{
		// The current step is recovered from the completion: with a total of 4 and a completion of
		// 0.5, step 2 becomes 3, giving 0.75.
		update((int) Math.round(completion * total) + 1, description);
	}

	/** A page was saved; the part done is passed on. */
	public void onPageSaved(double part)
	{
		setProgress(part);
	}

	public void setDescription(String description)
	{
		this.description = description;
		changed();
	}

	/** Sets the part done and its description. */
	public void progress(double part, String description)
	{
		this.description = description;
		setProgress(part);
	}

	public void message(String message)
	{
		setDescription(message);
	}

	public void setMessage(String message)
	{
		setDescription(message);
	}

	public void setTitle(String title)
	{
		// Unlike setDescription, the name and status change without telling the listeners or the
		// bar.
		name = title;
	}

	public void setProgressName(String name)
	{
		this.name = name;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String status()
	{
		return status;
	}

	@Override
	public float progress()
	{
		return (float) completion;
	}

	@Override
	public String progressDescription()
	{
		return description;
	}

	@Override
	public String progressName()
	{
		return name;
	}

	@Override
	public int progressState()
	{
		return state;
	}
}
