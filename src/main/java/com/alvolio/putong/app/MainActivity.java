/*
 * Runs the main screen after login: a bottom tab bar that swaps four fragments in one container,
 * and a DragLayout drawer showing the user's profile and links to other screens. afterViews
 * requests the current user's profile, and UserManager calls success(), which fills the drawer and
 * reports the sign-in to analytics. Fragments are created on first selection and afterwards only
 * hidden and shown. lastFragment tracks the visible one. While registered on the user-info bus,
 * any posted event triggers another profile refresh.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.BBSFragment;
import com.alvolio.putong.fragment.BBSFragment_;
import com.alvolio.putong.fragment.ExploreFragment;
import com.alvolio.putong.fragment.ExploreFragment_;
import com.alvolio.putong.fragment.GameFragment;
import com.alvolio.putong.fragment.GameFragment_;
import com.alvolio.putong.fragment.IndexFragment;
import com.alvolio.putong.fragment.IndexFragment_;
import com.alvolio.putong.listener.DragListsner;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.model.response.UserInfo;
import com.alvolio.putong.platform.Platform;
import com.alvolio.putong.presenter.IGetUserInfo;
import com.alvolio.putong.provider.EventBusProvider;
import com.alvolio.putong.widget.DragLayout;
import com.alvolio.putong.widget.UIHelp;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IGetUserInfo {
    /**
     * Each fragment field is null until its tab is first selected, then reused, so each page keeps
     * its state across tab switches.
     */
    private IndexFragment indexFragment;
    private ExploreFragment exploreFragment;
    private BBSFragment bbsFragment;
    private GameFragment gameFragment;
    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.sd_avatar)
    SimpleDraweeView draweeView;
    @ViewById(R.id.tv_location)
    TextView tv_location;
    @ViewById(R.id.tv_signature)
    TextView tv_signature;
    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.tv_id)
    TextView tv_userid;


    /**
     * The fragment currently shown, hidden before the next tab's fragment appears; null before the
     * first tab is checked.
     */
    public Fragment lastFragment;

    @ViewById(R.id.rg_bottombar)
    public View bottomBar;
    @ViewById(R.id.dl)
    DragLayout dl;
    /**
     * Finishes by checking the index tab, which fires tabChecked and so builds the first page.
     */
    @Override
    public void afterViews() {
        super.afterViews();
        // The profile arrives later through success(). Registering on the user-info bus, until
        // onDestroy, lets edits made on other screens trigger another refresh.
        UserManager.getInstance().refreshCurUserInfo(this);
        EventBusProvider.getUserInfoeventBus().register(this);
        dl.setDragListener(new DragListsner());
        ((CompoundButton)findViewById(R.id.btn_index)).setChecked(true);
    }

    /**
     * Opens the feedback library's own screen.
     */
    @Click(R.id.tv_feedback)
    public void feedback()
    {
       FeedbackAgent agent = new FeedbackAgent(this);
       agent.startFeedbackActivity();
    }


    /**
     * Only the newly checked button acts; unchecked events are ignored. btn_mine has no case and
     * falls to default: the previous fragment is hidden, nothing is shown, and lastFragment still
     * points at the hidden one. Hiding and adding or showing are committed as separate
     * transactions.
     */
    @CheckedChange({R.id.btn_mine,R.id.btn_index,R.id.btn_explore,R.id.btn_broswer,R.id.btn_game})
    public void tabChecked(CompoundButton btn, boolean ischecked){
        int bid=btn.getId();
        if (ischecked){
            if (lastFragment!=null) {
                getSupportFragmentManager().beginTransaction().hide(lastFragment).commit();
            }
            switch (bid){
                case R.id.btn_index:
                    tvTitle.setText("我的同好会");
                    // 首次进入,初始化fragment
                    if (indexFragment==null){
                        // The underscore subclass generated by AndroidAnnotations must be created,
                        // not the base class, so that its injected views and callbacks exist.
                        indexFragment= new IndexFragment_();
                        getSupportFragmentManager().beginTransaction().add(R.id.main_container,indexFragment).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(indexFragment).commit();
                    }
                    lastFragment=indexFragment;
                    break;
                case R.id.btn_explore:
                    tvTitle.setText("发现");
                    if (exploreFragment==null){
                        exploreFragment= new ExploreFragment_();
                        getSupportFragmentManager().beginTransaction().add(R.id.main_container,exploreFragment).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(exploreFragment).commit();
                    }
                    lastFragment=exploreFragment;
                    break;
                case R.id.btn_broswer:
                    tvTitle.setText("论坛");
                    if (bbsFragment==null){
                        bbsFragment=new BBSFragment_();
                        getSupportFragmentManager().beginTransaction().add(R.id.main_container,bbsFragment).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(bbsFragment).commit();
                    }
                    lastFragment=bbsFragment;
                    break;
                case R.id.btn_game:
                    tvTitle.setText("扑通一下");
                    if (gameFragment==null){
                        gameFragment=new GameFragment_();
                        getSupportFragmentManager().beginTransaction().add(R.id.main_container,gameFragment).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(gameFragment).commit();
                    }
                    lastFragment=gameFragment;
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Opens the DragLayout drawer holding the profile views.
     */
    @Click(R.id.tv_page)
    public void myPageClick(){
        dl.open();
    }
    @Click(R.id.tv_notice)
    public void noticeClick(){
        startActivity(new Intent(this,NoticeActivity_.class));
    }
    @Click(R.id.tv_message)
    public void messageClick(){
        startActivity(new Intent(this,MessageActivity_.class));
    }
    @Click(R.id.tv_favorite)
    public void favoriteClick(){
        startActivity(new Intent(this,FavoriteActivity_.class));
    }
    @Click(R.id.tv_setting)
    public void settingClick(){
        startActivity(new Intent(this, SetActivity_.class));
    }

    @Click(R.id.sd_avatar)
    public void avatarClick(){
        startActivity(new Intent(this, ModifyUserInfo_.class));
    }

    @Click(R.id.tv_name)
    public void editClick(){
    }

    @Click(R.id.tv_signature)
    public void signatureClick(){
        startActivity(new Intent(this,ModifySignatureActivity_.class));

    }
    /**
     * Goes to the same screen as the signature, because ModifySignatureActivity edits both
     * signature and location.
     */
    @Click(R.id.tv_location)
    public void locationClick(){
        signatureClick();
    }


    /**
     * Reads the cached profile that refreshCurUserInfo loaded and reports the sign-in with its
     * token and channel id to both analytics SDKs. Each view is overwritten only when its field is
     * non-empty, so blank fields keep the layout text. The id line shows UserManager's stored user
     * name, not a field of userInfo.
     */
    @Override
    public void success() {
        UserInfo userInfo= UserManager.getInstance().getCurrentUserInfo();
        MobclickAgent.onProfileSignIn(Platform.channelId(this),userInfo.getUser_token());
        Map<String,String> params= new HashMap<String,String>();
        params.put("token",userInfo.getUser_token());
        TCAgent.onEvent(this,"login",Platform.channelId(this),params);
        if (!TextUtils.isEmpty(userInfo.getAvatar_url())){
            draweeView.setImageURI(Uri.parse(userInfo.getAvatar_url()));
        }
        if (!TextUtils.isEmpty(userInfo.getLocation()))
        tv_location.setText(userInfo.getLocation());
        if (!TextUtils.isEmpty(userInfo.getSignature()))
            tv_signature.setText(userInfo.getSignature());
        if (!TextUtils.isEmpty(userInfo.getNickname()))
            tv_name.setText(userInfo.getNickname());

        tv_userid.setText(UserManager.getInstance().getUserName());
    }

    @Override
    public void failure(String message) {
        UIHelp.toast(this,message);
    }

    /**
     * The EventBus naming convention delivers this on the main thread; taking Object means any
     * posted event, such as ModifySignatureActivity's, triggers a refresh.
     */
    public void onEventMainThread(Object event){
        UserManager.getInstance().refreshCurUserInfo(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super releases the bus's reference, so later events no longer
        // refresh a destroyed activity.
        EventBusProvider.getUserInfoeventBus().unregister(this);
        super.onDestroy();
    }
}
