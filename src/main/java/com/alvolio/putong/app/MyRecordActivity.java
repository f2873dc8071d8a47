/*
 * Shows a fight record with its best-entry summary and history. With an image key in the
 * Constants.IMAGEKEY extra, it asks fightHistory for that image and hides the other-fights button.
 * Without one, it asks myFighter for the user's own record. recordSuccess shows a lose tag and
 * "无排位" when there is no best info. Otherwise it fills the summary and adds the history rows.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.MyRecordAdapter;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.MyRecord;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.presenter.IRecord;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myrecord)
public class MyRecordActivity extends BaseActivity implements IRecord{

    @ViewById(R.id.listView)
    ListView listView;
    MyRecordAdapter adapter;

    @ViewById(R.id.iv_tag)
    ImageView imaTag;

    @ViewById(R.id.sd_image)
    SimpleDraweeView sdImage;

    @ViewById(R.id.tv_score)
    TextView tvScore;

    @ViewById(R.id.tv_rank)
    TextView tvRank;

    @ViewById(R.id.rl_mid)
    View rlMid;

    @Click(R.id.ib_otherfight)
    public void  otherFight(){
        startActivity(new Intent(this,OtherFightActivity_.class));
    }

    @ViewById(R.id.tv_info)
    TextView tvInfo;

    @Override
    public void afterViews() {
        super.afterViews();
        // The summary block stays hidden until a record with best info arrives.
        rlMid.setVisibility(View.GONE);
        adapter = new MyRecordAdapter(this);
        listView.setAdapter(adapter);
        // A missing or empty key chooses the user's own record.
        imageKey = getIntent().getStringExtra(Constants.IMAGEKEY);
        if(!TextUtils.isEmpty(imageKey)){
            GameManager.getInstance().fightHistory(this);
            findViewById(R.id.ib_otherfight).setVisibility(View.GONE);
        } else {
            GameManager.getInstance().myFighter(this);
        }
    }

    private String imageKey;
    @Override
    public String imageKey() {
        // Read back by the history request to know which image to query.
        return imageKey;
    }

    @Override
    public void recordSuccess(MyRecord myRecord) {
       // History rows are added only when best info exists.
       if(myRecord.getBestInfo() == null){
           imaTag.setImageResource(R.drawable.moemash_lose_tag);
           tvRank.setText("无排位");
           rlMid.setVisibility(View.GONE);
       }else {
           rlMid.setVisibility(View.VISIBLE);
           imaTag.setImageResource(R.drawable.moemash_best_tag);
           String info="连胜%s场\n胜利%s场\n参展周期%s天\n总PK%s次";
           MyRecord.BestInfo  bestInfo = myRecord.getBestInfo();
           // Values 3, 10, 7 and 25 give four lines: "连胜3场", "胜利10场", "参展周期7天", "总PK25次".
           tvInfo.setText(String.format(info,bestInfo.getWinningStreak(),bestInfo.getTotalWins(),bestInfo.getFightingDays(),bestInfo.getPk()));
           tvScore.setText(String.valueOf(bestInfo.getTotalScore()));
           tvRank.setText(String.valueOf(bestInfo.getRank()));
           // The image key is loaded as the picture uri, as it is on the ranking screen.
           sdImage.setImageURI(Uri.parse(bestInfo.getImageKey()));
           adapter.addAll(myRecord.getHistory());
       }
    }

    @Override
    public void recordFailed(ResponseError responseError) {

    }
}
