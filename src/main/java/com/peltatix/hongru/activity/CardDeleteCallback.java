/*
 * Completion handler for deleting an activation-code record after activation; done takes no action
 * for success or for an AVException.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.DeleteCallback;

class CardDeleteCallback extends DeleteCallback {
    final StudentCenterActivity activity;

    CardDeleteCallback(StudentCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVException aVException) {
    }
}
