package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.stub.server.BackendServer;
import com.dalsazo.welcome.LoginActivity;

import multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

/** Trademark menu (home 商标) and copyright menu (home 版权): rows to product pages, the registration form, orders. */
public class TrademarkCopyrightTest extends AppTest {

    /** The home tab's tile and the menu it opens. */
    private static <T extends Activity> T home(int tile, Class<T> menu) {
        // A fresh MainActivity for each call, so a test can reach more than one menu.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(tile).performClick();
        // next takes the screen the tile tap started, typed as the expected menu.
        return next(main, menu);
    }

    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /** Taps a menu row and waits for the product page (Patents/index) it opens. */
    private static <T extends Activity> T row(Activity menu, int row, Class<T> page) {
        menu.findViewById(row).performClick();
        T opened = next(menu, page);
        // The title view may still be missing or empty right after the page opens; only a
        // non-empty title shows the product load has answered.
        waitUntil(() -> opened.findViewById(R.id.tv_product_title) != null && text(opened, R.id.tv_product_title).length() > 0);
        return opened;
    }

    /** ID card picture from the album: picker -> cut -> back to the form through onNewIntent. */
    private static void pickIdCard(SBZCDetailActivity form, int slot) {
        form.findViewById(slot).performClick();
        // Tapping a slot shows a choice dialog; the album entry on the latest dialog starts the
        // picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_mine_pic_ll_album).performClick();
        // Consuming the for-result intent keeps it so the picker's answer can be paired with the
        // same request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity picker = open(MultiImageSelectorActivity.class, pick);
        // The picker's list is the first child of the first child of its content root; a layout
        // change there breaks this lookup.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Taps the first picture in the album, which putPicture must have supplied beforehand.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Delivers the picker's result code and data to the form as the answer to that same
        // request, which makes the form start the cutter.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ImageCutActivity cut = next(form, ImageCutActivity.class);
        cut.findViewById(R.id.btn_cut_sure).performClick();
        // The cutter's confirm starts an intent meant for the form; passing it to onNewIntent
        // directly puts the cut picture into the slot.
        form.onNewIntent(shadowOf(cut).getNextStartedActivity());
    }

    /** A screen no menu opens, opened as its menu row would. */
    private static <T extends Activity> T direct(Class<T> screen, String product) {
        // Opens the screen with only a "product" extra, which may be null, as it is for the
        // register page.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("product", product));
    }

    private static <T extends Activity> T loaded(T page) {
        waitUntil(() -> text(page, R.id.tv_product_title).length() > 0);
        return page;
    }

    /** Taps a menu row and lets the page's load end (fail, with the backend down). */
    private static <T extends Activity> T unloaded(Activity menu, int row, Class<T> page) {
        menu.findViewById(row).performClick();
        T opened = next(menu, page);
        // A failed load never fills the title, so row's wait would never end; a fixed pause lets
        // the failure land instead.
        letRepliesLand();
        return opened;
    }

    /** Lets the answers to what was posted land: the stand-in answers on the loopback well within this. */
    private static void letRepliesLand() {
        // A pure time bound: the condition turns true only after 1500 ms of wall-clock time have
        // passed.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static SBZCDetailActivity registrationForm() throws Exception {
        // A 428 by 270 picture is put in place before the form opens so the album has one to pick.
        putPicture("id.png", 428, 270);
        signIn("13800000001", "123456");
        return row(home(R.id.home_iv_sbyw, MarkServeActivity.class), R.id.ll_sbfw, SBZCDetailActivity.class);
    }

    @Test
    public void trademarkRowOpensItsPageAndOrders() {
        signIn("13800000001", "123456");
        // The transfer row (ll_sbzr) opens the 商标转让 page, and applying there yields an order
        // totalling 1500.
        MarkServiceDetailsActivity page = row(home(R.id.home_iv_sbyw, MarkServeActivity.class), R.id.ll_sbzr, MarkServiceDetailsActivity.class);
        assertEquals("商标转让", text(page, R.id.tv_product_title));
        page.findViewById(R.id.btn_apply).performClick();
        waitUntil(page::isFinishing);
        SurePayActivity pay = next(page, SurePayActivity.class);
        assertEquals("1500", text(pay, R.id.tv_order_total));
        assertTrue(text(pay, R.id.tv_order_no).length() > 0);
    }

