/*
 * Static helpers for the SSO client: token generation, calls to remote SSO endpoints, parsing of
 * their JSON replies, and small checks on requests and collections. renewToken,
 * validateDingtalkCode and validateRefreshToken return null when a required argument is blank.
 * Otherwise they post a form map through HTTPUtil.retrieve with RETURN_SIGN set to true and pass
 * the reply to parseTokenResponse. parseTokenResponse catches parsing failures, logs the cause and
 * still returns a TokenUserDTO, leaving its fields unset when the reply reports an error or cannot
 * be read. None of the methods keeps state, and they can be called in any order.
 */
package com.alibaba.platform.buc.sso.common.tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.platform.buc.sso.common.dto.TokenUserDTO;
import com.alibaba.platform.buc.sso.common.dto.User;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BucSSOUtil {

    private static final Logger log = LoggerFactory.getLogger(BucSSOUtil.class);

    /**
     * 生成token
     *
     * @param appName
     *            应用名
     * @param account
     *            账号
     */
    public static String getToken(String appName, String account) {
        // Account, app name and the current time in milliseconds are joined, using the platform
        // default charset. Example: account u1 and app app1 at time 1000 give u1app11000.
        byte[] content = (account + appName + System.currentTimeMillis()).getBytes();
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            log.error(e.getMessage(), e);
        }
        if (messageDigest != null) {
            // A fresh 12-byte random salt is hashed ahead of the content, so identical inputs
            // within the same millisecond still yield different tokens with overwhelming
            // likelihood.
            SecureRandom rand = new SecureRandom();
            byte[] salt = new byte[12];
            rand.nextBytes(salt);
            messageDigest.update(salt);
            messageDigest.update(content);
            content = messageDigest.digest();
        }
        // The salt is not returned, so the token cannot be recomputed from its inputs.
        return RadixConvertUtil.bytes2Hex(content);
    }

    public static TokenUserDTO renewToken(String ssoTokenApiUrl, String token, String appCode, boolean isReturnUser)
            throws IOException, InvalidKeyException,IllegalBlockSizeException, BadPaddingException, KeyManagementException, NoSuchAlgorithmException, NoSuchProviderException {
        // A blank endpoint URL gives null without sending a request. A blank token is still
        // posted.
        if (StringUtils.isBlank(ssoTokenApiUrl)){
            return null;
        }
        Map<String, String> postdatas = new HashMap<String, String>();
        postdatas.put("SSO_TOKEN", token);
        postdatas.put("APP_CODE", appCode);
        // The boolean is sent as the string true or false.
        postdatas.put("RETURN_USER", String.valueOf(isReturnUser));
        postdatas.put("RETURN_SIGN", Boolean.TRUE.toString());
        String returnStr = HTTPUtil.retrieve(ssoTokenApiUrl, postdatas);
        return parseTokenResponse(returnStr, token);
    }

    public static TokenUserDTO validateDingtalkCode(String dingtalkCodeApiUrl, String appCode, String corpid,String dtcode, String codeType) throws KeyManagementException, NoSuchAlgorithmException, NoSuchProviderException, IOException {
        // Unlike renewToken, a blank value in any argument gives null, not only a blank URL.
        if (isAnyBlank(dingtalkCodeApiUrl, appCode, corpid, dtcode, codeType)){
            return null;
        }
        Map<String, String> postdatas = new HashMap<String, String>();
        postdatas.put("APP_CODE", appCode);
        postdatas.put("corpid", corpid);
        postdatas.put("code_type", codeType);
        postdatas.put("dtcode", dtcode);
        postdatas.put("RETURN_SIGN", Boolean.TRUE.toString());
        String returnStr = HTTPUtil.retrieve(dingtalkCodeApiUrl, postdatas);
        return parseTokenResponse(returnStr, dtcode);
    }

    public static TokenUserDTO validateRefreshToken(String validateRefreshTokenApiUrl, String refreshToken, String appCode) throws KeyManagementException, NoSuchAlgorithmException, NoSuchProviderException, IOException {
        if (isAnyBlank(validateRefreshTokenApiUrl, appCode, refreshToken)){
            return null;
        }
        Map<String, String> postdatas = new HashMap<String, String>();
        postdatas.put("APP_CODE", appCode);
        postdatas.put("REFRESH_TOKEN", refreshToken);
        postdatas.put("RETURN_SIGN", Boolean.TRUE.toString());
        String returnStr = HTTPUtil.retrieve(validateRefreshTokenApiUrl, postdatas);
        return parseTokenResponse(returnStr, refreshToken);
    }

    /**
     * Returns true as soon as one value is null, empty or whitespace-only. Called with no
     * arguments, it returns false.
     */
    public static boolean isAnyBlank(String ... values) {
        for (String value : values) {
            if (StringUtils.isBlank(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects an outer JSON object with a boolean hasError and, on success, a string content that
     * holds a second JSON document. A missing or non-boolean hasError makes the cast or unboxing
     * throw, which the outer catch logs like any malformed reply. A blank content leaves the DTO
     * empty and logs nothing.
     */
    public static TokenUserDTO parseTokenResponse(String returnStr, String token) {
        TokenUserDTO dto = new TokenUserDTO();
        try {
            JSONObject parse = JSON.parseObject(returnStr);
            Boolean hasError = (Boolean) parse.get("hasError");
            if (!hasError) {
                String content = (String) parse.get("content");
                if (StringUtils.isNotBlank(content)) {
                    JSONObject jsonObject = JSON.parseObject(content);
                    String errorMessage = (String) jsonObject.get("errorMessage");
                    String errorCode = (String) jsonObject.get("errorCode");
                    if (!StringUtils.isBlank(errorMessage)) {
                        // SSOException001 is logged at debug level and every other error at error
                        // level. In both cases the DTO is left empty.
                        if (StringUtils.isNotBlank(errorCode) && "SSOException001".equals(errorCode)) {
                            log.debug(String.format("Renew Token Failed! Response String is [%s]", errorMessage));
                        } else {
                            log.error(String.format("Renew Token Failed! Response String is [%s]", errorMessage));
                        }
                    } else {
                        dto.setToken((String) jsonObject.get("token"));
                        dto.setAppName((String) jsonObject.get("appName"));
                        dto.setUmid((String) jsonObject.get("umid"));
                        dto.setEmpIdHash((String) jsonObject.get("empIdHash"));
                        dto.setBuHash((String) jsonObject.get("buHash"));
                        dto.setRefreshToken((String) jsonObject.get("refreshToken"));
                        dto.setTokenSign((String) jsonObject.get("tokenSign"));
                        dto.setTimestamp((Long) jsonObject.get("timestamp"));
                        User user = new User();
                        dto.setUser(user);
                        // Each key of content is copied into the field of that name on
                        // User, or the nearest superclass declaring it. Keys with no
                        // matching field are skipped.
                        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                            String key = entry.getKey();
                            for (Class<?> cls = user.getClass(); cls != Object.class; cls = cls.getSuperclass()) {// 从当前类向上遍历每个父类
                                try {
                                    // getDeclaredField throws when the class has no such field.
                                    // The catch then moves the search on to the superclass.
                                    Field f = cls.getDeclaredField(key);
                                    if (f != null) {
                                        f.setAccessible(true); // 解除JAVA的权限限制（set/get）
                                        if (entry.getValue() != null) {
                                            // These branches convert whole numbers between the two
                                            // types. A Long going into an int or Integer field is
                                            // narrowed, and an Integer going into a long or Long
                                            // field is widened. Example: 42L for an Integer field
                                            // is stored as 42. Any other type mismatch makes f.set
                                            // throw, and the key is then tried on the superclass.
                                            if ((f.getType() == Integer.class || f.getType() == int.class) && entry.getValue() instanceof Long) {
                                                f.set(user, ((Long) entry.getValue()).intValue());
                                            } else if ((f.getType() == Long.class || f.getType() == long.class) && entry.getValue() instanceof Integer) {
                                                f.set(user, ((Integer) entry.getValue()).longValue());
                                            } else {
                                                f.set(user, entry.getValue());
                                            }
                                        } else {
                                            // A null value is set directly. For a primitive field
                                            // this throws, and the key moves on to the superclass
                                            // search.
                                            f.set(user, entry.getValue());
                                        }
                                        // The search stops at the first class that accepts the
                                        // value, so a subclass field takes priority over a
                                        // superclass field with the same name.
                                        break;
                                    }
                                } catch (Exception e) {
                                    continue;
                                }
                            }
                        }
                    }
                }
            } else {
                // When hasError is true, the whole reply is logged and the empty DTO is returned.
                log.error(String.format("Renew Token Failed! Response String is [%s]", returnStr));
            }
        } catch (Exception e) {
            log.error(String.format("JSON Parse Failed! Response String is [%s]\nPlease check your SSO_SERVER_URL Config in web.xml,Make sure The Protocol is HTTPS", returnStr));
        }
        return dto;
    }

    public static boolean isFromDingTalk(HttpServletRequest request) {
        String userAgent = request.getHeader("User-Agent");
        // A missing User-Agent header gives null, which containsIgnoreCase treats as no match.
        return StringUtils.containsIgnoreCase(userAgent, "DingTalk");
    }

    /**
     * Returns false for a null or empty array or for a blank value. Null entries in the array
     * never match, because the comparison is called on value.
     */
    public static boolean isArrayContainsValue(String[] array, String value, boolean ignoreCase) {
        if (array != null && array.length > 0) {
            if (StringUtils.isNotBlank(value)) {
                for (String eachValue : array) {
                    if (ignoreCase) {
                        if (value.equalsIgnoreCase(eachValue)) return true;
                    } else {
                        if (value.equals(eachValue)) return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isSetContainsValue(Set<String> set, String value) {
        // A null set counts as not containing the value.
        return set != null ? set.contains(value) : false;
    }

    /**
     * A null array gives null, not an empty set. Duplicates collapse, so the array {a, a, b} gives
     * the set {a, b}.
     */
    public static Set<String> arrayToSet(String[] array) {
        if (array != null) {
            Set<String> set = new HashSet<String>(array.length);
            for (String each : array) {
                set.add(each);
            }
            return set;
        }
        return null;
    }
}
