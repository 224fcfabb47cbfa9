/*
 * Shows one product that is bought with points. prepareData starts two independent requests: one
 * for the product info, which fills the banner, the labels and the stock count, and one for the
 * reviews, which feed the list adapter. The parsed product is kept in the public static
 * cmmodityInfoBean, and ProductDetialUI reads that field directly when opened from here, so the
 * detail screen depends on the info request having succeeded first. The minus and plus buttons
 * keep the quantity field between 1 and the stock held in surplus. The cart button checks that
 * quantity against surplus before posting an add-to-cart request.
 */
package com.normemex.cloud.ui.home.mail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.banner.BannerUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.PointsProductAdapter;
import com.normemex.cloud.beans.BannerBean;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommentBean;
import com.normemex.cloud.beans.CommodityInfoBean;
import com.normemex.cloud.beans.EvaluationBean;
import com.normemex.cloud.beans.ImageBean;
import com.normemex.cloud.beans.ShoppingBean;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.cloud.ui.shopping.OrderCheckUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品
 */
@ContentView(R.layout.cloud_points_produce)
public class PointsProductUI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.cpp_back)
	private LinearLayout cpp_back;// 返回

	@ViewInject(R.id.rl_buy)
	private RelativeLayout rl_buy;// 购物车
	@ViewInject(R.id.cpp_search)
	private LinearLayout cpp_search;// 搜索

	@ViewInject(R.id.cpp_rl)
	private RelativeLayout cpp_rl;// PopupWindow的挂载位置

	@ViewInject(R.id.vp_cloud_points)
	private ViewPager vp_cloud_points;// 图片

	@ViewInject(R.id.rg_cloud_points_dian)
	private RadioGroup rg_cloud_points_dian;// 标识

	@ViewInject(R.id.cloud_points_produce_detial)
	private RelativeLayout cloud_points_produce_detial;// 商品详情

	@ViewInject(R.id.cloud_points_produce_mlv)
	private MyListView cloud_points_produce_mlv;// 评论

	@ViewInject(R.id.cloud_points_produce_menu)
	private ImageView cloud_points_produce_menu;// 选项

	@ViewInject(R.id.tv_cloud_points_prduce_more)
	private TextView tv_cloud_points_prduce_more;// 更多商品评价

	@ViewInject(R.id.tv_price)
	private TextView tv_price;// 价格

	@ViewInject(R.id.tv_title)
	private TextView tv_title;// 商品名称

	@ViewInject(R.id.tv_pointsNum)
	private TextView tv_pointsNum;// 积分数

	@ViewInject(R.id.tv_sortTitle)
	private TextView tv_sortTitle;// 分类

	@ViewInject(R.id.tv_surplus)
	private TextView tv_surplus;// 库存

	@ViewInject(R.id.tv_valuationNum)
	private TextView tv_valuationNum;// 评论数

	@ViewInject(R.id.et_numbers)
	private EditText et_numbers;// 数量

	@ViewInject(R.id.rl_points)
	private RelativeLayout rl_points;// 积分兑换

	private PointsProductAdapter pointsProductAdapter;// 评论适配器

	/**
	 * Static so that ProductDetialUI can read it without it being passed in the Intent; it holds
	 * the product last loaded here and is replaced on each successful info response.
	 */
	public static CommodityInfoBean cmmodityInfoBean;// 商品信息
	private List<BannerBean> list = new ArrayList<BannerBean>();

	/**
	 * Parsed from the info response and 0 until that arrives, so before then the plus button only
	 * shows the stock message and any quantity above 0 fails the cart check.
	 */
	private int surplus;// 剩余量

	@Override
	protected void back() {
		this.finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("积分商品");

		pointsProductAdapter = new PointsProductAdapter(this);
		cloud_points_produce_mlv.setAdapter(pointsProductAdapter);// 评论控件适配器

		// 更多评论
		tv_cloud_points_prduce_more.setOnClickListener(this);

		cpp_back.setOnClickListener(this);// 返回
		cloud_points_produce_detial.setOnClickListener(this);// 产品详情
		cloud_points_produce_menu.setOnClickListener(this);// 菜单
		cpp_search.setOnClickListener(this);// 搜索
		// rl_buy reaches purchaseAdd through onClick; the minus and plus buttons are bound by the
		// @OnClick annotations further down instead of here.
		rl_buy.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {
		// 获取产品详情
		Utils.getUtils().showProgressDialog(PointsProductUI.this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// The commodityID extra from the launching Intent names the product; GetEvaluation sends
		// it again and onClick forwards it to CommentUI.
		params.addBodyParameter("commodityID", getIntent().getStringExtra("commodityID"));

		String url = getResources().getString(R.string.service_host_address) + getString(R.string.get_commodity_info);
		// This request and the one in GetEvaluation run at the same time, each showing and
		// dismissing the progress dialog, so their callbacks may arrive in either order.
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				Log.e("cmmodityInfoBean", "cmmodityInfoBean" + baseBean.getData());
				// images and evaluations arrive as JSON strings nested inside the data, so each is
				// parsed a second time into a bean list before the banner reads getListImage().
				cmmodityInfoBean = JSONObject.parseObject(baseBean.getData(), CommodityInfoBean.class);
				cmmodityInfoBean.setListImage(JSONObject.parseArray(cmmodityInfoBean.getImages(), ImageBean.class));

				cmmodityInfoBean.setListEvaluation(
						JSONObject.parseArray(cmmodityInfoBean.getEvaluations(), EvaluationBean.class));

				// banner初始化
				BannerUtils<ImageBean> bannerUtils = new BannerUtils<ImageBean>();
				// The banner pages through the product images, using rg_cloud_points_dian with the
				// sl_dian drawable as its indicator and points_produce_default as its default
				// image.
				bannerUtils.setActivity(PointsProductUI.this);
				bannerUtils.setViewPager(vp_cloud_points);
				bannerUtils.setRadioGroup(rg_cloud_points_dian);
				bannerUtils.setList(cmmodityInfoBean.getListImage());
				bannerUtils.setDrawable(R.drawable.sl_dian);
				bannerUtils.setDefaultImg(R.drawable.points_produce_default);
				bannerUtils.info();

				// Stock is kept as an int for the quantity checks; for example, a surplus string
				// of "5" caps the plus button at 5.
				surplus = Integer.parseInt(cmmodityInfoBean.getSurplus());
				tv_surplus.setText("库存量：" + cmmodityInfoBean.getSurplus());
				tv_title.setText(cmmodityInfoBean.getTitle());
				tv_sortTitle.setText("分类：" + cmmodityInfoBean.getSortTitle());
				tv_pointsNum.setText(cmmodityInfoBean.getPointsNum());
				tv_price.setText(cmmodityInfoBean.getPrice() + " 积分");
				tv_valuationNum.setText(cmmodityInfoBean.getEvaluationNum());

				tv_title.setText(cmmodityInfoBean.getTitle());
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
		// 获取评论
		GetEvaluation();

		// Users whose type is "6" get no cart button, so purchaseAdd cannot be reached for them.
		if ("6".equals(application.getUtype())) {
			rl_buy.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The options popup held in basePopupUtil is dropped down below the cpp_rl container.
		case R.id.cloud_points_produce_menu:
			// 显示PopupWindow
			basePopupUtil.showAsDropDown(findViewById(R.id.cpp_rl));
			break;
		case R.id.cpp_back:// 返回
			this.finish();
			break;
		case R.id.cpp_search:
			Intent intent = new Intent(this, CarSelectUI.class);
			startActivity(intent);
			break;
		case R.id.cloud_points_produce_detial:// 点击查看详情
			// Only the "from" flag is passed, because ProductDetialUI takes the product from the
			// static cmmodityInfoBean; this click therefore relies on the info request having
			// filled it.
			Intent intent0 = new Intent(this, ProductDetialUI.class);
			intent0.putExtra("from", "PointsProductUI");

			startActivity(intent0);
			break;
		case R.id.tv_cloud_points_prduce_more:// 更多评论
			Intent intent1 = new Intent(this, CommentUI.class);
			intent1.putExtra("commodityID", getIntent().getStringExtra("commodityID"));
			startActivity(intent1);
			break;
		case R.id.rl_buy:
			Log.e("btn_purchase_add");
			purchaseAdd();
			break;
		default:
			break;
		}
	}

	/**
	 * 移除isAccordingEvaluation为"0"的评论
	 * 
	 * @param list 评论列表
	 */
	private void updateComments(List<CommentBean> list) {
		// Each removal shifts later items left, so i steps back to check the element that moved
		// into slot i; for example, with flags ["0","1"], i=0 removes the first, i becomes -1 and
		// then 0, and the second is checked at index 0.
		for (int i = 0; i < list.size(); i++) {
			if ("0".equals(list.get(i).getIsAccordingEvaluation())) {
				list.remove(i);
				i--;
				pointsProductAdapter.notifyDataSetChanged();
			}
		}
	}

	private void GetEvaluation() {
		Utils.getUtils().showProgressDialog(PointsProductUI.this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("limit", "2");
		params.addBodyParameter("commodityID", getIntent().getStringExtra("commodityID"));
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.get_evaluation);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<CommentBean> list = JSONObject.parseArray(baseBean.getData(), CommentBean.class);
				tv_cloud_points_prduce_more.setText("更多评价");
				// The adapter receives the list before filtering, and updateComments then removes
				// entries from that same list reference and notifies the adapter.
				pointsProductAdapter.setList(list);
				updateComments(list);
				// The "more" link's visibility follows the count left after filtering, so the link
				// is hidden when every returned review was removed.
				if (list.size() > 0) {
					tv_cloud_points_prduce_more.setVisibility(View.VISIBLE);
				} else {
					tv_cloud_points_prduce_more.setVisibility(View.GONE);
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	// ---------------------------------------------------增
	// 减--------------------------------------------
	/**
	 * 减商品数
	 */
	@OnClick(R.id.et_minus)
	private void minusOnClick(View view) {
		try {
			int number = Integer.parseInt(et_numbers.getText().toString());
			// Decrements first, then clamps: 3 becomes 2, while 1 or 0 both end at 1, so this
			// button never takes the field below 1; non-numeric text is caught and left unchanged.
			number = --number <= 1 ? 1 : number;
			et_numbers.setText(String.valueOf(number));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加商品数
	 */
	@OnClick(R.id.et_add)
	private void addOnClick(View view) {
		try {
			int number = Integer.parseInt(et_numbers.getText().toString());
			// Increments only while the count is below the stock; for example, with surplus 5, a
			// count of 4 becomes 5 and a further tap shows the remaining-stock message.
			if (number >= surplus) {
				makeText("该积分品仅剩" + String.valueOf(surplus) + "件");
			} else {
				et_numbers.setText(String.valueOf(++number));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	// ___________________________________
	// 购买_______________________________________________________________________

	private void purchaseByPoints() {
		// Checks the quantity the same way purchaseAdd does, then builds one checked ShoppingBean
		// from the loaded product and opens OrderCheckUI with it, passing the user's points from
		// getMyPoints() as "total".
		if ("0".equals(et_numbers.getText().toString())) {
			makeText("请填写数量");
		} else if ("".equals(et_numbers.getText().toString())) {
			makeText("请填写数量");
		} else if (Integer.parseInt(et_numbers.getText().toString()) > surplus) {
			makeText("该积分商品剩余量不足");
		} else {
			List<ShoppingBean> shopList = new ArrayList<ShoppingBean>();
			ShoppingBean bean = new ShoppingBean();
			bean.setChecked(true);
			bean.setCommodityID(cmmodityInfoBean.getCommodityID());

			bean.setNumber(et_numbers.getText().toString());
			// The image fields are set only when the product has at least one image, and then from
			// the first one.
			if (cmmodityInfoBean.getListImage().size() > 0) {
				bean.setImageBig(cmmodityInfoBean.getListImage().get(0).getImageBig());
				bean.setThumbnail(cmmodityInfoBean.getListImage().get(0).getThumbnail());
			}

			bean.setPrice(cmmodityInfoBean.getPrice());
			bean.setTitle(cmmodityInfoBean.getTitle());
			bean.setSurplus(cmmodityInfoBean.getSurplus());
			shopList.add(bean);

			Intent intent = new Intent(PointsProductUI.this, OrderCheckUI.class);
			intent.putExtra("shopping", (Serializable) shopList);
			intent.putExtra("total", cmmodityInfoBean.getMyPoints());
			startActivity(intent);
		}
	}

	/**
	 * 积分兑换 加入购物车加购物车活动
	 */
	private void purchaseAdd() {
		// "0" and empty text are rejected by string comparison before any parsing; the parsed
		// count is then checked against surplus, so with surplus 3 an entry of 4 gives the
		// shortage message and nothing is sent.
		if ("0".equals(et_numbers.getText().toString())) {
			makeText("请填写数量");
		} else if ("".equals(et_numbers.getText().toString())) {
			makeText("请填写数量");
		} else if (Integer.parseInt(et_numbers.getText().toString()) > surplus) {
			makeText("该积分商品剩余量不足");
		} else {
			Utils.getUtils().showProgressDialog(PointsProductUI.this, null);
			RequestParams params = new RequestParams();
			params.addBodyParameter("c", application.getC());
			params.addBodyParameter("type", "2");// 2：加入购物车
			params.addBodyParameter("claType", "1");// 1：积分
			params.addBodyParameter("operating", "1");// 这个我们都传1
			params.addBodyParameter("collectionID", cmmodityInfoBean.getCommodityID());// 产品ID
			// The quantity is sent as the typed text, after the checks above.
			params.addBodyParameter("number", et_numbers.getText().toString());// 商品数量
			String url = getResources().getString(R.string.service_host_address) + getString(R.string.collection);
			NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

				@Override
				public void onSuccess(BaseBean baseBean) {
					makeText("成功加入到购物车");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(String msg) {
					makeText(msg);
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}

}
