/*
 * Runs three login routes: account and password, one-key auto-registration, and third-party social
 * login through ShareSDK. The activity is also the callback object for UserManager. UserManager
 * reads credentials and social profile fields back through the interface getters and reports the
 * outcome through success() or failure(). isOneKey records which route started the request, so
 * success() knows where to go next. Social results reach onComplete, are posted through uiHandler,
 * stored in fields by socialSuccess, then handed to UserManager.socialLogin.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.IAutoRegister;
import com.alvolio.putong.presenter.ILogin;
import com.alvolio.putong.presenter.ISocialLogin;
import com.alvolio.putong.widget.UIHelp;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.HashMap;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_login)
public class LoginActivity extends BaseActivity implements IAutoRegister, ILogin, PlatformActionListener, ISocialLogin {

    @ViewById(R.id.et_username)
    EditText et_userName;
    @ViewById(R.id.et_userpwd)
    EditText et_pwd;
    @ViewById(R.id.btn_other_sign)
    Button btn_other_sign;
    @ViewById(R.id.v_socical_login)
    View view_social_login;
    @ViewById(R.id.btn_wx)
    Button btn_wx;
    @ViewById(R.id.btn_qq)
    Button btn_qq;
    @ViewById(R.id.btn_sina)
    Button btn_sina;
    @ViewById(R.id.btn_putong)
    Button btn_putong;
    /**
     * Centre of btn_other_sign in its parent's coordinates, used as the origin of the reveal; for
     * example, left 100 and right 200 give vx 150.
     */
    private int vx;
    private int vy;
    /**
     * Set true when a collapse starts and read in onAnimationEnd, so the panel stays visible while
     * it shrinks and is hidden only once the animation is over.
     */
    private boolean needHide=false;
    /**
     * avatarUrl, nickName, loginFrom and openId stay null until a social login completes;
     * UserManager reads them through avatar(), nickName(), loginFrom() and openId().
     */
    private String avatarUrl;
    private String nickName;
    private String loginFrom;
    private String openId;
    /**
     * True only after putongClick; every other login entry resets it, so a social or password
     * success never takes the nickname-setup branch.
     */
    private boolean isOneKey=false;
    /**
     * onAnimationStart shows the panel so an expanding reveal is drawn from its first frame;
     * onAnimationEnd hides it only after a collapse.
     */
    private SupportAnimator.AnimatorListener circularListener=new SupportAnimator.AnimatorListener() {
        @Override
        public void onAnimationStart() {
            view_social_login.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd() {
            if (needHide){
                view_social_login.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationCancel() {

        }

        @Override
        public void onAnimationRepeat() {

        }
    };
    private Handler uiHandler=new Handler();
    /**
     * Starting the panel invisible makes the first otherSignClick take the expand branch.
     */
    @Override
    public void afterViews() {
        super.afterViews();
        view_social_login.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns what loginClick last stored in UserManager, not the live EditText text.
     */
    @Override
    public String userName() {
        return UserManager.getInstance().getUserName();
    }

    @Override
    public String userPwd() {
        return UserManager.getInstance().getUserPwd();
    }

    /**
     * One-key route: saves the user and opens nickname setup. It also calls otherSignClick, which
     * toggles the panel by its visibility, so an open panel collapses.
     */
    @Override
    public void success() {
        if (isOneKey){
            UserManager.getInstance().saveUserByBitmap();
            startActivity(new Intent(getApplicationContext(),SetNickNameActivity_.class));
            otherSignClick();
            finishActivity();
        }else {
            // Password and social logins both land here because they clear isOneKey.
            startActivity(new Intent(this, MainActivity_.class));
            finishActivity();
        }
    }

    @Override
    public void failure(String message) {
        UIHelp.toast(this,message);
    }

    @Click(R.id.btn_other_sign)
    public void otherSignClick(){
        // getLeft/getRight and getTop/getBottom are averaged; with top 40 and bottom 120, vy is
        // 80.
        vx = (btn_other_sign.getLeft()+btn_other_sign.getRight())/2;
        vy = (btn_other_sign.getTop()+btn_other_sign.getBottom())/2;
        // The larger side of the panel is the reveal radius; a 720×400 panel gives 720.
        int finalRadius = Math.max(view_social_login.getWidth(), view_social_login.getHeight());
        RotateAnimation rotateAnimation;
        SupportAnimator circularAnim;
        // 旋转按钮,并以圆形揭示动画展开或收起社交登录面板
        if (view_social_login.getVisibility()!= View.VISIBLE){
            rotateAnimation = new RotateAnimation(0, 135, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
             circularAnim = ViewAnimationUtils.createCircularReveal(view_social_login, vx, vy, 0, finalRadius);
            needHide=false;

        }else {
            rotateAnimation = new RotateAnimation(135,0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            circularAnim = ViewAnimationUtils.createCircularReveal(view_social_login, vx, vy,finalRadius, 0);
            needHide=true;
        }

        // Fill-after keeps the button at 135° after expanding, so the collapse rotates it back
        // from there.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        btn_other_sign.startAnimation(rotateAnimation);


        circularAnim.addListener(circularListener);
        circularAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        circularAnim.setDuration(500);
        circularAnim.start();

    }


    @Click(R.id.tv_forgess)
    public void forgetPwd(){
        startActivity(new Intent(this,RetrievePwdActivity_.class));
    }

    /**
     * Looks up the named platform, registers this activity as its listener and requests the
     * authorised user's profile; the result arrives later in onComplete, onError or onCancel.
     */
    public void socialLogin(String name) {
        Platform plat = ShareSDK.getPlatform(this,name);
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    @Click(R.id.btn_sina)
    public void sinaClick(){
        // Each social button clears isOneKey before starting, for the same routing reason as
        // loginClick.
        isOneKey=false;
        this.socialLogin(SinaWeibo.NAME);
    }
    @Click(R.id.btn_qq)
    public void qqClick(){
        isOneKey=false;
        this.socialLogin(QQ.NAME);
    }
    @Click(R.id.btn_wx)
    public void wxClick(){
        isOneKey=false;
        this.socialLogin(Wechat.NAME);
    }
    @Click(R.id.btn_putong)
    public void putongClick(){
        // Passes this activity twice, as the callbacks autoRegister needs; success() then follows
        // the one-key branch.
        isOneKey=true;
        UserManager.getInstance().autoRegister(this,this);
    }

    /**
     * Typed text is stored in UserManager first, because login() reads it back through userName()
     * and userPwd().
     */
    @Click(R.id.btn_login)
    public void loginClick(){
        isOneKey=false;
        UserManager.getInstance().setUserName(et_userName.getText().toString());
        UserManager.getInstance().setUserPwd(et_pwd.getText().toString());
        UserManager.getInstance().login(this);
    }
    @UiThread
    public void socialSuccess(Platform platform, int i, HashMap<String, Object> hashMap) {
        String openId=platform.getDb().getUserId();
        String nickName= platform.getDb().getUserName();
        String avatarUrl=platform.getDb().getUserIcon();
        this.openId=openId;
        this.nickName=nickName;
        this.avatarUrl=avatarUrl;
        if (platform.getName().equals(Wechat.NAME)){
            this.loginFrom="weixin";
        } else  if (platform.getName().equals(QQ.NAME)){
            this.loginFrom="qq";
        } else  if (platform.getName().equals(SinaWeibo.NAME)){
            this.loginFrom="weibo";
        }
        UserManager.getInstance().socialLogin(this);

    }
    /**
     * Posting to uiHandler, created with the activity, runs socialSuccess and the UI work after it
     * on the main thread.
     */
    @Override
    public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                socialSuccess(platform,i,hashMap);
            }
        });

    }

    /**
     * Only shows a toast; the stored profile fields and isOneKey are left unchanged.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                UIHelp.toast(LoginActivity.this, "登录失败");
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        System.out.println("onCancel");
    }

    /**
     * Like the other three profile getters, this returns null until socialSuccess has run.
     */
    @Override
    public String avatar() {
        return avatarUrl;
    }

    @Override
    public String nickName() {
        return nickName;
    }

    @Override
    public String loginFrom() {
        return loginFrom;
    }

    @Override
    public String openId() {
        return openId;
    }
}
