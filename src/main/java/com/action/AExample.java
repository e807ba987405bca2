/*
 * Struts action that copies the bound form's "value" field and the current online-user count into
 * request attributes, then forwards to "success" for the view to render.
 */
package com.action;

import com.selravan.EException;
import com.galvotec.FSeed;
import com.talsara.OnlineUsers;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Example action: shows the request parameter "value", read through the bound form, and the
 * number of users online.
 */
public class AExample extends ACore {

    protected ActionForward executeAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws EException, IOException, ServletException, SQLException {
        // The cast requires the mapping to bind an FSeed; any other form class throws
        // ClassCastException.
        request.setAttribute("value", ((FSeed) form).getValue("value"));
        request.setAttribute("online", String.valueOf(OnlineUsers.usersOnline()));
        // The name must match a forward configured for this action.
        return mapping.findForward("success");
    }
}
