package com.peltatix.hongru.activity;

import android.content.DialogInterface;

/**
 * Cancelling the dialog, for example with back, also closes the PDF screen.
 */
class PdfCancelListener implements DialogInterface.OnCancelListener {
	final PdfActivity activity;

	PdfCancelListener(PdfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.activity.finish();
	}
}
