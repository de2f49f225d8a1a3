// The stand-in server's answers for the login part (api map "userInfo", paths /member/...): the
// accounts live in members.json (member_id, member_name, password, mobile, email, nick_name, sex,
// birthday, avatar, brief, realname, idcard, platforms), sign-ins get a token kept in
// member_tokens, sent codes are kept in member_codes, and the third-party platforms the login page
// offers are in member_plats.json. Answers are in the Hoge shape the app's parsers read
// (JsonUtil.getSettingList: an array of member objects; errors {"ErrorCode", "ErrorText"}).
// Login, register and reset passwords may come AES-encrypted by LoginEncryptUtil (encrypt_type
// "aes", encrypt_field naming the fields): they are decrypted with the key of login_config.json,
// which is the key main.json gives the app (attrs/aes_private_key and the register/reset keys).
package stub.server;

import static stub.server.Routes.error;
import static stub.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(StubServer server) {
        // userInfo/m_login: Login8WidgetUtil.loginWithAccountPWD (POST member_name + password),
        // loginWithMobileVerify (GET member_name + mobile_verifycode), LoginBiz third-party login
        // (type = plat mark, platform_id, nick_name, avatar_url).
        server.route("/member/m_login", LoginRoutes::login);
        // userInfo/m_member: the signed-in member (access_token).
        server.route("/member/m_member", LoginRoutes::member);
        // userInfo/m_mobile_sendcode (mobile, action) and m_mail_sendcode (email, action): a code
        // is made and kept for that number or address.
        server.route("/member/m_mobile_sendcode", (req, store) -> sendCode(store, req.param("mobile", ""), req.param("action", "")));
        server.route("/member/m_mail_sendcode", (req, store) -> sendCode(store, req.param("email", ""), req.param("action", "")));
        // userInfo/m_check_verifycode: [{"result": "1"}] when the code is the one sent.
        server.route("/member/m_check_verifycode", LoginRoutes::checkCode);
        // userInfo/m_check_mobile_bind (tel or email): [{"is_bind": the number when taken, else "0"}].
        server.route("/member/m_check_mobile_bind", LoginRoutes::checkBind);
        // userInfo/m_register: Login8WidgetUtil.setPassword, a new account after a code check.
        server.route("/member/m_register", LoginRoutes::registerMember);
        // userInfo/m_select_verificationmode: how a forgotten password can be reset.
        server.route("/member/m_select_verificationmode", LoginRoutes::verificationMode);
        // userInfo/m_reset_forgetpassword: sets a new password after a code check.
        server.route("/member/m_reset_forgetpassword", LoginRoutes::resetPassword);
        // userInfo/m_reset_password: changes the signed-in member's password (old_password).
        server.route("/member/m_reset_password", LoginRoutes::changePassword);
        // userInfo/m_bind: binds a mobile number (platform_id, mobile_verifycode) to the member.
        server.route("/member/m_bind", LoginRoutes::bind);
        // userInfo/m_third_unbind: MobileLoginUtil.onUnbindAction (BindTypeTwoActivity) unbinds
        // the member's account of a platform (type, platform_id); the app reads "success".
        server.route("/member/m_third_unbind", LoginRoutes::unbind);
        // userInfo/m_membersign: the check-in (签到) of the signed-in member, once a day, adding
        // the credits of member_sign.json ({"status": "1", "credit1", "lasted" ...} as
        // JsonUtil.getCheckInBean reads it); a second one the same day is refused.
        server.route("/member/m_membersign", LoginRoutes::memberSign);
        // userInfo/m_third_band_modify: MobileLoginUtil.setPassword, the first password of the
        // signed-in member (an account opened by a code or a platform has none).
        server.route("/member/m_third_band_modify", LoginRoutes::setPassword);
        // userInfo/m_mobile_rebind: the member's new mobile number (new_mobile, verifycode sent to it).
        server.route("/member/m_mobile_rebind", LoginRoutes::rebindMobile);
        // userInfo/user_logout: cancels the account of "token" (UserLoginCancleUtil).
        server.route("/member/user_logout", LoginRoutes::cancelAccount);
        // userInfo/m_plant: the sign-in platforms of the login page.
        server.route("/member/m_plant", (req, store) -> store.list("member_plats"));
        // userInfo/m_update_baseinfo: profile fields (nick_name, sex, "birthday ", name, ID, address,
        // brief ...) of the signed-in member; answers the updated member.
        server.route("/member/m_update_baseinfo", LoginRoutes::updateInfo);
        // userInfo/realNameVerification: idcard, phone, realname, code.
        server.route("/member/realNameVerification", LoginRoutes::realName);
        // userInfo/logout: ends the session of the access_token.
        server.route("/member/logout", LoginRoutes::logout);
        // userInfo/systemMessage and userInfo/individualMessage (offset, count): the message lists
        // of UserMessageActivity and the message centre style 2 (WidgetJsonUtil.getMessageList /
        // getPersonMessageList read an array); member_messages.json holds them, "kind" system or
        // personal (personal ones name their member_id).
        server.route("/member/systemMessage", (req, store) -> messages(req, store, "system"));
        server.route("/member/individualMessage", (req, store) -> messages(req, store, "personal"));
        // userInfo/systemMessageReply: a reply to a system message (id, content, plus_photos_text).
        server.route("/member/systemMessageReply", LoginRoutes::replyMessage);
        // api/userInfo/weixin_oauth and weixin_userinfo (ThirdPlatUtil, after WXEntryActivity got
        // the WeChat code): the code's token and openid, then the WeChat user (nickname,
        // headimgurl), from wx_users.json; WeChat's {"errcode", "errmsg"} for an unknown code.
        server.route("/member/weixin_oauth", LoginRoutes::weixinOauth);
        server.route("/member/weixin_userinfo", LoginRoutes::weixinUser);
        // QQ's open platform (its hosts openmobile.qq.com and graph.qq.com, reached here when the
        // network sends them to the stand-in), from qq_users.json: the stand-in QQ SDK's login
        // (oauth2.0/m_authorize: the account QQ is signed in with, the first one), then HGQQLogin's
        // user/get_simple_userinfo (nickname, figureurl...) and ThirdPlatUtil's oauth2.0/me (unionid).
        server.route("/oauth2.0/m_authorize", LoginRoutes::qqAuthorize);
        server.route("/user/get_simple_userinfo", LoginRoutes::qqUser);
        server.route("/oauth2.0/me", LoginRoutes::qqMe);
        // userInfo/aboutUs_url, aboutplant and contribute_privacy (AboutActivity, AboutPrivacyActivity; the
        // new contribution editor's 《免责声明》): [{"about": html}] from member_pages.json;
        // userInfo/invite_url (InvitePersonNewActivity): [{"content": html}].
        server.route("/member/about", (req, store) -> page(store, "about", "about"));
        server.route("/member/agreement", (req, store) -> page(store, "agreement", "about"));
        server.route("/member/contribute_privacy", (req, store) -> page(store, "contribute_privacy", "about"));
        server.route("/member/invite_plan", (req, store) -> page(store, "invite_plan", "content"));
        // userInfo/inviterUserUpdateUrl: a=completed_qrcode answers the code the member entered
        // ({"invite_code"}, "" when none); a=commit_code keeps invite_code for the member.
        server.route("/member/inviter", LoginRoutes::inviter);
        // userInfo/get_home_page_column_content (ModUserCenterStyle19SelectInterestActivity): the
        // interest tags of member_interests.json as {"response": [...]}.
        // userInfo/loadTeenagerMode: GET the member's teenager mode ({"teenager_model_status"}:
        // "1" on) for TeenagerModeUtils; PUT .../<password> (LockScreenActivity) with
        // teenager_model_status "2" turns it off when the password is the member's teenager_password.
        server.route("/member/teenager", LoginRoutes::teenagerMode);
        server.route("/member/teenager/*", LoginRoutes::teenagerMode);
        server.route("/extend_db/update", (req, store) -> extendDb(req, store, "update"));
        server.route("/extend_db/delete", (req, store) -> extendDb(req, store, "delete"));
        server.route("/extend_db/show", (req, store) -> extendDb(req, store, "show"));
        server.route("/member/interest_tags", (req, store) -> {
            JsonObject out = new JsonObject();
            out.add("response", store.list("member_interests"));
            return out;
        });
    }

    /**
     * api/extend_db (ExtendDBManager: the browse history of ModUserCenterStyle19HistoryActivity):
     * records kept in extend_db, chosen by "where" ({"extends.field": value}, {"extends.field":
     * {"$in": [...]}}, {"$and": [...]}, {"$or": [...]}); answers {"code": "200", "msg", "data"}.
     * Each record of "data" carries its fields both as they are and under "extends".
     */
    private static Object extendDb(StubServer.Request req, Store store, String action) {
        JsonObject where = req.param("where", "").isEmpty() ? new JsonObject()
                : com.google.gson.JsonParser.parseString(req.param("where", "")).getAsJsonObject();
        JsonArray all = store.list("extend_db");
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("msg", "");
        if ("update".equals(action)) {
            JsonObject data = com.google.gson.JsonParser.parseString(req.param("data", "{}")).getAsJsonObject();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (matches(all.get(i).getAsJsonObject(), where)) {
                    all.remove(i);
                }
            }
            all.add(data);
            return out;
        }
        if ("delete".equals(action)) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (matches(all.get(i).getAsJsonObject(), where)) {
                    all.remove(i);
                }
            }
            return out;
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : all) {
            if (matches(e.getAsJsonObject(), where)) {
                found.add(e.getAsJsonObject());
            }
        }
        // the newest first ({"extends.watch_time": "desc"} is the only order the app asks for)
        found.sort((a, b) -> Long.compare(number(text(b, "watch_time")), number(text(a, "watch_time"))));
        int offset = Routes.number(req.param("offset", "0"), 0);
        int count = Routes.number(req.param("count", "20"), 20);
        JsonArray data = new JsonArray();
        for (int i = offset; i < found.size() && data.size() < count; i++) {
            // a record's fields, also under "extends" as ExtendDBManager's readers take them
            JsonObject record = found.get(i).deepCopy();
            record.add("extends", found.get(i).deepCopy());
            data.add(record);
        }
        out.add("data", data);
        return out;
    }

    private static boolean matches(JsonObject record, JsonObject where) {
        for (String key : where.keySet()) {
            JsonElement cond = where.get(key);
            if ("$and".equals(key) || "$or".equals(key)) {
                boolean any = false;
                boolean all = true;
                for (JsonElement c : cond.getAsJsonArray()) {
                    boolean m = matches(record, c.getAsJsonObject());
                    any |= m;
                    all &= m;
                }
                if ("$and".equals(key) ? !all : !any) {
                    return false;
                }
                continue;
            }
            String value = text(record, key.startsWith("extends.") ? key.substring(8) : key);
            if (cond.isJsonObject() && cond.getAsJsonObject().has("$in")) {
                boolean in = false;
                for (JsonElement v : cond.getAsJsonObject().getAsJsonArray("$in")) {
                    in |= v.getAsString().equals(value);
                }
                if (!in) {
                    return false;
                }
            } else if (!cond.getAsString().equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object teenagerMode(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        if ("PUT".equals(req.method)) {
            String password = req.path.substring(req.path.lastIndexOf('/') + 1);
            if (!password.equals(text(m, "teenager_password"))) {
                return error("PASSWORD_ERROR", "密码错误");
            }
            m.addProperty("teenager_model_status", req.param("teenager_model_status", "2"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("teenager_model_status", text(m, "teenager_model_status").isEmpty() ? "0" : text(m, "teenager_model_status"));
        return out;
    }

    private static Object page(Store store, String name, String field) {
        JsonElement pages = store.get("member_pages");
        JsonObject out = new JsonObject();
        out.addProperty(field, pages != null && pages.isJsonObject() ? text(pages.getAsJsonObject(), name) : "");
        return array(out);
    }

    private static Object inviter(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        JsonObject out = new JsonObject();
        if ("commit_code".equals(req.param("a", ""))) {
            String code = req.param("invite_code", "");
            if (code.isEmpty()) {
                return error("PARAM_EMPTY", "请输入邀请码");
            }
            m.addProperty("invite_code", code);
            out.addProperty("copywriting", "邀请码已提交");
            return out;
        }
        out.addProperty("invite_code", text(m, "invite_code"));
        return out;
    }

    private static Object weixinOauth(StubServer.Request req, Store store) {
        JsonObject user = store.find("wx_users", "code", req.param("code", ""));
        if (user == null) {
            return wxError("40029", "invalid code");
        }
        JsonObject out = new JsonObject();
        // The token is built from the openid, so weixinUser can check it against the openid it is
        // given. WeChat's own access tokens are opaque strings issued for each authorization and
        // cannot be derived from the openid like this.
        out.addProperty("access_token", "wx_" + text(user, "openid"));
        out.addProperty("openid", text(user, "openid"));
        // Here expires_in is a string, whereas WeChat's answer gives expires_in as a number of
        // seconds.
        out.addProperty("expires_in", "7200");
        out.addProperty("refresh_token", "wxr_" + text(user, "openid"));
        out.addProperty("unionid", text(user, "unionid"));
        return out;
    }

    private static Object weixinUser(StubServer.Request req, Store store) {
        JsonObject user = store.find("wx_users", "openid", req.param("openid", ""));
        if (user == null || !("wx_" + text(user, "openid")).equals(req.param("access_token", ""))) {
            return wxError("40001", "invalid credential");
        }
        JsonObject out = new JsonObject();
        out.addProperty("openid", text(user, "openid"));
        out.addProperty("nickname", text(user, "nickname"));
        out.addProperty("headimgurl", text(user, "headimgurl"));
        out.addProperty("unionid", text(user, "unionid"));
        return out;
    }

    private static Object qqAuthorize(StubServer.Request req, Store store) {
        JsonArray users = store.list("qq_users");
        // The check only looks at whether client_id is empty; any non-empty value is accepted.
        // QQ's open platform rejects an app id it has not registered.
        if (users.size() == 0 || req.param("client_id", "").isEmpty()) {
            return qqError(100000, "no QQ account");
        }
        JsonObject user = users.get(0).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("ret", 0);
        out.addProperty("openid", text(user, "openid"));
        out.addProperty("access_token", "qq_" + text(user, "openid"));
        out.addProperty("expires_in", "7776000");
        out.addProperty("msg", "");
        return out;
    }

    /** The QQ user of access_token (and openid, when given). */
    private static JsonObject qqUserOf(StubServer.Request req, Store store) {
        String token = req.param("access_token", "");
        JsonObject user = token.startsWith("qq_") ? store.find("qq_users", "openid", token.substring(3)) : null;
        // An access token for a known account passes even when no openid is sent, because the
        // default value is the account's own openid. No oauth_consumer_key is read here either.
        // QQ's user/get_simple_userinfo requires both openid and oauth_consumer_key.
        return user == null || !req.param("openid", text(user, "openid")).equals(text(user, "openid")) ? null : user;
    }

    private static Object qqUser(StubServer.Request req, Store store) {
        JsonObject user = qqUserOf(req, store);
        if (user == null) {
            return qqError(100016, "access token check failed");
        }
        JsonObject out = user.deepCopy();
        out.remove("openid");
        out.remove("unionid");
        out.addProperty("ret", 0);
        out.addProperty("msg", "");
        return out;
    }

    private static Object qqMe(StubServer.Request req, Store store) {
        JsonObject user = qqUserOf(req, store);
        JsonObject out = user == null ? qqError(100016, "access token check failed") : new JsonObject();
        if (user != null) {
            out.addProperty("openid", text(user, "openid"));
            if ("1".equals(req.param("unionid", ""))) {
                out.addProperty("unionid", text(user, "unionid"));
            }
        }
        // QQ answers this one as JSONP
        return "callback( " + out + " );";
    }

    private static JsonObject qqError(int ret, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject wxError(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    private static Object messages(StubServer.Request req, Store store, String kind) {
        JsonObject m = byToken(store, req);
        if ("personal".equals(kind) && m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        int offset = Routes.number(req.param("offset", "0"), 0);
        int count = Routes.number(req.param("count", "20"), 20);
        JsonArray out = new JsonArray();
        int seen = 0;
        JsonArray all = store.list("member_messages");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject msg = all.get(i).getAsJsonObject();
            if (!kind.equals(text(msg, "kind"))) {
                continue;
            }
            if ("personal".equals(kind) && !text(msg, "member_id").equals(text(m, "member_id"))) {
                continue;
            }
            if (seen++ >= offset && out.size() < count) {
                out.add(msg);
            }
        }
        return out;
    }

    private static Object replyMessage(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String content = req.param("content", "");
        if (content.isEmpty()) {
            return error("PARAM_EMPTY", "请输入内容");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("sys_notice_id", req.param("sys_notice_id", req.param("id", "")));
        reply.addProperty("member_id", text(m, "member_id"));
        reply.addProperty("content", content);
        reply.addProperty("plus_photos_text", req.param("plus_photos_text", ""));
        store.add("member_message_replies", reply);
        return array(reply);
    }

    private static Object login(StubServer.Request req, Store store) throws Exception {
        String type = req.param("type", "");
        String platformId = req.param("platform_id", "");
        if (!type.isEmpty() && !platformId.isEmpty() && !"m2o".equals(type) && !"shouji".equals(type)) {
            return thirdLogin(req, store, type, platformId);
        }
        String key = key(store, "aes_private_key");
        String name = field(req, "member_name", key);
        String password = field(req, "password", key);
        String code = req.param("mobile_verifycode", "");
        if (name.isEmpty() || (password.isEmpty() && code.isEmpty())) {
            return error("PARAM_EMPTY", "账号和密码不能为空");
        }
        if (!code.isEmpty()) {
            if (!codeMatches(store, name, code)) {
                return error("VERIFYCODE_ERROR", "验证码错误");
            }
            JsonObject m = findMember(store, name);
            if (m == null) {
                // a code sign-in opens an account for a new number
                m = newMember(store, name, "");
                m.addProperty("mobile", name);
            }
            return signIn(store, m);
        }
        JsonObject m = findMember(store, name);
        if (m == null) {
            return error("MEMBER_NOT_EXIST", "用户不存在");
        }
        if (!password.equals(text(m, "password"))) {
            return error("PASSWORD_ERROR", "密码错误");
        }
        return signIn(store, m);
    }

    private static Object thirdLogin(StubServer.Request req, Store store, String type, String platformId) {
        JsonObject found = null;
        for (JsonElement e : store.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if ((type + ":" + platformId).equals(text(m, "platform_" + type))) {
                found = m;
            }
        }
        if (found == null) {
            found = newMember(store, type + "_" + platformId, "");
            found.addProperty("platform_" + type, type + ":" + platformId);
            found.addProperty("nick_name", req.param("nick_name", type + "用户"));
            found.addProperty("avatar", req.param("avatar_url", ""));
        }
        return signIn(store, found);
    }

    private static Object member(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        return m == null ? error("NO_ACCESS_TOKEN", "请先登录") : array(view(m, req.param("access_token", "")));
    }

    private static Object sendCode(Store store, String to, String action) {
        if (to.isEmpty()) {
            return error("PARAM_EMPTY", "请输入手机号");
        }
        JsonObject code = new JsonObject();
        code.addProperty("to", to);
        code.addProperty("action", action);
        code.addProperty("code", String.valueOf(100000 + (int) (Math.random() * 900000)));
        store.add("member_codes", code);
        JsonObject out = new JsonObject();
        out.addProperty("result", "1");
        return array(out);
    }

    private static Object checkCode(StubServer.Request req, Store store) {
        String to = req.param("mobile", req.param("email", ""));
        if (!codeMatches(store, to, req.param("verifycode", ""))) {
            return error("VERIFYCODE_ERROR", "验证码错误");
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", "1");
        return array(out);
    }

    private static Object checkBind(StubServer.Request req, Store store) {
        String to = req.param("tel", req.param("email", ""));
        JsonObject out = new JsonObject();
        out.addProperty("is_bind", findMember(store, to) != null ? to : "0");
        return array(out);
    }

    private static Object registerMember(StubServer.Request req, Store store) throws Exception {
        String key = key(store, "register_aes_private_key");
        String name = field(req, "member_name", key);
        String password = field(req, "password", key);
        String code = req.param("mobile_verifycode", req.param("email_verifycode", ""));
        if (name.isEmpty() || password.isEmpty()) {
            return error("PARAM_EMPTY", "账号和密码不能为空");
        }
        if (!codeMatches(store, name, code)) {
            return error("VERIFYCODE_ERROR", "验证码错误");
        }
        if (findMember(store, name) != null) {
            return error("MEMBER_EXIST", "该账号已注册");
        }
        JsonObject m = newMember(store, name, password);
        m.addProperty("email".equals(req.param("type", "")) ? "email" : "mobile", name);
        return signIn(store, m);
    }

    private static Object verificationMode(StubServer.Request req, Store store) {
        JsonObject m = findMember(store, req.param("member_name", ""));
        if (m == null) {
            return error("MEMBER_NOT_EXIST", "用户不存在");
        }
        JsonObject out = new JsonObject();
        boolean byMobile = !text(m, "mobile").isEmpty();
        out.addProperty("type", byMobile ? "shouji" : "email");
        out.addProperty("member_id", text(m, "member_id"));
        out.addProperty("platform_id", byMobile ? text(m, "mobile") : text(m, "email"));
        out.addProperty("is_resetpassword_verifycode", "1");
        return array(out);
    }

    private static Object resetPassword(StubServer.Request req, Store store) throws Exception {
        String key = key(store, "register_aes_private_key");
        String name = field(req, "member_name", key);
        String password = field(req, "password", key);
        JsonObject m = findMember(store, name);
        if (m == null) {
            m = store.find("members", "member_id", req.param("member_id", ""));
        }
        if (m == null) {
            return error("MEMBER_NOT_EXIST", "用户不存在");
        }
        if (password.isEmpty()) {
            return error("PARAM_EMPTY", "请输入新密码");
        }
        String to = text(m, "mobile").isEmpty() ? text(m, "email") : text(m, "mobile");
        if (!codeMatches(store, to, req.param("verifycode", ""))) {
            return error("VERIFYCODE_ERROR", "验证码错误");
        }
        m.addProperty("password", password);
        return array(view(m, ""));
    }

    private static Object changePassword(StubServer.Request req, Store store) throws Exception {
        String key = key(store, "aes_resetpsw_key");
        String password = field(req, "password", key);
        String code = req.param("verifycode", "");
        JsonObject m;
        if (!code.isEmpty()) {
            // PasswordSettingDefaultActivity: a forgotten password, proved by the code sent
            m = findMember(store, req.param("member_name", ""));
            if (m == null) {
                return error("MEMBER_NOT_EXIST", "用户不存在");
            }
            if (!codeMatches(store, req.param("member_name", ""), code)) {
                return error("VERIFYCODE_ERROR", "验证码错误");
            }
        } else {
            m = byToken(store, req);
            if (m == null) {
                return error("NO_ACCESS_TOKEN", "请先登录");
            }
            String old = field(req, "old_password", key);
            if (!text(m, "password").isEmpty() && !old.equals(text(m, "password"))) {
                return error("PASSWORD_ERROR", "原密码错误");
            }
        }
        if (password.isEmpty()) {
            return error("PARAM_EMPTY", "请输入新密码");
        }
        m.addProperty("password", password);
        return array(view(m, req.param("access_token", "")));
    }

    private static Object setPassword(StubServer.Request req, Store store) throws Exception {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String password = field(req, "password", key(store, "aes_bind_phone_psw_key"));
        if (password.isEmpty()) {
            return error("PARAM_EMPTY", "请输入新密码");
        }
        m.addProperty("password", password);
        return array(view(m, req.param("access_token", "")));
    }

    private static Object bind(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String type = req.param("type", "shouji");
        if (!"shouji".equals(type) && !"email".equals(type)) {
            // BindTypeTwoActivity: a WeChat, QQ or Weibo account (platform_id = its openid)
            String plat = type + ":" + req.param("platform_id", "");
            for (JsonElement e : store.list("members")) {
                if (plat.equals(text(e.getAsJsonObject(), "platform_" + type)) && e != m) {
                    return error("PLAT_BINDED", "该账号已绑定其他用户");
                }
            }
            m.addProperty("platform_" + type, plat);
            m.addProperty("platform_" + type + "_name", req.param("third_name", ""));
            return array(view(m, req.param("access_token", "")));
        }
        String mobile = req.param("platform_id", req.param("mobile", ""));
        if (mobile.isEmpty()) {
            return error("PARAM_EMPTY", "请输入手机号");
        }
        if (!codeMatches(store, mobile, req.param("mobile_verifycode", ""))) {
            return error("VERIFYCODE_ERROR", "验证码错误");
        }
        JsonObject other = findMember(store, mobile);
        if (other != null && other != m) {
            return error("MOBILE_BINDED", "该手机号已绑定其他账号");
        }
        m.addProperty("mobile", mobile);
        String password = req.param("password", "");
        if (!password.isEmpty()) {
            m.addProperty("password", password);
        }
        return array(view(m, req.param("access_token", "")));
    }

    private static Object unbind(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String type = req.param("type", "");
        if (!(type + ":" + req.param("platform_id", "")).equals(text(m, "platform_" + type))) {
            return error("PLAT_NOT_BINDED", "该账号未绑定");
        }
        m.remove("platform_" + type);
        m.remove("platform_" + type + "_name");
        JsonObject out = new JsonObject();
        out.addProperty("error_code", "0");
        out.addProperty("data", "success");
        return out;
    }

    private static Object memberSign(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String today = Routes.today();
        if (today.equals(text(m, "sign_date"))) {
            return error("SIGNED", "今天已经签到过了");
        }
        // days signed one after another: yesterday's run goes on, else a new one starts
        String yesterday = java.time.LocalDate.parse(today).minusDays(1).toString();
        int lasted = yesterday.equals(text(m, "sign_date")) ? Routes.number(text(m, "sign_lasted"), 0) + 1 : 1;
        m.addProperty("sign_date", today);
        m.addProperty("sign_lasted", String.valueOf(lasted));
        JsonObject rule = store.get("member_sign").getAsJsonObject();
        String credit = text(rule, "credit");
        GoldmallRoutes.addCredits(m, Routes.number(credit, 0));
        // the credits centre's log shows it
        GoldmallRoutes.logCredits(store, text(m, "member_id"), text(rule, "title"), Routes.number(credit, 0));
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("member_id", text(m, "member_id"));
        out.addProperty("credit1", credit);
        out.addProperty("lasted", String.valueOf(lasted));
        out.addProperty("copywriting_credit", text(rule, "title") + " 积分+" + credit);
        return out;
    }

    private static Object rebindMobile(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String mobile = req.param("new_mobile", "");
        if (!codeMatches(store, mobile, req.param("verifycode", ""))) {
            return error("VERIFYCODE_ERROR", "验证码错误");
        }
        JsonObject other = findMember(store, mobile);
        if (other != null && other != m) {
            return error("MOBILE_BINDED", "该手机号已绑定其他账号");
        }
        m.addProperty("mobile", mobile);
        return array(view(m, req.param("access_token", "")));
    }

    private static Object cancelAccount(StubServer.Request req, Store store) {
        String token = req.param("token", req.param("access_token", ""));
        JsonObject t = token.isEmpty() ? null : store.find("member_tokens", "token", token);
        if (t == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        JsonArray members = store.list("members");
        for (int i = members.size() - 1; i >= 0; i--) {
            if (text(t, "member_id").equals(text(members.get(i).getAsJsonObject(), "member_id"))) {
                members.remove(i);
            }
        }
        logout(req, store);
        JsonObject out = new JsonObject();
        out.addProperty("result", "1");
        return array(out);
    }

    private static Object updateInfo(StubServer.Request req, Store store) throws Exception {
        JsonObject m = byToken(store, req);
        if (m == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        // MobileLoginUtil.changeUserInfo: a new password with the old one (LoginEncryptUtil
        // .changePswEncrypt, the reset key)
        if (!req.param("password", "").isEmpty()) {
            String key = key(store, "aes_resetpsw_key");
            if (!field(req, "old_password", key).equals(text(m, "password"))) {
                return error("PASSWORD_ERROR", "原密码错误");
            }
            m.addProperty("password", field(req, "password", key));
        }
        copy(req, m, "nick_name", "nick_name");
        copy(req, m, "sex", "sex");
        copy(req, m, "birthday ", "birthday");
        copy(req, m, "birthday", "birthday");
        copy(req, m, "name", "realname");
        copy(req, m, "ID", "idcard");
        copy(req, m, "address", "address");
        copy(req, m, "brief", "brief");
        copy(req, m, "workplace", "workplace");
        copy(req, m, "unit", "unit");
        copy(req, m, "avatar", "avatar");
        return array(view(m, req.param("access_token", "")));
    }

    private static Object realName(StubServer.Request req, Store store) {
        JsonObject m = byToken(store, req);
        if (m == null) {
            m = store.find("members", "member_id", req.param("user_id", ""));
        }
        JsonObject out = new JsonObject();
        if (m == null) {
            out.addProperty("ErrorCode", "NO_ACCESS_TOKEN");
            out.addProperty("ErrorText", "请先登录");
            return out;
        }
        String idcard = req.param("idcard", "");
        String name = req.param("realname", "");
        if (idcard.length() != 18 || name.isEmpty()) {
            out.addProperty("ErrorCode", "1");
            out.addProperty("ErrorText", "姓名或身份证号不正确");
            return out;
        }
        if (!codeMatches(store, req.param("phone", ""), req.param("code", ""))) {
            out.addProperty("ErrorCode", "1");
            out.addProperty("ErrorText", "验证码错误");
            return out;
        }
        m.addProperty("realname", name);
        m.addProperty("idcard", idcard);
        m.addProperty("is_verify", "1");
        out.addProperty("ErrorCode", "0");
        return out;
    }

    private static Object logout(StubServer.Request req, Store store) {
        String token = req.param("token", req.param("access_token", ""));
        JsonArray tokens = store.list("member_tokens");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (token.equals(text(tokens.get(i).getAsJsonObject(), "token"))) {
                tokens.remove(i);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("error_code", "0");
        out.addProperty("data", "success");
        return out;
    }

    private static JsonArray signIn(Store store, JsonObject m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("member_id", text(m, "member_id"));
        store.add("member_tokens", t);
        return array(view(m, token));
    }

    /** The member as the app reads it (no password), with the session token. */
    private static JsonObject view(JsonObject m, String token) {
        JsonObject out = m.deepCopy();
        out.remove("password");
        out.remove("teenager_password");
        out.addProperty("access_token", token);
        out.addProperty("type", "m2o");
        out.addProperty("is_bind_mobile", text(m, "mobile").isEmpty() ? "0" : "1");
        out.addProperty("is_exist_password", text(m, "password").isEmpty() ? "0" : "1");
        // signed in (签到) today: the credits centre offers no second check-in
        out.addProperty("isSign", Routes.today().equals(text(m, "sign_date")) ? "1" : "0");
        // the bound accounts (JsonUtil.getSettingList reads "bind": type, platform_id, third_name)
        JsonArray bind = new JsonArray();
        for (String key : m.keySet()) {
            if (key.startsWith("platform_") && !key.endsWith("_name")) {
                JsonObject b = new JsonObject();
                b.addProperty("type", key.substring(9));
                b.addProperty("platform_id", text(m, key).substring(text(m, key).indexOf(':') + 1));
                b.addProperty("third_name", text(m, key + "_name"));
                bind.add(b);
            }
        }
        out.add("bind", bind);
        return out;
    }

    private static JsonObject newMember(Store store, String name, String password) {
        JsonObject m = new JsonObject();
        long max = 0;
        for (JsonElement e : store.list("members")) {
            try {
                max = Math.max(max, Long.parseLong(text(e.getAsJsonObject(), "member_id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part in numbering
            }
        }
        m.addProperty("id", String.valueOf(max + 1));
        m.addProperty("member_id", String.valueOf(max + 1));
        m.addProperty("member_name", name);
        m.addProperty("nick_name", name);
        m.addProperty("password", password);
        store.add("members", m);
        return m;
    }

    private static JsonObject findMember(Store store, String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (JsonElement e : store.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (name.equals(text(m, "member_name")) || name.equals(text(m, "mobile")) || name.equals(text(m, "email"))) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject byToken(Store store, StubServer.Request req) {
        String token = req.param("access_token", "");
        if (token.isEmpty()) {
            return null;
        }
        JsonObject t = store.find("member_tokens", "token", token);
        return t == null ? null : store.find("members", "member_id", text(t, "member_id"));
    }

    /** True when code is the last one sent to that number or address. */
    private static boolean codeMatches(Store store, String to, String code) {
        if (to.isEmpty() || code.isEmpty()) {
            return false;
        }
        String last = null;
        for (JsonElement e : store.list("member_codes")) {
            JsonObject c = e.getAsJsonObject();
            if (to.equals(text(c, "to"))) {
                last = text(c, "code");
            }
        }
        return code.equals(last);
    }

    /** A form field, decrypted when LoginEncryptUtil names it in encrypt_field. */
    private static String field(StubServer.Request req, String name, String key) throws Exception {
        String value = req.param(name, "");
        String fields = "," + req.param("encrypt_field", "") + ",";
        if (value.isEmpty() || !"aes".equals(req.param("encrypt_type", "")) || !fields.contains("," + name + ",")) {
            return value;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private static String key(Store store, String name) {
        JsonElement config = store.get("login_config");
        return config != null && config.isJsonObject() ? text(config.getAsJsonObject(), name) : "";
    }

    private static void copy(StubServer.Request req, JsonObject m, String param, String field) {
        String v = req.params.get(param);
        if (v != null) {
            m.addProperty(field, v);
        }
    }

    private static JsonArray array(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
