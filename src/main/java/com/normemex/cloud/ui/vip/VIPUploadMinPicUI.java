/*
 * Shows the store's showcase images from the server in a swipeable pager and lets the user replace
 * and upload them. setControlBasis starts GetPlantMinAppImageInfo, whose reply fills the lists
 * pics, titles, introduces, imageList and itemBean in the same index order and builds the pages
 * through setImageUrl. Tapping a page stores its index in currentPoi and opens a camera or gallery
 * pick. The cropped result comes back through the CropHandler callbacks, replaces that slot in
 * pics, records it in changedPoi and rebuilds the pager. The upload button sends one request per
 * entry in changedPoi, and each success fetches the list again, which clears the pending
 * positions.
 */
package com.normemex.cloud.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetPlantMinAppImageInfoBean;
import com.normemex.cloud.beans.MinAppImageBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.crop.CropHandler;
import com.normemex.utils.crop.CropHelper;
import com.normemex.utils.crop.CropParams;
import com.normemex.views.widget.SelectDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 云店形象展示
 */
@ContentView(R.layout.cloud_vip_upload_min_pic)
public class VIPUploadMinPicUI extends BaseUI implements CropHandler {
    /**
     * Replaced on each startLoopPicture call, so the pager always gets a fresh adapter over the
     * current images list.
     */
    LoopPicturesAdapter adapter;
    /**
     * Loads each page image from its server URL or local path into that page's ImageView; it is
     * created in setControlBasis before the first fetch.
     */
    BitmapUtils bitmapUtils;


