/*
 * Lists the player's save slots in a three-column grid and sends each slot either to character
 * creation or to the chapter list. onStart asks GameManager for the slots, and getSaveListSuccess
 * replaces the adapter contents with the result. A slot without an avatar URL counts as empty:
 * tapping it, or pressing the new-game button, opens GoddessQuestionActivity_ with that slot
 * index. Tapping a filled slot opens StageSaveDialog, where the first button deletes the save and
 * the second opens ChaptersActivity_. Deletion stores the slot index in a field exposed through
 * slot(), passes this activity to GameManager.delSave, and reloads the list in delSaveSuccess.
 */
package com.alvolio.putong.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.GridView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.Slot;
import com.alvolio.putong.presenter.IDelSave;
import com.alvolio.putong.presenter.ISaveList;
import com.alvolio.putong.utils.ScreenUtils;
import com.alvolio.putong.utils.SizeUtils;
import com.alvolio.putong.widget.UIHelp;
import com.alvolio.putong.widget.dialog.StageSaveDialog;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 勇者之旅
 */
@EActivity(R.layout.activity_bravertrip)
public class BraveTripActivity extends BaseActivity implements ISaveList,IDelSave{

    @ViewById(R.id.grid)
    GridView gridView;
    private int itemWidth;

    SaveAdapter adapter;
    GameManager gameManager = GameManager.getInstance();

    @Override
    public void afterViews() {
        super.afterViews();
        // Splits the screen width into three columns after removing four 5dp gaps; on a 1080px
        // screen at density 3 this gives (1080 - 15*2*2) / 3 = 340px per item.
        itemWidth = (ScreenUtils.getScreenWidth(this)-SizeUtils.dip2px(this,5)*2*2)/3;
        adapter = new SaveAdapter(this);
        gridView.setAdapter(adapter);
        setTitle("勇者之旅");
    }

