package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: customer analysis (GetCustomerAnalysisData, ...Detail) and the
 * follow-up of listed customers (GetSlctDatas, GetCustomerDatas, ChangeFollowStatus, the SMS and
 * call logs), computed at today's date from the plant's records:
 *   customers + "source" (where the customer came from, e.g. 自然到店, 转介绍; none = 其他)
 *   cars      carBrand, carModels, carNum, thumbnail, distance, + "price" (purchase price in 万元:
 *             经济车 below lowPrice, 中级车 up to highPrice, 高级车 above)
 *   repairs   time (a visit), customerID, carID, + "project" (its category, e.g. 保养; none = 其他),
 *             + "follow" on the customer's latest record: {status ("0" = no longer followed), sms,
 *             smsTime, phoneSlct ("1" 已明确, "2" 无人接听, "3" 拒绝, "4" 其他), phoneMsg, phoneTime}
 * A customer with a record has visited: retained = a visit within 12 months, lost = none for 12
 * months, visiting = a visit this month, new = the first visit this month, lost 3/6 months =
 * retained but no visit for 3/6 months. A list row is a customer with their latest record.
 * messageTitleId: a group ("0" all, "1" retained, "2" lost, "3" visiting, "4" new, "5"/"6" lost
 * 3/6 months, "7" no longer followed), a slice "<group>-<subPageType>-<key>" of the detail, or from
 * the list's filters "<group or slice>,<reminder>" ("0" all, "1" none yet, "2" SMS sent, "3" called).
 */
class CustomerFollowApi {
	private static final String[] GROUPS = {"全部客户", "保有客户", "流失客户", "本月到店客户", "本月新增客户", "三个月未到店客户", "六个月未到店客户"};
	private static final String[] SUBS = {"", "最近服务项目", "客户来源", "车辆价格", "车系", "品牌"};
	private static final String[] REMINDS = {"全部", "未提醒", "已短信提醒", "已电话提醒"};
	private static final String[] SORTS = {"最近到店（新→旧）", "最近到店（旧→新）", "首次到店（新→旧）"};
	private static final String[] BANDS = {"未登记价格", "经济车", "中级车", "高级车"};
	private static final String LOW = "10", HIGH = "25";

	/** A customer who has visited: the records oldest first and the car of the latest. */
	private static class Cust {
		JSONObject customer;
		JSONObject car;
		List<JSONObject> visits = new ArrayList<JSONObject>();

		LocalDate first() {
			return day(visits.get(0).getString("time"));
		}

		JSONObject latest() {
			return visits.get(visits.size() - 1);
		}

		/** The last visit on or before d (null when none). */
		LocalDate lastUpTo(LocalDate d) {
			LocalDate last = null;
			for (JSONObject v : visits) {
				LocalDate t = day(v.getString("time"));
				last = t.isAfter(d) ? last : t;
			}
			return last;
		}
	}

	static void register(StubServer s) {
		s.on("plant/GetCustomerAnalysisData", true, call -> overview(customers(s, call.user)));
		s.on("plant/GetCustomerAnalysisDataDetail", true, call -> detail(customers(s, call.user), call));
		s.on("plant/GetSlctDatas", true, CustomerFollowApi::filters);
		s.on("plant/GetCustomerDatas", true, call -> rows(s, call));
		s.on("plant/ChangeFollowStatus", true, call -> {
			String status = call.param("followStatus");
			if (!"0".equals(status) && !"1".equals(status)) {
				throw new StubServer.Fail("关注状态有误");
			}
			follow(repair(s, call)).put("status", status);
			return null;
		});
		s.on("plant/GetCustomerMessageData", true, call -> {
			JSONObject r = repair(s, call);
			JSONObject f = follow(r);
			JSONObject v = new JSONObject(true);
			boolean sent = !str(f, "smsTime").isEmpty();
			JSONObject cu = s.find("customers", "customerID", r.getString("customerID"));
			JSONObject car = s.find("cars", "carID", r.getString("carID"));
			v.put("shortMessage", sent ? str(f, "sms") : "尊敬的" + (cu == null ? "客户" : str(cu, "name") + sex(cu).trim()) + "，您好！您的爱车"
					+ (car == null ? "" : str(car, "carNum")) + "于" + day(r.getString("time")) + "在" + str(call.user, "userName") + "做了"
					+ project(r) + "，距今已有一段时间，欢迎近期回店检查保养。联系电话：" + str(call.user, "phone"));
			v.put("isShowSendBtn", sent ? "0" : "1");
			return v;
		});
		s.on("plant/SendCustomerMessageData", true, call -> {
			JSONObject f = follow(repair(s, call));
			if (call.param("shortMessage").trim().isEmpty()) {
				throw new StubServer.Fail("请填写短信内容");
			}
			f.put("sms", call.param("shortMessage"));
			f.put("smsTime", now());
			return null;
		});
		s.on("plant/GetCustomerPhoneData", true, call -> {
			JSONObject f = follow(repair(s, call));
			JSONObject v = new JSONObject(true);
			v.put("phoneMessage", str(f, "phoneMsg"));
			v.put("isShowPhoneCall", str(f, "phoneTime").isEmpty() ? "1" : "0");
			v.put("phoneSlct", str(f, "phoneSlct").isEmpty() ? "1" : str(f, "phoneSlct"));
			return v;
		});
		s.on("plant/SendCustomerPhoneData", true, call -> {
			JSONObject f = follow(repair(s, call));
			if (!call.param("phoneSlct").matches("[1-4]")) {
				throw new StubServer.Fail("请选择通话结果");
			}
			f.put("phoneSlct", call.param("phoneSlct"));
			f.put("phoneMsg", call.param("phoneMessage"));
			f.put("phoneTime", now());
			return null;
		});
	}

