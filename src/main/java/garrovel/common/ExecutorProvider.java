package garrovel.common;

import java.util.concurrent.Executor;

/**
 * Hands out the executor that a background task runs on.
 */
public class ExecutorProvider
{
	public static Executor executor()
	{
		// Each call asks Utils for the executor; none is kept here.
		return Utils.newExecutor();
	}
}
