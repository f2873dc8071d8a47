/*
 * Lists notices of one NoticeType in pages, reusing the pull and load-more base. refresh resets to
 * page 1 and clears the rows, while loadMore moves to the next page; the manager reads the page
 * through noticePage(). Tapping a notice opens its post, or a web page when the notice has no post
 * id.
 */
package com.alvolio.putong.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.adapter.ReplyAndLikeAdapter;
import com.alvolio.putong.app.BaseWebViewActivity_;
import com.alvolio.putong.app.PostListActivity_;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.model.response.InBox;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.presenter.INotice;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_notice)
public class NoticeFragment extends ListViewFragment<InBox.Notice> implements INotice {

    private NoticeType noticeType;
    private int page = 1;

    public static Fragment newInstance(NoticeType noticeType) {
        Fragment fragment = new NoticeFragment_();
        ((NoticeFragment)fragment).noticeType = noticeType;
        return fragment;
    }

    @Override
    public void refresh() {
        page = 1;
        clear();
        // Turns paging back on after an earlier empty page switched it off.
        enableLoadMore(true);
        UserManager.getInstance().getNotice(this);
    }

    @Override
    public void loadMore() {
        page++;
        UserManager.getInstance().getNotice(this);
    }

    @Override
    public PBaseAdapater adapater() {
        return new ReplyAndLikeAdapter(getActivity(),noticeType);
    }

    @Override
    public String noticePage() {
        return Integer.toString(page);
    }

    @Override
    public void noticeSuccess(InBox inBox) {
        // An empty page ends paging, e.g. page 3 returning no notices leaves the footer showing
        // the finished label.
        enableLoadMore(inBox != null && inBox.getNotices().size() != 0);
        addAll(inBox.getNotices());
        completeLoadMore();
        // Closes the pull indicator for both refresh and load-more replies.
        ptrFrameLayout.refreshComplete();
        completeLoadMore();
    }

    @Override
    public void noticeFailed(ResponseError error) {
        // A failure releases the load-more lock and ends the pull indicator; the list is left as
        // it was.
        completeLoadMore();
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public NoticeType noticeType() {
        return noticeType;
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        String postId = getAdapater().getItem(position).getPostId();
        // A null or empty post id sends the tap to the notice's URL in the in-app web view.
        if(TextUtils.isEmpty(postId)) {
            String url = getAdapater().getItem(position).getUrl();
            Intent intent = new Intent(getActivity(), BaseWebViewActivity_.class);
            intent.putExtra(Constants.URL,url);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), PostListActivity_.class);
            intent.putExtra(Constants.POSTID,postId);
            startActivity(intent);
        }
    }
}
