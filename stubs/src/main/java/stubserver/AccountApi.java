/* Part of the stand-in backend (see StubServer): account endpoints: codes, register, login, password reset, profile, real-name, logout, cancellation. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.Map;

import stubserver.StubServer.User;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        s.route("sendVerifyCode", req -> {
            if (req.str("phone").length() != 11) {
                return fail("请输入正确的手机号");
            }
            s.sendCode(req.str("phone"));
            return said("验证码已发送", null);
        });
        s.route("sendVerifyCodeByAccount", req -> {
            if (!s.users.containsKey(req.str("account"))) {
                return fail("账号不存在");
            }
            s.sendCode(req.str("account"));
            return said("验证码已发送", null);
        });
        s.route("register", req -> {
            String account = req.str("account");
            String password = req.str("password");
            if (account.isEmpty() || password.isEmpty()) {
                return fail("请输入账号和密码");
            }
            if (!password.equals(req.str("cofirmpwd"))) {
                return fail("两次密码不一致");
            }
            if (s.users.containsKey(account)) {
                return fail("账号已存在");
            }
            // The invite code the app shows a user to pass on (the mine tab's QR dialog) is the account.
            User inviter = s.users.get(req.str("spread"));
            if (!req.str("spread").isEmpty() && inviter == null) {
                return fail("邀请码不存在");
            }
            User u = s.newUser(account, password);
            u.spreadUid = inviter == null ? 0 : inviter.uid;
            u.data.put("addTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return said("注册成功", session(s, u));
        });
        s.route("login", req -> {
            User u = s.users.get(req.str("account"));
            if (u == null) {
                return fail("账号不存在");
            }
            if (!u.password.equals(req.str("password"))) {
                return fail("密码错误");
            }
            return ok(session(s, u));
        });
        // 1 would hide the payment features for a store review; this server never does.
        s.route("iosLogin", req -> ok(map("config", 0)));
        s.route("forgetPassword", req -> {
            User u = s.users.get(req.str("account"));
            if (u == null) {
                return fail("账号不存在");
            }
            if (req.str("verifyCode").isEmpty() || !req.str("verifyCode").equals(s.codes.get(u.account))) {
                return fail("验证码错误");
            }
            if (req.str("password").isEmpty() || !req.str("password").equals(req.str("confirmPwd"))) {
                return fail("两次密码不一致");
            }
            u.password = req.str("password");
            s.codes.remove(u.account);
            return said("密码修改成功", null);
        });
        s.route("user", req -> req.user == null ? fail("请先登录") : ok(profile(req.user)));
        s.route("bindAlipay", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            if (req.str("realName").isEmpty() || req.str("cardId").length() != 18) {
                return fail("请输入正确的姓名和身份证号");
            }
            if (req.str("verifyCode").isEmpty() || !req.str("verifyCode").equals(s.codes.get(req.str("phone")))) {
                return fail("验证码错误");
            }
            u.realName = req.str("realName");
            u.cardId = req.str("cardId");
            u.phone = req.str("phone");
            s.codes.remove(u.phone);
            return said("认证成功", profile(u));
        });
        s.route("logout", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            req.user.token = null;
            return said("退出成功", null);
        });
        s.route("accountCancellation", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            s.users.remove(req.user.account);
            return said("账号已注销", null);
        });
    }

    /** ok(data) whose msg, the text the app shows, is the given one. */
    private static Object said(String msg, Object data) {
        Map<String, Object> m = ok(data);
        m.put("msg", msg);
        return m;
    }

    private static Object session(StubServer s, User u) {
        return map("token", s.login(u), "user", map("account", u.account, "nickname", u.nickname, "avatar", u.avatar));
    }

    static Object profile(User u) {
        return map("nickname", u.nickname, "realName", u.realName, "avatar", u.avatar, "cardId", u.cardId,
                "phone", u.phone, "account", u.account, "uid", u.uid,
                "level", u.data.getOrDefault("level", 0), "levelimg", "", "active", u.data.getOrDefault("active", "0"),
                "generalAgent", u.data.getOrDefault("generalAgent", 0),
                "revenueProportion", u.data.getOrDefault("revenueProportion", "0"));
    }
}
