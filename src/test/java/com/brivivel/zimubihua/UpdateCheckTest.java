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
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update server is a loopback HttpServer, reached through Java's proxy properties. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private HttpServer server;

    @Before
    public void setUp() {
        LetterPageTest.giveSoundsMediaInfo();
    }

    private void serve(String version, String isad) throws IOException {
        byte[] body = ("<info><version>" + version + "</version><url>http://updates.example/new.apk</url>"
                + "<description>Louder sounds</description><isad>" + isad + "</isad></info>").getBytes(UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bishun/ywad/1/updatebaidu.xml", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        useProxyPort(server.getAddress().getPort());
    }

    private static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void awaitUpdateCheck() throws InterruptedException {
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
    public void sameVersionOnServerShowsNoDialog() throws Exception {
        serve("1.0", "0");
        Robolectric.setupActivity(MainActivity.class);
        awaitUpdateCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noServerAnswers301() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            useProxyPort(closed.getLocalPort());
        }
        assertEquals(List.of(301), check("1.0"));
    }

    @Test
    public void isadFromServerSetsCommonUtility() throws IOException {
        serve("1.0", "1");
        assertEquals(List.of(301), check("1.0"));
        assertTrue(CommonUtility.Instance().isAd);
        server.stop(0);
        serve("2.0", "0");
        assertEquals(List.of(302), check("1.0"));
        assertFalse(CommonUtility.Instance().isAd);
    }
}