    public void refresh(){
        gameManager.getSaveList(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    public void getSaveListSuccess(Slot save) {
        // Clearing first keeps a repeated refresh from appending the same slots again.
        adapter.clear();
        adapter.addAll(save.getSlots());
    }


    /**
     * 冒险进入章节
     * @param pos
     */
    public void startChapter(int pos,Slot.Save save){
        Intent intent = new Intent(this, ChaptersActivity_.class);
        intent.putExtra("SLOT", pos);
        if(save!=null){
            intent.putExtra("SAVE",save);
        }
        startActivityForResult(intent, REQUEST_CHAPTERS);

    }

    public void startGoddess(int pos){
        Intent intent = new Intent(this, GoddessQuestionActivity_.class);
        intent.putExtra("SLOT", pos);
        startActivityForResult(intent, REQUEST_CREATE);
    }

    @ItemClick(R.id.grid)
    public void onItemClick(final int pos){
        // This is the same empty test findAEmptySpace uses: a slot with no avatar URL has no
        // character yet.
        if(TextUtils.isEmpty(adapter.getItem(pos).getAvatarUrl())){
            startGoddess(pos);
        }else{
            final Slot.Save save = adapter.getItem(pos);
            final boolean isTraveling;
            // A save with no progress, or in the traveling state, gets the continue button; any
            // other state gets the restart button.
            if(save.getProgress()==null || "traveling".equals(save.getProgress().getState())){
                isTraveling = true;
            }else{
                isTraveling = false;
            }
            int buttonRes = !isTraveling?R.drawable.btn_restart:R.drawable.btn_continuegame ;
            new StageSaveDialog(this).show(save.getAvatarUrl(), save.getPlayerName(), save.getTitle()
                    , buttonRes, new StageSaveDialog.OnBtnClickListener() {
                @Override
                public void first() {
                    // Set before delSave because slot() returns this field, as a string of the
                    // grid position such as "2".
                    slot = ""+pos;
                    gameManager.delSave(BraveTripActivity.this);

                }
                @Override
                public void second() {
                    // A restart passes no save, so ChaptersActivity starts every chapter at stage
                    // 1; continuing passes the save so the chapter list can resume at its recorded
                    // stage.
                    if(!isTraveling){
                        startChapter(pos, null);
                    }else{
                        startChapter(pos, save);
                    }
                }
                @Override
                public void third() {

                }
            });
        }
    }

    @Click(R.id.view)
    public void bravermount(){
        startActivity(new Intent(this,MyGameLogActivity_.class));
    }

    @Click(R.id.btn_game)
    public void startNewGame(){
        // Takes the first empty slot in grid order; -1 means every slot already holds a character.
        int slot = findAEmptySpace();
        if(slot<0){
            UIHelp.toast(this, "角色列表已满,请删除一个再创建");
           return;
        }
        Intent intent = new Intent(this, GoddessQuestionActivity_.class);
        intent.putExtra("SLOT", slot);

        startActivityForResult(intent, REQUEST_CREATE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_RETURN_HALL is passed to the caller and this screen closes. ChaptersActivity
        // does the same, so the code climbs the whole chain.
        if(resultCode == Constants.RESULT_CODE_RETURN_HALL){
            setResult(resultCode, data);
            finish();
        }

    }

    private class SaveAdapter extends PBaseAdapater<Slot.Save>{
        public SaveAdapter(Context context) {
            super(context, R.layout.item_save);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, Slot.Save item) {
            super.convert(helper, item);
            // The item layout's root view is the image itself, so no child id is looked up.
            SimpleDraweeView imageView = (SimpleDraweeView) helper.getView();
            GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getResources());
            // The overlay frame shows the slot state: the default frame for an empty slot, the
            // continue frame for a character with no progress or still traveling, and dead,
            // champion or give-up frames for the end states; any other state gets no overlay.
            if(item.getProgress()==null){
                if(TextUtils.isEmpty(item.getAvatarUrl())){
                    hierarchyBuilder.setOverlay(getResources().getDrawable(R.drawable.braver_img_frame_default));
                }else{
                    hierarchyBuilder.setOverlay(getResources().getDrawable(R.drawable.braver_img_frame_contiune));
                }
            }else{
                if("traveling".equals(item.getProgress().getState())){
                    hierarchyBuilder.setOverlay(getResources().getDrawable(R.drawable.braver_img_frame_contiune));
                }else if("dead".equals(item.getProgress().getState())){
                    hierarchyBuilder.setOverlay(getResources().getDrawable(R.drawable.braver_img_frame_dead));
                }else if("alive".equals(item.getProgress().getState())){
                    hierarchyBuilder.setOverlay(getResources().getDrawable(R.drawable.braver_img_frame_champion));
                }else if("giveup".equals(item.getProgress().getState())){
                    hierarchyBuilder.setOverlay(getResources().getDrawable(R.drawable.braver_img_frame_giveup));
                }
            }

            System.out.println(item.getAvatarUrl());
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,AbsListView.LayoutParams.WRAP_CONTENT));
            // Fresco's aspect ratio is width over height, so a 340px-wide item is about 247px
            // tall.
            imageView.setAspectRatio(1375f/1000f);
            imageView.setHierarchy(hierarchyBuilder.build());
            imageView.setImageURI(Uri.parse(item.getAvatarUrl()));
        }
    }

    /**
     * 选择开始界面
     */
    private final int REQUEST_CREATE = 1;
    private final int REQUEST_CHAPTERS = 1;

    /**
     * Scans in adapter order, so the returned index matches the grid position sent as SLOT.
     */
    public int findAEmptySpace(){
        for(int i=0;i<adapter.getCount();i++){
            Slot.Save save = adapter.getItem(i);
            if(TextUtils.isEmpty(save.getAvatarUrl())){
                return i;
            }
        }
        return -1;
    }

    private String slot;
    @Override
    public String slot() {
        return slot;
    }

    @Override
    public String delSaveSuccess() {
        // Reloads the grid from GameManager after a deletion.
        refresh();
        return null;
    }
}
