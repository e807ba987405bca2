/*
 * Base Struts action that screens each request before a subclass runs. execute may print the
 * request parameters, then looks up the session's OnlineUser. It rejects guests and new sessions
 * over the online-user limit, and checks the HTTP method. It then puts the request, response and
 * user on the FSeed form and calls executeAction, which subclasses override. Rejections end in a
 * named forward, not an exception; a caught ServletException is rethrown, wrapped, only in debug
 * mode.
 */
package com.action;

import com.selravan.EException;
import com.galvotec.FSeed;
import com.syvoria.ICoreAction;
import com.syvoria.ICoreRoles;
import com.lib.AppConfigs;
import com.talsara.OnlineUser;
import com.talsara.OnlineUsers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.ForwardAction;

public class ACore extends ForwardAction implements ICoreAction {

    private static Log log = LogFactory.getLog(ACore.class);
    protected OnlineUsers Users = new OnlineUsers();
    protected OnlineUser me = null;
    protected FSeed seed = new FSeed();

    public ACore() {
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws EException, IOException, ServletException, SQLException {

        // Prefix for log and exception messages, naming the method and the request.
        String LOCATION = "->execute(" + request + ")";

        // In debug mode each parameter is printed with all its values and numbered from 1, e.g.
        // 1.id=(7)(8) for a repeated id parameter.
        if (AppConfigs.APP_DEBUG) {
            System.out.println("START GET PARAMETERS...");
            Enumeration params = request.getParameterNames();
            if (params != null) {
                String param = null;
                String values[] = null;
                int i = 0;
                System.out.println();
                System.out.println("PARAMETERS OF URL:" + request.getServletPath() + " WITH FORM:" + form);
                while (params.hasMoreElements()) {
                    param = (String) params.nextElement();
                    values = request.getParameterValues(param);
                    System.out.print(String.valueOf(++i) + "." + param + "=");
                    for (int j = 0; j < values.length; j++) {
                        System.out.print("(" + values[j] + ")");
                    }
                    System.out.println();
                }
                System.out.println("FINISH GET PARAMETERS....");
            }
        }

        // The current user is resolved before any check, because both the guest rule and the
        // session-limit rule read it. It and the form stay local: one action instance serves all
        // requests at once.
        OnlineUser me = OnlineUsers.getUser(request.getSession());

        ActionErrors errors = new ActionErrors();

        // Guests may only reach the login and logout anchors
        if (AppConfigs.SESSION_DENY_GUEST && me.isRole(ICoreRoles.NONE)) {
            String anchor = request.getParameter(ICoreAction.APP_ANCHOR);
            if (anchor != null && (anchor.equals(_LOGIN) || anchor.equals(_LOGOUT))) {
            } else {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.deny.privilege"));
                saveErrors(request, errors);
                return mapping.findForward(AppConfigs.APP_FORWARD_ERROR);
            }
        }

        // Once the online limit is reached, only sessions already registered may go on. A new
        // session gets the maximum-session error, which is collected here and saved below.
        if (OnlineUsers.isMaximum() && !OnlineUsers.haveSessionID(me.getSessionID())) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.session.maximum"));
        }

        //Save error
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            return mapping.findForward(AppConfigs.APP_FORWARD_ERROR);
        }

        try {

            // The web root path is captured on the first request that gets this far and then kept
            // in the shared config.
            if (AppConfigs.APP_SYSTEM_PATH == null) {
                AppConfigs.APP_SYSTEM_PATH = getServlet().getServletContext().getRealPath("/");
            }

            String method = request.getMethod().toUpperCase();
            // The upper-cased HTTP method must be found in APP_REQUEST_METHOD at a position after
            // its first character. Otherwise the request goes to the default forward without
            // running the action.
            if (AppConfigs.APP_REQUEST_METHOD.indexOf(method) <= 0) {
                if (AppConfigs.APP_SAVE_LOG) {
                    log.error(LOCATION + "action.not.form.method");
                }
                return mapping.findForward(AppConfigs.APP_FORWARD_DEFAULT);
            }

            // The mapping's form must be an FSeed, because it is cast here; the subclass reads the
            // request, response and user from it.
            FSeed seed = (FSeed) form;
            seed.setRequest(request);
            seed.setResponse(response);
            seed.me = me;
            return executeAction(mapping, seed, request, response);

        } catch (ServletException exp) {
            if (AppConfigs.APP_SAVE_LOG) {
                log.error(LOCATION + "execute.action.error");
            }
            if (AppConfigs.APP_DEBUG) {
                throw new EException(LOCATION, exp);
            }
        }
        // Reached only when a ServletException was caught and debug mode did not rethrow it.
        return mapping.findForward(AppConfigs.APP_FORWARD_ERROR);
    }

    /**
     * Loads className, then invokes its declared methods named load on a fresh instance with objs,
     * returning the first Boolean that comes back without an exception. An empty name returns true
     * without loading anything. If a call throws, the next method named load is tried. If none
     * succeeds, or the class can't be found or built, the result stays false.
     */
    protected boolean load(String className, Object[] objs) {
        if (className.equals("")) {
            return true;
        }
        String _LOAD = "load";
        boolean result = false;
        try {
            Class BO = Class.forName(className);
            Method methods[] = BO.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals(_LOAD)) {
                    try {
                        result = (Boolean) method.invoke(BO.newInstance(), objs);
                        break;
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Returns an empty forward; subclasses override it to do the work once execute has passed all
     * checks.
     */
    protected ActionForward executeAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws EException, IOException, ServletException, SQLException {
        return new ActionForward();
    }
}
