/*
 * Bundles an application's client and log configuration with a few runtime values into one
 * serializable bean; it only stores what setters pass in and does not create the nested configs,
 * so both stay null until set.
 */
package com.alibaba.platform.buc.sso.common.dto;

import java.io.Serializable;

public class AppConfig implements Serializable {
	private AppClientConfig appClientConfig;
	private AppLogConfig appLogConfig;
    /**
     * Primitive, so an unset value reads as 0, as does recoverUserInterval as 0L.
     */
    private int heartbeatTime;
    /**
     * Boxed, so it has three states; getIsOnlineBoolValue folds null into false.
     */
    private Boolean isOnline;
    /**
     * Separate from the field of the same name in AppClientConfig; neither is copied to the other
     * here.
     */
    private String corpCheckEnable;
    private long recoverUserInterval;
    private String domainSuffix;
    
	public AppClientConfig getAppClientConfig() {
		return appClientConfig;
	}
	public void setAppClientConfig(AppClientConfig appClientConfig) {
		this.appClientConfig = appClientConfig;
	}
	public AppLogConfig getAppLogConfig() {
		return appLogConfig;
	}
	public void setAppLogConfig(AppLogConfig appLogConfig) {
		this.appLogConfig = appLogConfig;
	}
    public int getHeartbeatTime() {
        return heartbeatTime;
    }
    public void setHeartbeatTime(int heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
        
    }
    public Boolean getOnline() {
        return isOnline;
    }
    public void setOnline(Boolean online) {
        isOnline = online;
    }
    public boolean getIsOnlineBoolValue(){
        return isOnline != null && isOnline;
    }

	public String getCorpCheckEnable() {
		return corpCheckEnable;
	}

	public void setCorpCheckEnable(String corpCheckEnable) {
		this.corpCheckEnable = corpCheckEnable;
	}

	public long getRecoverUserInterval() {
		return recoverUserInterval;
	}

	public void setRecoverUserInterval(long recoverUserInterval) {
		this.recoverUserInterval = recoverUserInterval;
	}

    public String getDomainSuffix() {
        return domainSuffix;
    }

    public void setDomainSuffix(String domainSuffix) {
        this.domainSuffix = domainSuffix;
    }
}
