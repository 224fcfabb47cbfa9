/*
 * Android screen that shows, creates and edits one customer and that customer's cars. With no
 * "Customer" extra it starts in add mode. Otherwise it loads the customer from the server by phone
 * and fills the form, the four-level area pickers and the car list adapter. Cars are edited inline
 * in list rows, and confirming or deleting a row posts a ModifyCarEvent on EventBus. The activity
 * receives that event in onEvent and runs a full save, which may be followed by a licence request
 * carrying the row's scanned plate data. Static fields carBean, positionCar and vBean carry a
 * picked car and scanned data from other screens back into onResume.
 */
package com.normemex.cloud.ui.home.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.seletime.OnDateCallback;
import com.lidroid.mutils.seletime.PopTime;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.AddressArrBean;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.CustomerInfoBean;
import com.normemex.cloud.beans.CustomerListBean;
import com.normemex.cloud.beans.SaveCarListBean;
import com.normemex.cloud.beans.VinMessageBean;
import com.normemex.cloud.ui.home.maintain.MaintainHistoryUI;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.cloud.ui.home.oil.CarTypeSelectedUI;
import com.normemex.cloud.ui.home.passport.sdk.utils.SharedPreferencesHelper;
import com.normemex.cloud.ui.home.passportreader.sdk.CameraActivity;
import com.normemex.network.NetUtils;
import com.normemex.ui.AbstractViewHolder;
import com.normemex.ui.BaseUI;
import com.lidroid.mutils.views.MyListView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * xUtils inflates this layout and binds each ViewInject field to the view with the given id.
 */
@ContentView(R.layout.cloud_customer_info)
public class CustomerInfoUI extends BaseUI {
	@ViewInject(R.id.mlv_cloud_customer_info)
	private MyListView mlv_cloud_customer_info;
	/**
	 * Built in prepareData; it holds the car rows plus vList, a list of VinMessageBean that is
	 * kept index-aligned with the cars.
	 */
	private CustomerInfoAdapter customerInfoAdapter;
	@ViewInject(R.id.curtomer_info_name)
	private EditText curtomer_info_name;
	@ViewInject(R.id.curtomer_info_phone)
	private EditText curtomer_info_phone;
	@ViewInject(R.id.curtomer_info_sfz)
	private EditText curtomer_info_sfz;
	@ViewInject(R.id.curtomer_info_address)
	private EditText curtomer_info_address;
	@ViewInject(R.id.curtomer_info_date)
	private TextView curtomer_info_date;
	@ViewInject(R.id.curtomer_info_sex)
	private TextView curtomer_info_sex;
	public static int tag=1;
	@ViewInject(R.id.curtomer_top_title)
	private TextView curtomer_top_title;
	@ViewInject(R.id.ll_curtomer_info_edit)
	private LinearLayout ll_curtomer_info_edit;
	@ViewInject(R.id.ll_curtomer_info_ok)
	private LinearLayout ll_curtomer_info_ok;
	@ViewInject(R.id.ll_curtomer_info_addcar)
	private LinearLayout ll_curtomer_info_addcar;
	/**
	 * Four-level address pickers filled by showVillage; only the fourth also keeps an ID, in its
	 * tag, which saveBaseInfo sends as villageID.
	 */
	@ViewInject(R.id.tv_curtomer_info_area1)
	TextView tv_curtomer_info_area1;
	@ViewInject(R.id.tv_curtomer_info_area2)
	TextView tv_curtomer_info_area2;
	@ViewInject(R.id.tv_curtomer_info_area3)
	TextView tv_curtomer_info_area3;
	@ViewInject(R.id.tv_curtomer_info_area4)
	TextView tv_curtomer_info_area4;
	@ViewInject(R.id.address)
	private View addRess;
	/**
	 * The "Customer" intent extra; null means add mode, and in edit mode its customer ID is sent
	 * with every update.
	 */
	private CustomerListBean customerListBean;
	/**
	 * Chooses request type "1" (create) or "2" (update plus customerID) in saveBaseInfo and
	 * saveCarList.
	 */
	private boolean isAdd=false;
	/**
	 * Written only by setViewEnable, so it matches the enabled state of the base fields; the sex
	 * and date pickers check it.
	 */
	private boolean isEdit;
	/**
	 * The car list sent as the carList parameter by saveBaseInfo, parsed separately from the
	 * adapter's list in getCustomerInfo, so the two are distinct objects that the row confirm and
	 * delete handlers keep in step by hand.
	 */
	private List<CarBean> carList = new ArrayList<CarBean>();
	@Override
	protected void back() {
		finish();
	}
	/**
	 * Set through setListener; saveBaseInfo calls modify(true) on it when an address level is
	 * empty.
	 */
	private Listener mListener;
	@ViewInject(R.id.sv_down)
	private ScrollView sv_down;
	/**
	 * Scanned plate data shared through a static; onResume consumes it together with carBean and
	 * then clears both.
	 */
	public static VinMessageBean vBean;
	@Override
	protected void setControlBasis() {
		EventBus.getDefault().register(this);
		setTitle("客户中心");
		// A null extra gives an empty editable form; otherwise the form is read-only until the
		// edit button is pressed, and the record is fetched by the list entry's phone.
		customerListBean = (CustomerListBean) getIntent().getParcelableExtra("Customer");
		if (customerListBean == null) {
			isAdd=true;
			curtomer_top_title.setText("添加顾客");
			ll_curtomer_info_edit.setVisibility(View.GONE);
			ll_curtomer_info_ok.setVisibility(View.VISIBLE);
			setViewEnable(true);
		} else{
			isAdd=false;
			curtomer_top_title.setText("顾客信息");
			setViewEnable(false);
			getCustomerInfo(customerListBean.getPhone());
		}
	}

