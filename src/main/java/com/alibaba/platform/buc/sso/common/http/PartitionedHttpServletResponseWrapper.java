/*
 * Wraps a servlet response so that cookies with selected names get a partition marker before they
 * reach the wrapped response. setHeader, addHeader and addCookie each first ask
 * isProcessableBySetCookieHeader or isProcessableByCookieName whether the cookie qualifies, and
 * pass anything else straight through. Qualifying values go through addPartitionedToCookie, which
 * hands them to CookieUtil.appendPartitioned together with the configured marker and regexes.
 * setHeader and addHeader share the cookieHeaders set, and addHeader uses it to drop repeats.
 * addHeader and addCookie may also send an extra clearing header first. The configuration setters
 * take effect only for headers written after they are called, because each header reads the fields
 * when it is processed.
 */
package com.alibaba.platform.buc.sso.common.http;

import com.alibaba.platform.buc.sso.common.tool.CookieUtil;
import com.alibaba.platform.buc.sso.common.tool.RegexUtil;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpServletResponseWrapper;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PartitionedHttpServletResponseWrapper extends HttpServletResponseWrapper {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private HttpServletRequest request;
    /**
     * Holds the rewritten values sent by setHeader and addHeader. addHeader checks it for an exact
     * repeat. addCookie neither reads it nor adds to it.
     */
    private Set<String>        cookieHeaders            = new HashSet<String>();
    /**
     * Marker passed to CookieUtil.appendPartitioned. It can be replaced through
     * setPartitionedValue.
     */
    private String             partitionedValue = "Partitioned";
    /**
     * Regex strings passed unchanged to CookieUtil.appendPartitioned. Both are null until set.
     */
    private String             checkPartitionedRegex;
    private String             checkUnPartitionedRegex;
    private boolean            clearCookieEnabled       = true;     // 是添加一个空值的cookie用于清理掉对应的非分区cookie
    /**
     * Name filters read by isProcessableByCookieName. A null array means that filter is skipped.
     */
    private Pattern[]          checkPartitionedCookieNamePatterns;
    private Pattern[]          checkUnPartitionedCookieNamePatterns;

    public PartitionedHttpServletResponseWrapper(HttpServletRequest request, HttpServletResponse response){
        super(response);
        this.request = request;
    }

    @Override
    public void setHeader(String name, String value) {
        // Only cookie headers whose cookie qualifies are rewritten. Every other header reaches the
        // wrapped response unchanged.
        if (!isProcessableBySetCookieHeader(name, value)) {
            super.setHeader(name, value);
            return;
        }
        value = addPartitionedToCookie(name, value);
        // Recorded so that a later addHeader with the same rewritten value is dropped. This path
        // sends no clearing header.
        cookieHeaders.add(value);
        super.setHeader(name, value);
    }

    @Override
    public void addHeader(String name, String value) {
        if (!isProcessableBySetCookieHeader(name, value)) {
            super.addHeader(name, value);
            return;
        }
        value = addPartitionedToCookie(name, value);
        // The comparison uses the rewritten value, so it is made against the exact string that
        // would be sent.
        if (isSetCookieHeaderValueExists(value)) {
            return;
        }
        cookieHeaders.add(value);
        // Any clearing header is added before the partitioned header itself.
        addClearNonePartitionedCookieHeader(name, value);
        super.addHeader(name, value);
    }

    @Override
    public void addCookie(Cookie cookie) {
        // Filtering uses the Cookie's own name and value, so no header text has to be parsed here.
        if (!isProcessableByCookieName(cookie.getName(), cookie.getValue())) {
            super.addCookie(cookie);
            return;
        }
        // The Cookie is turned into header text so the marker can be appended as a string. The
        // result goes out through addHeader, not super.addCookie.
        String header = generateCookieHeader(cookie);
        logger.debug("override addCookie generateHeader {}", header);
        header = addPartitionedToCookie("Set-Cookie", header);
        addClearNonePartitionedCookieHeader("Set-Cookie", header);
        super.addHeader("Set-Cookie", header);
    }

    /**
     * Header names that CookieUtil does not treat as cookie headers give false. For cookie
     * headers, the name and value are pulled from the header text and filtered in the same way as
     * a Cookie object.
     */
    private boolean isProcessableBySetCookieHeader(String headerName, String headerValue) {
        if (!CookieUtil.isCookieHeader(headerName)) {
            return false;
        }
        return isProcessableByCookieName(CookieUtil.getCookieNameFromSetCookieHeader(headerValue), CookieUtil.getCookieValueFromSetCookieHeader(headerValue));
    }

    /**
     * The checks run in this order. A blank name gives false. A blank-valued cookie whose name
     * CookieUtil marks as a clearing cookie gives false, so clearing headers are never partitioned
     * themselves. A match on the exclusion patterns gives false. If inclusion patterns are set,
     * the result is whether the name matches one of them. Example: with no patterns set, a cookie
     * named SID qualifies; if the exclusion patterns match SID, it is rejected even when the
     * inclusion patterns also match.
     */
    private boolean isProcessableByCookieName(String cookieName, String cookieValue) {
        if (StringUtils.isBlank(cookieName)) {
            return false;
        }
        if (CookieUtil.isRemoveNonePartitionedCookieName(request, cookieName) && StringUtils.isBlank(cookieValue)) {
            // 如果是为了清理cookie而添加的cookie，无需做处理
            return false;
        }
        // 首先排除法
        if (checkUnPartitionedCookieNamePatterns != null && RegexUtil.isMatched(checkUnPartitionedCookieNamePatterns, cookieName)) {
            return false;
        }
        // 然后匹配
        if (checkPartitionedCookieNamePatterns != null) {
            return RegexUtil.isMatched(checkPartitionedCookieNamePatterns, cookieName);
        }
        // When no inclusion patterns are configured, every name that reaches this line qualifies.
        return true;
    }

    /**
     * Does nothing when clearing is disabled or when CookieUtil returns a blank value for this
     * header.
     */
    private void addClearNonePartitionedCookieHeader(String headerName, String headerValue) {
        if (!isClearCookieEnabled()) {
            return;
        }
        headerValue = CookieUtil.generateClearNonePartitionedCookieHeaderValue(request, headerValue);
        if (StringUtils.isBlank(headerValue)) {
            return;
        }
        logger.debug("add none partitioned cookie to remove old cookie");
        // Calls super.addHeader directly, skipping this class's addHeader, so the clearing header
        // is not filtered, rewritten or recorded.
        super.addHeader(headerName, headerValue);
    }

    protected boolean isSetCookieHeaderValueExists(String value) {
        return cookieHeaders.contains(value);
    }

    /**
     * Any exception from the rewrite is logged and the original value is returned, so the cookie
     * is still sent rather than dropped.
     */
    protected String addPartitionedToCookie(String name, String value) {
        try {
            value = appendPartitioned(request, value);
            logger.debug("addPartitionedToCookie {}", value);
        } catch (Exception e) {
            logger.warn("addPartitionedToCookie error", e);
        }
        return value;
    }

    /**
     * Protected hook that a subclass can override to change how the marker is applied.
     */
    protected String appendPartitioned(HttpServletRequest request, String header) {
        return CookieUtil.appendPartitioned(request, header, getPartitionedValue(), getCheckPartitionedRegex(), getCheckUnPartitionedRegex());
    }

    protected String generateCookieHeader(Cookie cookie) {
        return CookieUtil.getCookieHeaderValue(cookie);
    }

    public String getPartitionedValue() {
        return partitionedValue;
    }

    public void setPartitionedValue(String partitionedValue) {
        this.partitionedValue = partitionedValue;
    }

    public String getCheckPartitionedRegex() {
        return checkPartitionedRegex;
    }

    public void setCheckPartitionedRegex(String checkPartitionedRegex) {
        this.checkPartitionedRegex = checkPartitionedRegex;
    }

    public String getCheckUnPartitionedRegex() {
        return checkUnPartitionedRegex;
    }

    public void setCheckUnPartitionedRegex(String checkUnPartitionedRegex) {
        this.checkUnPartitionedRegex = checkUnPartitionedRegex;
    }

    public boolean isClearCookieEnabled() {
        return clearCookieEnabled;
    }

    public void setClearCookieEnabled(boolean clearCookieEnabled) {
        this.clearCookieEnabled = clearCookieEnabled;
    }

    public Pattern[] getCheckPartitionedCookieNamePatterns() {
        return checkPartitionedCookieNamePatterns;
    }

    public void setCheckPartitionedCookieNamePatterns(Pattern[] checkPartitionedCookieNamePatterns) {
        this.checkPartitionedCookieNamePatterns = checkPartitionedCookieNamePatterns;
    }

    public Pattern[] getCheckUnPartitionedCookieNamePatterns() {
        return checkUnPartitionedCookieNamePatterns;
    }

    public void setCheckUnPartitionedCookieNamePatterns(Pattern[] checkUnPartitionedCookieNamePatterns) {
        this.checkUnPartitionedCookieNamePatterns = checkUnPartitionedCookieNamePatterns;
    }
}
