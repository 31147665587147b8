/*
 * Application subclass that prepares process-wide services when the app starts and serves as a
 * static access point to itself and its context. Before onCreate, attachBaseContext installs
 * MultiDex, and a static block sets the default header and footer for every SmartRefreshLayout.
 * onCreate then publishes the instance and context, configures the shared ImageLoader and
 * registers with the WeChat API. Most of the class is string settings kept in the default
 * SharedPreferences: each has a key, a cached field and a getter/setter pair. Setters commit
 * synchronously and update the cache only on success, while getters read from disk only while the
 * cache is null.
 */
package com.dalsazo.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.dalsazo.bean.UserBean;
import com.dalsazo.helper.SharedPreferencesHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.Map;

public class MyApplication extends Application {
    /**
     * Set in onCreate and returned by getInstance; it is null before the application object has
     * been created.
     */
    private static MyApplication instance;
    /**
     * One Toast is shared by every toast call, so a new message replaces the text of the current
     * one instead of stacking another toast.
     */
    private static Toast toast;
    /**
     * Created and registered in registerToWX during onCreate; other code reading it earlier sees
     * null.
     */
    public static IWXAPI mWxApi;

    public static Map<String, Long> TimeMap;

    /**
     * Keys in the default SharedPreferences, each paired with one cached field and a getter/setter
     * below; renaming a key orphans the value already stored under the old name.
     */
    private static final String PREF_USER_HEAD = "head_path";
    private static final String PREF_USER_SEX = "sex";

    private static final String PREF_USER_LAST_TIME = "last_time";
    private static final String PREF_USER_IS_LOGINING = "is_login";
    private static final String PREF_USERAPI_USERJFNUM = "jf_num";
    private static final String PREF_USERAPI_DENGJI = "dengji";
    private static final String PREF_USERAPI_ISZFPWD = "is_zfpwd";
    private static final String PREF_USERAPI_ISLEAGUEJOIN = "is_join";
    private static final String PREF_USERAPI_AUTHSTEPS = "auth_steps";
    private static final String PREF_USER_ADDRESS = "address";
    private static final String PREF_LOGIN_PLATFORM = "login_platform";

    private static final String APK_ID = "apk_id";
    private static final String APK_NAME = "apk_name";

    
    @Override
    public void onCreate() {
        // applicationContext and instance are assigned before initImageloader and registerToWX,
        // and before any preference getter can run, because those getters read through the static
        // applicationContext.
        super.onCreate();
        applicationContext = this;
        instance = this;
        initImageloader(applicationContext);
        registerToWX();
        // Umeng's WeChat platform config is set after the WeChat API has been registered, using
        // the same app id as registerToWX.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    private void registerToWX() {
        // The API is created with a null app id and then bound to one by registerApp on the next
        // line, so registerApp must not be dropped.
        mWxApi = WXAPIFactory.createWXAPI(this, null);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files at the earliest point the context exists, before
        // onCreate and before classes outside the main dex are loaded.
        MultiDex.install(this);
    }

    static {
        // Runs once when the class is loaded, before any SmartRefreshLayout is built, so layouts
        // that set no header or footer of their own get these classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // setDrawableSize adjusts the arrow/progress icon of every default footer; the
                // factory returns a new footer per layout because a view cannot be shared between
                // layouts.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public static MyApplication getInstance() {

        return instance;
    }

    public static Context getAppContext() {
        return applicationContext;
    }

    public void setUser(final UserBean logined) {
        // The user is stored as JSON under the key "user"; getUserBean reads the same key back as
        // a UserBean, so both must keep the key and class in step.
        SharedPreferencesHelper.saveJSON("user", logined);
    }

