package com.peltatix.hongru.activity;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

/**
 * Button callback for the load-error box shown by ExamQuestionCallback; pressing it finishes the
 * exam screen, reached through the callback's activity.
 */
class ExamErrorDismissListener implements ButtonCallback {

    final ExamQuestionCallback callback;

    ExamErrorDismissListener(ExamQuestionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(MessageBox m) {
        callback.activity.activity.finish();
    }
}
