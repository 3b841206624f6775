/*
 * Holds one application's client settings as a serializable bean of private fields with getter and
 * setter pairs and no other logic. Every field is a String or an Integer, so a new instance has
 * all values null, and each setter stores its argument as given with no checks, trimming or
 * defaults. Switches are kept as text rather than booleans, so what counts as on is decided by the
 * code that reads them, not here.
 */
package com.alibaba.platform.buc.sso.common.dto;

import java.io.Serializable;

public class AppClientConfig implements Serializable{
	/**
	 * Both ids are boxed Integers and stay null until set; a caller that unboxes an unset id into
	 * an int gets a NullPointerException.
	 */
	private Integer id;
	private Integer appId;

	private String appCode;
    private String ssoCallbackClass;
    private String ssoServerUrl;
    private String ssoInnerUrl;
    private String returnUserExtendInfo;
    private String encoding;
    private String bucRequestSuffix;
    private String requestMethod;
    private String appServer;
    /**
     * Boxed like the other numeric settings, so null can mark the port as not set, which an int
     * field could not tell apart from 0.
     */
    private Integer appPort;
    private String appRequestSchema;
    /**
     * A period held as a plain number; its unit is not fixed by this class and no range is
     * enforced, so zero or negative values are stored as given.
     */
    private Integer heartBeatTimePeriod;
    /**
     * Kept as text next to its Integer period and its URL; the three are set independently, so a
     * reader must cope with the switch being on while the period or URL is still null.
     */
    private String ssoCheckEnable;
    private Integer ssoCheckTimePeriod;
    private String ssoCheckUrl;
    private String localLoginUrl;
    /**
     * Stored as is, with no upper or lower bound checked here.
     */
    private Integer ssoTokenMaxTime;
    private String ssoCookieDomain;
    private String ssoGroupName;
    /**
     * The response, URI and text settings below come in a JSON and a JSONP form; each of the six
     * is a separate field, so filling one form leaves the matching field of the other form null.
     */
    private String http302JsonResponse;
    private String http302JsonpResponse;
    private String http302JsonUri;
    private String http302JsonpUri;
    /**
     * Both exclusion settings are single strings; any splitting into a list happens outside this
     * class.
     */
    private String exclusions;
    private String methodExclusions;
    private String ssoCheckValue;
    private String appName;
    private String contextPath;
    private String clientKey;
    private String bucPathPrefix;
    /**
     * AppConfig carries its own corpCheckEnable field; the two are not linked, so setting this one
     * does not change the other.
     */
    private String corpCheckEnable;
    private String http302JsonText;
    private String http302JsonpText;
    private String dingLoginEnable;     //钉钉登录标识
    private String dingLoginClientId;   //钉钉登录clientId
    private String dingLoginCorpId;     //钉钉登录企业id
    private String fastDingLoginEnable; //是否开启快速钉钉授权
	/**
	 * Stored as given; a null value stays null rather than being replaced by a default header
	 * name.
	 */
	private String actualSchemeHeader;//header里面可能携带的协议头
    /**
     * The insecure switch here and the secure switch further down are two separate fields; nothing
     * in this class keeps them consistent, so both can be set at once.
     */
    private String ssoCookieInsecure;       //cookie insecure 开关
    /**
     * The value and its two patterns are plain strings; no pattern is compiled here, so a
     * malformed regex is only found when some reader compiles it.
     */
    private String sameSiteValue;       //samesite 值
    private String checkSameSiteRegex;  //samesiteRegex  命中正则
    private String checkUnSameSiteRegex;//unsamesiteRegex  命中取反
    private String ssoCookieSecure;       //cookie secure 开关
    /**
     * One string holding several extension settings; this class does not parse it, so its format
     * is defined by the code that reads it.
     */
    private String ssoExtraConfig;        //sso扩展点:  DingLoginClientId、jwt校验、tokenRefresh、

    /**
     * Mirrors the same-site trio: a matching pattern, a negated pattern and a value, all
     * independent strings with no validation.
     */
    private String checkPriorityRegex;    //跟随uri

    private String checkUnPriorityRegex;  //非跟随uri

    private String priorityValue;         //跟随值

    /**
     * Stored verbatim; no comparison against token contents happens in this class.
     */
    private String oauthIssuer;           //oauth-issuer

    private String idTokenAutoRefresh;    //id token 自动续期

    private String idTokenResponseHeader; //id token 响应头

    /**
     * Key material is kept as a plain string; decoding it into a key object is left to the code
     * that reads it.
     */
    private String publicKey;             // 公钥

    private String refreshTokenEnable;    // 刷新token开关

    private String illegalKeyInUri;       // uri 非法字符校验

    /**
     * Third value-and-pattern trio, built like the same-site and priority ones and equally
     * unchecked here.
     */
    private String partitionedValue;      // 跟随partitioned uri

    private String checkPartitionedRegex; // partitioned 命中正则

    private String checkUnPartitionedRegex;//partitioned 非正则

