// Stand-in for the PDF renderer: checks the file is a PDF and draws its name.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (file != null) {
            paint.setTextSize(40);
            canvas.drawText(file.getName(), 20, 60, paint);
        }
    }

    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * Checks only the %PDF header and then shows the file name, where the library decodes and
         * renders the document's pages.
         */
        public void load() throws IOException {
            byte[] head = new byte[4];
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(head) != 4 || !"%PDF".equals(new String(head, "US-ASCII")))
                    throw new IllegalArgumentException("not a PDF: " + file);
            }
            PDFView.this.file = file;
            invalidate();
        }
    }
}
