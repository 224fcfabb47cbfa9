/*
 * Drives the shop screens end to end under Robolectric against a stub server loaded from a
 * fixture, and checks both what the screens show and the records the server holds afterwards. Each
 * test starts logged in on the tab screen from setUp and walks from a tab through the screens that
 * Jobs reports as started. Tests also read or change server records directly through the order and
 * cartLine lookups, either to set up a case or to check its result. The list helpers turn row
 * numbers into adapter positions, so the header and footer views of the paged lists are skipped.
 */
package com.normemex.cloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.xlist.XListView;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.home.mail.CommentUI;
import com.normemex.cloud.ui.home.mail.PointsMallUI;
import com.normemex.cloud.ui.home.mail.PointsProductUI;
import com.normemex.cloud.ui.home.mail.ProductDetialUI;
import com.normemex.cloud.ui.home.oil.CarEmissionSelectUI;
import com.normemex.cloud.ui.home.oil.CarModelsSecletUI;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.cloud.ui.home.oil.CarSelsectList;
import com.normemex.cloud.ui.home.oil.CarTypeSelectedUI;
import com.normemex.cloud.ui.home.oil.CarYearSelectUI;
import com.normemex.cloud.ui.home.produce.ProduceCenterDetialUI;
import com.normemex.cloud.ui.home.produce.ProduceCenterUI;
import com.normemex.cloud.ui.shopping.OrderCheckUI;
import com.normemex.cloud.ui.shopping.OrderSubmitUI;
import com.normemex.cloud.ui.shopping.ShoppingUI;
import com.normemex.cloud.ui.vip.VIPUI;
import com.normemex.cloud.ui.vip.myorder.VIPExchangeListUI;
import com.normemex.cloud.ui.vip.myorder.VIPExchangeSuccessUI;
import com.normemex.cloud.ui.vip.myorder.VIPExchangeUI;
import com.normemex.cloud.ui.vip.myorder.VIPMyOrderListUI;
import com.normemex.cloud.ui.vip.myorder.VIPMyOrderUI;
import com.normemex.cloud.ui.vip.myorder.VIPReviewShowImageUI;
import com.normemex.cloud.ui.vip.myorder.VIPReviewShowUI;
import com.normemex.cloud.ui.vip.myorder.VIPReviewUI;

import stubserver.StubServer;

