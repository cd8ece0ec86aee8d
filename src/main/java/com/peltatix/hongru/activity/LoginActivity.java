/*
 * Reads the phone and password fields and checks that both are filled. It then passes them to
 * AVUser's background phone login, with a LoginCallback built from this activity. The register and
 * forgot-password links log out the current user, close this screen and open their own screen in
 * its place. initData sets the title bar before setupViews wires the buttons.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.R;
import com.peltatix.hongru.widgets.LoadingDialog;

/**
 * Logs in by mobile phone number and password. On success LoginCallback greets the user and closes
 * the screen, and MainActivity.onResume picks up the new current user.
 */
public class LoginActivity extends BaseActivity {

    EditText phoneInput;
    EditText passwordInput;
    LoadingDialog progressDialog;

    /**
     * The checks run in order and stop at the first empty field, which gets the error and focus,
     * and no request is sent then. Example: an empty phone with a filled password marks only the
     * phone field.
     */
    final void login() {
        final String phone = phoneInput.getText().toString();
        final String password = passwordInput.getText().toString();
        if (phone.isEmpty()) {
            phoneInput.setError("请输入手机号");
            phoneInput.requestFocus();
        } else if (password.isEmpty()) {
            passwordInput.setError("请输入密码");
            passwordInput.requestFocus();
        } else {
            // The call returns at once, and the outcome arrives later in LoginCallback.
            AVUser.loginByMobilePhoneNumberInBackground(phone, password, new LoginCallback(this));
        }
    }

    @Override
    public void setupViews() {
        progressDialog = new LoadingDialog(activity);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out first means the register screen starts with no current user.
                AVUser.logOut();
                finish();
                startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        findViewById(R.id.forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same log-out step runs here, so password recovery also starts with no
                // current user.
                AVUser.logOut();
                finish();
                startActivity(new Intent(activity, RetrievePwdActivity.class));
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    public void initData() {
        setTitle2("登录");
        hideRightButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
        setupViews();
    }
}
