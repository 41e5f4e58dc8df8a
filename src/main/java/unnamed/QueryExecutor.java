package unnamed;

/**
 * Database engine query callback.
 */
public interface QueryExecutor {

	/**
	 * Execute sync query. 
	 * @param q Query builder instance
	 */
	public void execute( QueryBuilder q );
}
