/*
 * Connects a PostReply's fields and click handlers to views found by id inside a source view. bind
 * looks up each id, casts the view to the field's type and assigns it, and on three buttons it
 * also installs a listener that forwards clicks to the matching handler. unbind clears the field
 * references but leaves the listeners on the views. PostReply binds against its inflated item
 * layout, so every id used here must exist in that layout.
 */
package com.alvolio.putong.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.putong.R;

public class PostReply$$ViewBinder<T extends PostReply> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent, so binding stops at that point and every later
     * field stays null. The quoted names appear in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sd_avatar, "field 'sdAvatar'");
        target.sdAvatar = finder.castView(view, R.id.sd_avatar, "field 'sdAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
        target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
        view = finder.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'menuClick'");
        target.ibMenu = finder.castView(view, R.id.ib_menu, "field 'ibMenu'");
        // The debouncing listener ignores a click that follows closely on the previous one, so a
        // quick double tap calls menuClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.menuClick();
            }
        });
        view = finder.findRequiredView(source, R.id.grid_pic, "field 'gridPicView'");
        target.gridPicView = finder.castView(view, R.id.grid_pic, "field 'gridPicView'");
        view = finder.findRequiredView(source, R.id.rl_menu, "field 'rlMenu'");
        target.rlMenu = finder.castView(view, R.id.rl_menu, "field 'rlMenu'");
        view = finder.findRequiredView(source, R.id.ib_1, "field 'ib1' and method 'ib1Click'");
        target.ib1 = finder.castView(view, R.id.ib_1, "field 'ib1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.ib1Click();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_showmore, "field 'showMore'");
        target.showMore = finder.castView(view, R.id.iv_showmore, "field 'showMore'");
        view = finder.findRequiredView(source, R.id.tv_relpycount, "field 'replyCount'");
        target.replyCount = finder.castView(view, R.id.tv_relpycount, "field 'replyCount'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        // ib_reply has no field and is looked up only to attach replyClick, which is why unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ib_reply, "method 'replyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.replyClick();
            }
        });
    }

    /**
     * Only fields are cleared. The listeners stay on the views and still refer to the target.
     */
    @Override public void unbind(T target) {
        target.sdAvatar = null;
        target.tvName = null;
        target.tvFloor = null;
        target.tvContent = null;
        target.llContainer = null;
        target.ibMenu = null;
        target.gridPicView = null;
        target.rlMenu = null;
        target.ib1 = null;
        target.showMore = null;
        target.replyCount = null;
        target.tvTime = null;
    }
}
