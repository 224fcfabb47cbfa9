/*
 * Tests the list rules that paged and lettered screens rest on, under Robolectric so real views
 * and a main looper exist. One test checks SortUtils' letter order and its table of first rows per
 * letter. One checks PopListAdapter's appending, lookup by id and row reuse. Two drive an
 * XListView by scrolling near its end and record which page numbers its listener is asked for; a
 * page shorter than five rows ends the paging.
 */
package com.lidroid.mutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.mutils.sort.SortUtils;
import com.lidroid.mutils.xlist.XListView;
import com.normemex.cloud.adapter.PopListAdapter;
import com.normemex.cloud.beans.CarBrandsBean;

/** The list rules the paged and lettered screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

	private static CarBrandsBean brand(String title, String initials) {
		CarBrandsBean bean = new CarBrandsBean();
		bean.setTitle(title);
		bean.setInitials(initials);
		return bean;
	}

	@Test
	public void sortOrdersByLetterAndGivesEachLettersFirstRow() {
		// The initials mix case and include a digit: lowercase a must sort under A, and 1, being
		// no letter, must fall into the '#' group after the letters.
		List<CarBrandsBean> list = new ArrayList<CarBrandsBean>(Arrays.asList(brand("大众", "D"), brand("奥迪", "a"),
				brand("其他", "1"), brand("宝马", "B"), brand("奔驰", "B")));
		// sort reorders the list in place and returns, per letter, the index of that letter's
		// first row; only the first four slots and the last one are asserted below.
		int[] first = SortUtils.getSrtUtils().sort(list);
		List<String> titles = new ArrayList<String>();
		for (CarBrandsBean bean : list)
			titles.add(bean.getTitle());
		// Letters in order, ties kept in the order given, '#' last.
		assertEquals(Arrays.asList("奥迪", "宝马", "奔驰", "大众", "其他"), titles);
		// A=0, B=1, C (none) points at the next letter, D=3, '#' is the last index.
		assertArrayEquals(new int[] { 0, 1, 3, 3 }, Arrays.copyOf(first, 4));
		// The last slot belongs to '#': four lettered rows come before it, so the one '#' row
		// starts at index 4.
		assertEquals(4, first[first.length - 1]);
	}

	@Test
	public void listAdapterReusesRowsAndFindsItemsByRowId() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PopListAdapter<String> adapter = new PopListAdapter<String>();
		adapter.setList(new ArrayList<String>(Arrays.asList("北京", "上海")));
		// addList appends after the two rows from setList, so the third city lands at position 2.
		adapter.addList(Arrays.asList("广州"));
		assertEquals(3, adapter.getCount());
		// getItem is called with a long row id, 2L, and must still return the third row.
		assertEquals("广州", adapter.getItem(2L));
		FrameLayout parent = new FrameLayout(activity);
		View row = adapter.getView(0, null, parent);
		// Passing the first row back as convertView must return that same view, refilled with the
		// second city, rather than inflating a new one.
		View again = adapter.getView(1, row, parent);
		assertSame(row, again);
		assertEquals("上海", ((TextView) again.findViewById(com.normemex.cloud.R.id.tv_pop_address_item)).getText().toString());
	}

	@Test
	public void xListViewAsksForPagesUntilAShortOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final XListView xlv = new XListView(activity);
		final PopListAdapter<String> adapter = new PopListAdapter<String>();
		final List<Integer> asked = new ArrayList<Integer>();
		xlv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onLoad(int page) {
				asked.add(page);
				// Pages of 5 rows; the third brings only 2.
				List<String> rows = new ArrayList<String>();
				// Pages 1 and 2 bring 5 rows and page 3 brings 2; page 1 replaces the list and
				// later pages append, so three pages give 5 + 5 + 2 = 12 rows.
				for (int i = 0; i < (page < 3 ? 5 : 2); i++)
					rows.add("第" + page + "页" + i);
				if (page == 1)
					adapter.setList(rows);
				else
					adapter.addList(rows);
			}
		});
		xlv.setAdapter(adapter);
		activity.setContentView(xlv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200));
		// Each round runs 20 ms of posted main-looper work, then scrolls to the second-to-last row
		// to reach the list's end; ten rounds allow more requests than the three expected.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			xlv.setSelection(xlv.getCount() - 2);
		}
		// No page after the 2-row page is asked for, even though the scrolling goes on.
		assertEquals(Arrays.asList(1, 2, 3), asked);
		assertEquals(12, adapter.getCount());
		// A reload starts again from page 1.
		xlv.onLoad();
		assertEquals(Integer.valueOf(1), asked.get(asked.size() - 1));
	}

	@Test
	public void xListViewGoesOnPagingAfterTheScreenRemovesARow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final XListView xlv = new XListView(activity);
		final PopListAdapter<String> adapter = new PopListAdapter<String>();
		final List<Integer> asked = new ArrayList<Integer>();
		final List<String> shown = new ArrayList<String>();
		xlv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onLoad(int page) {
				asked.add(page);
				// Pages of 5 rows, the third of 2, all into the one list the adapter shows.
				if (page == 1)
					shown.clear();
				for (int i = 0; i < (page < 3 ? 5 : 2); i++)
					shown.add("第" + page + "页" + i);
				// Each call passes the whole accumulated list to setList rather than appending a
				// page.
				adapter.setList(shown);
			}
		});
		xlv.setAdapter(adapter);
		activity.setContentView(xlv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200));
		// The loop stops once two pages have been asked for, so page 3 can only be requested after
		// the row is removed.
		for (int i = 0; i < 10 && asked.size() < 2; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			xlv.setSelection(xlv.getCount() - 2);
		}
		assertEquals(Arrays.asList(1, 2), asked);
		// The screen drops a row of its own (e.g. an unfollowed customer); paging goes on at page 3.
		shown.remove(0);
		adapter.notifyDataSetChanged();
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			xlv.setSelection(xlv.getCount() - 2);
		}
		assertEquals(Arrays.asList(1, 2, 3), asked);
		assertEquals(11, adapter.getCount());
	}
}
