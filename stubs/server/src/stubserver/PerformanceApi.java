package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the plant's business performance (GetPlantAchiMonth,
 * GetPlantAchievement, GetPlantProjectAchi), computed at today's date from its sales:
 *   repairs:       a finished record (isFinished "1") sells totalAmount on its time, in the project
 *                  category "project" (e.g. 保养, 维修; none = 其他)
 *   serviceOrders: a paid order sells price on "payTime" ("yyyy-MM-dd HH:mm"; none = unpaid), in
 *                  its "project"; an order that a record names in orderNumber is counted in that
 *                  record's totalAmount instead.
 * The line charts get thousands of yuan (千元), the pies each category's share.
 */
class PerformanceApi {

	/** One sale: its day, category and amount. */
	private static class Sale {
		LocalDate day;
		String project;
		double amount;
	}

	static void register(StubServer s) {
		s.on("plant/GetPlantAchiMonth", true, call -> {
			LocalDate now = LocalDate.now();
			List<Sale> sales = sales(s, call.user);
			List<String> days = new ArrayList<String>();
			for (int d = 1; d <= now.getDayOfMonth(); d++) {
				days.add(k(sum(sales, now.withDayOfMonth(d), now.withDayOfMonth(d))));
			}
			JSONObject v = new JSONObject(true);
			v.put("pageTitle", now.getYear() + "年" + now.getMonthValue() + "月销售额共计" + money(sum(sales, now.withDayOfMonth(1), now)) + "元");
			v.put("achievements", "[" + String.join(",", days) + "]");
			return v;
		});
		s.on("plant/GetPlantAchievement", true, call -> {
			int months = "1".equals(call.param("pageType")) ? 3 : "2".equals(call.param("pageType")) ? 1 : 0;
			if (months == 0) {
				throw new StubServer.Fail("统计方式有误");
			}
			LocalDate now = LocalDate.now();
			List<Sale> sales = sales(s, call.user);
			List<String> these = new ArrayList<String>();
			List<String> last = new ArrayList<String>();
			double max = 0;
			for (int p = 0; p < 12 / months; p++) {
				LocalDate from = LocalDate.of(now.getYear(), 1 + p * months, 1);
				double lastYear = sum(sales, from.minusYears(1), from.minusYears(1).plusMonths(months).minusDays(1));
				last.add(k(lastYear));
				max = Math.max(max, lastYear);
				if (!from.isAfter(now)) {
					double thisYear = sum(sales, from, from.plusMonths(months).minusDays(1));
					these.add(k(thisYear));
					max = Math.max(max, thisYear);
				}
			}
			JSONObject v = new JSONObject(true);
			v.put("pageTitle", now.getYear() + "年销售额共计" + money(sum(sales, now.withDayOfYear(1), now)) + "元");
			v.put("thisYear", now.getYear() + "年");
			v.put("lastYear", (now.getYear() - 1) + "年");
			v.put("thisYearAchis", "[" + String.join(",", these) + "]");
			v.put("lastYearAchis", "[" + String.join(",", last) + "]");
			v.put("maxY", k(max));
			return v;
		});
		s.on("plant/GetPlantProjectAchi", true, call -> projectAchi(s, call));
	}

	/** Sales by project category for a year (subtype 0), quarter (type 1), month (type 2) or this month (""). */
	private static Object projectAchi(StubServer s, StubServer.Call call) throws StubServer.Fail {
		LocalDate now = LocalDate.now();
		int months = "1".equals(call.param("type")) ? 3 : 1;
		int sub = call.has("subtype") ? StubServer.toInt(call.param("subtype"), -1) : months == 1 ? now.getMonthValue() : -1;
		if (!"1".equals(call.param("type")) && !"2".equals(call.param("type")) || sub < 0 || sub > 12 / months) {
			throw new StubServer.Fail("统计时段有误");
		}
		String title = now.getYear() + "年" + (sub == 0 ? "全年" : months == 3 ? "第" + "一二三四".charAt(sub - 1) + "季度" : sub + "月");
		LocalDate from = LocalDate.of(now.getYear(), sub == 0 ? 1 : 1 + (sub - 1) * months, 1);
		LocalDate to = from.plusMonths(sub == 0 ? 12 : months).minusDays(1);
		Map<String, double[]> byProject = new LinkedHashMap<String, double[]>();
		double total = 0;
		for (Sale sale : sales(s, call.user)) {
			if (!sale.day.isBefore(from) && !sale.day.isAfter(to) && sale.amount > 0) {
				double[] t = byProject.computeIfAbsent(sale.project, p -> new double[2]);
				t[0] += sale.amount;
				t[1]++;
				total += sale.amount;
			}
		}
		List<Map.Entry<String, double[]>> rows = new ArrayList<Map.Entry<String, double[]>>(byProject.entrySet());
		rows.sort((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
		JSONArray message = new JSONArray();
		for (Map.Entry<String, double[]> r : rows) {
			String share = String.format(Locale.ROOT, "%.2f", r.getValue()[0] * 100 / total);
			message.add(slice(r.getKey(), share, money(r.getValue()[0]),
					r.getKey() + "：" + (int) r.getValue()[1] + "单，共" + money(r.getValue()[0]) + "元，占" + share + "%"));
		}
		if (message.isEmpty()) {
			message.add(slice("暂无销售", "0", "0", title + "暂无销售"));
		}
		JSONObject v = new JSONObject(true);
		v.put("title", title + "销售额构成");
		v.put("message", message);
		return v;
	}

	private static JSONObject slice(String title, String share, String amount, String detail) {
		JSONObject m = new JSONObject(true);
		m.put("messageTitle", title);
		m.put("proportion", share + "%");
		m.put("auota", amount);
		m.put("floatValue", share);
		m.put("messageDetail", detail);
		return m;
	}

	/** The plant's sales (see the header). */
	private static List<Sale> sales(StubServer s, JSONObject user) {
		List<Sale> out = new ArrayList<Sale>();
		List<String> linked = new ArrayList<String>();
		for (JSONObject r : s.ofPlant("repairs", user)) {
			linked.add(StubServer.str(r, "orderNumber"));
			if ("1".equals(r.getString("isFinished"))) {
				add(out, StubServer.str(r, "time"), StubServer.str(r, "project"), StubServer.str(r, "totalAmount"));
			}
		}
		for (JSONObject o : s.ofPlant("serviceOrders", user)) {
			if (!linked.contains(StubServer.str(o, "orderID"))) {
				add(out, StubServer.str(o, "payTime"), StubServer.str(o, "project"), StubServer.str(o, "price"));
			}
		}
		return out;
	}

	private static void add(List<Sale> out, String time, String project, String amount) {
		Sale sale = new Sale();
		sale.day = CustomerFollowApi.day(time);
		sale.project = project.isEmpty() ? "其他" : project;
		try {
			sale.amount = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			return;
		}
		if (sale.day != null) {
			out.add(sale);
		}
	}

	private static double sum(List<Sale> sales, LocalDate from, LocalDate to) {
		double t = 0;
		for (Sale sale : sales) {
			if (!sale.day.isBefore(from) && !sale.day.isAfter(to)) {
				t += sale.amount;
			}
		}
		return t;
	}

	/** Thousands of yuan. */
	private static String k(double yuan) {
		return String.format(Locale.ROOT, "%.2f", yuan / 1000);
	}

	static String money(double yuan) {
		return String.format(Locale.ROOT, "%.2f", yuan);
	}
}
