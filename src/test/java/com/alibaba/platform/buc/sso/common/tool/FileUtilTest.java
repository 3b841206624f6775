package com.alibaba.platform.buc.sso.common.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {

    private static final String TEMPLATE = "com/alibaba/platform/shared/login.html";

    @Test
    void keyFilesAreReadWithoutDashLines() throws Exception {
        assertEquals("ABCD", FileUtil.readPrivateKey());
        assertEquals("ABCD", FileUtil.readPrivateKey(" "));
        assertEquals("SIGN", FileUtil.readSignKey(null));
        assertEquals("SIGN", FileUtil.readSignKey("sign.key"));
        assertNull(FileUtil.readFile("missing.key"));
    }

    @Test
    void loadResourcePrefersTheApplicationCopyOverTheSdkCopy(@TempDir Path dir) throws Exception {
        URL sdk = write(dir.resolve("buc.sso.client"), "-- sdk\n");
        URL app = write(dir.resolve("app"), "-- app\n");
        assertEquals("-- app\n", loadWith(sdk, app));
        assertEquals("-- sdk\n", loadWith(sdk));
        assertNull(FileUtil.loadResource(FileUtil.class, "missing.html"));
    }

    @Test
    void webInfCopiesAreFoundThroughTheContextLoader(@TempDir Path dir) throws Exception {
        URL root = write(dir, "WEB-INF/" + TEMPLATE, "-- web\n");
        Files.writeString(dir.resolve("WEB-INF/app.key"), "-----BEGIN-----\nKEY\n");
        assertEquals("KEY", withContextLoader(() -> FileUtil.readFile("app.key"), root));
        assertEquals("-- web\n", withContextLoader(() -> FileUtil.loadResource(FileUtil.class, TEMPLATE), root));
    }

    private static URL write(Path root, String content) throws Exception {
        return write(root, TEMPLATE, content);
    }

    private static URL write(Path root, String name, String content) throws Exception {
        Path file = root.resolve(name);
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
        return root.toUri().toURL();
    }

    private static String loadWith(URL... roots) throws Exception {
        return withContextLoader(() -> FileUtil.loadResource(FileUtil.class, TEMPLATE), roots);
    }

    private static String withContextLoader(Callable<String> read, URL... roots) throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        thread.setContextClassLoader(new URLClassLoader(roots, null));
        try {
            return read.call();
        } finally {
            thread.setContextClassLoader(original);
        }
    }
}
