package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the home tab's message centre and the pages it links to.
 * Arrays: "messageTypes" {messageTypeId, messageTypeContent, thumbnail, imageBig} (no plantId);
 * "messages" (StubServer's header; plus messageTypeId and the click fields androidUrl,
 * androidParamName, sourceId, isH5Url, isHaveClick); "reminders" {plantId, emindID, title, time
 * (Unix seconds), senderName, content}; "consultings" {plantId, consultingID, ask, answer, time}.
 * Pages: message (one message), erecord (the health file: the plant's cars and their repairs),
 * nearby (a type-7 banner's page: the plant and the position the app sent).
 */
class HomeApi {

	static void register(StubServer s) {
		s.on("plant/get_message_type_list", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject t : s.list("messageTypes")) {
				List<JSONObject> msgs = ofType(s, call, t.getString("messageTypeId"));
				int unread = 0;
				for (JSONObject m : msgs) {
					unread += "1".equals(m.getString("isRed")) ? 1 : 0;
				}
				JSONObject v = new JSONObject(true);
				v.putAll(t);
				v.put("messageDetail", msgs.isEmpty() ? "" : StubServer.str(msgs.get(0), "messageTitle"));
				v.put("messageCount", String.valueOf(unread));
				out.add(v);
			}
			return out;
		});
		// The plant's messages of one type, newest first; the page listed is marked read.
		s.on("plant/get_message_list", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject m : StubServer.page(ofType(s, call, call.param("messageTypeId")), call)) {
				out.add((JSONObject) m.clone());
				m.put("isRed", "0");
			}
			return out;
		});
		s.on("plant/get_emind_info", true, call -> mine(s, call, "reminders", "emindID", "该提醒不存在"));
		s.on("plant/get_emind", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject q : newest(s.ofPlant("consultings", call.user))) {
				// Also as the message rows that the reply list shows.
				JSONObject v = (JSONObject) q.clone();
				v.put("messageTitle", q.getString("ask"));
				v.put("messageContent", StubServer.empty(q.getString("answer")) ? "等待回复" : q.getString("answer"));
				v.put("messageSendTime", q.getString("time"));
				v.put("imageBig", "");
				out.add(v);
			}
			return out;
		});
		s.on("plant/get_consulting_info", true, call -> mine(s, call, "consultings", "consultingID", "该咨询不存在"));
		s.on("plant/send_message", true, call -> {
			if (call.param("content").trim().isEmpty()) {
				throw new StubServer.Fail("请输入咨询内容");
			}
			JSONObject q = new JSONObject(true);
			q.put("plantId", call.user.getString("plantId"));
			q.put("consultingID", s.newId("consultings", "consultingID", "CS"));
			q.put("ask", call.param("content").trim());
			q.put("answer", "");
			q.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			s.add("consultings", q);
			call.msg = "提交成功";
			return null;
		});
		s.page("message", call -> {
			JSONObject m = mine(s, call, "messages", "messageId", "该消息不存在");
			return StubServer.html(StubServer.str(m, "messageTitle"), List.of(StubServer.str(m, "messageSendTime"), StubServer.str(m, "messageContent")));
		});
		s.page("erecord", call -> {
			List<String> lines = new ArrayList<String>();
			for (JSONObject car : s.ofPlant("cars", plant(call))) {
				JSONObject owner = s.find("customers", "customerID", car.getString("customerID"));
				lines.add(StubServer.str(car, "carNum") + " " + StubServer.str(car, "carBrand") + StubServer.str(car, "carModels") + " 车主：" + (owner == null ? "" : StubServer.str(owner, "name")) + " 里程：" + StubServer.str(car, "distance") + "公里");
				for (JSONObject r : s.ofPlant("repairs", call.user)) {
					if (StubServer.str(car, "carID").equals(r.getString("carID"))) {
						lines.add("　" + StubServer.str(r, "time") + " " + StubServer.str(r, "kmNum") + "公里 ￥" + StubServer.str(r, "totalAmount") + ("1".equals(r.getString("isFinished")) ? " 已完工" : " 施工中"));
					}
				}
			}
			return StubServer.html("健康档案", lines);
		});
		s.page("nearby", call -> StubServer.html("附近门店", List.of(StubServer.str(plant(call), "userName"), "您的位置：纬度 " + call.param("lat") + "，经度 " + call.param("lng"))));
	}

	/** The plant's messages of a type, newest first. */
	private static List<JSONObject> ofType(StubServer s, StubServer.Call call, String type) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : s.ofPlant("messages", call.user)) {
			if (type.equals(m.getString("messageTypeId"))) {
				out.add(m);
			}
		}
		out.sort(Comparator.comparing((JSONObject m) -> StubServer.str(m, "messageSendTime")).reversed());
		return out;
	}

	private static List<JSONObject> newest(List<JSONObject> records) {
		records.sort(Comparator.comparing((JSONObject m) -> StubServer.str(m, "time")).reversed());
		return records;
	}

	/** The plant's record of key whose field is the request's param of that name. */
	private static JSONObject mine(StubServer s, StubServer.Call call, String key, String field, String missing) throws StubServer.Fail {
		for (JSONObject r : s.ofPlant(key, plant(call))) {
			if (call.param(field).equals(r.getString(field))) {
				return r;
			}
		}
		throw new StubServer.Fail(missing);
	}

	/** The plant user of the call; a page without a valid c is refused. */
	static JSONObject plant(StubServer.Call call) throws StubServer.Fail {
		if (call.user == null) {
			throw new StubServer.Fail(StubServer.MSG_RELOGIN);
		}
		return call.user;
	}
}