	@Override
	protected void prepareData() {
		customerInfoAdapter = new CustomerInfoAdapter(this);
		mlv_cloud_customer_info.setAdapter(customerInfoAdapter);
	}
	/**
	 * Hand-off slots between row clicks, other screens and onResume; positionCar indexes both the
	 * adapter's car list and vList.
	 */
	public static CarBean carBean;
	public static int positionCar;
	@Override
	protected void onResume() {
		super.onResume();
		if (carBean != null) {
			customerInfoAdapter.getList().remove(positionCar);
			customerInfoAdapter.getList().add(positionCar, carBean);
			if (vBean!=null) {
				customerInfoAdapter.getList().get(positionCar).setCarNum(vBean.getPlateNo());
				customerInfoAdapter.getvList().remove(positionCar);
				customerInfoAdapter.getvList().add(positionCar, vBean);
			}else {
				customerInfoAdapter.getvList().get(positionCar);
			}
			
			customerInfoAdapter.notifyDataSetChanged();
			vBean=null;carBean=null;
		}
		
	}
	/**
	 * Looks up a customer by the typed phone; an empty field only shows a toast, and the check
	 * does not trim, so spaces still reach the request.
	 */
	@OnClick(R.id.ll_curtomer_info_query)
	private void checkOnClick(View view) {
		if ("".equals(curtomer_info_phone.getText().toString())) {
			makeText("请输入手机号");
			return;
		}
		getCustomerInfo(curtomer_info_phone.getText().toString());
	}
	
