/*
 * Turns presenter requests into calls on two Retrofit services and hands each result back to the
 * presenter that asked. Almost every method shows the presenter's progress dialog and fills a
 * parameter map from its getters. It then passes a SimpleCallback whose finish() hides the dialog
 * and whose success() forwards the parsed response. uploadFight and createCharacter instead chain
 * a token request, a Qiniu upload and, for createCharacter, a final request that carries the
 * uploaded url. The instance is also the RequestInterceptor for the services it builds, so every
 * request they send gets the common query parameters.
 */
package com.alvolio.putong.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alvolio.putong.api.OneDayWinnerService;
import com.alvolio.putong.api.PutongService;
import com.alvolio.putong.listener.SimpleCallback;
import com.alvolio.putong.model.BaseResponse;
import com.alvolio.putong.model.response.Candidate;
import com.alvolio.putong.model.response.DailyAlives;
import com.alvolio.putong.model.response.DailyTop3;
import com.alvolio.putong.model.response.FightUploadToken;
import com.alvolio.putong.model.response.GameLog;
import com.alvolio.putong.model.response.GoddessQuestion;
import com.alvolio.putong.model.response.HasUploadMoeImg;
import com.alvolio.putong.model.response.HistoryProfile;
import com.alvolio.putong.model.response.MyGameLog;
import com.alvolio.putong.model.response.MyQuestion;
import com.alvolio.putong.model.response.MyRecord;
import com.alvolio.putong.model.response.MyStage;
import com.alvolio.putong.model.response.OtherFight;
import com.alvolio.putong.model.response.PostAnswer;
import com.alvolio.putong.model.response.QiniuToken;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.model.response.Slot;
import com.alvolio.putong.model.response.SocreResult;
import com.alvolio.putong.model.response.StageList;
import com.alvolio.putong.model.response.TowerChapters;
import com.alvolio.putong.platform.Device;
import com.alvolio.putong.platform.Platform;
import com.alvolio.putong.presenter.ICandidate;
import com.alvolio.putong.presenter.IChoosePic;
import com.alvolio.putong.presenter.ICreateCharacter;
import com.alvolio.putong.presenter.IDailyAlive;
import com.alvolio.putong.presenter.IDailyTop;
import com.alvolio.putong.presenter.IDelSave;
import com.alvolio.putong.presenter.IGameLog;
import com.alvolio.putong.presenter.IGoddessQuestion;
import com.alvolio.putong.presenter.IHasUploadMoeImge;
import com.alvolio.putong.presenter.IHistoryProfile;
import com.alvolio.putong.presenter.IMyGameLog;
import com.alvolio.putong.presenter.IMyQestion;
import com.alvolio.putong.presenter.IOtherFight;
import com.alvolio.putong.presenter.IPostAnswer;
import com.alvolio.putong.presenter.IRecord;
import com.alvolio.putong.presenter.ISaveList;
import com.alvolio.putong.presenter.IStage;
import com.alvolio.putong.presenter.IStartGame;
import com.alvolio.putong.presenter.ITop10;
import com.alvolio.putong.presenter.ITowerChapters;
import com.alvolio.putong.presenter.IUploadFight;
import com.alvolio.putong.provider.ApiProvider;
import com.alvolio.putong.widget.UIHelp;

import java.util.HashMap;
import java.util.Map;

import retrofit.RequestInterceptor;

/**
 * app业务逻辑
 * */
public class GameManager implements RequestInterceptor {

    /**
     * Single instance created by init. It stays null until then, and every later getInstance call
     * returns the same object.
     */
    private static GameManager GAMEMANAGER;
    private Context context;
    /**
     * Captured once, when this object is constructed. Whatever UserManager.getInstance() returned
     * at that moment supplies every later access token and user token.
     */
    private UserManager userManager = UserManager.getInstance();

    private PutongService putongService;
    private OneDayWinnerService oneDayWinnerService;

    private GameManager(Context context) {
        this.context = context;
        // Passing this makes intercept run on each request of both services.
        putongService = ApiProvider.getPutongApi(this);
        oneDayWinnerService = ApiProvider.getOneDayWinnerApi(this);
    }

    public static void init(Context context) {
        // Only the first call builds the services. Later calls keep the original context.
        if (GAMEMANAGER == null) {
            GAMEMANAGER = new GameManager(context);
        }
    }

