/*
 * Shows a share panel that sends a news item to WeChat as a web-page message, either to a chat or
 * to the moments feed. The article bean and thumbnail holder arrive as serializable intent extras.
 * prepareData creates and registers the WeChat API handle and then sets the click listeners. A
 * click collects the url, title, thumbnail link and introduction from those extras and passes them
 * to share. On a background thread, share downloads the thumbnail, scales it to 120 by 120,
 * compresses it below 31 KB with bmpToByteArray, then sends the request.
 */
package com.normemex.cloud.ui.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetInformationInfoBean;
import com.normemex.cloud.beans.NewsImage;
import com.normemex.ui.BaseUI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@ContentView(R.layout.pop_share)
public class DailogShareActivity extends BaseUI implements View.OnClickListener {

    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    @ViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.ll_pop_share_wechat)
    private LinearLayout ll_pop_share_wechat;
    @ViewInject(R.id.ll_pop_share_wxcircle)
    private LinearLayout ll_pop_share_wxcircle;

    private GetInformationInfoBean bean;

    private NewsImage newsImage;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {

        // onClick reads both of these objects on every click, before it checks which view was hit.
        bean = (GetInformationInfoBean) getIntent().getSerializableExtra("GetInformationInfoBean");
        newsImage = (NewsImage) getIntent().getSerializableExtra("newsImage");
    }
    @Override
    protected void prepareData() {
        // The API handle is created before the listeners below are set, since share sends through
        // it.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        api.registerApp(APP_ID);
        rl_back.setOnClickListener(this);
        ll_pop_share_wechat.setOnClickListener(this);
        ll_pop_share_wxcircle.setOnClickListener(this);
    }
    /**
     * bitmap转成byte进行微信分享
     *
     * @param needRecycle
     *            是否回收
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, int IMAGE_SIZE) {
        // The bitmap is first written as a lossless PNG; only if that is IMAGE_SIZE KB or larger
        // does the loop switch to JPEG, lowering quality from 100 in steps of 10.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        Log.e("TOOL", "压缩前bmpToByteArray: "+output.toByteArray().length);

        // Size is compared in whole KB by integer division: with IMAGE_SIZE 31, a 31,744-byte
        // output counts as 31 and keeps looping, while 31,743 counts as 30 and stops. Quality runs
        // 100, 90 … 20, and the loop ends once options reaches 10, so the result can still be over
        // the limit.
        while (output.toByteArray().length / 1024 >= IMAGE_SIZE && options != 10) { // 循环判断压缩后图片是否达到IMAGE_SIZE kb,达到则继续压缩
            output.reset(); // 重置output即让下一次的写入覆盖之前的内容
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
            Log.e("TOOL", "压缩bmpToByteArray1: "+output.toByteArray().length);

        }
        Log.e("TOOL", "压缩后bmpToByteArray: "+output.toByteArray().length);
        // Recycling comes after the last compress, because a recycled bitmap can no longer be
        // encoded; the bytes already in output are kept.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public Bitmap Bytes2Bimap(byte[] b) {
        // An empty array returns null without calling the decoder.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }
    /**
     * 微信分享的具体方法
     *
     * @param type
     *            "1"：分享到会话 其他：分享到朋友圈
     */
    public void share(final String url, final String title, final String logourl, final String comment, final String type) {

        // The work runs on a new thread because getImageFromNet does blocking network I/O, which
        // Android does not allow on the main thread.
        new Thread(new Runnable() {
            public void run() {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = comment;

                Bitmap thumb = getImageFromNet(logourl);

                // If the download fails, the message is still sent, just without thumbnail data.
                if (thumb != null) {
                    // 31 is the KB bound for the thumbnail; true recycles the scaled bitmap once
                    // its bytes are taken.
                    byte[] thumd = bmpToByteArray(thumb, true, 31);
                    msg.thumbData = thumd;
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // Only the exact string "1" selects a chat session; "2" from onClick, or any other
                // value, goes to the moments feed.
                req.scene = type.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }).start();
    }

    private Bitmap getImageFromNet(String url) {
        HttpURLConnection con = null;
        try {
            // A malformed URL, a timeout or an I/O error here is caught below and leads to a null
            // return.
            URL mURL = new URL(url);
            con = (HttpURLConnection) mURL.openConnection();
            con.setRequestMethod("GET");
            // Connecting may take up to 10 s and each read up to 5 s before an exception ends the
            // attempt.
            con.setConnectTimeout(10000);
            con.setReadTimeout(5000);
            con.connect();
            int responseCode = con.getResponseCode();
            // Only HTTP 200 is decoded; any other code is logged and falls through to null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = con.getInputStream();
                Bitmap bm = BitmapFactory.decodeStream(is);
                // Scaling to 120 by 120 ignores the source aspect ratio and keeps the thumbnail
                // small before compression.
                bm = Bitmap.createScaledBitmap(bm, 120, 120, true);
                return bm;
            } else {
                Log.d("lyf--", "访问失败===responseCode：" + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // con stays null if creating the URL or opening the connection throws, hence the
            // check.
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }
    @Override
    public void onClick(View v) {
        String url =bean.getShareUrl();
        String title=bean.getTitle();
        String logourl =newsImage.getThumbnail();
        String comment=bean.getShareIntroduce();
        // Back only closes the activity; each share row differs only in the scene string it
        // passes.
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.ll_pop_share_wechat:
                share(url, title, logourl, comment, "1");
                break;
            case R.id.ll_pop_share_wxcircle:
                share(url, title, logourl, comment, "2");

                break;

            default:
                break;
        }
    }

}
