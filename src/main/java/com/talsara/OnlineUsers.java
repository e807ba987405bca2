/*
 * Keeps a static registry of online users keyed by session ID, shared across all sessions, with an
 * optional capacity read from AppConfigs.SESSION_MAX_USERS.
 */
package com.talsara;

import com.lib.AppConfigs;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** Implementacao dos usuarios Online. */

public class OnlineUsers {

    static private HashMap users = new HashMap();

    public static HashMap getAllUsers(){ return users; }

    public static synchronized void saveUser( OnlineUser user ){ 
	// When the cap is reached the user is dropped silently, and the caller is not told.
	if ( !isMaximum() ) 
	    users.put( user.getSessionID(), user );
    }

    public static synchronized void removeUser( String sessionID ){ users.remove( sessionID ); }

    public static synchronized OnlineUser getUser( HttpServletRequest request ){
	return getUser(request.getSession()); }

    public static synchronized OnlineUser getUser( HttpSession session ){

	String sessionID = session.getId();

	if ( haveSessionID( sessionID ) ){
	    return (OnlineUser)users.get( sessionID );
	}

	// For an unknown session a user is created and saved, and it is still returned even if the cap
	// prevented saving.
	OnlineUser new_user = new OnlineUser( session );
	saveUser( new_user );
	return new_user;
    }

    static public synchronized OnlineUser getUser( String sessionID ){
	if ( haveSessionID( sessionID ) )
	    return (OnlineUser)users.get(sessionID);
	return null;
    }

    /** Metodos de Suporte */

    // Um limite menor que 1 significa sem limite de usuarios
    static public boolean isMaximum(){ 
	// With a cap of 50 and 50 entries this is true; a cap of 0 or below never blocks.
	return ( ( AppConfigs.SESSION_MAX_USERS > 0 ) && 
		( users.size() == AppConfigs.SESSION_MAX_USERS ) );
    }

    static public int usersOnline(){ return users.size(); }

    static public int usersFree(){ 
	// With no cap, the raw non-positive setting (such as 0 or -1) is returned rather than a count.
	if ( AppConfigs.SESSION_MAX_USERS < 1 )
	    return AppConfigs.SESSION_MAX_USERS;
	return AppConfigs.SESSION_MAX_USERS - users.size(); 
    }

    static public boolean haveSessionID( String sessionID ){ return users.containsKey(sessionID); }

    static public boolean haveUser( OnlineUser user ){ return users.containsKey( user.getSessionID() ); }
}
