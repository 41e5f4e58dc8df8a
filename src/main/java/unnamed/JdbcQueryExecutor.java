/*
 * Runs a QueryBuilder's SQL on a connection from the pool and writes the outcome back into that
 * builder. Text starting with SELECT fills the builder's table header from the column names and
 * then adds each row as strings; any other text runs as an update. Any exception is stored as the
 * builder's error. Afterwards the connection goes back to the pool's open list if there is room,
 * and is closed otherwise.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import garrovel.common.Log;

/**
 * jdbc connection executor for given query.
 */
class JdbcQueryExecutor implements QueryExecutor {
	
	/** dedicated pool for jdbc connection. */
	final ConnectionPool pool;
	
	/**
	 * @param db connection pool
	 */
	JdbcQueryExecutor( ConnectionPool db ) {
		pool = db;
	}
	
	/**
	 * @see unnamed.QueryExecutor#execute(unnamed.QueryBuilder)
	 */
	@Override
	public void execute( QueryBuilder q ) {
		Connection con = pool.getConnection();
		// With no connection nothing runs, and the stored error makes succeeded() report failure.
		if( con == null ) {
			q.setError( "unable to establish connection" );
			return;
		}
		Statement s = null;
		try {
			s = con.createStatement();
			String query = q.toString();
			Log.debug( this, ".query - " + query );
			// The test is case-sensitive on the trimmed text, so a lowercase select is sent to
			// executeUpdate.
			if( query.startsWith( QueryBuilder.SELECT )) {
				ResultSet rs = s.executeQuery( query );
				ResultSetMetaData meta = rs.getMetaData();
				final int columns = meta.getColumnCount();
				int rowCount = 0;
				String[] names = new String[ columns ];
				for( int i = 1; i <= columns; i++ ) {
					names[ i - 1 ] = meta.getColumnName( i );
				}
				q.table.setHeader( names );
				// With limit 2, rowCount passes 0 and 1 and stops at 2, so two rows are read. A
				// limit below 1 reads every row.
				while( rs.next() && ( q.limit < 1 || ( rowCount++ < q.limit ))) {
					String[] row = new String[ columns ];
					for( int i = 0; i < row.length; i++) {
						if( ConnectionPool.isConnectionError( meta.getColumnType( i + 1 ))) {
							// blob cells hold a generated reference, the blob itself goes to the blob map
							String ref = Base64Codec.INSTANCE.randomId();
							row[ i ] = ref;
							q.blobs.put( ref, rs.getBlob( i + 1 ));
						}
						else {
							row[ i ] = rs.getString( i + 1 );
						}
					}
					q.table.addRow( row );
				}
			}
			else {
				s.executeUpdate( query );
			}
		}
		catch( Exception e ) {
			Log.warn( ConnectionPool.class, ".sql - " + q + ": " + e.toString());
			q.setError( e.toString());
			e.printStackTrace();
		}
		finally {
			if( s != null ) {
				try {
					s.close();
				}
				catch( SQLException ex ) {
					Log.warn( ConnectionPool.class, ".query - statement closing exception :" + ex );
				}
			}
			if( con != null ) {
				// With maxConnections 5 and 5 already open, the connection is closed rather than
				// kept.
				if( pool.openConnections.size() < pool.maxConnections ) {
					pool.openConnections.add( con );
				}
				else {
					try {
						con.close();
					}
					catch( Exception e ) {
						Log.warn( ConnectionPool.class, ".query - connection closing exception :" + e );
					}
				}
				s = null;
			}
		}
	}
}
