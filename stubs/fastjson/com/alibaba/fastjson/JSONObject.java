/*
 * Stand-in for the parsed JSON object that BucSSOUtil reads with get and entrySet; it is not the
 * original library. It is a plain map of the object's keys, in their order.
 */
package com.alibaba.fastjson;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
