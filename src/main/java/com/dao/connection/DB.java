/*
 * Holds the settings of one named connection pool and the pool itself. getConnectionInfor must run
 * before getConnection. It reads the settings from configuration keys suffixed with the pool id,
 * then fills in the driver class, default port and JDBC URL from the DBTypes tables. getConnection
 * reuses a free open connection or opens a new one through JNDI or DriverManager. checkIn and
 * checkOut set and clear the busy flag around each handout, and clearConnectionFromStack drops
 * closed or long-idle connections. Every method that touches the connection map is synchronized on
 * the instance.
 */
package com.dao.connection;

import com.selravan.EException;
import com.syvoria.IDBKey;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: DB</p>
 * <p>Description: DB Object</p>
 */
public class DB extends IDBKey implements DBTypes {
    /**
     * Shared by all instances; it is written to only for the error lines produced when
     * APP_SAVE_LOG is set.
     */
    private static Log log = LogFactory.getLog(DB.class);

    /* ATTRIBUTES OF CLASS */
    private DataSource ds;
    /**
     * Open connections keyed by DBConnection.getId(), busy and free alike; size() counts them all,
     * and MaxConn is compared against that count.
     */
    private HashMap connections;

    /**
     * Settings loaded by getConnectionInfor; id keeps the raw key, so the default pool has id "_".
     * A setting whose lookup throws or fails to parse keeps its previous value, which is 0 or null
     * on a new object.
     */
    public String id;
    public int Type;
    public String Name;
    public int Port;
    public String Username;
    public String Password;
    public String Hostname;
    public String Url;
    public String Driver;
    /**
     * MaxConn 0 means no cap; Retry is the number of extra open attempts; Timeout is in minutes,
     * and 0 disables reuse (see checkOut).
     */
    public int MaxConn;
    public int Retry;
    public long Timeout;

    private void initFields() {
        this.ds = null;
        this.connections = new HashMap();
    }

    /**
     * @param key connection_ID
     * @throws EException GENERAL EXCEPTION
     */
    public void getConnectionInfor(String key) throws EException {
        // The default pool "_" reads the bare keys; any other id is appended directly, so id "ora"
        // reads "DATABASE.TYPEora".
        String connection_ID = "";
        if (!key.equals("_"))
            connection_ID = key;
        this.id = key;

        /* LOAD DATABASE PARAMETERS, MISSING OR INVALID VALUES ARE IGNORED */
        try {
            // A missing type key falls back to "0", which is the JNDI datasource type.
            this.Type = Integer.parseInt(getValue(DATABASE_TYPE +
                                                  connection_ID, "0"));
        } catch (Exception ex) {
        }

        try {
            this.Name = getValue(DATABASE_NAME + connection_ID);
        } catch (Exception ex) {
        }

        try {
            this.Username = getValue(DATABASE_USERNAME +connection_ID);
        } catch (Exception ex) {
        }

        try {
            this.Password = getValue(DATABASE_PASSWORD +connection_ID);
        } catch (Exception ex) {
        }

        try {
            this.Hostname = getValue(DATABASE_HOSTNAME +connection_ID);
        } catch (Exception ex) {
        }

        try {
            this.Url = getValue(DATABASE_URL + connection_ID);
        } catch (Exception ex) {
        }

        try {
            this.Driver = getValue(DATABASE_DRIVER +connection_ID);
        } catch (Exception ex) {
        }

        try {
            this.Port = Integer.parseInt(getValue(DATABASE_PORT + connection_ID,
                                                  "0"));
        } catch (Exception ex) {
        }

        try {
            this.MaxConn = Integer.parseInt(getValue(DATABASE_CONNECTION_MAX +
                                                     connection_ID, "0"));
        } catch (Exception ex) {
        }

        try {
            this.Retry = Integer.parseInt(getValue(DATABASE_CONNECTION_RETRY +
                                                   connection_ID, "0"));
        } catch (Exception ex) {
        }

        try {
            this.Timeout = Long.parseLong(getValue(DATABASE_CONNECTION_TIMEOUT +
                                                   connection_ID, "0"));
        } catch (Exception ex) {
        }

        /* FORMAT JDBC URL */
        if (this.Type != DATABASE_TYPE_UNKNOW) {
            // For every known type, the table driver replaces any configured DATABASE.DRIVER and
            // the computed URL replaces any configured DATABASE.URL; only type -1 keeps both as
            // read. Example: type 2, port 0, host db1 and name orcl give port 1521 and
            // jdbc:oracle:thin:@db1:1521:orcl.
            this.Driver = DRIVER[this.Type];
            if (this.Port <= 0) {
                this.Port = PORT[this.Type];
            }
            this.Url = getURL();
        }
    }