    public static GameManager getInstance() {
        return GAMEMANAGER;
    }



    public void moemashTop10(final ITop10 iTop10){
        // No parameters of its own go with this request, only the common query values added by
        // intercept.
        iTop10.showProgressDialog();
        putongService.rankTop10(new SimpleCallback<SocreResult>(context){
            @Override
            public void finish() {
                iTop10.hideProgressDialog();
            }

            @Override
            public void success(SocreResult socreResult) {
                iTop10.success(socreResult);
            }

            @Override
            public void failure(ResponseError errorType) {
                // super.failure runs SimpleCallback's default error handling before the presenter
                // is told. Every failure override below uses the same order.
                super.failure(errorType);
                iTop10.failure(errorType);
            }
        });
    }

    //历史玩家
    public void historyProfile(final IHistoryProfile iHistoryProfile){
        iHistoryProfile.showProgressDialog();
        // Getter values go into the map unchanged, so a null or empty result is still put under
        // its key.
        Map<String,String> params=new HashMap<>();
        params.put("start",iHistoryProfile.startDate());
        params.put("page",iHistoryProfile.page());
        params.put("per_page",iHistoryProfile.perPage());
        params.put("top",iHistoryProfile.top());
        putongService.historyProfiles(params, new SimpleCallback<HistoryProfile>(context){
            @Override
            public void finish() {
                iHistoryProfile.hideProgressDialog();
            }

            @Override
            public void success(HistoryProfile historyProfile) {
                iHistoryProfile.historyProfileSuccess(historyProfile);
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iHistoryProfile.historyProfileFailed(errorType);
            }
        });
    }

    //查询萌点
    public void myFighter(final IRecord iRecord){
        // Empty map: the request carries only the values added by intercept.
        Map<String,String> params=new HashMap<>();
        iRecord.showProgressDialog();
        putongService.myFighter(params, new SimpleCallback<MyRecord>(context){
            @Override
            public void finish() {
                iRecord.hideProgressDialog();
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iRecord.recordFailed(errorType);
            }

            @Override
            public void success(MyRecord myRecord) {
                iRecord.recordSuccess(myRecord);
            }
        });
    }

    //获取随机对手照片
    public void otherFighter(final IOtherFight otherFight){
        Map<String,String> params=new HashMap<>();
        otherFight.showProgressDialog();
        // page and per_page are passed through as the presenter's strings, with no default applied
        // here.
        params.put("page",otherFight.page());
        params.put("per_page",otherFight.perPage());
        putongService.otherFighter(params, new SimpleCallback<OtherFight>(context){
            @Override
            public void finish() {
                otherFight.hideProgressDialog();
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                otherFight.otherFailed(errorType);
            }

            @Override
            public void success(OtherFight otherFightResult) {
                otherFight.otherSuccess(otherFightResult);
            }
        });
    }

    //单张照片兵力
    public void fightHistory(final IRecord iRecord){
        Map<String,String> params=new HashMap<>();
        // Reports through the same recordSuccess/recordFailed pair as myFighter, but the request
        // is narrowed to one image by image_key.
        params.put("image_key",iRecord.imageKey());
        iRecord.showProgressDialog();
        putongService.fightHistory(params, new SimpleCallback<MyRecord>(context){
            @Override
            public void finish() {
                iRecord.hideProgressDialog();
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iRecord.recordFailed(errorType);
            }

            @Override
            public void success(MyRecord myRecord) {
                iRecord.recordSuccess(myRecord);
            }
        });
    }

    //上传兵力
    public void uploadFight(final IUploadFight iUploadFight){
        // The dialog stays up across both steps: the token request, then the upload of every file
        // in files(). Only the failure override or the upload callbacks below hide it.
        iUploadFight.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        putongService.qiniuToken(params, new SimpleCallback<FightUploadToken>(context){
            // Empty, so the dialog is not hidden when the token arrives and stays up for the
            // upload.
            @Override
            public void finish() {

            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iUploadFight.hideProgressDialog();
            }

            @Override
            public void success(FightUploadToken fightUploadToken) {
                // A fresh StringBuffer per call collects the comma-joined urls. The joined string
                // reaches success() below but is not passed on.
                QiNiuManager.uploadImages(iUploadFight.files(),new StringBuffer(),fightUploadToken.getToken(),userManager.getUserToken(),new QiNiuManager.UpCallback(){

                    @Override
                    public void success(String urls) {
                        // In both outcomes the presenter is told the result before the dialog is
                        // hidden.
                        iUploadFight.uploadSuccess();
                        iUploadFight.hideProgressDialog();
                    }

                    @Override
                    public void failure(String msg) {
                        iUploadFight.uploadFailed(msg);
                        iUploadFight.hideProgressDialog();
                    }
                });
            }
        });
    }

