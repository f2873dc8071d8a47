/*
 * Keeps the signed-in user's session and sends every account-related request through one
 * UserService instance. Each public request method follows the same pattern: it builds a string
 * map from a presenter interface, shows that presenter's progress dialog, calls userApi, and
 * reports back to the presenter from a SimpleCallback. Login-style flows write the user token,
 * access token, refresh token and user name into PreferenceUtils. intercept then reads those
 * stored values back into the query string of every request made through userApi. The password
 * lives only in memory, and the last fetched profile is cached in memory too.
 */
package com.alvolio.putong.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alvolio.putong.R;
import com.alvolio.putong.api.UserService;
import com.alvolio.putong.listener.SimpleCallback;
import com.alvolio.putong.model.BaseResponse;
import com.alvolio.putong.model.response.AutoRegister;
import com.alvolio.putong.model.response.CheckUserName;
import com.alvolio.putong.model.response.Favorite;
import com.alvolio.putong.model.response.InBox;
import com.alvolio.putong.model.response.LoginResponse;
import com.alvolio.putong.model.response.PwdMatch;
import com.alvolio.putong.model.response.QiniuToken;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.model.response.UserInfo;
import com.alvolio.putong.platform.Device;
import com.alvolio.putong.platform.Platform;
import com.alvolio.putong.presenter.IAutoRegister;
import com.alvolio.putong.presenter.ICheckPwd;
import com.alvolio.putong.presenter.ICheckUserName;
import com.alvolio.putong.presenter.ICode;
import com.alvolio.putong.presenter.IEmail;
import com.alvolio.putong.presenter.IFavorite;
import com.alvolio.putong.presenter.IGetUserInfo;
import com.alvolio.putong.presenter.ILogin;
import com.alvolio.putong.presenter.ILogout;
import com.alvolio.putong.presenter.INotice;
import com.alvolio.putong.presenter.IPhone;
import com.alvolio.putong.presenter.IRestNickname;
import com.alvolio.putong.presenter.ISetBirthday;
import com.alvolio.putong.presenter.ISetGender;
import com.alvolio.putong.presenter.ISetNickName;
import com.alvolio.putong.presenter.ISetPwd;
import com.alvolio.putong.presenter.ISetUserName;
import com.alvolio.putong.presenter.ISocialLogin;
import com.alvolio.putong.presenter.IUpdateAvatar;
import com.alvolio.putong.presenter.IUpdateSignature;
import com.alvolio.putong.presenter.IUser;
import com.alvolio.putong.provider.ApiProvider;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.PreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.client.Response;

/**
 * Acts as a process-wide singleton and is also the RequestInterceptor for its own userApi, so the
 * session values it stores are attached to the requests it sends.
 */
public class UserManager implements RequestInterceptor {
    /**
     * Stays null until init runs; getInstance hands back this reference unchanged.
     */
    private static UserManager USERMANAGER;
    /**
     * Held for the manager's lifetime; it is used for resources, the content resolver, channel and
     * device ids, and SimpleCallback construction.
     */
    private Context context;
    /**
     * Built once in the constructor, with this manager passed as the interceptor.
     */
    private UserService userApi = null;

    private String userId;
    /**
     * Kept only in this field and never written to preferences, so a new process starts with null
     * until autoRegister, setUserPwd or setUserName(ISetUserName) fills it.
     */
    private String userPwd;
    /**
     * Stores the persistent session: user name, user token, access token and refresh token.
     */
    private PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();

    /**
     * Last profile from refreshCurUserInfo; null until that request first succeeds.
     */
    private UserInfo currentUserInfo;

    private UserManager(Context context) {
        this.context = context;
        // Passing this means intercept runs against the fields and preferences of this same
        // instance.
        this.userApi = ApiProvider.getUserApi(this);
    }

    /**
     * Must be called before getInstance, which otherwise returns null; later calls are ignored and
     * keep the first Context.
     */
    public static void init(Context context) {
        if (null == USERMANAGER) {
            USERMANAGER = new UserManager(context);
        }
    }

    /**
     * Empties the in-memory password, the stored user name, the user token and the access token;
     * the refresh token and currentUserInfo are left as they are. After this, hasUserToken returns
     * false because the access token is "".
     */
    public void clear() {
        userPwd = null;
        preferenceUtils.saveUserName("");
        preferenceUtils.saveUserToken("");
        preferenceUtils.saveAccessToken("");
    }

