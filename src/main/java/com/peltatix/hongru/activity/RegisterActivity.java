/*
 * Collects registration details, checks them in a fixed order, and signs the user up with AVUser
 * in the background. The checks stop at the first failure: that field gets an error and the focus,
 * or, for the agreement box, a message box is shown. Only when every check passes is the loading
 * dialog shown and the sign-up sent, with RegisterSignUpCallback handling the result. initViews
 * must run before register, since it creates the dialog and finds the fields.
 */
package com.peltatix.hongru.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.R;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.LoadingDialog;
import com.peltatix.hongru.widgets.MessageBox;

public class RegisterActivity extends BaseActivity{
    EditText phoneEdit, usernameEdit, schoolEdit, majorEdit, emailEdit, passwordEdit, repeatPasswordEdit;
    CheckBox agreementCheckBox;
    LoadingDialog loadingDialog;

    /**
     * Reads every field once, then walks the checks from top to bottom. With an empty phone and a
     * bad email, only the phone error shows, and the email is checked on the next try.
     */
    final void register(){
        String phone = phoneEdit.getText().toString();
        String name = usernameEdit.getText().toString();
        String school = schoolEdit.getText().toString();
        String majorNow = majorEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String repeatPassword = repeatPasswordEdit.getText().toString();

        if(phone.isEmpty()){
            phoneEdit.setError("请输入手机号码");
            phoneEdit.requestFocus();
        }
        else if(!Utils.isValidPhone(phone)){
            phoneEdit.setError("请输入正确的手机号码");
            phoneEdit.requestFocus();
        }
        else if(name.isEmpty()){
            usernameEdit.setError("请输入姓名");
            usernameEdit.requestFocus();
        }
        else if(school.isEmpty()){
            schoolEdit.setError("请输入学校名称");
            schoolEdit.requestFocus();
        }
        else if(majorNow.isEmpty()){
            majorEdit.setError("请输入现专业");
            majorEdit.requestFocus();
        }
        else if(email.isEmpty()){
            emailEdit.setError("请输入邮箱");
            emailEdit.requestFocus();
        }
        else if(!Utils.isValidEmail(email)){
            emailEdit.setError("请输入正确的邮箱");
            emailEdit.requestFocus();
        }
        else if(password.isEmpty()){
            passwordEdit.setError("请输入密码");
            passwordEdit.requestFocus();
        }
        else if(repeatPassword.isEmpty()){
            repeatPasswordEdit.setError("请重复输入密码");
            repeatPasswordEdit.requestFocus();
        }
        else if(!password.equals(repeatPassword)){
            repeatPasswordEdit.setError("两次输入的密码不一致");
            repeatPasswordEdit.requestFocus();
        }
        else if(!agreementCheckBox.isChecked()){
            new MessageBox(activity)
                    .setTitle("温馨提示")
                    .setMessage("请先同意协议")
                    .addLeftButton("确认")
                    .show();
        }
        else{
            loadingDialog.setMessage("正在注册...").show();
            AVUser user = new AVUser();
            user.setEmail(email);
            user.setMobilePhoneNumber(phone);// 设置手机号
            // The username is the sign-up time in milliseconds followed by the phone: time 1000
            // and phone 555 give "1000555". Two sign-ups with the same phone therefore get
            // different usernames unless they happen in the same millisecond.
            user.setUsername(System.currentTimeMillis() + phone);
            user.setPassword(password);// 设置密码
            user.put("school", school);
            user.put("name", name);
            user.put("majorNow", majorNow);
            // An empty majorWill means no target major yet; UserInfoActivity.chooseMajor allows a
            // choice only while it is empty.
            user.put("majorWill", "");
            // Name, password and phone are handed to the callback together with the activity.
            user.signUpInBackground(new RegisterSignUpCallback(this, name, password, phone));
        }
    }

    public void initViews(){
        // Created here, before any click can reach register, which shows it.
        loadingDialog = new LoadingDialog(activity);

        phoneEdit = (EditText)findViewById(R.id.et_phone);
        usernameEdit = (EditText)findViewById(R.id.et_username);
        schoolEdit = (EditText)findViewById(R.id.et_school);
        majorEdit = (EditText)findViewById(R.id.et_major_now);
        emailEdit = (EditText)findViewById(R.id.email);
        passwordEdit = (EditText)findViewById(R.id.et_password);
        repeatPasswordEdit = (EditText)findViewById(R.id.et_repeat_password);
        agreementCheckBox = (CheckBox)findViewById(R.id.cb_agreement);

        findViewById(R.id.tv_agreement).setOnClickListener(new RegisterAgreementClickListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new RegisterSubmitClickListener(this));
    }

    public void initTitleBar(){
        setTitle2("注册");
        hideRightButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitleBar();
        initViews();
    }
}
