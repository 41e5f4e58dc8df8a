package unnamed;

/**
 * A task pool of a given size.
 */
public class ThreadPool extends TaskPool {

	public ThreadPool(int threads) {
		super(threads);
	}

	public int size() {
		// The pool size given to the constructor, as held by the inherited threads field.
		return threads;
	}
}
