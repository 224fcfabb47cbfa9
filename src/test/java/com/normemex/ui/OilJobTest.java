/*
 * Drives the oil-recommendation, oil-correction, parts-price and door-service-fee screens as
 * Robolectric tests. Each test starts from a fresh server loaded from oil.json and the plant
 * logged in on the home tab. Passenger flows share pickCar, which takes the first brand, model,
 * emission and year. The helpers groups and prices flatten adapter contents into one string, so a
 * whole list is checked with one assertEquals. Jobs.idleUntil waits for server-filled views and
 * records. Server records are read or removed directly, to check what the app saved and to set up
 * cases the fixture lacks.
 */
package com.normemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarRecommendOilBean;
import com.normemex.cloud.beans.CommercialCarRecommendOilBean;
import com.normemex.cloud.beans.CommodityAccessoriesBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.home.component.ComponentCenterUI;
import com.normemex.cloud.ui.home.mail.ProductDetialUI;
import com.normemex.cloud.ui.home.component.ServicePriceSetUI;
import com.normemex.cloud.ui.home.oil.CarAboutSerchList;
import com.normemex.cloud.ui.home.oil.CarEmissionSelectUI;
import com.normemex.cloud.ui.home.oil.CarModelsSecletUI;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.cloud.ui.home.oil.CarSelsectList;
import com.normemex.cloud.ui.home.oil.CarTypeSelectedUI;
import com.normemex.cloud.ui.home.oil.CarYearSelectUI;
import com.normemex.cloud.ui.home.oil.CommercialCarAudiSelectedUI;
import com.normemex.cloud.ui.home.oil.CommercialCarBrandSelectedUI;
import com.normemex.cloud.ui.home.oil.CommercialCarSelectedUI;
import com.normemex.cloud.ui.home.oil.EditPriceUI;
import com.normemex.cloud.ui.home.oil.OilCorrectUI;

import stubserver.StubServer;

