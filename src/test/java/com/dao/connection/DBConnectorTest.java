/*
 * Tests DBConnector's named connection pools. The default pool (no name, null or "") caps at two
 * connections and reuses released ones, pool "2" really closes what it gets back, "3" connects by
 * its PostgreSQL URL and "4" connects through JNDI. The transaction helpers are checked to commit,
 * roll back and reset statements.
 */
package com.dao.connection;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

public class DBConnectorTest {

    /** Test-only JNDI: "jdbc/backend" is a PostgreSQL DataSource on this machine. */
    public static class Jndi implements InitialContextFactory {
        /**
         * Builds a PostgreSQL data source for localhost; the returned context answers only a
         * lookup of "jdbc/backend", and any other call throws NameNotFoundException naming its
         * first argument.
         */
        public Context getInitialContext(Hashtable<?, ?> environment) {
            PGSimpleDataSource ds = new PGSimpleDataSource();
            ds.setServerNames(new String[] {"localhost"});
            ds.setDatabaseName("backend");
            ds.setUser("backend");
            ds.setPassword("backend");
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("lookup") && "jdbc/backend".equals(args[0])) {
                            return ds;
                        }
                        throw new NameNotFoundException(String.valueOf(args[0]));
                    });
        }
    }

    private static int selectOne(Connection conn) throws Exception {
        // Runs SELECT 1 to prove that the connection works.
        try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("SELECT 1")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void poolReusesReleasedConnectionsUpToItsMaximum() throws Exception {
        // Baselines are taken because earlier tests may leave connections in the pools.
        int busy = DBConnector.getTotalBusyConnection();
        int all = DBConnector.getTotalAllConnection();
        Connection a = DBConnector.getConnection();
        Connection b = DBConnector.getConnection("");
        assertNotSame(a, b);
        // Pooled connections come with auto-commit off.
        assertFalse(a.getAutoCommit());
        // Both default connections are busy, so a third request gets null rather than a new
        // connection.
        assertNull(DBConnector.getConnection());
        assertEquals(2, DBConnector.getTotalConnection(null));
        assertEquals(busy + 2, DBConnector.getTotalBusyConnection());

        // Releasing keeps the connection open and hands the same object out again.
        DBConnector.closeConnection(a);
        assertEquals(busy + 1, DBConnector.getTotalBusyConnection());
        assertFalse(a.isClosed());
        assertSame(a, DBConnector.getConnection());
        DBConnector.closeConnection(a);
        DBConnector.closeConnection(b);
        assertEquals(busy, DBConnector.getTotalBusyConnection());
        assertEquals(2, DBConnector.getTotalConnection(""));
        // This counts every pool, so it can only be compared with the baseline.
        assertTrue(DBConnector.getTotalAllConnection() >= all);
    }

    @Test
    public void sweepDropsEveryIdleConnection() throws Exception {
        Connection a = DBConnector.getConnection();
        Connection b = DBConnector.getConnection();
        DBConnector.closeConnection(a);
        DBConnector.closeConnection(b);
        // A Timeout of 0 makes every idle connection expired, and the 5 ms sleep puts their
        // creation strictly in the past; the finally puts back the 5 the other tests run with. The
        // sweep must close and drop both connections.
        DB db = DBConnector.getConnectionInfor(null);
        Thread.sleep(5);
        db.Timeout = 0;
        try {
            db.clearConnectionFromStack();
        } finally {
            db.Timeout = 5;
        }
        assertEquals(0, db.size());
        assertTrue(a.isClosed());
        assertTrue(b.isClosed());
    }

    @Test
    public void secondPoolWithNoTimeoutClosesAReleasedConnection() throws Exception {
        // Pool "2" keeps no released connection: closeConnection really closes it and removes it
        // from both counts.
        Connection conn = DBConnector.getConnection("2");
        assertEquals(1, selectOne(conn));
        assertEquals(1, DBConnector.getTotalConnection("2"));
        int all = DBConnector.getTotalAllConnection();
        DBConnector.closeConnection(conn);
        assertTrue(conn.isClosed());
        assertEquals(0, DBConnector.getTotalConnection("2"));
        assertEquals(all - 1, DBConnector.getTotalAllConnection());
    }

    @Test
    public void connectsByUrlAndDriverAsGiven() throws Exception {
        Connection conn = DBConnector.getConnection("3");
        // The connection uses exactly the configured URL.
        assertEquals("jdbc:postgresql://localhost:5432/backend", conn.getMetaData().getURL());
        assertEquals(1, selectOne(conn));
        DBConnector.closeConnection(conn);
    }

    @Test
    public void connectsThroughAJndiDataSource() throws Exception {
        // Set before pool "4" is first used, so its InitialContext is made by the Jndi factory
        // above.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
        Connection conn = DBConnector.getConnection("4");
        assertEquals(1, selectOne(conn));
        assertEquals(1, DBConnector.getTotalConnection("4"));
        DBConnector.closeConnection(conn);
    }

    @Test
    public void transactions() throws Exception {
        Connection a = DBConnector.getConnection();
        Connection b = DBConnector.getConnection();
        // a and b are separate connections, so b sees a's rows only once endTransaction commits
        // them; rollBackTransaction discards the second insert.
        try (Statement sa = a.createStatement(); Statement sb = b.createStatement()) {
            sa.execute("DROP TABLE IF EXISTS tx_t");
            sa.execute("CREATE TABLE tx_t (id INT)");
            DBConnector.endTransaction(a);
            sa.execute("INSERT INTO tx_t VALUES (1)");
            assertEquals(0, count(sb));
            DBConnector.endTransaction(a);
            assertEquals(1, count(sb));
            sa.execute("INSERT INTO tx_t VALUES (2)");
            DBConnector.rollBackTransaction(a);
            assertEquals(1, count(sa));

            // Auto-commit is turned on first so that startTransaction can be seen turning it off.
            a.setAutoCommit(true);
            DBConnector.startTransaction(a);
            assertFalse(a.getAutoCommit());

            sa.setMaxRows(5);
            sa.setFetchSize(10);
            // resetStatement must put max rows and fetch size back to 0.
            DBConnector.resetStatement(sa);
            assertEquals(0, sa.getMaxRows());
            assertEquals(0, sa.getFetchSize());
        } finally {
            // Released in the finally so the pool's two connections are free for the next test.
            DBConnector.closeConnection(a);
            DBConnector.closeConnection(b);
        }
    }

    private static int count(Statement stmt) throws Exception {
        try (ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM tx_t")) {
            rs.next();
            return rs.getInt(1);
        }
    }
}