	@OnClick(R.id.curtomer_info_sex)
	private void sexOnClick(View view) {
		if (!isEdit) {
			return;
		}
		final String[] arr=new String[]{"男","女"};
		showDialog(arr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				curtomer_info_sex.setText(arr[which]);
			}
		});
	}
	@OnClick(R.id.ll_curtomer_addCar)
	private void addCarOnClick(View view) {
		if (TextUtils.isEmpty(customerInfoBean.getCustomerID())) {
			makeText("请完善个人信息后，添加车辆");
		} else {
			final CarBean carBean = new CarBean();
			carBean.setEdit(true);
			customerInfoBean.getCarList().add(carBean);
			customerInfoAdapter.setList(customerInfoBean, 1);
			VinMessageBean messageBean =new VinMessageBean();
			positionCar = customerInfoAdapter.getList().size()-1;
			Intent intent = new Intent(this, CarTypeSelectedUI.class);
			intent.putExtra("CarBean", carBean);
			startActivityForResult(intent, 0);
			customerInfoAdapter.getvList().add(messageBean);
			customerInfoAdapter.notifyDataSetChanged();
			// Posting the scroll defers it until the list has been laid out with the new row, so
			// the view can reach the true bottom.
			final Handler mHandler = new Handler();
			
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					sv_down.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
			
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from request 0 (back from the car type screen) reloads the customer by the
		// phone in the form.
		if (requestCode==0&&resultCode==1) {
			getCustomerInfo(curtomer_info_phone.getText().toString());
		}
	}
	@OnClick(R.id.ll_curtomer_edit)
	private void editOnClick(View layout) {
		ll_curtomer_info_edit.setVisibility(View.GONE);
		ll_curtomer_info_ok.setVisibility(View.VISIBLE);
		setViewEnable(true);
	}
	@SuppressLint("SimpleDateFormat") @OnClick(R.id.ll_curtomer_time)
	private void timeOnClick(View view) {
		if (!isEdit) {
			return;
		}
		if (!TextUtils.isEmpty(curtomer_info_date.getText())) {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
				Date date = format.parse(curtomer_info_date.getText().toString());
				PopTime.getSeleTime(getActivity(), "yyyy-MM", date.getTime(), new OnDateCallback() {
					@Override
					public void onDateCallback(int i, int j, int k, int p, int q, String curDate, long time) {
						customerInfoBean.setTimeYear(String.valueOf(i));
						customerInfoBean.setTimeMonth(String.valueOf(j));
						curtomer_info_date.setText(curDate);
					}
				});
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			
		
		PopTime.getSeleTime(getActivity(), "yyyy-MM-", new OnDateCallback() {
			@Override
			public void onDateCallback(int i, int j, int k, int p, int q, String curDate, long time) {
				customerInfoBean.setTimeYear(String.valueOf(i));
				customerInfoBean.setTimeMonth(String.valueOf(j));
				curtomer_info_date.setText(i+"-"+j);
			}
		});
		}
		
	}
	/**
	 * The single place that sets isEdit together with the enabled state of the base fields; of the
	 * address views only addRess is toggled here.
	 */
	private void setViewEnable(boolean is) {
		isEdit=is;
		curtomer_info_name.setEnabled(is);
		curtomer_info_phone.setEnabled(is);
		curtomer_info_sfz.setEnabled(is);
		curtomer_info_address.setEnabled(is);
		curtomer_info_date.setEnabled(is);
		curtomer_info_sex.setEnabled(is);
		addRess.setEnabled(is);
	}
	
	@OnClick(R.id.ll_curtomer_ok)
	private void okOnClick(View view) {
		saveBaseInfo(null);
	}
	
	@OnClick(R.id.tv_curtomer_info_area1)
	private void showAdd(View view){
		showVillage(1, "1");
	}
	
	/**
	 * EventBus subscriber for the events posted by row confirm and delete; in greenrobot EventBus
	 * 2 an onEvent method runs on the posting thread, here the UI thread of the click. The event
	 * travels with the save so its position can pick the row's VinMessageBean.
	 */
	public void onEvent(CustomerInfoAdapter.ModifyCarEvent ev){
		saveBaseInfo(ev);
	}
	
	/**
	 * The parameter tag here is the address level 1 to 4 and shadows the static field of the same
	 * name. Each call asks GetArea for the children of str at that level and offers their titles
	 * in a list dialog. A pick writes that level's text view, and levels 1 to 3 recurse with tag+1
	 * and the picked ID, so one tap chain fills all four. Level 4 also stores its ID in the area4
	 * tag. An empty result instead stores the parent ID str there, so a parent with no children
	 * becomes the village ID.
	 */
	private void showVillage(final int tag, final String str){
		Utils.getUtils().showProgressDialog(this, "请稍候");
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", String.valueOf(tag));
		params.addBodyParameter("addressID", str);
		String url = getResources().getString(R.string.service_host_address).concat("GetArea");
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				final List<AddressArrBean> list = JSONObject.parseArray(baseBean.getData(), AddressArrBean.class);
				String[] address = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					address[i] = list.get(i).getAddressTitle();
				}
				if (address.length!=0) {
					showDialog(address, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AddressArrBean bean = list.get(which);
							if (tag==1) {
								tv_curtomer_info_area1.setText(bean.getAddressTitle());
							} else if(tag==2){
								tv_curtomer_info_area2.setText(bean.getAddressTitle());
							} else if (tag==3) {
								tv_curtomer_info_area3.setText(bean.getAddressTitle());
							} else {
								tv_curtomer_info_area4.setTag(bean.getAddressID());
								tv_curtomer_info_area4.setText(bean.getAddressTitle());
							}
							if (tag!=4) {
								showVillage(tag+1, bean.getAddressID());
							}
						}
					});
				} else {
					tv_curtomer_info_area4.setTag(str);
				}
				// Dismissed right after the choice dialog opens; a pick starts a new request that
				// shows its own progress dialog.
				Utils.getUtils().dismissDialog();
			}
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
	/**
	 * Starts as an empty bean so the add-car and date handlers can run before any load; each
	 * successful getCustomerInfo replaces it.
	 */
	private CustomerInfoBean customerInfoBean=new CustomerInfoBean();
	/**
	 * Fetches the customer by phone with type "2". The same data is parsed twice: customerInfoBean
	 * feeds the form and adapter, and carList is a separate copy used for saving. An empty phone
	 * in the reply means no customer exists yet, and the form is left as typed. A failure shows
	 * the message and closes the screen.
	 */
	public void getCustomerInfo(String phone) {
		Utils.getUtils().showProgressDialog(this, "请稍候");
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", "2");
		params.addBodyParameter("phone", phone);
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_customer_info));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				customerInfoBean = JSONObject.parseObject(baseBean.getData(), CustomerInfoBean.class);
				carList = JSONObject.parseObject(baseBean.getData(), CustomerInfoBean.class).getCarList();
				if (!TextUtils.isEmpty(customerInfoBean.getPhone())) {
					curtomer_info_name.setText(customerInfoBean.getName());
					curtomer_info_phone.setText(customerInfoBean.getPhone());
					// The server's sex code "0" shows the second label and any other value the
					// first, the reverse of the mapping saveBaseInfo sends.
					curtomer_info_sex.setText("0".equals(customerInfoBean.getSex())?"女":"男");
					curtomer_info_sfz.setText(customerInfoBean.getIdentityID());
					curtomer_info_address.setText(customerInfoBean.getAddress());
					// The date is shown only when both year and month are present, joined as
					// year-month.
					if (!TextUtils.isEmpty(customerInfoBean.getTimeYear())&&!TextUtils.isEmpty(customerInfoBean.getTimeMonth())) {
						curtomer_info_date.setText(customerInfoBean.getTimeYear()+"-"+customerInfoBean.getTimeMonth());
					}
					// Type 0 marks the rows as loaded cars, so their maintenance buttons show.
					customerInfoAdapter.setList(customerInfoBean, 0);
					// The address array is read at indices 0 to 3 in level order; the fourth ID
					// goes to the area4 tag so a later save sends the same village.
					tv_curtomer_info_area1.setText(customerInfoBean.getAddressArr().get(0).getAddressTitle());
					tv_curtomer_info_area2.setText(customerInfoBean.getAddressArr().get(1).getAddressTitle());
					tv_curtomer_info_area3.setText(customerInfoBean.getAddressArr().get(2).getAddressTitle());
					tv_curtomer_info_area4.setTag(customerInfoBean.getAddressArr().get(3).getAddressID());
					tv_curtomer_info_area4.setText(customerInfoBean.getAddressArr().get(3).getAddressTitle());
				} else {
					makeText("验证成功");
				}
				Utils.getUtils().dismissDialog();
			}
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				finish();
				Utils.getUtils().dismissDialog();
			}
		});
	}
	public SaveCarListBean saveCarListBean;
	/**
	 * The village ID is read from the area4 tag before the checks run. The checks go phone, name,
	 * then all four area texts, each stopping at the first gap. A missing area also calls the
	 * listener's modify(true). Identity number and address are sent only when not empty. Year and
	 * month come from customerInfoBean, not from the date text.
	 */
	public void saveBaseInfo(final CustomerInfoAdapter.ModifyCarEvent ev) {
		final String villageId = (String) tv_curtomer_info_area4.getTag();
		if (TextUtils.isEmpty(curtomer_info_phone.getText().toString())) {
			makeText("请填写手机号码");
			return;
		}
		if (TextUtils.isEmpty(curtomer_info_name.getText().toString())) {
			makeText("请填写姓名");
			return;
		}
		if (TextUtils.isEmpty(tv_curtomer_info_area1.getText().toString())||
				TextUtils.isEmpty(tv_curtomer_info_area2.getText().toString())||
				TextUtils.isEmpty(tv_curtomer_info_area3.getText().toString())||
				TextUtils.isEmpty(tv_curtomer_info_area4.getText().toString())) {
			if (mListener!=null) {
				mListener.modify(true);
			}
			makeText("请填写地址");
			return;
		}
		Utils.getUtils().showProgressDialog(this, "请稍候");
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		if (isAdd) {
			params.addBodyParameter("type", "1");
		} else {
			params.addBodyParameter("type", "2");
			params.addBodyParameter("customerID", customerListBean.getCustomerID());
		}
		params.addBodyParameter("villageID", villageId);
		params.addBodyParameter("sex", "男".equals(curtomer_info_sex.getText())?"1":"0");
		params.addBodyParameter("phone", curtomer_info_phone.getText().toString());
		params.addBodyParameter("name", curtomer_info_name.getText().toString());
		if (!"".equals(curtomer_info_sfz.getText().toString())) {
			params.addBodyParameter("identityID", curtomer_info_sfz.getText().toString());
		}
		if (!"".equals(curtomer_info_address.getText().toString())) {
			params.addBodyParameter("address", curtomer_info_address.getText().toString());
		}
		if (!"".equals(customerInfoBean.getTimeYear())) {
			params.addBodyParameter("timeYear", customerInfoBean.getTimeYear());
		}
		if (!"".equals(customerInfoBean.getTimeMonth())) {
			params.addBodyParameter("timeMonth", customerInfoBean.getTimeMonth());
		}
		// Sends the activity's own carList, which row confirm and delete edit, rather than the
		// adapter's list logged below.
		params.addBodyParameter("carList", JSON.toJSONString(carList));
		Log.e("carList", "carList:  "+JSON.toJSONString(customerInfoBean.getCarList()));
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_customer_change));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				Log.e("result", "result:  "+baseBean.getData());
				// A carId of "-1" ends the save here, back in read-only mode with a reload. Any
				// other ID goes on to SOULicense with the row's scanned data, keeping the progress
				// dialog up until that request ends.
				saveCarListBean = JSONObject.parseObject(baseBean.getData(), SaveCarListBean.class);
				if (saveCarListBean.getCarId().equals("-1")) {
					makeText("保存成功");
					ll_curtomer_info_edit.setVisibility(View.VISIBLE);
					ll_curtomer_info_ok.setVisibility(View.GONE);
					setViewEnable(false);
					getCustomerInfo(curtomer_info_phone.getText().toString());
					Utils.getUtils().dismissDialog();
				} else {
					SOULicense(saveCarListBean.getCarId(), saveCarListBean.getCustomerC(),customerInfoAdapter.getvList().get(ev.position));
				}
			}
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	/**
	 * Same create or update selection as saveBaseInfo, but it sends only the phone and the
	 * adapter's car list, and the same carId "-1" rule decides whether SOULicense follows.
	 */
	private void saveCarList(final CustomerInfoAdapter.ModifyCarEvent ev) {
		Utils.getUtils().showProgressDialog(this, "请稍候");
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		if (isAdd) {
			params.addBodyParameter("type", "1");
		} else {
			params.addBodyParameter("type", "2");
			params.addBodyParameter("customerID", customerListBean.getCustomerID());
		}
		params.addBodyParameter("phone", curtomer_info_phone.getText().toString());
		params.addBodyParameter("carList", JSON.toJSONString(customerInfoBean.getCarList()));
		Log.e("carList", "carList:  "+JSON.toJSONString(customerInfoBean.getCarList()));
		Utils.getUtils().showProgressDialog(this, "请稍候");
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_customer_change));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				SaveCarListBean s = JSONObject.parseObject(baseBean.getData(), SaveCarListBean.class);
				if (s.getCarId().equals("-1")) {
					makeText("保存成功");
					Utils.getUtils().dismissDialog();
				} else {
					SOULicense(s.getCarId(), s.getCustomerC(),customerInfoAdapter.getvList().get(ev.position));
				}
			}
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	
	/**
	 * Uses a second host and authenticates with the customerC returned by the save, not the app's
	 * own value. It sends the plate, VIN and engine number from the row's VinMessageBean. Success
	 * returns to read-only mode and reloads; failure closes the screen.
	 */
	private void SOULicense(String carId, String customerC,VinMessageBean vinBean) {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", customerC);
		params.addBodyParameter("carId", carId);
		params.addBodyParameter("plateNo", vinBean.getPlateNo());
		params.addBodyParameter("vin", vinBean.getVin());
		params.addBodyParameter("engineNo", vinBean.getEngineNo());
		String url = getResources().getString(R.string.service_customer_address).concat(getString(R.string.SOULicense));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText("保存成功");
				ll_curtomer_info_edit.setVisibility(View.VISIBLE);
				ll_curtomer_info_ok.setVisibility(View.GONE);
				setViewEnable(false);
				getCustomerInfo(curtomer_info_phone.getText().toString());
				Utils.getUtils().dismissDialog();
			}
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				finish();
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	
	public void setListener(Listener listener){
		this.mListener = listener;
	}
	
	/**
	 * Inner, non-static adapter, so its rows can write the activity's carList, positionCar,
	 * carBean and isVin. Type 1 marks a newly added car row: its maintenance button is hidden and
	 * confirming appends to carList. Type 0 marks loaded cars, which are replaced in place.
	 */
	public class CustomerInfoAdapter extends BaseAdapter {

		private Activity context;
		private List<CarBean> list;
		private CustomerInfoBean customerInfoBean;
		private int type;
		private LayoutInflater inflater;
		public List<VinMessageBean> vList;

		public CustomerInfoAdapter(Activity context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * vList is built only on the first call, with one empty bean per car, and later calls keep
		 * it. Callers that add cars must therefore append to vList themselves, as addCarOnClick
		 * does. The list is the bean's own car list object, not a copy.
		 */
		public void setList(CustomerInfoBean customerInfoBean,int type) {
			if (list==null) {
				vList = new ArrayList<VinMessageBean>();
				for (int i = 0; i < customerInfoBean.getCarList().size(); i++) {
					VinMessageBean vinMessageBean = new VinMessageBean();
					vList.add(vinMessageBean);
				}
			}
			this.customerInfoBean=customerInfoBean;
			this.list = customerInfoBean.getCarList();
			this.type = type;
			notifyDataSetChanged();
		}

		public List<CarBean> getList() {
			return list;
		}
		public java.util.List<VinMessageBean> getvList() {
			return vList;
		}

		public void setvList(java.util.List<VinMessageBean> vList) {
			this.vList = vList;
		}

		@Override
		public int getCount() {
			// Zero rows until the first setList.
			return list != null ? list.size() : 0;
		}

		@Override
		public CarBean getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder(parent.getContext());
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			CarBean item = list.get(position);
			vh.loadData(item, position);
			return vh.getView();
		}

		/**
		 * One car row; bean and position are fixed at each bind, and every click handler below
		 * acts on them.
		 */
		private class ViewHolder extends AbstractViewHolder<CarBean> implements
				View.OnClickListener,Listener {

			public ViewHolder(Context context) {
				super(context);
			}

			@Override
			protected int getLayoutId() {
				return R.layout.cloud_customer_info_item;
			}
			public TextView  curtomer_info_firstcar_num;
			public EditText  curtomer_info_model;
			public EditText  curtomer_info_type;
			public EditText curtomer_info_emss;
			public EditText curtomer_info_year;
			public EditText  curtomer_info_mile;
			public TextView  tv_curtomer_info_getdate;
			public EditText  curtomer_info_carnum;
			public LinearLayout ll_cloud_customer_info_item_edit;
			public LinearLayout ll_cloud_customer_info_item_ok;
			public LinearLayout ll_cloud_customer_info_item_del;
			public LinearLayout ll_curtomer_info_getdate;
			public TextView customer_car_pro;
			private CarBean bean;
			private int position;
			
			public TextView tv_car_change;
			public TextView tv_vin_change;

			@Override
			protected void loadBaseData(View baseView) {
				curtomer_info_firstcar_num = (TextView) baseView.findViewById(R.id.curtomer_info_firstcar_num);
				tv_car_change = (TextView) baseView.findViewById(R.id.tv_car_change);
				tv_vin_change = (TextView) baseView.findViewById(R.id.tv_vin_change);
				curtomer_info_model = (EditText) baseView.findViewById(R.id.curtomer_info_model);
				curtomer_info_type = (EditText) baseView.findViewById(R.id.curtomer_info_type);
				curtomer_info_emss = (EditText) baseView.findViewById(R.id.curtomer_info_emss);
				curtomer_info_year = (EditText) baseView.findViewById(R.id.curtomer_info_year);
				curtomer_info_mile = (EditText) baseView.findViewById(R.id.curtomer_info_mile);
				tv_curtomer_info_getdate = (TextView) baseView.findViewById(R.id.tv_curtomer_info_getdate);
				curtomer_info_carnum = (EditText) baseView.findViewById(R.id.curtomer_info_carnum);
				customer_car_pro = (TextView) baseView.findViewById(R.id.customer_car_pro);
				ll_cloud_customer_info_item_ok = (LinearLayout) baseView.findViewById(R.id.ll_cloud_customer_info_item_ok);
				ll_cloud_customer_info_item_edit = (LinearLayout) baseView.findViewById(R.id.ll_cloud_customer_info_item_edit);
				ll_cloud_customer_info_item_del = (LinearLayout) baseView.findViewById(R.id.ll_cloud_customer_info_item_del);
				ll_curtomer_info_getdate = (LinearLayout) baseView.findViewById(R.id.ll_curtomer_info_getdate);
				ll_cloud_customer_info_item_maintain = (LinearLayout) baseView.findViewById(R.id.ll_cloud_customer_info_item_maintain);
				customer_car_pro.setOnClickListener(this);
				tv_car_change.setOnClickListener(this);
				tv_vin_change.setOnClickListener(this);
				ll_cloud_customer_info_item_ok.setOnClickListener(this);
				ll_cloud_customer_info_item_edit.setOnClickListener(this);
				ll_cloud_customer_info_item_del.setOnClickListener(this);
				ll_curtomer_info_getdate.setOnClickListener(this);
				ll_cloud_customer_info_item_maintain.setOnClickListener(this);
				if (type==1) {
					ll_cloud_customer_info_item_maintain.setVisibility(View.GONE);
				}else {
					ll_cloud_customer_info_item_maintain.setVisibility(View.VISIBLE);
				}
			}
			public LinearLayout ll_cloud_customer_info_item_maintain;

			@Override
			public void loadData(CarBean vo, int position) {
				this.bean = vo;
				this.position = position;
				setEdit(vo.isEdit());
				curtomer_info_firstcar_num.setText("第"+(position+1)+"辆车：");
				curtomer_info_model.setText(vo.getCarBrand());
				curtomer_info_type.setText(vo.getCarModels());
				curtomer_info_emss.setText(vo.getOutputVolume());
				curtomer_info_year.setText(vo.getCarTime());
				curtomer_info_mile.setText(vo.getDistance());
				tv_curtomer_info_getdate.setText(vo.getBuyTime());
				if (!TextUtils.isEmpty(vo.getCarNum())&&vo.getCarNum().length()>1) {
					if ("*".equals(vo.getCarNum().substring(0, 1))) {
						customer_car_pro.setText("其它");
					} else {
						customer_car_pro.setText(vo.getCarNum().substring(0, 1));
					}
					curtomer_info_carnum.setText(vo.getCarNum().substring(1));
				} else {
					customer_car_pro.setText("  ");
					curtomer_info_carnum.setText("");
				}
			}
			
			/**
			 * Enables the row fields and swaps edit and confirm buttons; the date picker and
			 * change buttons check bean.isEdit() instead.
			 */
			public void setEdit(boolean is) {
				curtomer_info_model.setEnabled(is);
				curtomer_info_type.setEnabled(is);
				curtomer_info_emss.setEnabled(is);
				curtomer_info_year.setEnabled(is);
				curtomer_info_mile.setEnabled(is);
				curtomer_info_carnum.setEnabled(is);
				customer_car_pro.setEnabled(is);
				if (is) {
					ll_cloud_customer_info_item_edit.setVisibility(View.GONE);
					ll_cloud_customer_info_item_ok.setVisibility(View.VISIBLE);
				} else {
					ll_cloud_customer_info_item_edit.setVisibility(View.VISIBLE);
					ll_cloud_customer_info_item_ok.setVisibility(View.GONE);
				}
			}

			/**
			 * Needs a full match of the whole string against the user's plate rule, and throws if
			 * that rule is not a valid pattern.
			 */
			public boolean stringFilter(String str) throws PatternSyntaxException {
				Pattern pattern = Pattern.compile(application.getUser_2().getPlateRegular());
				Matcher matcher = pattern.matcher(str);
				return matcher.matches();
			}

			/**
			 * Reverses the split in loadData: the last carArray entry as prefix yields only the
			 * typed number, otherwise prefix plus number, both trimmed. For example, 苏 and "A1234"
			 * give "苏A1234".
			 */
			public String getPlate() {
				String plate;
				if (customer_car_pro.getText().toString().trim().equals("其它")) {
					plate = curtomer_info_carnum.getText().toString().trim();
				} else {
					plate = customer_car_pro.getText().toString().trim() + curtomer_info_carnum.getText().toString().trim();
				}
				return plate;
			}
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// When position equals carList's size the row is a car added after the last load.
				// For example, with 2 saved cars, a new row at index 2 opens the car type screen.
				// Otherwise the saved car's isPassengerCar flag picks the screen: "1" gives the
				// passenger picker with a change extra, "0" the commercial one.
				case R.id.tv_car_change:
					if (!bean.isEdit()) {
						return;
					}
					positionCar = position;
					Intent intent = null;
					if (carList.size() == position) {
						intent=new Intent(context, CarTypeSelectedUI.class);
					}else {
						if ("1".equals(carList.get(position).getIsPassengerCar())) {
							intent=new Intent(context, CarSelectUI.class);
							intent.putExtra("change", "change");
						} else if ("0".equals(carList.get(position).getIsPassengerCar())) {
							intent=new Intent(context, CarTypeSelectedUI.class);
							intent.putExtra("commercial", "commercial");
						} 
					}
					
					intent.putExtra("CarBean", bean);
					context.startActivity(intent);
					break;
				// Stores the row in the static hand-off slots before starting the camera, so
				// onResume can put the scanned result back at this index; nMainId comes from
				// shared preferences with 6 as default.
				case R.id.tv_vin_change:
					if (!bean.isEdit()) {
						return;
					}
					positionCar = position;
					carBean = bean;
					isVin=1;
					Intent vIntent = new Intent(CustomerInfoUI.this, CameraActivity.class);
					vIntent.putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 6));
					vIntent.putExtra("devcode", "YOUR_DEVCODE");
					vIntent.putExtra("fastOrderSwitch", "-1");
					CustomerInfoUI.this.startActivity(vIntent);
					break;
				case R.id.ll_curtomer_info_getdate:
					if (!bean.isEdit()) {
						return;
					}
					PopTime.getSeleTime(context, "yyyy-MM-dd", tv_curtomer_info_getdate.getText().toString(), new OnDateCallback() {
						@Override
						public void onDateCallback(int i, int j, int k, int p, int q, String curDate, long time) {
							tv_curtomer_info_getdate.setText(curDate);
						}
					});
					break;
				// Needs no edit check, because setEdit disables this view and a disabled view
				// delivers no clicks.
				case R.id.customer_car_pro:
					showDialog(carArray, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							customer_car_pro.setText(carArray[which]);
						}
					});
					break;
				// Checks run in order: brand, model, displacement, year, plate parts, then the
				// plate pattern. Mileage and buy date are optional. Isvin is "1" only when this
				// row's vList entry holds a VIN.
				case R.id.ll_cloud_customer_info_item_ok:
					if (TextUtils.isEmpty(curtomer_info_model.getText().toString())) {
						makeText("请填写或选择品牌");
						return;
					} if (TextUtils.isEmpty(curtomer_info_type.getText().toString())) {
						makeText("请填写或选择车型");
						return;
					} if (TextUtils.isEmpty(curtomer_info_emss.getText().toString())) {
						makeText("请填写或选择排量");
						return;
					} if ( TextUtils.isEmpty(curtomer_info_year.getText().toString())) {
						makeText("请填写或选择生产年份");
						return;
					}
					if (TextUtils.isEmpty(customer_car_pro.getText().toString())
						|| TextUtils.isEmpty(curtomer_info_carnum.getText().toString())) {
						makeText("请填写车牌号");
						return;
					} else if (!stringFilter(getPlate())) {
						makeText("车牌号错误，请输入正确的车牌号");
						return;
					} else {
						bean.setCarBrand(curtomer_info_model.getText().toString());
						bean.setCarModels(curtomer_info_type.getText().toString());
						bean.setOutputVolume(curtomer_info_emss.getText().toString());
						bean.setCarTime(curtomer_info_year.getText().toString());
						bean.setDistance(curtomer_info_mile.getText().toString());
						bean.setBuyTime(tv_curtomer_info_getdate.getText().toString());
						bean.setCarNum(getPlate());
						if (!TextUtils.isEmpty(vList.get(position).getVin())) {
							bean.setIsvin("1");
						} else {
							bean.setIsvin("0");
						}
						bean.setEdit(false);
						// A type 1 row is new, so it is appended to carList; for example, a new
						// car at index 2 makes a 2-car carList hold 3. A loaded row replaces its
						// slot.
						if (type==1) {
							carList.add(bean);
						}
						else {
							carList.remove(position);
							carList.add(position, bean);
						}
						// Resets the adapter-wide type, so later rows are treated as loaded cars;
						// the posted event then triggers the full save through onEvent.
						type=0;
						ll_cloud_customer_info_item_maintain.setVisibility(View.VISIBLE);
						ModifyCarEvent ev = new ModifyCarEvent();
						ev.car = bean;
						ev.position = position;
						EventBus.getDefault().post(ev);
					}
					break;
				case R.id.ll_cloud_customer_info_item_edit:
					// Setting the bean's flag too keeps the row editable after it is rebound.
					bean.setEdit(true);
					setEdit(true);
					break;
				case R.id.ll_cloud_customer_info_item_del:
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("确认删除？");
					builder.setMessage("确认删除该条维修记录？");
					builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// New rows (type 1) were never added to carList, so only loaded rows
							// are removed there by index. vList loses the same index so it stays
							// aligned with the car list.
							list.remove(bean);
							if (type!=1) {
								carList.remove(position);
							}
							notifyDataSetChanged();
							ModifyCarEvent ev = new ModifyCarEvent();
							ev.car = bean;
							ev.position = position;
							ev.isremove=true;
							EventBus.getDefault().post(ev);
							vList.remove(position);
							makeText("删除成功");
						}

					});
					builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					builder.show();
					break;
				case R.id.ll_cloud_customer_info_item_maintain:
						final Intent _intent = new Intent(context, MaintainHistoryUI.class);
						_intent.putExtra("type","customerInfo");
						_intent.putExtra("carType",bean.getCarBrand());
						_intent.putExtra("carNum",bean.getCarNum());
						_intent.putExtra("carName",customerInfoBean.getName());
						_intent.putExtra("carPhone",customerInfoBean.getPhone());
						// Only the part before the first '-' of the car ID is passed; for example,
						// "123-4" gives "123".
						_intent.putExtra("carID",bean.getCarID().split("[-]")[0]);
						_intent.putExtra("carUserID",customerInfoBean.getCustomerID());
						_intent.putExtra("thumbnail",bean.getThumbnail());
						_intent.putExtra("thumbnail",bean.getThumbnail());
						_intent.putExtra("carState",bean.getCarState());
						_intent.putExtra("carContent",bean.getCarContent());
						context.startActivity(_intent);
					break;
				default:
					break;
				}
			}
			private void makeText(String msg) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void modify(boolean is) {
				setEdit(is);
			}
		}
		
		/**
		 * List dialog built on the adapter's activity context; used for the plate prefix picker.
		 */
		private void showDialog(String[] arr, DialogInterface.OnClickListener listener) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setItems(arr, listener);
			builder.show();
		}
		/**
		 * Plate prefixes; the last entry stands for no prefix in getPlate and for "*" in loadData.
		 */
		private String[] carArray=new String[]{"京","津","冀","晋","蒙","辽","吉","黑","沪","苏","浙","皖","闽","赣","鲁","豫","鄂","湘","粤","桂","琼","渝","川","贵","云","藏","陕","甘","青","宁","新","其它"};
		/**
		 * Posted by row confirm and row delete; the activity's save uses position to find the
		 * row's VinMessageBean in vList.
		 */
		public class ModifyCarEvent {
			/**
			 * 如果是删除就传入，所要删除的车辆的对象；跟位置
			 */
			public CarBean car;
			public int position;
			public boolean isremove=false;
		}
	}
	
	
	/**
	 * Callback that locks or unlocks car row fields; saveBaseInfo calls it with true when the
	 * address is incomplete.
	 */
	public interface Listener{
		void modify(boolean is);
	}
	
	/**
	 * Activity-level list dialog used by the sex picker and the area cascade.
	 */
	private void showDialog(String[] arr, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(arr, listener);
		builder.show();
	}
	
	/**
	 * Set to 1 when a row starts the VIN camera.
	 */
	public int isVin =0;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
