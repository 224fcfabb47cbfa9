package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Part of the stand-in backend: the customer centre. The plant's customers (get_customer_list,
 * get_customer_info, get_customer_change with their whole car list), the area cascade (GetArea), the
 * plate/VIN/engine number of a car on the customer host (SOULicense, c = the owner's token) and the
 * member check (IsCustomerPhone) with its page /pages/member?customerID=&c=.
 * Keeps "customers" {customerID, name, phone, sex, initials, c, created, villageID, address,
 * identityID, timeYear, timeMonth, member "1" = has a membership} and "cars" (see MaintainApi);
 * reads "areas" {addressID, parentID ("" for a province), addressTitle}: province > city > district >
 * village, a customer's villageID naming the last.
 */
class CustomerApi {

	static void register(StubServer s) {
		s.on("plant/get_customer_list", true, call -> {
			String key = call.param("key");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject c : s.ofPlant("customers", call.user)) {
				if (StubServer.str(c, "name").contains(key) || StubServer.str(c, "phone").contains(key)) {
					JSONObject v = new JSONObject(true);
					v.put("customerID", c.getString("customerID"));
					v.put("title", StubServer.str(c, "name"));
					v.put("phone", StubServer.str(c, "phone"));
					v.put("initials", StubServer.str(c, "initials"));
					out.add(v);
				}
			}
			return out;
		});
		s.on("plant/get_customer_info", true, call -> {
			JSONObject c = byPhone(s, call, call.param("phone"));
			JSONObject v = new JSONObject(true);
			for (String k : new String[] {"customerID", "name", "phone", "sex", "identityID", "address", "timeYear", "timeMonth"}) {
				v.put(k, c == null ? "" : StubServer.str(c, k));
			}
			List<JSONObject> areas = new ArrayList<JSONObject>();
			List<JSONObject> cars = new ArrayList<JSONObject>();
			if (c != null) {
				for (JSONObject a = s.find("areas", "addressID", StubServer.str(c, "villageID")); areas.size() < 4; ) {
					JSONObject item = new JSONObject(true);
					item.put("addressID", a == null ? "" : a.getString("addressID"));
					item.put("addressTitle", a == null ? "" : StubServer.str(a, "addressTitle"));
					areas.add(0, item);
					a = a == null ? null : s.find("areas", "addressID", StubServer.str(a, "parentID"));
				}
				for (JSONObject car : cars(s, call, c)) {
					JSONObject row = MaintainApi.row(s, car, c);
					JSONObject b = new JSONObject(true);
					b.put("carID", car.getString("carID"));
					b.put("carBrand", StubServer.str(car, "carBrand"));
					b.put("carModels", StubServer.str(car, "carModels"));
					b.put("outputVolume", StubServer.str(car, "emission"));
					b.put("carTitle", row.getString("carType"));
					b.put("carTime", StubServer.str(car, "year"));
					b.put("buyTime", StubServer.str(car, "buyTime"));
					b.put("distance", StubServer.str(car, "distance"));
					b.put("carContent", row.getString("carContent"));
					b.put("carState", row.getString("carState"));
					b.put("carNum", StubServer.str(car, "carNum"));
					b.put("thumbnail", row.getString("thumbnail"));
					b.put("imageBig", row.getString("thumbnail"));
					b.put("isvin", StubServer.str(car, "vin").isEmpty() ? "0" : "1");
					b.put("isPassengerCar", StubServer.str(car, "levelId").isEmpty() ? "1" : "0");
					b.put("carType", StubServer.str(car, "carType"));
					b.put("levelId", StubServer.str(car, "levelId"));
					cars.add(b);
				}
			}
			v.put("addressArr", areas);
			v.put("carList", cars);
			return v;
		});
		s.on("plant/GetArea", true, call -> {
			String parent = "1".equals(call.param("type")) ? "" : call.param("addressID");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject a : s.list("areas")) {
				if (parent.equals(StubServer.str(a, "parentID"))) {
					JSONObject v = new JSONObject(true);
					v.put("addressID", a.getString("addressID"));
					v.put("addressTitle", a.getString("addressTitle"));
					out.add(v);
				}
			}
			return out;
		});
		s.on("plant/get_customer_change", true, call -> change(s, call));
		s.on("customer/SOULicense", true, call -> {
			JSONObject car = s.find("cars", "carID", call.param("carId"));
			if (call.customer == null) {
				throw new StubServer.Fail(StubServer.MSG_RELOGIN);
			}
			if (car == null || !call.customer.getString("customerID").equals(car.getString("customerID"))) {
				throw new StubServer.Fail("车辆不存在");
			}
			String[][] fields = {{"plateNo", "carNum"}, {"vin", "vin"}, {"engineNo", "engineNo"}};
			for (String[] f : fields) {
				if (call.has(f[0])) {
					car.put(f[1], call.param(f[0]));
				}
			}
			return null;
		});
		s.on("plant/IsCustomerPhone", true, call -> {
			JSONObject c = byPhone(s, call, call.param("mobile"));
			boolean member = c != null && "1".equals(c.getString("member"));
			JSONObject v = new JSONObject(true);
			v.put("isCustomerPhone", member ? "1" : "0");
			v.put("url", member ? s.url("member", "customerID", c.getString("customerID"), "c", call.param("c")) : "");
			return v;
		});
		s.page("member", call -> {
			JSONObject c = s.find("customers", "customerID", call.param("customerID"));
			if (c == null || call.user == null || !call.user.getString("plantId").equals(c.getString("plantId"))
					|| !"1".equals(c.getString("member"))) {
				throw new StubServer.Fail("会员不存在或登录已失效");
			}
			List<String> lines = new ArrayList<String>();
			lines.add("会员：" + StubServer.str(c, "name") + " " + StubServer.str(c, "phone"));
			lines.add("建档日期：" + StubServer.str(c, "created"));
			for (JSONObject car : cars(s, call, c)) {
				lines.add("车辆：" + String.join(" ", StubServer.str(car, "carNum"), StubServer.str(car, "carBrand"), StubServer.str(car, "carModels")));
			}
			int visits = 0;
			for (JSONObject r : s.ofPlant("repairs", call.user)) {
				visits += c.getString("customerID").equals(r.getString("customerID")) ? 1 : 0;
			}
			lines.add("到店养护：" + visits + " 次");
			return StubServer.html("会员信息", lines);
		});
	}

	/** The plant's customer with this phone (null when none). */
	private static JSONObject byPhone(StubServer s, StubServer.Call call, String phone) {
		for (JSONObject c : s.ofPlant("customers", call.user)) {
			if (!phone.isEmpty() && phone.equals(c.getString("phone"))) {
				return c;
			}
		}
		return null;
	}

	private static List<JSONObject> cars(StubServer s, StubServer.Call call, JSONObject owner) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject car : s.ofPlant("cars", call.user)) {
			if (owner.getString("customerID").equals(car.getString("customerID"))) {
				out.add(car);
			}
		}
		return out;
	}

	/**
	 * Type 1 adds the customer (or takes the plant's customer with that phone), type 2 edits customerID.
	 * carList is the whole list: a car is matched by carID, else by plate; unmatched ones are created,
	 * the owner's other cars deleted. carId names the car created, else the kept car just scanned (sent
	 * with isvin "1" and the catalogue's vehicle id as carID, so found by plate), whose VIN SOULicense
	 * then stores; else "-1".
	 */
	private static Object change(StubServer s, StubServer.Call call) throws StubServer.Fail {
		String phone = call.param("phone");
		String name = call.param("name");
		if (phone.isEmpty()) {
			throw new StubServer.Fail("请填写手机号码");
		}
		if (name.isEmpty()) {
			throw new StubServer.Fail("请填写姓名");
		}
		List<JSONObject> list = JSON.parseArray(call.has("carList") ? call.param("carList") : "[]", JSONObject.class);
		for (JSONObject b : list) {
			if (StubServer.str(b, "carNum").isEmpty()) {
				throw new StubServer.Fail("请填写车牌号");
			}
		}
		JSONObject c = byPhone(s, call, phone);
		if ("2".equals(call.param("type"))) {
			JSONObject edited = s.find("customers", "customerID", call.param("customerID"));
			if (edited == null || !call.user.getString("plantId").equals(edited.getString("plantId"))) {
				throw new StubServer.Fail("顾客不存在");
			}
			if (c != null && c != edited) {
				throw new StubServer.Fail("该手机号已是其他顾客的号码");
			}
			c = edited;
		} else if (c == null) {
			c = new JSONObject(true);
			c.put("plantId", call.user.getString("plantId"));
			c.put("customerID", s.newId("customers", "customerID", "CU"));
			c.put("created", LocalDate.now().toString());
			s.add("customers", c);
		}
		if (!name.equals(c.getString("name"))) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
			String first = pinyin != null && pinyin.length > 0 ? pinyin[0] : name;
			c.put("initials", first.matches("[A-Za-z].*") ? first.substring(0, 1).toUpperCase() : "#");
		}
		for (String k : new String[] {"name", "phone", "sex", "villageID", "identityID", "address", "timeYear", "timeMonth"}) {
			c.put(k, call.param(k));
		}
		if (StubServer.empty(c.getString("c"))) {
			c.put("c", UUID.randomUUID().toString().replace("-", ""));
		}
		List<JSONObject> old = cars(s, call, c);
		JSONObject added = null, scanned = null;
		for (JSONObject b : list) {
			String plate = StubServer.str(b, "carNum");
			JSONObject car = null;
			for (JSONObject o : old) {
				if (StubServer.str(b, "carID").equals(o.getString("carID")) || car == null && plate.equals(o.getString("carNum"))) {
					car = o;
				}
			}
			if (car == null) {
				car = new JSONObject(true);
				car.put("plantId", call.user.getString("plantId"));
				car.put("carID", s.newId("cars", "carID", "CAR"));
				car.put("customerID", c.getString("customerID"));
				car.put("vin", "");
				car.put("engineNo", "");
				s.add("cars", car);
				added = car;
			} else if ("1".equals(StubServer.str(b, "isvin")) && !StubServer.str(b, "carID").equals(car.getString("carID"))) {
				scanned = car;
			}
			old.remove(car);
			fill(s, car, b);
		}
		for (JSONObject o : old) {
			s.remove("cars", o);
		}
		JSONObject named = added != null ? added : scanned;
		JSONObject v = new JSONObject(true);
		v.put("carId", named == null ? "-1" : named.getString("carID"));
		v.put("customerC", c.getString("c"));
		v.put("isPassengerCar", named == null ? "" : named.getString("isPassengerCar"));
		call.msg = "保存成功";
		return v;
	}

	/** A car's fields from a CarBean; the catalogue gives its ids and logo. */
	private static void fill(StubServer s, JSONObject car, JSONObject b) {
		String levelId = StubServer.str(b, "levelId");
		JSONObject commercial = s.find("commercialCars", "levelId", levelId);
		JSONObject brand = s.find("brands", "title", StubServer.str(b, "carBrand"));
		JSONObject vehicle = null;
		for (JSONObject v : s.list("vehicles")) {
			JSONObject m = s.find("models", "modelID", v.getString("modelID"));
			if (levelId.isEmpty() && brand != null && m != null && brand.getString("brandID").equals(m.getString("brandID"))
					&& StubServer.str(b, "carModels").equals(m.getString("title")) && StubServer.str(b, "outputVolume").equals(v.getString("emission"))
					&& StubServer.str(b, "carTime").equals(v.getString("year"))) {
				vehicle = v;
			}
		}
		car.put("carNum", StubServer.str(b, "carNum"));
		car.put("isPassengerCar", levelId.isEmpty() ? "1" : "0");
		car.put("brandID", brand != null && levelId.isEmpty() ? brand.getString("brandID") : "");
		car.put("modelID", vehicle != null ? vehicle.getString("modelID") : "");
		car.put("emission", StubServer.str(b, "outputVolume"));
		car.put("year", StubServer.str(b, "carTime"));
		car.put("vehicleId", vehicle != null ? vehicle.getString("vehicleId") : "");
		car.put("carBrand", StubServer.str(b, "carBrand"));
		car.put("carModels", StubServer.str(b, "carModels"));
		car.put("carType", levelId.isEmpty() ? "" : StubServer.str(b, "carType"));
		car.put("levelId", levelId);
		car.put("distance", StubServer.str(b, "distance"));
		car.put("buyTime", StubServer.str(b, "buyTime"));
		car.put("thumbnail", commercial != null ? StubServer.str(commercial, "brandLogo") : brand != null ? StubServer.str(brand, "thumbnail") : "");
	}
}