    @ViewInject(R.id.ll_dot)
    private LinearLayout dotLayout;
    @ViewInject(R.id.rl_loop_pictures)
    private RelativeLayout loopPicture;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.tv_introduce)
    private TextView tv_introduce;
    @ViewInject(R.id.iv_take_photo)
    private ImageView iv_take_photo;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    //上传按钮
    @OnClick(R.id.btn_upload)
    private void uploadOnClick(View v) {

        // Nothing was cropped since the last fetch, because the fetch handler clears changedPoi.
        if (changedPoi.size() == 0) {
            makeText("请选择照片后，再点击上传！");
        } else {
            // Sends one request per recorded position without waiting for the previous one; with
            // changedPoi [0, 2], two uploads go out, each with the image type stored at that index
            // of imageList. A position picked twice is listed twice and is sent twice.
            for (int i = 0; i < changedPoi.size(); i++) {
                ConfirmPlantMinAppImageInfo(changedPoi.get(i), imageList.get(changedPoi.get(i)).getImageType());

            }

        }

    }

    /**
     * Shared by every pick: the dialog sets enable and compress on it, the crop helper reads it
     * through getCropParams, and onPhotoCropped checks compress.
     */
    CropParams mCropParams;


    /**
     * Index i holds the image type of page i, which the upload sends together with the file at
     * pics[i].
     */
    List<MinAppImageBean> imageList = new ArrayList<>();
    private List<ImageView> images;
    private List<ImageView> imagesDots;
    /**
     * Index-aligned with titles, introduces, imageList and itemBean; holds each page's server URL
     * until a crop overwrites that slot with a local file path.
     */
    private  List<String>  pics=new ArrayList<>();
    private  List<String>  titles=new ArrayList<>();
    private  List<String>  introduces=new ArrayList<>();
    /**
     * Page the user last tapped; onPhotoCropped writes to this slot and startLoopPicture reopens
     * the pager on it, so after a crop or a refetch the user stays on that page.
     */
    private  int currentPoi=0;
    private int currentItem;
    private int imageLength;
    private  boolean  hasTitle;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void setControlBasis() {


        setTitle("云店形象展示");

        setMenuVisibility();

        bitmapUtils = new BitmapUtils();
        images = new ArrayList<ImageView>();
        imagesDots = new ArrayList<ImageView>();
        // Clears any dots from the layout before the first fetch adds new ones.
        dotLayout.removeAllViews();
        // Asynchronous; the pages are built only when the reply arrives.
        GetPlantMinAppImageInfo();
        mCropParams = new CropParams(this);


        //初始化循环图片
        loopPicture.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Removed first so the height is set only once, on the first draw after the width
                // is known.
                loopPicture.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams linearParams = (ViewGroup.LayoutParams)loopPicture.getLayoutParams(); //取控件当前的布局参数
                int aspectRatio = 3;//高为宽的3/4
                // Multiplying before dividing keeps integer precision: a width of 1080 gives 1080
                // * 3 / 4 = 810.
                linearParams.height = loopPicture.getWidth() * aspectRatio/4;
                loopPicture.setLayoutParams(linearParams);//使设置好的布局参数应用到控件
                // Returning true lets this first draw go ahead with the new height.
                return true;
            }
        });
    }


    /**
     * 初始化数据
     */
    public void setImageUrl(List<String>  imageUrl,boolean  hasTitle){
        // Both calls in this class pass true, so onPageSelected always updates the title and
        // introduce text.
        this.hasTitle=hasTitle;
        initView();
        initImgFromUrl(imageUrl);
        startLoopPicture();

    }

    private void initView() {
        images.clear();
        imagesDots.clear();
        // Removing the dots from the layout as well as from the list keeps the indicator count
        // equal to the page count after a rebuild.
        dotLayout.removeAllViews();

    }

    /**
     * 开始轮播图片
     */
    private void startLoopPicture() {

        adapter = new LoopPicturesAdapter();
        vp.setAdapter(adapter);
        vp.setFocusable(true);
        // Opens on the page last tapped, which is 0 before any tap.
        vp.setCurrentItem(currentPoi);
        currentItem=1;
        // Attached after setCurrentItem, so the jump to currentPoi raises no page event; the fetch
        // handler sets the labels for the shown page itself.
        vp.setOnPageChangeListener(new LoopPicturesListener());

    }

    /**
     * 根据链接转化成图片
     */
    private void initImgFromUrl(List<String>  imageUrl) {
        // Builds one page and one dot per URL; the list must hold at least one, since dot 0 is
        // marked selected at the end.
        imageLength=imageUrl.size();
        for (int i = 0; i < imageLength; i++) {
            ImageView imageView=new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The same call is used for a server URL and for the local path that a crop puts in
            // pics.
            bitmapUtils.display(imageView, imageUrl.get(i));
            images.add(imageView);

            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
            params.rightMargin = 10;
            // Only positions 0, 1 and 2 have dot drawables; a dot at any later position is added
            // with no image.
            switch (i){
                case 0:
                    dotView.setImageResource(R.drawable.cloud_vip_p1_normal);
                    break;
                case 1:
                    dotView.setImageResource(R.drawable.cloud_vip_p2_normal);
                    break;
                case 2:
                    dotView.setImageResource(R.drawable.cloud_vip_p3_normal);
                    break;
            }
            dotLayout.addView(dotView, params);
            imagesDots.add(dotView);

        }

        imagesDots.get(0).setImageResource(R.drawable.cloud_vip_p1_selected);

    }
    class LoopPicturesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per ImageView built by initImgFromUrl.
            return images.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its ImageView itself, the object that instantiateItem returns.
            return view == object;
        }
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            images.get(position).setTag(position);

            View view = images.get(position);

            // The listener is set again on each instantiation and captures this page's position.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Remembered so that onPhotoCropped knows which page the cropped image
                    // replaces.
                    currentPoi=position;
                    List<String> names = new ArrayList<>();
                    names.add("拍照");
                    names.add("相册");

                    showDialog(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position in this method is the dialog row (0 for camera, 1 for
                            // gallery), not the page index; refreshUri runs before either intent
                            // is built from mCropParams.
                            mCropParams.refreshUri();
                            switch (position) {
                                case 0://拍照
                                    mCropParams.enable = true;
                                    // compress is false on both paths, which is the only case in
                                    // which onPhotoCropped records the crop.
                                    mCropParams.compress= false;
                                    Intent intent = CropHelper.buildCameraIntent(mCropParams);
                                    // Request codes 128 and 127 come back through
                                    // onActivityResult, which passes them to the crop helper.
                                    startActivityForResult(intent, 128);
                                    break;
                                case 1://相册
                                    mCropParams.enable = true;
                                    mCropParams.compress= false;
                                    Intent intent1 = CropHelper.buildGalleryIntent(mCropParams);
                                    startActivityForResult(intent1, 127);
                                    break;
                            }
                        }}, names);
                }
            });

            // The stored view is added as it is, and destroyItem removes the same object.
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    /**
     * Page positions cropped since the last fetch, in the order picked; the upload button walks
     * this list and GetPlantMinAppImageInfo clears it.
     */
    List<Integer> changedPoi = new ArrayList<>();

    /**
     *轮播图片监听器
     *
     */
    public class LoopPicturesListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Gives the dot at the selected position its selected drawable and every other dot its
            // normal drawable.
            for(int i=0; i < imagesDots.size(); i++){
                if(i == position){
                    switch(i){
                        case 0:
                            imagesDots.get(i).setImageResource(R.drawable.cloud_vip_p1_selected);
                            break;
                        case 1:
                            imagesDots.get(i).setImageResource(R.drawable.cloud_vip_p2_selected);
                            break;
                        case 2:
                            imagesDots.get(i).setImageResource(R.drawable.cloud_vip_p3_selected);
                            break;
                    }
                    // The itemBean index must match the page index, which holds because the fetch
                    // loop fills both in the same order; a flag of "0" shows the introduce text,
                    // and any other value shows the camera icon.
                    if("0".equals(itemBean.get(i).getIsUpLoad())){
                        iv_take_photo.setVisibility(View.GONE);
                        tv_introduce.setVisibility(View.VISIBLE);
                    }else{
                        iv_take_photo.setVisibility(View.VISIBLE);
                        tv_introduce.setVisibility(View.GONE);
                    }
                    if(hasTitle){
                        tv_title.setText(titles.get(i));
                        tv_introduce.setText(introduces.get(i));
                    }

                }else{
                    switch(i){
                        case 0:
                            imagesDots.get(i).setImageResource(R.drawable.cloud_vip_p1_normal);
                            break;
                        case 1:
                            imagesDots.get(i).setImageResource(R.drawable.cloud_vip_p2_normal);
                            break;
                        case 2:
                            imagesDots.get(i).setImageResource(R.drawable.cloud_vip_p3_normal);
                            break;
                    }
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * The dialog lists names in order, so row 0 is the first name.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener,
                names);
        // Skips showing the dialog when the activity is finishing; the dialog is still returned.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is passed to the crop helper together with this
        // handler.
        CropHelper.handleResult(this, requestCode, resultCode, data);
        if (requestCode == 1) {
            Log.e("dxy","");
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the crop cache before the activity is torn down.
        CropHelper.clearCacheDir();
        super.onDestroy();
    }


    @Override
    public CropParams getCropParams() {

        // Returns the shared params that the dialog configured for the current pick.
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // Acts only when compress is false, as both dialog paths set it.
        if(!mCropParams.compress){
            // Marks the page as uploaded so that onPageSelected shows the camera icon on it.
            itemBean.get(currentPoi).setIsUpLoad("1");
            // The local path of the cropped file replaces the URL; the upload later reads this
            // path as a File.
            pics.set(currentPoi,uri.getPath());
            changedPoi.add(currentPoi);
            // Rebuilds every page from pics, so this page now shows the local file and the pager
            // reopens on currentPoi.
            setImageUrl(pics,true);

        }
    }

    /**
     * Only the pics slot is updated here; nothing is added to changedPoi and the pager is not
     * rebuilt.
     */
    @Override
    public void onCompressed(Uri uri) {
        //压缩的时候捕捉压缩的uri
        pics.set(currentPoi,uri.getPath());
    }

    @Override
    public void onCancel() {
        Toast.makeText(this, "裁剪取消!", Toast.LENGTH_LONG).show();


    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(this, "裁剪失败: " + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // Lets the crop helper start its activities through this one, so their results reach
        // onActivityResult.
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Decodes the full image from the content resolver; returns null when the context or uri is
     * null or the stream cannot be opened.
     */
    public Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            if (context != null && uri != null) {
                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Last list received from the server, index-aligned with pics; it also carries each page's
     * upload flag, which onPhotoCropped sets to "1".
     */
    List<GetPlantMinAppImageInfoBean.ImageItemBean> itemBean;
    /**
     * 获得云店形象展示
     */
    private void GetPlantMinAppImageInfo() {
        // The progress dialog is dismissed in both the success and the failure callback.
        Utils.getUtils().showProgressDialog(VIPUploadMinPicUI.this, null);
        RequestParams params = new RequestParams();
        // application.getC() goes in the request body here but in the query string of the upload
        // request.
        params.addBodyParameter("c", application.getC());

        // The endpoint URL is the host string resource followed by the path resource.
        String url=getResources().getString(R.string.service_host_address).concat(getString(R.string.get_plant_minApp_imageInfo));

        NetUtils.getNetUtils().send(url,params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {


              // The response data is parsed as JSON into the bean, and its image list becomes
              // itemBean.
              GetPlantMinAppImageInfoBean bean= JSONObject.parseObject(baseBean.getData(),GetPlantMinAppImageInfoBean.class);
               itemBean = bean.getImageItem();
                // 重新加载时清空旧数据，避免重复
                pics.clear();
                titles.clear();
                introduces.clear();
                imageList.clear();
                changedPoi.clear();
                // Fills all four lists in server order, so index i refers to the same image in
                // each.
                for(int i=0;i<itemBean.size();i++){
                    MinAppImageBean imageBean=new MinAppImageBean();
                    imageBean.setImage(itemBean.get(i).getImageURL());
                    imageBean.setImageType(itemBean.get(i).getImageType());
                    imageBean.setTitle(itemBean.get(i).getPlantTitle());
                    imageBean.setIntroduce(itemBean.get(i).getNoticeTitle());
                    pics.add(itemBean.get(i).getImageURL());
                    titles.add(itemBean.get(i).getPlantTitle());
                    introduces.add(itemBean.get(i).getNoticeTitle());
                    imageList.add(imageBean);
                }
                // currentPoi is not reset, so after a refetch the pager opens on the page last
                // tapped.
                setImageUrl(pics,true);

                // Needs at least one item. Only the page in view is set up here, because
                // onPageSelected runs only when the page changes.
                int shown = vp.getCurrentItem();
                if("0".equals(itemBean.get(shown).getIsUpLoad())){
                    iv_take_photo.setVisibility(View.GONE);
                    tv_introduce.setVisibility(View.VISIBLE);
                }else{
                    iv_take_photo.setVisibility(View.VISIBLE);
                    tv_introduce.setVisibility(View.GONE);
                }
                // The title and introduce text are set here whatever hasTitle holds.
                tv_title.setText(titles.get(shown));
                tv_introduce.setText(introduces.get(shown));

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
     * 上传云店形象展示图
     */
    private void ConfirmPlantMinAppImageInfo( int position,String imageType) {
        Utils.getUtils().showProgressDialog(VIPUploadMinPicUI.this, null);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("c", application.getC());
        // The file at pics[position] is sent as the multipart body field image; the slot holds a
        // local path because every position in changedPoi came from a crop.
        params.addBodyParameter("image",new File(pics.get(position)));
        params.addQueryStringParameter("imageType", imageType);
        String url=getResources().getString(R.string.service_host_address).concat(getString(R.string.confirm_plant_minApp_imageInfo));

        NetUtils.getNetUtils().send(url,params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {

                // The refetch replaces every page with server URLs and clears changedPoi; with
                // several uploads in flight, each success starts its own refetch.
                GetPlantMinAppImageInfo();
                makeText("提交成功！");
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
