/*
 * Static entry point that keeps one DB pool per connection id and hands out plain JDBC
 * connections. The first time an id is seen, getConnection creates and configures its pool. It
 * then takes a connection, records the connection id and pool key in cat, and starts a daemon
 * DBThread that sweeps idle connections once a minute. closeConnection uses cat to find the pool
 * again and release the connection there. All static methods lock DBConnector.class, so the
 * registry maps and the monitor field change under one lock.
 */
package com.dao.connection;

import com.selravan.EException;
import com.syvoria.IDBKey;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: DBConnector</p>
 * <p>Description: DBConnector als Poolmanagement</p>
 */
public final class DBConnector extends IDBKey {
    private static Log log = LogFactory.getLog(DBConnector.class);
    /**
     * Maps pool key to DB; entries are added by getConnection and removed only by finalize.
     */
    private static HashMap enumDB = new HashMap();
    /**
     * Maps connection id to pool key for each connection handed out and not yet released; used as
     * a plain map with int keys.
     */
    private static Properties cat = new Properties();
    /**
     * The sweeping thread, or null when none runs; the thread resets it itself once every pool is
     * empty.
     */
    private static DBThread monitor = null;

    /**
     * @return  All ( migh be busy ) connections:<code> int</code>
     */
    public synchronized static int getTotalBusyConnection() {
        // Counts handed-out connections not yet released through closeConnection, not the pool
        // sizes.
        return cat.size();
    }

    /**
     * @return Total connections of all databases:<code> int</code>
     */
    public synchronized static int getTotalAllConnection() {
        Iterator values = enumDB.values().iterator();
        int total = 0;

        while (values.hasNext()) {
            // Sums pool sizes, busy and free alike; DBThread stops when this reaches 0.
            total += ( (DB) values.next()).size();
        }
        return total;
    }

    /**
     * @return total connections<code>int</code>
     */
    public synchronized int getTotalConnection() {
        // An instance method that locks the object, then the class inside the static overload.
        return getTotalConnection(null);
    }

    /**
     * @param connection_ID
     * @return DataBase<code>DB</code>
     */
    public synchronized static DB getConnectionInfor(String connection_ID) {
        String key = getID(connection_ID);
        DB db = new DB();
        // An unknown id gets a fresh, unconfigured DB that is not registered, so callers never get
        // null.
        if (enumDB.containsKey(key))
            db = (DB) enumDB.get(key);

        return db;
    }

    /**
     * @param connection_ID
     * @return total connections<code>int</code>
     */
    public synchronized static int getTotalConnection(String connection_ID) {
        int total = 0;
        String key = getID(connection_ID);

        if (enumDB.containsKey(key)) {
            DB db = (DB) enumDB.get(key);
            total = db.size();
        }
        return total;
    }

    /**
     * @param connection_ID
     * @return ID<code>String</code>
     */
    private static String getID(String connection_ID) {
        // Null and empty both map to "_", the key DB reads as the default, unsuffixed
        // configuration.
        return (connection_ID == null || connection_ID.equals("")) ? "_" :
            connection_ID;
    }

    /**
     * @return Connection<code>Connection</code>
     * @throws EException GENERAL EXCEPTION
     */
    public synchronized static Connection getConnection() throws EException {
        return getConnection(null);
    }

    /**
     * @param connection_ID
     * @return Connection<code>Connection</code>
     * @throws EException GENERAL EXCEPTION
     */
    public synchronized static Connection getConnection(String connection_ID) throws
        EException {
        DBConnection conn = null;
        String key = getID(connection_ID);
        DB db = new DB();

        // An id's settings are read once, on its first request; later calls reuse the pool as
        // configured then. The pool is registered even if no connection can be opened.
        if (enumDB.containsKey(key)) {
            db = (DB) enumDB.get(key);
        } else {
            db.getConnectionInfor(key);
            enumDB.put(key, db);
        }

        conn = db.getConnection();

        if (conn != null) {
            // checkIn marks the connection busy, so no other caller gets it until closeConnection.
            db.checkIn(conn);
            cat.put(conn.getId(), key);
            // Started lazily, so no thread runs before the first connection exists.
            if (monitor == null) {
                monitor = new DBThread();
                monitor.setDaemon(true);
                monitor.start();
            }
            // The caller gets the raw Connection and must hand it back to closeConnection for the
            // pool to reuse it.
            return conn.getConnection();
        }

        return null;
    }

    /**
     * @param conn Connection<code>Connection</code>
     * @throws EException GENERAL EXCEPTION
     */
    public synchronized static void closeConnection(Connection conn) throws
        EException {
        String LOCATION = "->closeConnection(" + conn + ")";

        try {
            if (conn != null) {
                // Looks the connection up by the hash of its metadata object, which must equal the
                // id DB uses for it. A connection not in cat, such as one already released, is
                // ignored. The connection is not closed here unless its pool's Timeout is 0.
                int id = conn.getMetaData().hashCode();
                String key = (String) cat.get(id);
                if (key != null) {
                    cat.remove(id);
                    DB db = (DB) enumDB.get(key);
                    if (db != null)
                        db.checkOut(id);
                }
            }
        } catch (SQLException ex) {
            if (APP_SAVE_LOG)
                log.error(LOCATION + "connection.close.error");
            if (APP_DEBUG)
                throw new EException(LOCATION, ex);
        }
    }

