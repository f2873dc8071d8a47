/*
 * Makes SoLoader.init do nothing, so a call to it neither looks for nor loads any native library.
 */
package com.alvolio.putong.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: the emulated device has no native library folder, so SoLoader has nothing to set up.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }
}
