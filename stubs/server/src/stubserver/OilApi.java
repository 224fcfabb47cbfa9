package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the oil recommendation for a vehicle of the catalogue.
 * GetCommodityRecommendV2 (type 1: a passenger vehicle by vehicleId or by modelID, emission and year;
 * groups 推荐 and 可选 of the oils that fit its factory spec; type 2: the oils whose title has key),
 * CommercialRecommendOil (the oils fitting a commercial vehicle, by type and levelId, the recommended
 * first), GetOriginalOil (the vehicle's factory spec, with the plant's corrections over it) and
 * ChangeOriginalOil. Reads "vehicles", "commercialCars" and the oils of "commodities" (kind "oil").
 * An oil fits a spec when its sae is the spec's viscosity and its level is of the same class (S petrol,
 * C diesel) and as high or higher; it is recommended when level and baseOilType are the spec's too.
 * Keeps "oilCorrections" {plantId, type "1|2", vehicleId | levelId and carType, baseOilType, level,
 * viscosity, litersCount (the spec shown), backBaseOilType, backLevel, backViscosity, backLitersCount
 * (the plant's values, "" = unchanged), time}.
 */
class OilApi {
	private static final String[] SPEC = {"baseOilType", "level", "viscosity", "litersCount"};
	private static final String[] BACK = {"backBaseOilType", "backLevel", "backViscosity", "backLitersCount"};

	static void register(StubServer s) {
		s.on("plant/GetCommodityRecommendV2", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			if ("2".equals(call.param("type"))) {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject o : oils(s)) {
					if (call.has("key") && o.getString("title").contains(call.param("key"))) {
						found.add(row(o));
					}
				}
				group(out, "搜索结果", found);
				return out;
			}
			JSONObject v = vehicle(s, call, "emission");
			List<JSONObject> best = new ArrayList<JSONObject>();
			List<JSONObject> other = new ArrayList<JSONObject>();
			for (JSONObject o : oils(s)) {
				if (fits(o, v)) {
					(recommended(o, v) ? best : other).add(row(o));
				}
			}
			group(out, "推荐", best);
			group(out, "可选", other);
			return out;
		});
		s.on("plant/CommercialRecommendOil", true, call -> {
			JSONObject v = commercial(s, call);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject o : oils(s)) {
				if (fits(o, v)) {
					JSONObject r = row(o);
					r.put("thumbnail", StubServer.str(o, "thumbnail"));
					out.add(recommended(o, v) ? 0 : out.size(), r);
				}
			}
			return out;
		});
		s.on("plant/GetOriginalOil", true, call -> {
			boolean truck = "2".equals(call.param("type"));
			JSONObject v = truck ? commercial(s, call) : vehicle(s, call, "emssion");
			JSONObject out = new JSONObject(true);
			out.put("vehicleId", StubServer.str(v, "vehicleId"));
			out.put("emssion", StubServer.str(v, truck ? "carEmission" : "emission"));
			out.put("year", StubServer.str(v, truck ? "carYear" : "year"));
			for (String k : SPEC) {
				out.put(k, StubServer.str(v, k));
			}
			for (JSONObject c : s.ofPlant("oilCorrections", call.user)) {
				if (truck ? "2".equals(c.getString("type")) && v.getString("levelId").equals(c.getString("levelId"))
						: "1".equals(c.getString("type")) && v.getString("vehicleId").equals(c.getString("vehicleId"))) {
					for (int i = 0; i < SPEC.length; i++) {
						if (!StubServer.str(c, BACK[i]).trim().isEmpty()) {
							out.put(SPEC[i], c.getString(BACK[i]).trim());
						}
					}
				}
			}
			return out;
		});
		s.on("plant/ChangeOriginalOil", true, call -> {
			if ("2".equals(call.param("type"))) {
				commercial(s, call);
			} else if (s.find("vehicles", "vehicleId", call.param("vehicleId")) == null) {
				throw new StubServer.Fail("未找到该车型");
			}
			JSONObject c = new JSONObject(true);
			c.put("plantId", call.user.getString("plantId"));
			boolean any = false;
			for (String k : new String[] {"type", "vehicleId", "levelId", "carType", "baseOilType", "level", "viscosity",
					"litersCount", "backBaseOilType", "backLevel", "backViscosity", "backLitersCount"}) {
				c.put(k, call.param(k));
				any |= k.startsWith("back") && !call.param(k).trim().isEmpty();
			}
			if (!any) {
				throw new StubServer.Fail("请至少填写一项纠错信息");
			}
			c.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
			s.add("oilCorrections", c);
			call.msg = "提交成功";
			return null;
		});
	}

	/** The passenger vehicle of the call: by vehicleId, else by modelID, emission (under the given name) and year. */
	private static JSONObject vehicle(StubServer s, StubServer.Call call, String emission) throws StubServer.Fail {
		for (JSONObject v : s.list("vehicles")) {
			if (call.has("vehicleId") ? call.param("vehicleId").equals(v.getString("vehicleId"))
					: call.param("modelID").equals(v.getString("modelID")) && call.param(emission).equals(v.getString("emission"))
							&& call.param("year").equals(v.getString("year"))) {
				return v;
			}
		}
		throw new StubServer.Fail("未找到该车型");
	}

	/** The commercial vehicle of the call's levelId and type (carType but in CommercialRecommendOil). */
	private static JSONObject commercial(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject v = s.find("commercialCars", "levelId", call.param("levelId"));
		String type = call.param(call.path.endsWith("CommercialRecommendOil") ? "type" : "carType");
		if (v == null || !type.equals(v.getString("type"))) {
			throw new StubServer.Fail("未找到该车型");
		}
		return v;
	}

	private static List<JSONObject> oils(StubServer s) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : s.list("commodities")) {
			if ("oil".equals(c.getString("kind"))) {
				out.add(c);
			}
		}
		return out;
	}

	private static boolean fits(JSONObject oil, JSONObject spec) {
		String level = StubServer.str(oil, "level");
		String want = StubServer.str(spec, "level");
		return StubServer.str(oil, "sae").equals(spec.getString("viscosity")) && !want.isEmpty() && level.startsWith(want.substring(0, 1))
				&& level.compareTo(want) >= 0;
	}

	private static boolean recommended(JSONObject oil, JSONObject spec) {
		return StubServer.str(oil, "level").equals(spec.getString("level"))
				&& StubServer.str(oil, "baseOilType").equals(spec.getString("baseOilType"));
	}

	/** An oil as the lists show it. */
	private static JSONObject row(JSONObject oil) {
		JSONObject r = new JSONObject(true);
		for (String k : new String[] {"commodityID", "title", "profile", "officialPrice", "imageBig"}) {
			r.put(k, StubServer.str(oil, k));
		}
		return r;
	}

	private static void group(List<JSONObject> out, String title, List<JSONObject> oils) {
		if (!oils.isEmpty()) {
			JSONObject g = new JSONObject(true);
			g.put("title", title);
			g.put("msg", oils);
			out.add(g);
		}
	}
}
