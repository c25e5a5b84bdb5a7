/*
 * Tests the login flow that the game drives through the JS bridge, against a local AccountServer
 * on its default port that is started new for every test. Results are read from the scripts
 * evaluated toward the game (their JSON argument parsed by data()), from toasts and dialogs, and
 * from the local login-info database. Some tests set up server state directly over HTTP with
 * post(). For example, realNamedOnServer makes an account already verified, so its captcha login
 * ends without the real-name screen. A test that stops the server must start a new one before it
 * returns, because tearDown stops whatever mServer holds.
 */
package com.zennetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zennetra.core.persistence.DbManger;
import com.zennetra.core.persistence.db.LoginInfoContract;
import com.zennetra.core.persistence.db.LoginInfoDao;
import com.zennetra.core.widget.JoyoEditText;
import com.zennetra.core.widget.LoggingDialog;
import com.zennetra.core.widget.ToastDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AccountServer;

/**
 * The joyo login as the game drives it: leitingLogin opens the login screen, the player gets and enters the captcha
 * (and passes real-name when the account has none), and the login result reaches the game; a saved session logs in
 * by the welcome-back banner.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The same id number is used for every real-name step. Once one account has bound it, the
     * server refuses it for another account, as realNameChecksIdLocallyThenServerErrors relies on.
     */
    private static final String ID_CARD = "11010519491231002X";

    private AccountServer mServer;
    private AppActivity mGame;

    @Before
    public void setUp() throws Exception {
        mServer = GameHost.startServer();
        mGame = GameHost.startGame();
    }

    @After
    public void tearDown() {
        // The null check covers a setUp that failed before the server was assigned.
        if (mServer != null) {
            mServer.stop();
        }
    }

    @Test
    public void captchaLoginReachesGame() throws Exception {
        String phone = "13800000004";
        // The account is made real-named first, so the captcha alone completes the login and no
        // real-name screen appears.
        realNamedOnServer(phone);
        JoyoSdkActivity sdk = openLogin();
        requestCode(sdk, phone);

        TextView sentTo = GameHost.view(sdk, "joyo_tv_send_to_phone");
        assertEquals("验证码已发送至 " + phone, sentTo.getText().toString());
        // Right after the code is sent, the resend countdown button is disabled.
        assertFalse(GameHost.view(sdk, "joyo_btn_count_down").isEnabled());
        GameHost.<EditText>view(sdk, "joyo_et_verify_code").setText(mServer.lastCode(phone));

        // waitForScript returns the evaluated leitingLogin call, and data() pulls out its JSON
        // argument. The login code must be 32 lowercase hex characters.
        JSONObject login = data(GameHost.waitForScript("leitingLogin", 5000));
        assertTrue(login.getString("loginCode").matches("[0-9a-f]{32}"));
        assertEquals("110001", login.getString("channelNo"));
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void newAccountPassesRealNameThenReachesGame() throws Exception {
        String phone = "13800000005";
        JoyoSdkActivity sdk = openRealName(phone);

        GameHost.<JoyoEditText>view(sdk, "joyo_et_real_name").setText("张三");
        GameHost.<JoyoEditText>view(sdk, "joyo_et_id_code").setText(ID_CARD);
        GameHost.view(sdk, "joyo_btn_confirm").performClick();

        assertTrue(GameHost.waitFor(() -> "登录成功".equals(toast()), 5000));
        // While the success toast is showing, the game has not yet been told. Idling two seconds
        // closes the toast, and only then does the login script appear.
        assertNull(GameHost.lastScript("leitingLogin"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(data(GameHost.waitForScript("leitingLogin", 2000)).getString("loginCode").matches("[0-9a-f]{32}"));
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void savedSessionLogsInByBannerAndSwitchOpensLogin() throws Exception {
        // loginOnce leaves a saved session and clears the evaluated scripts, so the scripts below
        // come only from this second leitingLogin.
        String firstCode = loginOnce("13800000006");

        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingLogin", "");
        LoggingDialog banner = (LoggingDialog) ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        TextView welcome = (TextView) banner.findViewById("joyo_welcome_text");
        // The phone is masked to its first three and last three digits: 13800000006 shows as
        // 138***006.
        assertEquals("欢迎回来，138***006", welcome.getText().toString());
        // With a saved session no activity starts; the banner alone carries the login.
        assertNull(shadowOf(mGame).getNextStartedActivity());
        // After five seconds the banner closes and the game receives a new login code, different
        // from the one the captcha login produced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(banner.isShowing());
        assertNotEquals(firstCode, data(GameHost.waitForScript("leitingLogin", 5000)).getString("loginCode"));

        // The scripts are cleared so the check at the end only sees what the switch-account press
        // sends.
        Cocos2dxJavascriptJavaBridge.clearEvaluatedScripts();
        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingLogin", "");
        ((LoggingDialog) ShadowDialog.getLatestDialog()).findViewById("joyo_btn_welcome_switch_account").performClick();
        JoyoSdkActivity login = GameHost.startNext(mGame, JoyoSdkActivity.class);
        assertNotNull(login);
        assertTrue(GameHost.waitFor(() -> GameHost.view(login, "joyo_btn_login_or_register") != null, 2000));
        // Switch account opens the login screen and sends the game no leitingLogin.
        assertFalse(GameHost.waitFor(() -> GameHost.lastScript("leitingLogin") != null, 1000));
    }

    @Test
    public void savedAccountsFillPhoneAndOneIsDeletedFromListAndDatabase() throws Exception {
        LoginInfoDao dao = DbManger.get().getLoginInfoDao();
        // The insert callbacks are empty. queryAll below counts every saved row, so the size
        // checks hold whatever else is saved.
        dao.insert(entry("13800000071"), ok -> { });
        dao.insert(entry("13800000072"), ok -> { });
        int saved = dao.queryAll().size();
        JoyoSdkActivity sdk = openLogin();
        // The phone field is prefilled with the most recently inserted account.
        assertEquals("13800000072", GameHost.<JoyoEditText>view(sdk, "joyo_et_phone_num").getText());

        View options = GameHost.view(sdk, "joyo_iv_options");
        options.performClick(); // clears the field
        options.performClick(); // drops the saved accounts down
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        assertEquals(saved, rows.getChildCount());
        // The newest entry is row 0, so the older 13800000071 is row 1.
        assertEquals("13800000071", phoneOf(rows.getChildAt(1)));
        // The delete icon on a row removes that entry from the database and closes the popup.
        rows.getChildAt(1).findViewById(idOf(sdk, "joyo_iv_local_delete")).performClick();
        assertFalse(popup.isShowing());
        List<String> left = new ArrayList<>();
        dao.queryAll().forEach(entry -> left.add(entry.mPhoneNum));
        assertEquals(saved - 1, left.size());
        assertFalse(left.contains("13800000071"));

        // Reopening the drop-down shows one row fewer, with the remaining account first.
        options.performClick();
        rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(saved - 1, rows.getChildCount());
        assertEquals("13800000072", phoneOf(rows.getChildAt(0)));
    }

    @Test
    public void closingLoginScreenTellsGameLoginErr() throws Exception {
        JoyoSdkActivity sdk = openLogin();
        GameHost.view(sdk, "joyo_iv_close").performClick();
        // Closing the login screen sends leitingLoginErr with status "2" and never leitingLogin.
        assertEquals("2", data(GameHost.waitForScript("leitingLoginErr", 2000)).getString("status"));
        assertNull(GameHost.lastScript("leitingLogin"));
        assertTrue(sdk.isFinishing());
    }

    // ---------------------------------------------------------------- rules the flows rest on

    @Test
    public void getCodeNeedsValidPhoneThenAgreementBeforeAnyRequest() {
        JoyoSdkActivity sdk = openLogin();
        // This number fails the phone check. The click on the next line ticks the agreement box,
        // so only the phone is wrong here.
        GameHost.<JoyoEditText>view(sdk, "joyo_et_phone_num").setText("12345678901");
        GameHost.view(sdk, "joyo_cb_agreement").performClick();
        GameHost.view(sdk, "joyo_btn_login_or_register").performClick();
        assertEquals("请输入正确的手机号码", toast());
        // A negative waitFor gives the request a full second to show up on the server, which it
        // must not.
        assertFalse(GameHost.waitFor(() -> mServer.lastCode("12345678901") != null, 1000));

        GameHost.<JoyoEditText>view(sdk, "joyo_et_phone_num").setText("13800000081");
        // This second click unticks the box, so now the phone is valid and only the agreement is
        // missing.
        GameHost.view(sdk, "joyo_cb_agreement").performClick();
        GameHost.view(sdk, "joyo_btn_login_or_register").performClick();
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", toast());
        assertFalse(GameHost.waitFor(() -> mServer.lastCode("13800000081") != null, 1000));
        // The captcha screen never opened.
        assertNull(GameHost.view(sdk, "joyo_et_verify_code"));
    }

    @Test
    public void phoneEditedWhileTheCodeIsSentKeepsTheNumberItWasSentTo() {
        String phone = "13800000087";
        JoyoSdkActivity sdk = openLogin();
        GameHost.<JoyoEditText>view(sdk, "joyo_et_phone_num").setText(phone);
        GameHost.view(sdk, "joyo_cb_agreement").performClick();
        GameHost.view(sdk, "joyo_btn_login_or_register").performClick();
        // The phone is edited while the code request is in flight. The captcha screen still shows
        // the number the code was sent to, not the edited one.
        GameHost.<JoyoEditText>view(sdk, "joyo_et_phone_num").setText("13800000088");
        assertTrue(GameHost.waitFor(() -> GameHost.view(sdk, "joyo_et_verify_code") != null, 5000));
        assertEquals("验证码已发送至 " + phone, GameHost.<TextView>view(sdk, "joyo_tv_send_to_phone").getText().toString());
    }

    @Test
    public void wrongCaptchaShowsErrorAndNoResult() throws Exception {
        String phone = "13800000082";
        realNamedOnServer(phone);
        JoyoSdkActivity sdk = openLogin();
        requestCode(sdk, phone);
        // Picks a code guaranteed to differ from the one the server issued.
        String wrong = "000000".equals(mServer.lastCode(phone)) ? "111111" : "000000";
        GameHost.<EditText>view(sdk, "joyo_et_verify_code").setText(wrong);
        assertTrue(GameHost.waitFor(() -> "验证码错误，请重新输入".equals(toast()), 5000));
        // A wrong code sends the game nothing and the screen stays open.
        assertFalse(GameHost.waitFor(() -> GameHost.lastScript("leitingLogin") != null, 500));
        assertFalse(sdk.isFinishing());
    }

    @Test
    public void countdownEndsThenResendRestartsIt() {
        String phone = "13800000083";
        JoyoSdkActivity sdk = openLogin();
        requestCode(sdk, phone);
        View countDown = GameHost.view(sdk, "joyo_btn_count_down");
        // At 59 seconds of main-looper time the button is still disabled, and one more second
        // enables it. The countdown therefore lasts 60 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(countDown.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(countDown.isEnabled());
        // Resending shows the sent toast and disables the button again for a new countdown.
        countDown.performClick();
        assertTrue(GameHost.waitFor(() -> "验证码已发送".equals(toast()), 5000));
        assertFalse(countDown.isEnabled());
    }

    @Test
    public void realNameChecksIdLocallyThenServerErrors() throws Exception {
        // This binds ID_CARD to another account first, so the second confirm below is refused by
        // the server.
        realNamedOnServer("13800000084");
        String phone = "13800000085";
        JoyoSdkActivity sdk = openRealName(phone);
        GameHost.<JoyoEditText>view(sdk, "joyo_et_real_name").setText("张三");
        View confirm = GameHost.view(sdk, "joyo_btn_confirm");

        // This number fails the local id check. The toast is asserted at once, before any request
        // could answer.
        GameHost.<JoyoEditText>view(sdk, "joyo_et_id_code").setText("110105194912310021");
        confirm.performClick();
        assertEquals("请输入正确的身份证号码", toast());

        GameHost.waitFor(() -> false, 1000); // the button takes one click a second
        GameHost.<JoyoEditText>view(sdk, "joyo_et_id_code").setText(ID_CARD);
        confirm.performClick();
        assertTrue(GameHost.waitFor(() -> "该身份信息已被绑定，请更换！".equals(toast()), 5000));

        post("account/login/phone/code", "phone=" + phone); // a login elsewhere: the real-name code is gone
        post("account/login/phone", "phone=" + phone + "&code=" + mServer.lastCode(phone));
        GameHost.waitFor(() -> false, 1000);
        // A different number is used so the bound-id refusal cannot answer first, and the
        // stale-login error is what shows.
        GameHost.<JoyoEditText>view(sdk, "joyo_et_id_code").setText("110105194912310038");
        confirm.performClick();
        assertTrue(GameHost.waitFor(() -> "用户信息不存在，请重新登录".equals(toast()), 5000));
        // Once the error toast closes, the flow returns to the login screen and sends the game no
        // login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(GameHost.waitFor(() -> GameHost.view(sdk, "joyo_btn_confirm") == null
                && GameHost.view(sdk, "joyo_btn_login_or_register") != null, 2000));
        assertNull(GameHost.lastScript("leitingLogin"));
    }

    @Test
    public void realNameAnsweredWithoutALoginShowsTheFailure() throws Exception {
        String phone = "13800000089";
        JoyoSdkActivity sdk = openRealName(phone);
        mServer.stop();
        // a server that accepts the id check but sends no login code
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                AccountServer.DEFAULT_PORT), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"err_code\":0,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            GameHost.<JoyoEditText>view(sdk, "joyo_et_real_name").setText("张三");
            GameHost.<JoyoEditText>view(sdk, "joyo_et_id_code").setText(ID_CARD);
            GameHost.view(sdk, "joyo_btn_confirm").performClick();
            assertTrue(GameHost.waitFor(() -> "实名认证失败".equals(toast()), 5000));
        } finally {
            // The finally block restores an AccountServer for tearDown even when an assertion
            // above fails.
            server.stop(0);
            mServer = GameHost.startServer();
        }
    }

    @Test
    public void sessionUnknownToServerFallsBackToLoginScreen() throws Exception {
        loginOnce("13800000086");
        mServer.stop();
        mServer = GameHost.startServer(); // the server forgot the session (expired)

        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingLogin", "");
        // Idling past the banner lets the refused session fall back to starting the login
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(GameHost.waitFor(() -> shadowOf(mGame).peekNextStartedActivity() != null, 5000));
        JoyoSdkActivity login = GameHost.startNext(mGame, JoyoSdkActivity.class);
        assertTrue(GameHost.waitFor(() -> GameHost.view(login, "joyo_btn_login_or_register") != null, 2000));
        assertNull(GameHost.lastScript("leitingLogin"));

        // The refused session is not tried again: the next leitingLogin opens the login screen
        // directly.
        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingLogin", "");
        assertNotNull(GameHost.startNext(mGame, JoyoSdkActivity.class));
    }

    /** A whole captcha login of an account with real-name; returns its login code, the scripts cleared after. */
    private String loginOnce(String phone) throws Exception {
        realNamedOnServer(phone);
        JoyoSdkActivity sdk = openLogin();
        requestCode(sdk, phone);
        GameHost.<EditText>view(sdk, "joyo_et_verify_code").setText(mServer.lastCode(phone));
        String loginCode = data(GameHost.waitForScript("leitingLogin", 5000)).getString("loginCode");
        // Clearing the scripts means callers only see what is evaluated after this login.
        Cocos2dxJavascriptJavaBridge.clearEvaluatedScripts();
        return loginCode;
    }

    private JoyoSdkActivity openLogin() {
        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingLogin", "");
        JoyoSdkActivity sdk = GameHost.startNext(mGame, JoyoSdkActivity.class);
        assertNotNull(sdk);
        assertTrue(GameHost.waitFor(() -> GameHost.view(sdk, "joyo_btn_login_or_register") != null, 2000));
        return sdk;
    }

    /** Logs a new account in by captcha, up to the real-name screen. */
    private JoyoSdkActivity openRealName(String phone) {
        JoyoSdkActivity sdk = openLogin();
        requestCode(sdk, phone);
        GameHost.<EditText>view(sdk, "joyo_et_verify_code").setText(mServer.lastCode(phone));
        // The account is new, so the code leads to the real-name screen, detected by its confirm
        // button.
        assertTrue(GameHost.waitFor(() -> GameHost.view(sdk, "joyo_btn_confirm") != null, 5000));
        return sdk;
    }

    /** Phone, agreement box, get code: the captcha screen opens. */
    private void requestCode(JoyoSdkActivity sdk, String phone) {
        GameHost.<JoyoEditText>view(sdk, "joyo_et_phone_num").setText(phone);
        // This click ticks the box, assuming it starts unticked.
        // getCodeNeedsValidPhoneThenAgreementBeforeAnyRequest relies on a second click unticking
        // it.
        GameHost.view(sdk, "joyo_cb_agreement").performClick();
        GameHost.view(sdk, "joyo_btn_login_or_register").performClick();
        assertTrue(GameHost.waitFor(() -> GameHost.view(sdk, "joyo_et_verify_code") != null, 5000));
    }

    /** An account that passed real-name before (on another device): code, phone login, id check on the server. */
    private void realNamedOnServer(String phone) throws Exception {
        post("account/login/phone/code", "phone=" + phone);
        // For an account without real-name, the phone login answers with a realCode, which
        // id_check then takes along with the name and id.
        String realCode = post("account/login/phone", "phone=" + phone + "&code=" + mServer.lastCode(phone))
                .getString("realCode");
        post("account/login/id_check", "code=" + realCode + "&name=Li&idCard=" + ID_CARD);
    }

    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + AccountServer.DEFAULT_PORT + "/" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST carrying the form body. A non-2xx reply
        // makes getInputStream throw, failing the test.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** The JSON argument of a CocosCaller script. */
    private static JSONObject data(String script) throws Exception {
        assertNotNull(script);
        // A script has the form callback('name','json'). The argument lies between the first "','"
        // and the last "')", for example {"a":1} out of f('leitingLogin','{"a":1}').
        return new JSONObject(script.substring(script.indexOf("','") + 3, script.lastIndexOf("')")));
    }

    private static String toast() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a toast that is still showing, so equals checks
        // against it read as false.
        return dialog instanceof ToastDialog && dialog.isShowing()
                ? ((TextView) ((ToastDialog) dialog).findViewById("tv_toast_message")).getText().toString() : null;
    }

    private static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static String phoneOf(View row) {
        // The row's phone text sits in the view named joyo_iv_local_user.
        TextView phone = row.findViewById(idOf(row.getContext(), "joyo_iv_local_user"));
        return phone.getText().toString();
    }

    private static LoginInfoContract.LoginInfoEntry entry(String phone) {
        // Only the phone is set on the entry.
        LoginInfoContract.LoginInfoEntry entry = new LoginInfoContract.LoginInfoEntry();
        entry.mPhoneNum = phone;
        return entry;
    }
}
