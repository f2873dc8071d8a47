/*
 * Serves a generated PNG from a host on the test server and opens PhotoViewActivity_ with its URL
 * as the intent data. It then reads colours back from the rendered iv_photo view. pixel()
 * snapshots the view on each call, and touch() builds multi-pointer MotionEvents, so a pinch is
 * played as down, second-pointer down, move, pointer up and up. The colours before and after show
 * whether the view zoomed about its centre.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvolio.putong.R;
import com.alvolio.putong.app.PhotoViewActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;

/** The photo viewer: the picture it is handed, zoomed with a pinch. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    private GameServer server;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        AppProcess.fresh();
        // a red picture with a green square in its middle fifth
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.RED);
        // The clip is the 20×20 square from 40 to 60 on a 100×100 bitmap, so the second drawColor
        // paints green only the middle 40%–60% band on both axes.
        canvas.clipRect(40, 40, 60, 60);
        canvas.drawColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so the pixels stay exactly RED and
        // GREEN, as the equality asserts need.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Every request to this host gets the same bytes. The length is sent in the headers before
        // the body is written.
        server.host("pics.gameserver.example", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePictureItIsHandedAndAPinchZoomsIn() {
        Activity viewer = Host.show(new Intent(Host.device(), PhotoViewActivity_.class)
                .setData(Uri.parse("http://pics.gameserver.example/p.png")));
        View photo = viewer.findViewById(R.id.iv_photo);
        int cx = photo.getWidth() / 2;
        int cy = photo.getHeight() / 2;
        // the picture fits the width: a point at 35% of its width is red, its middle green
        int side = Math.min(photo.getWidth(), photo.getHeight());
        // x lies 15% of the fitted side left of centre, i.e. at 35% of the picture. With a side of
        // 400 that is cx − 60, which falls in red, outside the 40%–60% green band.
        int x = cx - side * 15 / 100;
        // The picture loads asynchronously, so the test waits for a green centre before reading
        // other pixels.
        Host.until(() -> pixel(photo, cx, cy) == Color.GREEN);
        assertEquals(Color.RED, pixel(photo, x, cy));

        // two fingers move apart from 40 to 80 px around the middle: twice the size
        long down = SystemClock.uptimeMillis();
        touch(photo, down, MotionEvent.ACTION_DOWN, cx - 20, cy);
        // Pointer index 1 shifted into the action marks the second finger going down, with the
        // fingers 40 px apart.
        touch(photo, down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 20, cy, cx + 20, cy);
        // The span grows from 40 to 80 px, a ratio of 2.
        touch(photo, down, MotionEvent.ACTION_MOVE, cx - 40, cy, cx + 40, cy);
        touch(photo, down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 40, cy, cx + 40, cy);
        touch(photo, down, MotionEvent.ACTION_UP, cx - 40, cy);
        // At 2× about the centre, the offset of 15% of the side now covers 7.5% of the picture, so
        // x reaches 42.5%, inside the green band.
        assertEquals(Color.GREEN, pixel(photo, x, cy));
        assertEquals(Color.GREEN, pixel(photo, cx, cy));
    }

    private static int pixel(View view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static void touch(View view, long downTime, int action, float... xy) {
        // Coordinates come in x, y pairs. An odd trailing value is dropped by the integer
        // division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event goes straight to the view, so coordinates are view-local. Meta and button
        // state are 0, precision is 1, and device, edge flags, source and flags are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
