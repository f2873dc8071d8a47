/*
 * Runs a picture vote in which two candidate images load side by side, the player taps the one
 * they like, and the choice is sent before the next pair loads. refresh() asks GameManager for
 * candidates, and candidatesSuccess fills in the names, avatars and the two large image views,
 * storing each image key as its view's tag. The two controller listeners set the loaded flags, and
 * like() acts only once both are set. like() records the winner and loser for the IChoosePic
 * getters and plays the fades, and the end of a fade calls refresh() for the next round.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nineoldandroids.animation.Animator;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.Candidate;
import com.alvolio.putong.presenter.ICandidate;
import com.alvolio.putong.presenter.IChoosePic;
import com.alvolio.putong.utils.ScreenUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fight)
public class FightActivity extends BaseActivity implements ICandidate,IChoosePic {
    @ViewById(R.id.sd_avatar1)
    SimpleDraweeView avatar1;
    @ViewById(R.id.sd_avatar2)
    SimpleDraweeView avatar2;
    @ViewById(R.id.sd1)
    SimpleDraweeView simpleDraweeView1;
    @ViewById(R.id.sd2)
    SimpleDraweeView simpleDraweeView2;
    @ViewById(R.id.titlebar)
    View titleBar;
    @ViewById(R.id.tv_name1)
    TextView userName1;
    @ViewById(R.id.tv_name2)
    TextView userName2;
    @ViewById(R.id.iv_amin1)
    ImageView amin1;
    @ViewById(R.id.iv_amin2)
    ImageView amin2;
    /**
     * Set by the controller listeners once each large image has its final image; refresh() clears
     * both, so votes and full-size views wait for the new pair.
     */
    private boolean image1Finished = false, image2Finished = false;
    /**
     * Decode size for both large images, capped at the screen's width and height so big pictures
     * are downscaled before display.
     */
    private ResizeOptions resizeOptions;
    @Override
    public void afterViews() {
        super.afterViews();
        setEnableProgress(false);
        titleBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        simpleDraweeView1.measure(widthSpec, heightSpec);
        resizeOptions = new ResizeOptions(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        setTitle("萌图PK，喜欢就点下去吧");

        refresh();
    }

    /**
     * Starts a new round: clears both loaded flags, re-enables taps on the images, then asks
     * GameManager for the next pair, which arrives in candidatesSuccess.
     */
    public void refresh() {
        image1Finished = false;
        image2Finished = false;
        simpleDraweeView1.setClickable(true);
        simpleDraweeView2.setClickable(true);
        GameManager.getInstance().candidates(this);
    }

    @Click({R.id.checkfull1, R.id.checkfull2})
    public void checkFull(View view) {
        // Stays null unless the tapped button's image has loaded, so an early tap opens nothing;
        // the URI comes from the image key stored as the view's tag.
        Uri uri = null;
        switch (view.getId()) {
            case R.id.checkfull1: {
                if (image1Finished) {
                    uri = Uri.parse((String) simpleDraweeView1.getTag());
                }
                break;
            }
            case R.id.checkfull2: {
                if (image2Finished) {
                    uri = Uri.parse((String) simpleDraweeView2.getTag());
                }
                break;
            }
        }
        if (uri != null) {
            Intent intent = new Intent(FightActivity.this, PhotoViewActivity_.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Click({R.id.sd1, R.id.sd2})
    public void like(View view) {
        // Both images must be loaded, so a tap while either is still loading is ignored rather
        // than voting on a half-shown pair.
        if (image1Finished && image2Finished) {
            // The tapped side becomes the winner and the other side the loser, both taken from the
            // view tags; e.g. tapping sd2 makes its key the winner and sd1's key the loser.
            switch (view.getId()) {
                case R.id.sd1: {
                    winner = (String) simpleDraweeView1.getTag();
                    loser = (String) simpleDraweeView2.getTag();
                    amin1.setImageResource(R.drawable.moemash_pk_like_img);
                    amin2.setImageResource(R.drawable.moemash_pk_dislike_img);
                    break;
                }
                case R.id.sd2: {
                    amin2.setImageResource(R.drawable.moemash_pk_like_img);
                    amin1.setImageResource(R.drawable.moemash_pk_dislike_img);
                    winner = (String) simpleDraweeView2.getTag();
                    loser = (String) simpleDraweeView1.getTag();
                    break;
                }
            }
            // Taps stay off until refresh() turns them back on, so a second tap during the fade
            // cannot vote again.
            simpleDraweeView1.setClickable(false);
            simpleDraweeView2.setClickable(false);
            // The two fades last as long; only the first has the listener, so refresh() runs once
            // a vote.
            YoYo.with(Techniques.FadeOut).withListener(animationListener).playOn(amin1);
            YoYo.with(Techniques.FadeOut).playOn(amin2);
            // choosePic gets this activity as IChoosePic, and winner() and loser() return the
            // fields set above.
            GameManager.getInstance().choosePic(this);
        }
    }

    /**
     * Only the end callback does anything: when the like/dislike fade finishes, the next pair is
     * requested.
     */
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            refresh();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void candidatesSuccess(Candidate candidate) {
        // Only the first two entries of the candidate list are used: index 0 fills the left side
        // and index 1 the right.
        userName1.setText(candidate.getCandidates().get(0).getNickname());
        userName2.setText(candidate.getCandidates().get(1).getNickname());
        avatar1.setImageURI(Uri.parse(candidate.getCandidates().get(0).getAvatarUrl()));
        avatar2.setImageURI(Uri.parse(candidate.getCandidates().get(1).getAvatarUrl()));
        // like() and checkFull() read these tags back as the vote keys and the full-size URIs.
        simpleDraweeView1.setTag(candidate.getCandidates().get(0).getImageKey());
        simpleDraweeView2.setTag(candidate.getCandidates().get(1).getImageKey());

        // Each large image gets its own controller so it can carry its own listener; passing the
        // view's old controller lets the builder reuse it.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(candidate.getCandidates().get(0).getImageKey()))
                .setResizeOptions(resizeOptions)
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView1.getController())
                .setImageRequest(request)
                .setControllerListener(controllerListener1)
                .build();

        simpleDraweeView1.setController(controller);


        request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(candidate.getCandidates().get(1).getImageKey()))
                .setResizeOptions(resizeOptions)
                .build();
        controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView2.getController())
                .setImageRequest(request)
                .setControllerListener(controllerListener2)
                .build();
        simpleDraweeView2.setController(controller);
    }
    /**
     * Marks the right image as loaded once its final image is set; only that callback is
     * overridden, so a failed load leaves the flag false and the pair cannot be voted on.
     */
    private ControllerListener controllerListener2 = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(
                String id,
                ImageInfo imageInfo,
                Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            image2Finished = true;
        }
    };

    /**
     * Same as above, for the left image.
     */
    private ControllerListener controllerListener1 = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(
                String id,
                ImageInfo imageInfo,
                Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            image1Finished = true;
        }
    };

    /**
     * Image keys of the chosen and rejected pictures from the last vote, returned by winner() and
     * loser(); null until the first vote.
     */
    private String winner;
    private String loser;

    @Override
    public String winner() {
        return winner;
    }

    @Override
    public String loser() {
        return loser;
    }
}
