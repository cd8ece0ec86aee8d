/*
 * Validates the card-number and password fields of the member-activation dialog opened by
 * StudentMenuClickListener. Once both are non-empty, it closes the dialog and passes the pair to
 * StudentCenterActivity.verifyActivationCode.
 */
package com.peltatix.hongru.activity;

import android.view.View;
import android.widget.EditText;

import com.peltatix.hongru.R;
import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class ActivationDialogListener2 implements ButtonCallback {
    final StudentMenuClickListener menuClickListener;
    final View dialogView;

    ActivationDialogListener2(StudentMenuClickListener menuClickListener, View dialogView) {
        this.menuClickListener = menuClickListener;
        this.dialogView = dialogView;
    }

    @Override
    public void onButtonClick(MessageBox messageBox) {
        String cardId = ((EditText) this.dialogView.findViewById(R.id.cardId)).getText().toString();
        String password = ((EditText) this.dialogView.findViewById(R.id.password)).getText().toString();
        // The card number is checked before the password, so when both are blank only the card
        // field gets the error and focus. The dialog stays open until both checks pass, and a
        // value made only of spaces counts as non-empty.
        if (cardId.isEmpty()) {
            ((EditText) this.dialogView.findViewById(R.id.cardId)).setError("卡号不能为空");
            ((EditText) this.dialogView.findViewById(R.id.cardId)).requestFocus();
        } else if (password.isEmpty()) {
            ((EditText) this.dialogView.findViewById(R.id.password)).setError("密码不能为空");
            ((EditText) this.dialogView.findViewById(R.id.password)).requestFocus();
        } else {
            // Dismissing first is harmless because both values were already copied into local
            // strings.
            messageBox.dismiss();
            this.menuClickListener.activity.verifyActivationCode(cardId, password);
        }
    }
}
