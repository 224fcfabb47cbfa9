/*
 * Robolectric tests that drive the home tab's sales performance, customer analysis and customer
 * follow-up screens against a stub server. Before each test, setUp turns the date tokens in the
 * JSON fixture into real dates relative to today, starts the server on the rewritten copy and logs
 * in to the home tab. Each test clicks through screens, waits with idleUntil for loads that finish
 * later, and then checks chart data sets, list adapters, toasts, started intents and the server's
 * stored records. Records fetched once with server.find are polled after later actions, so the
 * tests expect find to return the stored object itself. The private helpers unwrap the
 * header-wrapped list adapters, build a fresh view for item 0, read chart entries and search
 * nested fragments.
 */
package com.normemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCustomerDatasBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.home.performance.CallPhoneUI;
import com.normemex.cloud.ui.home.performance.CustomerAnalysisCombinedUI;
import com.normemex.cloud.ui.home.performance.CustomerAnalysisPieUI;
import com.normemex.cloud.ui.home.performance.CustomerAnalysisTenureFromFragment;
import com.normemex.cloud.ui.home.performance.CustomerListUI;
import com.normemex.cloud.ui.home.performance.CustomerNoConcernedListUI;
import com.normemex.cloud.ui.home.performance.MonthPerformanceUI;
import com.normemex.cloud.ui.home.performance.PerformanceTabUI;
import com.normemex.cloud.ui.home.performance.SeasonPerformanceUI;
import com.normemex.cloud.ui.home.performance.SendMsgUI;

import stubserver.StubServer;