/** J13 oil recommendation and correction, J15 parts centre prices, J16 door-service fees, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class OilJobTest {

	/**
	 * Made again in every setUp and stopped in tearDown; tests read its lists and remove records
	 * to set up cases.
	 */
	private StubServer server;
	private HomeUI home;

	@Before
	public void setUp() {
		server = Jobs.server("oil.json");
		// Logs in with the fixture's account and switches to TAB1, where every test begins.
		home = Jobs.tab(Jobs.login("13900000009", "pw-9"), EnumTAB.TAB1);
	}

	@After
	public void tearDown() {
		// Stops this test's server; the next setUp loads the fixture again.
		Jobs.stop(server);
	}

	@Test
	public void recommendsOilAndTakesACorrection() {
		Jobs.click(home, R.id.ll_recommend);
		CarTypeSelectedUI type = Jobs.next(CarTypeSelectedUI.class);
		Jobs.click(type, R.id.btn_product);
		// The passenger picker path ends on CarSelsectList for the car's spec and oils.
		CarSelsectList list = (CarSelsectList) pickCar(CarSelsectList.class);
		assertEquals("朗逸", Jobs.text(list, R.id.car_name_second));
		// Waits both for the viscosity and for the adapter, because oils returns null until the
		// list has one.
		Jobs.idleUntil(() -> "5W-30".equals(Jobs.text(list, R.id.tv_viscosity)) && oils(list) != null);
		// The same grade first, a lower base oil as an option; other viscosities and diesel oils not.
		assertEquals("推荐 O1 可选 O2 ", groups(oils(list)));

		// A product: its details, and into the plant's cart.
		ExpandableListView elv = (ExpandableListView) list.findViewById(R.id.cloud_car_select_list_elv);
		// Flat position 1 is the first child of group 0 (position 0 is the group header), which is
		// product O1.
		elv.performItemClick(elv, 1, 0);
		// The detail screen is started by hand from the recorded intent.
		ProductDetialUI product = (ProductDetialUI) Jobs.start(Jobs.started());
		assertEquals("全合成 SN 5W-30 ¥ 398", Jobs.text(product, R.id.tv_title) + " " + Jobs.text(product, R.id.tv_price));
		Jobs.click(product, R.id.btn_purchase_add);
		Jobs.idleUntil(() -> "成功加入到购物车".equals(Jobs.toast()));
		// The first cart line has to be O1 with quantity 1 and claType 2.
		JSONObject line = server.list("cartLines").get(0);
		assertEquals("O1 1 2", line.getString("commodityID") + " " + line.getString("number") + " " + line.getString("claType"));

		Jobs.click(list, R.id.correct_the_oil);
		OilCorrectUI correct = Jobs.next(OilCorrectUI.class);
		assertEquals("1.6L 2018款", Jobs.text(correct, R.id.tv_year_emssion));
		Jobs.click(correct, R.id.correct_commit);
		// An empty form gives the at-least-one-field toast and the screen stays open.
		assertEquals("请至少填写一项纠错信息", Jobs.toast());
		Jobs.type(correct, R.id.et_viscosity, "0W-30");
		Jobs.click(correct, R.id.correct_commit);
		Jobs.idleUntil(correct::isFinishing);
		assertEquals("提交成功", Jobs.toast());
		JSONObject c = server.list("oilCorrections").get(0);
		// The stored correction keeps the vehicle, the old viscosity 5W-30 and the new one 0W-30.
		assertEquals("V1 5W-30 0W-30", c.getString("vehicleId") + " " + c.getString("viscosity") + " " + c.getString("backViscosity"));
		// The car's spec now shows the plant's correction.
		Activity again = Jobs.start(list.getIntent());
		Jobs.idleUntil(() -> "0W-30".equals(Jobs.text(again, R.id.tv_viscosity)));
		// Relaunching with the same intent reads the spec again; only viscosity changed, and the
		// litres stay 4.0.
		assertEquals("4.0", Jobs.text(again, R.id.tv_litersCount));
	}

	@Test
	public void recommendsOilForACommercialVehicle() {
		Jobs.click(home, R.id.ll_recommend);
		CarTypeSelectedUI type = Jobs.next(CarTypeSelectedUI.class);
		type.findViewById(R.id.rb_commercial_car).performClick();
		Jobs.pick(type, R.id.gv_cay_type_item);
		// Picking the first vehicle type before btn_product avoids the type-required toast.
		Jobs.click(type, R.id.btn_product);
		Activity brands = Jobs.next(CommercialCarBrandSelectedUI.class);
		Jobs.pick(brands, R.id.gv_hot_brand);
		Activity lines = Jobs.next(CommercialCarAudiSelectedUI.class);
		Jobs.pick(lines, R.id.cloud_audi_selected_list);
		Activity sales = Jobs.next(CommercialCarSelectedUI.class);
		Jobs.pick(sales, R.id.xlv_cloud_commmercial_car_list);
		CarSelsectList list = Jobs.next(CarSelsectList.class);
		// Waits for the level and for the adapter, which is null until the server answers.
		Jobs.idleUntil(() -> "CI-4".equals(Jobs.text(list, R.id.tv_level)) && Jobs.adapter(list, R.id.cloud_commercial_car_select_list_elv) != null);
		ListAdapter oils = Jobs.adapter(list, R.id.cloud_commercial_car_select_list_elv);
		assertEquals(2, oils.getCount());
		assertEquals("O5", ((CommercialCarRecommendOilBean) oils.getItem(0)).getCommodityID());
		// O5 is listed before O4, so the list order is set by the reply, not by id.
		assertEquals("O4", ((CommercialCarRecommendOilBean) oils.getItem(1)).getCommodityID());

		// A vehicle the server no longer knows: no factory oil, so 纠错 opens nothing.
		server.remove("commercialCars", server.find("commercialCars", "levelId", list.getIntent().getStringExtra("levelId")));
		// The vehicle with this levelId was just removed, so the same intent now reaches an
		// unknown car and gets the not-found toast.
		Activity unknown = Jobs.start(list.getIntent());
		Jobs.idleUntil(() -> "未找到该车型".equals(Jobs.toast()));
		Jobs.click(unknown, R.id.correct_the_oil);
		// Null next started activity: the correction button opened nothing without factory oil.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void partsCentreSetsThePlantsPrice() {
		Jobs.click(home, R.id.ll_parts);
		ComponentCenterUI centre = Jobs.next(ComponentCenterUI.class);
		Jobs.click(centre, R.id.ll_cloud_component_center_filter);
		// The filter leads through the same picker path to the parts list for the chosen car.
		CarAboutSerchList parts = (CarAboutSerchList) pickCar(CarAboutSerchList.class);
		// The parts of 朗逸 2018 at their official prices (another plant's price does not count).
		Jobs.idleUntil(() -> Jobs.adapter(parts, R.id.cloud_car_search_list_lv).getCount() == 2);
		// Two parts at official prices 45 and 280; prices builds "￥45 ￥280 ".
		assertEquals("￥45 ￥280 ", prices(parts));

		// A freshly built first row; its edit button opens the price editor for that part.
		View row = Jobs.adapter(parts, R.id.cloud_car_search_list_lv).getView(0, null, null);
		assertTrue(row.findViewById(R.id.cloud_car_search_edit).performClick());
		EditPriceUI edit = Jobs.next(EditPriceUI.class);
		assertEquals("机油滤清器", Jobs.text(edit, R.id.tv_edit_price_title));
		Jobs.click(edit, R.id.btn_edit_price_affirm);
		// No price typed gives the price-required toast.
		assertEquals("请输入价格", Jobs.toast());
		Jobs.type(edit, R.id.et_edit_price_price, "50");
		// Ticks the apply-to-all box, sent as isAll.
		edit.findViewById(R.id.cb_edit_price).performClick();
		Jobs.click(edit, R.id.btn_edit_price_affirm);
		Jobs.idleUntil(edit::isFinishing);
		assertEquals("修改成功", Jobs.toast());
		// isAll: every model of 2018 gets the price; back on the list it shows.
		assertEquals(2, server.ofPlant("partPrices", server.find("users", "plantId", "P9")).size());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(parts);
		// Resuming reloads the list; both rows show the plant's 50.
		Jobs.idleUntil(() -> "￥50 ￥50 ".equals(prices(parts)));
	}

	@Test
	public void doorServiceFeesAreKept() {
		Jobs.click(home, R.id.ll_parts);
		ComponentCenterUI centre = Jobs.next(ComponentCenterUI.class);
		Jobs.click(centre, R.id.ll_cloud_component_center_service);
		ServicePriceSetUI fees = Jobs.next(ServicePriceSetUI.class);
		// Waits until the second fee is loaded; the first and the labels are set by then.
		Jobs.idleUntil(() -> "25".equals(Jobs.text(fees, R.id.cloud_doorservice_two)));
		assertEquals("30", Jobs.text(fees, R.id.cloud_doorservice_one));
		assertEquals("上门保养服务费", Jobs.text(fees, R.id.tv_cloud_doorservice_one));
		// The subsidised and the hidden services cannot be set.
		assertEquals("补贴定价", Jobs.text(fees, R.id.tv_cloud_doorservice_three));
		assertTrue(fees.findViewById(R.id.tv_cloud_doorservice_three).isShown());
		assertEquals(View.GONE, fees.findViewById(R.id.ll_cloud_doorservice_three).getVisibility());
		// The third fee shows its label, but its input row is hidden, as is the whole fourth row.
		assertEquals(View.GONE, fees.findViewById(R.id.ll_cloud_doorservice_four).getVisibility());
		Jobs.type(fees, R.id.cloud_doorservice_one, "35");
		Jobs.click(fees, R.id.btn_cloud_service_price_set);
		// The screen finishes right after the click, so the save is awaited on the server record
		// instead.
		assertTrue(fees.isFinishing());
		Jobs.idleUntil(() -> "35".equals(server.find("doorServices", "doorID", "D1").getString("price")));

		Jobs.click(centre, R.id.ll_cloud_component_center_service);
		ServicePriceSetUI again = Jobs.next(ServicePriceSetUI.class);
		Jobs.idleUntil(() -> "35".equals(Jobs.text(again, R.id.cloud_doorservice_one)));
		// D3 keeps its 50 though the form saved the other fees.
		assertEquals("50", server.find("doorServices", "doorID", "D3").getString("price"));

		// With two fees only, the two are saved.
		server.remove("doorServices", server.find("doorServices", "doorID", "D3"));
		// Removing D3 and D4 leaves two fees, D1 and D2, for the two-fee case.
		server.remove("doorServices", server.find("doorServices", "doorID", "D4"));
		Jobs.click(centre, R.id.ll_cloud_component_center_service);
		ServicePriceSetUI two = Jobs.next(ServicePriceSetUI.class);
		Jobs.idleUntil(() -> "25".equals(Jobs.text(two, R.id.cloud_doorservice_two)));
		Jobs.type(two, R.id.cloud_doorservice_two, "28");
		Jobs.click(two, R.id.btn_cloud_service_price_set);
		// Only the edited D2 is checked; it must reach 28.
		Jobs.idleUntil(() -> "28".equals(server.find("doorServices", "doorID", "D2").getString("price")));
	}

	/** From the passenger brand list: the first brand, model, emission and year; returns the screen they open. */
	private static Activity pickCar(Class<? extends Activity> target) {
		Jobs.pick(Jobs.next(CarSelectUI.class), R.id.lv_cloud_car);
		Jobs.pick(Jobs.next(CarModelsSecletUI.class), R.id.cloud_car_model_select_lv);
		Jobs.pick(Jobs.next(CarEmissionSelectUI.class), R.id.cloud_car_year_select_lv);
		Jobs.pick(Jobs.next(CarYearSelectUI.class), R.id.cloud_car_year_select_lv);
		// Returns whatever screen the year pick opened, typed as the caller asks.
		return Jobs.next(target);
	}

	private static ExpandableListAdapter oils(CarSelsectList list) {
		// Null until the list has an adapter; callers poll it.
		return ((ExpandableListView) list.findViewById(R.id.cloud_car_select_list_elv)).getExpandableListAdapter();
	}

	/** The groups as "title id id ... ". */
	private static String groups(ExpandableListAdapter oils) {
		// For the fixture car: group "推荐" with O1, then "可选" with O2, giving "推荐 O1 可选 O2 " with a
		// trailing space.
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < oils.getGroupCount(); g++) {
			sb.append(((CarRecommendOilBean) oils.getGroup(g)).getTitle()).append(' ');
			for (int i = 0; i < oils.getChildrenCount(g); i++) {
				sb.append(((CommodityAccessoriesBean) oils.getChild(g, i)).getCommodityID()).append(' ');
			}
		}
		return sb.toString();
	}

	private static String prices(Activity parts) {
		// Each price prefixed with ￥ and followed by a space, e.g. 45 and 280 give "￥45 ￥280 ".
		StringBuilder sb = new StringBuilder();
		ListAdapter a = Jobs.adapter(parts, R.id.cloud_car_search_list_lv);
		for (int i = 0; i < a.getCount(); i++) {
			sb.append("￥").append(((CommodityAccessoriesBean) a.getItem(i)).getPrice()).append(' ');
		}
		return sb.toString();
	}
}
