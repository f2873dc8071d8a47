package com.alvolio.putong.api;

import com.alvolio.putong.model.BaseResponse;
import com.alvolio.putong.model.response.DailyAlives;
import com.alvolio.putong.model.response.DailyTop3;
import com.alvolio.putong.model.response.GameLog;
import com.alvolio.putong.model.response.GoddessQuestion;
import com.alvolio.putong.model.response.MyGameLog;
import com.alvolio.putong.model.response.MyQuestion;
import com.alvolio.putong.model.response.MyStage;
import com.alvolio.putong.model.response.PostAnswer;
import com.alvolio.putong.model.response.Slot;
import com.alvolio.putong.model.response.StageList;
import com.alvolio.putong.model.response.TowerChapters;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 一日王者
 * 
 */
public interface OneDayWinnerService {
	/** 获取一日王者最新榜单 **/
	@FormUrlEncoded
	@POST("/api/odw/list_daily_top3s")
	public void dailyTop3(@FieldMap Map<String, String> map,
			Callback<DailyTop3> cb);

	/** 每日存活者列表 **/
	@FormUrlEncoded
	@POST("/api/odw/list_alives")
	public void listAlivesByDay(@FieldMap Map<String, String> map,
			Callback<DailyAlives> cb);

	/** 创建个人资料 **/
	@FormUrlEncoded
	@POST("/api/odw/create_a_character")
	public void createCharacter(@FieldMap Map<String, String> map,
			Callback<BaseResponse> cb);

	/** 删除存档 **/
	@FormUrlEncoded
	@POST("/api/odw/del_a_save")
	public void delSave(@FieldMap Map<String, String> map,
			Callback<BaseResponse> cb);

	/** 可以提交的问答列表 **/
	@FormUrlEncoded
	@POST("/api/odw/list_goddess_questions")
	public void listGoddessQuestions(@FieldMap Map<String, String> map,
			Callback<GoddessQuestion> cb);

	/** 开始某个塔 **/
	@FormUrlEncoded
	@POST("/api/odw/start_a_tower")
	public void listChapters(@FieldMap Map<String, String> map,
			Callback<TowerChapters> cb);

	/** 发出问题 **/
	@FormUrlEncoded
	@POST("/api/odw/list_my_questions")
	public void listMyQuestion(@FieldMap Map<String, String> map,
			Callback<MyQuestion> cb);

	/** 我的关卡 **/
	@FormUrlEncoded
	@POST("/api/odw/list_my_stages")
	public void listMyStage(@FieldMap Map<String, String> map,
			Callback<MyStage> cb);

	/** 我的游戏记录 **/
	@FormUrlEncoded
	@POST("/api/odw/list_my_play_logs")
	public void myPlayLogs(@FieldMap Map<String, String> map,
			Callback<MyGameLog> cb);

	/** 游戏记录 **/
	@FormUrlEncoded
	@POST("/api/odw/list_play_logs")
	public void playLogs(@FieldMap Map<String, String> map,
			Callback<GameLog> cb);

	/** 回答问题 **/
	@FormUrlEncoded
	@POST("/api/odw/post_an_answer")
	public void postAnswer(@FieldMap Map<String, String> map,
			Callback<PostAnswer> cb);

	/** 开始某个章节 **/
	@FormUrlEncoded
	@POST("/api/odw/start_a_chapter")
	public void startGame(@FieldMap Map<String, String> map,
			Callback<StageList> cb);

	/** 存档列表 **/
	@FormUrlEncoded
	@POST("/api/odw/list_saves")
	public void getSaveList(@FieldMap Map<String, String> map,
			Callback<Slot> cb);
}
