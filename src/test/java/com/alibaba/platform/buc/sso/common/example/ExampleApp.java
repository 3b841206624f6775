/*
 * Starts embedded Jetty on the loopback interface with a login servlet mapped at two paths, each
 * behind one cookie filter configured through init parameters as web.xml would give them. A GET to
 * /login or /partitioned/login renews the token from the query through BucSSOUtil.renewToken and
 * answers with cookies that the filter of that path rewrites. Only the failure and success
 * branches of the servlet decide the status; the filters alone change the Set-Cookie headers.
 */
package com.alibaba.platform.buc.sso.common.example;

import com.alibaba.platform.buc.sso.common.dto.TokenUserDTO;
import com.alibaba.platform.buc.sso.common.filter.PartitionedFilter;
import com.alibaba.platform.buc.sso.common.filter.SameSiteFilter;
import com.alibaba.platform.buc.sso.common.tool.BucSSOUtil;

import jakarta.servlet.DispatcherType;
import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.EnumSet;

import org.eclipse.jetty.ee10.servlet.FilterHolder;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.server.Server;

/**
 * A web application in embedded Jetty that declares both filters as web.xml would and logs users in
 * through BucSSOUtil.renewToken. Settings: -Dexample.port (8080) and -Dsso.url (the SSO stand-in in
 * stubs/sso-server on this machine).
 */
public class ExampleApp {

    /** Renews the token given in the query; on success sets it as a cookie and writes the user. */
    public static class LoginServlet extends HttpServlet {
        /**
         * Read once for each servlet instance, so a changed sso.url property takes effect only for
         * a new instance; unset, it falls back to a default on the local loopback interface.
         */
        private final String ssoUrl = System.getProperty("sso.url", "http://127.0.0.1:8090/rpc/sso/communicate");

        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            TokenUserDTO dto;
            try {
                // A missing token parameter is passed as null; the last argument is posted as
                // RETURN_USER, which BucSSOUtilTest checks as "true".
                dto = BucSSOUtil.renewToken(ssoUrl, request.getParameter("token"), "example-app", true);
            } catch (Exception e) {
                // Wrapped so that checked failures, such as the IOException an error status gives,
                // fit the signature of doGet.
                throw new IOException(e);
            }
            response.setContentType("text/plain; charset=UTF-8");
            // BucSSOUtilTest shows both cases: null for a blank argument, and a DTO with a null
            // token for an error reply or a body that is not JSON.
            if (dto == null || dto.getToken() == null) {
                response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                response.getWriter().println("login failed");
                return;
            }
            Cookie cookie = new Cookie("SSO_TOKEN", dto.getToken());
            cookie.setPath("/");
            cookie.setHttpOnly(true);
            response.addCookie(cookie);
            // Written as a raw header, unlike SSO_TOKEN above, so both ways of setting a cookie
            // pass through the filters.
            response.addHeader("Set-Cookie", "LAST_LOGIN=" + dto.getUser().getAccount() + "; Path=/");
            response.getWriter().println(dto.getUser().getAccount() + " " + dto.getUser().getNickNameCn());
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("example.port", "8080"));
        // Port 0 is not special-cased here; whatever example.port holds is used as is, and a
        // non-number stops startup with NumberFormatException.
        Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(LoginServlet.class, "/login");
        context.addServlet(LoginServlet.class, "/partitioned/login");

        FilterHolder sameSite = new FilterHolder(SameSiteFilter.class);
        // Lets an X-Forwarded-Proto: https header count as https on a plain connection, as
        // CookieFiltersTest shows.
        sameSite.setInitParameter("schemeHeaderName", "X-Forwarded-Proto");
        context.addFilter(sameSite, "/login", EnumSet.of(DispatcherType.REQUEST));

        FilterHolder partitioned = new FilterHolder(PartitionedFilter.class);
        partitioned.setInitParameter("schemeHeaderName", "X-Forwarded-Proto");
        // Only SSO_TOKEN is selected, so LAST_LOGIN stays unpartitioned.
        partitioned.setInitParameter("checkPartitionedCookieNameRegex", "SSO_TOKEN");
        context.addFilter(partitioned, "/partitioned/*", EnumSet.of(DispatcherType.REQUEST));

        server.setHandler(context);
        server.start();
        // Blocks the main thread until the server stops.
        server.join();
    }
}
