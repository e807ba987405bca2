package com.dao.connection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <p>Title: DBConnection</p>
 * <p>Description: One pooled connection. Its id is the hash of the connection's metadata, the
 * value DBConnector.closeConnection computes to find it again.</p>
 */
public class DBConnection {

    /* ATTRIBUTES OF CLASS */
    private Connection connection;
    private int id;
    private boolean busy;
    private long timeCreate;

    public DBConnection(Connection connection) {
        this.connection = connection;
        this.busy = false;
        this.timeCreate = System.currentTimeMillis();
        try {
            this.id = connection.getMetaData().hashCode();
        } catch (SQLException ex) {
        }
    }

    public Connection getConnection() {
        return this.connection;
    }

    public int getId() {
        return this.id;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public long getTimeCreate() {
        return this.timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    /**
     * @return <code>true</code> if closed, or if the check itself fails
     */
    public boolean connectionIsClosed() {
        try {
            return this.connection.isClosed();
        } catch (SQLException ex) {
            return true;
        }
    }

    public void closeConnection() {
        try {
            this.connection.close();
        } catch (SQLException ex) {
        }
    }
}
