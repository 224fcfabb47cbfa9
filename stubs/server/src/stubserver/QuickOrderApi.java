package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Fail;

/**
 * Part of the stand-in backend: the quick order for a car owner at the counter, and the VIN look-up.
 * On the car-owner host, ValidCode keeps a code per mobile in "smsCodes" {mobile, code} and prints it
 * on the console (the SMS gateway's stand-in); Login takes it and gives the token c of the owner with
 * that phone (a new owner of no plant when there is none). The oils (commodities of kind oil) for a
 * car are those of its vehicle's (or commercial type's) level and viscosity (GetCommodityManual, one
 * row a series), then of one series, level and SAE (GetCommodityBySeryLevelSae), or of a catalogue
 * (GetCatLogList, GetCommodityByCatLog). GetOrderCoupon lists the owner's coupons; ConfirmOrder prices
 * the order, uses up its coupon and voucher; GetOrderPayDetail gives the payment page
 * /pages/pay?orderId=, which pays the order when opened (as the owner's phone would);
 * GetOrderPayment, CancelOrder. SendVIN: the catalogue's vehicles whose VIN prefix fits the VIN.
 * Keeps "coupons" {couponId, customerID, kind "1" 满减 | "2" 直减, title, amount, threshold, commont,
 * startTime, endTime "yyyy-MM-dd", used "1|0", orderId} and "quickOrders" {plantId, orderId,
 * customerID, carID, commodities [{commodityId, title, count, price}], amount, price (to pay),
 * isInvoice, invoiceHead, invoiceComment, state "0" unpaid | "1" paid | "2" cancelled, time, payTime,
 * serviceOrderId}; a paid order adds its service order (到店服务, 未处理) to "serviceOrders".
 */
class QuickOrderApi {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final Random RANDOM = new Random();

