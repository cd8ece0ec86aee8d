// Stand-in for the feedback service: a plain dialog with a text field, titled in PgyerDialog's colours.
package com.pgyersdk.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.pgyersdk.views.PgyerDialog;

public class PgyFeedback {
    private static final PgyFeedback instance = new PgyFeedback();

    public static PgyFeedback getInstance() {
        return instance;
    }

    public void showDialog(Context context) {
        TextView title = new TextView(context);
        title.setText("意见反馈");
        title.setTextSize(18);
        title.setPadding(32, 24, 32, 24);
        if (PgyerDialog.titleBackgroundColor != null)
            title.setBackgroundColor(Color.parseColor(PgyerDialog.titleBackgroundColor));
        if (PgyerDialog.titleTextColor != null)
            title.setTextColor(Color.parseColor(PgyerDialog.titleTextColor));
        // The typed text goes nowhere and OK only dismisses, unlike the real service, which sends
        // the feedback.
        new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(new EditText(context))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
