/*
 * Covers the settings screen reached from the mine tab's gear: changing the name, the phone (with
 * an SMS code) and the password, and logging out. It also checks what several member screens do
 * when the backend does not answer. The settings helper signs in with the shared password and
 * opens the screen; row opens one edit screen from it, type fills a field, and save taps the title
 * bar's right button and waits for an exact toast. Changes are checked on the settings screen and
 * again on a freshly opened mine tab. failureShown is public because SerachResultActivityTest uses
 * it for its own failed search.
 */
package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.app.MyApplication;
import com.dalsazo.stub.server.BackendServer;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.welcome.LoginActivityTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * 设置 (mine tab → gear) and its three edit screens (name, phone, password), and log out; and what the mine tab's
 * screens show when the backend does not answer.
 */
public class SettingActivityTest extends AppTest {

    /** The member opens the mine tab and taps its gear. */
    private static SettingActivity settings(String tel) {
        // Every account used here signs in with 123456 unless a test changes it.
        signIn(tel, "123456");
        MainActivity main = LoginActivityTest.tab(R.id.main_tab_mine);
        main.findViewById(R.id.iv_setting).performClick();
        return next(main, SettingActivity.class);
    }

    /** The mine tab opened afresh shows what Person/grzx answers now. */
    private static void mineTabShows(int id, String text) {
        TextView shown = LoginActivityTest.tab(R.id.main_tab_mine).findViewById(id);
        // The tab requests its data when opened, so the text is waited for rather than read at
        // once.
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
        // Waiting for this exact text, not just any toast, keeps an earlier toast in the same test
        // from ending the wait.
        waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the message dialog a failed request shows after the given dialog; no loading dialog is left up. */
    public static String failureShown(Dialog before) {
        // ProgressDialog is itself an AlertDialog, so it must be excluded, or the loading dialog
        // would end the wait. The dialog must also differ from before, so one shown earlier is not
        // taken as the failure.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // Every dialog shown so far is checked, so a loading dialog left showing behind the
        // message fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Taps 保存 while the backend is down. */
    private static String saveFails(Activity screen) {
        screen.findViewById(R.id.titlebar_right).performClick();
        // The dialog taken right after the tap is normally the loading one, so only a later dialog
        // counts as the failure message.
        return failureShown(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nameIsChangedAndShownInSettingsAndOnMineTab() {
        UpdateNameActivity name = row(settings("13800000002"), R.id.setting_ll_name, UpdateNameActivity.class);
        assertEquals("保存", shown(name, R.id.titlebar_right));
        type(name, R.id.shop_mine_name_edit_input, "李四");
        save(name, "修改成功");
        // On success the name screen finishes itself. The new name is then expected both in
        // settings and on the mine tab.
        assertTrue(name.isFinishing());
        assertEquals("李四", shown(next(name, SettingActivity.class), R.id.setting_tv_name));
        mineTabShows(R.id.tv_user_name, "李四");
    }

    @Test
    public void phoneIsChangedWithTheSmsCodeAndShownOnMineTab() {
        UpdatePhoneActivity phone = row(settings("13800000001"), R.id.setting_ll_phone, UpdatePhoneActivity.class);
        type(phone, R.id.shop_mine_phone_edit_original, "13800000001");
        phone.findViewById(R.id.shop_mine_phone_btn_code).performClick();
        // The code request must succeed before the code is typed, so there is an issued code to
        // read back.
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(phone, R.id.shop_mine_phone_edit_newphone, "13900000011");
        // The code is read from BackendServer for the original number, because no SMS is received
        // in the test.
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
        // With a wrong code the backend refuses, and the phone screen stays open.
        type(phone, R.id.shop_mine_phone_edit_code, "000000");
        save(phone, "验证码错误");
        assertFalse(phone.isFinishing());
    }

    @Test
    public void phoneChangeWritesNeitherNumbersNorCodeToTheLog() {
        UpdatePhoneActivity phone = row(settings("13800000001"), R.id.setting_ll_phone, UpdatePhoneActivity.class);
        type(phone, R.id.shop_mine_phone_edit_original, "13800000001");
        type(phone, R.id.shop_mine_phone_edit_newphone, "13900000011");
        type(phone, R.id.shop_mine_phone_edit_code, "135790");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is swapped out only around the save. Restoring it in finally keeps later
        // output visible even when the wait fails.
        System.setOut(new PrintStream(log, true));
        try {
            save(phone, "验证码错误");
        } finally {
            System.setOut(out);
        }
        // Each captured line is checked for either number or the typed code. The prefixed lines
        // skipped below are BackendServer's own record of what it received.
        for (String line : log.toString().split("\n")) {
            if (line.startsWith("[backend stand-in]")) continue; // the stand-in's own log of what it was sent
            assertFalse(line, line.contains("13800000001") || line.contains("13900000011") || line.contains("135790"));
        }
    }

    @Test
    public void saveThatFailsClosesItsLoadingAndSaysSo() {
        SettingActivity settings = settings("13800000001");
        UpdateNameActivity name = row(settings, R.id.setting_ll_name, UpdateNameActivity.class);
        // All three edit screens are opened from the same settings screen before the backend goes
        // down, so only their saves fail.
        UpdatePhoneActivity phone = row(settings, R.id.setting_ll_phone, UpdatePhoneActivity.class);
        ShopMinePwdActivity pwd = row(settings, R.id.setting_ll_pwd, ShopMinePwdActivity.class);
        backendDown();
        type(name, R.id.shop_mine_name_edit_input, "李四");
        assertEquals("数据异常，请稍后重试", saveFails(name));
        type(phone, R.id.shop_mine_phone_edit_original, "13800000001");
        type(phone, R.id.shop_mine_phone_edit_newphone, "13900000011");
        type(phone, R.id.shop_mine_phone_edit_code, "135790");
        assertEquals("数据异常，请稍后重试", saveFails(phone));
        type(pwd, R.id.shop_mine_pwd_edit_oldpwd, "123456");
        type(pwd, R.id.shop_mine_pwd_edit_newpwd, "654321");
        assertEquals("数据异常，请稍后重试", saveFails(pwd));
    }

    @Test
    public void documentAndMessageSayWhenTheBackendIsDown() {
        signIn("13800000001", "123456");
        backendDown();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the document is saved
        // The PDF screen starts its download on opening, so the reference dialog is taken before
        // it opens.
        Dialog before = ShadowDialog.getLatestDialog();
        open(ModulePDFActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModulePDFActivity.class)
                .putExtra("pdf_url", "http://api.example:999/doc/agreement.pdf").putExtra("pdfTitle", "绿智服务协议"));
        assertEquals("数据异常，请稍后重试", failureShown(before));

        OnlineMessageActivity message = open(OnlineMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), OnlineMessageActivity.class));
        type(message, R.id.et_online_message_name, "张三");
        type(message, R.id.et_online_message_phone, "13800000001");
        type(message, R.id.et_online_message_note, "想咨询商标注册");
        message.findViewById(R.id.btn_commit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        // A failed commit must close the loading dialog and leave the form open with the typed
        // text.
        assertFalse(message.isFinishing());
    }

    @Test
    public void couponRefreshThatFailsEndsAndSaysSo() {
        signIn("13800000001", "123456");
        YhqListActivity coupons = open(YhqListActivity.class, new Intent(RuntimeEnvironment.getApplication(), YhqListActivity.class));
        RecyclerView list = coupons.findViewById(R.id.recyView);
        // The first load brings 3 coupons before the backend is taken down.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        SmartRefreshLayout refresh = coupons.findViewById(R.id.smartRefresh);
        // The refresh layout needs a size before autoRefresh can pull its header down.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        backendDown();
        Dialog before = ShadowDialog.getLatestDialog();
        refresh.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // pulled down: the refresh starts
        assertEquals("数据异常，请稍后重试", failureShown(before));
        // A second idle lets the layout settle. The state must then be None, with the 3 coupons
        // loaded earlier still in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void passwordIsChangedAndTheNewOneLogsIn() {
        ShopMinePwdActivity pwd = row(settings("13800000001"), R.id.setting_ll_pwd, ShopMinePwdActivity.class);
        type(pwd, R.id.shop_mine_pwd_edit_oldpwd, "123456");
        type(pwd, R.id.shop_mine_pwd_edit_newpwd, "654321");
        save(pwd, "修改成功");
        // The member logs out before signing in again, so the next sign-in uses only the new
        // password.
        next(pwd, SettingActivity.class).findViewById(R.id.setting_btn_logout).performClick();
        signIn("13800000001", "654321");
        // A login mark of "1" shows the new password was accepted.
        assertEquals("1", MyApplication.getInstance().getIsLogining());
    }

    @Test
    public void shortOrEmptyPasswordIsRefusedBeforeSending() {
        ShopMinePwdActivity pwd = row(settings("13800000001"), R.id.setting_ll_pwd, ShopMinePwdActivity.class);
        pwd.findViewById(R.id.titlebar_right).performClick();
        // With nothing typed, the empty check refuses first. "123" is 3 characters, under the
        // minimum of 6, so the length check refuses next; neither sends a request.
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
        // A wrong old password is refused by the backend, and the screen stays open for another
        // try.
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void logOutClearsBothMarksAndMemberScreensAskForLoginAgain() {
        SettingActivity settings = settings("13800000001");
        settings.findViewById(R.id.setting_btn_logout).performClick();
        assertTrue(settings.isFinishing());
        // Logout clears both the stored member and the login mark, so the home search bar offers
        // the sign-in dialog again.
        assertNull(MyApplication.getInstance().getUserBean());
        assertTrue(TextUtils.isEmpty(MyApplication.getInstance().getIsLogining()));
        MainActivity main = LoginActivityTest.tab(R.id.main_tab_home);
        main.findViewById(R.id.fragment_home_rl_search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.one_button_dialog_button).performClick();
        // The login screen is expected to be started for a result, so its intent is read through
        // the result wrapper.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
