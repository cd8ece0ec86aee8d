/*
 * Receives the list of majors for UserInfoActivity and turns it into a pick list. The loading
 * dialog is dismissed first on both outcomes. Success shows the major names in list order with a
 * cancel button; failure shows the library's error text.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.bean.Major;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class MajorListFindCallback extends FindCallback<Major> {
    final UserInfoActivity activity;

    MajorListFindCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<Major> list, AVException e) {
        this.activity.loadingDialog.dismiss();
        if (e == null) {
            // The array keeps the list order, so picker index i maps to list.get(i). An empty
            // result gives a zero-length array and a picker with no items.
            String[] majors = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                majors[i] = list.get(i).getMajorName();
            }
            new MessageBox(this.activity.activity).setTitle("请选择报考专业").setItems(majors, new MajorSelectListener(this, majors)).addLeftButton("取消").show();
            return;
        }
        new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
    }
}