	static void register(StubServer s) {
		s.on("customer/ValidCode", false, call -> {
			String mobile = call.param("mobile");
			if (!mobile.matches("1\\d{10}")) {
				throw new Fail("请输入正确的手机号");
			}
			JSONObject sms = new JSONObject(true);
			sms.put("mobile", mobile);
			sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			s.remove("smsCodes", s.find("smsCodes", "mobile", mobile));
			s.add("smsCodes", sms);
			System.out.println("短信验证码 " + mobile + "：" + sms.getString("code"));
			call.msg = "验证码已发送";
			return null;
		});
		s.on("customer/Login", false, call -> {
			String mobile = call.param("mobile");
			JSONObject sms = s.find("smsCodes", "mobile", mobile);
			if (sms == null || !sms.getString("code").equals(call.param("code"))) {
				throw new Fail("验证码错误");
			}
			s.remove("smsCodes", sms);
			JSONObject owner = null;
			for (JSONObject c : s.list("customers")) {
				if (mobile.equals(c.getString("phone")) && (owner == null || StubServer.empty(owner.getString("c")))) {
					owner = c;
				}
			}
			if (owner == null) {
				owner = new JSONObject(true);
				owner.put("customerID", s.newId("customers", "customerID", "CU"));
				s.add("customers", owner);
				owner.put("name", "");
				owner.put("phone", mobile);
				owner.put("initials", "#");
				owner.put("created", LocalDate.now().toString());
			}
			if (StubServer.empty(owner.getString("c"))) {
				owner.put("c", UUID.randomUUID().toString().replace("-", ""));
			}
			return pick(owner, "c", "name", "phone");
		});
		s.on("plant/GetCommodityManual", true, call -> {
			JSONObject car = car(s, call.user, call.param("carId"));
			JSONObject spec = s.find("vehicles", "vehicleId", StubServer.str(car, "vehicleId"));
			spec = spec != null ? spec : s.find("commercialCars", "levelId", StubServer.str(car, "levelId"));
			Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
			for (JSONObject o : oils(s, "level", spec == null ? "-" : StubServer.str(spec, "level"), "sae", spec == null ? "-" : StubServer.str(spec, "viscosity"))) {
				JSONObject cat = s.find("catLogs", "catLogId", StubServer.str(o, "catLogId"));
				JSONObject v = rows.get(o.getString("seryId"));
				if (v == null || StubServer.toInt(o.getString("price"), 0) < v.getIntValue("price")) {
					v = pick(o, "seryId", "level", "sae", "thumbnail", "price");
					v.put("catLogName", cat == null ? "" : StubServer.str(cat, "catLogName"));
					v.put("title", String.join(" ", StubServer.str(o, "seryName"), o.getString("level"), o.getString("sae")));
					v.put("point", StubServer.str(o, "points"));
					rows.put(o.getString("seryId"), v);
				}
			}
			return StubServer.page(new ArrayList<JSONObject>(rows.values()), call);
		});
		s.on("customer/GetCommodityBySeryLevelSae", true,
				call -> goods(oils(s, "seryId", call.param("seryId"), "level", call.param("level"), "sae", call.param("sae"))));
		s.on("plant/GetCatLogList", true, call -> s.list("catLogs"));
		s.on("plant/GetCommodityByCatLog", true, call -> goods(oils(s, "catLogId", call.param("catLogId"))));
		s.on("customer/GetOrderCoupon", true, call -> {
			JSONObject owner = owner(call);
			JSONObject info = JSON.parseObject(call.param("orderInfo"));
			int amount = lines(s, info.getJSONArray("commodities"), new JSONArray());
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject k : s.list("coupons")) {
				if (owner.getString("customerID").equals(k.getString("customerID")) && info.getString("isDiscount").equals(k.getString("kind")) && usable(k)) {
					JSONObject v = pick(k, "couponId", "title", "amount", "commont", "startTime", "endTime");
					v.put("isvalid", amount >= StubServer.toInt(k.getString("threshold"), 0) ? "0" : "1");
					rows.add(v);
				}
			}
			return rows;
		});
		s.on("plant/ConfirmOrder", true, call -> {
			JSONObject info = JSON.parseObject(call.param("orderInfo"));
			JSONObject car = car(s, call.user, info.getString("carId"));
			JSONObject owner = s.find("customers", "c", info.getString("customerC"));
			if (owner == null || !owner.getString("customerID").equals(car.getString("customerID"))) {
				throw new Fail("车主验证已失效，请重新验证");
			}
			JSONArray lines = new JSONArray();
			int amount = lines(s, info.getJSONArray("commodities"), lines);
			if (lines.isEmpty()) {
				throw new Fail("请选择产品");
			}
			if ("1".equals(info.getString("isInvoice")) && StubServer.empty(info.getString("invoiceHead"))) {
				throw new Fail("请填写发票抬头");
			}
			List<JSONObject> used = new ArrayList<JSONObject>();
			int price = amount;
			for (String[] k : new String[][] {{info.getString("couponId"), "1"}, {info.getString("balance"), "2"}}) {
				if (!StubServer.empty(k[0])) {
					JSONObject coupon = s.find("coupons", "couponId", k[0]);
					if (coupon == null || !owner.getString("customerID").equals(coupon.getString("customerID"))
							|| !k[1].equals(coupon.getString("kind")) || !usable(coupon)) {
						throw new Fail("优惠券不可用");
					}
					if (amount < StubServer.toInt(coupon.getString("threshold"), 0)) {
						throw new Fail("订单金额未满" + coupon.getString("threshold") + "元，不能使用该优惠券");
					}
					price -= StubServer.toInt(coupon.getString("amount"), 0);
					used.add(coupon);
				}
			}
			JSONObject order = new JSONObject(true);
			order.put("plantId", call.user.getString("plantId"));
			order.put("orderId", s.newId("quickOrders", "orderId", "Q"));
			s.add("quickOrders", order);
			order.put("customerID", owner.getString("customerID"));
			order.put("carID", car.getString("carID"));
			order.put("commodities", lines);
			order.put("amount", String.valueOf(amount));
			order.put("price", String.valueOf(Math.max(0, price)));
			for (String k : new String[] {"isInvoice", "invoiceHead", "invoiceComment"}) {
				order.put(k, StubServer.str(info, k));
			}
			order.put("state", "0");
			order.put("time", LocalDateTime.now().format(TIME));
			for (JSONObject coupon : used) {
				coupon.put("used", "1");
				coupon.put("orderId", order.getString("orderId"));
			}
			JSONObject v = new JSONObject(true);
			v.put("orderId", order.getString("orderId"));
			v.put("pageType", price > 0 ? "1" : "0");
			v.put("serviceOrderId", price > 0 ? "" : pay(s, order));
			return v;
		});
		s.on("plant/GetOrderPayDetail", true, call -> {
			JSONObject order = order(s, call);
			if ("2".equals(order.getString("state"))) {
				throw new Fail("订单已取消");
			}
			JSONObject car = s.find("cars", "carID", order.getString("carID"));
			JSONObject v = pick(order, "orderId", "price", "commodities");
			v.put("carTitle", (StubServer.str(car, "carNum") + " " + StubServer.str(car, "carBrand") + StubServer.str(car, "carModels")).trim());
			v.put("customerName", pick(s.find("customers", "customerID", order.getString("customerID")), "name").get("name"));
			v.put("payCodeUrl", s.url("pay", "orderId", order.getString("orderId")));
			return v;
		});
		s.page("pay", call -> {
			JSONObject order = s.find("quickOrders", "orderId", call.param("orderId"));
			if (order == null || "2".equals(order.getString("state"))) {
				throw new Fail("订单不存在或已取消");
			}
			if ("0".equals(order.getString("state"))) {
				pay(s, order);
			}
			List<String> lines = new ArrayList<String>();
			lines.add("订单号：" + order.getString("orderId"));
			for (Object o : order.getJSONArray("commodities")) {
				JSONObject line = (JSONObject) o;
				lines.add(line.getString("title") + " × " + line.getString("count") + "  ¥" + line.getString("price"));
			}
			lines.add("实付金额：¥" + order.getString("price") + "  支付时间：" + order.getString("payTime"));
			return StubServer.html("支付成功", lines);
		});
		s.on("plant/GetOrderPayment", true, call -> {
			JSONObject order = order(s, call);
			JSONObject v = new JSONObject(true);
			v.put("paySuccess", "1".equals(order.getString("state")) ? "1" : "0");
			v.put("serviceOrderId", StubServer.str(order, "serviceOrderId"));
			return v;
		});
		s.on("customer/CancelOrder", true, call -> {
			JSONObject order = s.find("quickOrders", "orderId", call.param("orderId"));
			if (order == null || !owner(call).getString("customerID").equals(order.getString("customerID"))) {
				throw new Fail("订单不存在");
			}
			if (!"0".equals(order.getString("state"))) {
				throw new Fail("1".equals(order.getString("state")) ? "订单已支付，不能取消" : "订单已取消");
			}
			order.put("state", "2");
			for (JSONObject coupon : s.list("coupons")) {
				if (order.getString("orderId").equals(coupon.getString("orderId"))) {
					coupon.put("used", "0");
					coupon.remove("orderId");
				}
			}
			return null;
		});
		s.on("plant/SendVIN", true, call -> {
			String vin = call.param("vin").trim().toUpperCase();
			if (vin.isEmpty()) {
				throw new Fail("请输入VIN码");
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject ve : s.list("vehicles")) {
				String prefix = StubServer.str(ve, "vin");
				if (!prefix.isEmpty() && (vin.startsWith(prefix) || prefix.startsWith(vin))) {
					JSONObject model = s.find("models", "modelID", StubServer.str(ve, "modelID"));
					JSONObject brand = model == null ? null : s.find("brands", "brandID", model.getString("brandID"));
					JSONObject v = pick(ve, "vehicleId", "emission", "year", "carrefuel");
					v.put("brand", pick(brand, "title").get("title"));
					v.put("model", pick(model, "title").get("title"));
					v.put("thumbnail", pick(brand, "thumbnail").get("thumbnail"));
					rows.add(v);
				}
			}
			return rows;
		});
	}

	/** The given fields of a record, "" where missing. */
	private static JSONObject pick(JSONObject r, String... keys) {
		JSONObject v = new JSONObject(true);
		for (String k : keys) {
			v.put(k, r == null || r.get(k) == null ? "" : r.get(k));
		}
		return v;
	}

	/** The oils whose fields equal the given values (field, value, field, value ...). */
	private static List<JSONObject> oils(StubServer s, String... match) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : s.list("commodities")) {
			boolean in = "oil".equals(o.getString("kind"));
			for (int i = 0; i + 1 < match.length; i += 2) {
				in &= match[i + 1].equals(o.getString(match[i]));
			}
			if (in) {
				out.add(o);
			}
		}
		return out;
	}

	/** The oils as the order screens list them: the can's litres with "L", integer prices. */
	private static List<JSONObject> goods(List<JSONObject> oils) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : oils) {
			JSONObject v = pick(o, "commodityID", "title", "thumbnail", "price");
			v.put("liter", StubServer.str(o, "liter") + "L");
			rows.add(v);
		}
		return rows;
	}

	private static JSONObject car(StubServer s, JSONObject user, String carId) throws Fail {
		JSONObject car = s.find("cars", "carID", carId);
		if (car == null || !s.ofPlant("cars", user).contains(car)) {
			throw new Fail("车辆不存在");
		}
		return car;
	}

	/** The car owner of the customer token c. */
	private static JSONObject owner(StubServer.Call call) throws Fail {
		if (call.customer == null) {
			throw new Fail(StubServer.MSG_RELOGIN);
		}
		return call.customer;
	}

	/** The plant's quick order named by orderId. */
	private static JSONObject order(StubServer s, StubServer.Call call) throws Fail {
		JSONObject order = s.find("quickOrders", "orderId", call.param("orderId"));
		if (order == null || !s.ofPlant("quickOrders", call.user).contains(order)) {
			throw new Fail("订单不存在");
		}
		return order;
	}

	/** Adds the lines {commodityId, title, count, price} of the items with a count to out; returns their sum. */
	private static int lines(StubServer s, JSONArray items, JSONArray out) throws Fail {
		int sum = 0;
		for (int i = 0; items != null && i < items.size(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject c = s.find("commodities", "commodityID", item.getString("commodityId"));
			int count = StubServer.toInt(StubServer.str(item, "count"), 0);
			if (c == null) {
				throw new Fail("产品不存在");
			}
			if (count > 0) {
				JSONObject line = pick(c, "title", "price");
				line.put("commodityId", c.getString("commodityID"));
				line.put("count", String.valueOf(count));
				out.add(line);
				sum += count * StubServer.toInt(c.getString("price"), 0);
			}
		}
		return sum;
	}

	/** Unused and within its dates today. */
	private static boolean usable(JSONObject coupon) {
		String today = LocalDate.now().toString();
		return !"1".equals(coupon.getString("used")) && StubServer.str(coupon, "startTime").compareTo(today) <= 0
				&& today.compareTo(StubServer.str(coupon, "endTime")) <= 0;
	}

	/** Marks the order paid and adds its service order; returns the service order's id. */
	private static String pay(StubServer s, JSONObject order) {
		order.put("state", "1");
		order.put("payTime", LocalDateTime.now().format(TIME));
		JSONArray goods = new JSONArray();
		List<String> titles = new ArrayList<String>();
		for (Object o : order.getJSONArray("commodities")) {
			JSONObject line = (JSONObject) o;
			JSONObject g = new JSONObject(true);
			g.put("commodityID", line.getString("commodityId"));
			g.put("price", line.getString("price"));
			g.put("number", line.getString("count"));
			goods.add(g);
			titles.add(line.getString("title") + " × " + line.getString("count"));
		}
		JSONArray cars = new JSONArray();
		cars.add(pick(order, "carID", "repairID"));
		JSONObject so = new JSONObject(true);
		so.put("plantId", order.getString("plantId"));
		so.put("orderID", s.newId("serviceOrders", "orderID", "SO"));
		so.put("customerID", order.getString("customerID"));
		so.put("serviceName", s.find("users", "plantId", order.getString("plantId")).getString("userName"));
		so.put("type", "到店服务");
		so.put("state", "1");
		so.put("stateName", "未处理");
		so.put("time", "");
		so.put("price", order.getString("price"));
		so.put("gift", "");
		so.put("content", "快速下单：" + String.join("，", titles));
		so.put("evaluation", "");
		so.put("settled", "0");
		so.put("refundState", "");
		so.put("payTime", order.getString("payTime"));
		so.put("project", "保养");
		so.put("cars", cars);
		so.put("commodity", goods);
		s.add("serviceOrders", so);
		order.put("serviceOrderId", so.getString("orderID"));
		return so.getString("orderID");
	}
}
