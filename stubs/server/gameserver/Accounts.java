// Stand-in game server's account API (api/UserService): registration, login, profile, binding and password reset.
package gameserver;

import static gameserver.GameServer.ok;
import static gameserver.GameServer.refuse;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Accounts {

    public static final String ONE_KEY_PREFIX = "_ocr";

    public final List<Account> all = new ArrayList<>();
    final Map<String, String> sentCodes = new HashMap<>();
    private final GameServer server;

    Accounts(GameServer server) {
        this.server = server;
        server.route("/api/putong/one_click_register", this::oneClickRegister);
        server.route("/api/v1/login", this::login);
        server.route("/api/v1/3rd_login", this::socialLogin);
        server.route("/api/v1/logout", this::logout);
        server.route("/api/putong/get_profile", this::profile);
        server.route("/api/v1/check_a_username", this::checkUsername);
        server.route("/api/v1/set_username", this::setUsername);
        server.route("/api/v1/set_password", this::setPassword);
        server.route("/api/v1/check_password", this::checkPassword);
        server.route("/api/v1/set_nickname", this::setNickname);
        server.route("/api/putong/set_gender", this::setGender);
        server.route("/api/putong/set_birthday", this::setBirthday);
        server.route("/api/putong/set_signature", this::setSignature);
        server.route("/api/v1/set_avatar_url", this::setAvatarUrl);
        server.route("/api/v1/gen_email_confirmation_token", this::genEmailCode);
        server.route("/api/v1/gen_mobile_confirmation_token", this::genMobileCode);
        server.route("/api/v1/confirm_email", this::confirmEmail);
        server.route("/api/v1/confirm_mobile", this::confirmMobile);
        server.route("/api/v1/gen_mobile_reset_password_token", call -> genResetCode(call, "mobile"));
        server.route("/api/v1/gen_email_reset_password_token", call -> genResetCode(call, "email"));
        server.route("/api/v1/mobile_reset_password", call -> resetPassword(call, "mobile"));
        server.route("/api/v1/email_reset_password", call -> resetPassword(call, "email"));
        server.route("/api/putong/gen_qiniu_upload_token", this::uploadToken);
    }

    /** An account with a username and password, as a test's starting point. */
    public Account create(String username, String password) {
        Account account = create();
        account.username = username;
        account.password = password;
        return account;
    }

    public Account byAccessToken(String token) {
        for (Account account : all) {
            if (token != null && token.equals(account.accessToken)) {
                return account;
            }
        }
        return null;
    }

    public Account byUserToken(String token) {
        for (Account account : all) {
            if (account.userToken.equals(token)) {
                return account;
            }
        }
        return null;
    }

    /** The account that a typed id names: its username, bound mobile or bound email. */
    public Account byLoginId(String id) {
        for (Account account : all) {
            if (!id.isEmpty() && (id.equals(account.username) || id.equals(account.mobile) || id.equals(account.email))) {
                return account;
            }
        }
        return null;
    }

    private Account create() {
        Account account = new Account(server.newToken());
        all.add(account);
        return account;
    }

    private boolean taken(String username) {
        return username.startsWith(ONE_KEY_PREFIX) || byLoginId(username) != null;
    }

    private String code(int length, String alphabet) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(alphabet.charAt(server.random.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    /**
     * No mail or SMS goes out: the code is only recorded in sentCodes under each address, where a
     * test can read it.
     */
    private String sendCode(String... to) {
        String code = code(6, "0123456789");
        for (String address : to) {
            sentCodes.put(address, code);
        }
        return code;
    }

    private JsonObject issueTokens(Account account) {
        if (account.accessToken == null) {
            account.accessToken = server.newToken();
            account.refreshToken = server.newToken();
        }
        return account.tokens();
    }

    private static String newPassword(GameServer.Call call) throws GameServer.Refusal {
        String password = call.param("new_password");
        if (password.isEmpty()) {
            throw refuse("密码不能为空");
        }
        if (!password.equals(call.param("new_password_again"))) {
            throw refuse("两次输入的密码不一致");
        }
        return password;
    }

    private JsonObject oneClickRegister(GameServer.Call call) {
        Account account = create(ONE_KEY_PREFIX + (10000 + all.size()), code(8, "abcdefghijkmnpqrstuvwxyz23456789"));
        JsonObject reply = ok();
        reply.addProperty("username", account.username);
        reply.addProperty("password", account.password);
        return reply;
    }

    private JsonObject login(GameServer.Call call) throws GameServer.Refusal {
        Account account = byLoginId(call.param("username").trim());
        if (account == null || account.password == null) {
            throw refuse("用户不存在");
        }
        if (!account.password.equals(call.param("password"))) {
            throw refuse("密码错误");
        }
        return issueTokens(account);
    }

    private JsonObject socialLogin(GameServer.Call call) throws GameServer.Refusal {
        String openid = call.param("openid");
        String from = call.param("login_from");
        if (openid.isEmpty() || from.isEmpty()) {
            throw refuse("授权失败");
        }
        for (Account account : all) {
            if (openid.equals(account.openid) && from.equals(account.loginFrom)) {
                return issueTokens(account);
            }
        }
        Account account = create();
        account.openid = openid;
        account.loginFrom = from;
        account.nickname = call.param("nickname");
        account.avatarUrl = call.param("avatar_url");
        return issueTokens(account);
    }

    private JsonObject logout(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        account.accessToken = null;
        account.refreshToken = null;
        return ok();
    }

    private JsonObject profile(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        JsonObject reply = ok();
        reply.addProperty("user_token", account.userToken);
        reply.addProperty("nickname", account.nickname);
        reply.addProperty("avatar_url", account.avatarUrl);
        reply.addProperty("signature", account.signature);
        reply.addProperty("location", account.location);
        reply.addProperty("gender", account.gender);
        reply.addProperty("birthday", account.birthday);
        reply.addProperty("email", account.email);
        reply.addProperty("mobile", account.mobile);
        return reply;
    }

    private JsonObject checkUsername(GameServer.Call call) throws GameServer.Refusal {
        String username = call.param("username").trim();
        if (username.isEmpty()) {
            throw refuse("用户名不能为空");
        }
        JsonObject reply = ok();
        reply.addProperty("is_exist", taken(username));
        return reply;
    }

    // One-key (and third-party) accounts claim a username; a one-key account sending its own name sets its password.
    private JsonObject setUsername(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        String username = call.param("new_username").trim();
        String password = newPassword(call);
        if (username.equals(account.username)) {
            if (!account.isOneKey()) {
                throw refuse("请输入原密码修改密码");
            }
        } else if (account.username != null && !account.isOneKey()) {
            throw refuse("用户名已设置，不能修改");
        } else if (username.isEmpty()) {
            throw refuse("用户名不能为空");
        } else if (taken(username)) {
            throw refuse("用户名已存在");
        }
        account.username = username;
        account.password = password;
        return ok();
    }

    private JsonObject setPassword(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        if (account.password == null || !account.password.equals(call.param("password"))) {
            throw refuse("原密码错误");
        }
        account.password = newPassword(call);
        return ok();
    }

    private JsonObject checkPassword(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        JsonObject reply = ok();
        reply.addProperty("is_match", account.password != null && account.password.equals(call.param("password")));
        return reply;
    }

    private JsonObject setNickname(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        String nickname = call.param("nickname").trim();
        if (nickname.isEmpty()) {
            throw refuse("昵称不能为空");
        }
        account.nickname = nickname;
        return ok();
    }

    private JsonObject setGender(GameServer.Call call) throws GameServer.Refusal {
        call.user().gender = call.param("gender");
        return ok();
    }

    private JsonObject setBirthday(GameServer.Call call) throws GameServer.Refusal {
        call.user().birthday = call.param("birthday");
        return ok();
    }

    private JsonObject setSignature(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        account.signature = call.param("signature");
        account.location = call.param("location");
        return ok();
    }

    private JsonObject setAvatarUrl(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        String url = call.param("avatar_url");
        if (url.isEmpty()) {
            throw refuse("头像地址不能为空");
        }
        account.avatarUrl = url;
        return ok();
    }

    private JsonObject genEmailCode(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        String email = call.param("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw refuse("邮箱格式不正确");
        }
        Account owner = byLoginId(email);
        if (owner != null && owner != account) {
            throw refuse("该邮箱已被使用");
        }
        account.pendingEmail = email;
        account.emailCode = sendCode(email);
        return ok();
    }

    private JsonObject genMobileCode(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        String mobile = call.param("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw refuse("手机号格式不正确");
        }
        Account owner = byLoginId(mobile);
        if (owner != null && owner != account) {
            throw refuse("该手机号已被使用");
        }
        account.pendingMobile = mobile;
        account.mobileCode = sendCode(mobile);
        return ok();
    }

    private JsonObject confirmEmail(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        if (account.emailCode == null || !account.emailCode.equals(call.param("token").trim())) {
            throw refuse("验证码错误");
        }
        account.email = account.pendingEmail;
        account.emailCode = null;
        return ok();
    }

    private JsonObject confirmMobile(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        if (account.mobileCode == null || !account.mobileCode.equals(call.param("token").trim())) {
            throw refuse("验证码错误");
        }
        account.mobile = account.pendingMobile;
        account.mobileCode = null;
        return ok();
    }

    // The code goes to the bound address; the reply's user_token names the account for the reset call.
    private JsonObject genResetCode(GameServer.Call call, String via) throws GameServer.Refusal {
        String id = call.param("username").trim();
        Account account = byLoginId(id);
        if (account == null) {
            throw refuse("用户不存在");
        }
        String address = via.equals("mobile") ? account.mobile : account.email;
        if (address.isEmpty()) {
            throw refuse(via.equals("mobile") ? "该账号未绑定手机号" : "该账号未绑定邮箱");
        }
        account.resetCode = sendCode(address, id);
        account.resetVia = via;
        JsonObject reply = ok();
        reply.addProperty("user_token", account.userToken);
        return reply;
    }

    private JsonObject resetPassword(GameServer.Call call, String via) throws GameServer.Refusal {
        Account account = byUserToken(call.param("user_token"));
        if (account == null || account.resetCode == null || !via.equals(account.resetVia)
                || !account.resetCode.equals(call.param("token").trim())) {
            throw refuse("验证码错误");
        }
        account.password = newPassword(call);
        account.resetCode = null;
        return ok();
    }

    private JsonObject uploadToken(GameServer.Call call) throws GameServer.Refusal {
        // A plain server token mapped to the caller, not a signed Qiniu upload policy.
        String token = server.newToken();
        server.uploads.tokens.put(token, call.user());
        JsonObject reply = ok();
        reply.addProperty("upload_token", token);
        return reply;
    }
}
