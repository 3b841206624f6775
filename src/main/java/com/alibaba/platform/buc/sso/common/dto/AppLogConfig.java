/*
 * Carries one application's request-logging settings as a serializable bean with plain accessors.
 * Four settings exist twice, as a raw String and as a String[] whose name starts with orderly; the
 * setters store each independently and nothing here derives the array from the string, so code
 * that changes one must update the other. Limits are boxed Integers that may be null, while online
 * is a primitive that starts false.
 */
package com.alibaba.platform.buc.sso.common.dto;

import java.io.Serializable;
import java.util.Date;

public class AppLogConfig implements Serializable {

    /** 应用名称 */
    private String appName;

    /** 是否启用 */
    private String enable;

    /** aliyunAccessId（阿里云） */
    private String aliyunAccessId;

    /** aliyunAccessKey（阿里云） */
    private String aliyunAccessKey;

    /** aliyunSlsEndpoint（阿里云） */
    private String aliyunSlsEndpoint;

    /** excludeUrl */
    private String excludeUrl;

    /**
     * Array form of excludeUrl; null until set, and not kept in step with the string field by this
     * class.
     */
    private String[] orderlyExcludeUrl;

    /** excludeHost */
    private String excludeHost;

    /**
     * Paired with excludeHost in the same way, with the same independence.
     */
    private String[] orderlyExcludeHost;

    /** excludePostfix */
    private String excludePostfix;

    /**
     * Paired with excludePostfix; a null array and an empty one are both possible and are not told
     * apart here.
     */
    private String[] orderlyExcludePostfix;

    /** getParamEnable */
    private String getParamEnable;

    /** getParamLimit */
    private Integer getParamLimit;

    /** postParamEnable */
    private String postParamEnable;

    /** postParamLimit */
    private Integer postParamLimit;

    /** httpHeaderName */
    private String httpHeaderName;

    /**
     * Paired with httpHeaderName; httpHeaderLimit is a separate value and is not checked against
     * this array's length.
     */
    private String[] orderlyHttpHeaderName;

    /** httpHeaderLimit */
    private Integer httpHeaderLimit;

    /** appMvcType */
    private String appMvcType;

    /** gmtCreate */
    private Date gmtCreate;

    /** gmtModified */
    private Date gmtModified;

    /** online */
    private boolean online;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getAliyunAccessId() {
        return aliyunAccessId;
    }

    public void setAliyunAccessId(String aliyunAccessId) {
        this.aliyunAccessId = aliyunAccessId;
    }

    public String getAliyunAccessKey() {
        return aliyunAccessKey;
    }

    public void setAliyunAccessKey(String aliyunAccessKey) {
        this.aliyunAccessKey = aliyunAccessKey;
    }

    public String getAliyunSlsEndpoint() {
        return aliyunSlsEndpoint;
    }

    public void setAliyunSlsEndpoint(String aliyunSlsEndpoint) {
        this.aliyunSlsEndpoint = aliyunSlsEndpoint;
    }

    public String getExcludeUrl() {
        return excludeUrl;
    }

    public void setExcludeUrl(String excludeUrl) {
        this.excludeUrl = excludeUrl;
    }

    public String getExcludeHost() {
        return excludeHost;
    }

    public void setExcludeHost(String excludeHost) {
        this.excludeHost = excludeHost;
    }

    public String getGetParamEnable() {
        return getParamEnable;
    }

    public void setGetParamEnable(String getParamEnable) {
        this.getParamEnable = getParamEnable;
    }

    /**
     * May return null when no limit was configured; unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getGetParamLimit() {
        return getParamLimit;
    }

    public void setGetParamLimit(Integer getParamLimit) {
        this.getParamLimit = getParamLimit;
    }

    public String getPostParamEnable() {
        return postParamEnable;
    }

    public void setPostParamEnable(String postParamEnable) {
        this.postParamEnable = postParamEnable;
    }

    /**
     * Same null case as the GET limit, and no lower bound is enforced, so zero or negative limits
     * are stored as given.
     */
    public Integer getPostParamLimit() {
        return postParamLimit;
    }

    public void setPostParamLimit(Integer postParamLimit) {
        this.postParamLimit = postParamLimit;
    }

    public String getHttpHeaderName() {
        return httpHeaderName;
    }

    public void setHttpHeaderName(String httpHeaderName) {
        this.httpHeaderName = httpHeaderName;
    }

    public Integer getHttpHeaderLimit() {
        return httpHeaderLimit;
    }

    public void setHttpHeaderLimit(Integer httpHeaderLimit) {
        this.httpHeaderLimit = httpHeaderLimit;
    }

    public String getAppMvcType() {
        return appMvcType;
    }

    public void setAppMvcType(String appMvcType) {
        this.appMvcType = appMvcType;
    }

    /**
     * Returns the stored array itself rather than a copy, so writing into its elements changes
     * this config for every holder of the same object.
     */
    public String[] getOrderlyExcludeUrl() {
        return orderlyExcludeUrl;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show up
     * here too.
     */
    public void setOrderlyExcludeUrl(String[] orderlyExcludeUrl) {
        this.orderlyExcludeUrl = orderlyExcludeUrl;
    }

    public String[] getOrderlyExcludeHost() {
        return orderlyExcludeHost;
    }

    public void setOrderlyExcludeHost(String[] orderlyExcludeHost) {
        this.orderlyExcludeHost = orderlyExcludeHost;
    }

    public String[] getOrderlyHttpHeaderName() {
        return orderlyHttpHeaderName;
    }

    public void setOrderlyHttpHeaderName(String[] orderlyHttpHeaderName) {
        this.orderlyHttpHeaderName = orderlyHttpHeaderName;
    }

    public String getExcludePostfix() {
        return excludePostfix;
    }

    public void setExcludePostfix(String excludePostfix) {
        this.excludePostfix = excludePostfix;
    }

    public String[] getOrderlyExcludePostfix() {
        return orderlyExcludePostfix;
    }

    public void setOrderlyExcludePostfix(String[] orderlyExcludePostfix) {
        this.orderlyExcludePostfix = orderlyExcludePostfix;
    }

    /**
     * Returns the stored Date object itself; Date is mutable, so calling its setters alters this
     * config's value.
     */
    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Defaults to false when never set, unlike AppConfig's online flag, which can also be null.
     */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
