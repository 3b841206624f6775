/*
 * Stand-in for the JSON entry point that BucSSOUtil calls; it is not the original library. It holds
 * only parseObject(String) and hands the parsing to Jackson.
 */
package com.alibaba.fastjson;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSON {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Parses a JSON object. Whole numbers arrive as Integer when they fit an int and as Long
     * otherwise. Text that is not a JSON object throws IllegalArgumentException.
     */
    public static JSONObject parseObject(String text) {
        try {
            return MAPPER.readValue(text, JSONObject.class);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
