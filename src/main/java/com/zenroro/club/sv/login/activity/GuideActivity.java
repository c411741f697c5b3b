/*
 * Shows a swipeable guide of three full-size images with a row of tappable indicator dots, then
 * sends the user on to the home screen or the login screen. onCreate builds one ImageView per
 * entry in guideImages and hands the list to the pager adapter. It also wires up the dots and the
 * enter button. onPageSelected then keeps the dots and the button in step with the visible page,
 * using currentPage to remember which dot to reset on the next change.
 */
package com.zenroro.club.sv.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.base.ui.adapter.ContentPagerAdapter;
import com.zenroro.club.sv.session.UserSession;
import com.zenroro.club.sv.home.activity.HomeActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


	private Button goToHallButton;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ContentPagerAdapter pagerAdapter;
	
	private static final int guideImages[] = new int[]{
										R.drawable.guide1,
										R.drawable.guide2,
										R.drawable.guide3,
											};
	/**
	 * Sized one larger than guideImages, which gives four slots. onCreate fills all four from the
	 * layout, so each slot needs a matching view id, or the tag loop there throws on a null entry.
	 */
	private ImageView pointViews[] = new ImageView[guideImages.length + 1];
	private int currentPage = 0;
	
	/**
	 * Both branches finish this activity after starting the next one, so pressing Back from there
	 * does not return to the guide.
	 */
	private void enterApp(View v) {
		if (UserSession.getInstance().isLoggedIn()) {
			Intent intent = new Intent();
			intent.setClass(GuideActivity.this,HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(GuideActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Ignores any index outside the guide pages. With three images only 0 to 2 move the pager, so
	 * tapping the dot tagged 3 changes nothing.
	 */
	private void setCurrentPage(int page) {
		if(page >= 0 && page < guideImages.length) {
			viewPager.setCurrentItem(page);
		}
	}

	
	@Override
	public void onClick(View view) {
		// The tag is the dot's index, set in onCreate, and it is auto-unboxed here. For example,
		// tapping the dot tagged 1 moves the pager to the second image.
		Integer i = (Integer)view.getTag();
		setCurrentPage(i);
	}
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_guide_layout);
        goToHallButton = findViewById(R.id.go_to_hall);
        pageViews = new ArrayList<View>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < guideImages.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(params);
			iv.setImageResource(guideImages[i]);
			pageViews.add(iv);
		}
		
		viewPager = findViewById(R.id.guide_viewpager);
		pagerAdapter = new ContentPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		goToHallButton.setOnClickListener((view) -> enterApp(view));

		pointViews[0] = findViewById(R.id.guide_point1);
		pointViews[1] = findViewById(R.id.guide_point2);
		pointViews[2] = findViewById(R.id.guide_point3);
		pointViews[3] = findViewById(R.id.guide_point4);
		for (int i = 0; i < pointViews.length; i++) {
			pointViews[i].setTag(i);
			pointViews[i].setOnClickListener(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The enter button appears only on the last page, index 2 here, and hides again when the
		// user swipes back.
		if(position == guideImages.length - 1) {
			goToHallButton.setVisibility(View.VISIBLE);
		} else {
			goToHallButton.setVisibility(View.GONE);
		}
		// Resets the previously selected dot to the plain drawable before marking the new one, so
		// the old highlight does not linger.
		if(currentPage >= 0)
			pointViews[currentPage].setImageResource(R.drawable.shape_oval_dcdcdc);
		pointViews[position].setImageResource(R.drawable.shape_oval_ffeb45);
		currentPage = position;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
}
