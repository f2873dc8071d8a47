/*
 * SocialManager turns the app's social and forum actions into asynchronous calls on SocialService.
 * Those actions include banners, subscriptions, fan bars, posts, replies, likes, favorites and
 * follows. Each public method pulls its request values from a presenter-style interface, shows
 * that interface's progress dialog, fires the call, and hands the parsed result back to the same
 * interface. One shared instance is created by init(Context) and read through getInstance(). That
 * instance is also the RequestInterceptor given to ApiProvider, so intercept() appends the common
 * device, location and token query parameters to every request. Posting with pictures is a
 * three-stage chain: an upload token request, an image upload through QiNiuManager, then the post
 * or reply call.
 */
package com.alvolio.putong.manager;

import android.content.Context;
import android.content.Intent;

import com.alvolio.putong.api.SocialService;
import com.alvolio.putong.app.BaseWebViewActivity_;
import com.alvolio.putong.listener.SimpleCallback;
import com.alvolio.putong.model.BaseResponse;
import com.alvolio.putong.model.response.AtFan;
import com.alvolio.putong.model.response.AtFans;
import com.alvolio.putong.model.response.BBS;
import com.alvolio.putong.model.response.Explore;
import com.alvolio.putong.model.response.FanDetail;
import com.alvolio.putong.model.response.IAtPost;
import com.alvolio.putong.model.response.MoreFans;
import com.alvolio.putong.model.response.Post;
import com.alvolio.putong.model.response.QiniuToken;
import com.alvolio.putong.model.response.RIndexSubscribe;
import com.alvolio.putong.model.response.Reply;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.model.response.ShiJiImage;
import com.alvolio.putong.platform.Device;
import com.alvolio.putong.platform.Platform;
import com.alvolio.putong.presenter.IAtFans;
import com.alvolio.putong.presenter.IBBS;
import com.alvolio.putong.presenter.IDeletePost;
import com.alvolio.putong.presenter.IExplore;
import com.alvolio.putong.presenter.IFanDetail;
import com.alvolio.putong.presenter.IFollow;
import com.alvolio.putong.presenter.IHasFollowedById;
import com.alvolio.putong.presenter.ILikeOrFavorite;
import com.alvolio.putong.presenter.IMoreFans;
import com.alvolio.putong.presenter.IPost;
import com.alvolio.putong.presenter.IPostDetail;
import com.alvolio.putong.presenter.IReplyPost;
import com.alvolio.putong.presenter.IReplyareply;
import com.alvolio.putong.presenter.IReplytList;
import com.alvolio.putong.presenter.IShijiImage;
import com.alvolio.putong.presenter.IndexBanner;
import com.alvolio.putong.presenter.IndexSubscribe;
import com.alvolio.putong.provider.ApiProvider;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.PreferenceUtils;
import com.alvolio.putong.widget.UIHelp;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocialManager implements RequestInterceptor {
    /**
     * Stored once at init and kept for the life of the singleton. It is handed to every
     * SimpleCallback and read by intercept() for device and channel values.
     */
    private Context context;
    /**
     * Holds the single shared instance. It stays null until init() runs, so getInstance() returns
     * null before then.
     */
    private static SocialManager SOCIALMANAGER;

    /**
     * Passes itself to ApiProvider as the interceptor, so every SocialService request gets the
     * query parameters added in intercept().
     */
    private SocialManager(Context context) {
        this.context = context;
        socialService = ApiProvider.getSocialApi(this);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor and intercept() need it. UserManager must therefore be usable by the time init()
     * is called.
     */
    private UserManager userManager = UserManager.getInstance();
    private SocialService socialService;

    /**
     * Only the first call creates the instance. Later calls, even with a different Context, are
     * ignored and the first Context stays in use.
     */
    public static void init(Context context) {
        if (SOCIALMANAGER == null) {
            SOCIALMANAGER = new SocialManager(context);
        }
    }

    public static SocialManager getInstance() {
        return SOCIALMANAGER;

    }

    /**
     * Uses the caller's Context to start the web view, not the stored one. Arguments fill
     * Constants.REPORTURL in the order postId, postType, title, and the resulting URL travels to
     * the activity under Constants.URL.
     */
    public void report(Context context, String postId, String postType, String title) {
        String url = String.format(Constants.REPORTURL, postId, postType, title);
        Intent intent = new Intent(context, BaseWebViewActivity_.class);
        intent.putExtra(Constants.URL, url);
        context.startActivity(intent);
    }

    /**
     * Sends an empty parameter map, so the request carries only the query values added by
     * intercept().
     */
    public void findIndexBanner(final IndexBanner iBanner) {
        iBanner.showProgressDialog();
        // The dialog is hidden only in finish(); success() does nothing but forward the banner
        // model.
        socialService.indexBanner(new HashMap<String, String>(), new SimpleCallback<com.alvolio.putong.model.response.IndexBanner>(context) {

            @Override
            public void finish() {
                iBanner.hideProgressDialog();
            }

            @Override
            public void success(com.alvolio.putong.model.response.IndexBanner indexBanner) {
                iBanner.success(indexBanner);
            }
        });
    }

    public void findIndexSubscribe(final IndexSubscribe indexSubscribe) {
        indexSubscribe.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        // The token is read at call time. If it changes before a retry, the retry sends the new
        // one.
        params.put("access_token", userManager.getAccessToken());
        // The page value comes from the caller already as a string and is passed through
        // unchanged.
        params.put("page", indexSubscribe.pages());
        socialService.index(params, new SimpleCallback<RIndexSubscribe>(context) {
            @Override
            public void finish() {
                indexSubscribe.hideProgressDialog();
            }

            @Override
            public void success(RIndexSubscribe subscribe) {
                indexSubscribe.indexSubscribeSuccess(subscribe);
            }
        });
    }

    public void shijiImage(final IShijiImage iShijiImage) {
        iShijiImage.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", iShijiImage.time());
        socialService.shijiImage(params, new SimpleCallback<ShiJiImage>(context) {
            @Override
            public void finish() {
                iShijiImage.hideProgressDialog();
            }

            @Override
            public void success(ShiJiImage shiJiImage) {
                iShijiImage.shijiImageSuccess(shiJiImage);
            }
        });
    }

    /**
     * Unlike the list loaders, a failed load closes the caller's screen. super.failure runs first
     * so the base error handling still happens.
     */
    public void fanDetail(final IFanDetail iFanDetail) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ba_id", iFanDetail.baId());
        params.put("page", iFanDetail.page());
        iFanDetail.showProgressDialog();
        socialService.fanDetail(params, new SimpleCallback<FanDetail>(context) {
            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iFanDetail.finishActivity();
            }

            @Override
            public void finish() {
                iFanDetail.hideProgressDialog();
            }

            @Override
            public void success(FanDetail fanDetail) {
                iFanDetail.fanDetailSuccess(fanDetail);
            }
        });
    }

    public void hasFollowById(final IHasFollowedById iFollowedById) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ba_id", iFollowedById.baId());
        params.put("access_token", userManager.getAccessToken());
        iFollowedById.showProgressDialog();
        socialService.isFollow(params, new SimpleCallback<AtFan>(context) {
            @Override
            public void finish() {
                iFollowedById.hideProgressDialog();
            }

            @Override
            public void success(AtFan hasFollowed) {
                // Only the isFollowed flag of the AtFan response reaches the caller; the rest of
                // the model is dropped.
                iFollowedById.hasFollowed(hasFollowed.isFollowed());
            }
        });
    }

    /**
     * Uses a plain Retrofit Callback rather than SimpleCallback, so no shared failure handling
     * runs. Each outcome hides the dialog itself. A network error reports false, exactly like a
     * server that answers with isSuccessed() false, so the caller cannot tell the two apart.
     */
    public void followFan(final IFollow iFollow) {
        iFollow.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ba_id", iFollow.baId());
        params.put("access_token", userManager.getAccessToken());
        socialService.followFan(params, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                iFollow.hideProgressDialog();
                iFollow.fSuccess(baseResponse.isSuccessed());
            }

            @Override
            public void failure(RetrofitError error) {
                iFollow.hideProgressDialog();
                iFollow.fSuccess(false);
            }
        });
    }

    /**
     * Mirror of followFan with the same parameters and callback shape, calling the unfollow
     * endpoint instead. Both report through fSuccess, so the caller must remember which action it
     * asked for.
     */
    public void unFollowFan(final IFollow iFollow) {
        iFollow.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ba_id", iFollow.baId());
        params.put("access_token", userManager.getAccessToken());
        socialService.unFollowFan(params, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                iFollow.hideProgressDialog();
                iFollow.fSuccess(baseResponse.isSuccessed());
            }

            @Override
            public void failure(RetrofitError error) {
                iFollow.hideProgressDialog();
                iFollow.fSuccess(false);
            }
        });
    }


    public void postDetail(final IPostDetail iPostDetail) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", iPostDetail.postId());
        params.put("access_token", userManager.getAccessToken());
        params.put("page", iPostDetail.pages());
        // The boolean is sent as "1" when only the original poster's floors are wanted and "0"
        // otherwise.
        params.put("is_only_show_louzhu", iPostDetail.isOnlyShowLouZhu() ? "1" : "0");
        iPostDetail.showProgressDialog();
        socialService.postDetail(params, new SimpleCallback<Post>(context) {
            @Override
            public void finish() {
                iPostDetail.hideProgressDialog();
            }

            // A failed detail load closes the screen after the base failure handling has run.
            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iPostDetail.finishActivity();
            }

            @Override
            public void success(Post post) {
                // Starts a second request for the like and favorite flags before delivering the
                // post. That request shows and hides its own dialog. Its isFavorite and isLike
                // results arrive in a later callback, after postDetail(post) has already run.
                SocialManager.this.isLikeOrFavorite(iPostDetail);
                iPostDetail.postDetail(post);
            }
        });
    }

    /**
     * deletePost, deleteReply and deleteInnerReply share one shape and differ only in the id key
     * sent and the DELETETYPE reported. One IDeletePost listener can therefore handle all three,
     * telling them apart by the type.
     */
    public void deletePost(final IDeletePost deletePost) {
        deletePost.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", deletePost.id());
        params.put("access_token", userManager.getAccessToken());
        socialService.deletePost(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                deletePost.hideProgressDialog();
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                // Failure is reported as false after the base handling, so the caller always gets
                // a result for the delete it started.
                deletePost.result(IDeletePost.DELETETYPE.POST, false);
            }

            @Override
            public void success(BaseResponse baseResponse) {
                deletePost.result(IDeletePost.DELETETYPE.POST, true);
            }
        });
    }

    public void deleteReply(final IDeletePost deletePost) {
        deletePost.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        // The same id() accessor supplies a reply id here, where deletePost uses it as a post id.
        params.put("reply_id", deletePost.id());
        params.put("access_token", userManager.getAccessToken());
        socialService.deleteReply(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                deletePost.hideProgressDialog();
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                deletePost.result(IDeletePost.DELETETYPE.REPLY, false);
            }

            @Override
            public void success(BaseResponse baseResponse) {
                deletePost.result(IDeletePost.DELETETYPE.REPLY, true);
            }
        });
    }
    public void deleteInnerReply(final IDeletePost deletePost) {
        deletePost.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("inner_reply_id", deletePost.id());
        params.put("access_token", userManager.getAccessToken());
        socialService.deleteInnerReply(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                deletePost.hideProgressDialog();
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                deletePost.result(IDeletePost.DELETETYPE.INNERREPLY, false);
            }

            @Override
            public void success(BaseResponse baseResponse) {
                deletePost.result(IDeletePost.DELETETYPE.INNERREPLY, true);
            }
        });
    }

    /**
     * Sends one post id under post_ids_str, a key that by its name accepts several ids. Only the
     * first entry of getOnPosts() is read for the two flags.
     */
    public void isLikeOrFavorite(final IPostDetail iPostDetail) {
        iPostDetail.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_ids_str", iPostDetail.postId());
        params.put("access_token", userManager.getAccessToken());
        socialService.iAtaPost(params, new SimpleCallback<IAtPost>(context) {
            @Override
            public void finish() {
                iPostDetail.hideProgressDialog();
            }

            @Override
            public void success(IAtPost iAtPost) {
                // Favorite is reported before like, each from the same first entry of the
                // response.
                iPostDetail.isFavorite(iAtPost.getOnPosts().get(0).isFavored());
                iPostDetail.isLike(iAtPost.getOnPosts().get(0).isLiked());
            }
        });
    }

    /**
     * like true calls likePost and false calls unLikePost. Both report through the same
     * likeSuccess() with no direction, so the caller has to track whether it liked or unliked.
     */
    public void likePost(final ILikeOrFavorite likeOrFavorite, boolean like) {
        likeOrFavorite.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", likeOrFavorite.postId());
        params.put("access_token", userManager.getAccessToken());
        if (like) {
            socialService.likePost(params, new SimpleCallback<BaseResponse>(context) {
                @Override
                public void finish() {
                    likeOrFavorite.hideProgressDialog();
                }

                @Override
                public void success(BaseResponse baseResponse) {
                    likeOrFavorite.likeSuccess();
                }
            });
        } else {
            socialService.unLikePost(params, new SimpleCallback<BaseResponse>(context) {
                @Override
                public void finish() {
                    likeOrFavorite.hideProgressDialog();
                }

                @Override
                public void success(BaseResponse baseResponse) {
                    likeOrFavorite.likeSuccess();
                }
            });
        }

    }

    public void favoritePost(final ILikeOrFavorite likeOrFavorite, boolean favorite) {
        likeOrFavorite.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", likeOrFavorite.postId());
        params.put("access_token", userManager.getAccessToken());
        // The branch is written negated, but the mapping matches likePost: favorite true calls
        // favoritePost and false calls unFavoritePost. Both end in favoriteSuccess().
        if (!favorite) {
            socialService.unFavoritePost(params, new SimpleCallback<BaseResponse>(context) {
                @Override
                public void finish() {
                    likeOrFavorite.hideProgressDialog();
                }

                @Override
                public void success(BaseResponse baseResponse) {
                    likeOrFavorite.favoriteSuccess();
                }
            });
        } else {
            socialService.favoritePost(params, new SimpleCallback<BaseResponse>(context) {
                @Override
                public void finish() {
                    likeOrFavorite.hideProgressDialog();
                }

                @Override
                public void success(BaseResponse baseResponse) {
                    likeOrFavorite.favoriteSuccess();
                }
            });
        }
    }

    /**
     * No access_token is put in this map. The token still reaches the server because intercept()
     * adds access_token as a query parameter on every request.
     */
    public void replyareply(final IReplyareply replyareply) {
        replyareply.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("reply_id", replyareply.replyId());
        params.put("to_inner_reply_id", replyareply.innerReplyId());
        params.put("content", replyareply.content());
        socialService.replyAreply(params, new SimpleCallback<BaseResponse>(context) {
            @Override
            public void finish() {
                replyareply.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                replyareply.replySuccess();
            }
        });
    }

    public void replyAPost(final IReplyPost iReplyPost) {
        iReplyPost.showProgressDialog();
        // Declared final so the upload callbacks can fill it later. In the picture path it is
        // still empty when sent with the token request, and reply fields are added only after the
        // upload succeeds.
        final Map<String, String> params = new HashMap<String, String>();
        // A null or empty path list takes the text-only branch below, which sends pic_urls as an
        // empty string.
        if (iReplyPost.path() != null && iReplyPost.path().size() > 0) {
            // The token request goes through the user API built with this same interceptor, so it
            // carries the common query parameters too.
            ApiProvider.getUserApi(this).qiniuUploadToken(params, new SimpleCallback<QiniuToken>(context) {
                @Override
                public void finish() {
                }

                // As in post(): if the token request fails, no upload happens, so the dialog is
                // hidden here and the message reports an upload failure.
                @Override
                public void failure(ResponseError errorType) {
                    super.failure(errorType);
                    iReplyPost.hideProgressDialog();
                    UIHelp.toast(context, "图片上传失败");
                }

                @Override
                public void success(QiniuToken qiniuToken) {
                    // The uploaded image URLs come back as one string, which is stored under
                    // pic_urls unchanged.
                    QiNiuManager.uploadImages(iReplyPost.path(), new StringBuffer(),
                            qiniuToken.getUpload_token(), userManager.getUserToken(), new QiNiuManager.UpCallback() {
                                @Override
                                public void success(String urls) {
                                    params.put("post_id", iReplyPost.postId());
                                    params.put("content", iReplyPost.commitContent());
                                    params.put("pic_urls", urls);
                                    params.put("location", iReplyPost.selflocation());
                                    params.put("is_publish", iReplyPost.isPublish());
                                    socialService.replyAPost(params, new SimpleCallback<BaseResponse>(context) {
                                        @Override
                                        public void finish() {
                                            iReplyPost.hideProgressDialog();
                                        }

                                        @Override
                                        public void success(BaseResponse baseResponse) {
                                            // The server's success flag is passed on, so a reply
                                            // the server rejects is reported as false even though
                                            // the HTTP call succeeded.
                                            iReplyPost.postResult(baseResponse.isSuccessed());
                                        }
                                    });
                                }

                                @Override
                                public void failure(String msg) {
                                    iReplyPost.hideProgressDialog();
                                    UIHelp.toast(context, "图片上传失败");
                                }
                            });
                }
            });
        } else {
            params.put("post_id", iReplyPost.postId());
            params.put("content", iReplyPost.commitContent());
            params.put("pic_urls", "");
            params.put("location", iReplyPost.selflocation());
            params.put("is_publish", iReplyPost.isPublish());
            socialService.replyAPost(params, new SimpleCallback<BaseResponse>(context) {
                @Override
                public void finish() {
                    iReplyPost.hideProgressDialog();
                }

                @Override
                public void success(BaseResponse baseResponse) {
                    iReplyPost.postResult(baseResponse.isSuccessed());
                }
            });
        }
    }

    /**
     * Unlike replyAPost, the text fields are put in the map before branching. The token request in
     * the picture path therefore also carries ba_id, title, content, location and is_publish, and
     * only pic_urls is added after the upload.
     */
    public void post(final IPost post) {
        post.showProgressDialog();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("ba_id", post.baId());
        params.put("title", post.title());
        params.put("content", post.content());
        params.put("location", post.location());
        params.put("is_publish", post.isPublish());
        if (post.picPath() != null && post.picPath().size() > 0) {
            ApiProvider.getUserApi(this).qiniuUploadToken(params, new SimpleCallback<QiniuToken>(context) {
                @Override
                public void finish() {
                }

                @Override
                public void success(QiniuToken qiniuToken) {
                    QiNiuManager.uploadImages(post.picPath(), new StringBuffer(),
                            qiniuToken.getUpload_token(), userManager.getUserToken(), new QiNiuManager.UpCallback() {
                                @Override
                                public void success(String urls) {
                                    params.put("pic_urls", urls);
                                    socialService.post(params, new SimpleCallback<BaseResponse>(context) {
                                        @Override
                                        public void finish() {
                                            post.hideProgressDialog();
                                        }

                                        @Override
                                        public void success(BaseResponse baseResponse) {
                                            // publishSuccess() is called for any successful HTTP
                                            // response; the BaseResponse success flag is not
                                            // checked here, unlike replyAPost.
                                            post.publishSuccess();
                                        }
                                    });
                                }

                                @Override
                                public void failure(String msg) {
                                    post.hideProgressDialog();
                                    UIHelp.toast(context, "图片上传失败");
                                }
                            });
                }

                @Override
                public void failure(ResponseError errorType) {
                    super.failure(errorType);
                    post.hideProgressDialog();
                    UIHelp.toast(context, "图片上传失败");
                }
            });
        } else {
            // The text-only post sends no pic_urls key at all, whereas replyAPost sends an empty
            // string.
            socialService.post(params, new SimpleCallback<BaseResponse>(context) {
                @Override
                public void finish() {
                    post.hideProgressDialog();
                }

                @Override
                public void success(BaseResponse baseResponse) {
                    post.publishSuccess();
                }
            });
        }
    }

    /**
     * Loads one page of inner replies for the reply whose id the caller supplies, passing the page
     * string as given.
     */
    public void replyList(final IReplytList iReplyList) {
        iReplyList.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("reply_id", iReplyList.id());
        params.put("page", iReplyList.page());
        socialService.replyList(params, new SimpleCallback<Reply>(context) {
            @Override
            public void finish() {
                iReplyList.hideProgressDialog();
            }

            @Override
            public void success(Reply reply) {
                iReplyList.success(reply);
            }
        });
    }

    /**
     * Like findIndexBanner, sends an empty map and relies on intercept() for every parameter.
     */
    public void explore(final IExplore iexplore) {
        iexplore.showProgressDialog();
        socialService.explore(new HashMap<String, String>(), new SimpleCallback<Explore>(context) {
            @Override
            public void finish() {
                iexplore.hideProgressDialog();
            }

            @Override
            public void success(Explore explore) {
                iexplore.success(explore);
            }
        });
    }

    /**
     * Sends the caller's baIds() string as-is under ba_ids_str and returns the whole AtFans model.
     * No token is put in the map; the interceptor adds it.
     */
    public void hasFollowedByIds(final IAtFans iAtFans) {
        iAtFans.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ba_ids_str", iAtFans.baIds());
        socialService.iAtBars(params, new SimpleCallback<AtFans>(context) {
            @Override
            public void finish() {
                iAtFans.hideProgressDialog();
            }

            @Override
            public void success(AtFans atFans) {
                iAtFans.success(atFans);
            }
        });
    }

    /**
     * Pages through the bar list. The page value is the only request parameter besides those added
     * by intercept().
     */
    public void listBars(final IMoreFans iMoreFans) {
        iMoreFans.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", iMoreFans.pages());
        socialService.moreBas(params, new SimpleCallback<MoreFans>(context) {
            @Override
            public void finish() {
                iMoreFans.hideProgressDialog();
            }

            @Override
            public void success(MoreFans moreFans) {
                iMoreFans.success(moreFans);
            }
        });
    }

    /**
     * The one list loader that passes failures on to its caller, after the base handling, so the
     * screen can react to errors itself.
     */
    public void portalBBS(final IBBS ibbs) {
        ibbs.showProgressDialog();
        socialService.portalBBS(new HashMap<String, String>(), new SimpleCallback<BBS>(context) {
            @Override
            public void finish() {
                ibbs.hideProgressDialog();
            }

            @Override
            public void success(BBS bbs) {
                ibbs.success(bbs);
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                ibbs.failure(errorType);
            }
        });
    }

    /**
     * Runs as each request is built, for SocialService and for the user API calls made here. Every
     * value is read at that moment, so a new token or location applies to the next request without
     * rebuilding the service.
     */
    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam("platform", Platform.getPlatform());
        request.addQueryParam("client_version", AppManager.getInstance().getAppVersion());
        request.addQueryParam("device_title", Device.deviceTitle(context));
        request.addQueryParam("client_channel", Platform.channelId(context));
        // Reads the stored pair twice and joins elements 0 and 1 with a comma. For example,
        // ["31.2", "121.4"] becomes "31.2,121.4". The array must have at least two elements.
        request.addQueryParam("latitude_and_longitude", PreferenceUtils.getInstance().getLatitudeAndLongitude()[0] + "," + PreferenceUtils.getInstance().getLatitudeAndLongitude()[1]);
        // Added to every request, including those whose parameter map already holds access_token,
        // so such requests carry the token in both places.
        request.addQueryParam("access_token", userManager.getAccessToken());
        request.addQueryParam("user_token", userManager.getUserToken());
    }
}
