package com.alvolio.putong.api;

import com.alvolio.putong.model.BaseResponse;
import com.alvolio.putong.model.response.Candidate;
import com.alvolio.putong.model.response.FightUploadToken;
import com.alvolio.putong.model.response.HasUploadMoeImg;
import com.alvolio.putong.model.response.HistoryProfile;
import com.alvolio.putong.model.response.IndexBanner;
import com.alvolio.putong.model.response.MyRecord;
import com.alvolio.putong.model.response.OtherFight;
import com.alvolio.putong.model.response.SocreResult;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * Putong Facemash Service
 **/
public interface PutongService {

	/** 萌图更新最新榜单 **/
	@GET("/api/facemash/top10")
	public void rankTop10(Callback<SocreResult> cb);
	
	/** 获取历史最佳profiles **/
	@GET("/api/facemash/board")
	public void historyProfiles(@QueryMap Map<String, String> item,
			Callback<HistoryProfile> cb);

	/** 获取随机二张图片 **/
	@GET("/api/facemash/candidates")
	public void random2Pic(@QueryMap Map<String, String> item,
			Callback<Candidate> cb);

	/** 获取七牛上传Token **/
	@GET("/api/facemash/my/upload_token")
	public void qiniuToken(@QueryMap Map<String, String> item,
			Callback<FightUploadToken> cb);

	/** 获取在萌图上传的图片数量以及剩余可用的上传 **/
	@GET("/api/facemash/my/uploaded")
	public void hasUploadImage(@QueryMap Map<String, String> item,
			Callback<HasUploadMoeImg> cb);

	/** 选择图片 **/
	@FormUrlEncoded
	@POST("/api/facemash/fight")
	public void choosePic(@FieldMap Map<String, String> item,
			Callback<BaseResponse> cb);

	/** 我的参赛者 **/
	@GET("/api/facemash/my/fighters")
	public void otherFighter(@QueryMap Map<String, String> item,
			Callback<OtherFight> cb);

	/** 关于我的高光时刻 **/
	@GET("/api/facemash/my/best_fighter")
	public void myFighter(@QueryMap Map<String, String> item,
			Callback<MyRecord> cb);

	/** 我的战况历史 **/
	@GET("/api/facemash/fighting_history")
	public void fightHistory(@QueryMap Map<String, String> item,
			Callback<MyRecord> cb);
	
	

	/** banner **/
	@FormUrlEncoded
	@POST("/api/putong/show_index")
	public void indexBanner(@FieldMap Map<String, String> item,
			Callback<IndexBanner> cb);

}
