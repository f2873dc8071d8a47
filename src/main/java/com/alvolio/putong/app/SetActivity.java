/*
 * Settings screen: it shows and saves the mobile-network preference and shows the size of the main
 * Fresco disk cache. It also opens the password and about screens, and asks through ConfirmDialog
 * before clearing the cache or logging out. Views are bound before afterViews runs, so afterViews
 * is where the checkbox and the cache label get their first values. In both dialogs only confirm
 * does any work; cancel just dismisses.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.AppManager;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.platform.Platform;
import com.alvolio.putong.utils.PreferenceUtils;
import com.alvolio.putong.widget.dialog.ConfirmDialog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_set)
public class SetActivity extends BaseActivity {

    @ViewById(R.id.cb)
    CheckBox toggleButton;
    @ViewById(R.id.tv_cache)
    TextView tvCache;

    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("设置");
        // The checkbox starts from the stored flag, and mobileNetwork writes every later change
        // back.
        toggleButton.setChecked(PreferenceUtils.getInstance().getMobileNetWorkEnable());
        // getSize is in bytes, and the two integer divisions drop the remainder. For example,
        // 5,767,168 bytes becomes 5 and shows "5M", and anything under 1 MB shows "0M".
        tvCache.setText(Fresco.getImagePipelineFactory().getMainFileCache().getSize() / 1024 / 1024 + "M");
    }

    @CheckedChange(R.id.cb)
    public void mobileNetwork(boolean check) {
        // The value is saved on each toggle; the screen has no separate save step.
        PreferenceUtils.getInstance().saveMobileNetWorkEnable(check);
    }

    @Click(R.id.rl_setpwd)
    public void modifyPwd() {
        startActivity(new Intent(this, SetPwdActivity_.class));
    }

    @Click(R.id.rl_about)
    public void about() {
        startActivity(new Intent(this, AboutActivity_.class));
    }

    @Click(R.id.rl_clearcache)
    public void clearCache() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show("清除缓存", "确定", "取消", new ConfirmDialog.DialogClickListener() {
            @Override
            public void confirm(ConfirmDialog dialog) {
                // Only the disk caches are cleared, so the label is set to "0M" directly instead
                // of reading the cache size again.
                Fresco.getImagePipeline().clearDiskCaches();
                tvCache.setText("0M");
                dialog.dismiss();
            }

            @Override
            public void cancel(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Click(R.id.tv_logout)
    public void logout() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show("退出登录", "确定", "在玩一会", new ConfirmDialog.DialogClickListener() {
            @Override
            public void confirm(ConfirmDialog dialog) {
                // Local user data is cleared before AppManager closes screens and starts login.
                // The analytics calls below still run afterwards, inside this same listener.
                UserManager.getInstance().clear();
                AppManager.getInstance().finishAll();
                AppManager.getInstance().startLoginActivity();
                dialog.dismiss();
                Map<String,String> events = new HashMap<String,String>();
                events.put("token", UserManager.getInstance().getCurrentUserInfo().getUser_token());
                //统计退出登录
                TCAgent.onEvent(SetActivity.this,"logout",Platform.channelId(SetActivity.this),events);
                //统计登出
                MobclickAgent.onProfileSignOff();
            }

            @Override
            public void cancel(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        });

    }
}