    public static UserManager getInstance() {
        return USERMANAGER;
    }

    public void setUserName(String userName) {
        preferenceUtils.saveUserName(userName);
    }

    /**
     * Only sets the in-memory field; nothing is persisted.
     */
    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }


    public String getUserName() {
        return preferenceUtils.getUserName();
    }

    public String getUserPwd() {
        return userPwd;
    }

    /**
     * True when the stored user name begins with the prefix "_ocr", the form setPasswordByoneKey
     * relies on when it resubmits that same name.
     */
    public boolean isOneKey() {
        return getUserName().startsWith("_ocr");
    }

    /**
     * Sends the presenter's nickname and reports only success; the dialog is hidden in finish.
     */
    public void restNickname(final IRestNickname iRestNickname) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", iRestNickname.nickName());
        iRestNickname.showProgressDialog();
        userApi.restNickName(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                iRestNickname.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iRestNickname.success();
            }
        });
    }

    /**
     * Runs three steps in a chain: fetch an upload token, upload the local image with
     * QiNiuManager, then send the resulting URL to updateAvatar. The progress dialog stays up
     * across all three steps.
     */
    public void updateAvatar(final IUpdateAvatar updateAvatar) {
        final Map<String, String> params = new HashMap<>();
        updateAvatar.showProgressDialog();
        // The token request sends an empty map, so its only parameters come from intercept.
        userApi.qiniuUploadToken(params, new SimpleCallback<QiniuToken>(context) {

            // Left empty on purpose, so the dialog is not closed when the token arrives and the
            // upload can continue under it. The dialog is hidden instead in the failure paths or
            // in the final request's finish.
            @Override
            public void finish() {
            }

            // Token failure still runs the default SimpleCallback handling before closing the
            // dialog.
            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                updateAvatar.hideProgressDialog();
            }

            @Override
            public void success(QiniuToken qiniuToken) {
                String token = qiniuToken.getUpload_token();
                // Uploads the image at path() with the fresh upload token and the stored user
                // token.
                QiNiuManager.uploadImages(updateAvatar.path(), token, getUserToken(),
                        new QiNiuManager.UpCallback() {
                            @Override
                            public void success(final String urls) {
                                // Reuses the same params map, which is still empty, so the final
                                // request carries only avatar_url plus the intercept query params.
                                params.put("avatar_url", urls);
                                userApi.updateAvatar(params, new SimpleCallback<BaseResponse>(context) {
                                    @Override
                                    public void finish() {
                                        updateAvatar.hideProgressDialog();
                                    }

                                    @Override
                                    public void success(BaseResponse baseResponse) {
                                        updateAvatar.updateAvatarSuccess(urls);
                                    }
                                });
                            }

                            @Override
                            public void failure(String msg) {
                                updateAvatar.hideProgressDialog();
                            }
                        });
            }

        });

    }


    /**
     * Asks the server to create an account for this device, then signs in with it through login.
     */
    public void autoRegister(final IAutoRegister iAutoRegister, final ILogin iLogin) {
        final Map<String, String> params = new HashMap<>();
        // These three values are also added as query params by intercept, so the request carries
        // them twice.
        params.put("app_token", Constants.APP_TOKEN);
        params.put("channel", Platform.channelId(context));
        params.put("user_mac", Device.deviceId(context));
        iAutoRegister.showProgressDialog();
        userApi.autoRegister(params, new SimpleCallback<AutoRegister>(context) {

            @Override
            public void finish() {
                iAutoRegister.hideProgressDialog();
            }

            @Override
            public void success(AutoRegister autoRegister) {
                // The generated password is kept in memory only; the user name is persisted.
                userPwd = autoRegister.getUserPwd();
                setUserName(autoRegister.getUserName());
                // login validates and sends iLogin.userName() and iLogin.userPwd(), not the fields
                // set just above. The new credentials are used only if that ILogin reads them back
                // from this manager.
                login(iLogin);
            }

        });
    }


    /**
     * Checks both fields locally before any network call, then stores the tokens when the server
     * reports success.
     */
    public void login(final ILogin login) {
        Map<String, String> params = new HashMap<>();
        // A value of only spaces trims to length 0 and fails here. A non-blank value is sent
        // untrimmed, so " bob " goes to the server with its spaces.
        if (login.userName().trim().length() == 0) {
            login.failure("用户名不能为空");
        } else if (login.userPwd().trim().length() == 0) {
            login.failure("密码不能为空");
        } else {
            // Parameters are added only in the branch that sends the request.
            params.put("username", login.userName());
            params.put("password", login.userPwd());
            login.showProgressDialog();
            userApi.login(params, new SimpleCallback<LoginResponse>(context) {

                @Override
                public void finish() {
                    login.hideProgressDialog();
                }

                @Override
                public void success(LoginResponse loginResponse) {
                    // The dialog is hidden here and again in finish.
                    login.hideProgressDialog();
                    if (loginResponse.isSuccessed()) {
                        // Tokens are stored before login.success(), so a presenter reacting to
                        // success can already make authenticated calls.
                        updateUserToken(loginResponse.getUserToken());
                        updateAccessToken(loginResponse.getAccessToken(), loginResponse.getRefreshToken());
                        login.success();
                        // The name is saved after success() runs, so during that call getUserName
                        // still returns the previous value.
                        setUserName(login.userName());
                    } else {
                        login.failure(loginResponse.getResultMessage());
                    }

                }

            });
        }
    }


    /**
     * Signs in with identity data from a third-party login and stores the same tokens as login.
     */
    public void socialLogin(final ISocialLogin iSocialLogin) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", iSocialLogin.openId());
        params.put("nickname", iSocialLogin.nickName());
        params.put("avatar_url", iSocialLogin.avatar());
        params.put("login_from", iSocialLogin.loginFrom());
        iSocialLogin.showProgressDialog();
        userApi.socialLogin(params, new SimpleCallback<LoginResponse>(context) {
            @Override
            public void finish() {
                iSocialLogin.hideProgressDialog();
            }

            @Override
            public void success(LoginResponse loginResponse) {
                updateUserToken(loginResponse.getUserToken());
                updateAccessToken(loginResponse.getAccessToken(), loginResponse.getRefreshToken());
                // Here the stored user name is the nickname from the response, not an account
                // name.
                setUserName(loginResponse.getNickname());
                iSocialLogin.success();
            }

        });
    }


    /**
     * Rejects a blank nickname locally and sends no request in that case.
     */
    public void setNickName(final ISetNickName iSetNickName) {
        Map<String, String> params = new HashMap<>();
        if (iSetNickName.nickName().trim().length() == 0) {
            iSetNickName.failure("昵称不能为空~");
        } else {
            params.put("nickname", iSetNickName.nickName());
            iSetNickName.showProgressDialog();
            userApi.setNickName(params, new SimpleCallback<BaseResponse>(context) {
                @Override
                public void success(BaseResponse baseResponse) {
                    iSetNickName.success();
                }

                @Override
                public void finish() {
                    iSetNickName.hideProgressDialog();
                }

            });
        }
    }

    /**
     * Asks the server whether the given password is correct. A completed request whose match flag
     * is false is reported through failure, with the fixed wrong-password message.
     */
    public void checkPwd(final ICheckPwd iCheckPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("password", iCheckPwd.password());
        iCheckPwd.showProgressDialog();
        userApi.checkPwd(params, new SimpleCallback<PwdMatch>(context) {

            @Override
            public void finish() {
                iCheckPwd.hideProgressDialog();
            }

            @Override
            public void success(PwdMatch pwdMatch) {
                if (pwdMatch.isMatch()) {
                    iCheckPwd.success();
                } else {
                    iCheckPwd.failure("密码错误");
                }
            }
        });
    }

    public void checkUserName(final ICheckUserName iCheckUserName) {
        Map<String, String> params = new HashMap<>();
        params.put("username", iCheckUserName.userName());
        iCheckUserName.showProgressDialog();
        userApi.checkUserName(params, new SimpleCallback<CheckUserName>(context) {
            @Override
            public void success(CheckUserName baseResponse) {
                // The check result is inverted: a name that already exists leads to enable(false).
                iCheckUserName.enable(!baseResponse.isExist());
            }

            @Override
            public void finish() {
                iCheckUserName.hideProgressDialog();
            }

        });
    }


    /**
     * Sets a new user name and password together; the same new password fills both the new and
     * confirmation fields.
     */
    public void setUserName(final ISetUserName iSetUserName) {
        Map<String, String> params = new HashMap<>();
        params.put("new_username", iSetUserName.newUserName());
        params.put("new_password", iSetUserName.newUserPwd());
        params.put("new_password_again", iSetUserName.newUserPwd());

        iSetUserName.showProgressDialog();
        userApi.setUserName(params, new SimpleCallback<BaseResponse>(context) {

            @Override
            public void finish() {
                iSetUserName.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                // After success, local state is updated to match: the user name is persisted and
                // the password is kept in memory.
                setUserName(iSetUserName.newUserName());
                setUserPwd(iSetUserName.newUserPwd());
                iSetUserName.setUserNameSuccess();
            }

        });
    }


    /**
     * Sends signature and location together in one request.
     */
    public void updateSignature(final IUpdateSignature iUpdateSignature) {
        final Map<String, String> params = new HashMap<>();
        params.put("signature", iUpdateSignature.signature());
        params.put("location", iUpdateSignature.location());
        iUpdateSignature.showProgressDialog();
        userApi.updateSignature(params, new SimpleCallback<BaseResponse>(context) {

            @Override
            public void finish() {
                iUpdateSignature.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iUpdateSignature.success();
            }

        });
    }


    /**
     * Draws the current user name and the in-memory password in white onto a bundled image, then
     * saves the result to the device's image store.
     */
    public void saveUserByBitmap() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Canvas needs a mutable bitmap; an immutable decode would make the Canvas constructor
            // throw.
            options.inMutable = true;
            InputStream image = context.getResources().getAssets().open("account_info_img.png");
            Bitmap newb = BitmapFactory.decodeStream(image, null, options);
            image.close();
            Canvas canvasTemp = new Canvas(newb);
            Paint p = new Paint();
            Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            p.setTypeface(font);
            p.setColor(Color.WHITE);//设置画笔颜色
            p.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.bitmap_textsize));
            p.setAntiAlias(true);
            // Each line is centered horizontally: x = (width − textWidth) / 2. For a
            // 1080-pixel-wide image and text 400 pixels wide, x is 340.
            float dis = p.measureText(getUserName());
            // 560 and 748 are fixed baselines in bitmap pixels for the two text lines.
            canvasTemp.drawText(getUserName(), (newb.getWidth() - dis) / 2, 560, p);
            dis = p.measureText(userPwd);
            canvasTemp.drawText(userPwd, (newb.getWidth() - dis) / 2, 748, p);
            // Inserted with the literal title "title" and description "description".
            MediaStore.Images.Media.insertImage(context.getContentResolver(), newb, "title", "description");
            // Recycled after insertion, since the bitmap is no longer needed once it has been
            // saved.
            newb.recycle();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Fetches the current profile with no body params, relying on the tokens added by intercept.
     */
    public void refreshCurUserInfo(final IGetUserInfo iGetUserInfo) {
        final Map<String, String> params = new HashMap<>();
        iGetUserInfo.showProgressDialog();
        userApi.getCurProfile(params, new SimpleCallback<UserInfo>(context) {
            @Override
            public void success(UserInfo userInfo) {
               // The cache is filled before success() so that the presenter can read
               // getCurrentUserInfo right away.
               updateCurUserInfo(userInfo);
               iGetUserInfo.success();
            }

            @Override
            public void finish() {
                iGetUserInfo.hideProgressDialog();
            }
        });
    }

    /**
     * Tells the server to end the session. Stored tokens are not changed here; clear() is the
     * separate step that empties them.
     */
    public void logout(final ILogout logout) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getAccessToken());
        logout.showProgressDialog();
        userApi.logout(params, new SimpleCallback<BaseResponse>(context) {

            @Override
            public void finish() {
                logout.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                logout.logoutSuccess();
            }

        });
    }

    /**
     * Loads one page of a notice list, picking the endpoint by noticeType. All three endpoints
     * share one callback.
     */
    public void getNotice(final INotice iNotice) {
        Map<String, String> params = new HashMap<>();
        params.put("page", iNotice.noticePage());
        iNotice.showProgressDialog();
        // Failures are passed to noticeFailed after the default handling, so the list screen can
        // react to them.
        Callback<InBox> callback = new SimpleCallback<InBox>(context) {
            @Override
            public void finish() {
                iNotice.hideProgressDialog();
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iNotice.noticeFailed(errorType);
            }

            @Override
            public void success(InBox inBox) {
                iNotice.noticeSuccess(inBox);
            }
        };

        // A type outside these three cases sends no request, so no callback runs.
        switch (iNotice.noticeType()) {
            case QUAN:
                userApi.atMe(params, callback);
                break;

            case REPLY:
                userApi.replyInBox(params, callback);
                break;

            case SYSTEM_MESSAGE:
                userApi.message(params, callback);
                break;
        }
    }

    /**
     * Loads the favorites page given by page() and hands the whole Favorite response to the
     * presenter.
     */
    public void getFavorite(final IFavorite favorite) {
        Map<String, String> params = new HashMap<>();
        params.put("page", favorite.page());
        favorite.showProgressDialog();
        userApi.myFavorite(params, new SimpleCallback<Favorite>(context) {
            @Override
            public void finish() {
                favorite.hideProgressDialog();
            }

            @Override
            public void success(Favorite f) {
                favorite.MyFavoriteSuccess(f);
            }

        });
    }


    /**
     * Sends the gender string exactly as the presenter gives it.
     */
    public void setGender(final ISetGender gender) {
        Map<String, String> params = new HashMap<>();
        params.put("gender", gender.gender());
        gender.showProgressDialog();
        userApi.setGender(params, new SimpleCallback<BaseResponse>(context) {

            @Override
            public void success(BaseResponse baseResponse) {
                gender.success();
            }

            @Override
            public void finish() {
                gender.hideProgressDialog();
            }

        });
    }

    /**
     * Sends the birthday string exactly as the presenter gives it.
     */
    public void setBirthday(final ISetBirthday iSetBirthday) {
        Map<String, String> params = new HashMap<>();
        params.put("birthday", iSetBirthday.birthDay());
        iSetBirthday.showProgressDialog();
        userApi.setBirthday(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                iSetBirthday.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iSetBirthday.success();
            }
        });
    }


    /**
     * 设置密码
     *
     * @param iSetPwd
     */
    public void setPassword(final ISetPwd iSetPwd) {
        // Old password, new password and confirmation are all taken from the presenter; no local
        // comparison is done.
        Map<String, String> params = new HashMap<>();
        params.put("password", iSetPwd.oldPwd());
        params.put("new_password", iSetPwd.newPwd());
        params.put("new_password_again", iSetPwd.newPwdAgain());
        iSetPwd.showProgressDialog();
        userApi.setPwd(params, new SimpleCallback<BaseResponse>(context) {

            @Override
            public void finish() {
                iSetPwd.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iSetPwd.success();
            }

        });
    }

    /**
     * 获取邮箱验证码
     */
    public void getEmailCode(final IEmail iEmail) {
        iEmail.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("email", iEmail.email());
        userApi.getEmailCode(params, new SimpleCallback<BaseResponse>(context) {

            // Only delegates to the default two-argument success handling.
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                super.success(baseResponse, response);
            }

            @Override
            public void finish() {
                iEmail.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iEmail.success();
            }

        });
    }

    /**
     * 获取手机号码验证码
     *
     * @param iPhone
     */
    public void getPhoneCode(final IPhone iPhone) {
        // Requests a code for the given mobile number; the presenter only learns of success.
        iPhone.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", iPhone.mobile());
        userApi.getPhoneCode(params, new SimpleCallback<BaseResponse>(context) {

            @Override
            public void finish() {
                iPhone.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iPhone.success();
            }

        });
    }

    /**
     * 邮箱验证
     *
     * @param icode
     */

    public void verifyEmail(final ICode icode) {
        // Sends the code the user entered as "token" to confirm the email.
        icode.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", icode.token());
        userApi.verifyEmailCode(params, new SimpleCallback<BaseResponse>(context) {

            @Override
            public void finish() {
                icode.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                icode.success();
            }

        });

    }

    /**
     * 手机号码吗验证
     *
     * @param icode
     */

    public void verifyPhone(final ICode icode) {
        // Same request shape as verifyEmail, sent to the phone endpoint.
        icode.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", icode.token());
        userApi.verifyPhoneCode(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                icode.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                icode.success();
            }
        });
    }

    /**
     * The dialog and success report go to iCode, while iSetPwd only supplies the two new
     * passwords.
     */
    public void resetPwdWithPhoneCode(final ICode iCode, final ISetPwd iSetPwd) {
        iCode.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", iCode.token());
        params.put("new_password", iSetPwd.newPwd());
        params.put("new_password_again", iSetPwd.newPwdAgain());
        userApi.resetPwdWithPhoneCode(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                iCode.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iCode.success();
            }
        });
    }

    /**
     * Mirrors resetPwdWithPhoneCode, but sends to the email reset endpoint.
     */
    public void resetPwdWithEmailCode(final ICode iCode, final ISetPwd iSetPwd) {
        iCode.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", iCode.token());
        params.put("new_password", iSetPwd.newPwd());
        params.put("new_password_again", iSetPwd.newPwdAgain());
        userApi.resetPwdWithEmailCode(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                iCode.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iCode.success();
            }
        });
    }

    /**
     * The first step of a phone password reset: it requests a code for the given user name.
     */
    public void getRestPwdPhoneCode(final IUser iUser) {
        iUser.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("username", iUser.userName());
        userApi.getRestPwdPhoneCode(params, new SimpleCallback<LoginResponse>(context) {
            @Override
            public void finish() {
                iUser.hideProgressDialog();
            }

            @Override
            public void success(LoginResponse baseResponse) {
                // The returned user token replaces the stored one, so the later reset request
                // carries it as user_token through intercept.
                preferenceUtils.saveUserToken(baseResponse.getUserToken());
                iUser.success();
            }
        });
    }

    /**
     * The email counterpart of getRestPwdPhoneCode, with the same token handling.
     */
    public void getRestPwdEmailCode(final IUser iUser) {
        iUser.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("username", iUser.userName());
        userApi.getRestPwdEmailCode(params, new SimpleCallback<LoginResponse>(context) {
            @Override
            public void finish() {
                iUser.hideProgressDialog();
            }

            @Override
            public void success(LoginResponse baseResponse) {
                preferenceUtils.saveUserToken(baseResponse.getUserToken());
                iUser.success();
            }
        });
    }

    /**
     * Sets a password for an account created by autoRegister.
     */
    public void setPasswordByoneKey(final ISetPwd iSetPwd) {
        Map<String, String> params = new HashMap<>();
        // Resubmits the current stored name unchanged as new_username.
        params.put("new_username", getUserName());
        params.put("new_password", iSetPwd.newPwd());
        params.put("new_password_again", iSetPwd.newPwdAgain());
        iSetPwd.showProgressDialog();
        userApi.setPwdByOneKey(params, new SimpleCallback<BaseResponse>(context) {

            @Override
            public void finish() {
                iSetPwd.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                iSetPwd.success();
            }

        });
    }


    /**
     * The user token is persisted and read back by getUserToken and intercept.
     */
    private void updateUserToken(String token) {
        preferenceUtils.saveUserToken(token);
    }

    public String getUserToken() {
        return preferenceUtils.getUserToken();
    }

    /**
     * The access and refresh tokens are always saved together.
     */
    private void updateAccessToken(String token, String refreshToken) {
        preferenceUtils.saveAccessToken(token);
        preferenceUtils.saveRefreshToken(refreshToken);
    }

    public String getRefreshToken() {
        return preferenceUtils.getRefreshToken();
    }

    /**
     * Only login-independent profile data is cached here; clear() does not reset it.
     */
    private void updateCurUserInfo(UserInfo curUserInfo) {
        this.currentUserInfo = curUserInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return this.currentUserInfo;
    }

    public String getAccessToken() {
        return preferenceUtils.getAccessToken();
    }

    /**
     * Tests the access token, not the user token: "" or null gives false.
     */
    public boolean hasUserToken() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * Adds the session and device values as query params to every request sent through userApi.
     */
    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam("client_version", AppManager.getInstance().getAppVersion());
        request.addQueryParam("client_channel", Platform.channelId(context));
        // Values are read from preferences on each request, so a token saved by an earlier
        // response is used by the very next call.
        request.addQueryParam("access_token", getAccessToken());
        request.addQueryParam("user_token", getUserToken());
        request.addQueryParam("app_token", Constants.APP_TOKEN);
        // The channel id is sent twice, under client_channel and under channel.
        request.addQueryParam("channel", Platform.channelId(context));
        request.addQueryParam("user_mac", Device.deviceId(context));
        // Joins the first two entries of the stored coordinate array with a comma; for example,
        // {"12.5","45.0"} becomes "12.5,45.0".
        request.addQueryParam("latitude_and_longitude",PreferenceUtils.getInstance().getLatitudeAndLongitude()[0]+","+PreferenceUtils.getInstance().getLatitudeAndLongitude()[1]);
    }


}
