// Stand-in game server's account record (in memory only).
package gameserver;

import com.google.gson.JsonObject;

public class Account {
    public final String userToken;
    public String username;
    public String password;
    public String openid;
    public String loginFrom;
    public String accessToken;
    public String refreshToken;
    public String nickname = "";
    public String avatarUrl = "";
    public String signature = "";
    public String location = "";
    public String gender = "";
    public String birthday = "";
    public String email = "";
    public String mobile = "";

    // codes waiting to be confirmed: the address each one binds, and the password reset code
    String pendingEmail;
    String emailCode;
    String pendingMobile;
    String mobileCode;
    String resetCode;
    String resetVia;

    Account(String userToken) {
        this.userToken = userToken;
    }

    public boolean isOneKey() {
        return username != null && username.startsWith(Accounts.ONE_KEY_PREFIX);
    }

    JsonObject tokens() {
        JsonObject reply = GameServer.ok();
        reply.addProperty("user_token", userToken);
        reply.addProperty("access_token", accessToken);
        reply.addProperty("refresh_token", refreshToken);
        reply.addProperty("nickname", nickname);
        reply.addProperty("avatar_url", avatarUrl);
        return reply;
    }
}
