package com.alibaba.platform.buc.sso.common.tool;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Reads and rewrites Set-Cookie header values: adds SameSite, Secure and Partitioned, and builds
 * the header that clears an old unpartitioned cookie.
 */
public class CookieUtil {

    private static final String SET_COOKIE                      = "Set-Cookie";
    private static final String SET_COOKIE2                     = "Set-Cookie2";
    private static final String SAME_SITE                       = "SameSite";
    private static final String SECURE                          = "Secure";
    private static final String PARTITIONED                     = "Partitioned";
    private static final String NONE                            = "None";
    private static final String HTTPS                           = "https";
    /**
     * Request attribute holding the names of the cookies whose clearing header this request sent.
     */
    private static final String REMOVE_NONE_PARTITIONED_NAMES   = "_removeNonePartitionedCookieNames";

    /**
     * True for Set-Cookie and Set-Cookie2, in any case.
     */
    public static boolean isCookieHeader(String headerName) {
        return SET_COOKIE.equalsIgnoreCase(headerName) || SET_COOKIE2.equalsIgnoreCase(headerName);
    }

    /**
     * The trimmed name of the first name=value pair, or null for a blank header.
     */
    public static String getCookieNameFromSetCookieHeader(String header) {
        if (StringUtils.isBlank(header)) {
            return null;
        }
        return StringUtils.substringBefore(StringUtils.substringBefore(header, ";"), "=").trim();
    }

    /**
     * The trimmed value of the first name=value pair, "" when it has no '=', or null for a blank
     * header.
     */
    public static String getCookieValueFromSetCookieHeader(String header) {
        if (StringUtils.isBlank(header)) {
            return null;
        }
        return StringUtils.substringAfter(StringUtils.substringBefore(header, ";"), "=").trim();
    }

    /**
     * The Set-Cookie value of a cookie: name=value, then Max-Age when 0 or more, Domain, Path,
     * Secure and HttpOnly as set. A null value is written empty.
     */
    public static String getCookieHeaderValue(Cookie cookie) {
        StringBuilder header = new StringBuilder(cookie.getName()).append('=');
        if (cookie.getValue() != null) {
            header.append(cookie.getValue());
        }
        if (cookie.getMaxAge() >= 0) {
            header.append("; Max-Age=").append(cookie.getMaxAge());
        }
        if (StringUtils.isNotBlank(cookie.getDomain())) {
            header.append("; Domain=").append(cookie.getDomain());
        }
        if (StringUtils.isNotBlank(cookie.getPath())) {
            header.append("; Path=").append(cookie.getPath());
        }
        if (cookie.getSecure()) {
            header.append("; ").append(SECURE);
        }
        if (cookie.isHttpOnly()) {
            header.append("; HttpOnly");
        }
        return header.toString();
    }

    /**
     * Appends "; SameSite=value", sameSiteValue or None when that is blank. None is applied only
     * on https, with Secure added when missing. The header comes back unchanged when it is blank,
     * already has SameSite, or the request URI is not selected by the two regexes.
     */
    public static String appendSameSite(HttpServletRequest request, String header, String sameSiteValue, String checkSameSiteRegex, String checkUnSameSiteRegex) {
        if (StringUtils.isBlank(header) || getAttribute(header, SAME_SITE) != null || !isUriSelected(request, checkSameSiteRegex, checkUnSameSiteRegex)) {
            return header;
        }
        String value = StringUtils.isBlank(sameSiteValue) ? NONE : sameSiteValue;
        if (NONE.equalsIgnoreCase(value)) {
            if (!isHttps(request)) {
                return header;
            }
            header = appendSecure(header);
        }
        return header + "; " + SAME_SITE + "=" + value;
    }

    /**
     * On https, appends what is missing of Secure and SameSite=None (an existing SameSite stays),
     * then "; partitionedValue". The header comes back unchanged when it or partitionedValue is
     * blank, it already has that attribute, the request URI is not selected by the two regexes,
     * or the request is not https.
     */
    public static String appendPartitioned(HttpServletRequest request, String header, String partitionedValue, String checkPartitionedRegex, String checkUnPartitionedRegex) {
        if (StringUtils.isBlank(header) || StringUtils.isBlank(partitionedValue) || getAttribute(header, partitionedValue) != null
                || !isUriSelected(request, checkPartitionedRegex, checkUnPartitionedRegex) || !isHttps(request)) {
            return header;
        }
        header = appendSecure(header);
        if (getAttribute(header, SAME_SITE) == null) {
            header = header + "; " + SAME_SITE + "=" + NONE;
        }
        return header + "; " + partitionedValue;
    }