	/** Totals, the groups and this year's monthly series up to this month. */
	private static Object overview(List<Cust> all) {
		LocalDate now = LocalDate.now();
		JSONObject v = new JSONObject(true);
		v.put("lowPrice", LOW);
		v.put("highPrice", HIGH);
		v.put("totalCustomer", String.valueOf(all.size()));
		String[] keys = {"retainCustomerNum", "lostCustomerNum", "thisMonthCustomerNum", "thisMonthNewCustomerNum",
				"lostCustomerThreeMonths", "lostCustomerSixMonths"};
		for (int g = 1; g <= 6; g++) {
			v.put(keys[g - 1], String.valueOf(group(all, g, now).size()));
		}
		List<Integer> retain = new ArrayList<Integer>(), added = new ArrayList<Integer>(), lost = new ArrayList<Integer>();
		for (int m = 1; m <= now.getMonthValue(); m++) {
			LocalDate start = LocalDate.of(now.getYear(), m, 1);
			LocalDate end = m == now.getMonthValue() ? now : start.plusMonths(1).minusDays(1);
			int r = 0, n = 0, l = 0;
			for (Cust c : all) {
				LocalDate last = c.lastUpTo(end);
				if (last == null) {
					continue;
				}
				if (!last.isBefore(end.minusMonths(12))) {
					r++;
				} else if (!last.isBefore(start.minusDays(1).minusMonths(12))) {
					l++;
				}
				n += YearMonth.from(c.first()).equals(YearMonth.from(start)) ? 1 : 0;
			}
			retain.add(r);
			added.add(n);
			lost.add(l);
		}
		v.put("eachMonthRetainCustomer", retain.toString().replace(" ", ""));
		v.put("eachMonthNewCustomer", added.toString().replace(" ", ""));
		v.put("eachMonthLostCustomer", lost.toString().replace(" ", ""));
		int max = 0;
		for (List<Integer> series : List.of(retain, added, lost)) {
			for (int x : series) {
				max = Math.max(max, x);
			}
		}
		v.put("maxY", String.valueOf(max));
		int brands = Math.max(1, top(all, Integer.MAX_VALUE).size());
		v.put("minOrder", "1");
		v.put("maxOrder", String.valueOf(brands));
		v.put("currentOrder", String.valueOf(Math.min(5, brands)));
		return v;
	}

