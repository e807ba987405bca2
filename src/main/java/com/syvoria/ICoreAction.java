/*
 * Defines named string constants for actions and their outcomes. Apart from APP_ANCHOR and _BLANK,
 * each value is the same text as the constant's name, so _CREATE holds "_CREATE". Create, edit,
 * delete and save each come as a group of four: the plain action, a _PREPARED_ form, and _SUCCESS
 * and _FALSE outcomes. As interface fields they are implicitly public static final, and a class
 * implementing the interface can use them unqualified.
 */
package com.syvoria;

import com.lib.AppConfigs;

public interface ICoreAction {
	/**
	 * Unlike the other members, this value is not a literal; it is copied from
	 * AppConfigs.APP_ANCHOR when the interface is initialized.
	 */
	public static final String APP_ANCHOR=AppConfigs.APP_ANCHOR;	
	public static final String _HOME = "_HOME";
	public static final String _LOGIN = "_LOGIN";	
	public static final String _LOGOUT = "_LOGOUT";
	public static final String _FORWARD = "_FORWARD";
	public static final String _CREATE="_CREATE";
	public static final String _PREPARED_CREATE="_PREPARED_CREATE";
	public static final String _CREATE_SUCCESS="_CREATE_SUCCESS";
	public static final String _CREATE_FALSE="_CREATE_FALSE";	
	public static final String _EDIT="_EDIT";
	public static final String _PREPARED_EDIT="_PREPARED_EDIT";
	public static final String _EDIT_SUCCESS="_EDIT_SUCCESS";
	public static final String _EDIT_FALSE="_EDIT_FALSE";	
	public static final String _DELETE="_DELETE";
	public static final String _PREPARED_DELETE="_PREPARED_DELETE";
	public static final String _DELETE_SUCCESS="_DELETE_SUCCESS";
	public static final String _DELETE_FALSE="_DELETE_FALSE";	
	public static final String _SAVE="_SAVE";
	public static final String _PREPARED_SAVE="_PREPARED_SAVE";
	public static final String _SAVE_SUCCESS="_SAVE_SUCCESS";	
	public static final String _SAVE_FALSE="_SAVE_FALSE";			
	public static final String _PREPARE="_PREPARE";
	public static final String _SAVE_NEW="_SAVE_NEW";
	public static final String _SEARCH="_SEARCH";
	public static final String _SEARCH_PAGE="_SEARCH_PAGE";
	public static final String _SUCCESS="_SUCCESS";
	public static final String _STOP="_STOP";
	public static final String _VIEW="_VIEW";
	public static final String _ERROR="_ERROR";
	public static final String _ERROR_USER="_ERROR_USER";
	public static final String _BLANK="";	
	public static final String _ACTIVE="_ACTIVE";	
	public static final String _SWAP="_SWAP";		
	public static final String _PUT="_PUT";	
	public static final String _GET="_GET";		
	public static final String _STATUS="_STATUS";	
	public static final String _SELECT="_SELECT";
	public static final String _UNSELECT="_UNSELECT";
	public static final String _SHOW="_SHOW";	
	public static final String _REPORT="_REPORT";			
}
