/*
 * Static helpers build SQL fragments such as placeholder lists, SET pairs, column lists and
 * aggregates, and instance methods run statements through JDBC. Queries and updates go through
 * prepareStatement, which binds list parameters by position, and they close statements and result
 * sets in finally blocks. The methods that catch an exception log it when APP_SAVE_LOG is on and
 * rethrow it wrapped in EException only when APP_DEBUG is on. Otherwise they return a default such
 * as -1, 0 or null, so callers must check the result.
 */
package com.dao;

import com.selravan.EException;
import com.syvoria.ISql;
import com.lib.AppConfigs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DCore implements ISql {

    private static Log log = LogFactory.getLog(DCore.class);

    public static String PARAMS(int numberPARAMS) {
        return PARAMS(numberPARAMS, true);
    }

    /**
     * Builds n comma-separated placeholders: 3 gives ?,?,? and, with openclose, (?,?,?) plus a
     * trailing space. An n of 0 or less gives an empty string, which is never wrapped.
     */
    public static String PARAMS(int numberPARAMS, boolean openclose) {
        String result = numberPARAMS > 0 ? "?" : "";
        for (int i = 1; i < numberPARAMS; i++) {
            result += ",?";
        }
        if (openclose && !result.equals("")) {
            result = "(" + result + ") ";
        }
        return result;
    }

    public static String SETS(String fields[]) {
        return SETS(fields, false);
    }

    /**
     * Builds field=? pairs, e.g. A, an empty name and B give A=?,B=?. Null or empty names after
     * the first are skipped, so there can be fewer placeholders than array entries, and the bound
     * parameters must match the names that were kept.
     */
    public static String SETS(String fields[], boolean openclose) {
        String result = fields.length > 0 ? fields[0] + "=" + "?" : "";
        for (int i = 1; i < fields.length; i++) {
            if (!(fields[i] == null || fields[i].equals(""))) {
                result += "," + fields[i] + "=" + "?";
            }
        }
        if (!result.equals("") && openclose) {
            result = "(" + result + ") ";
        }
        return result;
    }

    public static String FIELDS(String fields[]) {
        return FIELDS(fields, false);
    }

    public static String FIELDS(String Table, String fields[]) {
        return FIELDS(Table, fields, false);
    }

    /**
     * Joins names with commas, skipping null or empty names after the first; openclose wraps the
     * list in parentheses with a trailing space.
     */
    public static String FIELDS(String fields[], boolean openclose) {
        String result = fields.length > 0 ? fields[0] : "";
        for (int i = 1; i < fields.length; i++) {
            if (!(fields[i] == null || fields[i].equals(""))) {
                result += "," + fields[i];
            }
        }
        if (!result.equals("") && openclose) {
            result = "(" + result + ") ";
        }
        return result;
    }

    /**
     * Same as above, but each kept name is prefixed with the table, e.g. T with A and B gives
     * T.A,T.B.
     */
    public static String FIELDS(String Table, String fields[], boolean openclose) {
        String result = fields.length > 0 ? Table + "." + fields[0] : "";
        for (int i = 1; i < fields.length; i++) {
            if (!(fields[i] == null || fields[i].equals(""))) {
                result += "," + Table + "." + fields[i];
            }
        }
        if (!result.equals("") && openclose) {
            result = "(" + result + ") ";
        }
        return result;
    }

    public static String VALUES(int numberPARAMS) {
        // Example: VALUES(2) gives VALUES(?,?) followed by a space.
        return " VALUES" + PARAMS(numberPARAMS);
    }

    public static String MAX(String fieldName) {
        return " MAX(" + fieldName + ") ";
    }

    public static String MIN(String fieldName) {
        return " MIN(" + fieldName + ") ";
    }

    public static String AVG(String fieldName) {
        return " AVG(" + fieldName + ") ";
    }

    public static String SUM(String fieldName) {
        return " SUM (" + fieldName + ") ";
    }

    public static String COUNT(String fieldName) {
        return " COUNT(" + fieldName + ") ";
    }

    /**
     * The close helpers accept null and ignore SQLException, so they can run in finally blocks
     * without replacing an exception already in flight.
     */
    public static void closeResultSet(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException sqle) {
        }
    }

    public static void closeStatement(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (SQLException sqle) {
        }
    }

    public static void closePreparedStatement(PreparedStatement pstmt) {
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (SQLException sqle) {
        }
    }

    public int execute(Connection conn, String sql) throws EException {
        return execute(conn, sql, null);
    }

    /**
     * Runs an update through a plain, non-scrollable statement and returns the affected row count.
     * It returns -1 when no statement was prepared, or when the update fails outside debug mode.
     */
    public int execute(Connection conn, String sql, List params)
            throws EException {
        String LOCATION = "->execute(" + sql + ")";
        PreparedStatement pstmt = null;
        int result = -1;

        try {
            pstmt = prepareStatement(conn, sql, params, false);
            if (pstmt != null) {
                result = pstmt.executeUpdate();
            }
        } catch (SQLException sqle) {
            if (AppConfigs.APP_SAVE_LOG) {
                log.error(LOCATION + "errors.execute.sql");
            }
            if (AppConfigs.APP_DEBUG) {
                throw new EException(LOCATION, sqle);
            }

        } finally {
            closePreparedStatement(pstmt);
        }
        return result;
    }

    public int count(Connection conn, String sql) throws EException {
        return count(conn, sql, null);
    }

    public int count(Connection conn, String sql, List params)
            throws EException {
        String LOCATION = "->count(" + sql + ")";
        int result = -1;

        // SQL with a space after its first character is treated as a query and wrapped as a
        // derived table, so SELECT * FROM T is counted as COUNT(*) FROM (SELECT * FROM T) AS
        // __COUNT__. A single word is taken as a table name. NumberFormatException is caught too,
        // because getValue parses the fetched text, which fails when it is null or not a number.
        try {
            result = sql.lastIndexOf(" ") > 0
                    ? getValue(conn, "(" + sql + ") " + " AS " + "__COUNT__", COUNT("*"), params)
                    : getValue(conn, sql, COUNT("*"), params);
        } catch (EException | NumberFormatException sqle) {
            if (AppConfigs.APP_SAVE_LOG) {
                log.error(LOCATION + "errors.execute.sql");
            }
            if (AppConfigs.APP_DEBUG) {
                throw new EException(LOCATION, sqle);
            }
        }
        return result;
    }

    public PreparedStatement prepareStatement(Connection conn, String sql, List params)
            throws EException {
        return prepareStatement(conn, sql, params, true);
    }

    public PreparedStatement prepareStatement(Connection conn, String sql, List params, boolean readonly)
            throws EException {
        String LOCATION = "->preparedStatement(" + sql + ")";
        PreparedStatement pstmt = null;
        try {
            // Read-only use gets a scroll-insensitive, read-only statement; execute asks for a
            // plain one because it runs updates.
            if (readonly) {
                pstmt = conn.prepareStatement(
                        sql,
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
            } else {
                pstmt = conn.prepareStatement(sql);
            }
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    // JDBC parameters are 1-based, hence i + 1; a null list entry is bound as SQL
                    // NULL with type DATE.
                    if (params.get(i) == null) {
                        pstmt.setNull(i + 1, java.sql.Types.DATE);
                    } else {
                        pstmt.setObject(i + 1, params.get(i));
                    }
                }
            }
        } catch (SQLException sqle) {
            if (AppConfigs.APP_SAVE_LOG) {
                log.error(LOCATION + "errors.execute.sql");
            }
            if (AppConfigs.APP_DEBUG) {
                throw new EException(LOCATION, sqle);
            }
        }
        // Outside debug mode, a failure while preparing leaves pstmt null, which execute and
        // getValueString check for. A failure while binding returns the statement as bound so far.
        return pstmt;
    }

    public int delete(Connection conn, String tableName, String where)
            throws EException {
        // An empty where gives a DELETE with no WHERE clause, which removes every row of the
        // table. The clause text goes into the SQL as given, with no bound parameters.
        String sqlDELETE = " DELETE "
                + " FROM " + tableName
                + (where.equals("") ? where : " WHERE " + where);

        String LOCATION = "->delete(" + sqlDELETE + ")";
        PreparedStatement pstmt = null;
        int result = 0;

        try {
            pstmt = conn.prepareStatement(sqlDELETE);
            result = pstmt.executeUpdate();
        } catch (SQLException sqle) {
            if (AppConfigs.APP_SAVE_LOG) {
                log.error(LOCATION + "errors.delete");
            }
            if (AppConfigs.APP_DEBUG) {
                throw new EException(LOCATION, sqle);
            }
        } finally {
            closePreparedStatement(pstmt);
        }
        return result;
    }

    public int executeBatch(Connection conn, String sql[])
            throws EException {
        String LOCATION = "->executeBath(" + sql.length + ")";
        Statement stmt = null;
        int result = 0;
        try {
            stmt = conn.createStatement();
            for (int i = 0; i < sql.length; i++) {
                stmt.addBatch(sql[i]);
            }
            // Counts the commands run, from the length of the update-count array, not the rows
            // they changed.
            result += stmt.executeBatch().length;
        } catch (SQLException sqle) {
            if (AppConfigs.APP_SAVE_LOG) {
                log.error(LOCATION + "execute.batch.error");
            }
            if (AppConfigs.APP_DEBUG) {
                throw new EException(LOCATION, sqle);
            }
        } finally {
            closeStatement(stmt);
        }
        return result;
    }

    public int getValue(Connection conn, String tableName, String functionName)
            throws EException {
        return getValue(conn, tableName, functionName, null);
    }

    /**
     * Runs SELECT functionName FROM tableName and parses the first column of the first row as an
     * int, e.g. COUNT(*) over a table.
     */
    public int getValue(Connection conn, String tableName, String functionName, List params)
            throws EException {
        int indexField = 1;
        String sql = " SELECT " + functionName
                + " FROM " + tableName;
        return Integer.parseInt(getValueString(conn, sql, indexField, params));
    }

    public long getNextSEQ_ID(Connection conn, String seqName)
            throws EException {
        int indexField = 1;
        // Uses the Oracle sequence syntax seqName.nextval FROM DUAL, so the database must support
        // it.
        String sql = " SELECT "
                + seqName + ".nextval " + " ID "
                + " FROM " + " DUAL ";
        return Long.parseLong(getValueString(conn, sql, indexField, null));
    }

    public String getValueString(Connection conn, String sql, int indexField, List params)
            throws EException {

        String LOCATION = "->getValueString(" + sql + ")";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String result = null;
        try {
            pstmt = prepareStatement(conn, sql, params);
            if (pstmt != null) {
                rs = pstmt.executeQuery();
            }
            // Only the first row is read, by 1-based column index, and the result is null when
            // there is no row. The result set is closed before its statement.
            if (rs != null && rs.next()) {
                result = rs.getString(indexField);
            }
        } catch (SQLException sqle) {
            if (AppConfigs.APP_SAVE_LOG) {
                log.error(LOCATION + "errors.select");
            }
            if (AppConfigs.APP_DEBUG) {
                throw new EException(LOCATION, sqle);
            }
        } finally {
            closeResultSet(rs);
            closePreparedStatement(pstmt);
        }
        return result;
    }

    /**
     * Same as the index version, but reads the first row's column by label.
     */
    public String getValueString(Connection conn, String sql, String nameField, List params)
            throws EException {
        String LOCATION = "->getValueString(" + sql + ")";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String result = null;
        try {
            pstmt = prepareStatement(conn, sql, params);
            if (pstmt != null) {
                rs = pstmt.executeQuery();
            }
            if (rs != null && rs.next()) {
                result = rs.getString(nameField);
            }
        } catch (SQLException sqle) {
            if (AppConfigs.APP_SAVE_LOG) {
                log.error(LOCATION + "errors.select");
            }
            if (AppConfigs.APP_DEBUG) {
                throw new EException(LOCATION, sqle);
            }
        } finally {
            closeResultSet(rs);
            closePreparedStatement(pstmt);
        }
        return result;
    }
}