    public UserBean getUserBean() {
        return SharedPreferencesHelper.getJSON("user", UserBean.class);
    }
    /**
     * Pattern for every setter below: commit() writes to disk synchronously and returns false on
     * failure, and only then is the cached field left unchanged, so the cache never holds a value
     * that was not saved.
     */
    public void setApk_id(String apk_id) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit();
        if (editor.putString(APK_ID, apk_id).commit()) {
            this.apk_id = apk_id;
        }
    }
    /**
     * null means the value has not been loaded yet; it is filled on the first getApkId call.
     */
    private String apk_id=null;
    public String getApkId() {
        // Lazy load: disk is read only while the cache is null, so a missing key (read as null) is
        // looked up again on every call until a value is set.
        if (apk_id == null) {
            this.apk_id = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            APK_ID, null);
        }
        return apk_id;
    }
    public void setAuth_steps(String auth_steps) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit();
        if (editor.putString(PREF_USERAPI_AUTHSTEPS, auth_steps).commit()) {
            this.auth_steps = auth_steps;
        }
    }
    private String auth_steps=null;
    public String getAuth_steps() {
        if (auth_steps == null) {
            this.auth_steps = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_USERAPI_AUTHSTEPS, null);
        }
        return auth_steps;
    }
    public void setIs_join(String is_join) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit();
        if (editor.putString(PREF_USERAPI_ISLEAGUEJOIN, is_join).commit()) {
            this.is_join = is_join;
        }
    }
    private String is_join=null;
    public String getIs_join() {
        if (is_join == null) {
            this.is_join = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_USERAPI_ISLEAGUEJOIN, null);
        }
        return is_join;
    }

    /**
     * Public entry point that always uses the short duration.
     */
    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The length takes effect only when the shared Toast is first created; later calls just change
     * the text, so they keep that first duration.
     */
    private static void toast(String msg, int length) {
        try {
            if (toast != null) {
                toast.setText(msg);
            } else
                toast = Toast.makeText(getInstance(), msg, length);

            // Any exception from creating or showing the toast is caught and discarded, so callers
            // never see an error from this method.
            toast.show();
        } catch (Exception e) {
        }
    }

    private String is_zfpwd=null;
    public void setIs_zfpwd(String is_zfpwd) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        // Same write-then-cache rule as the other setters: on a failed commit both the disk and
        // the cache keep the previous value.
        if (editor.putString(PREF_USERAPI_ISZFPWD, is_zfpwd).commit()) {
            this.is_zfpwd = is_zfpwd;
        }
    }

    public String getIs_zfpwd() {
        if (is_zfpwd == null) {
            this.is_zfpwd = PreferenceManager.getDefaultSharedPreferences(
                    applicationContext).getString(PREF_USERAPI_ISZFPWD, null);

        }
        return is_zfpwd;
    }

    private String address=null;//用户地址
    public String getU_address() {
        // Values written to this key by other code are not seen once the cache holds a non-null
        // value, since the preferences are then no longer consulted.
        if (address == null) {
            this.address = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_USER_ADDRESS, null);
        }
        return address;
    }

    public void setU_address(String address) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        // Passing null is stored as removing the key in SharedPreferences, and also resets the
        // cache to null, so the next getU_address reads disk again and returns null.
        if (editor.putString(PREF_USER_ADDRESS, address).commit()) {
            this.address = address;
        }
    }
    private String jf_num=null;//用户积分
    public String getUser_jf() {
        if (jf_num == null) {
            this.jf_num = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_USERAPI_USERJFNUM, null);
        }
        return jf_num;
    }

    public void setUser_jf(String jf_num) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        if (editor.putString(PREF_USERAPI_USERJFNUM, jf_num).commit()) {
            this.jf_num = jf_num;
        }
    }
    private String real_name=null;
    public String getReal_name() {
        if (real_name == null) {
            this.real_name = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            "real_name", null);
        }
        return real_name;
    }

    public void setReal_name(String real_name) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        // The key "real_name" is written inline here rather than through a constant; getReal_name
        // uses the same literal, and both must match.
        if (editor.putString("real_name", real_name).commit()) {
            this.real_name = real_name;
        }
    }
    private String dengji=null;
    public String getUser_dj() {
        if (dengji == null) {
            this.dengji = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_USERAPI_DENGJI, null);
        }
        return dengji;
    }

    public void setUser_dj(String dengji) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        if (editor.putString(PREF_USERAPI_DENGJI, dengji).commit()) {
            this.dengji = dengji;
        }
    }

    private final String PREF_UID = "uid";
    private String uid =null ;

    public String getUid() {
        if (uid == null) {
            this.uid = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_UID, null);
        }
        return uid;
    }

    /**
     * Example: setUid("42") commits "42" under "uid" and then sets the cache, so getUid returns
     * "42" without reading disk; if the commit fails the cache keeps its old value.
     */
    public void setUid(String uid) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        if (editor.putString(PREF_UID, uid).commit()) {
            this.uid = uid;
        }
    }

    private final String PREF_U_TEL = "u_tel";
    private String u_tel =null ;

    public String getU_tel() {
        if (u_tel == null) {
            this.u_tel = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_U_TEL, null);
        }
        return u_tel;
    }

    public void setU_tel(String u_tel) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        if (editor.putString(PREF_U_TEL, u_tel).commit()) {
            this.u_tel = u_tel;
        }
    }

    private final String PREF_UNAME = "uname";
    private String uname =null ;

    public String getUname() {
        if (uname == null) {
            this.uname = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_UNAME, null);
        }
        return uname;
    }

    public void setUname(String uname) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        if (editor.putString(PREF_UNAME, uname).commit()) {
            this.uname = uname;
        }
    }

    private String is_login=null;//登陆标识
    public void setIsLogining(String is_login) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit();
        // Stored as a string rather than a boolean, so callers compare the returned text; null is
        // returned when nothing was ever saved.
        if (editor.putString(PREF_USER_IS_LOGINING, is_login).commit()) {
            this.is_login = is_login;
        }
    }

    public String getIsLogining() {
        if (is_login == null) {
            this.is_login = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_USER_IS_LOGINING, null);
        }
        return is_login;
    }

    private String last_time=null;//用户最后的登录时间
    public void setLastTime(String last_time) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit();
        // Caller-formatted time string, saved as given with no parsing or validation.
        if (editor.putString(PREF_USER_LAST_TIME, last_time).commit()) {
            this.last_time = last_time;
        }
    }

    public String getLastTime() {
        if (last_time == null) {
            this.last_time = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_USER_LAST_TIME, null);
        }
        return last_time;
    }

    private String user_head=null;
    public void setUser_Head(String user_head) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(
                applicationContext).edit();
        if (editor.putString(PREF_USER_HEAD, user_head).commit()) {
            this.user_head = user_head;
        }
    }

    public String getUser_Head() {
        if (user_head == null) {
            this.user_head = PreferenceManager.getDefaultSharedPreferences(
                    applicationContext).getString(PREF_USER_HEAD, null);
        }
        return user_head;
    }


    private String sex=null;
    public String getSex() {
        if (sex == null) {
            this.sex = PreferenceManager.getDefaultSharedPreferences(
                    applicationContext).getString(PREF_USER_SEX, null);
        }
        return sex;
    }

    public void setSex(String sex) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(
                applicationContext).edit();
        if (editor.putString(PREF_USER_SEX, sex).commit()) {
            this.sex = sex;
        }
    }


    private final String PREF_VERSIONCODE_SERVICE = "versioncode_service";
    private String versioncode_service=null;

    public String getVersioncode_service() {
        if (versioncode_service == null) {
            this.versioncode_service = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_VERSIONCODE_SERVICE, null);
        }
        return versioncode_service;
    }

    public void setVersioncode_service(String versioncode_service) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        // Same commit-then-cache rule; the value is kept as a string, so any numeric comparison
        // has to be done by the caller.
        if (editor.putString(PREF_VERSIONCODE_SERVICE, versioncode_service)
                .commit()) {
            this.versioncode_service = versioncode_service;
        }
    }

    private final String PREF_LAST_START_TIME = "last_start_time";
    private String last_start_time=null;

    public String getLast_start_time() {
        if (last_start_time == null) {
            this.last_start_time = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_LAST_START_TIME, null);
        }
        return last_start_time;
    }

    public void setLast_start_time(String last_start_time) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        if (editor.putString(PREF_LAST_START_TIME, last_start_time).commit()) {
            this.last_start_time = last_start_time;
        }
    }

    private final String PREF_LOGIN_TIMES_TODAY = "login_times_today";
    private String login_times_today=null;

    public String getLogin_times_today() {
        if (login_times_today == null) {
            this.login_times_today = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext).getString(
                            PREF_LOGIN_TIMES_TODAY, null);
        }
        return login_times_today;
    }

    public void setLogin_times_today(String login_times_today) {
        Editor editor = PreferenceManager
                .getDefaultSharedPreferences(applicationContext).edit();
        // The count is kept as a string under "login_times_today"; nothing here resets it, so any
        // daily reset is up to the callers.
        if (editor.putString(PREF_LOGIN_TIMES_TODAY, login_times_today)
                .commit()) {
            this.login_times_today = login_times_today;
        }
    }

    private final String PREF_IS_JPUSH = "is_jpush";
    private Boolean is_jpush=null;

    /**
     * Static copy of the application context set in onCreate; every preference getter, setter and
     * screen-size method depends on it being non-null.
     */
    public static Context applicationContext;

    public int getScreenWidth() {
        // Width in pixels of the default display as reported through the window manager; it is not
        // cached, so each call queries the display again.
        return ((WindowManager) applicationContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    public int getScreenHeight() {
        // Height in pixels of the default display, queried fresh on each call like getScreenWidth.
        return ((WindowManager) applicationContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }

    public int dip2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Multiplies by the display density and adds 0.5 before truncating, so positive results
        // round to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public String getMobileModel() {
        return Build.MODEL;
    }

    private String login_platform =null;//用于记录当前使用第三方登录的平台
    private String apk_name=null;
    private String signature=null;

    public static void initImageloader(Context context) {
        // The app's own cache directory from StorageUtils: its external one where that can be
        // written, else the internal one; never the root of the shared storage.
        File cacheDir = StorageUtils.getCacheDirectory(context);
        // Three loader threads at priority NORM_PRIORITY - 2 (3), a weak-reference memory cache
        // keeping one size per image, disk files named by MD5 of the URI with no size limit, and
        // LIFO ordering so the most recently requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir)).writeDebugLogs()
                .build();
        // Installs the configuration into the process-wide ImageLoader singleton; it is called
        // from onCreate so that image loads made afterwards use these settings.
        ImageLoader.getInstance().init(config);
    }

    public boolean isNewVersion = true;
}
