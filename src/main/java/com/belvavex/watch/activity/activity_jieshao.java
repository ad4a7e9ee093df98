/*
 * Shows three inflated layouts as swipeable pages in a ViewPager, with a back icon that closes the
 * screen. The pager adapter hands out the same three View objects each time. It adds a page's view
 * to the pager when the page is instantiated and removes it when the page is destroyed.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belvavex.watch.R;

import java.util.ArrayList;
import java.util.List;

public class activity_jieshao extends Activity {

	private ImageView back__jieshao;
	
	private ViewPager viewPager;
	
	/**
	 * Pages are inflated once in onCreate and reused; their order in this list is the page order.
	 */
	private List<View> mListViews = new ArrayList<View>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jieshao);

		back__jieshao = (ImageView) findViewById(R.id.back__jieshao);
		viewPager = (ViewPager) findViewById(R.id.viewpage_);
		
		mListViews.add(getLayoutInflater().inflate(R.layout.item01, null));
		mListViews.add(getLayoutInflater().inflate(R.layout.item02, null));
		mListViews.add(getLayoutInflater().inflate(R.layout.item03, null));

		back__jieshao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		viewPager.setAdapter(new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// An identity comparison is enough because instantiateItem returns the page view
				// itself as its key object.
				return arg0 == arg1;
			}
			
			
			@Override
			public int getCount() {
				return mListViews.size();
			}
			
			
			// Removes the view for this position from the pager; it stays in mListViews, so it can
			// be added again when the page comes back into range.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(mListViews.get(position));
			}
			
			// Adds the stored view for this position to the pager and returns that same view as
			// the page key.
			@Override
			public Object instantiateItem(View container, int position) {

				((ViewPager) container).addView(mListViews.get(position), 0);
				return mListViews.get(position);
			}
		});
	}
	
	
}
