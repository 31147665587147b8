/*
 * Covers the Mine tab for a signed-in member: name, phone and avatar, and the placeholder name and
 * default head for a member without a name. It also covers every row, which either starts its own
 * screen or, for document rows, ends in a PDF screen with title and URL extras. mine() signs in
 * and waits for the phone number to appear, which marks the profile reply as bound. The two
 * document() helpers then follow a row to the PDF intent, either directly or through an
 * intermediate screen that finishes after forwarding. Load failure and a screen closed before its
 * reply are covered too.
 */
package com.dalsazo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.activity.CNSActivityActivity;
import com.dalsazo.activity.ContactMineActivity;
import com.dalsazo.activity.ContractLookActivity;
import com.dalsazo.activity.ModulePDFActivity;
import com.dalsazo.activity.MyIntegralActivity;
import com.dalsazo.activity.MySellActivity;
import com.dalsazo.activity.OnlineMessageActivity;
import com.dalsazo.activity.SettingActivity;
import com.dalsazo.activity.YhqListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** Mine tab (Person/grzx): the member's profile and every row. */
public class MineTabTest extends TabTest {

    /**
     * Signs in with the given number and returns once the profile shows that same number, so later
     * assertions read loaded data rather than the layout's defaults.
     */
    private static MainActivity mine(String tel) {
        signIn(tel, "123456");
        MainActivity main = openTab(R.id.main_tab_mine);
        TextView phone = main.findViewById(R.id.tv_user_phone);
        waitUntil(() -> tel.equals(phone.getText().toString()));
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a document row and answers the PDF screen it leads to. */
    private static Intent document(MainActivity main, int row) {
        main.findViewById(row).performClick();
        // The PDF screen may be started only after an asynchronous step, so the started intent is
        // peeked, which leaves it queued, until one appears; only then is it taken.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Document rows that go through a screen of their own (commitment letter, contract). */
    private static Intent document(MainActivity main, int row, Class<? extends Activity> via) {
        // The row starts the intermediate screen, which is opened from the tapped intent; once
        // that screen is finishing, its own next started intent is the PDF one returned.
        Activity screen = open(via, tap(main, main.findViewById(row), via));
        waitUntil(screen::isFinishing);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void memberSeesNamePhoneAndAvatar() {
        MainActivity main = mine("13800000001");
        assertEquals("张三", text(main, R.id.tv_user_name));
        ImageView avatar = main.findViewById(R.id.image_photo);
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable); // head_1.png from the backend
    }

    @Test
    public void leavingBeforeTheProfileReplyLandsIsHarmless() throws InterruptedException {
        signIn("13800000001", "123456");
        leaveBeforeTheReply(R.id.main_tab_mine);
        settle(); // the reply lands on the closed screen
    }

    @Test
    public void unreachableBackendEndsTheLoadingWithAnError() {
        signIn("13800000001", "123456");
        backendDown();
        // backendDown follows signIn, so only the tab's load meets the outage.
        loadingEndsWithTheErrorDialog(tabOf(openTab(R.id.main_tab_mine), MineFragment.class));
    }

    @Test
    public void memberWithNoNameSeesPlaceholderAndDefaultHead() {
        MainActivity main = mine("13800000002");
        assertEquals("未设置", text(main, R.id.tv_user_name));
        // getCreatedFromResId tells which drawable resource the avatar holds, proving it is the
        // default head and not a loaded picture.
        assertEquals(R.drawable.icon_default_head,
                shadowOf(((ImageView) main.findViewById(R.id.image_photo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void agreementRowsOpenTheirDocumentsUnderTheirTitles() {
        MainActivity main = mine("13800000001");
        // The privacy and service rows lead straight to ModulePDFActivity, each with its own
        // pdfTitle and pdf_url extras.
        Intent privacy = document(main, R.id.yinsixieyi);
        assertEquals(ModulePDFActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("绿智隐私政策", privacy.getStringExtra("pdfTitle"));
        assertEquals("http://api.example:999/doc/privacy.pdf", privacy.getStringExtra("pdf_url"));
        Intent agreement = document(main, R.id.fuwuxieyi);
        assertEquals("绿智服务协议", agreement.getStringExtra("pdfTitle"));
        assertEquals("http://api.example:999/doc/agreement.pdf", agreement.getStringExtra("pdf_url"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the document is saved
        // Opening the PDF screen with the agreement intent loads the document; the page indicator
        // becomes visible only after that and reads page 1 of 2.
        ModulePDFActivity pdf = open(ModulePDFActivity.class, agreement);
        waitUntil(() -> pdf.findViewById(R.id.read_pdf_tv_content).getVisibility() == View.VISIBLE);
        assertEquals("1/2", text(pdf, R.id.read_pdf_tv_content));
    }

    @Test
    public void commitmentLetterAndContractRowsOpenTheirDocuments() {
        MainActivity main = mine("13800000001");
        // The letter and the contract go through their own screens, so the three-argument
        // document() is used here.
        Intent letter = document(main, R.id.ll_zlsqbms, CNSActivityActivity.class);
        assertEquals(ModulePDFActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals("专利申请承诺书", letter.getStringExtra("pdfTitle"));
        assertEquals("http://api.example:999/doc/zlsqcns.pdf", letter.getStringExtra("pdf_url"));
        Intent contract = document(main, R.id.ll_htyl, ContractLookActivity.class);
        assertEquals("合同预览", contract.getStringExtra("pdfTitle"));
        assertEquals("http://api.example:999/doc/contract.pdf", contract.getStringExtra("pdf_url"));
    }

    @Test
    public void contactUsDialsTheServicePhone() {
        MainActivity main = mine("13800000001");
        ContactMineActivity contact = open(ContactMineActivity.class, tap(main, main.findViewById(R.id.ll_contact_mine), ContactMineActivity.class));
        contact.findViewById(R.id.tv_contact_phone).performClick();
        // The phone text starts ACTION_DIAL with the service number as tel: data, which is read
        // back from the contact screen's shadow.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void myPointsShowTheMembersPoints() {
        MainActivity main = mine("13800000001");
        MyIntegralActivity points = open(MyIntegralActivity.class, tap(main, main.findViewById(R.id.ll_jifen), MyIntegralActivity.class));
        // The points value comes from the backend, so the test waits for the text instead of
        // asserting at once.
        waitUntil(() -> "120".equals(text(points, R.id.tv_integral)));
    }

    @Test
    public void onlineMessageIsSent() {
        MainActivity main = mine("13800000001");
        OnlineMessageActivity message = open(OnlineMessageActivity.class, tap(main, main.findViewById(R.id.ll_zxly), OnlineMessageActivity.class));
        ((EditText) message.findViewById(R.id.et_online_message_name)).setText("张三");
        ((EditText) message.findViewById(R.id.et_online_message_phone)).setText("13800000001");
        ((EditText) message.findViewById(R.id.et_online_message_note)).setText("想咨询商标注册");
        // All three fields are filled before commit; the screen finishing afterwards is the only
        // sign checked that the message was accepted.
        message.findViewById(R.id.btn_commit).performClick();
        waitUntil(message::isFinishing);
    }

    @Test
    public void couponsAreListed() {
        MainActivity main = mine("13800000001");
        YhqListActivity coupons = open(YhqListActivity.class, tap(main, main.findViewById(R.id.ll_yhq), YhqListActivity.class));
        RecyclerView list = coupons.findViewById(R.id.recyView);
        // The adapter count reaching 3 marks the coupon reply as bound.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no child views until it is measured and laid out, so a fixed
        // 480x2000 layout is forced to make the first and third rows exist for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View first = list.getChildAt(0);
        assertEquals("未使用", ((TextView) first.findViewById(R.id.status)).getText().toString());
        assertEquals("满100立减", ((TextView) first.findViewById(R.id.allmoney)).getText().toString());
        assertEquals("30天后到期", ((TextView) first.findViewById(R.id.times)).getText().toString());
        // Child index 2 is the third coupon, whose status differs from the first one's.
        assertEquals("已使用", ((TextView) list.getChildAt(2).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void settingsAndListingsRowsOpenTheirScreens() {
        MainActivity main = mine("13800000001");
        // Settings and My Sell open straight from the tab, with no document step.
        tap(main, main.findViewById(R.id.iv_setting), SettingActivity.class);
        tap(main, main.findViewById(R.id.ll_mySell), MySellActivity.class);
    }
}
