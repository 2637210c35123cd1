package com.lorsaria.calculatorlocker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * What the tests share: running the main looper, clicking as a user does, drawing a pattern with
 * touch events, and serving the ad server stand-in's documents on loopback.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks, then runs the looper, which also re-arms ButterKnife's click debouncing.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Lays the list out on a phone-sized area and gives its first row.
     */
    public static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Touches the 3x3 grid's cells in order (1 is top left, 9 bottom right): down on the first,
     * moves through the others, up on the last.
     */
    public static void drawPattern(View lockView, int... cells) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lockView.dispatchTouchEvent(touch(lockView, time, action, cells[i]));
        }
        lockView.dispatchTouchEvent(touch(lockView, time, MotionEvent.ACTION_UP, cells[cells.length - 1]));
        idle();
    }

    private static MotionEvent touch(View view, long time, int action, int cell) {
        float x = ((cell - 1) % 3 + 0.5f) * view.getWidth() / 3f;
        float y = ((cell - 1) / 3 + 0.5f) * view.getHeight() / 3f;
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    /**
     * Serves stubs/adserver on the ad_server_url port; a document in replaced is served instead
     * of the file at that path, and a null one answers 404.
     */
    public static HttpServer startAdServer(Map<String, String> replaced) throws IOException {
        Path root = Paths.get("stubs/adserver");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            Path file = root.resolve(path);
            byte[] body = replaced.containsKey(path)
                    ? (replaced.get(path) == null ? null : replaced.get(path).getBytes(StandardCharsets.UTF_8))
                    : (Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static HttpServer startAdServer() throws IOException {
        return startAdServer(new HashMap<>());
    }
}
