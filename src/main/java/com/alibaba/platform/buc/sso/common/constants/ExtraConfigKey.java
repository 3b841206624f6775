package com.alibaba.platform.buc.sso.common.constants;

/**
 * Keys of the optional settings carried in the client config's extra config string.
 */
public enum ExtraConfigKey  {

    dingLoginClientId,      //dingtalk

    ssoCookieInsecure,      //cookie insecure 开关

    refreshTokenEnable,     //刷新token开关

    jwtVerifyAudience,      //是否校验audience

    jwtTrustedAudiences,    //可信的 audience

    requireSessionCookie,   //是否需要设置 cookie

    maxInactiveInterval,    //cookie 最大过期时间

    forceExpirationPeriod;  //强制过期周期
}
