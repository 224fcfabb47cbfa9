package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the parts centre. get_commodity_accessories (the parts that fit a
 * model and year, each at the plant's price for them or else the official one), change_price (the
 * plant's price for a model and year; isAll "1" for every model of that year), get_door_service and
 * change_door_service (the plant's door-service fees). Reads the parts of "commodities" (kind "part",
 * with "fits" {modelID: [years]}). Keeps "partPrices" {plantId, modelID, year, price} and
 * "doorServices" {plantId, doorID, doorName, officialPrice, price, canChange "1" subsidised | "2"
 * hidden | "0" the plant sets the price}, four a plant, in the order the screen shows them.
 */
class PartsApi {

	static void register(StubServer s) {
		s.on("plant/get_commodity_accessories", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			JSONObject plant = price(s, call.user, call.param("modelID"), call.param("year"));
			for (JSONObject c : s.list("commodities")) {
				JSONObject fits = c.getJSONObject("fits");
				JSONArray years = fits == null ? null : fits.getJSONArray(call.param("modelID"));
				if ("part".equals(c.getString("kind")) && years != null && years.contains(call.param("year"))) {
					JSONObject r = new JSONObject(true);
					for (String k : new String[] {"commodityID", "title", "profile", "officialPrice", "imageBig"}) {
						r.put(k, StubServer.str(c, k));
					}
					r.put("price", plant != null ? plant.getString("price") : r.getString("officialPrice"));
					out.add(r);
				}
			}
			return out;
		});
		s.on("plant/change_price", true, call -> {
			if (!call.has("price")) {
				throw new StubServer.Fail("请输入价格");
			}
			if (!call.param("price").matches("\\d+(\\.\\d{1,2})?")) {
				throw new StubServer.Fail("请输入正确的价格");
			}
			if (s.find("models", "modelID", call.param("modelID")) == null || !call.has("year")) {
				throw new StubServer.Fail("未找到该车型");
			}
			Set<String> models = new LinkedHashSet<String>();
			models.add(call.param("modelID"));
			for (JSONObject v : s.list("vehicles")) {
				if ("1".equals(call.param("isAll")) && call.param("year").equals(v.getString("year"))) {
					models.add(v.getString("modelID"));
				}
			}
			for (String m : models) {
				JSONObject p = price(s, call.user, m, call.param("year"));
				if (p == null) {
					p = s.add("partPrices", new JSONObject(true));
					p.put("plantId", call.user.getString("plantId"));
					p.put("modelID", m);
					p.put("year", call.param("year"));
				}
				p.put("price", call.param("price"));
			}
			call.msg = "修改成功";
			return null;
		});
		s.on("plant/get_door_service", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject d : s.ofPlant("doorServices", call.user)) {
				JSONObject r = new JSONObject(true);
				for (String k : new String[] {"doorID", "officialPrice", "price", "canChange"}) {
					r.put(k, StubServer.str(d, k));
				}
				out.add(r);
			}
			return out;
		});
		s.on("plant/change_door_service", true, call -> {
			JSONArray setting;
			try {
				setting = JSON.parseArray(call.param("setting"));
			} catch (RuntimeException e) {
				setting = null;
			}
			if (setting == null || setting.isEmpty()) {
				throw new StubServer.Fail("请设置上门服务费");
			}
			List<JSONObject> doors = s.ofPlant("doorServices", call.user);
			List<Object[]> changes = new ArrayList<Object[]>();
			for (int i = 0; i < setting.size(); i++) {
				JSONObject row = setting.getJSONObject(i);
				JSONObject door = null;
				for (JSONObject d : doors) {
					door = d.getString("doorID").equals(row.getString("doorID")) ? d : door;
				}
				if (door == null) {
					throw new StubServer.Fail("上门服务不存在");
				}
				String price = StubServer.str(row, "price").trim();
				if (!"1".equals(door.getString("canChange")) && !"2".equals(door.getString("canChange"))) {
					if (!price.matches("\\d+(\\.\\d{1,2})?")) {
						throw new StubServer.Fail("请输入正确的上门服务费");
					}
					changes.add(new Object[] {door, price});
				}
			}
			for (Object[] c : changes) {
				((JSONObject) c[0]).put("price", c[1]);
			}
			return null;
		});
	}

	/** The plant's price record for a model and year (null when it has none). */
	private static JSONObject price(StubServer s, JSONObject user, String modelID, String year) {
		for (JSONObject p : s.ofPlant("partPrices", user)) {
			if (modelID.equals(p.getString("modelID")) && year.equals(p.getString("year"))) {
				return p;
			}
		}
		return null;
	}
}
