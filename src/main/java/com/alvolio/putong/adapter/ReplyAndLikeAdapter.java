/*
 * Fills each inbox row with the sender's avatar, nickname, formatted time and text, and picks the
 * layout from the notice type fixed when the adapter is built. System messages put the notice
 * content in the profile line, hide the content line and show the new-message icon. Reply lists
 * show the post title and content, with an icon chosen per item. Any other type shows the title
 * and content with the original-post icon.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.InBox;
import com.alvolio.putong.presenter.INotice;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.TimeUtils;

public class ReplyAndLikeAdapter extends PBaseAdapater<InBox.Notice> {

	private INotice.NoticeType noticeType;

	/**
	 * Every row of one adapter goes through the same branch in convert, so each notice type needs
	 * its own adapter.
	 */
	public ReplyAndLikeAdapter(Context context, INotice.NoticeType noticeType) {
		super(context, R.layout.item_inbox);
		this.noticeType = noticeType;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void convert(BaseAdapterHelper helper, InBox.Notice item) {
		super.convert(helper, item);
		SimpleDraweeView sd_avatar = helper.getView(R.id.sd_avatar);
		sd_avatar.setImageURI(Uri.parse(item.getFromAvatarUrl()));

		TextView tvName = helper.getView(R.id.tv_name);
		tvName.setText(item.getFromNickName());

		ImageView tag = helper.getView(R.id.iv_tag);
		TextView tvContent = helper.getView(R.id.tv_content);
		TextView tvProfile = helper.getView(R.id.tv_profile);
		TextView tvTime = helper.getView(R.id.tv_time);
		tvTime.setText(TimeUtils.getTime(item.getFromCreateAt()));
		// System Message
		if (noticeType == INotice.NoticeType.SYSTEM_MESSAGE) {
			tvName.setTextColor(context.getResources().getColor(
					R.color.notice_selector));
			tvContent.setVisibility(View.GONE);
			tag.setImageResource(R.drawable.new_msg_icon);
			tvProfile.setText(item.getContent());
		} else {
			tvProfile.setText(item.getPostTitle());
			tvContent.setText(item.getContent());
			// A hint shows only while the text is empty, so an empty post title displays the
			// default title instead.
			tvProfile.setHint(Constants.DEFAULT_POST_TITLE);
			 if(noticeType == INotice.NoticeType.REPLY){
				 switch (item.getNoticeType()) {
				// Only per-item notice type 4 gets the like icon; every other value falls through
				// to the reply icon.
				case 4:
					tag.setImageResource(R.drawable.notification_like_icon);
					break;
	
				default:
					tag.setImageResource(R.drawable.notification_reply_icon);
					break;
				}
			 }else{
				 tag.setImageResource(R.drawable.notification_original_icon);
			 }
		}
	}

}
