/*
 * Profile screen for the current AVUser: onCreate finds the views, then loadUserInfo fills them.
 * The avatar is changed by picking or shooting a picture, cropping it to a square through the
 * system crop intent, and scaling the result to 640 pixels wide; it is kept in croppedBitmap until
 * saved. The target major can be chosen only once and only with an activation code, and the major
 * list query goes to MajorListFindCallback. saveUserInfo checks the fields in order and saves in
 * the background only when all of them pass.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.Major;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.LoadingDialog;
import com.peltatix.hongru.widgets.MessageBox;
import com.loopj.android.image.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    CircleImageView headImage;
    EditText nameEdit, schoolEdit, majorNowEdit, emailEdit, phoneEdit;
    ViewGroup majorWillView;
    AVUser currentUser;
    LoadingDialog loadingDialog;

    /**
     * Final with a constant value, so it can serve as a case label in onActivityResult; unlike the
     * crop code, it is package-visible.
     */
    final int pickRequestCode = 0;
    private final int cropRequestCode = 1;

    /**
     * Holds the scaled crop result; null means there is no new avatar, so saveUserInfo leaves
     * headImage as it is.
     */
    private Bitmap croppedBitmap = null;
    /**
     * Read by saveUserInfo; null leaves majorWill unchanged.
     */
    String selectedMajor = null;

    /**
     * Scales to newWidth and keeps the aspect ratio, truncating the new height to whole pixels
     * before the height factor is taken. For example, 300x200 scaled to 640 gives a height of
     * 426.67, cut to 426, so the factors are 2.133 and 2.13. The input bitmap is recycled, so
     * callers must use only the returned one.
     */
    public static Bitmap scaleBitmap(Bitmap oldBitmap, int newWidth) {
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        float widthScale = (float) newWidth / width;
        float heightScale = (float) (int) ((float) height / width * newWidth) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        Bitmap bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
        oldBitmap.recycle();
        return bitmap;
    }

    public static Bitmap decodeBitmapFile(final String path) {
        // BitmapFactory returns null when the file is missing or cannot be decoded, and the crop
        // branch below relies on that.
        return BitmapFactory.decodeFile(path);
    }

    private void loadUserInfo() {
        currentUser = AVUser.getCurrentUser();
        // A headImage stored as a String, absent, or empty shows the default icon; only a
        // non-empty byte array is decoded.
        if ((currentUser.get("headImage") instanceof String) || currentUser.getBytes("headImage") == null || currentUser.getBytes("headImage").length == 0)
            headImage.setImageResource(R.mipmap.ic_sign);
        else {
            byte[] data = currentUser.getBytes("headImage");
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            headImage.setImageBitmap(bitmap);
        }
        ((TextView) findViewById(R.id.nameShow)).setText(currentUser.getString("name"));
        nameEdit.setText(currentUser.getString("name"));
        schoolEdit.setText(currentUser.getString("school"));
        majorNowEdit.setText(currentUser.getString("majorNow"));
        ((TextView) majorWillView.getChildAt(1)).setText(currentUser.getString("majorWill"));
        emailEdit.setText(currentUser.getEmail());
        phoneEdit.setText(currentUser.getMobilePhoneNumber());
    }

    private void chooseMajor() {
        // A non-empty majorWill locks the choice. It is checked before activation, so a locked
        // user never sees the activation message.
        if (currentUser.get("majorWill") != null && !((String) currentUser.get("majorWill")).isEmpty()) {
            new MessageBox(activity)
                    .setTitle("温馨提示")
                    .setMessage("不能更改报考专业")
                    .addLeftButton("确认")
                    .show();
            return;
        }
        if (currentUser.get("activationCode") == null || ((String) currentUser.get("activationCode")).isEmpty())
            new MessageBox(activity)
                    .setTitle("温馨提示")
                    .setMessage("您没有激活")
                    .addLeftButton("确认")
                    .show();
        else {
            loadingDialog.setMessage("正在拉取数据...").setCancelable(false).show();
            // Fetches every row of the major class, and the dialog cannot be cancelled while the
            // query runs.
            AVQuery<Major> query = new AVQuery<>("major");
            query.findInBackground(new MajorListFindCallback(this));
        }
    }

    private void saveUserInfo() {
        loadingDialog = new LoadingDialog(activity);
        AVUser user = AVUser.getCurrentUser();
        // The avatar and major are put on the user before the field checks, but nothing is sent
        // unless every check passes.
        if (croppedBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect.
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            user.put("headImage", stream.toByteArray());
        }
        if (selectedMajor != null) {
            user.put("majorWill", selectedMajor);
        }
        // Each check runs only after the one before it has passed, so only the first bad field
        // gets an error per tap.
        if (nameEdit.getText().toString().isEmpty())
            nameEdit.setError("请输入名字");
        else {
            user.put("name", nameEdit.getText().toString());
            if (schoolEdit.getText().toString().isEmpty())
                schoolEdit.setError("请输入学校");
            else {
                user.put("school", schoolEdit.getText().toString());
                if (majorNowEdit.getText().toString().isEmpty())
                    majorNowEdit.setError("当前专业");
                else {
                    user.put("majorNow", majorNowEdit.getText().toString());
                    if (!Utils.isValidEmail(emailEdit.getText().toString()))
                        emailEdit.setError("邮箱格式错误");
                    else {
                        user.setEmail(emailEdit.getText().toString());
                        if (!Utils.isValidPhone(phoneEdit.getText().toString()))
                            phoneEdit.setError("手机号格式错误");
                        else {
                            user.setMobilePhoneNumber(phoneEdit.getText().toString());
                            loadingDialog.setMessage("正在提交....").show();
                            // Only reached when name, school, current major, email and phone have
                            // all passed.
                            user.saveInBackground(new UserInfoSaveCallback(this));
                        }
                    }
                }
            }
        }
    }

    public void cropImage(final Uri uri) {
        // Asks a crop app for a 1:1 square of 150x150, written to headimage1.png in
        // App.externalCacheDir rather than returned in the intent. The cropRequestCode branch of
        // onActivityResult reads that file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(App.externalCacheDir, "headimage1.png")));
        startActivityForResult(intent, cropRequestCode);
    }

    public void initViews() {
        headImage = (CircleImageView) findViewById(R.id.headImg);
        majorWillView = (ViewGroup) findViewById(R.id.major_will);
        nameEdit = (EditText) findViewById(R.id.et_username);
        schoolEdit = (EditText) findViewById(R.id.et_school);
        majorNowEdit = (EditText) findViewById(R.id.et_major_now);
        emailEdit = (EditText) findViewById(R.id.et_email);
        phoneEdit = (EditText) findViewById(R.id.et_phone);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.OK).setOnClickListener(this);
        majorWillView.setOnClickListener(this);
        headImage.setOnClickListener(this);
        loadingDialog = new LoadingDialog(activity);
    }

    public void initTitleBar() {
        setTitle2("个人信息");
        hideRightButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored and the avatar stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case pickRequestCode:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null)
                            cropImage(uri);
                        else {
                            // Without a Uri in the result, the picture is read from headimage.png
                            // in App.externalCacheDir and scaled to 640 wide. It is then put into
                            // the media store to get a content Uri, which is sent to the crop
                            // step.
                            Bitmap bitmap = scaleBitmap(decodeBitmapFile(new File(App.externalCacheDir, "headimage.png").getAbsolutePath()), 640);
                            Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                            cropImage(uri2);
                        }
                    } else {
                        Bitmap bitmap = scaleBitmap(decodeBitmapFile(new File(App.externalCacheDir, "headimage.png").getAbsolutePath()), 640);
                        Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                        cropImage(uri2);
                    }
                    break;
                case cropRequestCode:
                    // A crop app may answer OK without writing the file: the avatar then stays.
                    Bitmap cropped = decodeBitmapFile(new File(App.externalCacheDir, "headimage1.png").getAbsolutePath());
                    if (cropped == null)
                        break;
                    // The 150x150 crop is scaled up to 640x640, since both factors come to
                    // 640/150.
                    croppedBitmap = scaleBitmap(cropped, 640);
                    headImage.setImageBitmap(croppedBitmap);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                activity.finish();
                break;
            case R.id.headImg:
                new MessageBox(activity)
                        .setTitle("更换头像")
                        .setItems(new CharSequence[]{"拍照", "相册"}, new AvatarSourceListener(this))
                        .addLeftButton("取消").show();
                break;
            case R.id.major_will:
                chooseMajor();
                break;
            case R.id.OK:
                saveUserInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initTitleBar();
        initViews();
        // Runs after initViews, because it writes into the views that initViews finds.
        loadUserInfo();
    }

}
