/*
 * Keeps one process-wide instance that tracks live BaseActivity objects, so they can be finished
 * all at once or by class name. It also starts the login screen from its stored context and
 * formats the app version string. getInstance returns null until init has run, and the create and
 * destroy hooks add and remove list entries.
 */
package com.alvolio.putong.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**APP服务管理**/
public class AppManager {
    private static AppManager APPMANAGER;
    private Context context;
    private List<BaseActivity> activities;

    private AppManager(Context context) {
        this.context = context;
        this.activities = new ArrayList<>();
    }

    /**
     * Later calls are ignored, so the first context passed is used for every launch and version
     * lookup.
     */
    public static void init(Context context) {
        if (APPMANAGER == null) {
            APPMANAGER = new AppManager(context);
        }
    }

    public static AppManager getInstance() {
        return APPMANAGER;
    }

    public void activityOnCreate(BaseActivity activity) {
        activities.add(activity);
    }

    public void activityOnDestroy(BaseActivity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (BaseActivity activity : activities) {
            activity.finish();
        }
    }

    public void finishActivityByName(String name) {
        for (BaseActivity activity : activities) {
            // getName is the fully qualified class name, so a simple name such as "LoginActivity"
            // matches nothing.
            if (activity.getClass().getName().equals(name)) {
                activity.finish();
            }
        }
    }

    public void startLoginActivity() {
        Intent intent = new Intent(context, LoginActivity_.class);
        // Android requires this flag to start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public String getAppVersion(){
        String versionName="";
        try {
            PackageInfo packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            versionName=packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the result is only the "and-" prefix with an empty version.
        return "and-"+versionName;
    }

}
