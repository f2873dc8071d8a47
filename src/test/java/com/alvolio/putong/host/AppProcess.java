/*
 * Gives each test the app start that a new process would give. It nulls the static instance fields
 * of the app's singleton classes, re-enables ButterKnife's click debounce and cancels queued
 * Croutons. Then it prepares the device and runs the Application's onCreate. The clearing has to
 * come before onCreate, so the app's start code builds new singletons bound to the current test's
 * Application.
 */
package com.alvolio.putong.host;

import android.app.Application;

import com.alvolio.putong.manager.AppManager;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.manager.LocationManager;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.utils.PreferenceUtils;

import butterknife.internal.DebouncingOnClickListener;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Host part: on a device each start of the app is a new process. Under Robolectric every test
 * gets a new Application, but the app's singletons of an earlier test (bound to that test's
 * Application, its preferences and its services) live on in the same JVM, and each init skips
 * the new one. This drops them, with the static state of the libraries (ButterKnife's click
 * debounce, Crouton's queue), and starts the app again, as a new process would.
 */
public class AppProcess {

    private static final Class<?>[] SINGLETONS = {PreferenceUtils.class, AppManager.class,
            LocationManager.class, UserManager.class, SocialManager.class, GameManager.class};

    public static Application fresh() {
        try {
            for (Class<?> type : SINGLETONS) {
                for (Field field : type.getDeclaredFields()) {
                    // Only static fields whose type is exactly the class itself are cleared; a
                    // static field typed as a subclass or an interface is left in place.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            // A click turns this flag off until a posted task turns it on again. If that task
            // never ran in the last test, the first click of this one would be ignored.
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Crouton.cancelAllCroutons();
        Application app = Host.device();
        app.onCreate();
        return app;
    }
}