	/** One group (pageType) split by one property (subPageType) into pie slices. */
	private static Object detail(List<Cust> all, StubServer.Call call) throws StubServer.Fail {
		int g = StubServer.toInt(call.param("pageType"), 0);
		int sub = StubServer.toInt(call.param("subPageType"), 0);
		String low = call.has("lowPrice") ? call.param("lowPrice") : LOW;
		String high = call.has("highPrice") ? call.param("highPrice") : HIGH;
		if (g < 1 || g > 4 || sub < 1 || sub > 5) {
			throw new StubServer.Fail("统计类型有误");
		}
		if (StubServer.toInt(low, -1) < 0 || StubServer.toInt(high, -1) <= StubServer.toInt(low, -1)) {
			throw new StubServer.Fail("价格区间有误");
		}
		List<Cust> members = group(all, g, LocalDate.now());
		int brands = Math.max(1, top(all, Integer.MAX_VALUE).size());
		int order = Math.max(1, Math.min(brands, StubServer.toInt(call.param("brandOrder"), 5)));
		List<String> top = top(members, order);
		Map<String, List<String>> slices = new LinkedHashMap<String, List<String>>();
		for (Cust c : members) {
			String key = key(c, sub, low, high);
			key = sub == 5 && !top.contains(key) ? "~" + order : sub == 3 ? key + ":" + low + ":" + high : key;
			slices.computeIfAbsent(key, k -> new ArrayList<String>()).add(str(c.customer, "name"));
		}
		List<Map.Entry<String, List<String>>> sorted = new ArrayList<Map.Entry<String, List<String>>>(slices.entrySet());
		sorted.sort(Comparator.comparing((Map.Entry<String, List<String>> e) -> -e.getValue().size()));
		JSONArray message = new JSONArray();
		for (Map.Entry<String, List<String>> e : sorted) {
			String title = label(sub, e.getKey());
			int n = e.getValue().size();
			message.add(slice(title, String.format(Locale.ROOT, "%.1f", n * 100.0 / members.size()), n,
					title + "：" + n + "人（" + String.join("、", e.getValue()) + "）", g + "-" + sub + "-" + e.getKey()));
		}
		if (message.isEmpty()) {
			message.add(slice("暂无客户", "0", 0, "", ""));
		}
		JSONObject v = new JSONObject(true);
		v.put("pageTitle", GROUPS[g] + "共" + members.size() + "人");
		v.put("caption", "按" + SUBS[sub] + "统计" + (sub == 5 ? "（服务车辆前" + order + "的品牌）" : ""));
		v.put("message", message);
		v.put("lowPrice", low);
		v.put("highPrice", high);
		v.put("minOrder", "1");
		v.put("maxOrder", String.valueOf(brands));
		v.put("currentOrder", String.valueOf(order));
		return v;
	}

	private static JSONObject slice(String title, String share, int n, String detail, String id) {
		JSONObject m = new JSONObject(true);
		m.put("messageTitle", title);
		m.put("proportion", share);
		m.put("messageNumber", String.valueOf(n));
		m.put("messageDetail", detail);
		m.put("messageTitleId", id);
		return m;
	}

	/** The list's filters: group or slice (one), reminder (two), sort order (three). */
	private static Object filters(StubServer.Call call) {
		String[] id = call.param("messageTitleId").split(",", 2);
		String hold = name(id[0]) == null ? "0" : id[0];
		JSONArray one = new JSONArray();
		if (hold.contains("-")) {
			one.add(item(hold, name(hold), true));
		}
		for (int g = 0; g < GROUPS.length; g++) {
			one.add(item(String.valueOf(g), GROUPS[g], hold.equals(String.valueOf(g))));
		}
		JSONArray two = new JSONArray();
		for (int i = 0; i < REMINDS.length; i++) {
			two.add(item(String.valueOf(i), REMINDS[i], String.valueOf(i).equals(id.length > 1 ? id[1] : "0")));
		}
		JSONArray three = new JSONArray();
		for (int i = 0; i < SORTS.length; i++) {
			three.add(item(String.valueOf(i + 1), SORTS[i], i == 0));
		}
		JSONObject v = new JSONObject(true);
		v.put("slctOne", one);
		v.put("slctTwo", two);
		v.put("slctThree", three);
		return v;
	}

	/** A filter option {idStr, name, selected}. */
	static JSONObject item(String id, String name, boolean selected) {
		JSONObject o = new JSONObject(true);
		o.put("idStr", id);
		o.put("name", name);
		o.put("selected", selected ? "1" : "0");
		return o;
	}

	/** The name of a group or slice id, null when it is neither. */
	private static String name(String id) {
		String[] p = id.split("-", 3);
		int g = StubServer.toInt(p[0], -1);
		int sub = p.length == 3 ? StubServer.toInt(p[1], 0) : -1;
		if (g < 0 || g >= GROUPS.length || p.length == 2 || sub == 0 || sub > 5) {
			return null;
		}
		return p.length == 1 ? GROUPS[g] : GROUPS[g] + "·" + label(sub, p[2]);
	}

