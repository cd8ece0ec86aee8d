/*
 * Drives the account screens as a user would under Robolectric. Each test starts from
 * Launch.start, creates users and cards through the cloud API, clicks views and types into fields,
 * then reads back dialogs, toasts, field errors and cloud rows. The static helpers carry the
 * shared steps. Navigation helpers click and then hand the started activity to Steps.follow. click
 * and press idle the looper so cloud answers land before the next assertion. dialog, error and
 * list read the latest shown dialog, so each must run right after the step that showed it.
 */
package com.peltatix.hongru.activity;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.avos.avoscloud.*;
import com.peltatix.hongru.App;
import com.peltatix.hongru.Launch;
import com.peltatix.hongru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, retrieve and change password, student center, personal info; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void logIn() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        // user() leaves the new user signed in, so logOut is needed before the login screen can be
        // tested.
        user("13800000001", "zhang@test.cn", null);
        AVUser.logOut();
        login(main, "13800000001", "wrong");
        assertEquals("密码错误", dialog());
        assertNull(AVUser.getCurrentUser());
        LoginActivity login = login(main, "13800000001", "pw1");
        // The greeting toast is 你好 followed by the user's name.
        assertEquals("你好张三", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        Steps.returnTo(main);
        // Once signed in, the first child of rightContent shows the name instead of a login
        // prompt.
        assertEquals("张三", ((TextView) ((ViewGroup) main.findViewById(R.id.rightContent)).getChildAt(0)).getText().toString());
        center(main);
    }

    @Test
    public void register() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        RegisterActivity reg = registerForm(main);
        // The agreement link opens AgreementActivity, whose texts start with its title followed by
        // the agreement text.
        click(reg, R.id.tv_agreement);
        Activity agreement = Steps.follow(reg, AgreementActivity.class);
        assertTrue(Launch.texts(agreement.getWindow().getDecorView(), new StringBuilder()).toString().contains("用户协议\n示例学堂注册协议"));
        ((CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(true);
        click(reg, R.id.btn_register);
        assertEquals("注册成功", dialog());
        // Confirming the success dialog sends the screen home.
        press(R.id.dialogBtn);
        home(reg);
        assertEquals("李四", AVUser.getCurrentUser().getString("name"));
        // Only the email changes, so the phone number is what collides on the second attempt.
        type(reg, R.id.email, "other@test.cn");
        click(reg, R.id.btn_register);
        assertEquals("手机号已经被注册", dialog());
    }

    @Test
    public void retrievePassword() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        user("13800000001", "zhang@test.cn", null);
        AVUser.logOut();
        RetrievePwdActivity retrieve = retrieveForm(main);
        type(retrieve, R.id.et_email, "nobody@test.cn");
        click(retrieve, R.id.btn_find_password);
        assertEquals("邮箱错误，没有该用户", dialog());
        type(retrieve, R.id.et_email, "zhang@test.cn");
        click(retrieve, R.id.btn_find_password);
        assertEquals("密码重置邮件已发送到你的邮箱\n请注意查收", dialog());
        // Confirming the sent dialog finishes the retrieve screen.
        press(R.id.dialogBtn);
        assertTrue(retrieve.isFinishing());
    }

    @Test
    public void changePassword() throws Exception {
        // The user is made before launch, so the app starts already signed in.
        user("13800000001", "zhang@test.cn", null);
        MainActivity main = (MainActivity) Launch.start();
        ModifyPwdActivity modify = (ModifyPwdActivity) menu(center(main), 17, ModifyPwdActivity.class);
        type(modify, R.id.et_oldpwd, "wrong");
        type(modify, R.id.et_newpwd, "pw2");
        type(modify, R.id.et_repeat_newpwd, "pw2");
        click(modify, R.id.btn_modify_pwd);
        // A wrong old password fails on the cloud side, not as a field error.
        assertEquals("修改失败", dialog());
        // The new-password fields still hold pw2, so only the old password changes.
        type(modify, R.id.et_oldpwd, "pw1");
        click(modify, R.id.btn_modify_pwd);
        assertEquals("密码修改成功", dialog());
        press(R.id.dialogBtn);
        home(modify);
        // Signing in again proves the old password is rejected and the new one is accepted.
        AVUser.logOut();
        Steps.returnTo(main);
        login(main, "13800000001", "pw1");
        assertEquals("密码错误", dialog());
        login(main, "13800000001", "pw2");
        assertEquals("张三", AVUser.getCurrentUser().getString("name"));
    }

    @Test
    public void studentCenter() throws Exception {
        AVUser user = user("13800000001", "zhang@test.cn", null);
        MainActivity main = (MainActivity) Launch.start();
        StudentCenterActivity center = center(main);
        assertEquals("张三", ((TextView) center.findViewById(R.id.tv_username)).getText().toString());
        // With no headImage saved, the centre shows the ic_sign mipmap.
        assertEquals(R.mipmap.ic_sign, shadowOf(center.headImage.getDrawable()).getCreatedFromResId());
        card("C100");
        activate(center, "C100", "8888");
        assertEquals("激活成功！", dialog());
        // Activation copies the card id onto the user row and deletes the card row.
        assertEquals("C100", rows("_User", "objectId", user.getObjectId()).get(0).getString("activationCode"));
        assertTrue(rows("ActivationCode", "cardid", "C100").isEmpty());
        // Triples of row index, expected activity and expected title extra (null where none is
        // sent).
        Object[] routes = { 5, UserInfoActivity.class, null, 7, ItemShowNoRightActivity.class, "视频教学", 9, ItemShowNoRightActivity.class, "音频教学",
                11, ItemShowNoRightActivity.class, "重点讲义", 13, ItemShowNoRightActivity.class, "在线题库",
                15, DownloadManagerActivity.class, null, 17, ModifyPwdActivity.class, null };
        for (int i = 0; i < routes.length; i += 3) {
            row(center, (Integer) routes[i]).performClick();
            // getNextStartedActivity consumes the intent, so each loop pass sees only its own
            // row's start.
            Intent intent = shadowOf(center).getNextStartedActivity();
            assertEquals(((Class<?>) routes[i + 1]).getName(), intent.getComponent().getClassName());
            assertEquals(routes[i + 2], intent.getStringExtra("title"));
        }
        // Row 19 signs out and closes the centre.
        row(center, 19).performClick();
        assertTrue(center.isFinishing());
        assertNull(AVUser.getCurrentUser());
    }

    @Test
    public void personalInfo() throws Exception {
        AVUser user = user("13800000001", "zhang@test.cn", null);
        MainActivity main = (MainActivity) Launch.start();
        UserInfoActivity info = (UserInfoActivity) menu(center(main), 5, UserInfoActivity.class);
        // ids and shown are read pairwise by index; nameShow and et_username both show the name.
        int[] ids = { R.id.nameShow, R.id.et_username, R.id.et_school, R.id.et_major_now, R.id.et_email, R.id.et_phone };
        String[] shown = { "张三", "张三", "一中", "数学", "zhang@test.cn", "13800000001" };
        for (int i = 0; i < ids.length; i++)
            assertEquals(shown[i], ((TextView) info.findViewById(ids[i])).getText().toString());
        click(info, R.id.major_will);
        assertEquals("您没有激活", dialog());
        // Setting the code on this user object without saving is enough for the next click to open
        // the major list.
        user.put("activationCode", "C100");
        click(info, R.id.major_will);
        ListView majors = list();
        assertEquals("人力资源管理", majors.getAdapter().getItem(1));
        // Clicks list item 1 with position 1 and id 1; no item view is needed.
        majors.performItemClick(null, 1, 1);
        assertEquals("人力资源管理", ((TextView) info.majorWillView.getChildAt(1)).getText().toString());
        type(info, R.id.et_username, "张三丰");
        click(info, R.id.OK);
        assertEquals("修改成功", dialog());
        AVObject row = rows("_User", "objectId", user.getObjectId()).get(0);
        assertEquals("张三丰", row.getString("name"));
        assertEquals("人力资源管理", row.getString("majorWill"));
        // Once majorWill is saved, it can no longer be changed.
        click(info, R.id.major_will);
        assertEquals("不能更改报考专业", dialog());
    }

    @Test
    public void newAvatar() throws Exception {
        // Registers the Media provider under MediaStore.AUTHORITY so the app's media-store calls
        // reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AVUser user = user("13800000001", "zhang@test.cn", null);
        MainActivity main = (MainActivity) Launch.start();
        StudentCenterActivity center = center(main);
        UserInfoActivity info = (UserInfoActivity) menu(center, 5, UserInfoActivity.class);
        ShadowActivity shadow = shadowOf(info);
        for (int round = 0; round < 3; round++) { // 拍照, 相册, 相册 with a crop app that writes nothing
            // Round 0 uses source 0 (拍照); rounds 1 and 2 use source 1 (相册).
            int source = Math.min(round, 1);
            click(info, R.id.headImg);
            list().performItemClick(null, source, source);
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            if (source == 0)
                png(new File(App.externalCacheDir, "headimage.png")); // the camera's photo
            // The camera returns no data intent, while the album returns the picked image's
            // content uri.
            shadow.receiveResult(pick, Activity.RESULT_OK, source == 0 ? null : new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            Intent crop = shadow.getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            // Rounds 0 and 1 act as a crop app writing a 40×40 PNG. Round 2 deletes the output and
            // makes missing image data decode to nothing.
            if (round < 2)
                png(out);
            else { // the avatar cropped before stays
                out.delete();
                ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no file, no bitmap
            }
            shadow.receiveResult(crop, Activity.RESULT_OK, null);
            // After a 40×40 PNG the shown bitmap is 640 wide. In round 2 the avatar from round 1
            // is still there.
            assertEquals(640, ((BitmapDrawable) info.headImage.getDrawable()).getBitmap().getWidth());
        }
        click(info, R.id.OK);
        assertEquals("修改成功", dialog());
        assertTrue(rows("_User", "objectId", user.getObjectId()).get(0).getBytes("headImage").length > 0);
        // Cancel closes the info screen, and the centre then shows the new avatar too.
        click(info, R.id.cancel);
        Steps.returnTo(center);
        assertEquals(640, ((BitmapDrawable) center.headImage.getDrawable()).getBitmap().getWidth());
    }

    /** Each form stops at the first failing field, in field order, and sends nothing until all pass. */
    @Test
    public void fieldChecksStopAtTheFirstFailureInOrder() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        // The user is made after launch, so main still shows the login entry once logOut has run.
        user("13800000001", "zhang@test.cn", null);
        AVUser.logOut();
        // Checks phone, then password; the final submit signs the user in.
        checks(loginScreen(main), R.id.login, R.id.et_phone, "请输入手机号", "13800000001", R.id.et_password, "请输入密码", "pw1");
        assertNotNull(AVUser.getCurrentUser());

        RegisterActivity reg = registerForm(main);
        checks(clear(reg), R.id.btn_register, R.id.et_phone, "请输入手机号码", "1380000000", R.id.et_phone, "请输入正确的手机号码", "13900000002",
                R.id.et_username, "请输入姓名", "李四", R.id.et_school, "请输入学校名称", "二中", R.id.et_major_now, "请输入现专业", "物理",
                R.id.email, "请输入邮箱", "Li@test.cn", R.id.email, "请输入正确的邮箱", "li@test.cn",
                R.id.et_password, "请输入密码", "pw1", R.id.et_repeat_password, "请重复输入密码", "pw2",
                R.id.et_repeat_password, "两次输入的密码不一致", "pw1");
        // Every field passes, but the agreement is not ticked, so the form stops at this dialog.
        assertEquals("请先同意协议", dialog());
        assertNull(AVUser.getCurrentUser());

        // zhang@ fails the email format check.
        checks(retrieveForm(main), R.id.btn_find_password, R.id.et_email, "请输入邮箱", "zhang@", R.id.et_email, "请输入正确的邮箱", "zhang@test.cn");
        assertEquals("密码重置邮件已发送到你的邮箱\n请注意查收", dialog());

        // A signed-in user is needed to reach the centre for the remaining forms.
        login(main, "13800000001", "pw1");
        Steps.returnTo(main);
        checks(menu(center(main), 17, ModifyPwdActivity.class), R.id.btn_modify_pwd, R.id.et_oldpwd, "请输入原密码", "pw1",
                R.id.et_newpwd, "请输入新密码", "pw2", R.id.et_repeat_newpwd, "请再次输入新密码", "pw3",
                R.id.et_repeat_newpwd, "两次输入的密码不一致", "pw2");
        assertEquals("密码修改成功", dialog());

        // clear empties the fields, so the empty email is reported as 邮箱格式错误.
        checks(clear(menu(center(main), 5, UserInfoActivity.class)), R.id.OK, R.id.et_username, "请输入名字", "张三", R.id.et_school, "请输入学校", "一中",
                R.id.et_major_now, "当前专业", "数学", R.id.et_email, "邮箱格式错误", "zhang@test.cn",
                R.id.et_phone, "手机号格式错误", "13800000001");
        assertEquals("修改成功", dialog());
    }

    /** Member activation refuses empty fields, an unknown card and a card already on another user. */
    @Test
    public void activationRefusesEmptyFieldsUnknownAndUsedCards() throws Exception {
        // Another user already holds C200. zhang is made last and so is the one signed in.
        user("13800000009", "wang@test.cn", "C200");
        AVUser user = user("13800000001", "zhang@test.cn", null);
        card("C200");
        MainActivity main = (MainActivity) Launch.start();
        StudentCenterActivity center = center(main);
        activate(center, "", "");
        assertEquals("卡号不能为空", error(R.id.cardId));
        activate(center, "C200", "");
        assertEquals("密码不能为空", error(R.id.password));
        activate(center, "C200", "0000");
        assertEquals("卡号或密码错误，请核对后重试", dialog());
        // The right password on a card already in use is refused, and nothing changes on either
        // side.
        activate(center, "C200", "8888");
        assertEquals("该卡号已使用，请换个重试", dialog());
        assertNull(user.get("activationCode"));
        assertEquals(1, rows("ActivationCode", "cardid", "C200").size());
    }

    /** A user made through the cloud's own API, signed in (password pw1). */
    static AVUser user(String phone, String email, String code) {
        // The phone number serves as both username and mobilePhoneNumber. school and majorNow are
        // fixed to the 一中 and 数学 that personalInfo expects.
        return Steps.user(code, "username", phone, "mobilePhoneNumber", phone, "email", email, "school", "一中", "majorNow", "数学");
    }

    /** An activation card (password 8888), made by the test's own call. */
    static void card(String cardid) {
        AVObject card = new AVObject("ActivationCode");
        card.put("cardid", cardid);
        card.put("password", "8888");
        // Nothing waits for the save here; callers go on to steps that idle the looper before the
        // card is read.
        card.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
            }
        });
    }

    /**
     * Queries rows where key equals value and returns whatever arrived during Launch.idle. An
     * answer that arrives later is missed, leaving the list short.
     */
    static List<AVObject> rows(String className, String key, Object value) throws Exception {
        final List<AVObject> rows = new ArrayList<>();
        new AVQuery<AVObject>(className).whereEqualTo(key, value).findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                rows.addAll(list);
            }
        });
        Launch.idle();
        return rows;
    }

    static LoginActivity loginScreen(MainActivity main) throws Exception {
        // With nobody signed in, this same view opens LoginActivity; center() relies on it opening
        // the centre once signed in.
        main.findViewById(R.id.rightContent).performClick();
        return Steps.follow(main, LoginActivity.class);
    }

    static LoginActivity login(MainActivity main, String phone, String password) throws Exception {
        LoginActivity login = loginScreen(main);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.login);
        return login;
    }

    /** 登录 → 注册, the form filled in and valid, the agreement not yet ticked. */
    static RegisterActivity registerForm(MainActivity main) throws Exception {
        LoginActivity login = loginScreen(main);
        click(login, R.id.btn_register);
        RegisterActivity reg = Steps.follow(login, RegisterActivity.class);
        // form and ids are read pairwise by index; both password fields hold pw1 so the form
        // passes.
        String[] form = { "13900000002", "李四", "二中", "物理", "li@test.cn", "pw1", "pw1" };
        int[] ids = { R.id.et_phone, R.id.et_username, R.id.et_school, R.id.et_major_now, R.id.email, R.id.et_password, R.id.et_repeat_password };
        for (int i = 0; i < ids.length; i++)
            type(reg, ids[i], form[i]);
        return reg;
    }

    static RetrievePwdActivity retrieveForm(MainActivity main) throws Exception {
        LoginActivity login = loginScreen(main);
        click(login, R.id.forget_pwd);
        return Steps.follow(login, RetrievePwdActivity.class);
    }

    static StudentCenterActivity center(MainActivity main) throws Exception {
        main.findViewById(R.id.rightContent).performClick();
        return Steps.follow(main, StudentCenterActivity.class);
    }

    /**
     * Clicks the centre's row at index and follows it to cls.
     */
    static Activity menu(StudentCenterActivity center, int row, Class<? extends Activity> cls) throws Exception {
        row(center, row).performClick();
        return Steps.follow(center, cls);
    }

    static View row(StudentCenterActivity center, int index) {
        // Rows are children of content by index, as the tests use them: 3 activation, odd 5 to 17
        // menus, 19 sign-out.
        return ((ViewGroup) center.findViewById(R.id.content)).getChildAt(index);
    }

    static void activate(StudentCenterActivity center, String cardid, String password) throws Exception {
        // Row 3 opens a dialog holding cardId and password fields; dialogLeftBtn submits it.
        row(center, 3).performClick();
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.cardId)).setText(cardid);
        ((EditText) box.findViewById(R.id.password)).setText(password);
        press(R.id.dialogLeftBtn);
    }

    /** The screen asked for MainActivity, clearing the screens above it. */
    static void home(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly; any extra flag fails the
        // assertion.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    static Activity clear(Activity activity) {
        // getFocusables collects the focusable views of the whole window, and every EditText among
        // them is emptied.
        for (View field : activity.getWindow().getDecorView().getFocusables(View.FOCUS_DOWN))
            if (field instanceof EditText)
                ((EditText) field).setText("");
        return activity;
    }

    /** Per step (field, error, text): submits, asserts the error the field shows, types the text; no dialog shows meanwhile. Then submits the passing form. */
    static void checks(Activity activity, int submit, Object... steps) throws Exception {
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < steps.length; i += 3) {
            EditText field = activity.findViewById((Integer) steps[i]);
            // Clears any earlier error so a stale one cannot satisfy the assertion.
            field.setError(null);
            click(activity, submit);
            // String.valueOf turns a missing error into "null", so the assertion fails with a
            // readable value.
            assertEquals(steps[i + 1], String.valueOf(field.getError()));
            field.setText((String) steps[i + 2]);
        }
        // The dialog count is unchanged, so field errors alone stopped every failing submit.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        click(activity, submit);
    }

    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Idles after every click so that dialogs and cloud answers are in place before the next
        // step.
        Launch.idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String dialog() {
        // Reads the latest dialog, which is stale if the last step showed none.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString();
    }

    static String error(int field) {
        // Reads a field error inside the latest dialog, such as the activation box.
        return String.valueOf(((EditText) ShadowDialog.getLatestDialog().findViewById(field)).getError());
    }

    static void press(int button) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Launch.idle();
    }

    /** The list of the latest MessageBox (list, then its button row). */
    static ListView list() {
        // The list sits just before the last child of the title's parent, which is the button row.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle).getParent();
        return (ListView) root.getChildAt(root.getChildCount() - 2);
    }

    /** Writes a small PNG, as the camera or crop app would. */
    static void png(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 40×40 ARGB bitmap; PNG is lossless, so the quality value of 100 does not
            // change the output.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The device's media store, as far as the avatar asks it: it scans the camera's file and takes an image in. */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) { // scan_file
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null));
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The nanoTime id keeps each entry distinct, and the in-memory output stream lets
            // writes to that uri succeed.
            Uri entry = ContentUris.withAppendedId(uri, System.nanoTime());
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(entry, ByteArrayOutputStream::new);
            return entry;
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
