/*
 * Receives the messages fetched through AVOS Cloud: on success it refills activity.messages in
 * place and refreshes messageAdapter; on failure it shows an error box with a plain 确认 button and
 * does not finish the screen.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.bean.Message;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class MessageListCallback extends FindCallback<Message> {

    final InfoCenterActivity activity;

    MessageListCallback(InfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<Message> list, AVException e) {
        if (e == null) {
            // clear then addAll reuses the same list object, and an empty result leaves it empty.
            activity.messages.clear();
            activity.messages.addAll(list);
            activity.messageAdapter.notifyDataSetChanged();
        } else {
            new MessageBox(activity.activity).setTitle("温馨提示").setMessage(Utils
                    .getErrorMessage(e)).addLeftButton("确认").show();
        }
    }
}
