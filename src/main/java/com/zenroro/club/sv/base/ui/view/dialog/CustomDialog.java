/*
 * A Dialog with no title, inflated from dialog_custom; its message and positive button are set
 * after construction.
 */
package com.zenroro.club.sv.base.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huiyan.chat.R;

/**
 * A dialog with a message and one button.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view is set here so that the setters' findViewById calls find the message
		// and the button.
		setContentView(R.layout.dialog_custom);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.custom_dialog_message)).setText(message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		Button button = findViewById(R.id.custom_dialog_positive);
		button.setText(text);
		// The listener replaces any earlier one. This code does not dismiss the dialog on click.
		button.setOnClickListener(listener);
	}
}
