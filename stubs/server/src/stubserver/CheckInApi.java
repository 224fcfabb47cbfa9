package stubserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the check-in of a maintenance record (车辆确认) and what follows it.
 * GetCarConfirmV3 fills the form from the record ("repairs"), its car and owner; CarConfirmNoImageV2
 * saves it on the record under the names it sends (carNum, kmNum, name, sex, repairProject,
 * plantPersonID, purchaseTime, customerSourceID, refereePhone, refereeUsername, messageDistable,
 * totalAmount, otherAmount, remark; plantPersonName for the report), the owner's name/sex and the
 * car's plate/km, and answers isJumpToScanView: 2 while the record's order (orderNumber =
 * serviceOrders[].orderID) has oil barrels to bind (1 when the order has scanView "1"), 4 when the
 * record has errorReport "1", else 3 with the report page. Pickers: "customerSources"
 * {customerSourceTypeId, customerSourceName} (no plantId) and the plant's "plantPersons".
 * Oil barrels (GetQRCodes, ConfirmQRCodes, BindingQRCodes): the order's oil lines are its commodity
 * lines {commodityID, number} whose "commodities" record has kind "oil" (with liter); "barrelCodes"
 * {code, commodityID, liter, usedByOrder} are the codes printed on the barrels; the order keeps the
 * scanned set in qrCodes [{code, isValued (status text), liter}].
 * Problem report (GetOrderErrorPics, ConfirmOrderErrorPics): repairs[].errorPics [{imageId, url, lat,
 * lng, address, time}], three at most.
 * Checklist (GetRepairMenu, GetRepairInfo, ChangeRepairInfo): "repairMenus" (no plantId)
 * {repairMenuID, repairMenuTitle, imageBig, items [{repairItemID, repairItemTitle, checks
 * [{repairItemCheckID, repairItemCheckContent}]}]}; the results in repairs[].checks {repairMenuID:
 * [{repairItemID, repairItemCheckID, repairItemCheckContent}]}, shown on the report page.
 * samplephoto: the first "samplePhotos" record {ondoorPhoto, onshopPhoto, ondoorComments [{comment}],
 * onshopComments [{comment}]}.
 */
class CheckInApi {
	private static final String VALID = "有效";
	private static final String[] FORM = {"carNum", "kmNum", "name", "sex", "repairProject", "refereePhone",
			"refereeUsername", "messageDistable", "totalAmount", "remark"};

