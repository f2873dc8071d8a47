/*
 * Replaces libGDX's Android graphics under Robolectric so a game screen runs without a GPU. The
 * surface view gets no renderer, and GL calls go to a proxy that draws nothing. The test drives
 * drawing through frames, which creates the surface on first use and then draws one frame per 16
 * ms of emulated time. Pause and destroy are delivered through a frame drawn at once, since
 * nothing else would draw it.
 */
package com.alvolio.putong.host;

import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Host part, a renderer stand-in: the emulated device has no GPU and no EGL, so libGDX's surface
 * gets no GL thread, and its GL calls go to a stand-in that draws nothing (it hands out object
 * names and reports shaders compiled). The test draws the frames, each 16 ms after the last.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    /**
     * Shared by every proxy in the JVM and never reset, so the GL object names handed out start at
     * 1 and differ from each other across tests.
     */
    private static final AtomicInteger names = new AtomicInteger();

    @RealObject
    private AndroidGraphics graphics;
    /**
     * Null until the first frames call. It marks whether the surface exists, which serveAtOnce
     * checks.
     */
    private GL10 gl10;

    @Implementation
    protected GLSurfaceView20 createGLSurfaceView(AndroidApplicationBase app, ResolutionStrategy resolutionStrategy) {
        // The view is built without a renderer, so nothing calls back into the graphics on its
        // own.
        return new GLSurfaceView20(app.getContext(), resolutionStrategy);
    }

    @Implementation
    protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // glVersion is written directly, because the proxy answers every string query with an
        // empty string.
        graphics.setGL20(standIn(GL20.class));
        ReflectionHelpers.setField(graphics, "glVersion",
                new GLVersion(Application.ApplicationType.Android, "OpenGL ES 2.0", "host", "stand-in"));
    }

    @Implementation
    protected void setContinuousRendering(boolean isContinuous) {
        // Only the flag is stored; the view's render mode is left as it is.
        ReflectionHelpers.setField(graphics, "isContinuous", isContinuous);
    }

    @Implementation
    protected void requestRendering() {
    }

    @Implementation
    protected void pause() {
        // A pause while not running does nothing.
        if ((Boolean) ReflectionHelpers.getField(graphics, "running")) {
            serveAtOnce("pause");
        }
    }

    @Implementation
    protected void destroy() {
        serveAtOnce("destroy");
    }

    /** A pause or destroy waits for the next frame; with no GL thread, that frame is drawn at once. */
    private void serveAtOnce(String event) {
        // If no frame has ever been drawn there is no surface, and the event is dropped without
        // changing any field.
        if (gl10 != null) {
            // Clearing running and raising the event's flag before the draw makes onDrawFrame
            // handle the pause or destroy on this frame without rendering one.
            ReflectionHelpers.setField(graphics, "running", false);
            ReflectionHelpers.setField(graphics, event, true);
            graphics.onDrawFrame(gl10);
        }
    }

    /** Draws {@code count} frames of the application that owns these graphics. */
    public static void frames(Graphics graphics, int count) {
        // Shadow.extract returns the instance of this class bound to that graphics object, which
        // holds its surface state.
        ShadowAndroidGraphics shadow = Shadow.extract(graphics);
        shadow.draw(count);
    }

    private void draw(int count) {
        if (gl10 == null) {
            // the surface comes up with the view's size, as the GL thread reports it
            gl10 = standIn(GL10.class);
            View view = graphics.getView();
            // The surface is created on the first call and kept for later calls; the config is
            // null, as none is chosen.
            graphics.onSurfaceCreated(gl10, null);
            graphics.onSurfaceChanged(gl10, view.getWidth(), view.getHeight());
        }
        for (int i = 0; i < count; i++) {
            // Each frame first moves the emulated clock 16 ms, so frames(g, 3) runs 48 ms of
            // main-looper tasks, one 16 ms slice before each draw.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            graphics.onDrawFrame(gl10);
        }
    }

    private static <T> T standIn(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            // Only the forms that return a name match, such as glGenBuffer(). glGenBuffers(int,
            // IntBuffer) returns void and falls through to the default answer.
            if ((name.startsWith("glCreate") || name.startsWith("glGen")) && result == int.class) {
                return names.incrementAndGet();
            }
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int param = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, param == GL20.GL_COMPILE_STATUS || param == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (result == String.class) {
                // String queries, info logs included, come back empty.
                return "";
            }
            // A one-element array of the primitive type holds its default, so int gives 0, float
            // 0.0 and boolean false; void and object results give null.
            return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
        }));
    }
}
