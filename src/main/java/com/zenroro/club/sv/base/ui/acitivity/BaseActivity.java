/*
 * Base screen that registers with AppManager for its lifetime and applies ImmersionBar styling on
 * create. It owns one reusable, non-cancelable progress dialog.
 */
package com.zenroro.club.sv.base.ui.acitivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.zenroro.club.sv.AppManager;

public class BaseActivity extends FragmentActivity {
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.addActivity(this);
		initImmersionBar();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before destroy so it does not outlive its window. Removing the
		// screen from AppManager keeps finishAllActivities from reaching a destroyed screen.
		dismissProgressDialog();
		AppManager.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Runs from onCreate after registration; subclasses may override it to style the bars
	 * differently.
	 */
	protected void initImmersionBar() {
		ImmersionBar.with(this).init();
	}

	public void loading() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		// Repeated calls neither create a second dialog nor show the same one twice.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showTips(String tips) {
		Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
	}
}
