/*
 * Wraps each servlet response in a PartitionedHttpServletResponseWrapper so that code further down
 * the filter chain writes through it. init copies optional init parameters into instance fields,
 * setters can replace them later, and doFilter reads those fields on every request. When the
 * filter is enabled and isIgnoreRequest returns false, doFilter stores the scheme header name and
 * request scheme as request attributes, builds a fresh wrapper, hands it the partitioned value,
 * both regex strings, both cookie-name pattern arrays and the clear-cookie flag, and passes it
 * down the chain with the original request. Otherwise the original response goes through
 * untouched.
 */
package com.alibaba.platform.buc.sso.common.filter;

import com.alibaba.platform.buc.sso.common.http.PartitionedHttpServletResponseWrapper;
import com.alibaba.platform.buc.sso.common.tool.RegexUtil;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Partitioned SameSite=None;Secure
 */
public class PartitionedFilter implements Filter {

    /**
     * Named after the runtime class, so a subclass overriding isIgnoreRequest logs under its own
     * name.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public void destroy() {
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "yes", "1" or an
        // empty value turns the filter off; an absent parameter keeps the default of true.
        String partitionedEnabledStr = filterConfig.getInitParameter("partitionedEnabled");
        if (partitionedEnabledStr != null) {
            this.partitionedEnabled = Boolean.parseBoolean(partitionedEnabledStr);
        }

        // Only a present parameter overrides the default "Partitioned"; a present but empty value
        // is stored as an empty string and handed to the wrapper unchanged.
        String partitionedValue = filterConfig.getInitParameter("partitionedValue");
        if (partitionedValue != null) {
            this.partitionedValue = partitionedValue;
        }

        // The two regex strings are kept uncompiled and passed as text to every wrapper; nothing
        // here checks that they are valid patterns.
        String checkPartitionedRegex = filterConfig.getInitParameter("checkPartitionedRegex");
        if (checkPartitionedRegex != null) {
            this.checkPartitionedRegex = checkPartitionedRegex;
        }

        String checkUnPartitionedRegex = filterConfig.getInitParameter("checkUnPartitionedRegex");
        if (checkUnPartitionedRegex != null) {
            this.checkUnPartitionedRegex = checkUnPartitionedRegex;
        }

        String schemeHeaderName = filterConfig.getInitParameter("schemeHeaderName");
        if (schemeHeaderName != null) {
            this.schemeHeaderName = schemeHeaderName;
        }

        String requestScheme = filterConfig.getInitParameter("requestScheme");
        if (requestScheme != null) {
            this.requestScheme = requestScheme;
        }

        // Same parseBoolean rule as partitionedEnabled: anything other than "true" in any case
        // disables it, and absence keeps true.
        String clearCookieEnabled = filterConfig.getInitParameter("clearCookieEnabled");
        if (clearCookieEnabled != null) {
            this.clearCookieEnabled = Boolean.parseBoolean(clearCookieEnabled);
        }

        // The value is split on commas before compiling, so "a.*,b" gives two patterns; a comma
        // cannot appear inside one pattern, and String.split drops trailing empty pieces, so "a,"
        // gives just one.
        String checkPartitionedCookieNameRegex = filterConfig.getInitParameter("checkPartitionedCookieNameRegex");
        if (checkPartitionedCookieNameRegex != null) {
            this.checkPartitionedCookieNamePatterns = RegexUtil.compilePatterns(checkPartitionedCookieNameRegex.split(","));
        }

        String checkUnPartitionedCookieNameRegex = filterConfig.getInitParameter("checkUnPartitionedCookieNameRegex");
        if (checkUnPartitionedCookieNameRegex != null) {
            this.checkUnPartitionedCookieNamePatterns = RegexUtil.compilePatterns(checkUnPartitionedCookieNameRegex.split(","));
        }
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        if (!isPartitionedEnabled()) {
            logger.debug("PartitionedFilter isPartitionedEnabled = false");
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        // Checked after the enabled flag, so a disabled filter never calls isIgnoreRequest.
        if (isIgnoreRequest(request)) {
            logger.debug("PartitionedFilter isIgnoreRequest = false");
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        // Attributes are set on the request before the chain runs so anything downstream holding
        // the request can read them; readers must use the exact keys "schemeHeaderName" and
        // "_requestScheme", and a null field sets nothing, leaving any earlier value in place.
        String schemeHeaderName = getSchemeHeaderName();
        if (schemeHeaderName != null) {
            request.setAttribute("schemeHeaderName", schemeHeaderName);
        }

        String requestScheme = getRequestScheme();
        if (requestScheme != null) {
            request.setAttribute("_requestScheme", requestScheme);
        }

        // A new wrapper is built per request from the current field values, so a setter called
        // while requests are in flight affects only wrappers created afterwards, with no
        // synchronization between threads.
        PartitionedHttpServletResponseWrapper responseWrapper = new PartitionedHttpServletResponseWrapper(request, response);
        responseWrapper.setPartitionedValue(getPartitionedValue());
        responseWrapper.setCheckPartitionedRegex(getCheckPartitionedRegex());
        responseWrapper.setCheckUnPartitionedRegex(getCheckUnPartitionedRegex());
        responseWrapper.setCheckPartitionedCookieNamePatterns(getCheckPartitionedCookieNamePatterns());
        responseWrapper.setCheckUnPartitionedCookieNamePatterns(getCheckUnPartitionedCookieNamePatterns());
        responseWrapper.setClearCookieEnabled(isClearCookieEnabled());

        // Only the response is wrapped; the request goes on as the container supplied it.
        filterChain.doFilter(servletRequest, responseWrapper);//未用response而是用处理过的responseWrapper
    }

    /**
     * Extension point: the base class never skips a request, and a subclass returns true to send
     * that request through with the plain response.
     */
    public boolean isIgnoreRequest(HttpServletRequest request) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    private boolean partitionedEnabled = true;

    /**
     * Default text handed to the wrapper when no partitionedValue parameter or setter replaces it.
     */
    private String partitionedValue = "Partitioned";

    private String checkPartitionedRegex;

    private String checkUnPartitionedRegex;

    private String schemeHeaderName;

    private String requestScheme;

    private boolean clearCookieEnabled = true;

    /**
     * Both pattern arrays stay null unless their init parameter or setter supplies them, and the
     * wrapper then receives null.
     */
    private Pattern[] checkPartitionedCookieNamePatterns;
    private Pattern[] checkUnPartitionedCookieNamePatterns;

    public boolean isPartitionedEnabled() {
        return partitionedEnabled;
    }

    public void setPartitionedEnabled(boolean partitionedEnabled) {
        this.partitionedEnabled = partitionedEnabled;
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

    public String getSchemeHeaderName() {
        return schemeHeaderName;
    }

    public void setSchemeHeaderName(String schemeHeaderName) {
        this.schemeHeaderName = schemeHeaderName;
    }

    public String getRequestScheme() {
        return requestScheme;
    }

    public void setRequestScheme(String requestScheme) {
        this.requestScheme = requestScheme;
    }

    public boolean isClearCookieEnabled() {
        return clearCookieEnabled;
    }

    public void setClearCookieEnabled(boolean clearCookieEnabled) {
        this.clearCookieEnabled = clearCookieEnabled;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements alters what every
     * later wrapper receives.
     */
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
