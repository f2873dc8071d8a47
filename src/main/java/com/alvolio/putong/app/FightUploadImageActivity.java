/*
 * Lets the player pick up to nine images for the fight and upload them. The grid adapter and the
 * urls list mirror each other: picker results replace both, and tapping a filled cell removes the
 * same position from both. GameManager.uploadFight reads the list through files() and calls back
 * either uploadSuccess, which closes the screen, or uploadFailed, which shows the message.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.UploadImageAdapter;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.presenter.IUploadFight;
import com.alvolio.putong.widget.UIHelp;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fight_upload_image)
public class FightUploadImageActivity extends BaseActivity implements AdapterView.OnItemClickListener, IUploadFight {
    @ViewById(R.id.grid)
    GridView gridView;
    private UploadImageAdapter adapter;
    /**
     * Local paths of the chosen images in grid order; positions must match the adapter's so that
     * removing by index drops the same picture from both.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    public void afterViews() {
        super.afterViews();
        adapter = new UploadImageAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        setTitle("参战入口");
    }

    @Click(R.id.fight_upload)
    public void upload() {
        // An empty selection sends nothing.
        if (urls.size() > 0)
            GameManager.getInstance().uploadFight(this);
    }

    @Click(R.id.view_has_upload_btn)
    public void checkHasUpload() {
        startActivity(new Intent(this,HasUploadMoeImgActivity_.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty item marks the add cell. Tapping it opens the multi-picker with the current
        // choices preselected, so the result is the whole new selection rather than an addition to
        // it.
        if (TextUtils.isEmpty(adapter.getItem(position))) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, (ArrayList<String>) urls);

            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            startActivityForResult(intent, 0);
        } else {
            adapter.remove(position);
            urls.remove(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The picker returns the full list, which replaces urls outright and refills the grid.
            urls = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            adapter.replaceAll(urls);
        }
    }

    @Override
    public void uploadSuccess() {
        finishActivity();
    }

    @Override
    public void uploadFailed(String msg) {
        UIHelp.toast(this, msg);
    }

    @Override
    public List<String> files() {
        return urls;
    }
}
