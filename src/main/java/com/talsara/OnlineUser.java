package com.talsara;

import com.lib.AppConfigs;
import com.syvoria.ICoreRoles;

import javax.servlet.http.HttpSession;

/** Usuario Online de uma sessao: um novo usuario e convidado (ICoreRoles.NONE). */

public class OnlineUser {

    private String sessionID;
    private String dateFormat;
    private int    role;

    public OnlineUser( HttpSession session ){
	sessionID  = session.getId();
	dateFormat = AppConfigs.APP_DATE_DEFAULT;
	role       = ICoreRoles.NONE;
    }

    public String getSessionID(){ return sessionID; }

    public String getDateFormat(){ return dateFormat; }

    public boolean isRole( int role ){ return this.role == role; }

    /** Uma acao atras da ancora _LOGIN troca o convidado por um usuario. */
    public void setRole( int role ){ this.role = role; }
}