/**
 * J20 business performance, J21 customer analysis, J22 following customers up, from the home tab.
 * Sales today: 1200 + 800 + 100 (the open record, the linked and the unpaid order and the other
 * plant's record count not); customers: 张三 and 李四 today (李四 new), 王五 4 months ago, 赵六 lost.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisJobTest {

	/**
	 * Shared by the fixture rewrite and every assertion, so both agree on which day, month and
	 * quarter is current.
	 */
	private static final LocalDate NOW = LocalDate.now();
	private StubServer server;
	private HomeUI home;

	@Before
	public void setUp() throws Exception {
		// The data file's @d/@m/@y<n> are today plus n days / months / years.
		String text = new String(Files.readAllBytes(Paths.get(getClass().getResource("/stub/analysis.json").toURI())), StandardCharsets.UTF_8);
		// Matches a unit letter and a signed count, so "@m-4" becomes the date four months before
		// today, written by LocalDate.toString.
		Matcher m = Pattern.compile("@([dmy])(-?\\d+)").matcher(text);
		// appendReplacement and appendTail copy the text around each match into this buffer in
		// order.
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			int n = Integer.parseInt(m.group(2));
			// The replacement holds only digits and hyphens, so it needs no escaping of '$' or '\'
			// for appendReplacement.
			m.appendReplacement(out, String.valueOf("d".equals(m.group(1)) ? NOW.plusDays(n) : "m".equals(m.group(1)) ? NOW.plusMonths(n) : NOW.plusYears(n)));
		}
		// The rewritten copy goes to a temporary file, which leaves the classpath resource
		// unchanged; deleteOnExit removes the copy when the JVM exits.
		File file = File.createTempFile("analysis", ".json");
		file.deleteOnExit();
		// appendTail adds the text after the last token; without it the fixture would be cut
		// short.
		Files.write(file.toPath(), m.appendTail(out).toString().getBytes(StandardCharsets.UTF_8));
		// The server must be running before login, which is the first request made.
		server = StubServer.start(8090, file);
		// The credentials must match a user in the fixture; TAB1 is the home tab that holds the
		// entry tiles.
		home = Jobs.tab(Jobs.login("13900000014", "pw-14"), EnumTAB.TAB1);
	}

	@After
	public void tearDown() {
		// Stopping the server after each test lets the next setUp start it again on the same port.
		Jobs.stop(server);
	}

	@Test
	public void performanceShowsSalesByDayMonthQuarterAndProject() {
		Jobs.click(home, R.id.ll_run_analysis);
		PerformanceTabUI tabs = Jobs.next(PerformanceTabUI.class);
		// The quarter is zero-based: month 8 gives (8 - 1) / 3 = 2, the index of the third quarter
		// in the quarterly data sets.
		int month = NOW.getMonthValue(), quarter = (month - 1) / 3;

		// 季 shows the quarter, 日 the day.
		tabs.findViewById(R.id.rb_season).performClick();
		// The radio buttons map to tab tags: rb_day to tab1, the month button to tab2 and
		// rb_season to tab3.
		assertEquals("tab3", tabs.getTabHost().getCurrentTabTag());
		tabs.findViewById(R.id.rb_day).performClick();
		assertEquals("tab1", tabs.getTabHost().getCurrentTabTag());
		Activity day = tab(tabs, "tab1");
		// Both charts are filled by separate loads, so the test waits until each has a first data
		// set.
		Jobs.idleUntil(() -> values(day, R.id.piechart, 0) != null && values(day, R.id.linechart, 0) != null);
		List<Entry> daily = values(day, R.id.linechart, 0);
		// The daily line has one entry for each day of the month so far, so on the 15th it has 15
		// entries and today sits at index 14.
		assertEquals(NOW.getDayOfMonth(), daily.size());
		// Today's sales of 1200 + 800 + 100 = 2100 appear as 2.1.
		assertEquals(2.1f, daily.get(NOW.getDayOfMonth() - 1).getY(), 0.001f);
		// Repair is 1200 of 2100 = 57.14%, and maintenance is the other 900 (800 + 100) = 42.86%.
		assertEquals("维修=57.14 保养=42.86", slices(day, R.id.piechart));
		assertEquals("维修：1单，共1200.00元，占57.14%", Jobs.text(day, R.id.tv_piechart_title));

		// tab starts each tab's content as its own activity, so the month and season screens are
		// reached the same way.
		MonthPerformanceUI months = (MonthPerformanceUI) tab(tabs, "tab2");
		Jobs.idleUntil(() -> values(months, R.id.linechart, 1) != null && values(months, R.id.piechart, 0) != null);
		// The first month series spans all twelve months; the second, checked next, only runs up
		// to the current month.
		assertEquals(12, values(months, R.id.linechart, 0).size());
		assertEquals(0.5f, values(months, R.id.linechart, 0).get(month - 1).getY(), 0.001f);
		assertEquals(month, values(months, R.id.linechart, 1).size());
		assertEquals(2.1f, values(months, R.id.linechart, 1).get(month - 1).getY(), 0.001f);
		// Picking this month on the seek bar asks for its projects.
		months.onTouchResponse(month);
		// The seek bar title changes to "<year>年<month>月销售额构成" when the chosen month's projects
		// arrive, so the test waits for it before reading the pie.
		Jobs.idleUntil(() -> Jobs.text(months, R.id.tv_seekbar_title).equals(NOW.getYear() + "年" + month + "月销售额构成"));
		assertEquals("维修=57.14 保养=42.86", slices(months, R.id.piechart));

		SeasonPerformanceUI seasons = (SeasonPerformanceUI) tab(tabs, "tab3");
		Jobs.idleUntil(() -> values(seasons, R.id.linechart, 1) != null && values(seasons, R.id.piechart, 0) != null);
		// The quarterly sets are indexed by the zero-based quarter.
		assertEquals(0.5f, values(seasons, R.id.linechart, 0).get(quarter).getY(), 0.001f);
		assertEquals(2.1f, values(seasons, R.id.linechart, 1).get(quarter).getY(), 0.001f);
		// onTouchResponse takes the quarter as one-based, hence quarter + 1.
		seasons.onTouchResponse(quarter + 1);
		Jobs.idleUntil(() -> Jobs.text(seasons, R.id.tv_seekbar_title).contains("季度"));
		assertEquals("维修=57.14 保养=42.86", slices(seasons, R.id.piechart));
	}

	@Test
	public void customerAnalysisCountsGroupsAndOpensASlicesCustomers() {
		Jobs.click(home, R.id.ll_customer_analysis);
		CustomerAnalysisCombinedUI overview = Jobs.next(CustomerAnalysisCombinedUI.class);
		Jobs.idleUntil(() -> values(overview, R.id.combinedchart, 0) != null);
		// The count of 4 is the four customers who have bought anything.
		assertEquals("曾消费过的客户共计4人", Jobs.text(overview, R.id.tv_pagetitle));
		// The tile order fixes the expected string: retained 3, lost within a year 1, in store 2,
		// first visit 1, lost three months 1, lost six months 0.
		int[] tiles = {R.id.tv_cus_hold, R.id.tv_cus_lost_year, R.id.tv_cus_onstore, R.id.tv_cus_first_onstore, R.id.tv_three_month, R.id.tv_six_month};
		String shown = "";
		for (int id : tiles) {
			shown += Jobs.text(overview, id);
		}
		assertEquals("3人1人2人1人1人0人", shown);
		// This month's point: 3 retained (line), 1 new (first bar set).
		assertEquals(3f, values(overview, R.id.combinedchart, 0).get(NOW.getMonthValue() - 1).getY(), 0f);
		assertEquals(1f, values(overview, R.id.combinedchart, 1).get(NOW.getMonthValue() - 1).getY(), 0f);

		// Retained customers by source; 查看 lists the first slice's customers.
		Jobs.click(overview, R.id.ll_hold);
		CustomerAnalysisPieUI pie = Jobs.next(CustomerAnalysisPieUI.class);
		// The source pie lives in a fragment that may be nested, so the helper also searches child
		// fragment managers.
		Fragment from = fragment(pie, CustomerAnalysisTenureFromFragment.class);
		Jobs.idleUntil(() -> from.getView() != null && values(from.getView(), R.id.from_pie_chart) != null);
		// Two of the three retained customers came by referral: 2/3 = 66.7 and 1/3 = 33.3.
		assertEquals("转介绍=66.7 网络=33.3", slices(from.getView(), R.id.from_pie_chart));
		assertEquals("转介绍：2人（张三、王五）", ((TextView) from.getView().findViewById(R.id.tenure_customer_detail)).getText().toString());
		from.getView().findViewById(R.id.tenure_customer_list_look).performClick();
		CustomerListUI list = Jobs.next(CustomerListUI.class);
		// names waits until exactly two rows are loaded before reading them.
		assertEquals("张三 王五", names(list, R.id.xlv_customer, 2));
		// The search term narrows the list to a single customer.
		Jobs.type(list, R.id.et_customer_list, "A10003");
		Jobs.click(list, R.id.tv_cloud_search);
		assertEquals("王五", names(list, R.id.xlv_customer, 1));

		// The lost-for-3-months figure opens its list.
		Jobs.click(overview, R.id.rl_lost_three);
		assertEquals("王五", names(Jobs.next(CustomerListUI.class), R.id.xlv_customer, 1));
	}

	@Test
	public void followUpLogsSmsAndCallAndMovesRowsBetweenLists() {
		Jobs.click(home, R.id.ll_customer_analysis);
		CustomerAnalysisCombinedUI overview = Jobs.next(CustomerAnalysisCombinedUI.class);
		Jobs.click(overview, R.id.rl_lost_three);
		CustomerListUI list = Jobs.next(CustomerListUI.class);
		ListView rows = (ListView) list.findViewById(R.id.xlv_customer);
		// Called only to wait until the one row has loaded.
		names(list, R.id.xlv_customer, 1);
		// Fetched once; its "follow" object is read again after each action to see what the
		// screens posted.
		JSONObject q4 = server.find("repairs", "repairID", "Q4");

		// The report opens the record's report page.
		row(rows).findViewById(R.id.rl_last_report).performClick();
		Intent report = Jobs.nextIntent();
		assertEquals(WebUI.class.getName(), report.getComponent().getClassName());
		// The report URL carries the repair ID and the "c" value of the user record for plant P4.
		assertTrue(report.getStringExtra("url").endsWith("/pages/report?repairID=Q4&c=" + server.find("users", "plantId", "P4").getString("c")));

		// SMS: the template, then the log and the SMS app.
		row(rows).findViewById(R.id.tv_message).performClick();
		SendMsgUI sms = Jobs.next(SendMsgUI.class);
		// The template is filled in asynchronously; the addressed name shows it has arrived.
		Jobs.idleUntil(() -> Jobs.text(sms, R.id.et_more).contains("王五先生"));
		String text = Jobs.text(sms, R.id.et_more);
		// A lone space counts as empty and gives the fill-in toast.
		Jobs.type(sms, R.id.et_more, " ");
		Jobs.click(sms, R.id.tv_send);
		Jobs.idleUntil(() -> "请填写短信内容".equals(Jobs.toast()));
		Jobs.type(sms, R.id.et_more, text);
		Jobs.click(sms, R.id.tv_send);
		// smsTime on the server shows the log was posted; the send button is hidden afterwards.
		Jobs.idleUntil(() -> q4.getJSONObject("follow").containsKey("smsTime"));
		Jobs.idleUntil(() -> sms.findViewById(R.id.tv_send).getVisibility() == View.GONE);
		Intent smsApp = Jobs.nextIntent();
		// The SMS app is opened with an smsto URI for the customer's phone.
		assertEquals("smsto:13900001003", smsApp.getDataString());
		assertEquals(Jobs.text(sms, R.id.et_more), q4.getJSONObject("follow").getString("sms"));

		// Call: the result is stored, and the row then shows the call and opens it as stored.
		row(rows).findViewById(R.id.tv_phone).performClick();
		CallPhoneUI call = Jobs.next(CallPhoneUI.class);
		// rb_clear checked means the call screen has finished loading its defaults.
		Jobs.idleUntil(() -> ((RadioButton) call.findViewById(R.id.rb_clear)).isChecked());
		Jobs.click(call, R.id.rb_unkown);
		Jobs.type(call, R.id.et_more, "无人接听，明天再打");
		Jobs.click(call, R.id.tv_send);
		Jobs.idleUntil(call::isFinishing);
		assertEquals("提交成功", Jobs.toast());
		// The rb_unkown choice is stored as phoneSlct "2".
		assertEquals("2", q4.getJSONObject("follow").getString("phoneSlct"));
		// Robolectric does not deliver activity results by itself, so result code 1 is handed to
		// the list, which makes it reload the row.
		shadowOf(list).receiveResult(new Intent(list, CallPhoneUI.class), 1, null);
		// The row bean's phone show time fills in once the reload finishes.
		Jobs.idleUntil(() -> !item(rows).getPhoneShowTime().isEmpty());
		assertEquals("已电话提醒", ((TextView) row(rows).findViewById(R.id.tv_phone)).getText().toString());
		row(rows).findViewById(R.id.rl_phone_remind).performClick();
		CallPhoneUI shown = Jobs.next(CallPhoneUI.class);
		Jobs.idleUntil(() -> ((RadioButton) shown.findViewById(R.id.rb_unkown)).isChecked());
		// A stored call opens read-only: its choice is checked again and the send button is
		// hidden.
		assertEquals(View.GONE, shown.findViewById(R.id.tv_send).getVisibility());

		// Unfollow: the row moves to 不再关注; following again brings it back.
		View row = row(rows);
		// Position 1 is used because the list's header view takes position 0.
		rows.performItemClick(row, 1, 0);
		row.findViewById(R.id.tv_no_concerned).performClick();
		// The unfollow asks for confirmation; confirm presses the positive button of the latest
		// dialog.
		confirm();
		// The unfollowed row leaves this list, so the wrapped adapter ends empty.
		Jobs.idleUntil(() -> "取消成功！".equals(Jobs.toast()) && adapter(rows).getCount() == 0);
		assertEquals("0", q4.getJSONObject("follow").getString("status"));
		Jobs.click(list, R.id.tv_groups);
		// The no-concerned list is started for a result with request code 1.
		assertEquals(1, shadowOf(list).getNextStartedActivityForResult().requestCode);
		CustomerNoConcernedListUI off = Jobs.next(CustomerNoConcernedListUI.class);
		ListView offRows = (ListView) off.findViewById(R.id.xlv_customer_noconcerned);
		names(off, R.id.xlv_customer_noconcerned, 1);
		View offRow = row(offRows);
		offRows.performItemClick(offRow, 1, 0);
		offRow.findViewById(R.id.tv_concerned_again).performClick();
		confirm();
		Jobs.idleUntil(() -> "重新关注成功！".equals(Jobs.toast()) && adapter(offRows).getCount() == 0);
		assertEquals("1", q4.getJSONObject("follow").getString("status"));
		// Finishing the screen and passing its result code back makes the main list reload and
		// show the customer again.
		off.finish();
		shadowOf(list).receiveResult(new Intent(list, CustomerNoConcernedListUI.class), shadowOf(off).getResultCode(), null);
		assertEquals("王五", names(list, R.id.xlv_customer, 1));
	}

	@Test
	public void unfollowActsOnTheCustomerItsRowShows() {
		// Five more customers lost for 3 months beside 王五, so the list scrolls and reuses its rows.
		JSONObject k3 = server.find("customers", "customerID", "K3"), q4 = server.find("repairs", "repairID", "Q4");
		String[] more = {"孙八", "周九", "吴十", "郑一", "冯二"};
		for (int i = 0; i < more.length; i++) {
			// The follow-up record is removed so each clone starts with none.
			JSONObject customer = (JSONObject) k3.clone(), repair = (JSONObject) q4.clone();
			// The clones get IDs K20 to K24 and Q20 to Q24, so 周九 (index 1) owns repair Q21.
			customer.put("customerID", "K2" + i);
			customer.put("name", more[i]);
			repair.put("repairID", "Q2" + i);
			repair.put("customerID", "K2" + i);
			repair.remove("follow");
			server.add("customers", customer);
			server.add("repairs", repair);
		}
		Jobs.click(home, R.id.ll_customer_analysis);
		Jobs.click(Jobs.next(CustomerAnalysisCombinedUI.class), R.id.rl_lost_three);
		CustomerListUI list = Jobs.next(CustomerListUI.class);
		ListView rows = (ListView) list.findViewById(R.id.xlv_customer);
		// 王五 comes first, then the clones in insertion order.
		assertEquals("王五 孙八 周九 吴十 郑一", names(list, R.id.xlv_customer, 5));

		// 王五's row is tapped, then scrolled away until the same row view shows 周九; its 不再关注 is tapped.
		View shown = rows.getChildAt(1);
		rows.performItemClick(shown, 1, 0);
		// Three half-row scrolls move 1.5 rows, after which the recycled view is showing 周九, as
		// the next line checks.
		for (int i = 0; i < 3; i++) {
			rows.scrollListBy(shown.getHeight() / 2);
		}
		assertTrue(((TextView) shown.findViewById(R.id.tv_cus_name)).getText().toString().contains("周九"));
		shown.findViewById(R.id.tv_no_concerned).performClick();
		confirm();
		Jobs.idleUntil(() -> "取消成功！".equals(Jobs.toast()));
		// The unfollow lands on Q21, the customer the row shows at the time of the tap, and 王五's
		// record gets no status.
		assertEquals("0", server.find("repairs", "repairID", "Q21").getJSONObject("follow").getString("status"));
		assertNull(q4.getJSONObject("follow").getString("status"));
	}

	/** The fragment of the given class among the screen's fragments and theirs, once committed. */
	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
		// Refilled on each poll, because fragments may be committed after the screen starts.
		List<Fragment> all = new ArrayList<Fragment>();
		Jobs.idleUntil(() -> {
			all.clear();
			all.addAll(screen.getSupportFragmentManager().getFragments());
			// The bound is read again on each pass, so children added to the list are expanded in
			// turn; only added fragments are expanded, and null slots are skipped.
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i) != null && all.get(i).isAdded() && all.get(i).getChildFragmentManager().getFragments() != null) {
					all.addAll(all.get(i).getChildFragmentManager().getFragments());
				}
			}
			return all.stream().anyMatch(type::isInstance);
		});
		// The wait above has already shown that a match exists, so get() finds one.
		return (T) all.stream().filter(type::isInstance).findFirst().get();
	}

	private static ListAdapter adapter(ListView rows) {
		// Assumes the list wraps its adapter for headers; a plain adapter would fail the cast.
		return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
	}

	private static View row(ListView rows) {
		// Builds a new view for item 0 with no convertView, rather than the on-screen child, so
		// its buttons act on item 0.
		return adapter(rows).getView(0, null, rows);
	}

	private static GetCustomerDatasBean item(ListView rows) {
		return (GetCustomerDatasBean) adapter(rows).getItem(0);
	}

	/** Waits for the list's n rows and gives the customers' names. */
	private static String names(Activity screen, int list, int n) {
		// The adapter is fetched once and polled until it holds exactly n items.
		ListAdapter a = adapter((ListView) screen.findViewById(list));
		Jobs.idleUntil(() -> a.getCount() == n);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			// Keeps the part of getNameSex before the first space.
			out.add(((GetCustomerDatasBean) a.getItem(i)).getNameSex().split(" ")[0]);
		}
		return String.join(" ", out);
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Starts a tab of the performance screen as its TabHost would. */
	private static Activity tab(PerformanceTabUI tabs, String tag) {
		TabHost host = tabs.getTabHost();
		host.setCurrentTabByTag(tag);
		// Switches the host to the tab, then starts the activity in the current tab spec's content
		// intent and returns it.
		return Jobs.start(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
	}

	private static List<Entry> values(Activity screen, int chart, int set) {
		return values(screen.getWindow().getDecorView(), chart, set);
	}

	/** The entries of one data set that the chart was given, null before any. */
	@SuppressWarnings("unchecked")
	private static List<Entry> values(View root, int chart, int set) {
		Chart<?> c = (Chart<?>) root.findViewById(chart);
		// Returns null until the chart has data; after that, an out-of-range set index throws.
		return c.getData() == null ? null : (List<Entry>) c.getData().getDataSets().get(set).getValues();
	}

	private static List<Entry> values(View root, int chart) {
		return values(root, chart, 0);
	}

	private static String slices(Activity screen, int chart) {
		return slices(screen.getWindow().getDecorView(), chart);
	}

	private static String slices(View root, int chart) {
		List<String> out = new ArrayList<String>();
		for (Entry e : values(root, chart)) {
			// Each slice is written as "label=value" using the float's string form, such as
			// "转介绍=66.7".
			out.add(((PieEntry) e).getLabel() + "=" + e.getY());
		}
		return String.join(" ", out);
	}
}
