package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.netease.nimlib.standin.NimStandIn;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseInfoActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J03: logging in with phone + SMS code on DefaultLoginActivity, reached through
 * TransparentLoginActivity's fallback (no one-key login here).
 */
@RunWith(RobolectricTestRunner.class)
public class J03SmsLoginTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The token the app stored belongs to this user and role at the backend. */
    static void assertSession(String token, String phone, String role) {
        // Holds the store's monitor while reading the token map and the user, the same lock the
        // WeChat test takes when it adds a user.
        synchronized (AppDriver.SERVER.store()) {
            Rec session = AppDriver.SERVER.store().tokens.get(token);
            // The session's userId must equal the id of the server user with this phone, and its
            // role must equal the side given.
            assertEquals("session of the stored token", AppDriver.SERVER.user(phone).l("id"), session.l("userId"));
            assertEquals(role, session.str("role"));
        }
    }

    static long userId(String phone) {
        // The server's numeric id for the user with this phone.
        return AppDriver.SERVER.user(phone).l("id");
    }

    @Test
    public void jobSeekerLogsInAndNimFollows() {
        String phone = "15703000001";
        // Seeds a resume for this phone on the server before the login.
        AppDriver.SERVER.saveResume(phone, Rec.of("name", "王小明"));
        driver.returningUser("c");
        driver.launch();
        MainActivity main = driver.next(MainActivity.class);
        driver.click(main, R.id.tab_view_msg); // 消息 needs a login
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class);

        driver.type(login, R.id.login_mobile, phone);
        driver.click(login, R.id.get_code);
        TextView getCode = login.findViewById(R.id.get_code);
        // get_code stops being clickable while the countdown runs, and its text then ends in 秒.
        driver.waitFor("countdown", () -> !getCode.isClickable());
        assertTrue(getCode.getText().toString().endsWith("秒"));
        driver.assertToast("验证码已发送");
        // The code is read from the server, because no SMS message arrives in this test.
        driver.type(login, R.id.login_code, AppDriver.SERVER.smsCode(phone));
        // The agreement box is ticked before submitting; the WeChat test shows the app refuses
        // with a toast while it is unticked.
        driver.click(login, R.id.checkbox_login);
        // mBtnNotUseCoupon is the submit button on this screen.
        driver.click(login, R.id.mBtnNotUseCoupon);

        driver.waitFor("login screen closes", login::isFinishing);
        assertSession(AppUtils.getCToken(driver.app()), phone, "c");
        assertEquals("c", SPUtil.get(driver.app(), "enterprise", ""));
        assertEquals(phone, SPUtil.get(driver.app(), "loginmobile", ""));
        assertEquals(String.valueOf(userId(phone)), AppUtils.getUserId(driver.app()));
        assertTrue(AppUtils.isLogin(driver.app()));
        // The NIM account name is c followed by the user id, for example c42 for id 42; it is
        // polled for because it is set after the app login.
        driver.waitFor("NIM login", () -> ("c" + userId(phone)).equals(NimStandIn.getCurrentAccount()));
        // Only the login screen closed; the main shell beneath stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void employerFillsInfoFirstThenReachesShell() {
        String newEmployer = "15703000002";
        driver.returningUser("b");
        driver.launch();
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class);
        assertEquals(2, login.getIntent().getIntExtra("type", 0));
        // This phone has no enterprise on the server, so after login the company info screen
        // opens, yet the B token and side b are already stored.
        smsLogin(login, newEmployer);
        driver.next(EnterpriseInfoActivity.class);
        assertSession(AppUtils.getBToken(driver.app()), newEmployer, "b");
        assertEquals("b", SPUtil.get(driver.app(), "enterprise", ""));

        String completeEmployer = "15703000003";
        AppDriver.SERVER.addEnterprise(completeEmployer, "速聘人力", "李四");
        // This overload takes the phone and the type value 2 instead of a login screen; the shell
        // opens because this enterprise is registered.
        driver.loginBySms(completeEmployer, 2);
        driver.next(EnterpriseMainActivity.class);
        assertSession(AppUtils.getBToken(driver.app()), completeEmployer, "b");
    }

    @Test
    public void wrongCodeShowsServerErrorAndBadPhonesShowOwnMessages() {
        DefaultLoginActivity login = driver.start(new android.content.Intent(driver.app(), DefaultLoginActivity.class));
        driver.click(login, R.id.get_code);
        driver.assertToast("请输入手机号");
        // get-code was first tried with no phone at all; now submitting a seven-digit number must
        // show the format message.
        driver.type(login, R.id.login_mobile, "1380300");
        driver.click(login, R.id.mBtnNotUseCoupon);
        driver.assertToast("请输入正确的手机号");

        String phone = "15703000004";
        driver.type(login, R.id.login_mobile, phone);
        // 1000 ms pass before the next tap on get_code, the gap the other tests leave between
        // repeated taps.
        driver.pass(1000);
        driver.click(login, R.id.get_code);
        driver.waitFor("code sent", () -> AppDriver.SERVER.smsCode(phone));
        // Picks whichever of two six-digit strings differs from the issued code, so the code
        // entered is certainly wrong.
        driver.type(login, R.id.login_code, "000000".equals(AppDriver.SERVER.smsCode(phone)) ? "111111" : "000000");
        driver.click(login, R.id.checkbox_login);
        driver.click(login, R.id.mBtnNotUseCoupon);
        driver.assertToast("验证码错误或已失效");
        assertFalse(login.isFinishing());
        // No C token is stored after the failed attempt.
        assertEquals("", AppUtils.getCToken(driver.app()));
    }

    @Test
    public void smsArrivingInTheInboxFillsTheCode() {
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        DefaultLoginActivity login = driver.start(new android.content.Intent(driver.app(), DefaultLoginActivity.class));
        String phone = "15703000005";
        driver.type(login, R.id.login_mobile, phone);
        driver.click(login, R.id.get_code);
        String code = driver.waitFor("code sent", () -> AppDriver.SERVER.smsCode(phone));
        // Nothing is filled in before a message arrives.
        assertEquals("", driver.text(login, R.id.login_code));

        // the phone's SMS store receives the gateway's message
        ContentValues sms = new ContentValues();
        sms.put("address", "1069000000");
        sms.put("body", "【速聘】您的验证码为" + code + "，5分钟内有效。");
        sms.put("date", System.currentTimeMillis());
        // The insert notifies observers of the new row; the app is then expected to read the body
        // and fill in the code.
        driver.app().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        driver.waitFor("code filled in", () -> code.equals(driver.text(login, R.id.login_code)));
    }

    /** The phone's SMS store (content://sms): keeps the messages and tells observers of each new one. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Newest message first: insert adds at index 0, so query lists the latest message first.
         */
        private final List<ContentValues> inbox = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inbox.add(0, new ContentValues(values));
            Uri row = Uri.parse("content://sms/" + inbox.size());
            getContext().getContentResolver().notifyChange(row, null);
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the body column is served; the projection, selection and sort order are
            // ignored, so every stored message is returned.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            for (ContentValues v : inbox) {
                cursor.addRow(new Object[]{v.getAsString("body")});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The same steps as the first test, without the countdown and toast checks; the caller then
     * checks where the app goes.
     */
    private void smsLogin(DefaultLoginActivity login, String phone) {
        driver.type(login, R.id.login_mobile, phone);
        driver.click(login, R.id.get_code);
        String code = driver.waitFor("code sent", () -> AppDriver.SERVER.smsCode(phone));
        driver.type(login, R.id.login_code, code);
        driver.click(login, R.id.checkbox_login);
        driver.click(login, R.id.mBtnNotUseCoupon);
    }
}
