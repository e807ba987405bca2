/*
 * Loads application settings once, at class initialization, by reading each key through the
 * inherited getValue. Using that method first runs IDBKey's static setup, which loads the
 * configuration bundle. Numeric settings go through Integer.parseInt, so a missing or non-numeric
 * value with no default stops initialization with an exception. Entries that have a default fall
 * back to it when the stored value is null or blank.
 */
package com.syvoria;

public class ICoreKey extends IDBKey {
	/**
	 * Neither this nor APP_SYSTEM_PATH is final, so other code can reassign them; APP_SYSTEM_PATH
	 * stays null until some code does.
	 */
	public static String _ME_ = "_ME_";
	public static String APP_SYSTEM_PATH=null;
	public static final String APP_ID=getValue("APP.ID");
	public static final String APP_ANCHOR=getValue("APP.ANCHOR");
	public static final String APP_ENCODING=getValue("APP.ENCODING");	
	public static final String APP_DATE_DEFAULT=getValue("APP.DATE.DEFAULT");
	public static final String APP_DATE_TIME=getValue("APP.DATE.TIME");
	public static final String APP_TIME_DEFAULT=getValue("APP.TIME.DEFAULT");
	public static final String APP_DATE_YEAR=getValue("APP.DATE.YEAR");
	public static final String APP_DATE_MONTH=getValue("APP.DATE.MONTH");
	public static final String APP_DATE_AUTOADD=getValue("APP.DATE.AUTOADD");
	public static final String APP_DATE_SEPARATE=getValue("APP.DATE.SEPARATE");	
	/**
	 * The year bounds have no default, so each must be present and numeric or parseInt throws
	 * NumberFormatException.
	 */
	public static final int APP_DATE_YEAR_MIN=Integer.parseInt(getValue("APP.DATE.YEAR.MIN"));
	public static final int APP_DATE_YEAR_MAX=Integer.parseInt(getValue("APP.DATE.YEAR.MAX"));	
	public static final String APP_LANGUAGE_DEFAULT=getValue("APP.LANGUAGE.DEFAULT");		
	public static final String APP_LOCATION_DEFAULT=getValue("APP.LOCATION.DEFAULT");
	public static final String APP_TIME_GMT_DEFAULT=getValue("APP.TIME.GMT.DEFAULT");		
	public static final String APP_REQUEST_METHOD=getValue("APP.REQUEST.METHOD");	

	/**
	 * A missing or blank entry becomes "0", which parses to 0.
	 */
	public static final int SESSION_MAX_USERS=Integer.parseInt(getValue("SESSION.MAX.USERS","0"));
	/**
	 * Only the text TRUE, in any case, gives true. If the lookup returns null, the call throws
	 * NullPointerException during initialization.
	 */
	public static final boolean SESSION_DENY_GUEST=getValue("SESSION.DENY.GUEST").equalsIgnoreCase("TRUE");
	
	public static final String APP_USER_PATH=getValue("APP.USER.PATH");
	public static final String APP_ROLE_ACTIVE=getValue("APP.ROLE.ACTIVE");
	public static final String APP_FORWARD_DEFAULT=getValue("APP.FORWARD.DEFAULT");
	public static final String APP_FORWARD_ERROR=getValue("APP.FORWARD.ERROR");
	public static final String APP_FORWARD_LOGIN=getValue("APP.FORWARD.LOGIN");
	/**
	 * With no entry, or a blank one, this is 20.
	 */
	public static final int APP_ROWS_VIEW=Integer.parseInt(getValue("APP.ROWS.VIEW","20"));
	public static final int APP_PAGES_VIEW=Integer.parseInt(getValue("APP.PAGES.VIEW","0"));
	
	public static final int FILE_UPLOAD_MAXSIZE=Integer.parseInt(getValue("FILE.UPLOAD.MAXSIZE","0"));
	public static final int FILE_DOWNLOAD_MAXSIZE=Integer.parseInt(getValue("FILE.DOWNLOAD.MAXSIZE","0"));	
	/**
	 * Defaults to 1024 when the entry is missing or blank.
	 */
	public static final int FILE_BUFFER_SIZE=Integer.parseInt(getValue("FILE.BUFFER.SIZE","1024"));
};