	/** The label of a slice key. */
	private static String label(int sub, String key) {
		if (sub == 3) {
			String[] b = (key + "::").split(":");
			int band = StubServer.toInt(b[0], 0);
			return BANDS[Math.min(band, 3)] + (band == 1 ? "（" + b[1] + "万以下）" : band == 2 ? "（" + b[1] + "~" + b[2] + "万）" : band == 3 ? "（" + b[2] + "万以上）" : "");
		}
		return sub == 5 && key.startsWith("~") ? "前" + key.substring(1) + "以外的品牌" : key;
	}

	/** The customers of the list's group or slice, reminder filter and search, sorted and paged. */
	private static Object rows(StubServer s, StubServer.Call call) {
		LocalDate now = LocalDate.now();
		String[] id = call.param("messageTitleId").split(",", 2);
		int remind = id.length > 1 ? StubServer.toInt(id[1], 0) : 0;
		String q = call.param("vagueStr").trim();
		List<Cust> all = customers(s, call.user);
		List<Cust> out = new ArrayList<Cust>();
		for (Cust c : all) {
			JSONObject f = follow(c.latest());
			boolean sms = !str(f, "smsTime").isEmpty(), phone = !str(f, "phoneTime").isEmpty();
			String car = c.car == null ? "" : str(c.car, "carNum");
			if ("0".equals(str(f, "status")) == "7".equals(id[0]) && ("7".equals(id[0]) || member(id[0], c, all, now))
					&& (remind == 0 || remind == 1 && !sms && !phone || remind == 2 && sms || remind == 3 && phone)
					&& (str(c.customer, "name").contains(q) || str(c.customer, "phone").contains(q) || car.contains(q.toUpperCase()))) {
				out.add(c);
			}
		}
		String order = call.param("orderId");
		Comparator<Cust> byLast = Comparator.comparing(c -> str(c.latest(), "time"));
		out.sort("2".equals(order) ? byLast : "3".equals(order) ? Comparator.comparing((Cust c) -> c.first()).reversed() : byLast.reversed());
		JSONArray rows = new JSONArray();
		for (Cust c : StubServer.page(out, call)) {
			JSONObject r = c.latest(), f = follow(r), car = c.car == null ? new JSONObject() : c.car;
			boolean sms = !str(f, "smsTime").isEmpty(), phone = !str(f, "phoneTime").isEmpty();
			JSONObject row = new JSONObject(true);
			row.put("repairId", str(r, "repairID"));
			row.put("nameSex", str(c.customer, "name") + sex(c.customer));
			row.put("phone", str(c.customer, "phone"));
			row.put("carInfo", (str(car, "carBrand") + " " + str(car, "carModels")).trim());
			row.put("carNo", str(car, "carNum"));
			row.put("carPic", str(car, "thumbnail"));
			row.put("distance", str(car, "distance"));
			row.put("firstTime", c.first().toString());
			row.put("lastTime", day(r.getString("time")).toString());
			row.put("lastProject", project(r));
			row.put("showTime", day(r.getString("time")).toString());
			row.put("repairUrl", s.url("report", "repairID", str(r, "repairID"), "c", call.param("c")));
			row.put("isHaveMessageLink", sms ? "0" : "1");
			row.put("isHavePhoneLink", phone ? "0" : "1");
			row.put("isShowDeleteCarPic", c.car == null ? "1" : "0");
			row.put("isHaveDeleteCarMessage", sms ? "1" : "0");
			row.put("isHaveDeleteCarPhone", phone ? "1" : "0");
			row.put("messageShowTime", str(f, "smsTime"));
			row.put("phoneShowTime", str(f, "phoneTime"));
			rows.add(row);
		}
		return rows;
	}

	/** Whether c belongs to the group or slice id. */
	private static boolean member(String id, Cust c, List<Cust> all, LocalDate now) {
		String[] p = id.split("-", 3);
		int g = "null".equals(p[0]) ? 0 : StubServer.toInt(p[0], -1);
		if (!in(c, g, now) || p.length < 3) {
			return in(c, g, now);
		}
		int sub = StubServer.toInt(p[1], 0);
		if (sub == 5 && p[2].startsWith("~")) {
			return !top(group(all, g, now), StubServer.toInt(p[2].substring(1), 5)).contains(key(c, 5, LOW, HIGH));
		}
		String[] b = (p[2] + "::").split(":");
		return sub == 3 ? key(c, 3, b[1], b[2]).equals(b[0]) : key(c, sub, LOW, HIGH).equals(p[2]);
	}

