/*
 * Builds the explore tab as a list with a header image and grouped fan clubs. The list is filled
 * by two chained requests. refresh() asks SocialManager for explore data, success(Explore) stores
 * the bars and requests follow status (the manager reads the ids through baIds()), and
 * success(AtFans) merges both results into groups. The header image is requested on a repeating
 * one-minute cycle. shijiImageSuccess() stores each image both as imageUri, for the photo view,
 * and as the header view's tag, for share(). onDestroy() stops the cycle.
 */
package com.alvolio.putong.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.app.MoreFansActivity_;
import com.alvolio.putong.app.PhotoViewActivity_;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.model.response.AtFans;
import com.alvolio.putong.model.response.Bar;
import com.alvolio.putong.model.response.Explore;
import com.alvolio.putong.model.response.ShiJiImage;
import com.alvolio.putong.presenter.IAtFans;
import com.alvolio.putong.presenter.IExplore;
import com.alvolio.putong.presenter.IShijiImage;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.PreferenceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_explore)
public class ExploreFragment extends AbstractFanListFragment implements IExplore, IShijiImage, IAtFans {

	/**
	 * Its tag holds the last ShiJiImage received; share() reads it back from there.
	 */
	SimpleDraweeView headerDrawable;

	View headerView;
	/**
	 * Stays null until the first header image arrives, so an earlier tap on the header starts the
	 * photo view with no data.
	 */
	private Uri imageUri;
	/**
	 * A Handler with no Looper argument binds to the thread that constructs the fragment, and
	 * timer runs are posted back to that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Created lazily as a daemon timer, so its thread does not keep the process alive.
	 */
	private Timer mTimer;

	@Override
	public void addHeader(FloatingGroupExpandableListView listView) {
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.explore_header, null);
		headerDrawable = (SimpleDraweeView) headerView.findViewById(R.id.sd_shiji);
		listView.addHeaderView(headerView);
		// Runs the task at once on this thread. Each run requests the header image and calls
		// executeTime(), so another run follows 60 000 ms later and the image is re-requested about
		// once a minute.
		new HeaderDrawableTask().run();
		headerView.findViewById(R.id.ib_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}
	
	   public void share() {
	        // The tag is set only by shijiImageSuccess(), so sharing needs an image to have
	        // arrived first; before that a tap does nothing.
	        ShiJiImage shiJiImage = (ShiJiImage) headerDrawable.getTag();
	        if (shiJiImage == null) return;
	        OnekeyShare oks = new OnekeyShare();
	        oks.setText("时计");
	        oks.setTitle("时计");
	        // The image time fills both placeholders of the format string.
	        String shareUrl = String.format(Constants.SHARE_MOEMASHURL, shiJiImage.getTime(), shiJiImage.getTime());
	        oks.setUrl(shareUrl);
	        oks.setImagePath(new File(getContext().getCacheDir(), "icon").getPath());
	        oks.setTitleUrl(shareUrl);
	        // Index 0 of the stored pair is read as latitude and index 1 as longitude;
	        // Float.parseFloat throws if either is not numeric.
	        oks.setLatitude(Float.parseFloat(PreferenceUtils.getInstance().getLatitudeAndLongitude()[0]));
	        oks.setLongitude(Float.parseFloat(PreferenceUtils.getInstance().getLatitudeAndLongitude()[1]));
	        oks.show(getActivity());
	    }

	@Override
	public int[] groupIcons() {
		return new int[] { R.drawable.hot_group_icon };
	}

	@Override
	public String[] groupTitles() {
		return new String[] { "热门同好会" };
	}

	@Override
	public void refresh() {
		SocialManager.getInstance().explore(this);
	}

	/**
	 * Schedules one further header refresh per call; since each run calls this again, the
	 * refreshes form a chain rather than a fixed-rate timer.
	 */
	public void executeTime() {
		// One timer serves every run; onDestroy cancels it.
		if (mTimer == null) mTimer = new Timer(true);
		mTimer.schedule(new HeaderDrawableTask(), 60000);
	}

	public class HeaderDrawableTask extends TimerTask {

		@Override
		public void run() {
			// TimerTask runs on the timer thread; posting to the handler moves the request and the
			// next run's scheduling onto the thread that created the fragment.
			handler.post(new Runnable() {
				@Override
				public void run() {
					SocialManager.getInstance().shijiImage(ExploreFragment.this);
					executeTime();
				}
			});
		}
	}

	@Override
	public void success(Explore explore) {
		// Must be stored before the follow request returns, because success(AtFans) and baIds()
		// both read this list.
		bars = explore.getPushbas();
		SocialManager.getInstance().hasFollowedByIds(this);
	}

	private List<Bar> bars;

	@Override
	public String time() {
		// Formats the current time as 24-hour hours and minutes, for example "14:05".
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(date);
	}

	/**
	 * Joins the bar ids, each followed by a comma, so ids 3 and 7 give "3,7,"; a null or empty
	 * list gives "".
	 */
	public String getBarIds() {
		StringBuffer ids = new StringBuffer();
		if (bars != null) {
			for (Bar bar : bars) {
				ids.append(bar.getBaid() + ",");
			}
		}
		return ids.toString();
	}

	@Override
	public String baIds() {
		return getBarIds();
	}

	@Override
	public void success(AtFans atFans) {
		addGroupAndAtFans(bars, atFans.getOnBas());
	}

	@Override
	public void shijiImageSuccess(ShiJiImage shiJiImage) {
		imageUri = Uri.parse(shiJiImage.getImage_key());
		headerDrawable.setImageURI(imageUri);
		headerDrawable.setTag(shiJiImage);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Matches only the last header row, which is the header added in addHeader() when it is
		// the final header in the list.
		if (position == listView.getHeaderViewsCount() - 1) {
			Intent intent = new Intent(getContext(), PhotoViewActivity_.class);
			intent.setData(imageUri);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer stops future runs, and clearing the handler drops a run already
		// posted. Together they ensure no image request starts after the fragment is destroyed.
		if (mTimer != null) mTimer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Any group opens the same activity; the return value is left to the superclass.
		startActivity(new Intent(getContext(), MoreFansActivity_.class));
		return super.onGroupClick(parent, v, groupPosition, id);
	}

}
