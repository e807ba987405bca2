/*
 * Constants that map a numeric database type, read from the DATABASE.TYPE setting, to a JDBC URL
 * pattern, a driver class and a default port. URL, DRIVER and PORT each have 20 entries, indexed
 * by the type codes 0 to 19, so a new type needs an entry at the same position in all three. Type
 * -1 has no entry, and DB then keeps the URL and driver read from configuration. The StringBuffer
 * keys are concatenated with a pool id to form the configuration keys DB reads.
 */
package com.dao.connection;

/**
 * <p>Title: DBTypes</p>
 * <p>Description: Database Types</p>
 *
 */
public interface DBTypes {
    /* TYPE OF DATABASE SERVER */
    public final static int DATABASE_TYPE_UNKNOW = -1;
    /**
     * Index 0 is a JNDI DataSource: its URL pattern and driver are empty and its port is 0, and DB
     * uses DATABASE.NAME as the JNDI name instead.
     */
    public final static int DATABASE_TYPE_DATASOURCE = 0;
    /**
     * The patterns at indexes 1 and 19 hold only the name token, so host and port are unused and
     * their default port is 0.
     */
    public final static int DATABASE_TYPE_ODBC = 1;
    public final static int DATABASE_TYPE_ORACLE = 2;
    public final static int DATABASE_TYPE_MSSQL = 3;
    public final static int DATABASE_TYPE_MYSQL = 4;
    public final static int DATABASE_TYPE_MSSQL2005 = 5;
    public final static int DATABASE_TYPE_POSTGRESQL = 6;
    public final static int DATABASE_TYPE_DB2 = 7;
    public final static int DATABASE_TYPE_IMFORMIX = 8;
    public final static int DATABASE_TYPE_INTERBASE = 9;
    public final static int DATABASE_TYPE_SYBASE = 10;
    public final static int DATABASE_TYPE_HSQLDB = 11;
    public final static int DATABASE_TYPE_SAPDB = 12;
    public final static int DATABASE_TYPE_FIREBIRD = 13;
    public final static int DATABASE_TYPE_MIMER = 14;
    public final static int DATABASE_TYPE_PERVASIVE = 15;
    public final static int DATABASE_TYPE_DAFFODILDB = 16;
    public final static int DATABASE_TYPE_POINTBASE = 17;
    public final static int DATABASE_TYPE_CACHE = 18;
    /**
     * The highest index; a larger DATABASE.TYPE value has no entry in the tables.
     */
    public final static int DATABASE_TYPE_JDATASTORE = 19;

    /* PARAMS FOR URL */
    public final static String _DATABASE_HOSTNAME = "DATABASE.HOSTNAME";
    /**
     * Placeholder tokens inside the URL patterns, which DB.getURL replaces with the host, port and
     * name; their text equals that of the matching configuration keys.
     */
    public final static String _DATABASE_PORT = "DATABASE.PORT";
    public final static String _DATABASE_NAME = "DATABASE.NAME";

    /* JDBC URL PATTERNS */
    public final static String URL[] = new String[] {
        "",
        "jdbc:odbc:" + _DATABASE_NAME,
        "jdbc:oracle:thin:@" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        ":" + _DATABASE_NAME,
        "jdbc:microsoft:sqlserver://" + _DATABASE_HOSTNAME + ":" +
        _DATABASE_PORT + ";DatabaseName=" + _DATABASE_NAME +
        ";SelectMethod=cursor",
        "jdbc:mysql://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT + "/" +
        _DATABASE_NAME,
        "jdbc:sqlserver://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        ";DatabaseName=" + _DATABASE_NAME + ";SelectMethod=cursor",
        "jdbc:postgresql://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        "/" + _DATABASE_NAME,
        "jdbc:db2://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT + "/" +
        _DATABASE_NAME,
        "jdbc:informix://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        "/" + _DATABASE_NAME,
        "jdbc:interbase://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        "/" + _DATABASE_NAME,
        "jdbc:sybase://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT + "/" +
        _DATABASE_NAME,
        "jdbc:hsqldb://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT + "/" +
        _DATABASE_NAME,
        "jdbc:sapdb://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT + "/" +
        _DATABASE_NAME,
        "jdbc:firebird://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        "/" + _DATABASE_NAME,
        "jdbc:mimer://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT + "/" +
        _DATABASE_NAME,
        "jdbc:pervasive://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        "/" + _DATABASE_NAME,
        "jdbc:daffodilDB://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        "/" + _DATABASE_NAME,
        "jdbc:pointbase://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT +
        "/" + _DATABASE_NAME,
        "jdbc:Cache://" + _DATABASE_HOSTNAME + ":" + _DATABASE_PORT + "/" +
        _DATABASE_NAME,
        "jdbc:borland:dslocal:" + _DATABASE_NAME
    };

