/*
 * Splash screen: it shows the splash image and waits one second. It then opens the main screen if
 * a user token is stored, or the login screen if not, and finishes itself.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

    @ViewById(R.id.sd_splash)
    SimpleDraweeView sdSplash;

    @Override
    public void afterViews() {
        super.afterViews();
        sdSplash.setImageURI(Uri.parse("res:///" + R.drawable.splash));
        handler.sendEmptyMessageDelayed(0, 1000);
    }


    /**
     * The handler is created with the activity on the main thread, so the delayed message is
     * handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (UserManager.getInstance().hasUserToken())
                startActivity(new Intent(WelcomeActivity.this, MainActivity_.class));
            else
                startActivity(new Intent(WelcomeActivity.this, LoginActivity_.class));
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Back during the splash leaves the app: the pending screen is not opened.
        handler.removeMessages(0);
        super.onDestroy();
    }

}
