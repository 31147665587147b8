package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.stub.server.BackendServer;
import com.dalsazo.welcome.LoginActivity;

import multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Patent applications from the home tiles (发明 DetailsActivity, 实用新型, 外观, 国际) and the patent-services menu
 * (PatentServeActivity), each ending on the pay screen or the success page with the order the backend made.
 * Each starts on the main screen's home tab.
 */
public class PatentServicesTest extends AppTest {

    /** The screen a home-tab tile of the main screen opens. */
    private static <T extends Activity> T fromHome(int tile, Class<T> type) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(tile).performClick();
        return next(main, type);
    }

    /** The screen a row of the patent-services menu (home 专利服务) opens. */
    private static <T extends Activity> T fromMenu(int row, Class<T> type) {
        PatentServeActivity menu = fromHome(R.id.home_btn_come, PatentServeActivity.class);
        menu.findViewById(row).performClick();
        return next(menu, type);
    }

    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /** Waits for the product (Patents/index) to show its title. */
    private static <T extends Activity> T loaded(T page) {
        waitUntil(() -> page.findViewById(R.id.tv_product_title) != null && text(page, R.id.tv_product_title).length() > 0);
        return page;
    }

    /** Taps apply and waits until the next screen is started. */
    private static void apply(Activity page, int button) {
        page.findViewById(button).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
    }

    /** A screen started with the given intent is the one already open (singleTask): it gets onNewIntent. */
    private static void bringBack(Activity existing, Intent started) {
        assertEquals(existing.getClass().getName(), started.getComponent().getClassName());
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(existing, started);
    }

    /** ImageCutActivity (opened by the form) cuts the picture and brings the form back with the slot's number. */
    private static void cutInto(Activity form) {
        ImageCutActivity cut = next(form, ImageCutActivity.class);
        cut.findViewById(R.id.btn_cut_sure).performClick();
        bringBack(form, shadowOf(cut).getNextStartedActivity());
    }

    /** A picture from the album into the form's slot, cut and brought back as the form's own flow does. */
    private static void pictureInto(Activity form, int slot) {
        form.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_mine_pic_ll_album).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        MultiImageSelectorActivity picker = open(MultiImageSelectorActivity.class, pick);
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        cutInto(form);
    }

    /** Lets the replies to what was just posted land: runs the main looper until the stand-in has been quiet a while. */
    private static void landReplies() {
        long[] quiet = {0};
        waitUntil(() -> (quiet[0] = BackendServer.busy() ? 0 : quiet[0] + 20) >= 300);
    }

    /** A screen nothing in the app starts yet, opened as a plain start would open it. */
    private static <T extends Activity> T direct(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps each view; with no product loaded nothing is started and nothing is asked for. */
    private static void tapAll(Activity page, int... views) {
        for (int view : views) {
            page.findViewById(view).performClick();
        }
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(shadowOf(page).getLastRequestedPermission());
    }

    /** Contact asks for the call permission; granting it dials, and does not open the camera ("no camera" toast). */
    private static void dialsAfterCallPermission(Activity page) {
        page.findViewById(R.id.tv_contract_kf).performClick();
        int code = shadowOf(page).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        int toasts = ShadowToast.shownToastCount();
        page.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(toasts, ShadowToast.shownToastCount()); // the camera was not asked for ("no camera" toast)
    }

    /** What the backend holds, read straight from the stand-in (POST index.php/<action>). */
    private static JSONObject backend(String action, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example:999/index.php/" + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Member 1's order (User/odetail). */
    private static JSONObject order(String num) throws Exception {
        return backend("User/odetail", "uid=1&num=" + num).getJSONObject("lists");
    }

    /** The order's picture the backend keeps under /upload/. */
    private static int upload(String num, String key) throws Exception {
        return ((HttpURLConnection) new URL("http://app.example:999/upload/order_" + num + "_" + key + ".jpg").openConnection()).getResponseCode();
    }

    @Test
    public void inventionPatentOrderGoesToPay() throws Exception {
        signIn("13800000001", "123456");
        DetailsActivity page = loaded(fromHome(R.id.home_fmzl, DetailsActivity.class));
        assertEquals("发明专利申请", text(page, R.id.tv_product_title));
        apply(page, R.id.btn_apply);
        SurePayActivity pay = next(page, SurePayActivity.class);
        assertEquals("3800", text(pay, R.id.tv_order_total));
        assertEquals("发明专利申请", order(text(pay, R.id.tv_order_no)).getString("title"));
    }

    @Test
    public void utilityModelFormIsOrderedAndPaid() throws Exception {
        signIn("13800000001", "123456");
        SYXXZLDetailsActivity page = loaded(fromHome(R.id.home_syxxzl, SYXXZLDetailsActivity.class));
        ((EditText) page.findViewById(R.id.et_product_name)).setText("一种折叠椅");
        ((EditText) page.findViewById(R.id.et_product_applicat)).setText("张三");
        ((EditText) page.findViewById(R.id.et_product_description)).setText("椅腿可收起");
        apply(page, R.id.btn_apply);
        SurePayActivity pay = next(page, SurePayActivity.class);
        assertEquals("一种折叠椅", text(pay, R.id.tv_order_name));
        JSONObject made = order(text(pay, R.id.tv_order_no));
        assertEquals("实用新型专利申请：一种折叠椅", made.getString("title"));
        assertEquals("张三", made.getString("user"));
    }

    @Test
    public void utilityModelWithoutNameIsRefused() {
        signIn("13800000001", "123456");
        SYXXZLDetailsActivity page = loaded(fromHome(R.id.home_syxxzl, SYXXZLDetailsActivity.class));
        ((EditText) page.findViewById(R.id.et_product_applicat)).setText("张三");
        page.findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> "请输入名称".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void designPatentWithAlbumAndCameraPicturesAndChoicesGoesToPay() throws Exception {
        Bitmap photo = putPicture("chair.png", 400, 300);
        signIn("13800000001", "123456");
        WGZLDetailsActivity page = loaded(fromHome(R.id.home_wgzl, WGZLDetailsActivity.class));
        ((EditText) page.findViewById(R.id.et_product_name)).setText("折叠椅外观");

        // 主视图 from the album: picker -> cut -> back to the form
        pictureInto(page, R.id.iv_front);

        // ID card front from the camera: the shot is written where the app asked, then cut the same way
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Shoot");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter shoots = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shoots.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(camera, shoots);
        page.findViewById(R.id.iv_front_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_mine_pic_ll_camera).performClick();
        Intent shoot = shadowOf(page).getNextStartedActivity();
        Uri target = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // content://dalsazo.fileprovider/pictures/<name>
        try (OutputStream out = new FileOutputStream(new File(page.getExternalFilesDir(Environment.DIRECTORY_PICTURES), target.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(shoot, Activity.RESULT_OK, null);
        cutInto(page);

        // package (SelectActivity) and fee reduction (SelectGFActivity) come back through onNewIntent
        page.findViewById(R.id.ll_taocan).performClick();
        SelectActivity meal = next(page, SelectActivity.class);
        ((RadioButton) meal.findViewById(R.id.rb_jssq)).setChecked(true);
        meal.findViewById(R.id.btn_sure_wt).performClick();
        bringBack(page, shadowOf(meal).getNextStartedActivity());
        page.findViewById(R.id.ll_guanfeijianmian).performClick();
        SelectGFActivity fee = next(page, SelectGFActivity.class);
        ((RadioButton) fee.findViewById(R.id.rb_85jj)).setChecked(true);
        fee.findViewById(R.id.btn_sure_wt).performClick();
        bringBack(page, shadowOf(fee).getNextStartedActivity());
        assertEquals("急速申请", text(page, R.id.tv_caocan_select));
        assertEquals("85%减缴", text(page, R.id.tv_guanfei_select));

        apply(page, R.id.btn_apply);
        SurePayActivity pay = next(page, SurePayActivity.class);
        String num = text(pay, R.id.tv_order_no);
        assertEquals("外观设计专利申请：折叠椅外观", order(num).getString("title"));
        assertEquals(200, upload(num, "pic1")); // 主视图
        assertEquals(200, upload(num, "img1")); // ID card front
    }

    @Test
    public void internationalPatentApplicationEndsOnSuccessPage() throws Exception {
        signIn("13800000001", "123456");
        InternationPatentActivity page = loaded(fromHome(R.id.home_gjzl, InternationPatentActivity.class));
        apply(page, R.id.btn_apply);
        GJZLSQSuccessActivity done = next(page, GJZLSQSuccessActivity.class);
        assertTrue(page.isFinishing());
        done.findViewById(R.id.btn_back_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertEquals("国际专利申请（PCT）", backend("User/morder", "uid=1&type=1&state=1")
                .getJSONArray("lists").getJSONObject(0).getString("title"));
    }

    /** Menu row 专利费用减缴备案: the type dialog first, then the order with its two choices, then the success page. */
    @Test
    public void feeReductionFilingAsksTypeThenOrders() throws Exception {
        signIn("13800000001", "123456");
        ZLGFReduceActivity page = loaded(fromMenu(R.id.ll_gfjmba, ZLGFReduceActivity.class));
        assertEquals("300", text(page, R.id.tv_product_money));
        page.findViewById(R.id.btn_apply).performClick();
        SelectGFJMTypeActivity type = next(page, SelectGFJMTypeActivity.class);
        ((RadioButton) type.findViewById(R.id.rb_zzcg)).setChecked(true);
        ((RadioButton) type.findViewById(R.id.rb_type1)).setChecked(true);
        type.findViewById(R.id.btn_sure_wt).performClick();
        bringBack(page, shadowOf(page).getNextStartedActivity());
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        next(page, GJZLSQSuccessActivity.class);
        JSONObject made = order(TaskSuccessInfo.getInstance().getmApplyBean().getLists().getNum());
        assertEquals("专利费用减缴备案", made.getString("title"));
        assertEquals("300", made.getString("price"));
    }

    @Test
    public void feeReductionWithoutChoicesIsNotSent() {
        signIn("13800000001", "123456");
        ZLGFReduceActivity page = loaded(fromMenu(R.id.ll_gfjmba, ZLGFReduceActivity.class));
        page.findViewById(R.id.btn_apply).performClick();
        SelectGFJMTypeActivity type = next(page, SelectGFJMTypeActivity.class);
        type.findViewById(R.id.btn_sure_wt).performClick();
        bringBack(page, shadowOf(page).getNextStartedActivity());
        assertEquals("请选择申请人类型", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** Menu row 专利无效宣告 (7): the service phone dials once the permission is granted (not the camera), and applying orders. */
    @Test
    public void menuServiceDialsAfterPermissionAndOrders() throws Exception {
        signIn("13800000001", "123456");
        SBZCDetailsActivity page = loaded(fromMenu(R.id.ll_wxxg, SBZCDetailsActivity.class));
        dialsAfterCallPermission(page);
        shadowOf(page).clearNextStartedActivities(); // the permission request
        apply(page, R.id.btn_apply);
        SurePayActivity pay = next(page, SurePayActivity.class);
        assertEquals("专利无效宣告", order(text(pay, R.id.tv_order_no)).getString("title"));
    }

    /** Apply without a login opens login and posts no order (the stand-in would answer 请先登录). */
    @Test
    public void applyWithoutLoginOpensLoginAndPostsNothing() {
        for (Activity page : new Activity[]{loaded(fromHome(R.id.home_fmzl, DetailsActivity.class)),
                loaded(fromHome(R.id.home_gjzl, InternationPatentActivity.class))}) {
            page.findViewById(R.id.btn_apply).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            landReplies();
            assertNotEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    /** Contact, template, document and apply tapped while the product has not loaded (backend down) do nothing. */
    @Test
    public void tapsBeforeTheProductLoadsDoNothing() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        landReplies();
        backendDown();
        main.findViewById(R.id.home_fmzl).performClick();
        tapAll(next(main, DetailsActivity.class), R.id.tv_contract_kf, R.id.tv_contract_module);
        main.findViewById(R.id.home_gjzl).performClick();
        tapAll(next(main, InternationPatentActivity.class), R.id.tv_contract_kf, R.id.tv_contract_module);
        main.findViewById(R.id.home_syxxzl).performClick();
        tapAll(next(main, SYXXZLDetailsActivity.class), R.id.tv_contract_kf, R.id.tv_contract_module, R.id.btn_apply);
        main.findViewById(R.id.home_wgzl).performClick();
        tapAll(next(main, WGZLDetailsActivity.class), R.id.tv_contract_kf, R.id.tv_contract_module, R.id.btn_apply);
        tapAll(direct(WGZLActivity.class), R.id.tv_tv_xx_zlsqcns, R.id.tv_contract_kf, R.id.tv_contract_module);
        tapAll(direct(QLHFActivity.class), R.id.tv_contract_kf);
        tapAll(direct(WXDBActivity.class), R.id.tv_contract_kf);
    }

    /** 权利恢复 and 无效答辩 order the service their page shows. */
    @Test
    public void rightsRestorationAndInvalidationDefenceOrderTheirOwnService() throws Exception {
        signIn("13800000001", "123456");
        for (Activity page : new Activity[]{loaded(direct(QLHFActivity.class)), loaded(direct(WXDBActivity.class))}) {
            apply(page, R.id.btn_apply);
            next(page, GJZLSQSuccessActivity.class);
            assertEquals(text(page, R.id.tv_product_title), backend("User/morder", "uid=1&type=1&state=1")
                    .getJSONArray("lists").getJSONObject(0).getString("title"));
        }
    }

    /** The older design form (WGZLActivity): package and fee must be chosen, and without a login nothing is posted. */
    @Test
    public void designFormAsksForPackageThenLoginWithoutPosting() throws Exception {
        putPicture("chair.png", 400, 300);
        TaskSuccessInfo.getInstance().setTaocan(null);
        TaskSuccessInfo.getInstance().setGuanfei(null);
        WGZLActivity page = loaded(direct(WGZLActivity.class));
        ((EditText) page.findViewById(R.id.et_product_name)).setText("折叠椅外观");
        for (int slot : new int[]{R.id.iv_front_id, R.id.iv_reverse_id, R.id.iv_front, R.id.iv_plan,
                R.id.iv_space, R.id.iv_left, R.id.iv_right, R.id.iv_upward}) {
            pictureInto(page, slot);
        }
        assertEquals("请选择", text(page, R.id.tv_caocan_select));
        page.findViewById(R.id.btn_apply).performClick();
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // the two choice dialogs keep their choices here; the form shows them when it comes back
        TaskSuccessInfo.getInstance().setTaocan("自助申请");
        TaskSuccessInfo.getInstance().setGuanfei("不减缴");
        bringBack(page, new Intent(page, WGZLActivity.class));
        page.findViewById(R.id.btn_apply).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        landReplies();
        assertNotEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TaskSuccessInfo.getInstance().setTaocan(null);
        TaskSuccessInfo.getInstance().setGuanfei(null);
    }

    /** The older design form: granting the call permission dials and does not open the camera. */
    @Test
    public void designFormDialsAfterCallPermissionNotCamera() {
        WGZLActivity page = loaded(direct(WGZLActivity.class));
        dialsAfterCallPermission(page);
    }
}
