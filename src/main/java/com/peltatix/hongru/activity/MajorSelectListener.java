/*
 * Applies a choice from the major picker. The index from the dialog selects from the same array
 * that filled it, so which = 2 picks majors[2]. The name is written both to the displayed field
 * and to UserInfoActivity.selectedMajor.
 */
package com.peltatix.hongru.activity;

import android.widget.TextView;

import com.peltatix.hongru.widgets.ItemCallback;
import com.peltatix.hongru.widgets.MessageBox;

class MajorSelectListener implements ItemCallback {
    final MajorListFindCallback majorCallback;
    final String[] majors;

    MajorSelectListener(MajorListFindCallback majorCallback, String[] majors) {
        this.majorCallback = majorCallback;
        this.majors = majors;
    }

    @Override
    public void onItemSelected(MessageBox messageBox, int which) {
        ((TextView) this.majorCallback.activity.majorWillView.getChildAt(1)).setText(this.majors[which]);
        this.majorCallback.activity.selectedMajor = this.majors[which];
        messageBox.dismiss();
    }
}
