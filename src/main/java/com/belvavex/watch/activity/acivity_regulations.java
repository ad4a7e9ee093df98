/*
 * Shows a remote privacy page in a WebView with JavaScript enabled, and lets the back key step
 * back through the page history before leaving the screen.
 */
package com.belvavex.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvavex.watch.R;

public class acivity_regulations extends Activity {

	private WebView regulations;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_regulations);

		regulations = (WebView) this.findViewById(R.id.regulations);
		WebSettings settings = regulations.getSettings();
		settings.setJavaScriptEnabled(true);

		regulations.loadUrl("http://www.watchvendor.example/privacy.htm");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While the WebView has history, back goes to the previous page; only on the first page
		// does the key pass through and close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && regulations.canGoBack()) {
			regulations.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
