package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the plant's points (get_integral) and its H5 tool pages (GetBills),
 * each page rendered from the plant's data. Reads users[].surplus (points balance, integer string)
 * and users[].total, the plant's "pointsRecords" {title (points), type ("4" given, "5" for reviews),
 * price, total, cont ("首" = first order), freq, valid, invalid} and the points goods that the balance
 * buys (commodities of kind points); the pages read pointsOrders, serviceOrders, plantPersons {plantPersonId,
 * plantPersonName}, commodities and customers (member "1").
 */
class PlantPagesApi {
	private static final String[][] BILLS = {{"billsUrl", "bills"}, {"staffManagesUrl", "staff"},
			{"minAppQrUrl", "minapp"}, {"gearBoxOilUrl", "gearbox"}, {"plantEvaluationStatistics", "evaluations"},
			{"memberShipUrl", "membership"}};

	private static final String[] RECORD = {"title", "type", "price", "total", "cont", "freq", "valid", "invalid"};

	static void register(StubServer s) {
		s.on("plant/get_integral", true, call -> {
			JSONObject v = new JSONObject(true);
			v.put("surplus", String.valueOf(StubServer.toInt(StubServer.str(call.user, "surplus"), 0)));
			v.put("total", String.valueOf(StubServer.toInt(StubServer.str(call.user, "total"), 0)));
			v.put("url", StubServer.str(call.user, "pointsUrl"));
			List<JSONObject> records = new ArrayList<JSONObject>();
			for (JSONObject r : s.ofPlant("pointsRecords", call.user)) {
				JSONObject row = new JSONObject(true);
				for (String k : RECORD) {
					row.put(k, StubServer.str(r, k));
				}
				records.add(row);
			}
			v.put("pointsList", records);
			List<JSONObject> goods = new ArrayList<JSONObject>();
			for (JSONObject m : s.list("commodities")) {
				int points = StubServer.toInt(StubServer.str(m, "points"), 0);
				if ("points".equals(m.getString("kind")) && points <= StubServer.toInt(v.getString("surplus"), 0)) {
					JSONObject row = new JSONObject(true);
					row.put("title", StubServer.str(m, "title"));
					row.put("thumbnail", StubServer.str(m, "thumbnail"));
					row.put("price", String.valueOf(points));
					goods.add(row);
				}
			}
			v.put("commodityList", goods);
			return v;
		});
		s.on("plant/GetBills", true, call -> {
			JSONObject v = new JSONObject(true);
			for (String[] b : BILLS) {
				v.put(b[0], s.url(b[1], "c", "#c#"));
			}
			return v;
		});
		s.page("bills", call -> {
			List<String> lines = new ArrayList<String>();
			lines.add("积分余额：" + StubServer.str(plant(call), "surplus"));
			for (JSONObject o : s.ofPlant("pointsOrders", call.user)) {
				lines.add("积分订单 " + StubServer.str(o, "orderID") + " " + StubServer.str(o, "time") + " " + StubServer.str(o, "price") + "积分 " + StubServer.str(o, "stateText"));
			}
			for (JSONObject o : s.ofPlant("serviceOrders", call.user)) {
				lines.add("服务订单 " + StubServer.str(o, "orderID") + " " + StubServer.str(o, "time") + " ￥" + StubServer.str(o, "price") + " " + StubServer.str(o, "stateName"));
			}
			return StubServer.html("对账单", lines);
		});
		s.page("staff", call -> StubServer.html("技师管理", names(s.ofPlant("plantPersons", plant(call)), "plantPersonName")));
		s.page("minapp", call -> StubServer.html("小程序码", List.of(StubServer.str(plant(call), "userName"), "电话：" + StubServer.str(call.user, "phone"))));
		s.page("gearbox", call -> {
			List<JSONObject> oils = new ArrayList<JSONObject>();
			for (JSONObject m : s.list("commodities")) {
				if (StubServer.str(m, "title").contains("变速箱")) {
					oils.add(m);
				}
			}
			return StubServer.html("变速箱油", names(oils, "title"));
		});
		s.page("evaluations", call -> {
			int n = 0, sum = 0;
			for (JSONObject o : s.ofPlant("serviceOrders", plant(call))) {
				int e = StubServer.toInt(StubServer.str(o, "evaluation"), 0);
				if (e > 0) {
					n++;
					sum += e;
				}
			}
			return StubServer.html("评价统计", List.of("评价数：" + n, "平均分：" + (n == 0 ? "0" : String.format("%.1f", sum / (double) n))));
		});
		s.page("membership", call -> {
			List<JSONObject> members = new ArrayList<JSONObject>();
			for (JSONObject m : s.ofPlant("customers", plant(call))) {
				if ("1".equals(m.getString("member"))) {
					members.add(m);
				}
			}
			List<String> lines = names(members, "name");
			lines.add(0, "会员数：" + members.size());
			return StubServer.html("会员权益", lines);
		});
	}

	/** The plant user of the page's c; a page without a valid c is refused. */
	private static JSONObject plant(StubServer.Call call) throws StubServer.Fail {
		if (call.user == null) {
			throw new StubServer.Fail(StubServer.MSG_RELOGIN);
		}
		return call.user;
	}

	private static List<String> names(List<JSONObject> records, String field) {
		List<String> out = new ArrayList<String>();
		for (JSONObject r : records) {
			out.add(StubServer.str(r, field));
		}
		return out;
	}
}
