/*
 * Tests the update check end to end. serve() writes a manifest at the path the check asks for and
 * starts the server in stubs/ as a child process. Activity tests join the real LoadingThread and
 * then drain the main looper, while check() runs a LoadingThread on the test thread to collect its
 * message codes. A newer version gives a dialog whose button opens the url, an equal version gives
 * none, and no server gives 301. Proxy properties are JVM-wide, so each test clears them after
 * killing the server.
 */
package com.brivivel.zimubihua;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvenex.LoadingThread;
import com.utility.CommonUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The update server is the HTTPS stand-in in stubs/, serving a manifest from a temporary folder,
 * reached through Java's proxy properties; the build trusts its certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The running server process; each serve call replaces it.
     */
    private Process server;

    @Before
    public void setUp() {
        LetterPageTest.giveSoundsMediaInfo();
    }

    private void serve(String version, String isad) throws IOException {
        Path files = folder.newFolder().toPath();
        // This path under the served folder matches the request path the app sends.
        Path manifest = files.resolve("bishun/ywad/1/updatebaidu.xml");
        Files.createDirectories(manifest.getParent());
        // isad feeds CommonUtility's isAd flag, which the last test reads back.
        Files.writeString(manifest, "<info><version>" + version + "</version><url>http://updates.example/new.apk</url>"
                + "<description>Louder sounds</description><isad>" + isad + "</isad></info>");
        // Runs the single-file source with this JVM's own java; port 0 makes the server take a
        // free port.
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/update-server/UpdateServer.java", "0", files.toString()).start();
        // Blocks until the server prints its first line, which names the port and shows it is
        // already listening.
        String started = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8)).readLine();
        // For a line such as "...:40123, serving /tmp/x" the greedy pattern keeps the digits
        // between the last colon before a comma and that comma, giving 40123.
        useProxyPort(Integer.parseInt(started.replaceAll(".*:(\\d+),.*", "$1")));
    }

    private static void useProxyPort(int port) {
        // Only the https properties are set, so just HTTPS connections are routed through this
        // port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static void awaitUpdateCheck() throws InterruptedException {
        // Joins every live LoadingThread, so its message has been posted before the looper is
        // drained.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LoadingThread) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the check in this thread and gives the message codes that it sends. */
    private static List<Integer> check(String currentVersion) {
        List<Integer> codes = new ArrayList<>();
        LoadingThread thread = new LoadingThread(currentVersion);
        thread._handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        // Calls run() rather than start(), so the check finishes on this thread and the codes are
        // complete once the looper idles.
        thread.run();
        shadowOf(Looper.getMainLooper()).idle();
        return codes;
    }

    @Test
    public void newerVersionOnServerShowsDialogThatOpensItsUrl() throws Exception {
        serve("2.0", "0");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        awaitUpdateCheck();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Louder sounds", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://updates.example/new.apk", intent.getDataString());
    }

    @Test
    public void noServerAnswers301() throws IOException {
        // Binds a free port and closes it at once, so the proxy port refuses connections and the
        // check fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            useProxyPort(closed.getLocalPort());
        }
        assertEquals(List.of(301), check("1.0"));
    }

    @Test
    public void sameVersionOnServerShowsNoDialogAndIsadSetsCommonUtility() throws Exception {
        serve("1.0", "1");
        Robolectric.setupActivity(MainActivity.class);
        awaitUpdateCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // isad 1 sets the shared CommonUtility flag even though no dialog shows.
        assertTrue(CommonUtility.Instance().isAd);
        // The server is replaced so the second check reads a newer manifest; serve overwrites the
        // server field.
        server.destroy();
        serve("2.0", "0");
        assertEquals(List.of(302), check("1.0"));
        // A later manifest with isad 0 clears the flag, so the flag follows the last manifest
        // read.
        assertFalse(CommonUtility.Instance().isAd);
    }
}
