package com.talsara;

import com.lib.AppConfigs;

import javax.servlet.http.HttpSession;

/** Guarda o usuario Online na sua sessao, sob a chave _ME_. */

public class ControlUsers {

    public void Session_Start( HttpSession session, OnlineUser me ){
	session.setAttribute( AppConfigs._ME_, me );
    }

    public void Session_End( HttpSession session, OnlineUser me ){
	session.removeAttribute( AppConfigs._ME_ );
    }

    public ControlUsers(){}

}