    //查询已上传的盟图
    public void hasUploadMoeImage(final IHasUploadMoeImge iHasUploadMoeImge){
        iHasUploadMoeImge.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("page",iHasUploadMoeImge.page());
        params.put("per_page",iHasUploadMoeImge.perPage());
        // Paged like otherFighter, with page and per_page passed through unchanged.
        putongService.hasUploadImage(params, new SimpleCallback<HasUploadMoeImg>(context){
            @Override
            public void finish() {
                iHasUploadMoeImge.hideProgressDialog();
            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iHasUploadMoeImge.hasUploadMoeImgeFailed(errorType);
            }

            @Override
            public void success(HasUploadMoeImg hasUploadMoeImg) {
                iHasUploadMoeImge.hasUploadMoeImgeSuccess(hasUploadMoeImg);
            }
        });
    }

    //获取随机两张照片
    public void candidates(final ICandidate iCandidate){
        iCandidate.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        // No failure override here. On error the presenter gets no candidates call and the error
        // reaches only SimpleCallback's default handling.
        putongService.random2Pic(params, new SimpleCallback<Candidate>(context){
            @Override
            public void finish() {
                iCandidate.hideProgressDialog();
            }

            @Override
            public void success(Candidate candidate) {
                iCandidate.candidatesSuccess(candidate);
            }
        });

    }

    //选择喜欢的图片
    public void choosePic(final IChoosePic iChoosePic){
        iChoosePic.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        // winner and loser come straight from the presenter, with no check that they differ.
        params.put("winner",iChoosePic.winner());
        params.put("loser",iChoosePic.loser());
        putongService.choosePic(params, new SimpleCallback<BaseResponse>(context){
            @Override
            public void finish() {
                iChoosePic.hideProgressDialog();
            }

            // The response is ignored because success has an empty body.
            @Override
            public void success(BaseResponse baseResponse) {

            }
        });
    }

    //开始新游戏
    public void startGame(final IStartGame startGame){
        startGame.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        // slot, tower, chapter_num and stage_num together name the stage to start. The returned
        // StageList goes to startGameSuccess.
        params.put("slot",startGame.slot());
        params.put("tower",startGame.tower());
        params.put("chapter_num",startGame.chapterNum());
        params.put("stage_num",startGame.stageNum());
        oneDayWinnerService.startGame(params ,new SimpleCallback<StageList>(context){

            @Override
            public void finish() {
                startGame.hideProgressDialog();
            }

            @Override
            public void success(StageList stage) {
                startGame.startGameSuccess(stage);
            }
        });
    }

    //获取存档列表
    public void getSaveList(final ISaveList saveList){
        saveList.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        // Empty map: only the intercept values, including access_token, go with this request.
        oneDayWinnerService.getSaveList(params,new SimpleCallback<Slot>(context){

            @Override
            public void finish() {
                saveList.hideProgressDialog();
            }

            @Override
            public void success(Slot save) {
                saveList.getSaveListSuccess(save);
            }
        });
    }

    //删除存档
    public void delSave(final IDelSave delSave){
        delSave.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("slot",delSave.slot());
        oneDayWinnerService.delSave(params,new SimpleCallback<BaseResponse>(context){
            @Override
            public void finish() {
                delSave.hideProgressDialog();
            }

            @Override
            public void success(BaseResponse baseResponse) {
                // The BaseResponse body is discarded, and delSaveSuccess takes no argument.
                delSave.delSaveSuccess();
            }
        });
    }

    //萌神对决题目
    public void getGoddessQuestion(final IGoddessQuestion iGoddessQuestion){
        iGoddessQuestion.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        // Like the other calls without a failure override, an error produces no question callback
        // to the presenter.
        oneDayWinnerService.listGoddessQuestions(params,new SimpleCallback<GoddessQuestion>(context){
            @Override
            public void finish() {
                iGoddessQuestion.hideProgressDialog();
            }

            @Override
            public void success(GoddessQuestion question) {
                iGoddessQuestion.goddessQuestionSuccess(question);
            }
        });
    }


