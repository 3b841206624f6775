package com.alibaba.platform.buc.sso.common.dto;

import java.io.Serializable;

/**
 * What the SSO token endpoints answer: the token with its signature and refresh token, and the
 * user it belongs to. Every field stays null until set, so a failed call leaves token and user null.
 */
public class TokenUserDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    private String appName;

    private String umid;

    private String empIdHash;

    private String buHash;

    private String refreshToken;

    private String tokenSign;

    /**
     * Milliseconds, as the server sent them.
     */
    private Long timestamp;

    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getEmpIdHash() {
        return empIdHash;
    }

    public void setEmpIdHash(String empIdHash) {
        this.empIdHash = empIdHash;
    }

    public String getBuHash() {
        return buHash;
    }

    public void setBuHash(String buHash) {
        this.buHash = buHash;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenSign() {
        return tokenSign;
    }

    public void setTokenSign(String tokenSign) {
        this.tokenSign = tokenSign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