/** J24-J26, J37: product centre, points mall, cart and points checkout, points orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

	/**
	 * Started for each test from the shop fixture and stopped in tearDown; tests edit its records
	 * directly to set up cases.
	 */
	private StubServer server;
	/**
	 * Tab screen returned by the login, from which each test picks its starting tab.
	 */
	private TabCloudUI tabs;

	@Before
	public void setUp() {
		server = Jobs.server("shop.json");
		tabs = Jobs.login("13900000005", "pw-5");
	}

	@After
	public void tearDown() {
		// JUnit runs this after every test, failed or not, so the stub server never outlives its
		// test.
		Jobs.stop(server);
	}

	/** The view of row i of a list (a new one, as the adapter makes it). */
	private static View item(ListView list, int i) {
		// The header count is added because the adapter of a list with headers numbers them first:
		// with one header, row 0 is adapter position 1. A null convert view makes the adapter
		// inflate and bind a fresh view, whatever is on screen.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The rows of a paged list (without its header and footer). */
	private static int rows(ListView list) {
		// Returns 0 while no adapter is set, so idleUntil can poll this before the list has
		// loaded. For example, 4 adapter entries with one header and one footer give 2 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of id on page of the pager (a FragmentPagerAdapter's page). */
	@SuppressWarnings("unchecked")
	private static <T extends View> T onPage(FragmentActivity screen, int pager, int page, int id) {
		// FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager id>:<page>,
		// so this waits until that page's fragment exists before its view is read.
		Jobs.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + page) != null);
		// The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
		// assignment.
		return (T) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + page).getView().findViewById(id);
	}

	/**
	 * Product centre to its detail and product screens, then the car search chain down to the oil
	 * list for the picked year.
	 */
	@Test
	public void productCentre() {
		HomeUI home = Jobs.tab(tabs, EnumTAB.TAB1);
		Jobs.click(home, R.id.ll_product);
		ProduceCenterUI centre = Jobs.next(ProduceCenterUI.class);
		RadioGroup sorts = (RadioGroup) centre.findViewById(R.id.rg_cloud_produce_center);
		Jobs.idleUntil(() -> sorts.getChildCount() == 3);
		ListView list = onPage(centre, R.id.vp_cloud_produce_center, 0, R.id.cloud_produce_center_f_item_xlv);
		Jobs.idleUntil(() -> rows(list) == 2);
		// Adapter position 1 is the first product, because the paged list's header takes position
		// 0.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));

		ProduceCenterDetialUI detail = Jobs.next(ProduceCenterDetialUI.class);
		ListView recommended = (ListView) detail.findViewById(R.id.cloud_vip_produce_center_detial_mlv);
		Jobs.idleUntil(() -> recommended.getAdapter().getCount() == 1);
		assertEquals("机油4L", Jobs.text(detail, R.id.tv_cloud_vip_produce_center_detial_title));
		assertEquals("￥298", Jobs.text(detail, R.id.tv_cloud_vip_produce_center_detial_price));
		assertEquals("分类：机油", Jobs.text(detail, R.id.tv_cloud_vip_produce_center_detial_sort));

		Jobs.click(detail, R.id.cloud_vip_produce_center_detial);
		ProductDetialUI product = Jobs.next(ProductDetialUI.class);
		// The product screen formats the same 298 with a half-width sign and a space, unlike the
		// detail screen's ￥298.
		assertEquals("¥ 298", Jobs.text(product, R.id.tv_price));

		// The search opens the car brands with no entrance, so the year step goes on to the oil list.
		Jobs.click(detail, R.id.cvpcd_search);
		// The intent is taken rather than the screen, so its extras can be checked before it is
		// started by hand on the line below.
		Intent search = Jobs.nextIntent();
		assertEquals(CarSelectUI.class.getName(), search.getComponent().getClassName());
		assertNull(search.getStringExtra("entrance"));
		CarTypeSelectedUI.carOroil = ""; // the pickers' static mode, as at a fresh start (another test set it)
		// Each picker's list is picked from in turn; the emission picker's list uses the same id
		// as the year picker's.
		Jobs.pick(Jobs.start(search), R.id.lv_cloud_car);
		Jobs.pick(Jobs.next(CarModelsSecletUI.class), R.id.cloud_car_model_select_lv);
		Jobs.pick(Jobs.next(CarEmissionSelectUI.class), R.id.cloud_car_year_select_lv);
		Jobs.pick(Jobs.next(CarYearSelectUI.class), R.id.cloud_car_year_select_lv);
		// With no entrance extra, the year picker goes on to the oil list and passes the chosen
		// year as yearID.
		assertEquals("2018", Jobs.next(CarSelsectList.class).getIntent().getStringExtra("yearID"));
	}

	/**
	 * Points mall: quantity checks on the product screen, adding to the cart against stock, the
	 * add from the product details, and the full review list with a review picture.
	 */
	@Test
	public void pointsMall() {
		HomeUI home = Jobs.tab(tabs, EnumTAB.TAB1);
		Jobs.click(home, R.id.ll_integral);
		PointsMallUI mall = Jobs.next(PointsMallUI.class);
		ListView grid = onPage(mall, R.id.vp_cloud_point_center, 0, R.id.cloud_points_mall_f_item_mlv);
		Jobs.idleUntil(() -> rows(grid) == 1);
		((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();

		PointsProductUI product = Jobs.next(PointsProductUI.class);
		ListView comments = (ListView) product.findViewById(R.id.cloud_points_produce_mlv);
		// Both the stock text and the two reviews must have arrived before the asserts below read
		// them.
		Jobs.idleUntil(() -> "库存量：3".equals(Jobs.text(product, R.id.tv_surplus)) && comments.getAdapter().getCount() == 2);
		assertEquals("吸尘器", Jobs.text(product, R.id.tv_title));
		assertEquals("100 积分", Jobs.text(product, R.id.tv_price));
		assertEquals("3", Jobs.text(product, R.id.tv_valuationNum));

		// The quantity checks refuse before any request.
		Jobs.type(product, R.id.et_numbers, "");
		Jobs.click(product, R.id.rl_buy);
		assertEquals("请填写数量", Jobs.toast());
		Jobs.type(product, R.id.et_numbers, "4");
		Jobs.click(product, R.id.rl_buy);
		// 4 is above the stock of 3, so the buy is refused.
		assertEquals("该积分商品剩余量不足", Jobs.toast());
		Jobs.type(product, R.id.et_numbers, "3");
		Jobs.click(product, R.id.et_add);
		// At 3, the + button refuses to go above the stock of 3.
		assertEquals("该积分品仅剩3件", Jobs.toast());

		// 2 go on top of the 1 in the cart; 2 more would pass the stock of 3 and are refused.
		Jobs.type(product, R.id.et_numbers, "2");
		Jobs.click(product, R.id.rl_buy);
		Jobs.idleUntil(() -> "成功加入到购物车".equals(Jobs.toast()));
		// The number is read from the server's cart line, so this checks what was stored, not the
		// field.
		assertEquals("3", cartLine("J1").getString("number"));
		Jobs.click(product, R.id.rl_buy);
		// Another 2 would make 5 against the stock of 3, so the stored number stays 3.
		Jobs.idleUntil(() -> Jobs.toast().startsWith("库存不足"));
		assertEquals("3", cartLine("J1").getString("number"));

		Jobs.click(product, R.id.cloud_points_produce_detial);
		ProductDetialUI detail = Jobs.next(ProductDetialUI.class);
		assertEquals("100积分 ", Jobs.text(detail, R.id.tv_price));
		// Put in the cart from there, it is a points item.
		server.remove("cartLines", cartLine("J1"));
		Jobs.click(detail, R.id.btn_purchase_add);
		Jobs.idleUntil(() -> cartLine("J1") != null);
		assertEquals("1", cartLine("J1").getString("claType"));

		// All shown reviews; the one with a picture opens it.
		Jobs.click(product, R.id.tv_cloud_points_prduce_more);
		CommentUI more = Jobs.next(CommentUI.class);
		ListView all = (ListView) more.findViewById(R.id.cloud_comment_xlv);
		// Three rows here, against the two reviews the product screen showed.
		Jobs.idleUntil(() -> rows(all) == 3);
		all.getChildAt(1).findViewById(R.id.ll_order_review_more_review).performClick();
		VIPReviewShowImageUI image = Jobs.next(VIPReviewShowImageUI.class);
		assertEquals("谢谢", Jobs.text(image, R.id.tv_cloud_myorder_customer_review));
	}

	/**
	 * Cart tab: quantity buttons that write to the server, selecting all, a points checkout whose
	 * balance changes on the server, then the submitted order.
	 */
	@Test
	public void cartCheckout() {
		ShoppingUI cart = Jobs.tab(tabs, EnumTAB.TAB2);
		ListView lines = (ListView) cart.findViewById(R.id.lv_cloud_shopping);
		Jobs.idleUntil(() -> lines.getAdapter().getCount() == 2);
		assertEquals("可用积分：500分，积分商品兑换后不退积分", Jobs.text(cart, R.id.tv_cloud_point_warn));
		Jobs.click(cart, R.id.tv_cloud_shopping_ok);
		// Nothing is selected yet, so checkout is refused.
		assertEquals("请选择商品", Jobs.toast());

		// + sets the line's number on the server.
		Jobs.idleUntil(() -> lines.getChildCount() == 2);
		lines.getChildAt(0).findViewById(R.id.iv_cloud_shopping_item_add).performClick();
		// From the fixture's 1, + gives 2.
		Jobs.idleUntil(() -> "2".equals(cartLine("J1").getString("number")));
		// With the number field emptied, + counts on from the stored number; - takes it back.
		View line = lines.getChildAt(0);
		((EditText) line.findViewById(R.id.et_cloud_shopping_item_number)).setText("");
		// With the field empty, + starts from the stored 2 and gives 3 rather than 1.
		line.findViewById(R.id.iv_cloud_shopping_item_add).performClick();
		Jobs.idleUntil(() -> "3".equals(cartLine("J1").getString("number")));
		lines.getChildAt(0).findViewById(R.id.iv_cloud_shopping_item_minus).performClick();
		Jobs.idleUntil(() -> "2".equals(cartLine("J1").getString("number")));
		// Selecting all, with J1 back at 2, gives the 500 points total.
		cart.findViewById(R.id.cb_cloud_shopping).performClick();
		assertEquals("合计：500积分", Jobs.text(cart, R.id.tv_cloud_shopping_sum));
		Jobs.click(cart, R.id.tv_cloud_shopping_ok);

		OrderCheckUI check = Jobs.next(OrderCheckUI.class);
		// The available 500 less the 500 total leaves 0; this screen shows points with one
		// decimal.
		Jobs.idleUntil(() -> "剩余积分：0.0分".equals(Jobs.text(check, R.id.tv_cloud_order_check_total2)));
		assertEquals("合计：500.0分", Jobs.text(check, R.id.tv_cloud_order_check_sum));

		// Points spent meanwhile: the server refuses; the next tap knows the new balance and refuses itself.
		JSONObject user = server.find("users", "plantId", "P5");
		// Lowered on the server only, so the check screen still shows 500 and lets the tap through
		// to the server.
		user.put("surplus", "499");
		Jobs.click(check, R.id.tv_cloud_order_check_submit);
		// The server's refusal comes as a dialog, after which the screen's balance reads 499.
		Jobs.idleUntil(() -> "积分不足".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		Jobs.idleUntil(() -> "可用积分：499分".equals(Jobs.text(check, R.id.tv_cloud_order_check_total)));
		// Restored on the server, but the screen still holds 499, so the next tap is refused by a
		// toast with no dialog, and the balance then refreshes to 500.
		user.put("surplus", "500");
		Jobs.click(check, R.id.tv_cloud_order_check_submit);
		assertEquals("积分不足", Jobs.toast());
		Jobs.idleUntil(() -> "可用积分：500分".equals(Jobs.text(check, R.id.tv_cloud_order_check_total)));
		// Third tap: balance and total now match, so the order goes through and the check screen
		// finishes.
		Jobs.click(check, R.id.tv_cloud_order_check_submit);
		Jobs.idleUntil(check::isFinishing);

		// Points and stock are taken, the lines leave the cart.
		assertEquals("0", user.getString("surplus"));
		// J1's stock of 3 less the 2 ordered leaves 1; J2's stock is used up.
		assertEquals("1", server.find("commodities", "commodityID", "J1").getString("surplus"));
		assertEquals("0", server.find("commodities", "commodityID", "J2").getString("surplus"));
		assertTrue(server.ofPlant("cartLines", user).isEmpty());
		// The new points order is found by its 500 price, since its orderID is assigned by the
		// server.
		JSONObject order = server.find("pointsOrders", "price", "500");
		assertEquals("待处理", order.getString("stateText"));

		OrderSubmitUI submitted = Jobs.next(OrderSubmitUI.class);
		ListView orders = (ListView) submitted.findViewById(R.id.xlv_cloud_order_list);
		// Position 1 with id 0 opens the first order row.
		orders.performItemClick(null, 1, 0);
		VIPMyOrderListUI detail = Jobs.next(VIPMyOrderListUI.class);
		assertEquals(order.getString("orderID"), detail.getIntent().getStringExtra("orderID"));
		ListView items = (ListView) detail.findViewById(R.id.xlv_cloud_vip_my_order_list);
		Jobs.idleUntil(() -> rows(items) == 2);

		Jobs.click(submitted, R.id.tv_cloud_order_back);
		// Back from the submitted screen returns the tab screen to its first tab.
		assertEquals("TAB1", ((TabHost) tabs.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	/**
	 * My orders in the VIP tab: receiving, cancelling with a refund, the logistics detail, an
	 * exchange request, a review with a photo, and showing that review.
	 */
	@Test
	public void pointsOrders() {
		VIPUI vip = Jobs.tab(tabs, EnumTAB.TAB3);
		Jobs.click(vip, R.id.ll_cloud_vip_myorder);
		VIPMyOrderUI orders = Jobs.next(VIPMyOrderUI.class);
		XListView list = onPage(orders, R.id.vp, 0, R.id.cloud_vip_myorder_f_mlv);
		Jobs.idleUntil(() -> rows(list) == 3);

		// Newest first: PO1 shipped, PO2 pending, PO3 received; a cancelled order leaves the list.
		item(list, 0).findViewById(R.id.cloud_vip_myorder_receiving).performClick();
		// A received order stays listed, so the count is still 3, and the server stores state 4
		// for it.
		Jobs.idleUntil(() -> "收货成功".equals(Jobs.toast()) && rows(list) == 3);
		assertEquals("4", order("PO1").getString("state"));
		item(list, 1).findViewById(R.id.cloud_vip_myorder_cancel).performClick();
		// The cancelled PO2 leaves the list, so PO3 moves up to row 1.
		Jobs.idleUntil(() -> "订单取消成功".equals(Jobs.toast()) && rows(list) == 2);
		assertEquals("已取消", order("PO2").getString("stateText"));
		// The cancel gives the order's points back to the account and its stock back to J2.
		assertEquals("800", server.find("users", "plantId", "P5").getString("surplus"));
		assertEquals("2", server.find("commodities", "commodityID", "J2").getString("surplus"));

		// The received order's detail with its logistics.
		list.performItemClick(null, 1, 0);
		VIPMyOrderListUI detail = Jobs.next(VIPMyOrderListUI.class);
		ListView traces = (ListView) detail.findViewById(R.id.xlv_cloud_vip_my_order_timeline);
		Jobs.idleUntil(() -> rows(traces) == 2);
		assertEquals("SF1", Jobs.text(detail, R.id.tv_cloud_vip_my_order_tracenumber));

		// Exchange request.
		item(list, 0).findViewById(R.id.cloud_vip_myorder_exchange2).performClick();
		Jobs.click(Jobs.next(VIPExchangeListUI.class), R.id.btn_cloud_vip_exchange_list);
		VIPExchangeUI exchange = Jobs.next(VIPExchangeUI.class);
		Jobs.type(exchange, R.id.cloud_vip_exchange_name, "王");
		Jobs.type(exchange, R.id.cloud_vip_exchange_phone, "13900000005");
		exchange.findViewById(R.id.vip_exchange_radio1).performClick();
		Jobs.click(exchange, R.id.cloud_vip_exchange_submit);
		// The submit returns later, so the test waits until a screen has been started before
		// taking it.
		Jobs.idleUntil(() -> shadowOf(exchange).peekNextStartedActivity() != null);
		Jobs.next(VIPExchangeSuccessUI.class);
		assertEquals("13900000005", server.find("applies", "name", "王").getString("phone"));
		assertEquals("2", server.find("applies", "name", "王").getString("type")); // 退货

		// Review of PO3 (and a second item) with a picture; a banned word is refused before any request.
		JSONObject second = (JSONObject) order("PO3").getJSONArray("commoditys").getJSONObject(0).clone();
		order("PO3").getJSONArray("commoditys").add(second.fluentPut("commodityID", "J2"));
		// Row 1 is PO3, now that PO2 has left the list.
		item(list, 1).findViewById(R.id.cloud_vip_myorder_review).performClick();
		VIPReviewUI review = Jobs.next(VIPReviewUI.class);
		ListView items = (ListView) review.findViewById(R.id.xlv_cloud_vip_my_order_evaluate_list);
		Jobs.idleUntil(() -> items.getChildCount() > 0 && rows(items) == 2);
		Jobs.type(review, R.id.et_vip_point_order_content, "垃圾");
		Jobs.click(review, R.id.tv_groups);
		// The content is checked on submit, and a banned word stops it with a dialog.
		assertEquals("请不要输入敏感词汇！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Jobs.type(review, R.id.et_vip_point_order_content, "好用");
		// A row's view reused for the other item shows that item's comment, not the one typed.
		View reused = item(items, 0);
		EditText typed = (EditText) reused.findViewById(R.id.et_vip_point_order_content);
		typed.setText("好用");
		// Row 1 is bound into the view that row 0 had; its field comes out empty, so the adapter
		// keeps each item's comment apart from the reused view.
		items.getAdapter().getView(1 + items.getHeaderViewsCount(), reused, items);
		assertEquals("", typed.getText().toString());
		Jobs.click(review, R.id.order_add_image);
		// The photo button starts a capture for a result; three bytes are registered at its
		// EXTRA_OUTPUT uri so the screen finds a picture there once the result arrives.
		Intent camera = shadowOf(review).getNextStartedActivityForResult().intent;
		shadowOf(review.getContentResolver()).registerInputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				new ByteArrayInputStream(new byte[] {1, 2, 3}));
		// RESULT_OK with no data; the picture is read from the uri the screen gave.
		shadowOf(review).receiveResult(camera, Activity.RESULT_OK, null);
		Jobs.click(review, R.id.tv_groups);
		Jobs.idleUntil(() -> "评价成功".equals(Jobs.toast()));
		JSONObject comment = order("PO3").getJSONObject("review").getJSONArray("productComments").getJSONObject(0);
		// No stars were touched, so 5 is the score stored when none is chosen.
		assertEquals("5", comment.getString("score"));
		// The uploaded picture is stored under the server's /files/ path.
		assertTrue(comment.getString("thumbnail").contains("/files/"));
		assertEquals("好用", server.find("evaluations", "orderID", "PO3").getString("content"));

		// Calls the list's load callback directly; afterwards row 1 should show its show-review
		// button.
		list.onLoad();
		Jobs.idleUntil(() -> item(list, 1).findViewById(R.id.cloud_vip_myorder_show_review).getVisibility() == View.VISIBLE);
		item(list, 1).findViewById(R.id.cloud_vip_myorder_show_review).performClick();
		VIPReviewShowUI shown = Jobs.next(VIPReviewShowUI.class);
		Jobs.idleUntil(() -> "非常好".equals(Jobs.text(shown, R.id.cloud_vip_couriercomments)));
		assertEquals("好用", Jobs.text(shown, R.id.tv_show_content));
	}

	/**
	 * Live lookup of a points order on the stub server by orderID.
	 */
	private JSONObject order(String orderID) {
		return server.find("pointsOrders", "orderID", orderID);
	}

	/**
	 * Cart line on the stub server by commodityID; the points mall test waits for it to be
	 * non-null again after removing it.
	 */
	private JSONObject cartLine(String commodityID) {
		return server.find("cartLines", "commodityID", commodityID);
	}
}
