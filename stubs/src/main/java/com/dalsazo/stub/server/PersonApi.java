// Stand-in for the app's backend (part of the local test server): the Person controller - the
// member's profile (Person/grzx, UserBean) and its changes: name, phone (with the SMS code that
// User/alidayu made for the old phone, type 2) and password.
package com.dalsazo.stub.server;

import java.util.Map;

final class PersonApi extends Api {

    static void register(Map<String, Endpoint> r) {
        r.put("person/grzx", PersonApi::profile);
        r.put("person/save_name", PersonApi::saveName);
        r.put("person/save_phone", PersonApi::savePhone);
        r.put("person/save_mm", PersonApi::savePassword);
    }

    static Object profile(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        Map<String, Object> a = ok("");
        a.put("lists", Store.memberJson(m));
        return a;
    }

    static Object saveName(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        String name = p.get("uname");
        if (name.isEmpty()) return refuse("名称不能为空");
        if (name.length() > 20) return refuse("名称不能超过20个字");
        m.put("user_name", name);
        return ok("修改成功");
    }

    static Object savePhone(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        String old = p.get("old_phone"), tel = p.get("new_phone"), code = p.get("dx_yzm");
        if (!old.equals(Store.str(m, "user_tel"))) return refuse("原手机号码不正确");
        if (!isMobile(tel)) return refuse("新手机号码格式不正确");
        Map<String, Object> other = s.memberByTel(tel);
        if (other != null && other != m) return refuse("该手机号已注册");
        String key = old + "#" + UserApi.SMS_PHONE;
        if (code.isEmpty() || !code.equals(s.smsCodes.get(key))) return refuse("验证码错误");
        s.smsCodes.remove(key);
        m.put("user_tel", tel);
        return ok("修改成功");
    }

    static Object savePassword(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        String pass = p.get("new_pass");
        if (!p.get("password").equals(Store.str(m, "password"))) return refuse("原密码错误");
        if (pass.length() < 6 || pass.length() > 20) return refuse("密码长度不能少于6位不能多于20位");
        m.put("password", pass);
        return ok("修改成功");
    }
}
