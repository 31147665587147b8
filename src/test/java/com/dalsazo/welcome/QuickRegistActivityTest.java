/*
 * Drives the quick registration screen the way a member reaches it: home tab, then login, then the
 * register link. openWithCode fills in the phone, asks the local backend for an SMS code and
 * enters a password. Each test then types the code the server recorded (purpose "1") or a wrong
 * one. The login field it sets is reused to hand the registration result back.
 */
package com.dalsazo.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalsazo.AppTest;
import com.dalsazo.R;
import com.dalsazo.app.MyApplication;
import com.dalsazo.stub.server.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 快速注册 from the login screen (home search → login → 快速注册): SMS code (type 1), then User/register; the new member can log in. */
public class QuickRegistActivityTest extends AppTest {

    private static final String TEL = "13900000099";

    private LoginActivity login;

    private QuickRegistActivity openWithCode() {
        // Kept in the field so the first test can deliver the registration screen's result to this
        // same login screen afterwards.
        login = LoginActivityTest.askedFromHome(LoginActivityTest.tab(R.id.main_tab_home));
        login.findViewById(R.id.login_tv_regist).performClick();
        QuickRegistActivity regist = next(login, QuickRegistActivity.class);
        ((EditText) regist.findViewById(R.id.regist_edit_tel)).setText(TEL);
        regist.findViewById(R.id.regist_btn_code).performClick();
        // The code request is answered on the server's own threads, so BackendServer.smsCode has a
        // value only after this toast appears.
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) regist.findViewById(R.id.regist_edit_pwd)).setText("abc12345");
        return regist;
    }

    @Test
    public void newMemberRegistersAndLogsIn() {
        QuickRegistActivity regist = openWithCode();
        ((EditText) regist.findViewById(R.id.regist_edit_code)).setText(BackendServer.smsCode(TEL, "1"));
        regist.findViewById(R.id.regist_btn_submit).performClick();
        waitUntil(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // the login screen gets the new phone back
        shadowOf(login).receiveResult(new Intent(login, QuickRegistActivity.class), Activity.RESULT_OK, shadowOf(regist).getResultIntent());
        // Robolectric does not pass the finished activity's result back by itself, so it is handed
        // over by hand.
        assertEquals(TEL, ((EditText) login.findViewById(R.id.login_edit_tel)).getText().toString());
        signIn(TEL, "abc12345");
        assertEquals(TEL, MyApplication.getInstance().getUserBean().getLists().getUser_tel());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        QuickRegistActivity regist = openWithCode();
        // Adds one and wraps within six digits, so the result always differs from the real code:
        // "999999" gives "000000", and "012345" gives "012346".
        String wrong = String.format("%06d", (Integer.parseInt(BackendServer.smsCode(TEL, "1")) + 1) % 1000000);
        ((EditText) regist.findViewById(R.id.regist_edit_code)).setText(wrong);
        regist.findViewById(R.id.regist_btn_submit).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void shortPasswordIsRefusedBeforeSending() {
        QuickRegistActivity regist = openWithCode();
        ((EditText) regist.findViewById(R.id.regist_edit_code)).setText(BackendServer.smsCode(TEL, "1"));
        ((EditText) regist.findViewById(R.id.regist_edit_pwd)).setText("123");
        regist.findViewById(R.id.regist_btn_submit).performClick();
        // No wait here, because the 6 to 20 character length check runs before any request, so the
        // toast is already shown right after the click.
        assertEquals("密码长度不能少于6位不能多于20位", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());
    }
}
