/*
 * Helpers shared by the Robolectric tests. waitFor polls the main looper until asynchronous work
 * such as network replies or image loads has landed. proxy and unproxy route HTTP and HTTPS
 * through the JDK proxy system properties to a local StubServer or to an unused port. BitmapHolder
 * is a SurfaceHolder whose canvas draws into an in-memory bitmap, so tests can read finished
 * frames. The properties and the default SSL socket factory are process-wide, so every proxy call
 * needs a matching unproxy in @After.
 */
package com.example.jituo.wxkzt;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubs.StubServer;

/** Test helpers: waiting on the app's threads, and the host's part of a surface. */
final class TestHost {

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline, because the worker threads run in real time; idling the looper
        // only runs tasks that are already posted.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives other threads time to post their results before the next check.
            Thread.sleep(20);
        }
        // Reached when the condition stays false for the whole 10 s.
        throw new AssertionError("timed out");
    }

    /** Points the service hosts at this machine: the stand-in server, or a port where nothing answers. */
    static StubServer proxy(boolean running) throws Exception {
        StubServer server = null;
        int port;
        int tlsPort;
        if (running) {
            // Port 0 lets the OS choose free ports; the data directory path is relative to the
            // working directory.
            server = new StubServer(0, Paths.get("stubs/server/data"));
            port = server.getPort();
            tlsPort = server.getTlsPort();
            // Every HttpsURLConnection opened after this uses this socket factory by default.
            HttpsURLConnection.setDefaultSSLSocketFactory(server.trusting().getSocketFactory());
        } else {
            // Opens and closes a socket only to find a free port; once it is closed nothing
            // listens there, so connections are refused.
            try (ServerSocket free = new ServerSocket(0)) {
                port = tlsPort = free.getLocalPort();
            }
        }
        // The standard JDK proxy properties: http.* for plain HTTP and https.* for TLS, each
        // pointing at its own local port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tlsPort));
        return server;
    }

    static void unproxy(StubServer server) {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /**
     * Runs only what is already queued on the main looper and never waits for other threads,
     * unlike waitFor.
     */
    static void waitForIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A surface as a device hands it over: lockCanvas draws into a bitmap. */
    static class BitmapHolder implements SurfaceHolder {
        /**
         * One fixed 320×400 bitmap receives every frame.
         */
        private final Bitmap bitmap = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        /** The last whole frame: copied when the next one is locked. */
        volatile Bitmap frame;
        private final Surface surface = new Surface(new SurfaceTexture(0));
        /**
         * Counts lockCanvas calls; the first lock has no finished frame before it.
         */
        volatile int locked;

        /** While set, lockCanvas waits on it, for 10 s at most: a frame that is slow to come. */
        volatile CountDownLatch gate;
        /**
         * Set once a lock has blocked on the gate, so a test can tell the drawing thread has
         * reached it.
         */
        volatile boolean waiting;

        @Override public Canvas lockCanvas() {
            // The gate is read once into a local so that a test clearing it meanwhile cannot make
            // the wait use null.
            CountDownLatch held = gate;
            if (held != null) {
                waiting = true;
                try {
                    // A timeout makes await return false, which is ignored: drawing simply goes
                    // ahead after 10 s.
                    held.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // From the second lock on, the bitmap holds the whole previous frame, because posting
            // does nothing; for example, the third lock copies what was drawn after the second.
            if (locked > 0) {
                frame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            locked++; // after the copy, so a waiter that sees the count finds the frame
            return new Canvas(bitmap);
        }
        /**
         * The dirty rectangle is ignored; callers always get the whole bitmap.
         */
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        /**
         * Nothing to post: the drawing is already in the bitmap.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Surface getSurface() { return surface; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    }
}
