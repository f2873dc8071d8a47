/*
 * Bridges a WebView page to the app: methods marked @JavascriptInterface can be called from page
 * script. getPlatInfo packs app version, platform, device id and version, both tokens and the
 * nickname into a ClientInfo, and returns its Gson JSON as the value of key "0". login returns the
 * tokens, avatar URL and nickname as LoginResponse JSON. closePopup finishes the host activity.
 */
package com.alvolio.putong.html5;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.alvolio.putong.app.BaseWebViewActivity;
import com.alvolio.putong.manager.AppManager;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.model.ClientInfo;
import com.alvolio.putong.model.response.LoginResponse;
import com.alvolio.putong.platform.Device;
import com.alvolio.putong.platform.Platform;

public class Javascriptinterface {
    private BaseWebViewActivity webViewActivity;

    public Javascriptinterface(BaseWebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @JavascriptInterface
    public String getPlatInfo() {
        // The device calls use the host activity as context, and the current user info must be
        // present because its nickname is read directly.
        ClientInfo clientInfo = new ClientInfo(AppManager.getInstance().getAppVersion(),
                Platform.getPlatform(),
                Device.deviceId(webViewActivity),
                Device.deviceVersion(webViewActivity),
                UserManager.getInstance().getAccessToken(),
                UserManager.getInstance().getRefreshToken(),
                UserManager.getInstance().getCurrentUserInfo().getNickname());
        return "{\"0\":" + new Gson().toJson(clientInfo) + "}";
    }

    @JavascriptInterface
    public String login() {
        LoginResponse response = new LoginResponse();
        response.setAccessToken(UserManager.getInstance().getAccessToken());
        response.setRefreshToken(UserManager.getInstance().getRefreshToken());
        response.setAvatarUrl(UserManager.getInstance().getCurrentUserInfo().getAvatar_url());
        response.setNickname(UserManager.getInstance().getCurrentUserInfo().getNickname());

        return new Gson().toJson(response);
    }

    @JavascriptInterface
    public void closePopup() {
        webViewActivity.finishActivity();
    }
}
