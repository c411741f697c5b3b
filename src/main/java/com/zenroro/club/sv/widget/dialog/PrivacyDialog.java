/*
 * Builds its untitled content in onCreate and routes both buttons to onClick, which passes the
 * choice to the listener set with setOnActionListener.
 */
package com.zenroro.club.sv.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huiyan.chat.R;

/**
 * Asks the user to agree to the user agreement and the privacy policy. Agreeing closes the dialog;
 * what cancelling does is the listener's choice.
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {

	public interface OnActionListener {
		void onAgree();

		void onCancel();
	}

	/**
	 * Must be set before a button is pressed, because onClick calls it without a check.
	 */
	private OnActionListener listener;

	public PrivacyDialog(Context context) {
		super(context);
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because the platform needs window features fixed before
		// any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_privacy);
		findViewById(R.id.privacy_agree).setOnClickListener(this);
		findViewById(R.id.privacy_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.privacy_agree) {
			listener.onAgree();
			dismiss();
		} else {
			listener.onCancel();
		}
	}
}
