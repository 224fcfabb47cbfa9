package com.lidroid.mutils.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture banner: one ViewPager page per bean showing getBannerBeanImage(), one dot per page in
 * the RadioGroup (checked for the page on screen), the page's getBannerBeanTitle() in the
 * TextView, and a tap on a page reported as onItemClick(null, page view, index, index). The
 * RadioGroup, TextView and listener are optional. Set the parts, then call info(); start() turns
 * the pages every few seconds.
 */
public class BannerUtils<T extends BaseBannerBean> {

	/** Time each page stays before start() turns to the next. */
	private static final long INTERVAL = 3000;

	private Activity activity;
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private TextView textView;
	private List<T> list;
	/** Side of a dot in px; 0 means 8dp. */
	private int dianSize;
	/** Background of a dot, normally a selector on the checked state. */
	private int drawable;
	private int defaultImg;
	private AdapterView.OnItemClickListener onItemClickListener;

	private final List<ImageView> views = new ArrayList<ImageView>();
	private BannerAdapter adapter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			// Stops once the screen is gone or another banner has taken the pager over.
			if (activity == null || activity.isFinishing() || activity.isDestroyed() || viewPager.getAdapter() != adapter)
				return;
			if (views.size() > 1)
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
			handler.postDelayed(this, INTERVAL);
		}
	};

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setRadioGroup(RadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void setDianSize(int dianSize) {
		this.dianSize = dianSize;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

	/** Shown while a picture loads and where it cannot be had. */
	public void setDefaultImg(int defaultImg) {
		this.defaultImg = defaultImg;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Builds the pages and dots from the list and shows the first page.
	 */
	public void info() {
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadingImage(defaultImg);
		bitmapUtils.configDefaultLoadFailedImage(defaultImg);

		views.clear();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				final int index = i;
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null)
							onItemClickListener.onItemClick(null, v, index, index);
					}
				});
				bitmapUtils.display(imageView, list.get(i).getBannerBeanImage());
				views.add(imageView);
			}
		}

		if (radioGroup != null) {
			radioGroup.removeAllViews();
			int size = dianSize > 0 ? dianSize : (int) (8 * activity.getResources().getDisplayMetrics().density);
			for (int i = 0; i < views.size(); i++) {
				RadioButton dian = new RadioButton(activity);
				dian.setId(View.generateViewId());
				dian.setButtonDrawable(null);
				dian.setBackgroundResource(drawable);
				dian.setClickable(false);
				RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size, size);
				lp.setMargins(size / 2, 0, size / 2, 0);
				radioGroup.addView(dian, lp);
			}
		}

		adapter = new BannerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (viewPager.getAdapter() == adapter)
					select(position);
			}
		});
		if (!views.isEmpty()) {
			viewPager.setCurrentItem(0);
			select(0);
		} else if (textView != null) {
			textView.setText("");
		}
	}

	/**
	 * Turns to the next page every few seconds, from the last page back to the first.
	 */
	public void start() {
		handler.removeCallbacks(turn);
		handler.postDelayed(turn, INTERVAL);
	}

	private void select(int position) {
		if (radioGroup != null)
			radioGroup.check(radioGroup.getChildAt(position).getId());
		if (textView != null)
			textView.setText(list.get(position).getBannerBeanTitle());
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
