package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the maintenance centre. The plant's cars with their owners
 * (GetMaintainList, AddCar), each car's maintenance records (GetMaintainHistory, addcarmaintain,
 * CarRepairListFinished, DeleteCarRepairList) and the record's report page /pages/report?repairID=&c=.
 * Keeps "customers" {customerID, name, phone, sex, initials, c, created}, "cars" {carID, customerID,
 * carNum, vin, engineNo, isPassengerCar, brandID, modelID, emission, year, vehicleId, carBrand,
 * carModels, carType (commercial type 1-4, "" for a passenger car), levelId, distance, buyTime,
 * thumbnail} and "repairs" {repairID, carID, customerID, orderNumber, time, isFinished "1|0", kmNum,
 * lastMileage, totalAmount, repairProject (ids of "repairProjects" {projectTypeId, projectName})}.
 * A plate may stand in several rows (one car kept under two owners). Reads the catalogue (brands,
 * models, vehicles, commercialCars) to fill a car's names, logo and factory.
 */
class MaintainApi {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** Labels of the report's fields; the record's other text fields follow under their own names. */
	private static final String[][] LABELS = {{"kmNum", "本次里程（公里）"}, {"lastMileage", "上次里程（公里）"},
			{"totalAmount", "金额（元）"}, {"otherAmount", "其他费用（元）"}, {"plantPersonName", "技师"}, {"orderNumber", "服务订单"},
			{"remark", "备注"}};

