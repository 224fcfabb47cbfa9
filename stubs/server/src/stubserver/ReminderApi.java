package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: maintenance reminders. GetMaintainSlctDatas (the items × the due
 * windows), GetMaintainRemindList, PushMaintainRemind, GetMaintainRemindDetails. A car is due for an
 * item when its last finished record with that item (repairs, repairProject) lies more than the
 * item's interval ago; the items are the "repairProjects" with "remindDays" (days between two
 * services). One reminder a car and owner, remindId = carID-repairID of its last finished record, so a
 * new service starts a new one. Keeps "remindPushes" {plantId, remindId, carID, customerID,
 * pushContent, time}: the reminders pushed to their owners.
 */
class ReminderApi {
	/** Due windows: idStr = the most days left; the default is selected. */
	private static final String[][] WINDOWS = {{"0", "已超期"}, {"7", "7天内到期"}, {"30", "30天内到期"}, {"90", "90天内到期"}};
	private static final String DEFAULT_WINDOW = "30";

	static void register(StubServer s) {
		s.on("plant/GetMaintainSlctDatas", true, call -> {
			List<JSONObject> windows = new ArrayList<JSONObject>();
			for (String[] w : WINDOWS) {
				windows.add(CustomerFollowApi.item(w[0], w[1], DEFAULT_WINDOW.equals(w[0])));
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			out.add(CustomerFollowApi.item("0", "全部项目", true));
			for (JSONObject p : items(s, "0")) {
				out.add(CustomerFollowApi.item(p.getString("projectTypeId"), p.getString("projectName"), false));
			}
			for (JSONObject o : out) {
				o.put("slctTwo", windows);
			}
			return out;
		});
		s.on("plant/GetMaintainRemindList", true, call -> {
			String key = call.param("vagueStr");
			int window = StubServer.toInt(call.has("slctTwoId") ? call.param("slctTwoId") : DEFAULT_WINDOW, 30);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject r : reminders(s, call, call.has("slctOneId") ? call.param("slctOneId") : "0", window)) {
				if (r.getString("carName").contains(key) || r.getString("carNum").contains(key) || r.getString("carPhone").contains(key)) {
					out.add(r);
				}
			}
			return StubServer.page(out, call);
		});
		s.on("plant/PushMaintainRemind", true, call -> {
			for (JSONObject r : reminders(s, call, "0", Integer.MAX_VALUE)) {
				if (r.getString("remindId").equals(call.param("remindId"))) {
					JSONObject push = new JSONObject(true);
					push.put("plantId", call.user.getString("plantId"));
					push.put("remindId", r.getString("remindId"));
					push.put("carID", r.getString("carID"));
					push.put("customerID", r.getString("carUserID"));
					push.put("pushContent", "尊敬的" + r.getString("carName") + "：您的爱车" + r.getString("carNum") + "的"
							+ r.getString("maintainItems") + "已到保养时间，请及时到" + StubServer.str(call.user, "userName") + "保养。");
					push.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
					s.add("remindPushes", push);
					JSONObject v = new JSONObject(true);
					v.put("maintainContent", push.getString("pushContent"));
					return v;
				}
			}
			throw new StubServer.Fail("该保养提醒不存在");
		});
		s.on("plant/GetMaintainRemindDetails", true, call -> {
			JSONObject car = s.find("cars", "carID", call.param("carID"));
			JSONObject owner = s.find("customers", "customerID", call.param("carUserID"));
			if (car == null || owner == null || !call.user.getString("plantId").equals(car.getString("plantId"))
					|| !owner.getString("customerID").equals(car.getString("customerID"))) {
				throw new StubServer.Fail("车辆不存在");
			}
			JSONObject v = head(s, car, owner);
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject[] due : due(s, car, owner, "0")) {
				JSONObject item = new JSONObject(true);
				long left = left(due);
				item.put("maintainContent", due[0].getString("projectName") + "（上次 " + due[1].getString("time").substring(0, 10) + "）");
				item.put("remainingDays", left < 0 ? "已超期" + -left + "天" : "剩余" + left + "天");
				items.add(item);
			}
			List<JSONObject> history = new ArrayList<JSONObject>();
			for (JSONObject r : records(s, car, owner, false)) {
				JSONObject h = new JSONObject(true);
				h.put("carRepairID", r.getString("repairID"));
				h.put("carRepairTime", StubServer.str(r, "time"));
				List<String> names = new ArrayList<String>();
				for (String id : StubServer.str(r, "repairProject").split(",")) {
					JSONObject p = s.find("repairProjects", "projectTypeId", id.trim());
					if (p != null) {
						names.add(p.getString("projectName"));
					}
				}
				h.put("carRepairTitle", names.isEmpty() ? "待确认服务项目" : String.join("、", names));
				h.put("carRepairReportURL", s.url("report", "repairID", r.getString("repairID"), "c", "#c#"));
				history.add(h);
			}
			v.put("maintainItems", items);
			v.put("carRepairHistory", history);
			return v;
		});
	}

	/** The reminder items (all, or the one of id). */
	private static List<JSONObject> items(StubServer s, String id) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : s.list("repairProjects")) {
			if (StubServer.toInt(StubServer.str(p, "remindDays"), 0) > 0 && ("0".equals(id) || id.equals(p.getString("projectTypeId")))) {
				out.add(p);
			}
		}
		return out;
	}

	/** The records (or only the finished ones) of the car and owner, newest first. */
	private static List<JSONObject> records(StubServer s, JSONObject car, JSONObject owner, boolean finished) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : s.list("repairs")) {
			if (car.getString("carID").equals(r.getString("carID")) && owner.getString("customerID").equals(r.getString("customerID"))
					&& (!finished || "1".equals(r.getString("isFinished")))) {
				out.add(r);
			}
		}
		out.sort((a, b) -> StubServer.str(b, "time").compareTo(StubServer.str(a, "time")));
		return out;
	}

	/** Per item (of id, "0" = all) serviced before: {item, its last record}. */
	private static List<JSONObject[]> due(StubServer s, JSONObject car, JSONObject owner, String id) {
		List<JSONObject[]> out = new ArrayList<JSONObject[]>();
		for (JSONObject p : items(s, id)) {
			for (JSONObject r : records(s, car, owner, true)) {
				if (("," + StubServer.str(r, "repairProject").replace(" ", "") + ",").contains("," + p.getString("projectTypeId") + ",")) {
					out.add(new JSONObject[] {p, r});
					break;
				}
			}
		}
		return out;
	}

	/** Days left until the item is due again (negative when overdue). */
	private static long left(JSONObject[] due) {
		LocalDate last = LocalDate.parse(due[1].getString("time").substring(0, 10));
		return ChronoUnit.DAYS.between(LocalDate.now(), last.plusDays(StubServer.toInt(due[0].getString("remindDays"), 0)));
	}

	/** The owner and car fields of a reminder. */
	private static JSONObject head(StubServer s, JSONObject car, JSONObject owner) {
		JSONObject row = MaintainApi.row(s, car, owner);
		JSONObject v = new JSONObject(true);
		v.put("carID", car.getString("carID"));
		v.put("carUserID", owner.getString("customerID"));
		v.put("carName", StubServer.str(owner, "name"));
		v.put("carPhone", StubServer.str(owner, "phone"));
		v.put("carLogo", row.getString("logoThumbnail"));
		v.put("carBrand", row.getString("carType"));
		v.put("carNum", StubServer.str(car, "carNum"));
		return v;
	}

	/** The plant's reminders: cars with an item of id due within window days. */
	private static List<JSONObject> reminders(StubServer s, StubServer.Call call, String id, int window) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject car : s.ofPlant("cars", call.user)) {
			JSONObject owner = s.find("customers", "customerID", StubServer.str(car, "customerID"));
			List<String> names = new ArrayList<String>();
			List<String> texts = new ArrayList<String>();
			for (JSONObject[] due : owner == null ? new ArrayList<JSONObject[]>() : due(s, car, owner, id)) {
				long left = left(due);
				if (left <= window) {
					names.add(due[0].getString("projectName"));
					texts.add(due[0].getString("projectName") + (left < 0 ? "已超期" + -left + "天" : "还有" + left + "天到期"));
				}
			}
			if (names.isEmpty()) {
				continue;
			}
			JSONObject v = head(s, car, owner);
			v.put("remindId", car.getString("carID") + "-" + records(s, car, owner, true).get(0).getString("repairID"));
			JSONObject push = null;
			for (JSONObject p : s.ofPlant("remindPushes", call.user)) {
				push = v.getString("remindId").equals(p.getString("remindId")) ? p : push;
			}
			v.put("maintainItems", String.join("、", names));
			v.put("maintainContent", String.join("，", texts));
			v.put("isMaintainPush", push == null ? "0" : "1");
			v.put("pushContent", push == null ? "" : push.getString("pushContent"));
			out.add(v);
		}
		return out;
	}
}
