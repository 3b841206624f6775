/*
 * Loads key files and other text resources from the classpath. When no name is given, the key
 * readers fall back to the fixed names private.key and sign.key. readFile then finds the resource
 * through getResourceAsStream and turns it into a single string with readStream. loadResource
 * instead looks at every matching URL on each class loader, preferring one whose path
 * isFilePathInSDK rejects, and decodes the bytes from readBytes as UTF-8. Both lookups try the
 * context class loader first, then a class's own loader, and then repeat both with a WEB-INF/
 * prefix.
 */
package com.alibaba.platform.buc.sso.common.tool;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtil {

    private final static Logger logger     = LoggerFactory.getLogger(FileUtil.class);
    /**
     * Default resource names, used when the caller passes a blank key name.
     */
    private final static String privateKey = "private.key";
    private final static String signKey    = "sign.key";

    public static String readPrivateKey() throws IOException {
        return readPrivateKey(null);
    }

    public static String readPrivateKey(String keyName) throws IOException {
        // A null, empty or whitespace-only name falls back to the default.
        if (StringUtils.isBlank(keyName)) {
            return readFile(privateKey);
        }
        return readFile(keyName);
    }

    public static String readSignKey() throws IOException {
        return readSignKey(null);
    }

    public static String readSignKey(String keyName) throws IOException {
        if (StringUtils.isBlank(keyName)) {
            return readFile(signKey);
        }
        return readFile(keyName);
    }

    public static String readFile(String fileName) throws IOException {
        InputStream fis = getResourceAsStream(fileName);
        // Returns null, rather than throwing, when no class loader has the resource.
        if (fis != null) {
            return readStream(fis, null);
        }
        return null;
    }

    /**
     * Tries in this order and stops at the first hit: the context loader, FileUtil's loader, the
     * context loader with "WEB-INF/", then FileUtil's loader with "WEB-INF/". Null when none is
     * found.
     */
    public static InputStream getResourceAsStream(String fileName) throws IOException {
        InputStream fis = null;

        // 从classpath找
        fis = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);

        if (fis == null) {
            fis = FileUtil.class.getClassLoader().getResourceAsStream(fileName);
            if (fis == null) {
                // 从classpath:/WEB-INF 找
                fis = Thread.currentThread().getContextClassLoader().getResourceAsStream("WEB-INF/" + fileName);
                if (fis == null) {
                    fis = FileUtil.class.getClassLoader().getResourceAsStream("WEB-INF/" + fileName);
                }
            }
        }

        return fis;
    }

    /**
     * Copies the whole stream in 1024-byte chunks and closes it afterwards. Any failure during the
     * copy comes out as a RuntimeException wrapping the cause, and failures while closing are
     * ignored.
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream(8192);
            bis = new BufferedInputStream(is);
            int length = 0;
            byte[] buffer = new byte[1024];
            while ((length = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                bis.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Joins the kept lines with no separator, so a multi-line key body comes back as one string. A
     * null charset means the platform default is used. Example: the lines "-----BEGIN X-----",
     * "AB", "CD", "-----END X-----" give ABCD.
     */
    public static String readStream(InputStream inputStream, String charsetName) throws IOException {
        BufferedReader reader = null;
        try {
            if (charsetName == null) {
                reader = new BufferedReader(new InputStreamReader(inputStream));
            } else {
                reader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
            }
            String readLine = null;
            StringBuilder buffer = new StringBuilder();
            while ((readLine = reader.readLine()) != null) {
                // 过滤-----BEGIN PUBLIC KEY-----和-----END
                // PUBLIC KEY-----，这两行
                if (!readLine.isEmpty() && readLine.charAt(0) == '-') {
                    continue;
                }
                buffer.append(readLine);
            }
            return buffer.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns null when the resource is missing or cannot be read, logging the failure instead of
     * throwing.
     */
    public static String loadResource(Class<?> fromClazz, String fileName) {
        InputStream is;
        byte[] bytes;
        try {
            is = getResourceAsStream(fromClazz, fileName);
            if (is == null) {
                return null;
            }
            bytes = readBytes(is);
            if (bytes == null) {
                return null;
            }
            // Decoded as UTF-8 regardless of the platform default.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            logger.error("Load template resource file '" + fileName + "' error", e);
            return null;
        }
    }

    /**
     * Uses the same four-step order as the public lookup, but each step may find several copies of
     * the file and picks one through the loader-level overload.
     */
    private static InputStream getResourceAsStream(Class<?> fromClazz, String fileName) throws IOException {
        InputStream inputStream = null;

        inputStream = getResourceAsStream(Thread.currentThread().getContextClassLoader(), fromClazz, fileName);
        if (inputStream != null) {
            return inputStream;
        }

        inputStream = getResourceAsStream(fromClazz.getClassLoader(), fromClazz, fileName);
        if (inputStream != null) {
            return inputStream;
        }

        inputStream = getResourceAsStream(Thread.currentThread().getContextClassLoader(), fromClazz, "WEB-INF/" + fileName);
        if (inputStream != null) {
            return inputStream;
        }

        inputStream = getResourceAsStream(fromClazz.getClassLoader(), fromClazz, "WEB-INF/" + fileName);
        if (inputStream != null) {
            return inputStream;
        }

        // Reached only when all four lookups found nothing, so the value returned here is null.
        return inputStream;
    }

    /**
     * Scans every URL the class loader reports for the name. The last URL whose path
     * isFilePathInSDK rejects is used. Only when there is no such URL is the last accepted one
     * used. Example: one copy in an application folder and one under a path containing both
     * buc.sso. and com/alibaba/platform/shared/ gives the application copy.
     */
    private static InputStream getResourceAsStream(ClassLoader classLoader, Class<?> fromClazz, String fileName) throws IOException {
        Enumeration<URL> files = classLoader.getResources(fileName);
        if (files == null) {
            return null;
        }

        URL customFileURL = null;
        URL defaultFileURL = null;
        while (files.hasMoreElements()) {
            URL fileURL = files.nextElement();
            if (isFilePathInSDK(fileURL.getFile())) {
                defaultFileURL = fileURL;
                continue;
            }
            customFileURL = fileURL;
        }

        if (customFileURL != null) {
            return customFileURL.openStream();
        }
        if (defaultFileURL != null) {
            return defaultFileURL.openStream();
        }
        return null;
    }

    /**
     * True only when the path contains buc.sso. or mozi.sso. and also one of the two package
     * paths. A path that has only one of these parts counts as outside.
     */
    private static boolean isFilePathInSDK(String filePath) {
        return filePath != null && (filePath.contains("buc.sso.") || filePath.contains("mozi.sso."))
                && (filePath.contains("com/alibaba/platform/shared/") || filePath.contains("com/alibaba/mozi/"));
    }
}
