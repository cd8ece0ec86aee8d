/*
 * Shows a MessageBox action menu when a row in one download list is tapped. The constructor's
 * position picks the download category this listener serves, and the tapped row index then picks
 * an item inside App.downloadLists.get(position). The chosen menu entry is handled by
 * MediaItemMenuListener, which receives this listener and the row index.
 */
package com.peltatix.hongru.activity;

import android.view.View;
import android.widget.AdapterView;

import com.peltatix.hongru.App;
import com.peltatix.hongru.adapter.DownloadAdapter;
import com.peltatix.hongru.bean.MediaDownload.DownLoadStatus;
import com.peltatix.hongru.service.DownloadType;
import com.peltatix.hongru.widgets.MessageBox;

class DownloadItemActionListener implements AdapterView.OnItemClickListener{

    final DownloadManagerActivity activity;
    int position;
    DownloadType type;
    DownloadAdapter adapter;

    public DownloadItemActionListener(DownloadManagerActivity activity, int position){
        this.activity = activity;
        this.position = position;
        // App.downloadTypes, downloadAdapters and downloadLists are read with the same index, so
        // they must share one order; position 0 picks element 0 of each.
        this.type = App.downloadTypes.get(position);
        this.adapter = App.downloadAdapters.get(position);
    }

    // 第二个菜单项随下载状态变化：未下载为“下载”，等待中为“取消下载”，其余为“删除”
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id)
    {
        MessageBox box = new MessageBox(activity.activity);
        // The status is read at tap time, so the label always matches the row's current state.
        box.setTitle("请选择操作").setItems(
                new String[]{"播放",
                        (App.downloadLists.get(position).get(itemPosition).getDownLoadStatus() == DownLoadStatus.none ? "下载"
                                : (App.downloadLists.get(position).get(itemPosition).getDownLoadStatus() == DownLoadStatus.wait ? "取消下载" : "删除"))},
                new MediaItemMenuListener(this, itemPosition)).addLeftButton("取消").show();
    }

}