    /**
     * For a header with a Partitioned attribute, the Set-Cookie value that deletes the unpartitioned
     * cookie of the same name, Path and Domain, and records the name on the request. Null when the
     * header has no cookie name or no Partitioned attribute.
     */
    @SuppressWarnings("unchecked")
    public static String generateClearNonePartitionedCookieHeaderValue(HttpServletRequest request, String header) {
        String cookieName = getCookieNameFromSetCookieHeader(header);
        if (StringUtils.isBlank(cookieName) || getAttribute(header, PARTITIONED) == null) {
            return null;
        }
        StringBuilder clearHeader = new StringBuilder(cookieName).append("=; Max-Age=0");
        String path = getAttribute(header, "Path");
        if (StringUtils.isNotBlank(path)) {
            clearHeader.append("; Path=").append(path);
        }
        String domain = getAttribute(header, "Domain");
        if (StringUtils.isNotBlank(domain)) {
            clearHeader.append("; Domain=").append(domain);
        }
        clearHeader.append("; ").append(SECURE).append("; ").append(SAME_SITE).append("=").append(NONE);

        Set<String> cookieNames = (Set<String>) request.getAttribute(REMOVE_NONE_PARTITIONED_NAMES);
        if (cookieNames == null) {
            cookieNames = new HashSet<String>();
            request.setAttribute(REMOVE_NONE_PARTITIONED_NAMES, cookieNames);
        }
        cookieNames.add(cookieName);
        return clearHeader.toString();
    }

    /**
     * True when a clearing header for this cookie name was made on this request.
     */
    @SuppressWarnings("unchecked")
    public static boolean isRemoveNonePartitionedCookieName(HttpServletRequest request, String cookieName) {
        Set<String> cookieNames = (Set<String>) request.getAttribute(REMOVE_NONE_PARTITIONED_NAMES);
        return cookieNames != null && cookieNames.contains(cookieName);
    }

    /**
     * The value of an attribute after the first name=value pair, compared by name in any case: ""
     * for a flag such as Secure, null when absent.
     */
    private static String getAttribute(String header, String attributeName) {
        String[] parts = header.split(";");
        for (int i = 1; i < parts.length; i++) {
            if (StringUtils.substringBefore(parts[i], "=").trim().equalsIgnoreCase(attributeName)) {
                return StringUtils.substringAfter(parts[i], "=").trim();
            }
        }
        return null;
    }

    private static String appendSecure(String header) {
        return getAttribute(header, SECURE) != null ? header : header + "; " + SECURE;
    }

    /**
     * False when checkRegex is set and the request URI does not match it, or when checkUnRegex is
     * set and the URI matches it.
     */
    private static boolean isUriSelected(HttpServletRequest request, String checkRegex, String checkUnRegex) {
        String uri = request.getRequestURI();
        if (StringUtils.isNotBlank(checkRegex) && !uri.matches(checkRegex)) {
            return false;
        }
        return StringUtils.isBlank(checkUnRegex) || !uri.matches(checkUnRegex);
    }

    /**
     * The scheme is the _requestScheme attribute when set, else the value of the header named by
     * the schemeHeaderName attribute when both are there, else the request's own scheme.
     */
    private static boolean isHttps(HttpServletRequest request) {
        String scheme = (String) request.getAttribute("_requestScheme");
        if (StringUtils.isBlank(scheme)) {
            String schemeHeaderName = (String) request.getAttribute("schemeHeaderName");
            if (StringUtils.isNotBlank(schemeHeaderName)) {
                scheme = request.getHeader(schemeHeaderName);
            }
        }
        if (StringUtils.isBlank(scheme)) {
            scheme = request.getScheme();
        }
        return HTTPS.equalsIgnoreCase(scheme);
    }
}