    @Test
    public void registrationFormIsOrderedWithPackageApplicantAndPictures() throws Exception {
        SBZCDetailActivity form = registrationForm();
        form.findViewById(R.id.rl_contant_look).performClick();
        // The contract link passes the document's address in the "pdf_url" extra.
        assertEquals("http://app-server.example:999/doc/hetong.pdf", shadowOf(form).getNextStartedActivity().getStringExtra("pdf_url"));
        pickIdCard(form, R.id.iv_id_card_z);
        pickIdCard(form, R.id.iv_id_card_f);
        ((RadioButton) form.findViewById(R.id.rb_wtsq)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.rb_qy)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_mark_hy)).setText("食品");
        // Everything but the name is filled, so the name check is the one that refuses and the
        // form stays open.
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals("请输入商标名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_mark_name)).setText("绿禾");
        form.findViewById(R.id.btn_apply).performClick();
        // A valid apply finishes the form, then the order screen is taken from it.
        waitUntil(form::isFinishing);
        SurePayActivity pay = next(form, SurePayActivity.class);
        assertEquals("委托申请", text(pay, R.id.tv_order_taocan_select));
        assertEquals("企业", text(pay, R.id.tv_order_apply));
        assertEquals("绿禾", text(pay, R.id.tv_order_name));
        // Both ID sides must reach the server as order_<number>_img1.jpg and _img2.jpg; a 200 for
        // each shows they were stored under that order.
        for (String side : new String[]{"img1", "img2"}) {
            URL upload = new URL("http://app-server.example:999/upload/order_" + text(pay, R.id.tv_order_no) + "_" + side + ".jpg");
            assertEquals(200, ((HttpURLConnection) upload.openConnection()).getResponseCode());
        }
    }

    @Test
    public void registrationWithoutIdPictureIsRefused() throws Exception {
        SBZCDetailActivity form = registrationForm();
        ((EditText) form.findViewById(R.id.et_mark_name)).setText("绿禾");
        ((EditText) form.findViewById(R.id.et_mark_hy)).setText("食品");
        // With name and industry filled but no pictures, the front-side picture is the first thing
        // refused.
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        pickIdCard(form, R.id.iv_id_card_z);
        pickIdCard(form, R.id.iv_id_card_f);
        ((EditText) form.findViewById(R.id.et_mark_hy)).setText("");
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals("请输入行业", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void copyrightRowsOpenTheirProductPages() {
        CopyrightActivity menu = home(R.id.home_iv_bqyw, CopyrightActivity.class);
        assertEquals(View.GONE, menu.findViewById(R.id.ll_cxsb).getVisibility());
        assertEquals("摄影作品著作权登记", ((TextView) ((ViewGroup) menu.findViewById(R.id.ll_sbxz)).getChildAt(0)).getText().toString());
        MarkServiceDetailsActivity page = row(menu, R.id.ll_sbxz, MarkServiceDetailsActivity.class);
        // That row opens its page with product "30".
        assertEquals("30", page.getIntent().getStringExtra("product"));
        assertEquals("摄影作品著作权登记", text(page, R.id.tv_product_title));
        assertEquals("版权登记好处", text(page, R.id.title));
    }

    /** Apply without a login opens the login screen and posts nothing: the stand-in would refuse an order without a member (请先登录). */
    @Test
    public void applyWithoutLoginOpensLoginAndPostsNoOrder() throws Exception {
        // No signIn here, so every apply below must stop at login.
        MarkServeActivity menu = home(R.id.home_iv_sbyw, MarkServeActivity.class);
        putPicture("id.png", 428, 270);
        // The form is filled with both pictures, a name and an industry, so no field check can
        // refuse before the login check.
        SBZCDetailActivity form = row(menu, R.id.ll_sbfw, SBZCDetailActivity.class);
        pickIdCard(form, R.id.iv_id_card_z);
        pickIdCard(form, R.id.iv_id_card_f);
        ((EditText) form.findViewById(R.id.et_mark_name)).setText("绿禾");
        ((EditText) form.findViewById(R.id.et_mark_hy)).setText("食品");
        // Four pages: the filled form, the transfer page, the ll_bhfs page, and the change page
        // opened directly with product "10" after it loads.
        Activity[] pages = {form, row(menu, R.id.ll_sbzr, MarkServiceDetailsActivity.class),
                row(menu, R.id.ll_bhfs, SBZCDetailsActivity.class), loaded(direct(MarkServerChangeActivity.class, "10"))};
        for (Activity page : pages) {
            page.findViewById(R.id.btn_apply).performClick();
            // getNextStartedActivity consumes the intent, so each page's check sees only what its
            // own tap started.
            assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            letRepliesLand();
            // After replies have had time to land, the latest toast must not be the backend's
            // refusal, which would only appear if an order had been posted.
            assertNotEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A page that could not load ends its loading, and contact, template and contract taps on it do nothing. */
    @Test
    public void tapsOnAPageThatDidNotLoadDoNothing() {
        // The backend is taken down before any screen opens, so every page's load fails.
        backendDown();
        MarkServeActivity menu = home(R.id.home_iv_sbyw, MarkServeActivity.class);
        // Four pages come through menu rows after their failed loads; the change and register
        // pages are opened directly.
        Activity[] pages = {unloaded(menu, R.id.ll_sbzr, MarkServiceDetailsActivity.class), unloaded(menu, R.id.ll_sbfw, SBZCDetailActivity.class),
                unloaded(menu, R.id.ll_bhfs, SBZCDetailsActivity.class),
                unloaded(home(R.id.home_qtfw, PatentServeActivity.class), R.id.ll_xkhtba, MarkServiceOneActivity.class),
                direct(MarkServerChangeActivity.class, "10"), direct(MarkServerMarkRegisterActivity.class, null)};
        for (Activity page : pages) {
            for (int tap : new int[]{R.id.tv_contract_kf, R.id.tv_contract_module, R.id.rl_contant_look}) {
                View view = page.findViewById(tap);
                // Only views a page has and shows are tapped; a page without one of these ids, or
                // hiding it, is skipped for that tap.
                if (view != null && view.isShown()) view.performClick();
            }
            // None of the taps may start a screen.
            assertNull(shadowOf(page).getNextStartedActivity());
            // The loading dialog is read from the private mProgressDialog field by reflection, so
            // renaming that field breaks this check.
            ProgressDialog loading = ReflectionHelpers.getField(page, "mProgressDialog");
            assertFalse(loading.isShowing()); // the failed load ended its loading
        }
    }

    /** Apply on a page whose load failed (the backend was down, then up again) makes no order and does not crash. */
    @Test
    public void applyOnAPageThatDidNotLoadMakesNoOrder() throws Exception {
        signIn("13800000001", "123456");
        // Taken down after signing in, so the member is known while each page's load still fails.
        backendDown();
        MarkServeActivity menu = home(R.id.home_iv_sbyw, MarkServeActivity.class);
        Activity[] pages = {unloaded(menu, R.id.ll_sbzr, MarkServiceDetailsActivity.class), unloaded(menu, R.id.ll_bhfs, SBZCDetailsActivity.class),
                unloaded(home(R.id.home_qtfw, PatentServeActivity.class), R.id.ll_xkhtba, MarkServiceOneActivity.class)};
        // The backend comes back before the taps, so an apply that did post would get an answer;
        // no started screen then shows the page itself refused.
        BackendServer.start();
        for (Activity page : pages) {
            page.findViewById(R.id.btn_apply).performClick();
            letRepliesLand();
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    /** The dial screen needs no permission: contact opens it with the product's number whether the call permission is given or refused. */
    @Test
    public void contactDialsWhateverTheCallPermissionAnswer() {
        // No signIn: the dial needs no login.
        MarkServeActivity menu = home(R.id.home_iv_sbyw, MarkServeActivity.class);
        Activity[] pages = {row(menu, R.id.ll_sbzr, MarkServiceDetailsActivity.class), row(menu, R.id.ll_sbfw, SBZCDetailActivity.class),
                row(menu, R.id.ll_bhfs, SBZCDetailsActivity.class), row(home(R.id.home_qtfw, PatentServeActivity.class), R.id.ll_xkhtba, MarkServiceOneActivity.class),
                loaded(direct(MarkServerChangeActivity.class, "10")), loaded(direct(MarkServerMarkRegisterActivity.class, null))};
        for (Activity page : pages) {
            for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
                // Call permission is denied at the start of each round, so the tap asks for it
                // both times.
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
                page.findViewById(R.id.tv_contract_kf).performClick();
                // The page's own request supplies the request code and permissions to answer with.
                ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
                // When the answer is granted, the grant is applied before the result arrives, so
                // the page sees a consistent state.
                if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
                page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
                Intent dial = shadowOf(page).getNextStartedActivity();
                // The page's class name is the message, and a missing intent is turned into null
                // so the failure names the page instead of throwing.
                assertEquals(page.getClass().getSimpleName(), "tel:13000000000", dial == null ? null : dial.getDataString());
                // ACTION_DIAL only opens the dial screen with the number, which is why the answer
                // to the permission request makes no difference.
                assertEquals(Intent.ACTION_DIAL, dial.getAction());
            }
        }
    }
}