    /**
     * @return Formated URL for Connections
     */
    private final String getURL() {
        // Substitutes the three placeholder tokens in the type's pattern; patterns without a host
        // or port token, such as index 1, only take the name. The tokens are passed to replaceAll
        // as regular expressions.
        String url = URL[this.Type];
        url = url.replaceAll(_DATABASE_HOSTNAME, this.Hostname);
        url = url.replaceAll(_DATABASE_PORT, String.valueOf(this.Port));
        url = url.replaceAll(_DATABASE_NAME, this.Name);
        return url;
    }

    /**
     * @param classname
     * @return <code>true</code> if driver is loaded
     * @throws EException GENERAL EXCEPTION
     */
    private boolean initDriver(String classname) throws EException {
        String LOCATION = "->initDriver()->CLASS NAME:" + classname;

        try {
            // Loading the class runs its static initializer; the new instance itself is discarded.
            Class.forName(classname).newInstance();
            return true;
        } catch (Exception e) {
            if (APP_SAVE_LOG)
                log.error(LOCATION + "driver.not_load");
            // Outside debug mode a failure is reported only through the false result, which makes
            // createConnection skip DriverManager.
            if (APP_DEBUG)
                throw new EException(LOCATION, e);
            else
                return false;
        }
    }

    /**
     * @param dsName JNDI name of the datasource
     * @return <code>true</code> if datasource is found
     * @throws EException GENERAL EXCEPTION
     */
    private boolean initDatasource(String dsName) throws EException {
        String LOCATION = "->initDatasource()->DATASOURCE NAME:" + dsName;

        try {
            // A new lookup runs on each createConnection call and replaces ds each time.
            Context ct = new InitialContext();
            this.ds = (DataSource) ct.lookup(dsName);
            return true;
        } catch (Exception e) {
            if (APP_SAVE_LOG)
                log.error(LOCATION + "driver.not_load");
            if (APP_DEBUG)
                throw new EException(LOCATION, e);
            else
                return false;
        }
    }

    /**
     * @throws EException GENERAL EXCEPTION
     */
    public synchronized void clearConnectionFromStack() throws EException {
        DBConnection conn = null;
        Iterator conns = this.connections.values().iterator();
        long now = System.currentTimeMillis();
        // Converts Timeout minutes to milliseconds, so 5 gives 300000. Age is measured from the
        // time checkIn stamped, that is, the last handout.
        long IDLE = this.Timeout * 1000 * 60;

        while (conns.hasNext()) {
            conn = (DBConnection) conns.next();
            // Busy connections are kept however old, while closed ones go whatever their state.
            // Removing through the iterator avoids a ConcurrentModificationException on the map.
            if (conn.connectionIsClosed() ||
                (!conn.isBusy() && (now - conn.getTimeCreate()) > IDLE)
                ) {
                conn.closeConnection();
                conns.remove();
            }
        }
    }

    public synchronized void closeAllConnectionFromStack() {
        DBConnection conn;
        Iterator conns = this.connections.values().iterator();

        while (conns.hasNext()) {
            conn = (DBConnection) conns.next();
            // Closes busy connections too, so a caller still holding one loses it.
            conn.closeConnection();
            conns.remove();
        }
    }

