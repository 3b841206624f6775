/*
 * Tests BucSSOUtil over real HTTP against a com.sun HttpServer on a free loopback port, plus its
 * token and helper methods that need no network. The server handler counts requests, stores the
 * decoded form of the last POST in posted and answers with the status and body that answer() last
 * set. These fields are static and shared by all tests, so each test sets answer before its call
 * and reads posted right after it.
 */
package com.alibaba.platform.buc.sso.common.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.platform.buc.sso.common.dto.TokenUserDTO;
import com.sun.net.httpserver.HttpServer;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Token calls go over real HTTP to a server on the loopback address that records the posted form
 * and answers with the status and body a test sets.
 */
class BucSSOUtilTest {

    private static HttpServer server;
    private static String url;
    private static Map<String, String> posted;
    private static int requests;
    private static int status;
    private static String reply;

    @BeforeAll
    static void start() throws IOException {
        // Port 0 picks a free port; a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Counted before the body is read, so a test can compare the count to prove no request
            // was sent.
            requests++;
            posted = new HashMap<String, String>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                // Keys are taken as sent and only values decoded; a pair without '=' is stored
                // with value "".
                posted.put(StringUtils.substringBefore(pair, "="), URLDecoder.decode(StringUtils.substringAfter(pair, "="), StandardCharsets.UTF_8));
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // A status of 400 or more makes HttpURLConnection.getInputStream throw, which is how
            // the 500 case turns into an IOException.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The context at "/" accepts any path, so this path is just what the calls post to.
        url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/rpc/sso/communicate";
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private static void answer(int httpStatus, String body) {
        status = httpStatus;
        reply = body;
    }

    @Test
    void getTokenMakesAFresh32DigitHexToken() {
        String token = BucSSOUtil.getToken("app", "alice");
        assertTrue(token.matches("[0-9a-f]{32}"), token);
        // Two calls with the same arguments must differ; 32 hex digits are what bytes2Hex gives
        // for 16 bytes.
        assertNotEquals(token, BucSSOUtil.getToken("app", "alice"));
    }

    @Test
    void renewTokenFillsTheDtoAndItsUser() throws Exception {
        // content is a JSON string inside the JSON envelope, hence the doubled escaping; timestamp
        // is in milliseconds.
        answer(200, "{\"hasError\":false,\"content\":\"{\\\"token\\\":\\\"t2\\\",\\\"refreshToken\\\":\\\"r2\\\",\\\"appName\\\":\\\"app\\\","
                + "\\\"tokenSign\\\":\\\"sig\\\",\\\"timestamp\\\":1765000000000,\\\"account\\\":\\\"alice\\\",\\\"nickNameCn\\\":\\\"爱丽丝\\\",\\\"id\\\":7}\"}");
        TokenUserDTO dto = BucSSOUtil.renewToken(url, "t1", "app", true);
        assertEquals("t1", posted.get("SSO_TOKEN"));
        assertEquals("app", posted.get("APP_CODE"));
        assertEquals("true", posted.get("RETURN_USER"));
        assertEquals("t2", dto.getToken());
        assertEquals("r2", dto.getRefreshToken());
        assertEquals("sig", dto.getTokenSign());
        assertEquals(Long.valueOf(1765000000000L), dto.getTimestamp());
        assertEquals("alice", dto.getUser().getAccount());
        assertEquals("爱丽丝", dto.getUser().getNickNameCn());
        // The user gets appName from the top-level field of content.
        assertEquals("app", dto.getUser().getAppName());
        assertEquals(Integer.valueOf(7), dto.getUser().getId());
    }

    @Test
    void failedRepliesGiveADtoWithoutToken() throws Exception {
        // A content holding errorCode instead of token still gives a DTO, with token and user
        // null.
        answer(200, "{\"hasError\":false,\"content\":\"{\\\"errorCode\\\":\\\"SSOException001\\\",\\\"errorMessage\\\":\\\"bad code\\\"}\"}");
        TokenUserDTO dto = BucSSOUtil.validateDingtalkCode(url, "app", "corp", "code", "authCode");
        assertEquals(Arrays.asList("app", "corp", "code", "authCode"),
                Arrays.asList(posted.get("APP_CODE"), posted.get("corpid"), posted.get("dtcode"), posted.get("code_type")));
        assertNull(dto.getToken());
        assertNull(dto.getUser());

        answer(200, "{\"hasError\":true}");
        assertNull(BucSSOUtil.validateRefreshToken(url, "r1", "app").getToken());
        assertEquals("r1", posted.get("REFRESH_TOKEN"));

        // A body that is not JSON also gives a DTO without token instead of an exception.
        answer(200, "<html>not json</html>");
        assertNull(BucSSOUtil.renewToken(url, "t1", "app", false).getToken());
    }

    @Test
    void errorStatusThrowsAndBlankArgumentsMakeNoRequest() throws Exception {
        answer(500, "down");
        assertThrows(IOException.class, () -> BucSSOUtil.renewToken(url, "t1", "app", true));
        // Blank URL, empty code and null refresh token each return null before any request, so the
        // count must stay unchanged.
        int before = requests;
        assertNull(BucSSOUtil.renewToken(" ", "t1", "app", true));
        assertNull(BucSSOUtil.validateDingtalkCode(url, "app", "corp", "", "authCode"));
        assertNull(BucSSOUtil.validateRefreshToken(url, null, "app"));
        assertEquals(before, requests);
    }

    @Test
    void requestAndCollectionHelpers() {
        assertTrue(BucSSOUtil.isFromDingTalk(withUserAgent("Mozilla/5.0 dingtalk/7.0")));
        assertFalse(BucSSOUtil.isFromDingTalk(withUserAgent(null)));

        assertTrue(BucSSOUtil.isAnyBlank("a", " "));
        assertFalse(BucSSOUtil.isAnyBlank("a", "b"));
        // No arguments at all count as not blank.
        assertFalse(BucSSOUtil.isAnyBlank());

        String[] array = { null, "Alice" };
        assertTrue(BucSSOUtil.isArrayContainsValue(array, "alice", true));
        assertFalse(BucSSOUtil.isArrayContainsValue(array, "alice", false));
        // The null element must be skipped without an exception, and a blank value is never found.
        assertFalse(BucSSOUtil.isArrayContainsValue(array, " ", true));

        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), BucSSOUtil.arrayToSet(new String[] { "a", "b", "a" }));
        // A null array gives null, not an empty set; duplicates above collapse to one.
        assertNull(BucSSOUtil.arrayToSet(null));
        assertTrue(BucSSOUtil.isSetContainsValue(BucSSOUtil.arrayToSet(array), "Alice"));
        assertFalse(BucSSOUtil.isSetContainsValue(null, "Alice"));
    }

    private static HttpServletRequest withUserAgent(String userAgent) {
        // Answers only getHeader("User-Agent") and returns null for every other call, so a method
        // returning a primitive would fail on unboxing.
        return (HttpServletRequest) Proxy.newProxyInstance(BucSSOUtilTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
                (proxy, method, args) -> "getHeader".equals(method.getName()) && "User-Agent".equals(args[0]) ? userAgent : null);
    }
}
