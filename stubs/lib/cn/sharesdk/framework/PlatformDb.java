// Stand-in for ShareSDK's PlatformDb (not served by any registry here): the local account of one platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PlatformDb {

    private final SharedPreferences prefs;
    private final String platform;

    PlatformDb(Context context, String platform) {
        this.platform = platform;
        prefs = context.getApplicationContext().getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
    }

    // The first sign-in on this device makes the account: an id from a random device UUID and the platform name.
    void signIn() {
        if (!prefs.contains("userId")) {
            String device = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit()
                    .putString("userId", platform.toLowerCase() + "_" + device)
                    .putString("userName", platform + "用户" + device.substring(0, 4))
                    .commit();
        }
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getUserIcon() {
        return "";
    }
}
