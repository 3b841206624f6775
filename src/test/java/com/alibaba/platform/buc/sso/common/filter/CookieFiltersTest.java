/*
 * Runs both cookie filters in Jetty on a free loopback port, mapped under path prefixes that each
 * hold one set of init parameters, in front of CookieServlet. Each test builds a query telling the
 * servlet which raw headers and which Cookie objects to add, sends it with the JDK client and
 * compares the Set-Cookie values, in order and as exact strings, so any change in attribute order
 * fails a test. Https comes either from an X-Forwarded-Proto header, for filters given
 * schemeHeaderName, or is fixed by the requestScheme parameter. server and base are set once in
 * start and shared by all tests.
 */
package com.alibaba.platform.buc.sso.common.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.servlet.DispatcherType;
import jakarta.servlet.Filter;
import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jetty.ee10.servlet.FilterHolder;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Both filters loaded by Jetty from init parameters, as web.xml gives them, in front of a servlet
 * that sets cookies; the Set-Cookie headers are read over HTTP.
 */
class CookieFiltersTest {

    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static Server server;
    private static String base;

    /** Adds each h parameter with addHeader and each c parameter (name=value) with addCookie. */
    public static class CookieServlet extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) {
            for (String header : values(request, "h")) {
                response.addHeader("Set-Cookie", header);
            }
            for (String pair : values(request, "c")) {
                // A pair without '=' becomes a cookie with an empty value, since substringAfter
                // then gives "".
                Cookie cookie = new Cookie(StringUtils.substringBefore(pair, "="), StringUtils.substringAfter(pair, "="));
                cookie.setPath("/");
                // Path and HttpOnly show up in the expected values as "; Path=/; HttpOnly".
                cookie.setHttpOnly(true);
                response.addCookie(cookie);
            }
        }

        private static String[] values(HttpServletRequest request, String name) {
            String[] values = request.getParameterValues(name);
            // An absent parameter gives an empty loop instead of null.
            return values == null ? new String[0] : values;
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port; start reads it back from the connector to
        // build base.
        server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(CookieServlet.class, "/*");
        addFilter(context, SameSiteFilter.class, "/same/*", "schemeHeaderName", "X-Forwarded-Proto");
        addFilter(context, SameSiteFilter.class, "/lax/*", "sameSiteValue", "Lax", "checkSameSiteRegex", "/lax/in.*", "checkUnSameSiteRegex", ".*/skip");
        // Even with https forced, sameSiteEnabled false must leave headers as they are.
        addFilter(context, SameSiteFilter.class, "/off/*", "sameSiteEnabled", "false", "requestScheme", "https");
        // SID.* also matches SIDX and SIDC; the exclusion regex keeps SIDX out while SIDC is still
        // partitioned.
        addFilter(context, PartitionedFilter.class, "/part/*", "schemeHeaderName", "X-Forwarded-Proto",
                "checkPartitionedCookieNameRegex", "SID.*,keep", "checkUnPartitionedCookieNameRegex", "SIDX");
        // No cookie-name regex is set here, yet SID is partitioned, and requestScheme makes a
        // plain connection count as https.
        addFilter(context, PartitionedFilter.class, "/noclear/*", "requestScheme", "https", "clearCookieEnabled", "false", "checkPartitionedRegex", "/noclear/in");
        addFilter(context, PartitionedFilter.class, "/partoff/*", "partitionedEnabled", "false", "requestScheme", "https");
        addFilter(context, PartitionedFilter.class, "/twice/*", "requestScheme", "https");
        // The same filter mapped twice, so a response passes through two wrappers.
        addFilter(context, PartitionedFilter.class, "/twice/*", "requestScheme", "https");
        server.setHandler(context);
        server.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    private static void addFilter(ServletContextHandler context, Class<? extends Filter> filter, String path, String... initParameters) {
        FilterHolder holder = new FilterHolder(filter);
        // initParameters must hold name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < initParameters.length; i += 2) {
            holder.setInitParameter(initParameters[i], initParameters[i + 1]);
        }
        context.addFilter(holder, path, EnumSet.of(DispatcherType.REQUEST));
    }

    /** The Set-Cookie headers of a GET; https sends X-Forwarded-Proto: https. */
    private static List<String> setCookies(String path, boolean https, String... parameters) throws Exception {
        StringBuilder uri = new StringBuilder(base).append(path).append('?');
        for (int i = 0; i < parameters.length; i += 2) {
            // Values are URL-encoded so headers holding ';' and '=' survive the query; a trailing
            // '&' is left and ignored.
            uri.append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], StandardCharsets.UTF_8)).append('&');
        }
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(uri.toString()));
        if (https) {
            request.header("X-Forwarded-Proto", "https");
        }
        // allValues keeps the order in which the headers were received.
        return CLIENT.send(request.build(), BodyHandlers.discarding()).headers().allValues("Set-Cookie");
    }

    @Test
    void sameSiteNoneAndSecureAreAddedOnHttpsOnly() throws Exception {
        // Three raw headers with the same SID, one already carrying SameSite and one a lower-case
        // secure, plus one Cookie object.
        String[] cookies = { "h", "SID=abc; Path=/", "h", "a=1; SameSite=Strict", "h", "b=2; secure", "c", "uid=7" };
        assertEquals(Arrays.asList("SID=abc; Path=/", "a=1; SameSite=Strict", "b=2; secure", "uid=7; Path=/; HttpOnly"),
                setCookies("/same/x", false, cookies));
        // The lower-case "secure" counts as present, so no second Secure is added; an existing
        // SameSite=Strict keeps the header untouched, without Secure.
        assertEquals(Arrays.asList("SID=abc; Path=/; Secure; SameSite=None", "a=1; SameSite=Strict", "b=2; secure; SameSite=None",
                "uid=7; Path=/; HttpOnly; Secure; SameSite=None"), setCookies("/same/x", true, cookies));
    }

    @Test
    void sameSiteValueFollowsTheUriRegexes() throws Exception {
        // Lax needs no https, so it is added on plain HTTP without Secure.
        assertEquals(Arrays.asList("SID=abc; SameSite=Lax"), setCookies("/lax/in", false, "h", "SID=abc"));
        assertEquals(Arrays.asList("SID=abc"), setCookies("/lax/out", false, "h", "SID=abc"));
        assertEquals(Arrays.asList("SID=abc"), setCookies("/lax/in/skip", false, "h", "SID=abc"));
        assertEquals(Arrays.asList("SID=abc"), setCookies("/off/x", true, "h", "SID=abc"));
    }

    @Test
    void partitionedIsAddedToSelectedNamesWithAClearingHeader() throws Exception {
        String[] cookies = { "h", "SID=abc; Path=/app; Domain=example.com", "h", "SIDX=1", "h", "other=1", "h", "keep=1; SameSite=Lax", "c", "SIDC=2" };
        assertEquals(Arrays.asList("SID=abc; Path=/app; Domain=example.com", "SIDX=1", "other=1", "keep=1; SameSite=Lax", "SIDC=2; Path=/; HttpOnly"),
                setCookies("/part/x", false, cookies));
        // Each partitioned cookie is preceded by its clearing header with the same Path and
        // Domain. keep keeps SameSite=Lax and gets only Secure and Partitioned; its clearing
        // header has no Path because the raw header had none.
        assertEquals(Arrays.asList("SID=; Max-Age=0; Path=/app; Domain=example.com; Secure; SameSite=None",
                "SID=abc; Path=/app; Domain=example.com; Secure; SameSite=None; Partitioned", "SIDX=1", "other=1",
                "keep=; Max-Age=0; Secure; SameSite=None", "keep=1; SameSite=Lax; Secure; Partitioned",
                "SIDC=; Max-Age=0; Path=/; Secure; SameSite=None", "SIDC=2; Path=/; HttpOnly; Secure; SameSite=None; Partitioned"),
                setCookies("/part/x", true, cookies));
    }

    @Test
    void partitionedHonoursItsSwitchesAndUriRegex() throws Exception {
        // clearCookieEnabled false leaves a single header with no clearing header in front.
        assertEquals(Arrays.asList("SID=abc; Secure; SameSite=None; Partitioned"), setCookies("/noclear/in", false, "h", "SID=abc"));
        assertEquals(Arrays.asList("SID=abc"), setCookies("/noclear/out", false, "h", "SID=abc"));
        assertEquals(Arrays.asList("SID=abc"), setCookies("/partoff/x", false, "h", "SID=abc"));
    }

    @Test
    void clearingHeaderStaysUnpartitionedThroughASecondWrapper() throws Exception {
        // The header count is not fixed; the clearing header made by the first wrapper must come
        // through the second unpartitioned, however many copies arrive.
        List<String> headers = setCookies("/twice/x", false, "h", "SID=abc");
        assertEquals("SID=abc; Secure; SameSite=None; Partitioned", headers.get(headers.size() - 1));
        for (String header : headers.subList(0, headers.size() - 1)) {
            assertEquals("SID=; Max-Age=0; Secure; SameSite=None", header);
        }
    }
}
