package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.app.MyApplication;
import com.dalsazo.stub.server.BackendServer;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.welcome.LoginActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 设置 (mine tab → gear) and its three edit screens (name, phone, password), and log out. */
public class SettingActivityTest extends AppTest {

    /** The member opens the mine tab and taps its gear. */
    private static SettingActivity settings(String tel) {
        signIn(tel, "123456");
        MainActivity main = LoginActivityTest.tab(R.id.main_tab_mine);
        main.findViewById(R.id.iv_setting).performClick();
        return next(main, SettingActivity.class);
    }

    /** The mine tab opened afresh shows what Person/grzx answers now. */
    private static void mineTabShows(int id, String text) {
        TextView shown = LoginActivityTest.tab(R.id.main_tab_mine).findViewById(id);
        waitUntil(() -> text.equals(shown.getText().toString()));
    }

    private static <T extends Activity> T row(SettingActivity settings, int row, Class<T> screen) {
        settings.findViewById(row).performClick();
        return next(settings, screen);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Taps the title bar's 保存 and waits for the backend's answer. */
    private static void save(Activity screen, String answer) {
        screen.findViewById(R.id.titlebar_right).performClick();
        waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void nameIsChangedAndShownInSettingsAndOnMineTab() {
        UpdateNameActivity name = row(settings("13800000002"), R.id.setting_ll_name, UpdateNameActivity.class);
        assertEquals("保存", shown(name, R.id.titlebar_right));
        type(name, R.id.shop_mine_name_edit_input, "李四");
        save(name, "修改成功");
        assertTrue(name.isFinishing());
        assertEquals("李四", shown(next(name, SettingActivity.class), R.id.setting_tv_name));
        mineTabShows(R.id.tv_user_name, "李四");
    }

    @Test
    public void phoneIsChangedWithTheSmsCodeAndShownOnMineTab() {
        UpdatePhoneActivity phone = row(settings("13800000001"), R.id.setting_ll_phone, UpdatePhoneActivity.class);
        type(phone, R.id.shop_mine_phone_edit_original, "13800000001");
        phone.findViewById(R.id.shop_mine_phone_btn_code).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(phone, R.id.shop_mine_phone_edit_newphone, "13900000011");
        type(phone, R.id.shop_mine_phone_edit_code, BackendServer.smsCode("13800000001", "2"));
        save(phone, "修改成功");
        assertEquals("13900000011", shown(next(phone, SettingActivity.class), R.id.setting_tv_phone));
        mineTabShows(R.id.tv_user_phone, "13900000011");
    }

    @Test
    public void phoneChangeWithAWrongCodeIsRefused() {
        UpdatePhoneActivity phone = row(settings("13800000001"), R.id.setting_ll_phone, UpdatePhoneActivity.class);
        type(phone, R.id.shop_mine_phone_edit_original, "13800000001");
        type(phone, R.id.shop_mine_phone_edit_newphone, "13900000011");
        type(phone, R.id.shop_mine_phone_edit_code, "000000");
        save(phone, "验证码错误");
        assertFalse(phone.isFinishing());
    }

    @Test
    public void passwordIsChangedAndTheNewOneLogsIn() {
        ShopMinePwdActivity pwd = row(settings("13800000001"), R.id.setting_ll_pwd, ShopMinePwdActivity.class);
        type(pwd, R.id.shop_mine_pwd_edit_oldpwd, "123456");
        type(pwd, R.id.shop_mine_pwd_edit_newpwd, "654321");
        save(pwd, "修改成功");
        next(pwd, SettingActivity.class).findViewById(R.id.setting_btn_logout).performClick();
        signIn("13800000001", "654321");
        assertEquals("1", MyApplication.getInstance().getIsLogining());
    }

    @Test
    public void shortOrEmptyPasswordIsRefusedBeforeSending() {
        ShopMinePwdActivity pwd = row(settings("13800000001"), R.id.setting_ll_pwd, ShopMinePwdActivity.class);
        pwd.findViewById(R.id.titlebar_right).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.shop_mine_pwd_edit_oldpwd, "123456");
        type(pwd, R.id.shop_mine_pwd_edit_newpwd, "123");
        pwd.findViewById(R.id.titlebar_right).performClick();
        assertEquals("密码长度不能少于6位不能多于20位", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        ShopMinePwdActivity pwd = row(settings("13800000001"), R.id.setting_ll_pwd, ShopMinePwdActivity.class);
        type(pwd, R.id.shop_mine_pwd_edit_oldpwd, "111111");
        type(pwd, R.id.shop_mine_pwd_edit_newpwd, "654321");
        save(pwd, "原密码错误");
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void logOutClearsBothMarksAndMemberScreensAskForLoginAgain() {
        SettingActivity settings = settings("13800000001");
        settings.findViewById(R.id.setting_btn_logout).performClick();
        assertTrue(settings.isFinishing());
        assertNull(MyApplication.getInstance().getUser_2());
        assertTrue(TextUtils.isEmpty(MyApplication.getInstance().getIsLogining()));
        MainActivity main = LoginActivityTest.tab(R.id.main_tab_home);
        main.findViewById(R.id.fragment_home_rl_search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.one_button_dialog_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
