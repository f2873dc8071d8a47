/*
 * Sets up shared services once per process when the application starts. It starts analytics,
 * sharing and preferences, then asks for the device location and stores it. It then builds an
 * image pipeline whose network fetcher can refuse downloads when not on WiFi, and it sets up the
 * user, social and game managers. Preferences are set up before the location callback and the
 * fetcher, because both read or write them through PreferenceUtils.getInstance(). Last, it writes
 * the app icon as a PNG into the cache directory.
 */
package com.alvolio.putong.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.multidex.MultiDexApplication;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.alvolio.putong.R;
import com.alvolio.putong.manager.AppManager;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.manager.LocationManager;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.utils.NetWork;
import com.alvolio.putong.utils.PreferenceUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class PTApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //获取TD统计
        TCAgent.init(this);
        // 初始化ShareSDK
        ShareSDK.initSDK(this);
        //偏好
        PreferenceUtils.init(this);
        AppManager.init(this);

        Fresco.initialize(this);

        LocationManager.getInstance(this).getLocation(new LocationManager.LocationListaner() {
            @Override
            public void success(BDLocation bdLocation) {
                // Latitude and longitude are stored as a two-element string array in that order,
                // built with string concatenation of the double values.
                PreferenceUtils.getInstance().saveLocation(new String[]{bdLocation.getLatitude() + "", bdLocation.getLongitude() + ""});
            }

            @Override
            public void failed() {

            }
        });

        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(this)
                .setNetworkFetcher(new HttpUrlConnectionNetworkFetcher() {

                    /**
                     * 访问网络的时候,如果当前设置仅允许WiFi连接,那么会在此被拦截
                     */
                    @Override

                    public void fetch(FetchState fetchState, NetworkFetcher.Callback callback) {
                        // When the flag is false, every image is fetched. When it is true, a fetch
                        // on WiFi goes ahead and any other fetch is cancelled through the
                        // callback, so the image stays unloaded.
                        if (!PreferenceUtils.getInstance().getMobileNetWorkEnable())
                            super.fetch(fetchState, callback);
                        else {
                            if (NetWork.isWifi(PTApplication.this))
                                super.fetch(fetchState, callback);
                            else {
                                callback.onCancellation();
                            }
                        }
                    }

                    @Override
                    public Map<String, String> getExtraMap(FetchState fetchState, int byteSize) {
                        return super.getExtraMap(fetchState, byteSize);
                    }
                }).build();

        Fresco.initialize(this, imagePipelineConfig);

        UserManager.init(this);
        SocialManager.init(this);
        GameManager.init(this);
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.icon);
        // A file named "icon" in the app cache directory, overwritten on each start.
        File iconPath = new File(getCacheDir(), "icon");
        try {
            FileOutputStream out = new FileOutputStream(iconPath);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // If the file cannot be written, the trace is printed and startup continues without it.
            e.printStackTrace();
        }
    }
}
