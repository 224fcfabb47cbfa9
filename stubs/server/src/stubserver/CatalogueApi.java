package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the vehicle catalogue's pickers. Passenger cars: get_brand, get_model
 * (grouped by factory), get_emission, get_car_year. Commercial vehicles: get_hot_commercial_car_brand,
 * get_all_commercial_car_brand, get_commercial_car_factory_line, get_sale_versions,
 * get_only_car_version. Keeps the catalogue, no plantId: "brands" {brandID, title, initials,
 * thumbnail}, "models" {modelID, brandID, factory, title, thumbnail}, "vehicles" {vehicleId, modelID,
 * emission, year, vin (VIN prefix), carrefuel, baseOilType, level, viscosity, litersCount} and
 * "commercialCars" {levelId, type (1 货车, 2 自卸车, 3 牵引车, 4 客车), brandName, brandLogo, initials,
 * isHot "1|0", factory, factoryInitials, moduleTitle, saleVersions, carName, carEmission, carYear,
 * baseOilType, level, viscosity, litersCount}: one record a version; a sale version with one record
 * is picked at once, one with several opens its versions.
 */
class CatalogueApi {

	static void register(StubServer s) {
		s.on("plant/get_brand", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject b : s.list("brands")) {
				out.add(pick(b, "brandID", "title", "initials", "thumbnail"));
			}
			out.sort((a, b) -> a.getString("initials").compareTo(b.getString("initials")));
			return out;
		});
		s.on("plant/get_model", true, call -> {
			Map<String, List<JSONObject>> groups = new LinkedHashMap<String, List<JSONObject>>();
			for (JSONObject m : s.list("models")) {
				if (call.param("brandID").equals(m.getString("brandID"))) {
					groups.computeIfAbsent(StubServer.str(m, "factory"), k -> new ArrayList<JSONObject>())
							.add(pick(m, "modelID", "title", "thumbnail"));
				}
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Map.Entry<String, List<JSONObject>> g : groups.entrySet()) {
				JSONObject v = new JSONObject(true);
				v.put("title", g.getKey());
				v.put("models", g.getValue());
				out.add(v);
			}
			return out;
		});
		s.on("plant/get_emission", true, call -> distinct(vehicles(s, call, false), "emission", "emission"));
		s.on("plant/get_car_year", true, call -> {
			List<JSONObject> out = distinct(vehicles(s, call, true), "year", "year");
			out.sort((a, b) -> b.getString("year").compareTo(a.getString("year")));
			return out;
		});
		s.on("plant/get_hot_commercial_car_brand", true, call -> distinct(commercial(s, call, "isHot", "1"), "brandName",
				"brandName", "brandLogo", "initials"));
		s.on("plant/get_all_commercial_car_brand", true, call -> {
			List<JSONObject> out = distinct(commercial(s, call), "brandName", "brandName", "brandLogo", "initials");
			out.sort((a, b) -> a.getString("initials").compareTo(b.getString("initials")));
			return out;
		});
		s.on("plant/get_commercial_car_factory_line", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject line : distinct(commercial(s, call, "brandName", call.param("brandName")), "moduleTitle",
					"factory", "moduleTitle", "factoryInitials")) {
				line.put("initials", line.remove("factoryInitials"));
				out.add(line);
			}
			return out;
		});
		s.on("plant/get_sale_versions", true, call -> {
			List<JSONObject> versions = commercial(s, call, "brandName", call.param("brandName"), "factory", call.param("factory"),
					"moduleTitle", call.param("moduleTitle"));
			List<JSONObject> out = distinct(versions, "saleVersions", "saleVersions", "carName", "carEmission", "carYear", "levelId");
			for (JSONObject v : out) {
				if (commercial(s, call, "saleVersions", v.getString("saleVersions")).size() > 1) {
					v.put("levelId", "");
				}
			}
			return out;
		});
		s.on("plant/get_only_car_version", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject c : commercial(s, call, "saleVersions", call.param("saleVersions"))) {
				JSONObject v = pick(c, "carName", "carEmission", "carYear");
				v.put("LevelId", c.getString("levelId"));
				v.put("splicingCharacter", String.join(" ", v.getString("carName"), v.getString("carEmission"), v.getString("carYear")).trim());
				out.add(v);
			}
			return out;
		});
	}

	/** The vehicles of the call's modelID (and emission when withEmission). */
	private static List<JSONObject> vehicles(StubServer s, StubServer.Call call, boolean withEmission) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject v : s.list("vehicles")) {
			if (call.param("modelID").equals(v.getString("modelID"))
					&& (!withEmission || call.param("emission").equals(v.getString("emission")))) {
				out.add(v);
			}
		}
		return out;
	}

	/** The commercial records of the call's type whose fields equal the given values (name, value, ...). */
	private static List<JSONObject> commercial(StubServer s, StubServer.Call call, String... match) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : s.list("commercialCars")) {
			boolean ok = call.param("type").equals(c.getString("type"));
			for (int i = 0; ok && i + 1 < match.length; i += 2) {
				ok = match[i + 1].equals(c.getString(match[i]));
			}
			if (ok) {
				out.add(c);
			}
		}
		return out;
	}

	/** The first record of each distinct value of key, with the given fields. */
	private static List<JSONObject> distinct(List<JSONObject> records, String key, String... fields) {
		Map<String, JSONObject> out = new LinkedHashMap<String, JSONObject>();
		for (JSONObject r : records) {
			out.putIfAbsent(StubServer.str(r, key), pick(r, fields));
		}
		return new ArrayList<JSONObject>(out.values());
	}

	/** The given fields of a record, "" where missing. */
	private static JSONObject pick(JSONObject r, String... fields) {
		JSONObject v = new JSONObject(true);
		for (String f : fields) {
			v.put(f, StubServer.str(r, f));
		}
		return v;
	}
}
