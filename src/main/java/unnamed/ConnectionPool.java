/*
 * Hands out JDBC connections, first reusing any still-valid one held in a shared synchronized set
 * and otherwise opening a new one by trying each configured base URL in order until one connects.
 * Per-URL settings (driver class, database, user, password) come from parallel arrays, and
 * selectArg reuses the last entry when an array is shorter than the URL list. getStatus reports
 * configuration, counters, uptime and per-connection details, and finalize closes whatever is
 * still in the set.
 */
package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import garrovel.common.ArrayUtil;
import garrovel.common.Log;
import garrovel.common.collection.FluentString;

/**
 * Simple pool of DB connections.
 *
 */
public class ConnectionPool
{
	/**
	 * Default base URL for the three-argument constructor; the database name is appended to it
	 * when connecting.
	 */
	public static String urlPrefix = "jdbc:mysql://localhost/";

	/**
	 * Counts only connections newly opened by getConnection, not reused ones.
	 */
	protected int createdConnections = 0;
	/**
	 * Passed to Connection.isValid, which takes seconds.
	 */
	protected int validationTimeout = 10;
	protected int maxConnections = 100;

	protected String[] driverClassNames = {"com.mysql.jdbc.Driver"};
	protected String[] databases = new String[0];
	protected String[] users = new String[0];
	protected String[] passwords = new String[0];
	protected String[] baseUrls = new String[0];

	protected final long createdAt = System.currentTimeMillis();
	/**
	 * Iterating this set must hold the set's own lock, as Collections.synchronizedSet requires.
	 */
	protected final Set<Connection> openConnections = Collections.synchronizedSet(new HashSet<Connection>());

	public ConnectionPool(String database, String user, String password)
	{ this(database, user, password, urlPrefix); }

	/**
	 * getConnection tries each base URL in order, and the database, user and password arrays built
	 * here are indexed against that order through selectArg.
	 */
	public ConnectionPool(String database, String user, String password, String... baseUrls)
	{
		this.baseUrls = baseUrls;
		this.databases = FluentString.asArray(database);
		this.users = FluentString.asArray(user);
		this.passwords = FluentString.asArray(password);
	}

	public Connection getConnection()
	{
		// check for valid connection in pool
		synchronized(openConnections) {
			// Each inspected connection is removed first, so a valid one leaves the pool when
			// returned and a stale or failing one is dropped.
			for (Iterator<Connection> iter = openConnections.iterator(); iter.hasNext();)
			{
				Connection conn = iter.next();
				iter.remove();
				if (conn != null) {
					try {
						// A connection that fails validation is closed; one whose check throws is
						// dropped without closing.
						if (conn.isValid(validationTimeout)) {
							return conn;
						}
						else {
							conn.close();
						}
					} catch (Exception e) {
						// skip connections that fail validation
						continue;
					}
				}
			}
		}
		// create new connection
		int i = 0;
		boolean success = false;
		Exception lastException = null;
		Connection rval = null;
		// The finally block advances i even when break leaves the loop.
		while (i < baseUrls.length)
		{
			try {
				// A driver load failure is recorded but does not stop the connection attempt.
				try {
					(Class.forName(selectArg(i, driverClassNames))).newInstance();
				}
				catch (Exception e) {
					lastException = e;
				}
				// Example: with baseUrls {a, b} and one database name, the second attempt uses b
				// plus databases[0].
				rval = DriverManager.getConnection(baseUrls[i]+ selectArg(i, databases), selectArg(i, users), selectArg(i, passwords));
				createdConnections++;
				success = true;

				break;
			}
			catch (Exception e) {
				lastException = e;
			}
			finally { i++; }
		}

		// When every URL fails, rval stays null and the caller gets null after the warning.
		if (!success)
		{
			lastException.printStackTrace();
			Log.warn(ConnectionPool.class,".connection - unable to create new connection: "+getStatus());
		}

		return rval;
	}

	/**
	 * Clamps n to the last index: for {x, y}, n = 5 yields y; an empty array makes the index -1
	 * and throws.
	 */
	private static String selectArg(int n, String... args)
	{ return args[n < args.length ? n : args.length-1]; }

	/**
	 * Indicate whether this is a known connection failure.
	 *
	 * @param code      SQL exception error code
	 * @return          true if exception is a known connection failure
	 */
	public static final boolean isConnectionError(int code)
	{
		// Only these three codes count as connection failures; every other code returns false.
		switch (code) {
			case -4:
			case -3:
			case 2004:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Creates a query executor backed by this pool.
	 */
	public QueryExecutor createSource()
	{ return new JdbcQueryExecutor(this); }

	/**
	 * Wraps a new query executor in a query builder.
	 */
	public QueryBuilder createPooledSource()
	{ return new QueryBuilder(createSource()); }

	public String getStatus()
	{
		StringBuilder rval = new StringBuilder();
		rval.append("\ndriver=")
			.append(ArrayUtil.toString((Object[]) driverClassNames));
		rval.append("\nurl=")
			.append(ArrayUtil.toString((Object[]) baseUrls))
			.append(ArrayUtil.toString((Object[]) databases));
		rval.append("\nuser=")
			.append(ArrayUtil.toString((Object[]) users));
		rval.append("\ncurrent connections=").append(openConnections.size());
		rval.append("\ncreated connections=").append(createdConnections);

		// Each figure is the whole elapsed time in that unit, not a remainder: 90 seconds prints
		// 0d, 0h, 1m, 90s.
		long dt = System.currentTimeMillis() - createdAt;
		rval.append("\nclass creation time=")
			.append(dt/86400000L).append("d, ")
			.append(dt/3600000L).append("h, ")
			.append(dt/60000L).append("m, ")
			.append(dt/1000L).append("s");

		// per-connection details
		int i = 0;
		synchronized(openConnections) {
			for (Connection e : openConnections)
			{
				try {
					if (e != null) {
						if (e.getMetaData() != null) { rval.append("\n  metadata[").append(i).append("]=").append(e.getMetaData().toString()); }
						if (e.getWarnings() != null) { rval.append("\n  warnings[").append(i).append("]=").append(e.getWarnings().toString()); }

						// Uses a fixed 10-second timeout here rather than validationTimeout.
						rval.append("\n  isValid[").append(i).append("]=").append(e.isValid(10));
					} else {
						rval.append(rval.append("\nconnection[").append(i++).append("]=").append("null"));
					}
				} catch (Exception ex) {
					Log.warn(ConnectionPool.class,".status - exception thrown: "+ex.getMessage());
				}
			}
		}
		rval.append("]");
		return rval.toString();
	}

	/**
	 * Forgets all pooled connections without closing them.
	 *
	 * @return      always "ok"
	 */
	public String reset()
	{
		openConnections.clear();
		return "ok";
	}

	@Override
	protected void finalize() throws Throwable
	{
		try {
			// Close exceptions are ignored so one failing connection does not stop the rest from
			// closing.
			for (Connection e : openConnections) try {e.close();} catch (Exception ex) { } // ill-behaved connection
		}
		finally {	super.finalize();}

		openConnections.clear();
	}

	@Override
	public String toString()
	{ return getStatus(); }
}
