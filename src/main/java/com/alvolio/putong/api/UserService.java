/*
 * Declares the account, login, verification, profile, inbox and upload-token endpoints as a
 * Retrofit interface. Each method posts the given map as form-encoded fields to a fixed path and
 * delivers the parsed body or an error to its callback, without returning anything. Several
 * methods share a path. setNickName and restNickName both post to set_nickname, and setUserName
 * and setPwdByOneKey both post to set_username, so the server can tell those calls apart only by
 * the fields sent. Both reset-code requests parse their replies as LoginResponse.
 */
package com.alvolio.putong.api;

import com.alvolio.putong.model.BaseResponse;
import com.alvolio.putong.model.response.AutoRegister;
import com.alvolio.putong.model.response.CheckUserName;
import com.alvolio.putong.model.response.Favorite;
import com.alvolio.putong.model.response.InBox;
import com.alvolio.putong.model.response.LoginResponse;
import com.alvolio.putong.model.response.PwdMatch;
import com.alvolio.putong.model.response.QiniuToken;
import com.alvolio.putong.model.response.UserInfo;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Putong User Service
 * 
 */
public interface UserService {
	/** 匿名登陆 **/
	@FormUrlEncoded
	@POST("/api/putong/one_click_register")
	public void autoRegister(@FieldMap Map<String, String> item,
			Callback<AutoRegister> cb);

	/** 第三方登录 **/
	@FormUrlEncoded
	@POST("/api/v1/3rd_login")
	public void socialLogin(@FieldMap Map<String, String> item,
			Callback<LoginResponse> cb);

	/** 获取当前用户的信息 **/
	@FormUrlEncoded
	@POST("/api/putong/get_profile")
	public void getCurProfile(@FieldMap Map<String, String> item,
			Callback<UserInfo> cb);

	/** 检测用户名 **/
	@FormUrlEncoded
	@POST("/api/v1/check_a_username")
	public void checkUserName(@FieldMap Map<String, String> res,
			Callback<CheckUserName> cb);

	/** 设置用户名 **/
	@FormUrlEncoded
	@POST("/api/v1/set_username")
	public void setUserName(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 重设密码 **/
	@FormUrlEncoded
	@POST("/api/v1/email_reset_password")
	public void resetPwdWithEmailCode(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 更新呢称 **/
	@FormUrlEncoded
	@POST("/api/v1/set_nickname")
	public void restNickName(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 设置呢称 **/
	@FormUrlEncoded
	@POST("/api/v1/set_nickname")
	public void setNickName(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 检测密码 **/
	@FormUrlEncoded
	@POST("/api/v1/check_password")
	public void checkPwd(@FieldMap Map<String, String> res,
			Callback<PwdMatch> cb);

	/** 邮箱验证码获取 **/
	@FormUrlEncoded
	@POST("/api/v1/gen_email_confirmation_token")
	public void getEmailCode(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 手机验证码获取 **/
	@FormUrlEncoded
	@POST("/api/v1/gen_mobile_confirmation_token")
	public void getPhoneCode(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 手机号验证 **/
	@FormUrlEncoded
	@POST("/api/v1/confirm_mobile")
	public void verifyPhoneCode(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 邮箱验证 **/
	@FormUrlEncoded
	@POST("/api/v1/confirm_email")
	public void verifyEmailCode(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 通知 **/
	@FormUrlEncoded
	@POST("/api/putong/notice_inboxes")
	public void message(@FieldMap Map<String, String> res,
			Callback<InBox> cb);

	/** 回复给我的 **/
	@FormUrlEncoded
	@POST("/api/putong/reply_inboxes")
	public void replyInBox(@FieldMap Map<String, String> res,
			Callback<InBox> cb);

	/** 艾特我的 **/
	@FormUrlEncoded
	@POST("/api/putong/quan_inboxes")
	public void atMe(@FieldMap Map<String, String> res,
			Callback<InBox> cb);

	/** 获取七牛TOKEN **/
	@FormUrlEncoded
	@POST("/api/putong/gen_qiniu_upload_token")
	public void qiniuUploadToken(@FieldMap Map<String, String> res,
			Callback<QiniuToken> cb);

	/** 设置密码 **/
	@FormUrlEncoded
	@POST("/api/v1/set_password")
	public void setPwd(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 一键设置用户名以及密码 **/
	@FormUrlEncoded
	@POST("/api/v1/set_username")
	public void setPwdByOneKey(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 登录 **/
	@FormUrlEncoded
	@POST("/api/v1/login")
	public void login(@FieldMap Map<String, String> res,
			Callback<LoginResponse> cb);

	/** 退出登录 **/
	@FormUrlEncoded
	@POST("/api/v1/logout")
	public void logout(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 更新头像 **/
	@FormUrlEncoded
	@POST("/api/v1/set_avatar_url")
	public void updateAvatar(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 设置性别 **/
	@FormUrlEncoded
	@POST("/api/putong/set_gender")
	public void setGender(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/**
	 * Posts to the same path as getCurProfile, but the reply is parsed only into BaseResponse, so
	 * the callback gets just the fields that type declares and none of the profile data that
	 * UserInfo would carry. Setting a signature goes through updateSignature, which posts to
	 * set_signature instead.
	 */
	@FormUrlEncoded
	@POST("/api/putong/get_profile")
	public void signature(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 生日 **/
	@FormUrlEncoded
	@POST("/api/putong/set_birthday")
	public void setBirthday(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 设置签名 **/
	@FormUrlEncoded
	@POST("/api/putong/set_signature")
	public void updateSignature(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 获取邮箱验证码 **/
	@FormUrlEncoded
	@POST("/api/v1/gen_email_reset_password_token")
	public void getRestPwdEmailCode(@FieldMap Map<String, String> res,
			Callback<LoginResponse> cb);

	/** 手机重设密码 **/
	@FormUrlEncoded
	@POST("/api/v1/mobile_reset_password")
	public void resetPwdWithPhoneCode(@FieldMap Map<String, String> res,
			Callback<BaseResponse> cb);

	/** 获取手机验证码 **/
	@FormUrlEncoded
	@POST("/api/v1/gen_mobile_reset_password_token")
	public void getRestPwdPhoneCode(@FieldMap Map<String, String> res,
			Callback<LoginResponse> cb);
	
	/** 我的收藏 **/
	@FormUrlEncoded
	@POST("/api/putong/my_favors")
	public void myFavorite(@FieldMap Map<String, String> res,
			Callback<Favorite> cb);
}
