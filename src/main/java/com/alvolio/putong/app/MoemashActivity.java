/*
 * Shows the top-10 ranking of a photo fight game, with a once-per-second countdown to 22:00 that
 * also turns the play button on or off. afterViews sets up the list, starts a daemon Timer and
 * requests the ranking, which fills the adapter through success. The TimerTask runs on the timer
 * thread and hands every view change to a Handler on the main thread. The timer is cancelled in
 * both finish and onDestroy. Tapping a row opens the photo viewer with that entry's image key as
 * the intent data.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.MoemashRankAdapter;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.model.response.SocreResult;
import com.alvolio.putong.presenter.ITop10;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_moemash)
public class MoemashActivity extends BaseActivity implements ITop10,AdapterView.OnItemClickListener {

    /**
     * Created while the activity is built on the main thread, so its posts run where views may be
     * touched.
     */
    private Handler handler = new Handler();
    MoemashRankAdapter moemashRankAdapter;
    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.tv_hour)
    TextView tvHour;

    @ViewById(R.id.tv_min)
    TextView tvMin;

    @ViewById(R.id.tv_second)
    TextView tvSecond;

    @Override
    public void afterViews() {
        super.afterViews();
        moemashRankAdapter = new MoemashRankAdapter(this);
        listView.setAdapter(moemashRankAdapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);

        // true makes the timer thread a daemon. The schedule runs the first tick at once and then
        // one every 1000 ms.
        mTimer = new Timer(true);
        mTimer.schedule(new TT(), 0, 1000 );
        // The reply comes back through success or failure on this activity.
        GameManager.getInstance().moemashTop10(this);
    }
    @Click(R.id.ib_history)
    public void historyClick(){
         startActivity(new Intent(this,HistoryProfileActivity_.class));
    }
    @Click(R.id.ib_rules)
    public void rulesClick(){
    }
    @Click(R.id.ibRecord)
    public void ibRecord(){
        startActivity(new Intent(this,MyRecordActivity_.class));
    }

    @Click(R.id.ib_goSign)
    public void uploadImage(){
        //跳转到上传照片界面
        startActivity(new Intent(MoemashActivity.this,FightUploadImageActivity_.class));
    }
    /**
     * Kept as a field so the countdown task can enable or disable it.
     */
    @ViewById(R.id.ib_play)
    View play;
    @Click(R.id.ib_play)
    public void play(){
        startActivity(new Intent(this,FightActivity_.class));
    }
    @Override
    public void success(SocreResult socreResult) {
          // Appends the returned top list to what the adapter already holds.
          moemashRankAdapter.addAll(socreResult.getTop());
    }

    @Override
    public void failure(ResponseError errorType) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到参赛者照片界面
        Uri uri = Uri.parse(moemashRankAdapter.getItem(position).getImageKey());
        Intent i = new Intent(MoemashActivity.this,PhotoViewActivity_.class);
        i.setData(uri);
        startActivity(i);
    }


    /**
     * 每秒刷新倒计时
     */
    private class TT extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                  // Counts down to 22:00. At 14:20:05 it shows 7, 39, 54. From 22:00 on, hour is
                  // below 0, so play is disabled and zeros are shown.
                  int  hour =    22-Calendar.getInstance().get(Calendar.HOUR_OF_DAY)-1;
                    int minute = 60-Calendar.getInstance().get(Calendar.MINUTE)-1;
                    int second = 60-Calendar.getInstance().get(Calendar.SECOND)-1;
                    if(hour<0){
                        play.setEnabled(false);
                         hour = 00;
                         minute = 00;
                         second = 00;
                    }else {
                        play.setEnabled(true);
                    }
                    // Numbers are shown without padding, so 7 minutes shows as "7", not "07".
                    tvHour.setText(hour+"");
                    tvMin.setText(minute+"");
                    tvSecond.setText(second+"");
                }
            });
        }
    }

    /**
     * Stays null until afterViews, which is why finish checks it.
     */
    private Timer mTimer;

    @Override
    protected void onDestroy() {
        // Also when the system destroys the screen without finish().
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Cancelling here stops the ticks as soon as the screen leaves. A second cancel in
        // onDestroy has no effect on a Timer already cancelled.
        super.finish();
        if(mTimer!= null){
            mTimer.cancel();
        }
    }
}
