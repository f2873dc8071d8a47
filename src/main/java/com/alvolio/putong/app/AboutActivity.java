/*
 * Shows the app version over a libGDX BallGame that is drawn into a translucent surface inside
 * fl_gdx. afterViews gets the accelerometer and builds the game view, so it must run before
 * onResume registers the listener with that sensor. Each sensor reading passes its x and y values
 * to the game. A reading above 17 on any axis brings the game view forward and starts the game.
 * When the game reports a win, the activity opens CaidanActivity_, and a separate button opens a
 * web view on the protocol page.
 */
package com.alvolio.putong.app;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.alvolio.putong.R;
import com.alvolio.putong.game.BallGame;
import com.alvolio.putong.manager.AppManager;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends AndroidApplication  implements SensorEventListener,BallGame.WinListener{
    private BallGame ballGame;

    private SensorManager mManager = null;
    private Sensor mSensor = null;

    @ViewById(R.id.rootview)
    View rootView;

    @ViewById(R.id.title)
    View titleBar;

    @ViewById(R.id.fl_gdx)
    FrameLayout fl_gdx;

    @ViewById(R.id.tv_version)
    TextView tvVersion;

    @AfterViews
    public void afterViews() {
        mManager = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
        mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        tvVersion.setText("V"+AppManager.getInstance().getAppVersion());
        titleBar.setBackgroundColor(Color.TRANSPARENT);

        ballGame = new BallGame();
        ballGame.setWinListener(this);
        // Eight bits for each of red, green, blue and alpha give the GL surface an alpha channel,
        // which the translucent format below needs so the layout can show through.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.a = 8;
        cfg.b = 8;
        cfg.g = 8;
        cfg.r = 8;
        View gdxview = initializeForView(ballGame, cfg);
        // Only a SurfaceView can take a pixel format and a Z-order, so the cast is guarded.
        if (graphics.getView() instanceof SurfaceView) {
            SurfaceView glView = (SurfaceView) graphics.getView();
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderOnTop(true);
        }
        //添加view
        fl_gdx.addView(gdxview);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mManager.registerListener(AboutActivity.this, mSensor,
                SensorManager.SENSOR_DELAY_GAME);
        // Puts the layout and version text back above the game view in sibling order, undoing the
        // bringToFront that a shake performs.
        rootView.bringToFront();
        tvVersion.bringToFront();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mManager.unregisterListener(AboutActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mManager.unregisterListener(AboutActivity.this);
    }

    @Click(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // a strong shake starts the game
        if (Math.abs(values[0]) > 17
                || Math.abs(values[1]) > 17
                || Math.abs(values[2]) > 17) {
            // Accelerometer values are in m/s², so gravity alone (about 9.8) never passes, while a
            // reading such as (3, 18, 9) passes on its y value.
            graphics.getView().bringToFront();
            ballGame.startGame();
        }
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        // The raw x and y readings go to the game on every event, including the shake that starts
        // it.
        ballGame.setX(x);
        ballGame.setY(y);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void win() {
        // Each win opens a new CaidanActivity_ on top of this screen.
        startActivity(new Intent(this,CaidanActivity_.class));
    }

    @Click(R.id.btn_agreen)
    public void protocol(){
        Intent intent = new Intent(this,BaseWebViewActivity_.class);
        intent.putExtra(Constants.URL,Constants.PROTOCOLURL);
        startActivity(intent);
    }
}