    /**
     * @param conn Connection<code>Connection</code>
     * @throws EException GENERAL EXCEPTION
     */
    public synchronized static void rollBackTransaction(Connection conn) throws
        EException {
        String LOCATION = "->rollbackTransaction(" + conn + ")";

        try {
            // Rolls back only when auto-commit is off, since with it on there is no open
            // transaction to undo.
            if ( (conn != null) && !conn.getAutoCommit())
                conn.rollback();
        } catch (SQLException sqle) {
            if (APP_SAVE_LOG)
                log.error(LOCATION + "transaction.error");
            if (APP_DEBUG)
                throw new EException(LOCATION, sqle);
        }
    }

    /**
     * @param conn Connection<code>Connection</code>
     * @throws EException GENERAL EXCEPTION
     */
    public synchronized static void startTransaction(Connection conn) throws
        EException {
        String LOCATION = "->beginTransaction(" + conn + ")";

        try {
            // Pooled connections already start with auto-commit off, so this matters only if a
            // caller turned it on.
            if ( (conn != null) && conn.getAutoCommit())
                conn.setAutoCommit(false);
        } catch (SQLException sqle) {
            if (APP_SAVE_LOG)
                log.error(LOCATION + "commit.error");
            if (APP_DEBUG)
                throw new EException(LOCATION, sqle);
        }
    }

    /**
     * @param conn Connection<code>Connection</code>
     * @throws EException GENERAL EXCEPTION
     */
    public synchronized static void endTransaction(Connection conn) throws
        EException {
        String LOCATION = "->endTransaction(" + conn + ")";

        try {
            if (conn != null)
                conn.commit();
        } catch (SQLException sqle) {
            if (APP_SAVE_LOG)
                log.error(LOCATION + "commit.error");
            // Thrown even outside debug mode: the work was not saved, and the caller must know.
            throw new EException(LOCATION, sqle);
        }
    }

    /**
     * @param statement Statement<code>Statement</code>
     * @throws EException GENERAL EXCEPTION
     */
    public synchronized static void resetStatement(Statement statement) throws
        EException {
        if (statement != null) {
            String LOCATION = "->resetStatement(" + statement + ")";
            try {
                // A max-rows value of 0 removes any row limit, and fetch size 0 leaves the rows
                // per fetch to the driver. Each setting has its own try, so the second still runs
                // when the first fails outside debug mode.
                statement.setMaxRows(0);
            } catch (SQLException e) {
                if (APP_SAVE_LOG)
                    log.error(LOCATION + "statement.reset.error");
                if (APP_DEBUG)
                    throw new EException(LOCATION, e);
            }
            try {
                statement.setFetchSize(0);
            } catch (SQLException sqle) {
                if (APP_SAVE_LOG)
                    log.error(LOCATION + "statement.reset.error");
                if (APP_DEBUG)
                    throw new EException(LOCATION, sqle);
            }
        }
    }

    public void finalize() throws Throwable {
        DB db;
        // Works on the static registry although it is an instance method, so finalizing any
        // DBConnector instance closes every pool, busy connections included.
        synchronized (DBConnector.class) {
            Iterator objs = enumDB.values().iterator();

            while (objs.hasNext()) {
                db = (DB) objs.next();
                db.closeAllConnectionFromStack();
                objs.remove();
            }
        }
    }

    /* ----  INNER CLASS DBThread ----*/

    static class DBThread extends Thread {
        public DBThread() {
        }

        private synchronized void runMonitor() {
            DB db;
            // The static methods above lock DBConnector.class, so a getConnection cannot add a
            // pool during the sweep.
            synchronized (DBConnector.class) {
                Iterator objs = enumDB.values().iterator();

                while (objs.hasNext()) {
                    db = (DB) objs.next();
                    // Pools with no connections are skipped, and an EException from one pool is
                    // dropped so the others are still swept.
                    if (db.size() > 0)
                        try {
                            db.clearConnectionFromStack();
                        } catch (EException ex) {
                        }
                }
            }
            try {
                // Sleeps outside the class lock, so connection requests are not blocked for the
                // minute.
                sleep(60 * 1000);
            } catch (InterruptedException ignore) {
            }
        }

        public synchronized void run() {
            // Ends once no pool holds connections. Resetting monitor lets the next getConnection
            // start a new thread; the check and the reset share its lock, so none comes between.
            while (true) {
                synchronized (DBConnector.class) {
                    if (getTotalAllConnection() == 0) {
                        monitor = null;
                        return;
                    }
                }
                runMonitor();
            }
        }
    }
}
