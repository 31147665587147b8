/*
 * Drives login the way a guest reaches it from the home search dialog, and checks what a
 * successful login leaves in MyApplication, which the rest of the app reads. askedFromHome needs a
 * main screen that shows the home tab. It expects the search dialog to start login for a result,
 * so the login screen's RESULT_OK can be checked after it finishes. Empty fields and a wrong
 * password both leave the screen open, and no member is stored after a wrong password.
 */
package com.dalsazo.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.activity.SerachResultActivity;
import com.dalsazo.app.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 登录, as the home tab's search asks a guest for it: the member is kept as the app reads it. */
public class LoginActivityTest extends AppTest {

    /** The main screen on the given tab. */
    public static MainActivity tab(int tab) {
        // This class extends AppTest rather than TabTest, so it opens the main screen and idles
        // the looper after the tab tap itself.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A guest taps the home search and accepts the "注册会员" offer. */
    static LoginActivity askedFromHome(MainActivity main) {
        main.findViewById(R.id.fragment_home_rl_search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.one_button_dialog_button).performClick();
        // The dialog button starts login for a result, so the intent is taken from the for-result
        // queue and not from getNextStartedActivity.
        return open(LoginActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    /**
     * Fills both fields and taps login; empty strings are passed as they are, to reach the
     * screen's own field checks.
     */
    static LoginActivity type(LoginActivity screen, String tel, String password) {
        ((EditText) screen.findViewById(R.id.login_edit_tel)).setText(tel);
        ((EditText) screen.findViewById(R.id.login_edit_pwd)).setText(password);
        screen.findViewById(R.id.login_btn_login).performClick();
        return screen;
    }

    @Test
    public void guestLogsInFromHomeSearchAndSeesProfileOnMineTab() {
        MainActivity main = tab(R.id.main_tab_home);
        LoginActivity login = type(askedFromHome(main), "13800000001", "123456");
        // Finishing with RESULT_OK marks a successful login; the values read back from
        // MyApplication are the member as stored.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        MyApplication app = MyApplication.getInstance();
        assertEquals("1", app.getUserBean().getLists().getId());
        assertEquals("1", app.getIsLogining());
        assertEquals("1", app.getUid());
        assertEquals("13800000001", app.getU_tel());
        assertEquals("张三", app.getUname());
        // Once signed in, the same search tap starts the search screen instead of the dialog.
        main.findViewById(R.id.fragment_home_rl_search).performClick();
        assertEquals(SerachResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Idling after the tab tap lets the fragment switch run; the name then arrives later and
        // is waited for.
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = main.findViewById(R.id.tv_user_name);
        waitUntil(() -> "张三".equals(name.getText().toString()));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        LoginActivity login = askedFromHome(tab(R.id.main_tab_home));
        // Each empty field is refused with its own toast before anything is sent, so the toast is
        // read at once without waiting.
        type(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheBackendsMessage() {
        LoginActivity login = type(askedFromHome(tab(R.id.main_tab_home)), "13800000001", "999999");
        // The backend's message comes with its reply and is therefore waited for; afterwards the
        // screen stays open and no user bean is stored.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getInstance().getUserBean());
    }
}
