/*
 * Serves pack files from a local HTTP server, starts an engine whose base URL points at it, and
 * drives the data-pack entry points through NativeLog.call as native code would. The checks cover
 * registration and lookup by slot, and a download whose finish line carries the slot and a
 * DownloadError ordinal. They also cover finding the installed state again after a restart,
 * deletion, and three failures: a size mismatch, no server, and a ninth pack.
 */
package com.Lanberex.OEJavaLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DataPackTest {
    private HttpServer server;
    private File folder;

    @Before
    public void startServer() throws Exception {
        // music.pak is served at 2048 bytes, every other pack at 64
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/packs/", exchange -> {
            // Every body is zero bytes; only its length matters, checked against the size given at
            // registration.
            byte[] body = new byte[exchange.getRequestURI().getPath().endsWith("music.pak") ? 2048 : 64];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        folder = app.getExternalFilesDir(null);
        // Gives the files folder 1000 blocks in total, 1000 free and 1000 available, so a space
        // query there gets fixed figures instead of the host's.
        ShadowStatFs.registerStats(folder, 1000, 1000, 1000);
        startEngine();
    }

    @After
    public void stopServer() {
        server.stop(0);
        NativeLog.clear();
    }

    /** Starts the engine as the application does, with the base URL pointed at the test's server. */
    private void startEngine() {
        new OEJavaEngine(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + "/packs/");
    }

    private static int register(String name, String fileName, int size, boolean required) throws Exception {
        return (Integer) NativeLog.call("DDLRegisterDatapack", name, name + " pack", fileName, size, required);
    }

    @Test
    public void registeredPackDownloadsInstallsAndDeletes() throws Exception {
        // Slots are handed out in registration order, 0 then 1, and an unknown name looks up as
        // -1.
        assertEquals(0, register("music", "music.pak", 2048, true));
        assertEquals(1, register("extra", "extra.pak", 64, false));
        assertEquals(2, NativeLog.call("DDLGetNumRegisteredPacks"));
        assertEquals(1, NativeLog.call("DDLGetDatapackID", "extra"));
        assertEquals(-1, NativeLog.call("DDLGetDatapackID", "other"));
        assertEquals("music", NativeLog.call("DDLGetDatapackName", 0));
        assertEquals("music pack", NativeLog.call("DDLGetDatapackDescription", 0));
        assertEquals("music.pak", NativeLog.call("DDLGetDatapackFileName", 0));
        assertEquals(2048, NativeLog.call("DDLGetDatapackFileSize", 0));
        assertEquals(true, NativeLog.call("DDLGetDatapackIsRequired", 0));
        assertEquals(false, NativeLog.call("DDLGetDatapackIsRequired", 1));
        assertEquals(false, NativeLog.call("DDLIsRequiredDataInstalled"));

        NativeLog.call("DDLStartPackDownload", 0);
        // The finish line is slot then error ordinal; NONE means the file arrived and matched its
        // registered 2048 bytes.
        assertTrue(NativeLog.waitFor("JNIDDLDownloadThreadFinished 0 " + DownloadError.OE_FILEDOWNLOAD_ERROR_NONE.ordinal()));
        File file = new File(folder, "music.pak");
        assertEquals(2048, file.length());
        assertEquals(true, NativeLog.call("DDLGetDatapackIsInstalled", 0));
        // Progress is a percentage, 100 once the pack is complete.
        assertEquals(100.0f, (Float) NativeLog.call("DDLGetPackDownloadProgress", 0), 0.0f);
        assertEquals(true, NativeLog.call("DDLIsRequiredDataInstalled"));

        // after a restart, the pack downloaded before reads installed
        startEngine();
        assertEquals(0, register("music", "music.pak", 2048, true));
        assertEquals(true, NativeLog.call("DDLGetDatapackIsInstalled", 0));

        NativeLog.call("DDLDeleteDatapack", 0);
        assertFalse(file.exists());
        assertEquals(false, NativeLog.call("DDLGetDatapackIsInstalled", 0));
    }

    @Test
    public void wrongSizeUnreachableServerAndFullSlotsFail() throws Exception {
        assertEquals(0, register("extra", "extra.pak", 100, false));
        NativeLog.call("DDLStartPackDownload", 0);
        // Registered at 100 bytes but served at 64, so the size check fails and the pack does not
        // count as installed.
        assertTrue(NativeLog.waitFor("JNIDDLDownloadThreadFinished 0 " + DownloadError.OE_FILEDOWNLOAD_ERROR_INCORRECT_FILESIZE.ordinal()));
        assertEquals(false, NativeLog.call("DDLGetDatapackIsInstalled", 0));

        server.stop(0);
        NativeLog.call("DDLStartPackDownload", 0);
        assertTrue(NativeLog.waitFor("JNIDDLDownloadThreadFinished 0 " + DownloadError.OE_FILEDOWNLOAD_ERROR_CANNOT_CONNECT.ordinal()));
        assertEquals(false, NativeLog.call("DDLGetDatapackIsInstalled", 0));

        // Slot 0 already holds extra, so slots 1 to 7 make eight in all and a ninth registration
        // gets -1.
        for (int slot = 1; slot < 8; slot++) {
            assertEquals(slot, register("pack" + slot, "pack" + slot + ".pak", 64, false));
        }
        assertEquals(-1, register("ninth", "ninth.pak", 64, false));
    }
}
