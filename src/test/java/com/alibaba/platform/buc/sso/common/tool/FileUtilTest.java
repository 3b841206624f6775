package com.alibaba.platform.buc.sso.common.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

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

    private static URL write(Path root, String content) throws Exception {
        Path file = root.resolve(TEMPLATE);
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
        return root.toUri().toURL();
    }

    private static String loadWith(URL... roots) {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        thread.setContextClassLoader(new URLClassLoader(roots, null));
        try {
            return FileUtil.loadResource(FileUtil.class, TEMPLATE);
        } finally {
            thread.setContextClassLoader(original);
        }
    }
}
