/*
 * Tracks servlet session lifecycle: when a session starts it wraps it in an OnlineUser, passes
 * both to ControlUsers.Session_Start and registers the user in OnlineUsers; when a session ends it
 * looks up the user, calls Session_End, then removes the entry by session ID.
 */
package com.talsara;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**  Classe de Monitoramento das Sessoes */

public class OnlineSessions implements HttpSessionListener {

    private HttpSession  session;

    private void initFields(){
	session = null;
    }

    public void sessionCreated( HttpSessionEvent event ){
	HttpSession session = event.getSession();
	OnlineUser       me = new OnlineUser( session );
	ControlUsers ctrl = new ControlUsers();
	ctrl.Session_Start( session, me );
	OnlineUsers.saveUser( me );
    }

    public void sessionDestroyed( HttpSessionEvent event ){
	HttpSession session = event.getSession();
	ControlUsers ctrl  = new ControlUsers();
	// getUser(HttpSession) creates a fresh OnlineUser if none is registered, so Session_End still
	// gets a user.
	OnlineUser       me  = OnlineUsers.getUser( session );
	ctrl.Session_End( session, me );
	OnlineUsers.removeUser( session.getId() );
    }

    public OnlineSessions(){ initFields(); }

}
