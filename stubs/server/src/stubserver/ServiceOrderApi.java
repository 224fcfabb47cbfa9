package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the plant's service orders (order management) and the page that
 * edits a record of an order's car. Keeps "serviceOrders" {plantId, orderID, customerID, serviceName,
 * type 上门服务|到店服务, state "1" 未处理 | "2" 已预约 | "3" 服务中 | "4" 已完成 | "5" 已取消, stateName,
 * time "yyyy-MM-dd HH:mm" or "", price, gift, content, address, distance, onSiteFee, evaluation
 * 1..5, settled "1" | "0", refundState "" | "1" 未处理 | "2" 退款中 | "3" 已退款, cars [{carID,
 * repairID}], commodity [{commodityID, title, price, number, thumbnail}]}; newest last. The car rows
 * read cars and repairs; title and thumbnail missing from a commodity line come from commodities.
 */
class ServiceOrderApi {
	private static final String[] REFUNDS = {"", "未处理", "退款中", "已退款"};

	static void register(StubServer s) {
		s.on("plant/GetAccountOrder", true, call -> rows(s, call, false));
		s.on("plant/GetRefundOrder", true, call -> rows(s, call, true));
		s.on("plant/service_order_info", true, call -> {
			JSONObject o = order(s, call, "orderID");
			JSONObject customer = s.find("customers", "customerID", o.getString("customerID"));
			JSONObject v = new JSONObject(true);
			for (String k : new String[] {"orderID", "serviceName", "type", "address", "distance", "content", "state", "stateName", "time", "evaluation"}) {
				v.put(k, StubServer.str(o, k));
			}
			v.put("name", customer == null ? "" : StubServer.str(customer, "name"));
			v.put("phone", customer == null ? "" : StubServer.str(customer, "phone"));
			JSONArray goods = new JSONArray();
			for (JSONObject line : list(o, "commodity")) {
				JSONObject m = s.find("commodities", "commodityID", line.getString("commodityID"));
				JSONObject g = new JSONObject(true);
				for (String k : new String[] {"title", "price", "number", "thumbnail"}) {
					g.put(k, line.containsKey(k) || m == null ? StubServer.str(line, k) : StubServer.str(m, k));
				}
				goods.add(g);
			}
			v.put("commodity", goods);
			JSONArray cars = new JSONArray();
			for (JSONObject c : list(o, "cars")) {
				JSONObject car = s.find("cars", "carID", c.getString("carID"));
				JSONObject repair = s.find("repairs", "repairID", c.getString("repairID"));
				String open = repair != null && !"1".equals(repair.getString("isFinished")) && !"5".equals(o.getString("state")) ? "1" : "0";
				JSONObject r = new JSONObject(true);
				r.put("car", car == null ? "" : (StubServer.str(car, "carNum") + " " + StubServer.str(car, "carBrand") + StubServer.str(car, "carModels")).trim());
				r.put("repairid", StubServer.str(c, "repairID"));
				r.put("isShowCarDetermine", open);
				r.put("isShowEditRepair", open);
				r.put("isShowRepair", repair == null ? "0" : "1");
				r.put("showUrl", repair == null ? "" : s.url("report", "repairID", repair.getString("repairID"), "c", call.param("c")));
				r.put("url", repair == null ? "" : s.url("repairedit", "orderID", o.getString("orderID"), "repairID", repair.getString("repairID"), "c", call.param("c")));
				cars.add(r);
			}
			v.put("carlist", cars);
			return v;
		});
		s.on("plant/change_service_time", true, call -> {
			JSONObject o = order(s, call, "orderId");
			long t;
			try {
				t = Long.parseLong(call.param("time"));
			} catch (NumberFormatException e) {
				throw new StubServer.Fail("请选择预约时间");
			}
			if (!"1".equals(o.getString("state")) && !"2".equals(o.getString("state"))) {
				throw new StubServer.Fail("该订单不能修改预约时间");
			}
			if (t < System.currentTimeMillis() - 24L * 3600 * 1000) {
				throw new StubServer.Fail("不能选择过去时间");
			}
			o.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)));
			o.put("state", "2");
			o.put("stateName", "已预约");
			return null;
		});
		s.page("repairedit", call -> {
			JSONObject repair = s.find("repairs", "repairID", call.param("repairID"));
			if (call.user == null || repair == null || !s.ofPlant("repairs", call.user).contains(repair)) {
				throw new StubServer.Fail("维修单不存在");
			}
			JSONObject car = s.find("cars", "carID", repair.getString("carID"));
			List<String> lines = new ArrayList<String>();
			lines.add("服务订单：" + call.param("orderID") + "  维修单：" + repair.getString("repairID"));
			lines.add("车辆：" + (car == null ? "" : StubServer.str(car, "carNum")) + "  进店时间：" + StubServer.str(repair, "time"));
			lines.add("维修项目：" + StubServer.str(repair, "repairProject") + "  金额：" + StubServer.str(repair, "totalAmount"));
			return StubServer.html("修改维修项目", lines);
		});
	}

	/** The order of the plant of c named by the param; refused when there is none. */
	private static JSONObject order(StubServer s, StubServer.Call call, String param) throws StubServer.Fail {
		JSONObject o = s.find("serviceOrders", "orderID", call.param(param));
		if (o == null || !s.ofPlant("serviceOrders", call.user).contains(o)) {
			throw new StubServer.Fail("订单不存在");
		}
		return o;
	}

	private static List<JSONObject> list(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.size(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	/** The list rows: by settlement (type 1 unsettled, 2 settled) or refund state (type 1..3), by fuzzy. */
	private static List<JSONObject> rows(StubServer s, StubServer.Call call, boolean refunds) {
		String type = call.param("type");
		String fuzzy = call.param("fuzzy");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : s.ofPlant("serviceOrders", call.user)) {
			int refund = StubServer.toInt(StubServer.str(o, "refundState"), 0);
			boolean settled = "1".equals(o.getString("settled"));
			boolean in = refunds ? refund > 0 && ("0".equals(type) || type.equals(String.valueOf(refund)))
					: "0".equals(type) || "1".equals(type) && !settled || "2".equals(type) && settled;
			if (in && (fuzzy.isEmpty() || matches(s, o, fuzzy))) {
				found.add(o);
			}
		}
		Collections.reverse(found);
		int limit = Math.max(1, StubServer.toInt(call.param("limit"), 10));
		String pages = String.valueOf((found.size() + limit - 1) / limit);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : StubServer.page(found, call)) {
			JSONObject v = new JSONObject(true);
			for (String k : new String[] {"orderID", "serviceName", "type", "time", "price", "gift", "distance", "onSiteFee"}) {
				v.put(k, StubServer.str(o, k));
			}
			boolean settled = "1".equals(o.getString("settled"));
			v.put("state", refunds ? REFUNDS[StubServer.toInt(StubServer.str(o, "refundState"), 0)] : StubServer.str(o, "stateName"));
			v.put("valid", settled ? "1" : "0");
			v.put("validMsg", settled ? "已结算" : "未结算");
			v.put("totalPages", pages);
			rows.add(v);
		}
		return rows;
	}

	/** The order number, or the name, phone or a plate of its customer and cars, contains the text. */
	private static boolean matches(StubServer s, JSONObject o, String text) {
		List<String> keys = new ArrayList<String>();
		keys.add(StubServer.str(o, "orderID"));
		JSONObject customer = s.find("customers", "customerID", o.getString("customerID"));
		if (customer != null) {
			keys.add(StubServer.str(customer, "name"));
			keys.add(StubServer.str(customer, "phone"));
		}
		for (JSONObject c : list(o, "cars")) {
			JSONObject car = s.find("cars", "carID", c.getString("carID"));
			keys.add(car == null ? "" : StubServer.str(car, "carNum"));
		}
		for (String k : keys) {
			if (k.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
