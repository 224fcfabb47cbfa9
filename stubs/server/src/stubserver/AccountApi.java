package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the plant's account (password, e-mail, picture), the update check,
 * the shop's location, profile (door), corporate bank account, showcase pictures and service
 * projects. Keeps:
 *   users[] (the plant's record): pwd, email, imageBig, thumbnail, address, longitude, latitude,
 *     isHavaLngLat, isLock ("0" lets the plant relocate), lngLatMsg (shown while locked)
 *   "plantDoors":    {plantId, liftingMachinecount, workers, imageId, imageBig, thumbnail,
 *                     doorUvalidReason (audit text), isRedText ("1" = rejected)}
 *   "plantAccounts": {plantId, bankName, accountNumber, plantAccountName, imageId, imageBig,
 *                     thumbnail, sampleImage, isCanChange ("1" = may be edited)}
 *   "minAppImageTypes" (no plantId, one showcase slot a type): {imageType, plantTitle, noticeTitle}
 *   "minAppImages":  {plantId, imageType, imageId, imageURL}
 *   "projectTypes"   (no plantId): {projectTypeId, plantTypeId, projectTypeName, thumbnail,
 *                     projectDetail [{projectDetailId, projectDetailName}]}
 *   "plantProjects": {plantId, projectDetailId, price} the items the plant offers
 *   "appVersions"    (no plantId): {systemType, appType, version, notes}; its download address is
 *                     the page /pages/upgrade
 *   "upgradeCancels": {plantId, systemType, appType, appVersion, version, time} declined updates
 */
class AccountApi {

	static void register(StubServer s) {
		s.on("plant/change_pwd", true, call -> {
			if (!call.has("pwd")) {
				throw new StubServer.Fail("新密码不能为空");
			}
			if (!call.param("oldPwd").equals(StubServer.str(call.user, "pwd"))) {
				throw new StubServer.Fail("原密码错误");
			}
			call.user.put("pwd", call.param("pwd"));
			return null;
		});
		s.on("plant/change_user_email", true, call -> {
			if (!call.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				throw new StubServer.Fail("不合法的邮箱，请输入正确邮箱");
			}
			call.user.put("email", call.param("email"));
			return null;
		});
		s.on("plant/change_user_image", true, call -> {
			String url = image(call, "请选择头像图片");
			call.user.put("imageBig", url);
			call.user.put("thumbnail", url);
			return null;
		});
		s.on("plant/AutoUpgrade", false, call -> {
			JSONObject latest = latest(s, call);
			JSONObject v = new JSONObject(true);
			boolean newer = latest != null && compare(latest.getString("version"), call.param("appVersion")) > 0;
			v.put("isUpgrade", newer ? "1" : "0");
			v.put("url", newer ? s.url("upgrade", "systemType", call.param("systemType"), "appType", call.param("appType")) : "");
			return v;
		});
		s.on("plant/CancelUpgrade", false, call -> {
			JSONObject latest = latest(s, call);
			JSONObject r = record(call.user, "systemType", call.param("systemType"), "appType", call.param("appType"),
					"appVersion", call.param("appVersion"), "version", latest == null ? "" : latest.getString("version"),
					"time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			s.add("upgradeCancels", r);
			return null;
		});
		s.page("upgrade", call -> {
			JSONObject latest = latest(s, call);
			if (latest == null) {
				throw new StubServer.Fail("没有可下载的版本");
			}
			return StubServer.html("版本 " + latest.getString("version"), List.of(StubServer.str(latest, "notes")));
		});

		s.on("plant/get_cloud_address", true, call -> {
			JSONObject v = new JSONObject(true);
			v.put("address", StubServer.str(call.user, "address"));
			v.put("isLock", locked(call.user) ? "1" : "0");
			v.put("lngLatMsg", StubServer.str(call.user, "lngLatMsg"));
			return v;
		});
		s.on("plant/modify_lngLat", true, call -> {
			double lng = number(call.param("longitude"));
			double lat = number(call.param("latitude"));
			if (Double.isNaN(lng) || Double.isNaN(lat) || Math.abs(lng) > 180 || Math.abs(lat) > 90) {
				throw new StubServer.Fail("经纬度不正确");
			}
			if (locked(call.user)) {
				throw new StubServer.Fail(StubServer.str(call.user, "lngLatMsg"));
			}
			call.user.put("longitude", call.param("longitude"));
			call.user.put("latitude", call.param("latitude"));
			call.user.put("isHavaLngLat", "1");
			return null;
		});

		s.on("plant/get_plantDoor_msg", true, call -> door(s, call.user));
		s.on("plant/UpdatePlantDoorMsgNoImage", true, call -> {
			counts(door(s, call.user), call);
			return null;
		});
		s.on("plant/UpdatePlantDoorMsg", true, call -> {
			JSONObject door = door(s, call.user);
			String url = image(call, "请选择门头图片");
			counts(door, call);
			door.put("imageId", s.newId("plantDoors", "imageId", "DI"));
			door.put("imageBig", url);
			door.put("thumbnail", url);
			door.put("doorUvalidReason", "审核中");
			door.put("isRedText", "0");
			return null;
		});

		s.on("plant/GetPlantAccNumMsg", true, call -> account(s, call.user));
		s.on("plant/UpdatePlantAccNumMsg", true, call -> {
			JSONObject acc = accountFields(s, call);
			String url = image(call, "请选择或拍摄对公账号照片");
			acc.put("imageId", s.newId("plantAccounts", "imageId", "AI"));
			acc.put("imageBig", url);
			acc.put("thumbnail", url);
			return null;
		});
		s.on("plant/UpdatePlantAccNumMsgNoImage", true, call -> {
			if (StubServer.empty(account(s, call.user).getString("imageId"))) {
				throw new StubServer.Fail("请选择或拍摄对公账号照片");
			}
			accountFields(s, call);
			return null;
		});

		s.on("plant/get_plant_minApp_imageInfo", true, call -> {
			JSONArray items = new JSONArray();
			for (JSONObject t : s.list("minAppImageTypes")) {
				JSONObject img = minAppImage(s, call.user, t.getString("imageType"));
				JSONObject item = new JSONObject(true);
				item.put("imageType", t.getString("imageType"));
				item.put("plantTitle", StubServer.str(t, "plantTitle"));
				item.put("noticeTitle", StubServer.str(t, "noticeTitle"));
				item.put("imageId", img == null ? "" : img.getString("imageId"));
				item.put("imageURL", img == null ? "" : img.getString("imageURL"));
				item.put("isUpLoad", img == null ? "0" : "1");
				items.add(item);
			}
			JSONObject v = new JSONObject(true);
			v.put("imageItem", items);
			return v;
		});
		s.on("plant/confirm_plant_minApp_imageInfo", true, call -> {
			if (s.find("minAppImageTypes", "imageType", call.param("imageType")) == null) {
				throw new StubServer.Fail("图片类型不存在");
			}
			String url = image(call, "请选择照片后，再点击上传！");
			JSONObject img = minAppImage(s, call.user, call.param("imageType"));
			if (img == null) {
				img = s.add("minAppImages", record(call.user, "imageType", call.param("imageType")));
			}
			img.put("imageId", s.newId("minAppImages", "imageId", "MI"));
			img.put("imageURL", url);
			return null;
		});

		s.on("plant/GetProjects", true, call -> {
			JSONArray out = new JSONArray();
			for (JSONObject t : s.list("projectTypes")) {
				JSONObject g = (JSONObject) t.clone();
				JSONArray details = new JSONArray();
				for (JSONObject d : t.getJSONArray("projectDetail").toJavaList(JSONObject.class)) {
					JSONObject chosen = chosen(s, call.user, d.getString("projectDetailId"));
					JSONObject row = (JSONObject) d.clone();
					row.put("price", chosen == null ? "" : chosen.getString("price"));
					row.put("isChecked", chosen == null ? "0" : "1");
					details.add(row);
				}
				g.put("projectDetail", details);
				out.add(g);
			}
			return out;
		});
		s.on("plant/CommitProjects", true, call -> {
			// The app joins the details with stray commas ("[,{..},,{..}]"): read them leniently.
			String text = call.param("projects").replaceAll("\\[\\s*,+", "[").replaceAll(",\\s*(,\\s*)+", ",");
			JSONArray groups;
			try {
				groups = JSON.parseArray(text);
			} catch (RuntimeException e) {
				throw new StubServer.Fail("项目数据格式错误");
			}
			if (groups == null) {
				throw new StubServer.Fail("项目数据格式错误");
			}
			List<JSONObject> details = new ArrayList<JSONObject>();
			for (int i = 0; i < groups.size(); i++) {
				details.addAll(groups.getJSONObject(i).getJSONArray("projectDetail").toJavaList(JSONObject.class));
			}
			for (JSONObject d : details) {
				JSONObject known = detail(s, d.getString("projectDetailId"));
				if (known == null) {
					throw new StubServer.Fail("服务项目不存在");
				}
				if ("1".equals(d.getString("isChecked")) && StubServer.empty(d.getString("price"))) {
					throw new StubServer.Fail("请填写" + known.getString("projectDetailName") + "价格");
				}
			}
			for (JSONObject d : details) {
				JSONObject chosen = chosen(s, call.user, d.getString("projectDetailId"));
				if (!"1".equals(d.getString("isChecked"))) {
					if (chosen != null) {
						s.remove("plantProjects", chosen);
					}
				} else {
					if (chosen == null) {
						chosen = s.add("plantProjects", record(call.user, "projectDetailId", d.getString("projectDetailId")));
					}
					chosen.put("price", d.getString("price"));
				}
			}
			return null;
		});
	}

	/** A new record of the user's plant with the given fields. */
	private static JSONObject record(JSONObject user, String... kv) {
		JSONObject r = new JSONObject(true);
		r.put("plantId", user == null ? "" : user.getString("plantId"));
		for (int i = 0; i + 1 < kv.length; i += 2) {
			r.put(kv[i], kv[i + 1]);
		}
		return r;
	}

	/** The stored URL of the uploaded file "image"; refused with msg when none came. */
	private static String image(StubServer.Call call, String msg) throws StubServer.Fail {
		if (!call.files.contains("image")) {
			throw new StubServer.Fail(msg);
		}
		return call.param("image");
	}

	/** The latest version of the caller's systemType and appType (null when none). */
	private static JSONObject latest(StubServer s, StubServer.Call call) {
		JSONObject latest = null;
		for (JSONObject v : s.list("appVersions")) {
			if (call.param("systemType").equals(v.getString("systemType")) && call.param("appType").equals(v.getString("appType"))
					&& (latest == null || compare(v.getString("version"), latest.getString("version")) > 0)) {
				latest = v;
			}
		}
		return latest;
	}

	/** Compares dotted version numbers ("1.10" > "1.9"). */
	private static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = StubServer.toInt(i < x.length ? x[i] : "0", 0) - StubServer.toInt(i < y.length ? y[i] : "0", 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static boolean locked(JSONObject user) {
		return !StubServer.empty(user.getString("isLock")) && !"0".equals(user.getString("isLock"));
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	/** The plant's door record, made with zero counts and no picture when it has none. */
	private static JSONObject door(StubServer s, JSONObject user) {
		List<JSONObject> doors = s.ofPlant("plantDoors", user);
		return doors.isEmpty() ? s.add("plantDoors", record(user, "liftingMachinecount", "0", "workers", "0", "imageId", "",
				"imageBig", "", "thumbnail", "", "doorUvalidReason", "请上传门头照片", "isRedText", "0")) : doors.get(0);
	}

	/** Stores the counts sent; "-1" keeps a count, anything else must be a whole number. */
	private static void counts(JSONObject door, StubServer.Call call) throws StubServer.Fail {
		String[][] fields = {{"liftingMachinecount", "请输入正确的升降机台数"}, {"workers", "请输入正确的工人数"}};
		for (String[] f : fields) {
			if (!call.param(f[0]).matches("-1|\\d{1,4}")) {
				throw new StubServer.Fail(f[1]);
			}
		}
		for (String[] f : fields) {
			if (!"-1".equals(call.param(f[0]))) {
				door.put(f[0], String.valueOf(Integer.parseInt(call.param(f[0]))));
			}
		}
	}

	/** The plant's bank account record, made empty and editable when it has none. */
	private static JSONObject account(StubServer s, JSONObject user) {
		List<JSONObject> accounts = s.ofPlant("plantAccounts", user);
		return accounts.isEmpty() ? s.add("plantAccounts", record(user, "bankName", "", "accountNumber", "", "plantAccountName", "",
				"imageId", "", "imageBig", "", "thumbnail", "", "sampleImage", "", "isCanChange", "1")) : accounts.get(0);
	}

	/** Checks and stores the account's text fields; refused while the account may not be changed. */
	private static JSONObject accountFields(StubServer s, StubServer.Call call) throws StubServer.Fail {
		JSONObject acc = account(s, call.user);
		if (!"1".equals(acc.getString("isCanChange"))) {
			throw new StubServer.Fail("对公账户暂不能修改");
		}
		String[][] fields = {{"plantAccountName", "请输入企业名称"}, {"bankName", "请输入开户行名称"}, {"accountNumber", "请输入开户行账号"}};
		for (String[] f : fields) {
			if (call.param(f[0]).trim().isEmpty()) {
				throw new StubServer.Fail(f[1]);
			}
		}
		for (String[] f : fields) {
			acc.put(f[0], call.param(f[0]).trim());
		}
		return acc;
	}

	private static JSONObject minAppImage(StubServer s, JSONObject user, String type) {
		for (JSONObject img : s.ofPlant("minAppImages", user)) {
			if (type.equals(img.getString("imageType"))) {
				return img;
			}
		}
		return null;
	}

	/** The catalogue's project detail of that id (null when none). */
	private static JSONObject detail(StubServer s, String id) {
		for (JSONObject t : s.list("projectTypes")) {
			for (JSONObject d : t.getJSONArray("projectDetail").toJavaList(JSONObject.class)) {
				if (d.getString("projectDetailId").equals(id)) {
					return d;
				}
			}
		}
		return null;
	}

	/** The plant's chosen item of that detail (null when not offered). */
	private static JSONObject chosen(StubServer s, JSONObject user, String detailId) {
		for (JSONObject p : s.ofPlant("plantProjects", user)) {
			if (p.getString("projectDetailId").equals(detailId)) {
				return p;
			}
		}
		return null;
	}
}