    /**
     * Switch held as text, like the other flags, and null when not configured.
     */
    private String clearCookieEnabled;    //清理buc cookie

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	/**
	 * Returns the class name only as text; this class neither loads nor checks it.
	 */
	public String getSsoCallbackClass() {
		return ssoCallbackClass;
	}

	public void setSsoCallbackClass(String ssoCallbackClass) {
		this.ssoCallbackClass = ssoCallbackClass;
	}

	/**
	 * Both server URLs are stored exactly as given, so trailing slashes and schemes are not
	 * normalized and callers joining paths must handle them.
	 */
	public String getSsoServerUrl() {
		return ssoServerUrl;
	}

	public void setSsoServerUrl(String ssoServerUrl) {
		this.ssoServerUrl = ssoServerUrl;
	}

	public String getSsoInnerUrl() {
		return ssoInnerUrl;
	}

	public void setSsoInnerUrl(String ssoInnerUrl) {
		this.ssoInnerUrl = ssoInnerUrl;
	}

	public String getReturnUserExtendInfo() {
		return returnUserExtendInfo;
	}

	public void setReturnUserExtendInfo(String returnUserExtendInfo) {
		this.returnUserExtendInfo = returnUserExtendInfo;
	}

	/**
	 * The encoding is kept as a name string and is not checked against known charsets, so an
	 * unknown name is accepted here.
	 */
	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getBucRequestSuffix() {
		return bucRequestSuffix;
	}