    /* PATH TO DRIVER CLASS */
    public final static String DRIVER[] = new String[] {
        "",
        "sun.jdbc.odbc.JdbcOdbcDriver",
        "oracle.jdbc.driver.OracleDriver",
        "com.microsoft.jdbc.sqlserver.SQLServerDriver",
        "com.mysql.jdbc.Driver",
        "com.microsoft.sqlserver.jdbc.SQLServerDriver",
        "org.postgresql.Driver",
        "COM.ibm.db2.jdbc.net.DB2Driver",
        "com.ddtek.jdbc.informix.InformixDriver",
        "interbase.interclient.Driver",
        "com.sybase.jdbc2.jdbc.SybDriver",
        "org.hsqldb.jdbcDriver",
        "com.sap.dbtech.jdbc.DriverSapDB",
        "org.firebirdsql.jdbc.FBDriver",
        "com.mimer.jdbc.Driver",
        "com.pervasive.jdbc.v2.Driver",
        "in.co.daffodil.db.jdbc.DaffodilDBDriver",
        "com.pointbase.jdbc.jdbcUniversalDriver",
        "com.intersys.jdbc.CacheDriver",
        "com.borland.datastore.jdbc.DataStoreDriver"
    };

    /* PORTS OF VENDOR */
    public final static int PORT[] = new int[] {
        0, 0, 1521, 1433, 3306,
        1433, 5432, 50000, 1525, 3060, 2638,
        9001, 7210, 3050, 1360, 1583, 3456,
        9092, 1972, 0
    };

    /* CONFIGURATION KEYS */
    public final static StringBuffer DATABASE_TYPE = new StringBuffer("DATABASE.TYPE");
    /**
     * Each key is suffixed with the pool id, so DATABASE.NAME with id "ora" gives
     * "DATABASE.NAMEora"; the default pool uses the key unchanged.
     */
    public final static StringBuffer DATABASE_NAME = new StringBuffer("DATABASE.NAME");
    public final static StringBuffer DATABASE_USERNAME = new StringBuffer(
        "DATABASE.USERNAME");
    public final static StringBuffer DATABASE_PASSWORD = new StringBuffer(
        "DATABASE.PASSWORD");
    public final static StringBuffer DATABASE_HOSTNAME = new StringBuffer(
        "DATABASE.HOSTNAME");
    public final static StringBuffer DATABASE_URL = new StringBuffer("DATABASE.URL");
    public final static StringBuffer DATABASE_DRIVER = new StringBuffer("DATABASE.DRIVER");
    /**
     * A missing key or a port of 0 makes DB take the type's default port from PORT.
     */
    public final static StringBuffer DATABASE_PORT = new StringBuffer("DATABASE.PORT");
    /**
     * Cap on open connections per pool; 0 means unlimited.
     */
    public final static StringBuffer DATABASE_CONNECTION_MAX = new StringBuffer(
        "DATABASE.CONNECTION.MAX");
    /**
     * Number of extra open attempts after the first one fails.
     */
    public final static StringBuffer DATABASE_CONNECTION_RETRY = new StringBuffer(
        "DATABASE.CONNECTION.RETRY");
    /**
     * Minutes a free connection may stay idle before the monitor closes it; 0 closes each
     * connection as soon as it is released.
     */
    public final static StringBuffer DATABASE_CONNECTION_TIMEOUT = new StringBuffer(
        "DATABASE.CONNECTION.TIMEOUT");
}
