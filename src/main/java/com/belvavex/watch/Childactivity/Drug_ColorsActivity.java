/*
 * Shows the drug colour layout and inflates the drug__colors options menu; it has no other logic
 * and returns no result.
 */
package com.belvavex.watch.Childactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.belvavex.watch.R;

public class Drug_ColorsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug__color);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.drug__colors, menu);
		return true;
	}

}
