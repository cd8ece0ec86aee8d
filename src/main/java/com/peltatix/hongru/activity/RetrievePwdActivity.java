/*
 * Asks the server through AVUser to send a password reset for an email address, after checking
 * that the address is non-empty and well formed. A failing check marks the field and stops; a
 * passing one shows the progress dialog and leaves the result to RetrievePwdResetCallback.
 */
package com.peltatix.hongru.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.R;
import com.peltatix.hongru.query.Utils;

public class RetrievePwdActivity extends BaseActivity{
    EditText emailEdit;
    ProgressDialog progressDialog;

    final void requestPasswordReset(){
        String email = emailEdit.getText().toString();
        if(email.isEmpty()){
            emailEdit.setError("请输入邮箱");
            emailEdit.requestFocus();
        }
        else if(!Utils.isValidEmail(email)){
            emailEdit.setError("请输入正确的邮箱");
            emailEdit.requestFocus();
        }
        else{
            progressDialog.show();
            AVUser.requestPasswordResetInBackground(email, new RetrievePwdResetCallback(this));
        }
    }

    public void initViews() {
        emailEdit = (EditText) findViewById(R.id.et_email);
        // Created in initViews, which onCreate runs before the screen takes clicks. Touching
        // outside cannot dismiss it while the request runs.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在请求重置...");
        findViewById(R.id.cancel).setOnClickListener(new RetrievePwdBackListener(this));
        findViewById(R.id.btn_find_password).setOnClickListener(new RetrievePwdSubmitListener(this));
    }

    public void initTitleBar() {
        setTitle2("找回密码");
        hideRightButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        initTitleBar();
        initViews();
    }

}
