package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: happy-currency QR codes (快乐币, isPointsType "0"; 快乐豆, "1"), their
 * scans by the plant, the customer each scan is given to and the scan's report page. Keeps
 * "happyCodes" {codeId, url (the QR text), points, isPointsType, addCustomerPoints, addReportPoints;
 * once scanned: plantId, scanTime "yyyy-MM-dd HH:mm", technician; once given to a customer:
 * customerName, mobile, plateNumber, addCustomerInfo "1"; addReportInfo "1" when the plant's report
 * is done} and the totals users[].happyCoins / happyBeans, credited by scans and customer info.
 */
class HappyCurrencyApi {
	private static final String[] ROW = {"scanTime", "codeId", "isPointsType", "points", "addReportPoints", "addCustomerInfo",
			"technician", "addCustomerPoints", "addReportInfo", "notIssuReasonC", "notIssuReasonR"};

	static void register(StubServer s) {
		s.on("plant/ScanQRcode", true, call -> {
			String text = call.param("url");
			JSONObject code = s.find("happyCodes", "url", text);
			code = code != null ? code : s.find("happyCodes", "codeId", text);
			JSONObject v = new JSONObject(true);
			v.put("isScanSuccess", "0");
			if (code == null) {
				v.put("failureMsg", "无效的二维码");
			} else if (code.containsKey("plantId")) {
				v.put("failureMsg", "该二维码已被扫描");
			} else {
				code.put("plantId", call.user.getString("plantId"));
				code.put("scanTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				code.put("technician", StubServer.str(call.user, "userName"));
				credit(call.user, code, "points");
				v.put("isScanSuccess", "1");
				v.put("failureMsg", "");
			}
			for (String k : new String[] {"codeId", "points", "isPointsType", "addCustomerPoints"}) {
				v.put(k, code == null ? "" : StubServer.str(code, k));
			}
			return v;
		});
		s.on("plant/FillInCustomerInfo", true, call -> {
			JSONObject code = s.find("happyCodes", "codeId", call.param("codeId"));
			if (code == null || !s.ofPlant("happyCodes", call.user).contains(code)) {
				throw new StubServer.Fail("无效的二维码");
			}
			JSONObject v = new JSONObject(true);
			v.put("isSuccessFul", "0");
			v.put("isPointsType", StubServer.str(code, "isPointsType"));
			v.put("addReportPoints", StubServer.str(code, "addReportPoints"));
			v.put("reportH5url", s.url("happyreport", "codeId", code.getString("codeId"), "c", "#c#"));
			if ("1".equals(code.getString("isPointsType"))) {
				v.put("failureMsg", "快乐豆无需填写顾客信息");
			} else if ("1".equals(code.getString("addCustomerInfo"))) {
				v.put("failureMsg", "该二维码已添加过顾客信息");
			} else if (!call.param("mobile").matches("1\\d{10}")) {
				v.put("failureMsg", "请填写正确的手机号");
			} else {
				code.put("customerName", call.param("customerName"));
				code.put("mobile", call.param("mobile"));
				code.put("plateNumber", call.param("plateNumber"));
				code.put("addCustomerInfo", "1");
				credit(call.user, code, "addCustomerPoints");
				v.put("isSuccessFul", "1");
				v.put("failureMsg", "");
			}
			return v;
		});
		s.on("plant/ScanHistoryRecord", true, call -> {
			String from = call.param("startTime"), to = call.param("endTime"), cond = call.param("condition");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject code : s.ofPlant("happyCodes", call.user)) {
				String day = StubServer.str(code, "scanTime");
				boolean bean = "1".equals(code.getString("isPointsType"));
				if (from.matches("\\d{4}-\\d\\d-\\d\\d") && day.compareTo(from) < 0
						|| to.matches("\\d{4}-\\d\\d-\\d\\d") && day.compareTo(to + " 24:00") > 0
						|| "1".equals(cond) && (bean || "1".equals(code.getString("addReportInfo")))
						|| "2".equals(cond) && (bean || "1".equals(code.getString("addCustomerInfo")))) {
					continue;
				}
				JSONObject v = new JSONObject(true);
				for (String k : ROW) {
					v.put(k, StubServer.str(code, k));
				}
				v.put("isSendCustomer", v.get("addCustomerInfo"));
				v.put("isSendPoints", v.get("addReportInfo"));
				v.put("reportH5url", s.url("happyreport", "codeId", code.getString("codeId"), "c", "#c#"));
				rows.add(v);
			}
			rows.sort((a, b) -> b.getString("scanTime").compareTo(a.getString("scanTime")));
			return StubServer.page(rows, call);
		});
		s.page("happyreport", call -> {
			JSONObject code = s.find("happyCodes", "codeId", call.param("codeId"));
			if (call.user == null || code == null || !s.ofPlant("happyCodes", call.user).contains(code)) {
				throw new StubServer.Fail("报告不存在");
			}
			List<String> lines = new ArrayList<String>();
			lines.add("二维码：" + code.getString("codeId") + "  扫描时间：" + StubServer.str(code, "scanTime"));
			lines.add("顾客：" + StubServer.str(code, "customerName") + "  " + StubServer.str(code, "mobile") + "  " + StubServer.str(code, "plateNumber"));
			lines.add("车辆检测报告：" + ("1".equals(code.getString("addReportInfo")) ? "已完成" : "未完成，完成可获得" + StubServer.str(code, "addReportPoints") + "快乐币"));
			return StubServer.html("检测报告", lines);
		});
	}

	/** Adds the code's points of the given field to the plant's happyCoins or happyBeans. */
	private static void credit(JSONObject user, JSONObject code, String field) {
		String total = "1".equals(code.getString("isPointsType")) ? "happyBeans" : "happyCoins";
		int n = StubServer.toInt(StubServer.str(user, total), 0) + StubServer.toInt(StubServer.str(code, field), 0);
		user.put(total, String.valueOf(n));
	}
}
