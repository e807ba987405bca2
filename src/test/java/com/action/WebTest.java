/*
 * Boots the web application in embedded Jetty on a loopback port and drives it through HTTP
 * clients, each with its own cookies and so its own session. The tests check request encoding,
 * debug printing, guest privileges, the session limit and session tracking in OnlineUsers; two of
 * them call ACore and OnlineSessions directly from threads that proxies pause mid-call. After each
 * test every session OnlineUsers knows is invalidated, so counts restart from zero.
 */
package com.action;

import static org.junit.Assert.*;

import com.galvotec.FSeed;
import com.lib.AppConfigs;
import com.talsara.OnlineSessions;
import com.talsara.OnlineUsers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import org.apache.struts.action.ActionMapping;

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
    /**
     * Kept so the tests can reach Jetty's session handler and the servlet context.
     */
    private static WebAppContext app;
    /**
     * Holds the port, which is known only once the server has started.
     */
    private static String base;

    /** A class with a load method, for ACore.load. */
    public static class Loader {
        /**
         * Turns "true" into TRUE and anything else into FALSE, so the test can see which argument
         * ACore.load passed on.
         */
        public Boolean load(String answer) {
            return Boolean.valueOf(answer);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // No port is set, so the connector binds a free one on loopback.
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        app = new WebAppContext("src/main/webapp", "/");
        app.setConfigurations(new Configuration[] {new AnnotationConfiguration(), new WebInfConfiguration(),
            new WebXmlConfiguration(), new MetaInfConfiguration()});
        // Limits the container jars scanned for META-INF resources to the Struts jars.
        app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts-[^/]*\\.jar$");
        // The test class path comes first, so the static OnlineUsers and AppConfigs that the tests
        // read are the ones the application writes.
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
        // The keys are copied first because each invalidate runs the session listener, which
        // removes that user from the map being walked.
        for (Object id : new ArrayList<>(OnlineUsers.getAllUsers().keySet())) {
            app.getSessionHandler().getSession((String) id).invalidate();
        }
    }

    private static HttpClient user() {
        // A fresh CookieManager per client keeps session cookies apart, so each client counts as a
        // separate online user.
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    private static String post(HttpClient user, String body) throws Exception {
        // The status code is not checked; error pages are recognised only by their text.
        return user.send(HttpRequest.newBuilder(URI.create(base))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * %E9 decodes to é only if the configured encoding is set before the parameters are parsed.
     */
    @Test
    public void appliesTheConfiguredEncoding() throws Exception {
        // ISO-8859-1 in the test configuration: %E9 is é there, and no character in UTF-8
        assertTrue(post(user(), "anchor=_LOGIN&value=Caf%E9").contains("Value: Café"));
    }

    @Test
    public void printsParametersInDebug() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush sends all printed output into the buffer; the finally restores System.out even
        // if the post fails.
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
        // Anchor matching is case-sensitive.
        assertTrue(post(guest, "anchor=_login").contains("You have no privilege"));
        String page = post(guest, "anchor=_LOGIN&value=x");
        assertTrue(page.contains("Value: x"));
        // The count is 1 because the After hook ended every earlier session.
        assertTrue(page.contains("Users online: 1"));
    }

    @Test
    public void refusesNewSessionsPastTheLimit() throws Exception {
        HttpClient first = user();
        HttpClient second = user();
        assertTrue(post(first, "anchor=_LOGIN").contains("Users online: 1"));
        assertTrue(post(second, "anchor=_LOGIN").contains("Users online: 2"));
        // The third client gets the limit message, while the two admitted clients still see 2, so
        // a refused session is never counted.
        assertTrue(post(user(), "anchor=_LOGIN").contains("maximum number of users online"));
        assertTrue(post(first, "anchor=_LOGIN").contains("Users online: 2"));
        assertTrue(post(second, "anchor=_LOGIN").contains("Users online: 2"));
    }

    @Test
    public void sendsAMethodNotConfiguredToTheDefaultPage() throws Exception {
        // A GET does not reach the action; the default page answers instead.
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
        // The listener must store the very same OnlineUser both in OnlineUsers and in the session
        // under _ME_.
        assertSame(OnlineUsers.getUser(id), session.getAttribute(AppConfigs._ME_));
        session.invalidate();
        assertFalse(OnlineUsers.haveSessionID(id));
        assertEquals(0, OnlineUsers.usersOnline());
    }

    /** A request that is its own session, of the given id; a call of pause waits until go. */
    private static HttpServletRequest request(String id, String pause, CountDownLatch reached, CountDownLatch go) {
        // The proxy implements both interfaces, so getSession returns the proxy itself; when pause
        // is null, no method waits.
        return (HttpServletRequest) Proxy.newProxyInstance(WebTest.class.getClassLoader(),
                new Class[] {HttpServletRequest.class, HttpSession.class}, (proxy, method, args) -> {
                    // Before answering, the thread signals reached, then blocks until go for at
                    // most 5 seconds.
                    if (method.getName().equals(pause)) {
                        reached.countDown();
                        go.await(5, TimeUnit.SECONDS);
                    }
                    switch (method.getName()) {
                        case "getId": case "toString": return id;
                        case "getSession": return proxy;
                        case "getMethod": return "POST";
                        // Every parameter reads as _LOGIN, so the anchor check admits the request;
                        // no parameter names are listed.
                        case "getParameter": return "_LOGIN";
                        case "getParameterNames": return Collections.emptyEnumeration();
                        default: return null;
                    }
                });
    }

    /**
     * One ACore serves both requests: the first stops in getMethod while the second runs through,
     * then the first resumes. Each form must end with its own session's user, which fails if the
     * user sits in state shared across calls.
     */
    @Test
    public void concurrentRequestsKeepTheirOwnUsers() throws Exception {
        CountDownLatch reached = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        // Set from the running app because this action runs outside the container.
        AppConfigs.APP_SYSTEM_PATH = app.getServletContext().getRealPath("/");
        ACore action = new ACore();
        FSeed first = new FSeed();
        FSeed second = new FSeed();
        Thread slow = new Thread(() -> {
            try {
                action.execute(new ActionMapping(), first, request("user-1", "getMethod", reached, go), null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        try {
            slow.start();
            assertTrue(reached.await(5, TimeUnit.SECONDS));
            action.execute(new ActionMapping(), second, request("user-2", null, null, null), null);
            go.countDown();
            slow.join();
            assertEquals("user-1", first.me.getSessionID());
            assertEquals("user-2", second.me.getSessionID());
        } finally {
            // Removed here because these ids have no Jetty session for the After hook to find.
            OnlineUsers.removeUser("user-1");
            OnlineUsers.removeUser("user-2");
        }
    }

    /**
     * The first destruction stops at removeAttribute while the second one runs; each must still
     * remove its own id.
     */
    @Test
    public void concurrentSessionsEndThemselves() throws Exception {
        CountDownLatch reached = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        OnlineSessions listener = new OnlineSessions();
        HttpSessionEvent first = new HttpSessionEvent((HttpSession) request("end-1", "removeAttribute", reached, go));
        HttpSessionEvent second = new HttpSessionEvent((HttpSession) request("end-2", null, null, null));
        listener.sessionCreated(first);
        listener.sessionCreated(second);
        Thread slow = new Thread(() -> listener.sessionDestroyed(first));
        try {
            slow.start();
            assertTrue(reached.await(5, TimeUnit.SECONDS));
            listener.sessionDestroyed(second);
            go.countDown();
            slow.join();
            assertFalse(OnlineUsers.haveSessionID("end-1"));
            assertFalse(OnlineUsers.haveSessionID("end-2"));
        } finally {
            OnlineUsers.removeUser("end-1");
            OnlineUsers.removeUser("end-2");
        }
    }

    @Test
    public void loadsThroughALoadMethod() {
        ACore action = new ACore();
        // The assertions expect the named class's load to be called with the arguments and its
        // answer returned; an empty name gives true and an unknown class gives false.
        assertTrue(action.load(Loader.class.getName(), new Object[] {"true"}));
        assertFalse(action.load(Loader.class.getName(), new Object[] {"false"}));
        assertTrue(action.load("", null));
        assertFalse(action.load("no.such.Loader", null));
    }
}
