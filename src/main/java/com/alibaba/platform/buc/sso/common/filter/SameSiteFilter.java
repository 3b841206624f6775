/*
 * Wraps each servlet response in a SameSiteHttpServletResponseWrapper for the rest of the filter
 * chain, in the same shape as PartitionedFilter but with fewer settings. init copies optional init
 * parameters into fields, and setters can replace them later. When the filter is enabled and
 * isIgnoreRequest returns false, doFilter sets the scheme request attributes, creates a new
 * wrapper carrying the same-site value and the two regex strings, and passes it down with the
 * original request. In every other case the original response is passed on unchanged.
 */
package com.alibaba.platform.buc.sso.common.filter;

import com.alibaba.platform.buc.sso.common.http.SameSiteHttpServletResponseWrapper;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SameSiteFilter implements Filter {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    public void destroy() {
    }

    @Override
    public void init(FilterConfig filterConfig) {
        String sameSiteEnabledStr = filterConfig.getInitParameter("sameSiteEnabled");
        if (sameSiteEnabledStr != null) {
            // Unlike PartitionedFilter, only the exact lowercase text "false" disables; "FALSE",
            // "no" or an empty value all leave the filter enabled.
            this.sameSiteEnabled = !FALSE.equals(sameSiteEnabledStr);
        }

        // sameSiteValue has no default, so without this parameter or a setter the wrapper receives
        // null.
        String sameSiteValue = filterConfig.getInitParameter("sameSiteValue");
        if (sameSiteValue != null) {
            this.sameSiteValue = sameSiteValue;
        }

        // Regex strings are stored as text and passed uncompiled to each wrapper.
        String checkSameSiteRegex = filterConfig.getInitParameter("checkSameSiteRegex");
        if (checkSameSiteRegex != null) {
            this.checkSameSiteRegex = checkSameSiteRegex;
        }

        String checkUnSameSiteRegex = filterConfig.getInitParameter("checkUnSameSiteRegex");
        if (checkUnSameSiteRegex != null) {
            this.checkUnSameSiteRegex = checkUnSameSiteRegex;
        }

        String schemeHeaderName = filterConfig.getInitParameter("schemeHeaderName");
        if (schemeHeaderName != null) {
            this.schemeHeaderName = schemeHeaderName;
        }

        String requestScheme = filterConfig.getInitParameter("requestScheme");
        if (requestScheme != null) {
            this.requestScheme = requestScheme;
        }
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        if (!isSameSiteEnabled()) {
            logger.debug("SameSiteFilter isSameSiteEnabled = false");
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        // Consulted only while enabled; the base class never skips a request.
        if (isIgnoreRequest(request)) {
            logger.debug("SameSiteFilter isIgnoreRequest = false");
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        // Uses the same attribute keys as PartitionedFilter; when both filters run on one request,
        // the later one overwrites the earlier value, while a null field here leaves the earlier
        // value in place.
        String schemeHeaderName = getSchemeHeaderName();
        if (schemeHeaderName != null) {
            request.setAttribute("schemeHeaderName", schemeHeaderName);
        }

        String requestScheme = getRequestScheme();
        if (requestScheme != null) {
            request.setAttribute("_requestScheme", requestScheme);
        }

        // Built fresh per request from the current fields, so setters take effect for later
        // requests only; the request itself is passed on unwrapped.
        SameSiteHttpServletResponseWrapper responseWrapper = new SameSiteHttpServletResponseWrapper(request, response);
        responseWrapper.setSameSiteValue(getSameSiteValue());
        responseWrapper.setCheckSameSiteRegex(getCheckSameSiteRegex());
        responseWrapper.setCheckUnSameSiteRegex(getCheckUnSameSiteRegex());

        filterChain.doFilter(servletRequest, responseWrapper);//未用response而是用处理过的responseWrapper
    }

    /**
     * Override to return true for requests that should receive the plain response.
     */
    public boolean isIgnoreRequest(HttpServletRequest request) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    public static final String FALSE = "false";

    /**
     * Default on: an absent sameSiteEnabled parameter keeps the wrapper in place.
     */
    private boolean sameSiteEnabled = true;

    private String sameSiteValue;

    private String checkSameSiteRegex;

    private String checkUnSameSiteRegex;

    private String schemeHeaderName;

    private String requestScheme;

    public boolean isSameSiteEnabled() {
        return sameSiteEnabled;
    }

    public void setSameSiteEnabled(boolean sameSiteEnabled) {
        this.sameSiteEnabled = sameSiteEnabled;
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
}