	static void register(StubServer s) {
		s.on("plant/GetMaintainList", true, call -> {
			String key = call.param("key");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject car : s.ofPlant("cars", call.user)) {
				JSONObject owner = s.find("customers", "customerID", StubServer.str(car, "customerID"));
				if (owner == null || call.has("plateNo") && !call.param("plateNo").equals(StubServer.str(car, "carNum"))
						|| !key.isEmpty() && !(StubServer.str(car, "carNum").contains(key)
								|| StubServer.str(owner, "name").contains(key) || StubServer.str(owner, "phone").contains(key))) {
					continue;
				}
				rows.add(row(s, car, owner));
			}
			return StubServer.page(rows, call);
		});
		s.on("plant/GetMaintainHistory", true, call -> {
			String month = call.has("month") ? String.format("-%02d-", StubServer.toInt(call.param("month"), 0)) : "";
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject r : history(s, call)) {
				String time = StubServer.str(r, "time");
				if (time.startsWith(call.param("year")) && (month.isEmpty() || time.startsWith(month, 4))) {
					JSONObject v = new JSONObject(true);
					v.put("carRepairID", r.getString("repairID"));
					v.put("carRepairTitle", projects(s, r));
					v.put("carRepairTime", time);
					v.put("carRepairReportURL", s.url("report", "repairID", r.getString("repairID"), "c", call.param("c")));
					v.put("isShowButton", "1".equals(r.getString("isFinished")) ? "0" : "1");
					rows.add(v);
				}
			}
			return StubServer.page(rows, call);
		});
		s.on("plant/addcarmaintain", true, call -> {
			JSONObject car = car(s, call);
			List<JSONObject> before = history(s, call);
			JSONObject r = new JSONObject(true);
			r.put("plantId", call.user.getString("plantId"));
			r.put("repairID", s.newId("repairs", "repairID", "R"));
			r.put("carID", car.getString("carID"));
			r.put("customerID", car.getString("customerID"));
			r.put("orderNumber", "");
			r.put("time", LocalDateTime.now().format(TIME));
			r.put("isFinished", "0");
			r.put("kmNum", StubServer.str(car, "distance"));
			r.put("lastMileage", before.isEmpty() ? "" : StubServer.str(before.get(0), "kmNum"));
			r.put("totalAmount", "0");
			r.put("repairProject", "");
			s.add("repairs", r);
			JSONObject v = new JSONObject(true);
			v.put("repairID", r.getString("repairID"));
			return v;
		});
		s.on("plant/CarRepairListFinished", true, call -> {
			repair(s, call).put("isFinished", "1");
			return null;
		});
		s.on("plant/DeleteCarRepairList", true, call -> {
			JSONObject r = repair(s, call);
			if ("1".equals(r.getString("isFinished"))) {
				throw new StubServer.Fail("已完成的养护记录不能删除");
			}
			s.remove("repairs", r);
			return null;
		});
		s.on("plant/AddCar", true, call -> addCar(s, call));
		s.page("report", call -> {
			JSONObject r = s.find("repairs", "repairID", call.param("repairID"));
			if (r == null || call.user == null || !call.user.getString("plantId").equals(r.getString("plantId"))) {
				throw new StubServer.Fail("养护记录不存在或登录已失效");
			}
			JSONObject car = s.find("cars", "carID", StubServer.str(r, "carID"));
			JSONObject owner = s.find("customers", "customerID", StubServer.str(r, "customerID"));
			List<String> lines = new ArrayList<String>();
			if (car != null) {
				lines.add("车牌：" + StubServer.str(car, "carNum"));
				lines.add("车辆：" + String.join(" ", StubServer.str(car, "carBrand"), StubServer.str(car, "carModels"),
						StubServer.str(car, "emission"), StubServer.str(car, "year")).trim());
			}
			if (owner != null) {
				lines.add("车主：" + StubServer.str(owner, "name") + " " + StubServer.str(owner, "phone"));
			}
			lines.add("时间：" + StubServer.str(r, "time"));
			lines.add("服务项目：" + projects(s, r));
			lines.add("状态：" + ("1".equals(r.getString("isFinished")) ? "已完成" : "进行中"));
			lines.addAll(CheckInApi.checkLines(s, r));
			List<String> shown = new ArrayList<String>(List.of("plantId", "repairID", "carID", "customerID", "time",
					"isFinished", "repairProject", "checks"));
			for (String[] l : LABELS) {
				shown.add(l[0]);
				if (!StubServer.str(r, l[0]).isEmpty()) {
					lines.add(l[1] + "：" + r.getString(l[0]));
				}
			}
			for (Map.Entry<String, Object> e : r.entrySet()) {
				if (!shown.contains(e.getKey()) && e.getValue() != null && !String.valueOf(e.getValue()).isEmpty()) {
					lines.add(e.getKey() + "：" + text(e.getValue()));
				}
			}
			return StubServer.html("养护报告", lines);
		});
	}

	/** The car's brand logo: its passenger brand's, or else its commercial version's. */
	static String logo(StubServer s, JSONObject car) {
		JSONObject brand = s.find("brands", "brandID", StubServer.str(car, "brandID"));
		JSONObject commercial = s.find("commercialCars", "levelId", StubServer.str(car, "levelId"));
		return brand != null ? StubServer.str(brand, "thumbnail") : commercial != null ? StubServer.str(commercial, "brandLogo") : "";
	}

	/** One GetMaintainList row: the car with its owner, names and logo from the catalogue, and its state. */
	static JSONObject row(StubServer s, JSONObject car, JSONObject owner) {
		if (StubServer.empty(owner.getString("c"))) {
			owner.put("c", java.util.UUID.randomUUID().toString().replace("-", ""));
		}
		JSONObject model = s.find("models", "modelID", StubServer.str(car, "modelID"));
		JSONObject vehicle = s.find("vehicles", "vehicleId", StubServer.str(car, "vehicleId"));
		JSONObject commercial = s.find("commercialCars", "levelId", StubServer.str(car, "levelId"));
		String logo = logo(s, car);
		JSONObject v = new JSONObject(true);
		v.put("carID", car.getString("carID"));
		v.put("carUserID", owner.getString("customerID"));
		v.put("carNum", StubServer.str(car, "carNum"));
		v.put("carPhone", StubServer.str(owner, "phone"));
		v.put("carName", StubServer.str(owner, "name"));
		v.put("carType", (StubServer.str(car, "carBrand") + " " + StubServer.str(car, "carModels")).trim());
		v.put("thumbnail", StubServer.empty(car.getString("thumbnail")) ? logo : car.getString("thumbnail"));
		v.put("imageBig", v.getString("thumbnail"));
		v.put("carrefuel", vehicle != null ? StubServer.str(vehicle, "carrefuel") : "");
		v.put("carfactory", model != null ? StubServer.str(model, "factory") : commercial != null ? StubServer.str(commercial, "factory") : "");
		v.put("carBrand", StubServer.str(car, "carBrand"));
		v.put("year", StubServer.str(car, "year"));
		v.put("carEmission", StubServer.str(car, "emission"));
		v.put("logoThumbnail", logo);
		v.put("customerC", owner.getString("c"));
		// State: 1 a record is open, 2 serviced before, 3 never serviced here; carContent says which.
		JSONObject last = null;
		for (JSONObject r : records(s, owner, car.getString("carID"), owner.getString("customerID"))) {
			if (last == null || "0".equals(r.getString("isFinished")) && !"0".equals(last.getString("isFinished"))) {
				last = r;
			}
		}
		boolean open = last != null && "0".equals(last.getString("isFinished"));
		v.put("carState", last == null ? "3" : open ? "1" : "2");
		v.put("carContent", last == null ? "暂无养护记录" : (open ? "养护进行中，开单时间 " : "上次养护 ")
				+ StubServer.str(last, "time") + "，里程 " + StubServer.str(last, "kmNum") + " 公里");
		return v;
	}

	/** The records of the call's carID (and carUserID when sent) in the plant, newest first. */
	private static List<JSONObject> history(StubServer s, StubServer.Call call) {
		return records(s, call.user, call.param("carID"), call.param("carUserID"));
	}

	/** The records of the car (and of the owner when given) in the plant of user, newest first. */
	private static List<JSONObject> records(StubServer s, JSONObject user, String carID, String ownerID) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : s.ofPlant("repairs", user)) {
			if (carID.equals(r.getString("carID")) && (ownerID.isEmpty() || ownerID.equals(r.getString("customerID")))) {
				out.add(r);
			}
		}
		out.sort(Comparator.comparing((JSONObject r) -> StubServer.str(r, "time")).reversed());
		return out;
	}

	private static JSONObject car(StubServer s, StubServer.Call call) throws StubServer.Fail {
		for (JSONObject car : s.ofPlant("cars", call.user)) {
			if (call.param("carID").equals(car.getString("carID"))
					&& (!call.has("carUserID") || call.param("carUserID").equals(car.getString("customerID")))) {
				return car;
			}
		}
		throw new StubServer.Fail("车辆不存在");
	}

	private static JSONObject repair(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject r = s.find("repairs", "repairID", call.param("repairID"));
		if (r == null || !call.user.getString("plantId").equals(r.getString("plantId"))) {
			throw new StubServer.Fail("养护记录不存在");
		}
		return r;
	}

	/** The names of the record's projects, or "待确认服务项目" before the check-in chose any. */
	private static String projects(StubServer s, JSONObject r) {
		List<String> names = new ArrayList<String>();
		for (String id : StubServer.str(r, "repairProject").split(",")) {
			JSONObject p = s.find("repairProjects", "projectTypeId", id.trim());
			if (p != null) {
				names.add(StubServer.str(p, "projectName"));
			}
		}
		return names.isEmpty() ? "待确认服务项目" : String.join("、", names);
	}

	/** A field's value as text: lists and records by their values. */
	private static String text(Object value) {
		if (value instanceof JSONArray) {
			List<String> parts = new ArrayList<String>();
			for (Object o : (JSONArray) value) {
				parts.add(text(o));
			}
			return String.join("；", parts);
		}
		if (value instanceof JSONObject) {
			List<String> parts = new ArrayList<String>();
			for (Object o : ((JSONObject) value).values()) {
				parts.add(text(o));
			}
			return String.join(" ", parts);
		}
		return String.valueOf(value);
	}

	/** AddCar: the owner found by phone in the plant or created, then the car created (or, with carID, updated). */
	private static Object addCar(StubServer s, StubServer.Call call) throws StubServer.Fail {
		String plate = call.param("carNum");
		String phone = call.param("carPhone");
		if (call.param("carBrand").isEmpty() || call.param("carModels").isEmpty()) {
			throw new StubServer.Fail("请填写或选择品牌和车型");
		}
		if (plate.isEmpty()) {
			throw new StubServer.Fail("请填写车牌号");
		}
		if (!phone.matches("1\\d{10}")) {
			throw new StubServer.Fail("请填写正确的联系电话");
		}
		JSONObject owner = null;
		for (JSONObject c : s.ofPlant("customers", call.user)) {
			if (phone.equals(c.getString("phone"))) {
				owner = c;
			}
		}
		if (owner == null) {
			String name = call.param("carName");
			owner = new JSONObject(true);
			owner.put("plantId", call.user.getString("plantId"));
			owner.put("customerID", s.newId("customers", "customerID", "CU"));
			owner.put("name", name);
			owner.put("phone", phone);
			owner.put("sex", "1");
			owner.put("initials", name.matches("[A-Za-z].*") ? name.substring(0, 1).toUpperCase() : "#");
			owner.put("c", "");
			owner.put("created", LocalDate.now().toString());
			s.add("customers", owner);
		}
		JSONObject car = null;
		for (JSONObject c : s.ofPlant("cars", call.user)) {
			if (call.param("carID").equals(c.getString("carID"))) {
				car = c;
			} else if (plate.equals(c.getString("carNum")) && owner.getString("customerID").equals(c.getString("customerID"))) {
				throw new StubServer.Fail("该车主已有此车牌的车辆");
			}
		}
		if (car == null) {
			car = new JSONObject(true);
			car.put("plantId", call.user.getString("plantId"));
			car.put("carID", s.newId("cars", "carID", "CAR"));
			car.put("vin", "");
			car.put("engineNo", "");
			s.add("cars", car);
		}
		car.put("customerID", owner.getString("customerID"));
		car.put("carNum", plate);
		String levelId = call.param("levelId");
		JSONObject commercial = s.find("commercialCars", "levelId", levelId);
		JSONObject vehicle = levelId.isEmpty() ? vehicle(s, call) : null;
		JSONObject brand = null;
		for (JSONObject b : s.list("brands")) {
			if (call.param("carBrand").equals(b.getString("title"))) {
				brand = b;
			}
		}
		car.put("isPassengerCar", levelId.isEmpty() ? "1" : "0");
		car.put("brandID", brand != null ? brand.getString("brandID") : "");
		car.put("modelID", vehicle != null ? vehicle.getString("modelID") : "");
		car.put("emission", call.param("outputVolume"));
		car.put("year", call.param("carTime"));
		car.put("vehicleId", vehicle != null ? vehicle.getString("vehicleId") : "");
		car.put("carBrand", call.param("carBrand"));
		car.put("carModels", call.param("carModels"));
		car.put("carType", call.param("carType"));
		car.put("levelId", levelId);
		car.put("distance", call.param("distance"));
		car.put("buyTime", call.param("buyTime"));
		car.put("thumbnail", brand != null ? StubServer.str(brand, "thumbnail") : commercial != null ? StubServer.str(commercial, "brandLogo") : "");
		call.msg = "添加成功";
		return null;
	}

	/** The catalogue vehicle that a passenger car's brand, model, emission and year name (null when none). */
	private static JSONObject vehicle(StubServer s, StubServer.Call call) {
		for (JSONObject m : s.list("models")) {
			JSONObject b = s.find("brands", "brandID", StubServer.str(m, "brandID"));
			if (b == null || !call.param("carBrand").equals(b.getString("title")) || !call.param("carModels").equals(m.getString("title"))) {
				continue;
			}
			for (JSONObject v : s.list("vehicles")) {
				if (m.getString("modelID").equals(v.getString("modelID")) && call.param("outputVolume").equals(v.getString("emission"))
						&& call.param("carTime").equals(v.getString("year"))) {
					return v;
				}
			}
		}
		return null;
	}
}