	static void register(StubServer s) {
		s.on("plant/GetCarConfirmV3", true, call -> form(s, call));
		s.on("plant/getcustomersource", true, call -> s.list("customerSources"));
		s.on("plant/getplantpersons", true, call -> s.ofPlant("plantPersons", call.user));
		s.on("plant/CarConfirmNoImageV2", true, call -> confirm(s, call));
		s.on("plant/GetQRCodes", true, call -> codes(s, order(s, call)));
		s.on("plant/ConfirmQRCodes", true, call -> {
			JSONObject order = order(s, call);
			if (bound(s, order)) {
				throw new StubServer.Fail("本订单的桶盖二维码已绑定");
			}
			Map<String, Integer> left = new HashMap<String, Integer>();
			for (JSONObject line : oils(s, order)) {
				left.merge(line.getString("commodityID"), StubServer.toInt(StubServer.str(line, "number"), 0), Integer::sum);
			}
			JSONArray set = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (String code : call.param("QRCodes").split("[,;\\s]+")) {
				if (code.isEmpty() || seen.contains(code)) {
					continue;
				}
				seen.add(code);
				JSONObject b = s.find("barrelCodes", "code", code);
				String product = b == null ? "" : StubServer.str(b, "commodityID");
				String state = b == null ? "无效：未知二维码" : !StubServer.empty(b.getString("usedByOrder")) ? "无效：已被使用"
						: !left.containsKey(product) ? "无效：非本订单油品" : left.get(product) == 0 ? "无效：超出订单桶数" : VALID;
				if (VALID.equals(state)) {
					left.put(product, left.get(product) - 1);
				}
				JSONObject q = new JSONObject(true);
				q.put("code", code);
				q.put("isValued", state);
				q.put("liter", b == null ? "" : StubServer.str(b, "liter") + "L");
				set.add(q);
			}
			order.put("qrCodes", set);
			return codes(s, order);
		});
		s.on("plant/BindingQRCodes", true, call -> {
			JSONObject order = order(s, call);
			JSONObject r = s.find("repairs", "repairID", call.param("repairId"));
			String url = r == null ? "" : report(s, r, call);
			JSONObject v = new JSONObject(true);
			int missing = need(s, order) - valid(order).size();
			if (bound(s, order)) {
				v.put("status", "2");
				v.put("showMsg", "本订单的桶盖二维码已绑定，是否查看养护报告？");
			} else if (missing > 0) {
				v.put("status", "0");
				v.put("showMsg", "还需扫描" + missing + "个有效的桶盖二维码");
			} else {
				for (String code : valid(order)) {
					s.find("barrelCodes", "code", code).put("usedByOrder", order.getString("orderID"));
				}
				v.put("status", "1");
				v.put("showMsg", "绑定成功");
			}
			v.put("repairUrl", url);
			v.put("linkUrl", url);
			return v;
		});
		s.on("plant/GetOrderErrorPics", true, call -> {
			JSONObject r = repair(s, call);
			JSONArray list = new JSONArray();
			for (Object o : pics(r)) {
				JSONObject p = new JSONObject(true);
				p.put("imageId", ((JSONObject) o).getString("imageId"));
				p.put("thPath", ((JSONObject) o).getString("url"));
				list.add(p);
			}
			JSONObject v = new JSONObject(true);
			v.put("pictureList", list);
			v.put("url", report(s, r, call));
			return v;
		});
		s.on("plant/ConfirmOrderErrorPics", true, call -> {
			JSONObject r = repair(s, call);
			JSONObject given = JSON.parseObject(call.param("pictureList"));
			if (!call.files.contains("carImage") || given == null) {
				throw new StubServer.Fail("请拍摄或选择图片");
			}
			JSONArray pics = pics(r);
			JSONObject slot = null;
			for (Object o : pics) {
				if (StubServer.str((JSONObject) o, "imageId").equals(StubServer.str(given, "imageId"))) {
					slot = (JSONObject) o;
				}
			}
			if (slot == null) {
				if (pics.size() >= 3) {
					throw new StubServer.Fail("最多上传3张照片");
				}
				slot = new JSONObject(true);
				slot.put("imageId", "P" + (pics.size() + 1));
				pics.add(slot);
			}
			String time = StubServer.str(given, "time");
			slot.put("url", call.param("carImage"));
			slot.put("lat", StubServer.str(given, "latitude"));
			slot.put("lng", StubServer.str(given, "longitude"));
			slot.put("address", StubServer.str(given, "address"));
			slot.put("time", time.matches("\\d{13}") ? DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
					.format(Instant.ofEpochMilli(Long.parseLong(time)).atZone(ZoneId.systemDefault())) : time);
			JSONObject v = new JSONObject(true);
			v.put("isSuccess", "1");
			v.put("url", report(s, r, call));
			return v;
		});
		s.on("plant/GetRepairMenu", true, call -> {
			JSONObject checks = checks(repair(s, call));
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject m : s.list("repairMenus")) {
				JSONObject v = new JSONObject(true);
				v.put("repairMenuID", m.getString("repairMenuID"));
				v.put("repairMenuTitle", m.getString("repairMenuTitle"));
				v.put("imageBig", StubServer.str(m, "imageBig"));
				v.put("thumbnail", StubServer.str(m, "imageBig"));
				v.put("isRed", checks.containsKey(m.getString("repairMenuID")) ? "2" : "1");
				out.add(v);
			}
			return out;
		});
		s.on("plant/GetRepairInfo", true, call -> {
			JSONObject menu = menu(s, call);
			JSONArray saved = checks(repair(s, call)).getJSONArray(menu.getString("repairMenuID"));
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject item : items(menu)) {
				JSONObject choice = pick(saved, "repairItemID", item.getString("repairItemID"));
				JSONObject v = new JSONObject(true);
				JSONArray info = new JSONArray();
				for (JSONObject check : items(item.getJSONArray("checks"))) {
					boolean on = choice != null && check.getString("repairItemCheckID").equals(choice.getString("repairItemCheckID"));
					JSONObject i = new JSONObject(true);
					i.put("repairItemCheckID", check.getString("repairItemCheckID"));
					i.put("repairItemCheckContent", (on ? choice : check).getString("repairItemCheckContent"));
					i.put("repairItemCheckIsCheck", on ? "1" : "2");
					info.add(i);
					if (on) {
						v.put("repairItemCheck", i);
					}
				}
				v.put("repairItemID", item.getString("repairItemID"));
				v.put("repairItemTitle", item.getString("repairItemTitle"));
				v.put("repairItemInfo", info);
				out.add(v);
			}
			return out;
		});
		s.on("plant/ChangeRepairInfo", true, call -> {
			JSONObject r = repair(s, call);
			JSONObject menu = menu(s, call);
			JSONArray given = JSON.parseArray(call.param("repairItem"));
			JSONArray saved = new JSONArray();
			for (JSONObject item : items(menu)) {
				JSONObject g = pick(given, "repairItemID", item.getString("repairItemID"));
				if (g == null || pick(item.getJSONArray("checks"), "repairItemCheckID", g.getString("repairItemCheckID")) == null) {
					throw new StubServer.Fail("请选择" + item.getString("repairItemTitle"));
				}
				JSONObject v = new JSONObject(true);
				v.put("repairItemID", item.getString("repairItemID"));
				v.put("repairItemCheckID", g.getString("repairItemCheckID"));
				v.put("repairItemCheckContent", StubServer.str(g, "repairItemCheckContent"));
				saved.add(v);
			}
			JSONObject checks = checks(r);
			checks.put(menu.getString("repairMenuID"), saved);
			r.put("checks", checks);
			return null;
		});
		s.on("plant/samplephoto", true, call -> {
			if (s.list("samplePhotos").isEmpty()) {
				throw new StubServer.Fail("暂无示例照片");
			}
			return s.list("samplePhotos").get(0);
		});
	}

	/** GetCarConfirmV3: the form as the record, its car, owner and order give it. */
	private static Object form(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject r = repair(s, call);
		JSONObject car = s.find("cars", "carID", StubServer.str(r, "carID"));
		JSONObject owner = s.find("customers", "customerID", StubServer.str(r, "customerID"));
		JSONObject order = s.find("serviceOrders", "orderID", StubServer.str(r, "orderNumber"));
		JSONObject source = s.find("customerSources", "customerSourceTypeId", StubServer.str(r, "customerSourceID"));
		String logo = MaintainApi.logo(s, car);
		JSONObject v = new JSONObject(true);
		v.put("repairID", r.getString("repairID"));
		v.put("carType", String.join(" ", StubServer.str(car, "carBrand"), StubServer.str(car, "carModels"),
				StubServer.str(car, "emission"), StubServer.str(car, "year")).trim());
		v.put("carNum", StubServer.str(car, "carNum"));
		v.put("kmNum", StubServer.str(r, "kmNum"));
		v.put("lastMileage", r.containsKey("lastMileage") ? r.getString("lastMileage") : lastKm(s, r));
		v.put("orderNumber", order == null ? "" : order.getString("orderID"));
		v.put("isServiceOrder", order == null ? "0" : "1");
		v.put("name", StubServer.str(owner, "name"));
		v.put("sex", StubServer.str(owner, "sex"));
		v.put("purchaseTime", StubServer.str(r, "purchaseTime"));
		v.put("customerSource", source == null ? "" : source.getString("customerSourceName"));
		v.put("refereePhone", StubServer.str(r, "refereePhone"));
		v.put("refereeUsername", StubServer.str(r, "refereeUsername"));
		v.put("messageDistable", r.containsKey("messageDistable") ? r.getString("messageDistable") : "0");
		v.put("orderAmount", String.valueOf(order == null ? 0f : Float.parseFloat(StubServer.str(order, "price"))));
		v.put("totalAmount", StubServer.str(r, "totalAmount"));
		v.put("otherAmount", String.valueOf(r.containsKey("otherAmount") ? Float.parseFloat(r.getString("otherAmount")) : 0f));
		v.put("remark", StubServer.str(r, "remark"));
		v.put("plantPersonName", StubServer.str(r, "plantPersonName"));
		v.put("plantPersonId", StubServer.str(r, "plantPersonID"));
		JSONArray projects = new JSONArray();
		List<String> chosen = List.of(StubServer.str(r, "repairProject").split(","));
		for (JSONObject p : s.list("repairProjects")) {
			JSONObject c = new JSONObject(true);
			c.put("projectTypeId", p.getString("projectTypeId"));
			c.put("projectName", p.getString("projectName"));
			c.put("isChecked", chosen.contains(p.getString("projectTypeId")) ? "1" : "0");
			projects.add(c);
		}
		v.put("carRepairProject", projects);
		for (String k : new String[] {"thumbnail", "imageBig", "titleThumbnail", "titleImageBig"}) {
			v.put(k, logo);
		}
		return v;
	}

	/** For a record kept without lastMileage: the km of the car's record before it. */
	private static String lastKm(StubServer s, JSONObject r) {
		String km = "", time = "";
		for (JSONObject o : s.list("repairs")) {
			String t = StubServer.str(o, "time");
			if (StubServer.str(o, "carID").equals(r.getString("carID")) && t.compareTo(r.getString("time")) < 0 && t.compareTo(time) > 0) {
				km = StubServer.str(o, "kmNum");
				time = t;
			}
		}
		return km;
	}

	/** CarConfirmNoImageV2: the form saved on the record, the owner and the car; the next screen. */
	private static Object confirm(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject r = repair(s, call);
		if ("1".equals(r.getString("isFinished"))) {
			throw new StubServer.Fail("该养护记录已完成，不能修改");
		}
		if (!call.has("carNum") || !call.has("name") || !call.has("repairProject")) {
			throw new StubServer.Fail("请完整填写车辆确认信息");
		}
		if (!call.param("kmNum").matches("\\d+")) {
			throw new StubServer.Fail("请填写正确的行驶里程");
		}
		for (String k : FORM) {
			r.put(k, call.param(k));
		}
		r.put("purchaseTime", call.param("purchaseTime").matches("\\d{4}-\\d{2}-\\d{2}") ? call.param("purchaseTime") : "");
		// The pickers send an id only when one was chosen on the screen; otherwise the record keeps its own.
		for (String k : new String[] {"plantPersonID", "customerSourceID", "otherAmount"}) {
			if (call.has(k)) {
				r.put(k, call.param(k));
			}
		}
		JSONObject person = s.find("plantPersons", "plantPersonId", StubServer.str(r, "plantPersonID"));
		if (person != null) {
			r.put("plantPersonName", person.getString("plantPersonName"));
		}
		JSONObject owner = s.find("customers", "customerID", StubServer.str(r, "customerID"));
		owner.put("name", call.param("name"));
		owner.put("sex", call.param("sex"));
		JSONObject car = s.find("cars", "carID", StubServer.str(r, "carID"));
		car.put("carNum", call.param("carNum"));
		car.put("distance", call.param("kmNum"));
		JSONObject order = s.find("serviceOrders", "orderID", StubServer.str(r, "orderNumber"));
		boolean barrels = order != null && !bound(s, order) && need(s, order) > 0;
		JSONObject v = new JSONObject(true);
		v.put("isJumpToScanView", barrels ? ("1".equals(order.getString("scanView")) ? "1" : "2")
				: "1".equals(r.getString("errorReport")) ? "4" : "3");
		v.put("repairID", r.getString("repairID"));
		v.put("url", report(s, r, call));
		return v;
	}

	/** GetQRCodes' shape: the order's oil products, the scanned codes, the barrels needed. */
	private static JSONObject codes(StubServer s, JSONObject order) {
		JSONArray commodity = new JSONArray();
		for (JSONObject line : oils(s, order)) {
			JSONObject m = s.find("commodities", "commodityID", line.getString("commodityID"));
			JSONObject c = new JSONObject(true);
			c.put("commodityID", m.getString("commodityID"));
			c.put("title", StubServer.str(m, "title"));
			c.put("imageBig", StubServer.str(m, "imageBig"));
			c.put("thumbnail", StubServer.str(m, "thumbnail"));
			c.put("descriptionStr", StubServer.str(m, "liter") + "L/桶 × " + StubServer.str(line, "number") + "桶");
			commodity.add(c);
		}
		int count = need(s, order);
		JSONObject v = new JSONObject(true);
		v.put("commodity", commodity);
		v.put("QRCodes", order.containsKey("qrCodes") ? order.getJSONArray("qrCodes") : new JSONArray());
		v.put("count", String.valueOf(count));
		v.put("IsShowFinishBtn", count > 0 && valid(order).size() >= count ? "1" : "0");
		return v;
	}

	/** The order's commodity lines whose product is an oil. */
	private static List<JSONObject> oils(StubServer s, JSONObject order) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject line : items(order.getJSONArray("commodity"))) {
			JSONObject m = s.find("commodities", "commodityID", StubServer.str(line, "commodityID"));
			if (m != null && "oil".equals(m.getString("kind"))) {
				out.add(line);
			}
		}
		return out;
	}

	/** The barrels the order needs: the sum of its oil lines' numbers. */
	private static int need(StubServer s, JSONObject order) {
		int n = 0;
		for (JSONObject line : oils(s, order)) {
			n += StubServer.toInt(StubServer.str(line, "number"), 0);
		}
		return n;
	}

	/** The valid codes of the order's scanned set. */
	private static List<String> valid(JSONObject order) {
		List<String> out = new ArrayList<String>();
		for (JSONObject q : items(order.getJSONArray("qrCodes"))) {
			if (VALID.equals(q.getString("isValued"))) {
				out.add(q.getString("code"));
			}
		}
		return out;
	}

	/** Whether barrel codes are bound to the order. */
	private static boolean bound(StubServer s, JSONObject order) {
		return s.find("barrelCodes", "usedByOrder", order.getString("orderID")) != null;
	}

	private static List<JSONObject> items(JSONArray a) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.size(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	private static List<JSONObject> items(JSONObject menu) {
		return items(menu.getJSONArray("items"));
	}

	/** The element of a whose field equals value (null when none). */
	private static JSONObject pick(JSONArray a, String field, String value) {
		for (JSONObject o : items(a)) {
			if (StubServer.str(o, field).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static JSONArray pics(JSONObject r) {
		if (!(r.get("errorPics") instanceof JSONArray)) {
			r.put("errorPics", new JSONArray());
		}
		return r.getJSONArray("errorPics");
	}

	private static JSONObject checks(JSONObject r) {
		return r.get("checks") instanceof JSONObject ? r.getJSONObject("checks") : new JSONObject(true);
	}

	/** The checklist results of the record, one line a menu, for the report page. */
	static List<String> checkLines(StubServer s, JSONObject r) {
		List<String> lines = new ArrayList<String>();
		for (JSONObject m : s.list("repairMenus")) {
			List<String> parts = new ArrayList<String>();
			for (JSONObject c : items(checks(r).getJSONArray(m.getString("repairMenuID")))) {
				JSONObject item = pick(m.getJSONArray("items"), "repairItemID", c.getString("repairItemID"));
				parts.add((item == null ? "" : item.getString("repairItemTitle") + " ") + StubServer.str(c, "repairItemCheckContent"));
			}
			if (!parts.isEmpty()) {
				lines.add(m.getString("repairMenuTitle") + "：" + String.join("；", parts));
			}
		}
		return lines;
	}

	private static String report(StubServer s, JSONObject r, StubServer.Call call) {
		return s.url("report", "repairID", r.getString("repairID"), "c", call.param("c"));
	}

	private static JSONObject repair(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject r = s.find("repairs", "repairID", call.param("repairID"));
		if (r == null || !call.user.getString("plantId").equals(r.getString("plantId"))) {
			throw new StubServer.Fail("养护记录不存在");
		}
		return r;
	}

	private static JSONObject order(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject o = s.find("serviceOrders", "orderID", call.param("orderID"));
		if (o == null || !call.user.getString("plantId").equals(o.getString("plantId"))) {
			throw new StubServer.Fail("订单不存在");
		}
		return o;
	}

	private static JSONObject menu(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject m = s.find("repairMenus", "repairMenuID", call.param("repairMenuID"));
		if (m == null) {
			throw new StubServer.Fail("检查分类不存在");
		}
		return m;
	}
}
