/*
 * Changes the current user's password. submitPassword checks the three fields in order. Only when
 * all are filled and the two new entries match does it start the current AVUser's background
 * password update, with a PasswordUpdateCallback built from this activity. The cancel button just
 * closes the screen.
 */
package com.peltatix.hongru.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.R;

public class ModifyPwdActivity extends BaseActivity {
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText repeatPasswordInput;

    final void submitPassword() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String repeatPassword = repeatPasswordInput.getText().toString();
        // The first failing check marks its field with an error and focus, then stops. Example:
        // with old and new filled, a repeat of "abc" against a new "abd" marks only the repeat
        // field and sends nothing.
        if (oldPassword.isEmpty()) {
            oldPasswordInput.setError("请输入原密码");
            oldPasswordInput.requestFocus();
        } else if (newPassword.isEmpty()) {
            newPasswordInput.setError("请输入新密码");
            newPasswordInput.requestFocus();
        } else if (repeatPassword.isEmpty()) {
            repeatPasswordInput.setError("请再次输入新密码");
            repeatPasswordInput.requestFocus();
        } else if (!newPassword.equals(repeatPassword)) {
            repeatPasswordInput.setError("两次输入的密码不一致");
            repeatPasswordInput.requestFocus();
        } else {
            // The old password is sent along with the new one. AVUser.getCurrentUser() is
            // dereferenced here, so a user must be logged in when this screen submits.
            AVUser.getCurrentUser().updatePasswordInBackground(oldPassword, newPassword, new PasswordUpdateCallback(this));
        }
    }

    @Override
    public void setupViews(){
        oldPasswordInput=(EditText)findViewById(R.id.et_oldpwd);
        newPasswordInput=(EditText)findViewById(R.id.et_newpwd);
        repeatPasswordInput=(EditText)findViewById(R.id.et_repeat_newpwd);
        findViewById(R.id.btn_modify_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        setTitle2("修改密码");
        hideRightButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        initData();
        setupViews();
    }
}
