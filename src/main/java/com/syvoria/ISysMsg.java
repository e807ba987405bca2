/*
 * Message keys as string constants: each value names a message entry by its key, not its text. The
 * keys fall into groups by prefix. error. and errors. cover user input, file and data errors.
 * Plain dotted names such as commit.error and get.integer.error cover connection, statement and
 * value-reading failures. Changing a value changes which entry is looked up, while callers keep
 * using the same constant name.
 */
package com.syvoria;

public interface ISysMsg {

    public final static String USER_INVALID = "user.invalid";

    /**
     * This and the four USER_NO_PRIVILEGER constants below hold the same key as USER_INVALID, so
     * all six select one shared entry.
     */
    public final static String USER_NO_PRIVILEGER_READONLY = "user.invalid";

    public final static String USER_NO_PRIVILEGER_CREATE = "user.invalid";

    public final static String USER_NO_PRIVILEGER_CHANGCE = "user.invalid";

    public final static String USER_NO_PRIVILEGER_DELETE = "user.invalid";
    
    public final static String USER_NO_PRIVILEGER_ALL = "user.invalid";
               
    public final static String ERROR_PASSWORD_MATCH = "error.password.match";
    
    public final static String ERROR_EMAIL = "error.email";
    
    public final static String ERROR_EMAIL_INVALID = "error.email.invalid";
    
    public final static String ERROR_EMAIL_REPEAT = "error.email.repeat";         
        
    public final static String ERROR_USERNAME = "error.username";
    
    public final static String ERROR_USERNAME_INVALID = "error.username.invalid";
    
    /**
     * These two keys use underscores inside the last segment, unlike the dotted keys around them,
     * so the entry names must match this exact spelling.
     */
    public static final String MESSAGE_USER_EXIST = "error.user_exits";
    
    public static final String MESSAGE_USER_NO_EXIST = "error.no.user_exits";
    
    public static final String MESSAGE_REPASSWORD = "error.repassword";
    
    public static final String MESSAGE_PASSWORD = "error.password";
    
    public static final String MESSAGE_EMAIL_NO_EXIST = "error.email.no.exist";    
    
	public final static String MESSAGE_FILE_MAX_SIZE = "error.file.max.size";
	
	/**
	 * Most keys from here on start with errors. rather than error.; the prefixes are distinct, so
	 * error.x and errors.x would be separate entries.
	 */
	public final static String INVALID_USER_PASS = "errors.invalid.user";

    public final static String CONCURRENT_ERR = "errors.concurrent.update";

    public final static String NO_EXIST_USER = "errors.no.exist.user";
    
	public final static String NO_EXIST_EACH = "errors.no.exist.each";   
    
    public final static String SYSTEM_ERR = "errors.system";
    
    public final static String NO_PERMISSION_ACCESS = "errors.no.permission.access";    
    
    public final static String MESSAGE_INVALID_PATH = "errors.invalid.path.file";
    
    public final static String MESSAGE_WRITTING_FILE_ERROR = "errors.writting.file";
    
    public final static String MESSAGE_SET_FETCH_SIZE_ERROR = "errors.set.fetch.size";
    
    public final static String MESSAGE_OFFSET_ERROR = "errors.offset";
    
    public final static String MESSAGE_ROWS_TO_RETURN_ERROR = "errors.rows.to.return";
    
    public final static String MESSAGE_CREATE_ERROR = "errors.create";
    
    public final static String MESSAGE_SELECT_ERROR = "errors.select";
    
    public final static String MESSAGE_UPDATE_ERROR = "errors.update";
    
    public final static String MESSAGE_DELETE_ERROR = "errors.delete";
    
    public final static String MESSAGE_EXECUTE_ERROR = "errors.execute.sql";   
    
    public final static String MESSAGE_UPLOAD_ERROR = "errors.upload";
          
    public final static String MESSAGE_CONVERT_TO_DATE_ERROR = "errors.convert.to.date";
    
    public final static String DATE_APPLY_DATE_EXPIRED = "errors.date.apply.date.expired";
    
    public static final String MESSAGE_NEWS_EXIST = "error.news_exist";
    
    public static final String MESSAGE_NEWS_NOT_EXIST = "error.news_not_exist";         
    
    /**
     * From here on the keys drop the error prefix and instead name the failing step, as in
     * datasource.not_exist or statement.close.error.
     */
    public final static String DATASOURCE_NOT_EXIST = "datasource.not_exist";    
    
    public final static String DRIVER_NOT_LOAD = "driver.not_load";    
    
    public final static String TRANSACTION_ERROR = "transaction.error";
    
    public final static String COMMIT_ERROR = "commit.error";
    
    public final static String STATEMENT_RESET_ERROR = "statement.reset.error";
    
    public final static String STATEMENT_CLOSE_ERROR = "statement.close.error";
    
    public final static String EXECUTE_BATCH_ERROR = "execute.batch.error";
    
    public final static String RESULTSET_CLOSE_ERROR = "resultset.close.error";
    
    public final static String CONNECTION_CLOSE_ERROR = "connection.close.error";
    
    public final static String EXECUTE_ACTION_ERROR = "execute.action.error";   
    
    public final static String ACTION_NOT_FORM_METHOD = "action.not.form.method";
    
    /**
     * The get.*.error keys give one key for each value type read: integer, float, long, double,
     * date, timestamp and string.
     */
    public final static String GET_INTEGER_ERROR = "get.integer.error";    
    
    public final static String GET_FLOAT_ERROR = "get.float.error";
    
    public final static String GET_LONG_ERROR = "get.long.error";
    
    public final static String GET_DOUBLE_ERROR = "get.double.error";
    
    public final static String GET_DATE_ERROR = "get.date.error";    
    
    public final static String GET_TIMESTAMP_ERROR = "get.timestamp.error";            
    
    public final static String GET_STRING_ERROR = "get.string.error";
    
    public final static String FILE_SAVE_ERROR = "file.save.error";
    
}