    //创建角色
    public void createCharacter(final ICreateCharacter iCreateCharacter){
        // The dialog stays up across three steps: the upload token from the user service, the
        // Qiniu upload of the avatar, and the createCharacter request. It is hidden by the token
        // failure, the upload failure, or the final request's finish().
        iCreateCharacter.showProgressDialog();
        // Final because the nested upload callback adds avatar_url to this same map before sending
        // it.
        final Map<String,String> params=new HashMap<>();
        params.put("slot",iCreateCharacter.slot());
        params.put("player_name",iCreateCharacter.playerName());
        params.put("title",iCreateCharacter.title());
        // A user-service instance is fetched on each call, and it also gets this object as its
        // interceptor.
        ApiProvider.getUserApi(this).qiniuUploadToken(new HashMap<String, String>(), new SimpleCallback<QiniuToken>(context) {
            // Empty, so the dialog is not hidden once the token arrives.
            @Override
            public void finish() {

            }

            @Override
            public void failure(ResponseError errorType) {
                super.failure(errorType);
                iCreateCharacter.hideProgressDialog();
            }

            @Override
            public void success(QiniuToken qiniuToken) {
                // avatarUrl() goes to the single-path upload, so it must name a local file. The
                // token comes from getUpload_token, not the getToken used by uploadFight.
                QiNiuManager.uploadImages(iCreateCharacter.avatarUrl(), qiniuToken.getUpload_token(), userManager.getUserToken(), new QiNiuManager.UpCallback() {

                    @Override
                    public void success(String urls) {
                        // avatar_url is added only after a successful upload, so the character
                        // request never goes out without it.
                        params.put("avatar_url",urls);
                        oneDayWinnerService.createCharacter(params,new SimpleCallback<BaseResponse>(context){
                            @Override
                            public void finish() {
                                // This is the only finish() in the chain that hides the dialog.
                                iCreateCharacter.hideProgressDialog();
                            }

                            @Override
                            public void success(BaseResponse baseResponse) {
                                iCreateCharacter.createCharacterSuccess();
                            }
                        });
                    }

                    @Override
                    public void failure(String msg) {
                        // Upload errors are shown as a toast with the raw message, and the
                        // presenter gets no failure call.
                        iCreateCharacter.hideProgressDialog();
                        UIHelp.toast(context,msg);
                    }
                });
            }
        });

    }

    //获取章节信息
    public void listTowersChapter(final ITowerChapters towerStage){
        towerStage.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("tower",towerStage.tower());
        params.put("slot",towerStage.slot());
        // tower and slot are always put, even when a getter returns empty.
        oneDayWinnerService.listChapters(params,new SimpleCallback<TowerChapters>(context){

            @Override
            public void finish() {
                towerStage.hideProgressDialog();
            }

            @Override
            public void success(TowerChapters tower) {
                towerStage.listChapterSuccess(tower);
            }
        });
    }


    //获取推图信息列表
    public void listStages(final IStage iStage){
        iStage.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        // tower and chapter_num are put only when non-empty. When empty, the keys are left out
        // entirely rather than sent as empty values.
        if (!TextUtils.isEmpty(iStage.tower())){
            params.put("tower",iStage.tower());
        }
        if (!TextUtils.isEmpty(iStage.chapterNum())){
            params.put("chapter_num",iStage.chapterNum());
        }
        oneDayWinnerService.listMyStage(params,new SimpleCallback<MyStage>(context){

            @Override
            public void finish() {
                iStage.hideProgressDialog();
            }

            @Override
            public void success(MyStage stageList) {
                iStage.listStageSuccess(stageList);
            }
        });
    }

    //列出关卡题目
    public void listMyQuestions(final IMyQestion iMyQestion){
        iMyQestion.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("tower",iMyQestion.tower());
        params.put("chapter_num",iMyQestion.chapterNum());
        params.put("stage_num",iMyQestion.stageNum());
        // tower, chapter_num and stage_num identify the stage whose questions are listed. No slot
        // is sent, unlike postAnswer.
        oneDayWinnerService.listMyQuestion(params ,new SimpleCallback<MyQuestion>(context){
            @Override
            public void finish() {
                iMyQestion.hideProgressDialog();
            }

            @Override
            public void success(MyQuestion myQuestion) {
                iMyQestion.listQuestionsSuccess(myQuestion);
            }
        });
    }

