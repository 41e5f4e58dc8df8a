/*
 * Runs QueryBuilder against a live database. Each statement takes a fresh builder from
 * createPooledSource, and run() executes it. The outcome is then read through ok(), failed(),
 * getError(), hasRows() or iteration over Row.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The database library on the local MariaDB that .ci/run starts (database, user and password garrovel). */
class QueryBuilderDbTest {

	final ConnectionPool pool = new ConnectionPool("garrovel", "garrovel", "garrovel");

	/**
	 * Joins each row's name and age as "name/age", so a whole result can be compared with a single
	 * list.
	 */
	List<String> names(QueryBuilder q) {
		List<String> out = new ArrayList<>();
		for (Row r : q)
			out.add(r.getString("name") + "/" + r.getString("age"));
		return out;
	}

	@Test
	void insertsSelectsUpdatesAndDeletes() {
		// Dropping the table first means each run starts from an empty table.
		assertTrue(pool.createPooledSource().appendRaw("DROP TABLE IF EXISTS qb_test").run().ok());
		assertTrue(pool.createPooledSource().createTable("qb_test", true, "name 40", "city 40", "age INT").run().ok());
		// The apostrophe checks quoting: the name must come back unchanged in the select below.
		assertTrue(pool.createPooledSource().insertInto("qb_test", "name", "city", "age").valuesQuoted("Anne d'Arc", "Bern", "31").run().ok());
		CsvTable csv = new CsvTable("name", "city", "age");
		csv.addRow("Bruno", "Basel", "45");
		csv.addRow("Carla", "Bern", "27");
		assertTrue(pool.createPooledSource().insert("qb_test", csv).run().ok());

		// Bruno lives in Basel and is filtered out, and ordering by name puts Anne before Carla.
		QueryBuilder bern = pool.createPooledSource().selectAll().from("qb_test").where("city", "Bern").orderAsc("name").run();
		assertEquals(List.of("Anne d'Arc/31", "Carla/27"), names(bern));

		pool.createPooledSource().update("qb_test").set("age", "46").where("name", "Bruno").run();
		pool.createPooledSource().deleteFrom("qb_test").where("name", "Carla").run();
		// Ordering by id gives insertion order: Anne, then Bruno with the updated age 46, while
		// Carla has been deleted.
		assertEquals(List.of("Anne d'Arc/31", "Bruno/46"), names(pool.createPooledSource().selectAll().from("qb_test").orderAsc("id").run()));
	}

	@Test
	void reportsABadColumn() {
		// The table has only a name column, so selecting nosuch must fail, name the column in the
		// error and return no rows.
		pool.createPooledSource().appendRaw("CREATE TABLE IF NOT EXISTS qb_bad (name VARCHAR(10))").run();
		QueryBuilder q = pool.createPooledSource().select("nosuch").from("qb_bad").run();
		assertTrue(q.failed());
		assertTrue(q.getError().contains("nosuch"), q.getError());
		assertFalse(q.hasRows());
	}
}
