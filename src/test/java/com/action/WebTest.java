package com.action;

import static org.junit.Assert.*;

import com.lib.AppConfigs;
import com.talsara.OnlineUsers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The web application as Jetty joins it from web.xml and struts-config.xml, on a loopback port. */
public class WebTest {

    private static Server server;
    private static WebAppContext app;
    private static String base;

    /** A class with a load method, for ACore.load. */
    public static class Loader {
        public Boolean load(String answer) {
            return Boolean.valueOf(answer);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        app = new WebAppContext("src/main/webapp", "/");
        app.setConfigurations(new Configuration[] {new AnnotationConfiguration(), new WebInfConfiguration(),
            new WebXmlConfiguration(), new MetaInfConfiguration()});
        app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts-[^/]*\\.jar$");
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/example.do";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @After
    public void invalidateSessions() {
        for (Object id : new ArrayList<>(OnlineUsers.getAllUsers().keySet())) {
            app.getSessionHandler().getSession((String) id).invalidate();
        }
    }

    private static HttpClient user() {
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    private static String post(HttpClient user, String body) throws Exception {
        return user.send(HttpRequest.newBuilder(URI.create(base))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void appliesTheConfiguredEncoding() throws Exception {
        // ISO-8859-1 in the test configuration: %E9 is é there, and no character in UTF-8
        assertTrue(post(user(), "anchor=_LOGIN&value=Caf%E9").contains("Value: Café"));
    }

    @Test
    public void printsParametersInDebug() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            post(user(), "anchor=_LOGIN&value=a&value=b");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("=(a)(b)"));
        assertTrue(printed.toString().contains("anchor=(_LOGIN)"));
    }

    @Test
    public void deniesGuestsAllButLogin() throws Exception {
        HttpClient guest = user();
        assertTrue(post(guest, "value=x").contains("You have no privilege"));
        assertTrue(post(guest, "anchor=_HOME").contains("You have no privilege"));
        assertTrue(post(guest, "anchor=_login").contains("You have no privilege"));
        String page = post(guest, "anchor=_LOGIN&value=x");
        assertTrue(page.contains("Value: x"));
        assertTrue(page.contains("Users online: 1"));
    }

    @Test
    public void refusesNewSessionsPastTheLimit() throws Exception {
        HttpClient first = user();
        HttpClient second = user();
        assertTrue(post(first, "anchor=_LOGIN").contains("Users online: 1"));
        assertTrue(post(second, "anchor=_LOGIN").contains("Users online: 2"));
        assertTrue(post(user(), "anchor=_LOGIN").contains("maximum number of users online"));
        assertTrue(post(first, "anchor=_LOGIN").contains("Users online: 2"));
        assertTrue(post(second, "anchor=_LOGIN").contains("Users online: 2"));
    }

    @Test
    public void sendsAMethodNotConfiguredToTheDefaultPage() throws Exception {
        String page = user().send(HttpRequest.newBuilder(URI.create(base + "?anchor=_LOGIN")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page.contains("<h1>Back end</h1>"));
    }

    @Test
    public void tracksSessions() throws Exception {
        post(user(), "anchor=_LOGIN");
        assertEquals(1, OnlineUsers.usersOnline());
        String id = (String) OnlineUsers.getAllUsers().keySet().iterator().next();
        HttpSession session = app.getSessionHandler().getSession(id);
        assertSame(OnlineUsers.getUser(id), session.getAttribute(AppConfigs._ME_));
        session.invalidate();
        assertFalse(OnlineUsers.haveSessionID(id));
        assertEquals(0, OnlineUsers.usersOnline());
    }

    @Test
    public void loadsThroughALoadMethod() {
        ACore action = new ACore();
        assertTrue(action.load(Loader.class.getName(), new Object[] {"true"}));
        assertFalse(action.load(Loader.class.getName(), new Object[] {"false"}));
        assertTrue(action.load("", null));
        assertFalse(action.load("no.such.Loader", null));
    }
}