	public void setBucRequestSuffix(String bucRequestSuffix) {
		this.bucRequestSuffix = bucRequestSuffix;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getAppServer() {
		return appServer;
	}

	public void setAppServer(String appServer) {
		this.appServer = appServer;
	}

	/**
	 * May return null when no port was set, so callers doing arithmetic on it must check first.
	 */
	public Integer getAppPort() {
		return appPort;
	}

	public void setAppPort(Integer appPort) {
		this.appPort = appPort;
	}

	public String getAppRequestSchema() {
		return appRequestSchema;
	}

	public void setAppRequestSchema(String appRequestSchema) {
		this.appRequestSchema = appRequestSchema;
	}

	public Integer getHeartBeatTimePeriod() {
		return heartBeatTimePeriod;
	}

	public void setHeartBeatTimePeriod(Integer heartBeatTimePeriod) {
		this.heartBeatTimePeriod = heartBeatTimePeriod;
	}

	public String getSsoCheckEnable() {
		return ssoCheckEnable;
	}

	public void setSsoCheckEnable(String ssoCheckEnable) {
		this.ssoCheckEnable = ssoCheckEnable;
	}

	/**
	 * May return null even while ssoCheckEnable is set, since the two are stored separately.
	 */
	public Integer getSsoCheckTimePeriod() {
		return ssoCheckTimePeriod;
	}

	public void setSsoCheckTimePeriod(Integer ssoCheckTimePeriod) {
		this.ssoCheckTimePeriod = ssoCheckTimePeriod;
	}

	public String getSsoCheckUrl() {
		return ssoCheckUrl;
	}

	public void setSsoCheckUrl(String ssoCheckUrl) {
		this.ssoCheckUrl = ssoCheckUrl;
	}

	public String getLocalLoginUrl() {
		return localLoginUrl;
	}

	public void setLocalLoginUrl(String localLoginUrl) {
		this.localLoginUrl = localLoginUrl;
	}

	public Integer getSsoTokenMaxTime() {
		return ssoTokenMaxTime;
	}

	public void setSsoTokenMaxTime(Integer ssoTokenMaxTime) {
		this.ssoTokenMaxTime = ssoTokenMaxTime;
	}

	public String getSsoCookieDomain() {
		return ssoCookieDomain;
	}

	public void setSsoCookieDomain(String ssoCookieDomain) {
		this.ssoCookieDomain = ssoCookieDomain;
	}

	public String getSsoGroupName() {
		return ssoGroupName;
	}

	public void setSsoGroupName(String ssoGroupName) {
		this.ssoGroupName = ssoGroupName;
	}

	public String getHttp302JsonResponse() {
		return http302JsonResponse;
	}

	public void setHttp302JsonResponse(String http302JsonResponse) {
		this.http302JsonResponse = http302JsonResponse;
	}

	public String getHttp302JsonpResponse() {
		return http302JsonpResponse;
	}

	public void setHttp302JsonpResponse(String http302JsonpResponse) {
		this.http302JsonpResponse = http302JsonpResponse;
	}

	public String getHttp302JsonUri() {
		return http302JsonUri;
	}

	public void setHttp302JsonUri(String http302JsonUri) {
		this.http302JsonUri = http302JsonUri;
	}

	public String getHttp302JsonpUri() {
		return http302JsonpUri;
	}

	public void setHttp302JsonpUri(String http302JsonpUri) {
		this.http302JsonpUri = http302JsonpUri;
	}

	public String getExclusions() {
		return exclusions;
	}

	public void setExclusions(String exclusions) {
		this.exclusions = exclusions;
	}

	public String getMethodExclusions() {
		return methodExclusions;
	}

	public void setMethodExclusions(String methodExclusions) {
		this.methodExclusions = methodExclusions;
	}

	public String getSsoCheckValue() {
		return ssoCheckValue;
	}

	public void setSsoCheckValue(String ssoCheckValue) {
		this.ssoCheckValue = ssoCheckValue;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getBucPathPrefix() {
		return bucPathPrefix;
	}

	public void setBucPathPrefix(String bucPathPrefix) {
		this.bucPathPrefix = bucPathPrefix;
	}

	public String getCorpCheckEnable() {
		return corpCheckEnable;
	}

	public void setCorpCheckEnable(String corpCheckEnable) {
		this.corpCheckEnable = corpCheckEnable;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getHttp302JsonText() {
		return http302JsonText;
	}

	public void setHttp302JsonText(String http302JsonText) {
		this.http302JsonText = http302JsonText;
	}

	public String getHttp302JsonpText() {
		return http302JsonpText;
	}

	public void setHttp302JsonpText(String http302JsonpText) {
		this.http302JsonpText = http302JsonpText;
	}

	public String getDingLoginEnable() {
		return dingLoginEnable;
	}

	public void setDingLoginEnable(String dingLoginEnable) {
		this.dingLoginEnable = dingLoginEnable;
	}

	/**
	 * Reads only this field; the ExtraConfigKey constant of the same name is not consulted here.
	 */
	public String getDingLoginClientId() {
		return dingLoginClientId;
	}

	public void setDingLoginClientId(String dingLoginClientId) {
		this.dingLoginClientId = dingLoginClientId;
	}

	public String getDingLoginCorpId() {
		return dingLoginCorpId;
	}

	public void setDingLoginCorpId(String dingLoginCorpId) {
		this.dingLoginCorpId = dingLoginCorpId;
	}

	public String getFastDingLoginEnable() {
		return fastDingLoginEnable;
	}

	public void setFastDingLoginEnable(String fastDingLoginEnable) {
		this.fastDingLoginEnable = fastDingLoginEnable;
	}

	public String getActualSchemeHeader() {
		return actualSchemeHeader;
	}

	public void setActualSchemeHeader(String actualSchemeHeader) {
		this.actualSchemeHeader = actualSchemeHeader;
	}

    /**
     * ExtraConfigKey also has an ssoCookieInsecure constant; this getter reads only the dedicated
     * field.
     */
    public String getSsoCookieInsecure() {
        return ssoCookieInsecure;
    }

    public void setSsoCookieInsecure(String ssoCookieInsecure) {
        this.ssoCookieInsecure = ssoCookieInsecure;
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

    public String getSsoCookieSecure() {
        return ssoCookieSecure;
    }

    public void setSsoCookieSecure(String ssoCookieSecure) {
        this.ssoCookieSecure = ssoCookieSecure;
    }

    /**
     * Returns the raw text unchanged; callers wanting single entries must parse it each time or
     * cache the result themselves.
     */
    public String getSsoExtraConfig() {
        return ssoExtraConfig;
    }

    public void setSsoExtraConfig(String ssoExtraConfig) {
        this.ssoExtraConfig = ssoExtraConfig;
    }

    public String getCheckPriorityRegex() {
        return checkPriorityRegex;
    }

    public void setCheckPriorityRegex(String checkPriorityRegex) {
        this.checkPriorityRegex = checkPriorityRegex;
    }

    public String getCheckUnPriorityRegex() {
        return checkUnPriorityRegex;
    }

    public void setCheckUnPriorityRegex(String checkUnPriorityRegex) {
        this.checkUnPriorityRegex = checkUnPriorityRegex;
    }

    public String getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(String priorityValue) {
        this.priorityValue = priorityValue;
    }

    public String getOauthIssuer() {
        return oauthIssuer;
    }

    public void setOauthIssuer(String oauthIssuer) {
        this.oauthIssuer = oauthIssuer;
    }

    public String getIdTokenAutoRefresh() {
        return idTokenAutoRefresh;
    }

    public void setIdTokenAutoRefresh(String idTokenAutoRefresh) {
        this.idTokenAutoRefresh = idTokenAutoRefresh;
    }

    public String getIdTokenResponseHeader() {
        return idTokenResponseHeader;
    }

    public void setIdTokenResponseHeader(String idTokenResponseHeader) {
        this.idTokenResponseHeader = idTokenResponseHeader;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Returns this field's own value; the refreshTokenEnable constant in ExtraConfigKey plays no
     * part here.
     */
    public String getRefreshTokenEnable() {
        return refreshTokenEnable;
    }

    public void setRefreshTokenEnable(String refreshTokenEnable) {
        this.refreshTokenEnable = refreshTokenEnable;
    }

    public String getIllegalKeyInUri() {
        return illegalKeyInUri;
    }

    public void setIllegalKeyInUri(String illegalKeyInUri) {
        this.illegalKeyInUri = illegalKeyInUri;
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

    public String getClearCookieEnabled() {
        return clearCookieEnabled;
    }

    public void setClearCookieEnabled(String clearCookieEnabled) {
        this.clearCookieEnabled = clearCookieEnabled;
    }
}
