package com.lidroid.mutils.xlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A list that loads its rows page by page through IXListViewListener.onLoad(page).
 * <ul>
 * <li>Row 0 is the pull-down header, so data item i sits at position i + 1; a footer row after the
 * data shows the loading state. Neither reacts to clicks.</li>
 * <li>Once the view has a listener and is on screen, it asks for page 1 by itself (again when a new
 * adapter is set), unless a load has already started or rows have already arrived.</li>
 * <li>Pulling the list down from its top, or calling onLoad(), asks for page 1 again.</li>
 * <li>When the footer comes into sight, the next page is asked for, unless a page is still on its
 * way or the last page was short. The page size is the largest page seen so far, never less than 5
 * (the smallest page any screen asks for), so every screen must use one fixed limit and a page
 * with fewer rows than that is the last.</li>
 * <li>The rows a page brought are counted from the adapter (its count after page 1, its growth
 * after a later page). An adapter whose count is not its number of items (a grid of several items
 * a row) must report each page through setList instead.</li>
 * </ul>
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** The smallest page any screen asks for. */
	private static final int MIN_PAGE_SIZE = 5;
	/** How far, in dp, the header must be pulled before letting go reloads. */
	private static final int REFRESH_DP = 60;
	/** The header moves this many times slower than the finger. */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener xListViewListener;
	private OnScrollListener onScrollListener;

	private LinearLayout headerView;
	private TextView headerText;
	private int headerHeight;
	private int refreshHeight;
	private float lastY = -1;

	private TextView footerText;

	private ListAdapter dataAdapter;
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged();
		}

		@Override
		public void onInvalidated() {
			dataChanged();
		}
	};

	/** The page asked for last; 0 before any. */
	private int page;
	/** A page was asked for and has not arrived yet. */
	private boolean loading;
	/** The last page was full, so there may be another. */
	private boolean more;
	private int pageSize = MIN_PAGE_SIZE;
	/** Data rows the view knows of. */
	private int rows;
	/** Data rows before the page being loaded. */
	private int rowsBefore;
	/** setList has been used: pages are counted from it, not from the adapter. */
	private boolean listGiven;

	private final Runnable firstLoad = new Runnable() {
		@Override
		public void run() {
			if (xListViewListener != null && page == 0 && !loading && rows == 0)
				onLoad();
		}
	};

	private final Runnable bottomCheck = new Runnable() {
		@Override
		public void run() {
			checkBottom();
		}
	};

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		refreshHeight = (int) (REFRESH_DP * density);
		int padding = (int) (12 * density);

		headerView = new LinearLayout(context);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerView.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		LinearLayout footerView = new LinearLayout(context);
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, padding, 0, padding);
		footerView.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerView, null, false);

		super.setOnScrollListener(this);
		updateFooter();
	}

	public void setXListViewListener(IXListViewListener xListViewListener) {
		this.xListViewListener = xListViewListener;
		scheduleFirstLoad();
	}

	/**
	 * Asks the listener for page 1: a reload, e.g. after a filter changed.
	 */
	public void onLoad() {
		loadPage(1);
	}

	/**
	 * Reports the rows of the page that has just arrived. Call it with every page's result when the
	 * adapter's count does not equal its number of items.
	 */
	public void setList(List<?> list) {
		listGiven = true;
		int got = list != null ? list.size() : 0;
		if (!loading) {
			// A page 1 the screen fetched on its own.
			page = 1;
		}
		rows = page == 1 ? got : rows + got;
		pageArrived(got);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (dataAdapter != null)
			dataAdapter.unregisterDataSetObserver(dataObserver);
		dataAdapter = adapter;
		page = 0;
		loading = false;
		more = false;
		rows = 0;
		if (dataAdapter != null) {
			dataAdapter.registerDataSetObserver(dataObserver);
			rows = listGiven ? 0 : dataAdapter.getCount();
			if (rows > 0) {
				page = 1;
				pageArrived(rows);
			}
		}
		super.setAdapter(adapter);
		updateFooter();
		if (adapter != null)
			scheduleFirstLoad();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The view keeps listening itself and passes every event on.
		onScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null)
			onScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null)
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Runs after the layout pass that reported the scroll.
		removeCallbacks(bottomCheck);
		post(bottomCheck);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (xListViewListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY == -1)
					lastY = ev.getRawY();
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (atTop() && (headerHeight > 0 || deltaY > 0)) {
					setHeaderHeight((int) (headerHeight + deltaY / PULL_RATIO));
					headerText.setText(headerHeight >= refreshHeight ? "松开刷新" : "下拉刷新");
					setSelection(0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				if (headerHeight > 0) {
					boolean reload = ev.getAction() == MotionEvent.ACTION_UP && headerHeight >= refreshHeight;
					setHeaderHeight(0);
					if (reload)
						onLoad();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** The header row is on screen and nothing above it is hidden. */
	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(0, height);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		lp.height = headerHeight;
		headerText.setLayoutParams(lp);
	}

	private void scheduleFirstLoad() {
		removeCallbacks(firstLoad);
		// Before the view is attached, post() keeps the task until it is.
		post(firstLoad);
	}

	private void loadPage(int p) {
		if (xListViewListener == null)
			return;
		removeCallbacks(firstLoad);
		loading = true;
		page = p;
		rowsBefore = p == 1 ? 0 : rows;
		updateFooter();
		xListViewListener.onLoad(p);
	}

	private void checkBottom() {
		if (xListViewListener == null || dataAdapter == null || loading || !more || page == 0)
			return;
		// The footer is the last position, so seeing it means the data has been scrolled through.
		if (getChildCount() > 0 && getLastVisiblePosition() >= getCount() - 1)
			loadPage(page + 1);
	}

	private void dataChanged() {
		if (listGiven || dataAdapter == null)
			return;
		int count = dataAdapter.getCount();
		if (loading) {
			rows = count;
			pageArrived(page == 1 ? count : count - rowsBefore);
		} else if (count != rows && page > 1 && count > pageSize) {
			// The screen added or removed rows itself after several pages: paging goes on.
			rows = count;
		} else if (count != rows) {
			// The screen replaced its rows itself (e.g. fetched page 1 on its own): taken as page 1.
			rows = count;
			page = 1;
			pageArrived(count);
		}
	}

	private void pageArrived(int got) {
		loading = false;
		if (got > pageSize)
			pageSize = got;
		more = got > 0 && got >= pageSize;
		updateFooter();
		removeCallbacks(bottomCheck);
		post(bottomCheck);
	}

	private void updateFooter() {
		String text;
		if (loading)
			text = "正在加载…";
		else if (page == 0 || xListViewListener == null)
			text = null;
		else if (more)
			text = "加载更多";
		else if (rows == 0)
			text = "暂无数据";
		else
			text = "没有更多了";
		footerText.setText(text);
		footerText.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * Loads one page of rows: page 1 replaces the list, later pages are appended to it.
	 */
	public interface IXListViewListener {
		void onLoad(int page);
	}
}
