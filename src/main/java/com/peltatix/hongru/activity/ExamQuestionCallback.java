/*
 * Receives the exam questions fetched through AVOS Cloud. On success it refills activity.questions
 * in place and then calls buildQuestionKinds. On failure it prints the stack trace and shows an
 * error box whose confirm button, through ExamErrorDismissListener, finishes the screen.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.bean.ExamQuestion;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class ExamQuestionCallback extends FindCallback<ExamQuestion> {

    final ExamActivity activity;

    ExamQuestionCallback(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ExamQuestion> list, AVException e) {
        if (e == null) {
            // clear then addAll keeps the same list object, and buildQuestionKinds runs only after
            // the fetched questions are in it.
            activity.questions.clear();
            activity.questions.addAll(list);
            activity.buildQuestionKinds();
        } else {
            e.printStackTrace();
            new MessageBox(activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage
                    (e)).setLeftButton("确认", new ExamErrorDismissListener(this)).show();
        }
    }
}
