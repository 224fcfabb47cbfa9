package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the plant's rescue requests and its rescue phone.
 * Keeps "rescues" {plantId, rescueId, userPhone, rescueAddress, rescueTime "yyyy-MM-dd HH:mm",
 * longitude, latitude, status "0" waiting | "1" done | "2" refused} and users[].rescuePhone.
 */
class RescueApi {
	private static final String[] NAMES = {"待救援", "已完成", "已拒绝"};
	private static final String[] COLORS = {"#FF8D00", "#2C8CF0", "#999999"};

	static void register(StubServer s) {
		s.on("plant/get_rescue_listv2", true, call -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject r : s.ofPlant("rescues", call.user)) {
				int st = StubServer.toInt(StubServer.str(r, "status"), 0);
				JSONObject v = new JSONObject(true);
				for (String k : new String[] {"rescueId", "userPhone", "rescueAddress", "rescueTime", "longitude", "latitude"}) {
					v.put(k, StubServer.str(r, k));
				}
				v.put("statusStr", NAMES[st]);
				v.put("statusColor", COLORS[st]);
				v.put("isShowBtns", st == 0 ? "1" : "0");
				v.put("slat", v.get("latitude"));
				v.put("slong", v.get("longitude"));
				rows.add(v);
			}
			rows.sort((a, b) -> b.getString("rescueTime").compareTo(a.getString("rescueTime")));
			return StubServer.page(rows, call);
		});
		s.on("plant/change_rescue_status", true, call -> {
			JSONObject r = s.find("rescues", "rescueId", call.param("rescueId"));
			if (r == null || !s.ofPlant("rescues", call.user).contains(r)) {
				throw new StubServer.Fail("救援单不存在");
			}
			if (!"0".equals(StubServer.str(r, "status"))) {
				throw new StubServer.Fail("该救援已处理");
			}
			String op = call.param("rescueOperation");
			if (!"1".equals(op) && !"0".equals(op)) {
				throw new StubServer.Fail("未知的操作");
			}
			r.put("status", "1".equals(op) ? "1" : "2");
			return null;
		});
		s.on("plant/get_rescue_phone", true, call -> {
			JSONObject v = new JSONObject();
			v.put("phone", StubServer.str(call.user, "rescuePhone"));
			return v;
		});
		s.on("plant/set_rescue_phone", true, call -> {
			if (!call.param("phone").matches("1\\d{10}")) {
				throw new StubServer.Fail("请输入正确的手机号码");
			}
			call.user.put("rescuePhone", call.param("phone"));
			return null;
		});
	}
}