	private static boolean in(Cust c, int g, LocalDate now) {
		boolean retained = !c.lastUpTo(now).isBefore(now.minusMonths(12));
		switch (g) {
		case 0:
			return true;
		case 1:
			return retained;
		case 2:
			return !retained;
		case 3:
			return !c.lastUpTo(now).isBefore(now.withDayOfMonth(1));
		case 4:
			return YearMonth.from(c.first()).equals(YearMonth.from(now));
		case 5:
		case 6:
			return retained && c.lastUpTo(now).isBefore(now.minusMonths(g == 5 ? 3 : 6));
		default:
			return false;
		}
	}

	private static List<Cust> group(List<Cust> all, int g, LocalDate now) {
		List<Cust> out = new ArrayList<Cust>();
		for (Cust c : all) {
			if (in(c, g, now)) {
				out.add(c);
			}
		}
		return out;
	}

	/** The n brands with the most customers among cs (then by name). */
	private static List<String> top(List<Cust> cs, int n) {
		Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		for (Cust c : cs) {
			count.merge(key(c, 5, LOW, HIGH), 1, Integer::sum);
		}
		List<String> brands = new ArrayList<String>(count.keySet());
		brands.sort(Comparator.comparing((String b) -> -count.get(b)).thenComparing(b -> b));
		return brands.subList(0, Math.min(n, brands.size()));
	}

	/** c's slice key of a property: project, source, price band, series, brand. */
	private static String key(Cust c, int sub, String low, String high) {
		JSONObject car = c.car == null ? new JSONObject() : c.car;
		switch (sub) {
		case 1:
			return project(c.latest());
		case 2:
			return or(str(c.customer, "source"));
		case 3:
			try {
				double price = Double.parseDouble(str(car, "price"));
				return price < Double.parseDouble(low) ? "1" : price <= Double.parseDouble(high) ? "2" : "3";
			} catch (NumberFormatException e) {
				return "0";
			}
		case 4:
			return or(str(car, "carBrand") + str(car, "carModels"));
		default:
			return or(str(car, "carBrand"));
		}
	}

	/** The plant's customers who have visited, each with their records. */
	private static List<Cust> customers(StubServer s, JSONObject user) {
		List<JSONObject> repairs = s.ofPlant("repairs", user);
		repairs.sort(Comparator.comparing(r -> str(r, "time")));
		Map<String, Cust> by = new LinkedHashMap<String, Cust>();
		for (JSONObject r : repairs) {
			JSONObject customer = s.find("customers", "customerID", r.getString("customerID"));
			LocalDate day = day(r.getString("time"));
			if (customer != null && day != null && !day.isAfter(LocalDate.now())) {
				by.computeIfAbsent(customer.getString("customerID"), k -> new Cust()).customer = customer;
				by.get(customer.getString("customerID")).visits.add(r);
			}
		}
		for (Cust c : by.values()) {
			c.car = s.find("cars", "carID", c.latest().getString("carID"));
		}
		return new ArrayList<Cust>(by.values());
	}

	/** The repair named by repairId, of the caller's plant. */
	private static JSONObject repair(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject r = s.find("repairs", "repairID", call.param("repairId"));
		if (r == null || !str(r, "plantId").equals(str(call.user, "plantId"))) {
			throw new StubServer.Fail("该服务记录不存在");
		}
		return r;
	}

	private static JSONObject follow(JSONObject repair) {
		if (repair.getJSONObject("follow") == null) {
			repair.put("follow", new JSONObject(true));
		}
		return repair.getJSONObject("follow");
	}

	private static String project(JSONObject repair) {
		return or(str(repair, "project"));
	}

	private static String sex(JSONObject customer) {
		return "1".equals(customer.getString("sex")) ? " 先生 " : "0".equals(customer.getString("sex")) ? " 女士 " : " ";
	}

	private static String or(String s) {
		return s.isEmpty() ? "其他" : s;
	}

	private static String str(JSONObject r, String key) {
		return StubServer.str(r, key);
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	/** The day of a "yyyy-MM-dd[ HH:mm]" time, null when it is none. */
	static LocalDate day(String time) {
		try {
			return LocalDate.parse(time.substring(0, 10));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
