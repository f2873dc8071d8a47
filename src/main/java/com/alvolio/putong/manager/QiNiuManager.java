/*
 * Uploads local files to Qiniu storage with UploadManager and reports a url string through
 * UpCallback. The single-path overload uploads one file and turns the server reply, or a
 * duplicate-file error, into a url. The list overload chains single uploads one after another and
 * joins their urls with commas.
 */
package com.alvolio.putong.manager;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuManager {

    public static void uploadImages(final String path,String token,String userToken,final UpCallback callback){
        UploadManager uploadManager=new UploadManager();
        final Map<String,String> params=new HashMap<>();
        // The user token travels as the "x:user_token" custom parameter. The 614 branch below
        // reads a user_token= field back out of the callback body.
        params.put("x:user_token",userToken);
        UploadOptions uploadOptions=new UploadOptions(params,null, true, null, null);
        // The key is the token followed by the current millis and a random int that may be
        // negative. For example, millis 1000 and random -42 append "1000-42".
        final String key=token+System.currentTimeMillis()+new Random().nextInt();
        uploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                try {
                    if (responseInfo.isOK()){
                        // A successful reply without a url field still counts as success, with an
                        // empty string.
                        if (jsonObject.has("url")) {
                            callback.success(jsonObject.getString("url"));
                        }else{
                            callback.success("");
                        }
                    }else{
                        JSONObject object = new JSONObject(responseInfo.error);
                        // 614: the file already exists, rebuild its url from the callback body
                        if (object.getInt("err_code")==614){
                            String callbackBody=object.getString("callback_body");
                            // For a body "abcd=X&user_token=T", the first &-field loses its first
                            // five characters, leaving X. Everything after user_token= gives T.
                            String mime=callbackBody.split("&")[0].substring(5);
                            //开始截取
                            String ownerToken=callbackBody.split("user_token=")[1];
                            String url="http://upload-cdn.example/"+ownerToken+"_"+mime;
                            callback.success(url);
                        }else {
                            callback.failure(responseInfo.error);
                        }
                    }
                } catch (JSONException e) {
                    // If the error text is not valid JSON, it is reported raw as the failure
                    // message.
                    callback.failure(responseInfo.error);
                    e.printStackTrace();
                }

            }
        },uploadOptions);

    }

    // Uploads the paths one after another and joins the resulting urls with commas
    public static void uploadImages(final List<String> paths, final StringBuffer stringBuffer, final String token, final String userToken, final UpCallback callback){

        // Copies into a new list of the same size, so removing the head below never alters the
        // caller's list. An empty list throws at get(0).
        final List<String> copyPaths=new ArrayList<>(Arrays.asList(new String[paths.size()]));
        Collections.copy(copyPaths,paths);
        uploadImages(copyPaths.get(0), token, userToken, new UpCallback() {
            @Override
            public void success(String url) {
                stringBuffer.append(url);
                // Each success drops the finished path and recurses with the shorter copy. For [a,
                // b] the buffer goes "urlA", then "urlA,", then "urlA,urlB" before
                // callback.success.
                copyPaths.remove(0);
                if (copyPaths.size()==0){
                    callback.success(stringBuffer.toString());
                }else{
                    stringBuffer.append(",");
                    uploadImages(copyPaths,stringBuffer,token,userToken,callback);
                }
            }

            @Override
            public void failure(String msg) {
                // A failure ends the chain. The remaining paths are not uploaded, and the caller
                // gets only the message.
                callback.failure(msg);
            }
        });

    }

    public interface UpCallback{
        void success(String urls);
        void failure(String msg);
    }
}
