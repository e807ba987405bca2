/*
 * Front servlet for the Struts application. init runs ActionServlet's own setup and then logs.
 * Every request passes through process, which sets the configured character encoding before Struts
 * handles it.
 */
package com.action;

import com.lib.AppConfigs;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionServlet;

public class AServlet extends ActionServlet {

    private static Log logger = LogFactory.getLog(AServlet.class);

    public AServlet() {
    }

    /**
     * Initializes the servlet.
     * @throws ServletException
     */
    @Override
    public void init() throws ServletException {
        super.init();
        logger.debug("BEGIN: Init ");
        try {
            System.out.println(" Load AppConfigs successful ! ");
        } catch (Exception Ex) {
            throw new ServletException(Ex.getMessage());
        }
    }

    /**
     * Sets the configured request encoding before processing.
     * @throws IOException
     * @throws ServletException
     */
    @Override
    protected void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Set before super.process reads any parameter, since the container uses a request
        // encoding only if it is set before the parameters are first read.
        request.setCharacterEncoding(AppConfigs.APP_ENCODING);
        super.process(request, response);
    }
}
