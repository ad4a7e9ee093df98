/*
 * Fragment that only inflates the menu bar layout, passing false so the fragment framework
 * attaches the view itself.
 */
package com.belvavex.watch.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvavex.watch.R;

public class Main_MenuLeftFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_layout_menubar, container, false);
	}

}
