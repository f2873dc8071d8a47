/*
 * Builds Retrofit service proxies for the game server's user, social, main and one-day-winner
 * APIs. Every factory points at the same endpoint, applies the caller's interceptor to each
 * request and routes traffic through one shared OkHttp client. A new adapter and proxy are built
 * on each call, so callers may cache the result.
 */
package com.alvolio.putong.provider;

import com.alvolio.putong.api.OneDayWinnerService;
import com.alvolio.putong.api.PutongService;
import com.alvolio.putong.api.SocialService;
import com.alvolio.putong.api.UserService;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ApiProvider {

  private static String URL = "http://api.gameserver.example";
  /**
   * Created once per process and shared by every adapter, so all four services share its
   * connection pool and settings.
   */
  private static OkHttpClient okHttp = new OkHttpClient();

  /**
   * The interceptor runs on every request this proxy makes.
   */
  public static UserService getUserApi(RequestInterceptor requestInterceptor) {
    RestAdapter restAdapter =
        new RestAdapter.Builder().setEndpoint(URL).setClient(okHttpClient())
            .setRequestInterceptor(requestInterceptor).build();
    return restAdapter.create(UserService.class);
  }

  public static SocialService getSocialApi(RequestInterceptor requestInterceptor) {
    RestAdapter restAdapter =
        new RestAdapter.Builder().setEndpoint(URL).setRequestInterceptor(requestInterceptor)
            .setClient(okHttpClient()).build();
    return restAdapter.create(SocialService.class);
  }

  public static PutongService getPutongApi(RequestInterceptor requestInterceptor) {
    RestAdapter restAdapter =
        new RestAdapter.Builder().setEndpoint(URL).setRequestInterceptor(requestInterceptor)
            .setClient(okHttpClient()).build();
    return restAdapter.create(PutongService.class);
  }

  /**
   * Unlike the other factories, this one logs each full request and response body to standard
   * output.
   */
  public static OneDayWinnerService getOneDayWinnerApi(RequestInterceptor requestInterceptor) {
    RestAdapter restAdapter =
        new RestAdapter.Builder().setEndpoint(URL).setRequestInterceptor(requestInterceptor)
            .setLogLevel(RestAdapter.LogLevel.FULL).setLog(new RestAdapter.Log() {
              @Override
              public void log(String s) {
                System.out.println(s);
              }
            }).setClient(okHttpClient()).build();
    return restAdapter.create(OneDayWinnerService.class);
  }

  /**
   * Each call wraps the same static OkHttpClient in a new OkClient, so any change made to that
   * shared instance affects every service.
   */
  public static OkClient okHttpClient() {
    return new OkClient(okHttp);
  }
}
