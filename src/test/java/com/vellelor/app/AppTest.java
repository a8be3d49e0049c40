/*
 * Robolectric tests that drive the app's screens end to end: they fill fields, click buttons, then
 * check toasts, dialogs, started activities and stored data. A local HttpServer answers config and
 * download requests with the body bytes. Background work is awaited by repeatedly running the main
 * looper. Static state such as User's instance, ApiUtils.CONFIG_URL and the preferences carries
 * from one step of a test to the next.
 */
package com.vellelor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.Intent;
import android.hardware.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import com.example.api.*;
import com.sun.net.httpserver.HttpServer;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.*;
import com.vellelor.app.ui.me.PasswordActiviity;
import com.vellelor.app.utils.StorageUtil;
import com.vellelor.app.utils.db.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Bytes returned for every request to any server made by serve; it must be set before the
     * request arrives.
     */
    private byte[] body;

    private String serve(String path) throws Exception {
        // Port 0 lets the system choose a free port, which the returned URL then uses.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, waiting for an answer from a background thread. */
    private static String nextName(Activity activity) throws InterruptedException {
        return next(activity).getComponent().getShortClassName();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, and runs queued main-looper
        // tasks each time, so a callback posted from a background thread gets to start its
        // activity. If nothing starts by then, getNextStartedActivity can return null.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Types the texts into the screen's fields in their order, clicks the button and returns the toast. */
    private static String fill(Activity activity, int button, String... texts) {
        // Assumes the button shares a parent with the fields. EditTexts are filled in child order
        // and other views are skipped; fields beyond the given texts keep their text.
        ViewGroup fields = (ViewGroup) activity.findViewById(button).getParent();
        for (int i = 0, t = 0; t < texts.length; i++)
            if (fields.getChildAt(i) instanceof EditText)
                ((EditText) fields.getChildAt(i)).setText(texts[t++]);
        // Resetting first means a null result says this click showed no toast.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        idle();
        return getTextOfLatestToast();
    }

    private static Activity login(String phone, String password) {
        Activity login = start(LoginActivity.class, null);
        fill(login, R.id.login_btn, phone, password);
        return login;
    }

    /**
     * Always uses phone 13900000000; the fourth text, cat, is the value the accounts test later
     * accepts as the mibao.
     */
    private static String register(String password, String repassword) {
        return fill(start(RegisterActivity.class, null), R.id.register_btn, "13900000000", password, repassword, "cat");
    }

    /**
     * Declining the agreement finishes the splash. Accepting with a served config of status 1
     * first starts a screen carrying the config url, then MainActivity. With an unreachable
     * config, the splash still reaches MainActivity and shows a toast.
     */
    @Test
    public void startAsksAgreementThenFollowsConfig() throws Exception {
        Activity splash = start(SplashActivity.class, null);
        getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());

        body = "{\"status\":1,\"url\":\"http://localhost/b\"}".getBytes();
        ApiUtils.CONFIG_URL = serve("/config.json");
        splash = start(SplashActivity.class, null);
        getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("http://localhost/b", next(splash).getStringExtra("url"));
        assertEquals(".ui.MainActivity", nextName(splash));

        // Nothing is expected to listen on port 1, so the config request fails and getJsonInfo
        // takes its error path. No dialog is clicked here because the agreement accepted above
        // stays in the preferences.
        ApiUtils.CONFIG_URL = "http://localhost:1/";
        assertEquals(".ui.MainActivity", nextName(start(SplashActivity.class, null)));
        assertNotNull(getTextOfLatestToast());
    }

    @Test
    public void downloadShowsPercentageAndInstalls() throws Exception {
        // 50000 zero bytes are served as the file. The dialog must end at 100%, and the started
        // intent must point at the file through the FileProvider cache path.
        body = new byte[50000];
        Activity host = start(LoginActivity.class, null);
        WebActivity.hideTitleLaunchDownload(host, "about:blank");
        WebActivity web = start(WebActivity.class, next(host));
        assertTrue(web.findViewById(R.id.download).isShown());
        web.onDownloadStart(serve("/app.apk"), null, null, null, 0);
        Dialog dialog = getLatestAlertDialog();
        assertEquals("content://com.vellelor.app.fileProvider/cache/app.apk", next(web).getData().toString());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.text_tv)).getText().toString());
    }

    /**
     * Walks the account flow step by step. It covers an empty login, an unknown phone, a
     * mismatched repeat password, a first registration that stores userid 1, and a duplicate
     * registration. It then covers a wrong phone, resets with a wrong and then a right mibao, and
     * logins with the old and the new password.
     */
    @Test
    public void accounts() throws Exception {
        assertEquals("请输入用户名和密码", fill(start(LoginActivity.class, null), R.id.login_btn));
        login("13900000000", "old");
        assertEquals("账户未注册，请去注册！", getTextOfLatestToast());
        assertEquals("密码不一致，请重新输入", register("old", "other"));
        assertNull(register("old", "old"));
        // userid 1 matches the objectId that ApiUtils.register gives the first account in an empty
        // store.
        assertEquals("1", StorageUtil.get("userid", null));
        assertEquals("该手机号已注册", register("old", "old"));
        login("13000000000", "PASSWORD_PLACEHOLDER");
        assertEquals("手机号或密码错误", getTextOfLatestToast());

        Activity reset = start(ResetPasswordActivity.class, null);
        assertEquals("手机号或密保不正确", fill(reset, R.id.reset_btn, "13900000000", "dog", "new"));
        assertNull(fill(reset, R.id.reset_btn, "13900000000", "cat", "new"));
        assertTrue(reset.isFinishing());
        login("13900000000", "old");
        assertEquals("手机号或密码错误", getTextOfLatestToast());
        assertEquals(".ui.MainActivity", nextName(login("13900000000", "new")));
    }

    /**
     * With an empty User, MainActivity sends the user to login. After a real login and two step
     * readings, the home tab shows the difference. The test then covers the lock switch, the
     * permission request, the lock screen and nickname editing.
     */
    @Test
    public void mainScreenCountsStepsLocksAndEditsProfile() throws Exception {
        User.setUser(new User());
        assertEquals(".ui.LoginActivity", nextName(start(MainActivity.class, null)));

        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        register("pw", "pw");
        MainActivity main = start(MainActivity.class, next(login("13900000000", "pw")));
        assertEquals("温馨提示", shadowOf(getLatestAlertDialog()).getTitle());
        // The first reading, 1000, is saved as the day's baseline, so the second shows 1250 - 1000
        // = 250.
        for (float reading : new float[]{1000, 1250})
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{reading}).build());
        assertEquals("250 步", ((TextView) main.findViewById(R.id.steps_tv)).getText().toString());

        // With no texts, fill only clicks tab2_layout, which switches to the profile tab and hides
        // the step count.
        fill(main, R.id.tab2_layout);
        assertFalse(main.findViewById(R.id.steps_tv).isShown());
        // Turns the lock on and saves it; a fresh User with id 1001 then replaces the instance
        // before MainActivity starts again.
        main.findViewById(R.id.lock_switch).performClick();
        User.setUser(new User());
        User.getInstance().setId(1001);
        main = start(MainActivity.class, null);
        // No permission is requested at start; a request appears only after per_tv is tapped.
        assertNull(shadowOf(main).getLastRequestedPermission());
        main.findViewById(R.id.per_tv).performClick();
        assertNotNull(shadowOf(main).getLastRequestedPermission());

        // The screen that main starts next is opened as the lock screen and tried with an empty
        // entry, a wrong one and pw; only pw closes it.
        Activity lock = start(PasswordActiviity.class, next(main));
        assertEquals("请输入密码", fill(lock, R.id.ok_btn));
        assertEquals("密码错误", fill(lock, R.id.ok_btn, "wrong"));
        assertNull(fill(lock, R.id.ok_btn, "pw"));
        assertTrue(lock.isFinishing());

        // The edited nickname must reach both the profile label and the database row with id 1001.
        main.findViewById(R.id.tab2_iv).performClick();
        AlertDialog dialog = getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("小明");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("小明", ((TextView) main.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("小明", DBUtils.getInstance().selectById(User.class, 1001).getNickname());
    }
}