    //答题
    public void postAnswer(final IPostAnswer iPostAnswer){
        iPostAnswer.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("slot",iPostAnswer.slot());
        params.put("tower",iPostAnswer.tower());
        params.put("chapter_num",iPostAnswer.chapterNum());
        params.put("stage_num",iPostAnswer.stageNum());
        params.put("answer",iPostAnswer.answer());
        // The answer is sent with the full slot, tower, chapter and stage position it belongs to.
        oneDayWinnerService.postAnswer(params,new SimpleCallback<PostAnswer>(context){
            @Override
            public void finish() {
                iPostAnswer.hideProgressDialog();
            }

            @Override
            public void success(PostAnswer postAnswer) {
                iPostAnswer.postAnswerSuccess(postAnswer);
            }
        });
    }

    //我的对阵信息
    public void myPlayLogs(final IMyGameLog iMyLogs){
        iMyLogs.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("page",iMyLogs.page());
        // Only page is sent, plus the intercept values. No user_token or start value is added,
        // unlike playLogs.
        oneDayWinnerService.myPlayLogs(params, new SimpleCallback<MyGameLog>(context){
            @Override
            public void finish() {
                iMyLogs.hideProgressDialog();
            }

            @Override
            public void success(MyGameLog gameLog) {
                iMyLogs.logSuccess(gameLog);
            }
        });
    }

    //刷对阵信息
    public void playLogs(final IGameLog iGameLog){
        iGameLog.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("page",iGameLog.page());
        params.put("user_token",iGameLog.userToken());
        // The key stat_at_i is filled from startAt() unchanged.
        params.put("stat_at_i",iGameLog.startAt());
        oneDayWinnerService.playLogs(params, new SimpleCallback<GameLog>(context){
            @Override
            public void finish() {
                iGameLog.hideProgressDialog();
            }

            @Override
            public void success(GameLog gameLog) {
                iGameLog.logSuccess(gameLog);
            }
        });
    }

    //查询每日3甲
    public void dailyTops(final IDailyTop iDailyTop){
        iDailyTop.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("page",iDailyTop.page());
        params.put("tower",iDailyTop.tower());
        // page and tower are passed through as given.
        oneDayWinnerService.dailyTop3(params, new SimpleCallback<DailyTop3>(context){

            @Override
            public void finish() {
                iDailyTop.hideProgressDialog();
            }

            @Override
            public void success(DailyTop3 dailyTop3) {
                iDailyTop.dailyTopSuccess(dailyTop3);
            }
        });
    }

    //查询存活玩家
    public void dailyAlive(final IDailyAlive iDailyAlive){
        iDailyAlive.showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("page",iDailyAlive.page());
        params.put("tower",iDailyAlive.tower());
        // completed_day_i comes from completeDay() unchanged, alongside page and tower.
        params.put("completed_day_i",iDailyAlive.completeDay());
        oneDayWinnerService.listAlivesByDay(params,new SimpleCallback<DailyAlives>(context){
            @Override
            public void finish() {
                iDailyAlive.hideProgressDialog();
            }

            @Override
            public void success(DailyAlives dailyAlives) {
                iDailyAlive.dailyAliveSuccess(dailyAlives);
            }
        });
    }



    //给retrofit请求添加在url中添加的基本参数
    @Override
    public void intercept(RequestFacade request) {
        // Runs on every request of each service built with this object, so all values are read per
        // request. A changed access token applies from the next call on.
        request.addQueryParam("platform", Platform.getPlatform());
        // Calls AppManager.getInstance() directly, so AppManager.init must run before the first
        // request.
        request.addQueryParam("client_version", AppManager.getInstance().getAppVersion());
        request.addQueryParam("device_title", Device.deviceTitle(context));
        request.addQueryParam("client_channel", Platform.channelId(context));
        // Always sent as an empty string.
        request.addQueryParam("latitude_and_longitude","");
        request.addQueryParam("access_token",userManager.getAccessToken());
    }

}
