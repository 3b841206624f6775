package com.alibaba.platform.buc.sso.common.constants;

/**
 * @Description: errorCode匹配
 */
public class ReqCodeConstants {
  //处理成功
  public static String NO = "";
  //RPC远程调用有异常
  public static String RPC_ERROR = "rpc_error";
  //本地逻辑有异常
  public static String LGC_ERROR = "lgc_error";
  //响应为空
  public static String RSP_EMPTY = "rsp_empty";
  //续期异常
  public static String RENEW_ERROR = "renew_error";
  //获取appname异常
  public static String APPNAME_ERROR = "appname_error";
  //写cookie异常
  public static String ADDCOOKIE_ERROR = "addcookie_error";
  //cookie解析成HdToken异常
  public static String HDTOKEN_ERROR = "hdtoken_error";
  //cookie解析异常
  public static String DECODE_COOKIE_ERROR = "decodecookie_error";
  //userCookie为空异常
  public static String USER_COOKIE_EMPTY = "usercookie_empty";
  //HeartBeat心跳异常
  public static String HEART_BEAT_ERROR = "_heartbeat_error";
  //心跳result为空异常
  public static String HEART_BEAT_EMPTY = "_heartbeat_empty";
  //心跳超时
  public static String HEART_BEAT_TIMEOUT = "heartbeat_time_out";
  //sso异常
  public static String SSO_ERROR = "sso_error";

}
