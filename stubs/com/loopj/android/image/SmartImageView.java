// Stand-in for the web image view: fetches the URL's bytes off the main thread, shows the bitmap on it.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {
    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call fetches the URL anew on its own thread with no cache, unlike the library, which
     * caches fetched images.
     */
    public void setImageUrl(final String url) {
        new Thread(() -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = new URL(url).openStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    bytes.write(buffer, 0, n);
            } catch (IOException e) {
                return;
            }
            final byte[] data = bytes.toByteArray();
            new Handler(Looper.getMainLooper()).post(() ->
                    setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length)));
        }).start();
    }
}
