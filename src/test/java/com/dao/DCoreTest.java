/*
 * Tests DCore's SQL fragment builders and its statement runners on a real table, using a
 * connection from DBConnector's default pool. Each test recreates dcore_t and commits it, then
 * works inside an open transaction; tearDown rolls that transaction back and returns the
 * connection.
 */
package com.dao;

import static org.junit.Assert.*;

import com.dao.connection.DBConnector;
import com.selravan.EException;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DCoreTest {

    private final DCore dao = new DCore();
    private Connection conn;

    @Before
    public void setUp() throws Exception {
        conn = DBConnector.getConnection();
        dao.execute(conn, "DROP TABLE IF EXISTS dcore_t");
        dao.execute(conn, "CREATE TABLE dcore_t (id INT PRIMARY KEY, name VARCHAR(20), born DATE)");
        // Committing the DDL lets the table survive the rollback in tearDown.
        DBConnector.endTransaction(conn);
    }

    @After
    public void tearDown() throws Exception {
        DBConnector.rollBackTransaction(conn);
        DBConnector.closeConnection(conn);
    }

    @Test
    public void buildsSql() {
        assertEquals("(?,?,?) ", DCore.PARAMS(3));
        assertEquals("?,?,?", DCore.PARAMS(3, false));
        assertEquals("", DCore.PARAMS(0));
        // Empty and null names are skipped; true wraps the list in parentheses with a trailing
        // space, and an empty list gives "".
        assertEquals("A=?,B=?", DCore.SETS(new String[] {"A", "", "B"}));
        assertEquals("(A=?,B=?) ", DCore.SETS(new String[] {"A", "B"}, true));
        assertEquals("", DCore.SETS(new String[0], true));
        assertEquals("(A,B) ", DCore.FIELDS(new String[] {"A", null, "B"}, true));
        assertEquals("T.A,T.B", DCore.FIELDS("T", new String[] {"A", "B"}));
        assertEquals(" VALUES(?,?) ", DCore.VALUES(2));
        assertEquals(" MAX(x) ", DCore.MAX("x"));
        assertEquals(" MIN(x) ", DCore.MIN("x"));
        assertEquals(" AVG(x) ", DCore.AVG("x"));
        assertEquals(" SUM (x) ", DCore.SUM("x"));
        assertEquals(" COUNT(*) ", DCore.COUNT("*"));
    }

    @Test
    public void runsSqlOnATable() throws Exception {
        // VALUES(3) appends " VALUES(?,?,?) ", so the list supplies id, name and born in that
        // order, and null binds as SQL NULL.
        String insert = "INSERT INTO dcore_t (id, name, born)" + DCore.VALUES(3);
        assertEquals(1, dao.execute(conn, insert, Arrays.asList(1, "one", null)));
        assertEquals(1, dao.execute(conn, insert, Arrays.asList(2, null, java.sql.Date.valueOf("2024-05-15"))));
        assertEquals(2, dao.executeBatch(conn, new String[] {
                "INSERT INTO dcore_t (id, name) VALUES (3, 'three')",
                "INSERT INTO dcore_t (id, name) VALUES (4, 'four')"}));

        assertEquals(4, dao.count(conn, "dcore_t"));
        // Given a query, count counts its result rows: ids 3 and 4.
        assertEquals(2, dao.count(conn, "SELECT * FROM dcore_t WHERE id > ?", Collections.singletonList(2)));
        assertEquals(4, dao.getValue(conn, "dcore_t", DCore.MAX("id")));
        // The table argument is spliced in as written, so a WHERE clause can come with it: ids 1,
        // 3 and 4 have no date, which gives 3.
        assertEquals(3, dao.getValue(conn, "dcore_t WHERE born IS NULL", DCore.COUNT("*")));
        // The column is picked by 1-based index or by name; a date reads back in ISO form, and no
        // row gives null.
        assertEquals("one", dao.getValueString(conn, "SELECT name, id FROM dcore_t WHERE id = ?", 1,
                Collections.singletonList(1)));
        assertEquals("2024-05-15", dao.getValueString(conn, "SELECT * FROM dcore_t WHERE name IS NULL", "born", null));
        assertNull(dao.getValueString(conn, "SELECT name FROM dcore_t WHERE id = 9", 1, null));
        // Grouped by born, the null group holds 3 rows and the dated group holds 1, so only one
        // group passes HAVING COUNT(*) > 1.
        assertEquals(1, dao.count(conn, "SELECT born FROM dcore_t" + DCore.GROUP_BY + "born"
                + DCore.HAVING_BY + DCore.COUNT("*") + "> ?", Collections.singletonList(1)));

        assertEquals(1, dao.delete(conn, "dcore_t", "id = 1"));
        // An empty condition deletes every remaining row.
        assertEquals(3, dao.delete(conn, "dcore_t", ""));
    }

    @Test
    public void reportsABadStatementWithItsLocation() throws Exception {
        try {
            dao.execute(conn, "INSERT INTO no_such_table VALUES (1)");
            fail();
        } catch (EException ex) {
            // The location names the method and the failing SQL.
            assertEquals("->execute(INSERT INTO no_such_table VALUES (1))", ex.getLocation());
            assertNotNull(ex.getThrowable());
        }
        // Rolled back after each failure so the next statement is not refused by a transaction the
        // database may have aborted.
        DBConnector.rollBackTransaction(conn);
        try {
            dao.count(conn, "no_such_table");
            fail();
        } catch (EException ex) {
            assertEquals("->count(no_such_table)", ex.getLocation());
        }
        DBConnector.rollBackTransaction(conn);
        try {
            dao.executeBatch(conn, new String[] {"DELETE FROM no_such_table"});
            fail();
        } catch (EException ex) {
            // A batch's location carries a number instead of the SQL.
            assertEquals("->executeBath(1)", ex.getLocation());
        }
    }

    @Test
    public void readsAnOracleSequence() throws Exception {
        Connection oracle = DBConnector.getConnection("5");
        try {
            dao.execute(oracle, "CREATE SEQUENCE seq_t START WITH 7");
            // Successive calls must return successive sequence values, starting from START WITH 7.
            assertEquals(7, dao.getNextSEQ_ID(oracle, "seq_t"));
            assertEquals(8, dao.getNextSEQ_ID(oracle, "seq_t"));
        } finally {
            DBConnector.closeConnection(oracle);
        }
    }
}
