/*
 * Wraps a servlet response so that each cookie written through it has a SameSite attribute
 * appended before it reaches the wrapped response. setHeader and addHeader act only on the
 * Set-Cookie and Set-Cookie2 header names. addCookie turns the Cookie into header text and
 * rewrites that. All three go through addSameSiteToCookie, which hands the value to
 * CookieUtil.appendSameSite with the configured SameSite value and regexes. setHeader and
 * addHeader share the cookieHeaders set, so addHeader can drop values that were already sent.
 */
package com.alibaba.platform.buc.sso.common.http;

import com.alibaba.platform.buc.sso.common.tool.CookieUtil;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpServletResponseWrapper;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SameSiteHttpServletResponseWrapper extends HttpServletResponseWrapper {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String SET_COOKIE   = "Set-Cookie";
    private static final String SET_COOKIE2  = "Set-Cookie2";
    private HttpServletRequest  request;
    /**
     * Holds only the rewritten values from setHeader and addHeader. Output from addCookie is not
     * recorded.
     */
    private Set<String>         cookieHeaders = new HashSet<String>();
    /**
     * The SameSite value and both regex strings start as null and are passed unchanged to
     * CookieUtil.appendSameSite.
     */
    private String sameSiteValue;
    private String checkSameSiteRegex;
    private String checkUnSameSiteRegex;

    public SameSiteHttpServletResponseWrapper(HttpServletRequest request, HttpServletResponse response){
        super(response);
        this.request = request;
    }

    @Override
    public void setHeader(String name, String value) {
        // Headers other than the two cookie header names pass through untouched.
        if (!isCookieHeader(name)) {
            super.setHeader(name, value);
            return;
        }
        value = addSameSiteToCookie(name, value);
        // Recorded so that a later addHeader with the same rewritten value is skipped. setHeader
        // itself always replaces the header.
        cookieHeaders.add(value);
        super.setHeader(name, value);
    }

    @Override
    public void addHeader(String name, String value) {
        if (!isCookieHeader(name)) {
            super.addHeader(name, value);
            return;
        }
        value = addSameSiteToCookie(name, value);
        // The duplicate check runs on the rewritten value. Example: two addHeader calls with
        // identical input produce only one header.
        if (isExistCookie(value)) {
            return;
        }
        cookieHeaders.add(value);
        super.addHeader(name, value);
    }

    @Override
    public void addCookie(Cookie cookie) {
        String header = generateCookieHeader(cookie);
        logger.debug("override addCookie generateHeader {}", header);
        header = addSameSiteToCookie(SET_COOKIE, header);
        // Sent as raw header text through super.addHeader, because passing the Cookie object on
        // would discard the rewritten string.
        super.addHeader(SET_COOKIE, header);
    }

    protected boolean isExistCookie(String value) {
        if (cookieHeaders.contains(value)) {
            return true;
        }
        return false;
    }

    /**
     * Exceptions are logged and the unchanged value is returned, so the cookie is still sent.
     */
    protected String addSameSiteToCookie(String name, String value) {
        try {
            value = appendSameSite(request, value);
            logger.debug("addSameSiteToCookie {}", value);
        } catch (Exception e) {
            logger.warn("appendSameSite error", e);
        }
        return value;
    }

    /**
     * Names are compared ignoring case, so set-cookie and SET-COOKIE2 both qualify.
     */
    protected boolean isCookieHeader(String headerName) {
        return SET_COOKIE.equalsIgnoreCase(headerName) || SET_COOKIE2.equalsIgnoreCase(headerName);
    }

    protected String appendSameSite(HttpServletRequest request, String header) {
        return CookieUtil.appendSameSite(request, header, getSameSiteValue(), getCheckSameSiteRegex(), getCheckUnSameSiteRegex());
    }

    protected String generateCookieHeader(Cookie cookie) {
        return CookieUtil.getCookieHeaderValue(cookie);
    }

    public String getSameSiteValue() {
        return sameSiteValue;
    }

    public void setSameSiteValue(String sameSiteValue) {
        this.sameSiteValue = sameSiteValue;
    }

    public String getCheckSameSiteRegex() {
        return checkSameSiteRegex;
    }

    public void setCheckSameSiteRegex(String checkSameSiteRegex) {
        this.checkSameSiteRegex = checkSameSiteRegex;
    }

    public String getCheckUnSameSiteRegex() {
        return checkUnSameSiteRegex;
    }

    public void setCheckUnSameSiteRegex(String checkUnSameSiteRegex) {
        this.checkUnSameSiteRegex = checkUnSameSiteRegex;
    }
}
