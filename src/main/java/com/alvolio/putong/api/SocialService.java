/*
 * Declares the posting, reply, favourite, like and subscription endpoints as a Retrofit interface.
 * Every method is asynchronous: it returns void, sends the given map as form-encoded fields in a
 * POST to a fixed path, and hands the parsed body to the callback's success method, or calls
 * failure on a network or conversion error. Calls that return BaseResponse give back only what
 * that type holds. replyAPost and replyPost send to the same path, so they differ only in the
 * fields the caller puts in the map.
 */
package com.alvolio.putong.api;

import com.alvolio.putong.model.BaseResponse;
import com.alvolio.putong.model.response.AtFan;
import com.alvolio.putong.model.response.AtFans;
import com.alvolio.putong.model.response.BBS;
import com.alvolio.putong.model.response.Explore;
import com.alvolio.putong.model.response.FanDetail;
import com.alvolio.putong.model.response.IAtPost;
import com.alvolio.putong.model.response.IndexBanner;
import com.alvolio.putong.model.response.MoreFans;
import com.alvolio.putong.model.response.Post;
import com.alvolio.putong.model.response.RIndexSubscribe;
import com.alvolio.putong.model.response.Reply;
import com.alvolio.putong.model.response.ShiJiImage;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Putong Social Service
 * 
 */
public interface SocialService {
	/** 收藏帖子 **/
	@FormUrlEncoded
	@POST("/api/putong/favor")
	public void favoritePost(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 取消收藏 **/
	@FormUrlEncoded
	@POST("/api/putong/unfavor")
	public void unFavoritePost(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 顶帖子 **/
	@FormUrlEncoded
	@POST("/api/putong/like")
	public void likePost(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 取消顶帖子的赞 **/
	@FormUrlEncoded
	@POST("/api/putong/unlike")
	public void unLikePost(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 更多贴吧 **/
	@FormUrlEncoded
	@POST("/api/putong/list_bas")
	public void moreBas(@FieldMap Map<String, String> item,
			Callback<MoreFans> cb);

	/** 关注贴吧 **/
	@FormUrlEncoded
	@POST("/api/putong/subscribe")
	public void followFan(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** BBS **/
	@FormUrlEncoded
	@POST("/api/putong/portal_bbs")
	public void portalBBS(@FieldMap Map<String, String> item, Callback<BBS> cb);

	/** 拾级本 **/
	@FormUrlEncoded
	@POST("/api/shiji/image")
	public void shijiImage(@FieldMap Map<String, String> item,
			Callback<ShiJiImage> cb);

	/** 取消关注贴吧 **/
	@FormUrlEncoded
	@POST("/api/putong/unsubscribe")
	public void unFollowFan(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 关注的贴吧帖子 **/
	@FormUrlEncoded
	@POST("/api/putong/my_subscribes")
	public void index(@FieldMap Map<String, String> item,
			Callback<RIndexSubscribe> cb);

	/** 贴吧详情 **/
	@FormUrlEncoded
	@POST("/api/putong/show_a_ba")
	public void fanDetail(@FieldMap Map<String, String> item,
			Callback<FanDetail> cb);

	/** 是否关注贴吧 **/
	@FormUrlEncoded
	@POST("/api/putong/i_at_ba")
	public void isFollow(@FieldMap Map<String, String> item,
			Callback<AtFan> cb);

	/** 发表回复 **/
	@FormUrlEncoded
	@POST("/api/putong/add_a_reply")
	public void replyAPost(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 楼中楼回复 **/
	@FormUrlEncoded
	@POST("/api/putong/add_a_inner_reply")
	public void replyAreply(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 删除楼中楼 **/
	@FormUrlEncoded
	@POST("/api/putong/del_a_inner_reply")
	public void deleteInnerReply(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 回复列表 **/
	@FormUrlEncoded
	@POST("/api/putong/show_a_reply")
	public void replyList(@FieldMap Map<String, String> item,
			Callback<Reply> cb);

	/** 回复帖子 **/
	@FormUrlEncoded
	@POST("/api/putong/add_a_reply")
	public void replyPost(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 发表帖子 **/
	@FormUrlEncoded
	@POST("/api/putong/add_a_post")
	public void post(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 删除帖子 **/
	@FormUrlEncoded
	@POST("/api/putong/del_a_post")
	public void deletePost(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 删除某个回复 **/
	@FormUrlEncoded
	@POST("/api/putong/del_a_reply")
	public void deleteReply(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 帖子详情 **/
	@FormUrlEncoded
	@POST("/api/putong/show_a_post")
	public void postDetail(@FieldMap Map<String, String> item,
			Callback<Post> cb);

	/** banner **/
	@FormUrlEncoded
	@POST("/api/putong/show_index")
	public void indexBanner(@FieldMap Map<String, String> item,
			Callback<IndexBanner> cb);

	/** 关注的贴吧列表 **/
	@FormUrlEncoded
	@POST("/api/putong/i_at_bas")
	public void iAtBars(@FieldMap Map<String, String> item,
			Callback<AtFans> cb);

	/** 主页面数据 **/
	@FormUrlEncoded
	@POST("/api/putong/explore")
	public void explore(@FieldMap Map<String, String> item,
			Callback<Explore> cb);

	/**
	 * Works like the other methods here. The caller's map becomes the form body posted to
	 * i_at_posts, and the reply is converted into IAtPost before it reaches the callback. Nothing
	 * is returned directly, so results must be handled inside the callback.
	 */
	@FormUrlEncoded
	@POST("/api/putong/i_at_posts")
	public void iAtaPost(@FieldMap Map<String, String> item,
			Callback<IAtPost> cb);
}
