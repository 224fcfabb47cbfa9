package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

/**
 * Part of the stand-in backend: the product centre, the points mall, the plant's cart and its points
 * orders. Arrays it keeps (besides the shared "commodities", read here for kind product and points:
 * price in yuan, points = the points a points good costs, surplus = stock, images [{imageBig,
 * thumbnail}], introductions (HTML), recommendations [commodityID ..]):
 *   "sorts":       {sortID, type (1 products, 2 points goods), title}
 *   "evaluations": {evaluationID, commodityID, orderID, plantId, userName, thumbnail, imageBig, content,
 *                  evaluation (1-5), time, replyComments, isAccordingEvaluation ("0" = not shown)}
 *   "cartLines":   {plantId, commodityID, claType (1 points, 2 product), number}
 *   "pointsOrders": {plantId, orderID, orders (order number), time, state (1 pending, 2 accepted,
 *                  3 shipped, 4 received, 5 done, 0 cancelled: left out of the lists; the list's status
 *                  is state + 1, status 1 = all), stateText, price (points), commoditys
 *                  [{commodityID, title, thumbnail, number, points}], receivingName, receivingPhone,
 *                  receiving, tracesName, tracesNumber, traces [{expressTime, expressStation}], word
 *                  (banned words, comma-separated), review {courierComments, serviceComments,
 *                  productComments [{commodityID, score, comments, replyComments, thumbnail, imageBig}]}}
 *   "applies":     {plantId, applyID, type, commoditys, description, name, phone, address, time}
 * The points balance is users[].surplus (get_integral is PlantPagesApi's).
 */
class ShopApi {
	private static final String[] STATES = {"已取消", "待处理", "已收单", "已发货", "已收货", "已完成"};
	private static final String WORDS = "垃圾,骗子,假货";

