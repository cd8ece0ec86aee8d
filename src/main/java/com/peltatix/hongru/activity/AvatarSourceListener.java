/*
 * Turns the avatar source picked in a MessageBox list into an activity started for a result. It
 * holds only the owning UserInfoActivity and uses that activity's pickRequestCode, so both sources
 * reach the same result branch there.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.peltatix.hongru.App;
import com.peltatix.hongru.widgets.ItemCallback;
import com.peltatix.hongru.widgets.MessageBox;

import java.io.File;

/**
 * The 拍照/相册 choice of UserInfoActivity. Both answers come back to its onActivityResult under
 * the pick request code: the camera writes headimage.png into the external cache, the album
 * returns the picked image's uri.
 */
class AvatarSourceListener implements ItemCallback {
    final UserInfoActivity activity;

    AvatarSourceListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MessageBox messageBox, int position) {
        // Closes the list before launching, so it is gone when the picked image comes back.
        messageBox.dismiss();
        Intent intent;
        // Only position 0 means 拍照; every other position, not just 1, opens the album.
        if (position == 0) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera hands back no data uri, so the result handler has to read this fixed file
            // instead.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(App.externalCacheDir, "headimage.png")));
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        activity.startActivityForResult(intent, activity.pickRequestCode);
    }
}
