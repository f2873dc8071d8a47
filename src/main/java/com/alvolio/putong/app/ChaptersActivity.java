/*
 * Lists the chapters of the "default" tower for one save slot and starts a game in an unlocked
 * chapter. The slot index and an optional save arrive as the SLOT and SAVE extras, and afterViews
 * takes the resume stage from the save. onStart asks GameManager for the chapters, and
 * listChapterSuccess keeps the result and fills the adapter. A click on an unlocked chapter opens
 * GameActivity_ with the slot, the chapter, the stage and a flag for the last row; a click on a
 * locked chapter does nothing. Click handling and row binding both use towerChapters, which stays
 * null until the first list arrives.
 */
package com.alvolio.putong.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.Slot;
import com.alvolio.putong.model.response.TowerChapters;
import com.alvolio.putong.presenter.ITowerChapters;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 关卡
 */
@EActivity(R.layout.activity_chapter)
public class ChaptersActivity extends BaseActivity implements ITowerChapters{

    @ViewById(R.id.listView)
    ListView listView;

    @Extra("SLOT")
    int slot;

    @Extra("SAVE")
    Slot.Save save;


    ChapterAdapter adapter;
    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("选择关卡");
        // Without a save or its progress, stage keeps its default of "1".
        if(save!=null && save.getProgress()!=null){
            stage = ""+getCurrentStage();
        }

        adapter = new ChapterAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameManager.getInstance().listTowersChapter(this);
    }

    @Override
    public String tower() {
        return "default";
    }

    /**
     * Sent as a string of the slot index, for example "0" for the first grid cell.
     */
    @Override
    public String slot() {
        return ""+slot;
    }

    private TowerChapters towerChapters;

    @Override
    public void listChapterSuccess(TowerChapters tower) {
        // Kept because both chapterClick and the adapter's convert check locks against its
        // unlocked list.
        towerChapters = tower;
        adapter.clear();
        adapter.addAll(tower.getChapters());
    }

    private String stage="1";

    @ItemClick(R.id.listView)
    public void chapterClick(final int pos){
        TowerChapters.Chapter chapter = adapter.getItem(pos);
        if(towerChapters.getUnlockedChapter().contains(chapter.getNum())){
            Intent intent = new Intent(this,GameActivity_.class);
            intent.putExtra("SLOT",slot());
            intent.putExtra("CHAPTER",chapter);
            // The saved stage applies only to the chapter the save is in: for a save at chapter 2,
            // stage 3, chapter "2" starts at stage "3" and every other chapter starts at "1".
            intent.putExtra("STAGE",chapter.getNum().equals(""+getCurrentChapter())?stage:"1");
            System.out.println("pos="+pos);
            // True only for the final row, for example position 4 of five chapters.
            intent.putExtra("ISLASTCHAPTER",pos == adapter.getCount()-1);
            startActivityForResult(intent,1);

        }
    }

    class ChapterAdapter extends PBaseAdapater<TowerChapters.Chapter>{

        public ChapterAdapter(Context context) {
            super(context, R.layout.item_chapter);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, TowerChapters.Chapter item) {
            super.convert(helper, item);
            TextView tvChapter = helper.getView(R.id.tv_chapter);
            TextView tvProfile = helper.getView(R.id.tv_profile);
            tvChapter.setText(item.getTitle());
            tvProfile.setText(item.getDescription());
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.sd_bg);
            ImageView ivLock = helper.getView(R.id.iv_lock);
            // Locked rows show the lock icon and a fixed dim text color; unlocked rows use white
            // text and load the chapter's select background.
            if(!towerChapters.getUnlockedChapter().contains(item.getNum())){
                simpleDraweeView.setImageURI(Uri.parse(""));
                tvChapter.setTextColor(Color.parseColor("#4a4875"));
                tvProfile.setTextColor(Color.parseColor("#4a4875"));
                ivLock.setVisibility(View.VISIBLE);
            }else{
                simpleDraweeView.setImageURI(Uri.parse(""));
                tvChapter.setTextColor(Color.WHITE);
                tvProfile.setTextColor(Color.WHITE);
                ivLock.setVisibility(View.INVISIBLE);
                simpleDraweeView.setImageURI(Uri.parse(item.getSelectBackground()));
            }

        }
    }

    public int getCurrentChapter(){
        // -1 means there is no current chapter because no progress was saved.
        return save!=null && save.getProgress()!=null ?save.getProgress().getChapterNum():-1;
    }

    public int getCurrentStage(){
        // A stored stage of 0 is read as stage 1, and so is a missing save or missing progress.
        return save!=null && save.getProgress()!=null && save.getProgress().getStageNum()!=0?save.getProgress().getStageNum():1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_RETURN_HALL is passed up to BraveTripActivity, which forwards it the same
        // way.
        if(resultCode == Constants.RESULT_CODE_RETURN_HALL){
            setResult(resultCode,data);
            finish();
        }
    }

}