	static void register(StubServer s) {
		s.on("plant/get_sort", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject r : s.list("sorts")) {
				if (call.param("type").equals(r.getString("type"))) {
					out.add(r);
				}
			}
			return out;
		});
		s.on("plant/get_commodity_center", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			if ("2".equals(call.param("type"))) {
				JSONArray ids = commodity(s, call.param("commodityID")).getJSONArray("recommendations");
				for (int i = 0; ids != null && i < ids.size(); i++) {
					JSONObject m = s.find("commodities", "commodityID", ids.getString(i));
					if (m != null && !"0".equals(m.getString("active"))) {
						out.add(row(m, "commodityID", "title", "profile", "price", "thumbnail"));
					}
				}
			} else {
				for (JSONObject m : goods(s, "product", call)) {
					out.add(row(m, "commodityID", "title", "profile", "price", "thumbnail"));
				}
			}
			return StubServer.page(out, call);
		});
		s.on("plant/get_commodity_integral", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject m : goods(s, "points", call)) {
				JSONObject r = row(m, "commodityID", "title", "thumbnail", "points", "surplus");
				r.put("price", r.get("points"));
				out.add(r);
			}
			return StubServer.page(out, call);
		});
		s.on("plant/get_commodity_info", true, call -> info(s, call));
		s.on("plant/get_evaluation", true, call -> {
			List<JSONObject> out = shown(s, call.param("commodityID"));
			int limit = Math.max(1, StubServer.toInt(call.param("limit"), 10));
			int from = Math.min(out.size(), (Math.max(1, StubServer.toInt(call.param("page"), 1)) - 1) * limit);
			return out.subList(from, Math.min(out.size(), from + limit));
		});
		s.on("plant/collection", true, call -> {
			if (!"2".equals(call.param("type"))) {
				throw new Fail("不支持的收藏类型");
			}
			JSONObject m = commodity(s, call.param("collectionID"));
			JSONObject line = null;
			for (JSONObject l : s.ofPlant("cartLines", call.user)) {
				if (m.getString("commodityID").equals(l.getString("commodityID"))) {
					line = l;
				}
			}
			int n = StubServer.toInt(call.has("number") ? call.param("number") : "1", -1);
			if ("1".equals(call.param("operating"))) {
				n += line == null ? 0 : StubServer.toInt(line.getString("number"), 0);
			}
			if (n < 0) {
				throw new Fail("请填写正确的数量");
			}
			if (n > StubServer.toInt(StubServer.str(m, "surplus"), 0)) {
				throw new Fail("库存不足，该商品仅剩" + StubServer.str(m, "surplus") + "件");
			}
			if (n == 0) {
				s.remove("cartLines", line);
			} else if (line == null) {
				s.add("cartLines", obj("plantId", call.user.getString("plantId"), "commodityID", m.getString("commodityID"),
						"claType", call.has("claType") ? call.param("claType") : "1", "number", String.valueOf(n)));
			} else {
				line.put("number", String.valueOf(n));
			}
			return null;
		});
		s.on("plant/get_shopping", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject l : s.ofPlant("cartLines", call.user)) {
				JSONObject m = s.find("commodities", "commodityID", l.getString("commodityID"));
				JSONObject r = row(m, "commodityID", "title", "thumbnail", "imageBig", "surplus");
				r.put("price", price(m));
				r.put("number", l.getString("number"));
				r.put("common", out.isEmpty() ? "可用积分：" + StubServer.toInt(StubServer.str(call.user, "surplus"), 0) + "分，积分商品兑换后不退积分" : "");
				out.add(r);
			}
			return out;
		});
		s.on("plant/send_order", true, call -> sendOrder(s, call));
		s.on("plant/get_plantorder_list", true, call -> {
			int state = StubServer.toInt(call.param("status"), 1) - 1;
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject o : s.ofPlant("pointsOrders", call.user)) {
				if (state == 0 ? !"0".equals(o.getString("state")) : String.valueOf(state).equals(o.getString("state"))) {
					out.add(orderView(o, "orderID", "time", "orders", "state", "stateText", "price", "word", "commoditys"));
				}
			}
			out.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
			int limit = Math.max(1, StubServer.toInt(call.param("limit"), 10));
			for (JSONObject o : out) {
				o.put("totalPages", String.valueOf((out.size() + limit - 1) / limit));
				JSONArray items = o.getJSONArray("commoditys");
				o.put("imageBig", items.isEmpty() ? "" : items.getJSONObject(0).getString("thumbnail"));
				o.put("thumbnail", o.get("imageBig"));
				o.put("freight", "0");
			}
			return StubServer.page(out, call);
		});
		s.on("plant/get_order_info", true, call -> {
			JSONObject o = order(s, call);
			JSONObject v = orderView(o, "orderID", "time", "orders", "state", "stateText", "price", "receivingName",
					"receivingPhone", "receiving", "tracesName", "tracesNumber");
			JSONArray items = new JSONArray();
			for (Object i : o.getJSONArray("commoditys")) {
				JSONObject it = row((JSONObject) i, "commodityID", "title", "thumbnail", "number");
				it.put("price", ((JSONObject) i).getString("points"));
				items.add(it);
			}
			v.put("Integral", items);
			boolean shipped = StubServer.toInt(o.getString("state"), 0) >= 3;
			v.put("traces", shipped && o.getJSONArray("traces") != null ? o.getJSONArray("traces") : new JSONArray());
			v.put("points", "0");
			v.put("InvoiceName", "");
			for (String k : new String[] {"commoditys", "gift", "propaganda", "invoices"}) {
				v.put(k, new JSONArray());
			}
			return v;
		});
		s.on("plant/receivingOrder", true, call -> {
			JSONObject o = order(s, call);
			if (!"3".equals(o.getString("state"))) {
				throw new Fail("只有已发货的订单可以确认收货");
			}
			setState(o, 4);
			trace(o, "已签收");
			return null;
		});
		s.on("plant/cancelorder", true, call -> {
			JSONObject o = order(s, call);
			if (!"1".equals(o.getString("state"))) {
				throw new Fail("只有待处理的订单可以取消");
			}
			for (Object i : o.getJSONArray("commoditys")) {
				JSONObject m = s.find("commodities", "commodityID", ((JSONObject) i).getString("commodityID"));
				if (m != null) {
					add(m, "surplus", StubServer.toInt(((JSONObject) i).getString("number"), 0));
				}
			}
			add(call.user, "surplus", StubServer.toInt(o.getString("price"), 0));
			setState(o, 0);
			return null;
		});
		s.on("plant/submit_apply", true, call -> {
			if (!call.has("name") || !call.has("phone")) {
				throw new Fail("请填写联系人和手机号");
			}
			JSONObject a = obj("plantId", call.user.getString("plantId"), "applyID", s.newId("applies", "applyID", "AP"), "time", now());
			for (String k : new String[] {"type", "commoditys", "description", "name", "phone", "address"}) {
				a.put(k, call.param(k));
			}
			s.add("applies", a);
			return null;
		});
		s.on("plant/commit_plantIntegral_comments", true, call -> comment(s, call));
		s.on("plant/commit_plantIntegral_comments_image", true, call -> {
			JSONObject o = order(s, call);
			if (!call.files.contains("image")) {
				throw new Fail("请选择图片");
			}
			JSONObject review = o.getJSONObject("review");
			for (Object p : review == null ? new JSONArray() : review.getJSONArray("productComments")) {
				if (call.param("commodityID").equals(((JSONObject) p).getString("commodityID"))) {
					((JSONObject) p).put("thumbnail", call.param("image"));
					((JSONObject) p).put("imageBig", call.param("image"));
					for (JSONObject e : s.list("evaluations")) {
						if (o.getString("orderID").equals(e.getString("orderID")) && call.param("commodityID").equals(e.getString("commodityID"))) {
							e.put("thumbnail", call.param("image"));
							e.put("imageBig", call.param("image"));
						}
					}
					return null;
				}
			}
			throw new Fail("请先评价该商品");
		});
		s.on("plant/get_plantIntegral_comments", true, call -> {
			JSONObject review = order(s, call).getJSONObject("review");
			if (review == null) {
				throw new Fail("该订单尚未评价");
			}
			JSONArray items = new JSONArray();
			for (Object p : review.getJSONArray("productComments")) {
				JSONObject m = s.find("commodities", "commodityID", ((JSONObject) p).getString("commodityID"));
				JSONObject it = row(m, "title", "thumbnail");
				it.put("productComments", p);
				items.add(it);
			}
			JSONObject v = row(review, "courierComments", "serviceComments");
			v.put("Integral", items);
			return v;
		});
	}

	/** The active commodities of a kind, of the sort asked for (all sorts when none is given). */
	private static List<JSONObject> goods(StubServer s, String kind, Call call) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : StubServer.active(s.list("commodities"))) {
			if (kind.equals(m.getString("kind")) && (!call.has("sortID") || call.param("sortID").equals(m.getString("sortID")))) {
				out.add(m);
			}
		}
		return out;
	}

	private static JSONObject commodity(StubServer s, String id) throws Fail {
		JSONObject m = s.find("commodities", "commodityID", id);
		if (m == null) {
			throw new Fail("商品不存在");
		}
		return m;
	}

	/** The price a commodity is sold at: points for a points good, yuan for the others. */
	private static String price(JSONObject m) {
		return StubServer.str(m, "points".equals(m.getString("kind")) ? "points" : "price");
	}

	/** The commodity's shown reviews, newest first. */
	private static List<JSONObject> shown(StubServer s, String commodityID) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject e : s.list("evaluations")) {
			if (commodityID.equals(e.getString("commodityID")) && !"0".equals(e.getString("isAccordingEvaluation"))) {
				out.add(row(e, "userName", "thumbnail", "imageBig", "content", "evaluation", "time", "replyComments", "isAccordingEvaluation"));
			}
		}
		out.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
		return out;
	}

	private static JSONObject info(StubServer s, Call call) throws Fail {
		JSONObject m = commodity(s, call.param("commodityID"));
		JSONObject v = row(m, "commodityID", "title", "sortID", "surplus", "introductions");
		JSONObject sort = s.find("sorts", "sortID", m.getString("sortID"));
		v.put("sortTitle", sort == null ? "" : sort.getString("title"));
		v.put("price", price(m));
		boolean points = "points".equals(m.getString("kind"));
		v.put("pointsNum", points ? StubServer.str(m, "points") : "0");
		v.put("givePoints", points ? "0" : StubServer.str(m, "points"));
		v.put("myPoints", String.valueOf(StubServer.toInt(StubServer.str(call.user, "surplus"), 0)));
		JSONArray images = m.getJSONArray("images");
		if (images == null) {
			images = new JSONArray();
			images.add(row(m, "imageBig", "thumbnail"));
		}
		v.put("images", images);
		List<JSONObject> reviews = shown(s, m.getString("commodityID"));
		v.put("evaluationNum", String.valueOf(reviews.size()));
		v.put("evaluations", reviews.subList(0, Math.min(2, reviews.size())));
		v.put("commentsImage", reviews.isEmpty() ? "" : reviews.get(0).getString("thumbnail"));
		v.put("replyComments", reviews.isEmpty() ? "" : reviews.get(0).getString("replyComments"));
		return v;
	}

	private static Object sendOrder(StubServer s, Call call) throws Fail {
		JSONArray lines;
		try {
			lines = JSON.parseArray(call.param("orderInfo"));
		} catch (JSONException e) {
			lines = null;
		}
		if (lines == null || lines.isEmpty()) {
			throw new Fail("请选择商品");
		}
		JSONArray items = new JSONArray();
		int total = 0;
		for (Object l : lines) {
			JSONObject m = commodity(s, ((JSONObject) l).getString("commodityID"));
			int n = StubServer.toInt(((JSONObject) l).getString("number"), 0);
			if (n <= 0) {
				throw new Fail("请填写数量");
			}
			if (n > StubServer.toInt(StubServer.str(m, "surplus"), 0)) {
				throw new Fail(m.getString("title") + "库存不足，仅剩" + StubServer.str(m, "surplus") + "件");
			}
			JSONObject it = row(m, "commodityID", "title", "thumbnail");
			it.put("number", String.valueOf(n));
			it.put("points", price(m));
			items.add(it);
			total += n * StubServer.toInt(price(m), 0);
		}
		if (total > StubServer.toInt(StubServer.str(call.user, "surplus"), 0)) {
			throw new Fail("积分不足");
		}
		for (Object i : items) {
			JSONObject it = (JSONObject) i;
			add(s.find("commodities", "commodityID", it.getString("commodityID")), "surplus", -StubServer.toInt(it.getString("number"), 0));
			for (JSONObject l : s.ofPlant("cartLines", call.user)) {
				if (it.getString("commodityID").equals(l.getString("commodityID"))) {
					s.remove("cartLines", l);
				}
			}
		}
		add(call.user, "surplus", -total);
		String id = s.newId("pointsOrders", "orderID", "PO");
		JSONObject o = obj("plantId", call.user.getString("plantId"), "orderID", id, "time", now(),
				"orders", "JF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "price", String.valueOf(total),
				"receivingName", StubServer.str(call.user, "userName"), "receivingPhone", StubServer.str(call.user, "phone"),
				"receiving", StubServer.str(call.user, "address"), "tracesName", "", "tracesNumber", "", "word", WORDS);
		o.put("commoditys", items);
		o.put("traces", new JSONArray());
		setState(s.add("pointsOrders", o), 1);
		JSONObject v = new JSONObject();
		v.put("complexOrders", List.of(obj("orderId", id, "type", "积分订单")));
		return v;
	}

	private static Object comment(StubServer s, Call call) throws Fail {
		JSONObject o = order(s, call);
		if (StubServer.toInt(o.getString("state"), 0) < 4) {
			throw new Fail("收货后才能评价");
		}
		if (o.get("review") != null) {
			throw new Fail("该订单已评价");
		}
		JSONObject c;
		try {
			c = JSON.parseObject(call.param("comments"));
		} catch (JSONException e) {
			c = null;
		}
		if (c == null || c.getJSONArray("productComments") == null) {
			throw new Fail("请填写评价");
		}
		JSONArray items = new JSONArray();
		for (Object p : c.getJSONArray("productComments")) {
			String text = StubServer.str((JSONObject) p, "comments");
			for (String w : StubServer.str(o, "word").split(",")) {
				if (!w.isEmpty() && text.contains(w)) {
					throw new Fail("请不要输入敏感词汇！");
				}
			}
			items.add(obj("commodityID", ((JSONObject) p).getString("commodityID"), "score", StubServer.str((JSONObject) p, "score"),
					"comments", text, "replyComments", "", "thumbnail", "", "imageBig", ""));
		}
		for (Object p : items) {
			JSONObject it = (JSONObject) p;
			s.add("evaluations", obj("evaluationID", s.newId("evaluations", "evaluationID", "E"), "commodityID", it.getString("commodityID"),
					"orderID", o.getString("orderID"), "plantId", call.user.getString("plantId"), "userName", StubServer.str(call.user, "userName"),
					"thumbnail", "", "imageBig", "", "content", it.getString("comments"), "evaluation", it.getString("score"), "time", now(),
					"replyComments", "", "isAccordingEvaluation", "1"));
		}
		JSONObject review = obj("courierComments", score(c, "courierComments"), "serviceComments", score(c, "serviceComments"));
		review.put("productComments", items);
		o.put("review", review);
		call.msg = "评价成功";
		return null;
	}

	private static String score(JSONObject comments, String key) {
		JSONObject k = comments.getJSONObject(key);
		return k == null ? "5" : StubServer.str(k, "score");
	}

	/** The plant's points order named by orderID. */
	private static JSONObject order(StubServer s, Call call) throws Fail {
		for (JSONObject o : s.ofPlant("pointsOrders", call.user)) {
			if (call.param("orderID").equals(o.getString("orderID"))) {
				return o;
			}
		}
		throw new Fail("订单不存在");
	}

	/** An order as the lists read it: the given fields, "" where missing, and the review flags. */
	private static JSONObject orderView(JSONObject o, String... keys) {
		JSONObject v = row(o, keys);
		v.put("commoditys", o.getJSONArray("commoditys") == null ? new JSONArray() : o.getJSONArray("commoditys"));
		boolean received = StubServer.toInt(o.getString("state"), 0) >= 4;
		v.put("isShowComments", received && o.get("review") == null ? "1" : "0");
		v.put("isShowLookComments", o.get("review") != null ? "1" : "0");
		return v;
	}

	private static void setState(JSONObject o, int state) {
		o.put("state", String.valueOf(state));
		o.put("stateText", STATES[state]);
	}

	private static void trace(JSONObject o, String station) {
		JSONArray traces = o.getJSONArray("traces");
		if (traces == null) {
			o.put("traces", traces = new JSONArray());
		}
		traces.add(0, obj("expressTime", now(), "expressStation", station));
	}

	private static void add(JSONObject r, String key, int delta) {
		r.put(key, String.valueOf(StubServer.toInt(StubServer.str(r, key), 0) + delta));
	}

	/** The given fields of r, "" where missing. */
	private static JSONObject row(JSONObject r, String... keys) {
		JSONObject v = new JSONObject(true);
		for (String k : keys) {
			v.put(k, r.get(k) == null ? "" : r.get(k));
		}
		return v;
	}

	private static JSONObject obj(String... kv) {
		JSONObject v = new JSONObject(true);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			v.put(kv[i], kv[i + 1]);
		}
		return v;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