    /**
     * @return Connection<code>DBConnection</code>
     * @throws EException GENERAL EXCEPTION
     */
    private synchronized DBConnection getConnectionFromStack() throws EException {
        DBConnection conn = null;
        Iterator conns = this.connections.values().iterator();
        // Stops at the first connection that is open and not busy, pruning closed ones on the way
        // and skipping busy ones. Returns null when none is free.
        while (conns.hasNext() && (conn == null)) {
            conn = (DBConnection) conns.next();
            if (conn.connectionIsClosed()) {
                conns.remove();
                conn = null;
                continue;
            }
            if (conn.isBusy())
                conn = null;
        }
        return conn;
    }

    /**
     * @return Connection<code>DBConnection</code>
     * @throws EException GENERAL EXCEPTION
     */
    private synchronized DBConnection createConnection() throws EException {
        Connection conn = null;
        String LOCATION = "createConnection(" + this.Url + ")";

        // Type 0 treats Name as the JNDI name of a DataSource; every other type uses the driver
        // class and URL.
        if (this.Type == DATABASE_TYPE_DATASOURCE) {
            if (initDatasource(this.Name)) {
                try {
                    conn = this.ds.getConnection();
                } catch (Exception ex) {
                    if (APP_SAVE_LOG)
                        log.error(LOCATION + "driver.not_load");
                    if (APP_DEBUG)
                        throw new EException(LOCATION, ex);
                }
            }
        } else {
            if (initDriver(this.Driver)) /* + load driver */ {
                try {
                    // A null or empty username selects the URL-only overload, so credentials can
                    // come from the URL.
                    if (this.Username == null || this.Username.equals(""))
                        conn = DriverManager.getConnection(this.Url);
                    else
                        conn = DriverManager.getConnection(this.Url,
                                this.Username,
                                this.Password);
                } catch (SQLException ex) {
                    if (APP_SAVE_LOG)
                        log.error(LOCATION + "driver.not_load");
                    // Outside debug mode a failure leaves conn null, and the method returns null.
                    if (APP_DEBUG)
                        throw new EException(LOCATION, ex);
                }
            }
        }

        if (conn != null) {
            try {
                // Every pooled connection starts with auto-commit off, so the caller's work is
                // saved only by a commit such as DBConnector.endTransaction. A failure here is
                // ignored, and the connection is still returned.
                conn.setAutoCommit(false);
            } catch (SQLException ex) {
            }
            return new DBConnection(conn);
        }

        return null;
    }

    /**
     * @return Connection<code>DBConnection</code>
     */
    public synchronized DBConnection getConnection() {
        DBConnection conn = null;
        try {
            conn = getConnectionFromStack();
        } catch (Exception ex) {
        }

        if (conn == null || conn.connectionIsClosed()) {
            // Makes up to Retry + 1 attempts, so Retry 2 gives three. With MaxConn 3 and three
            // connections already pooled, every attempt is skipped and null is returned.
            for (int i = 0; i <= this.Retry && conn == null; i++) {
                if ( (this.MaxConn == 0) || (size() < this.MaxConn))
                    try {
                    conn = createConnection();
                } catch (Exception ex) {
                } 
            }
            // Only newly opened connections are added; a reused one is already in the map.
            if (conn != null && !conn.connectionIsClosed())
                this.connections.put(conn.getId(), conn);
        }

        return conn;
    }

    /**
     * @param id
     */
    public synchronized void checkOut(int id) {
        // The id must be the key getConnection stored the connection under; an unknown id does
        // nothing.
        DBConnection conn = (DBConnection) this.connections.get(id);
        if (conn != null) {
            conn.setBusy(false);
            // Timeout 0 means no reuse: the connection is closed as soon as it is returned.
            if (this.Timeout == 0) {
                conn.closeConnection();
                this.connections.remove(id);
            }
        }
    }

    /**
     * @param conn DBConnection
     */
    public synchronized void checkIn(DBConnection conn) {
        // Marks the connection as handed out and restarts its idle clock, which
        // clearConnectionFromStack measures from.
        conn.setBusy(true);
        conn.setTimeCreate(System.currentTimeMillis());
    }

    /**
     * @return Size of DBPool
     */
    public synchronized int size() {
        return this.connections.size();
    }

    public DB() {
        initFields();
    }
}
