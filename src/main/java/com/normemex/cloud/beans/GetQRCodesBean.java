/*
 * Holds an order's product codes and product details, a flag for showing the finish button, and a
 * piece count. The two lists are independent: nothing here links a code entry to a commodity
 * entry, or checks count against either list's size. Both nested types are non-static inner
 * classes, so creating them needs an enclosing GetQRCodesBean.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class GetQRCodesBean {
    private List<MyQRCodes> QRCodes; // 订单产品编码列表
    private List<MyCommodity> commodity; // 订单产品详情列表
    /**
     * IsShowFinishBtn is capitalised, so its setter assigns without "this." because the parameter
     * name differs in case. The value is text, so callers compare it with "1" or "0" as strings.
     */
    private String IsShowFinishBtn; // 是否显示添加完毕按钮（1：显示，0：不显示）
    public String count;//件数

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIsShowFinishBtn() {
        return IsShowFinishBtn;
    }

    public void setIsShowFinishBtn(String isShowFinishBtn) {
        IsShowFinishBtn = isShowFinishBtn;
    }

    public List<MyQRCodes> getQRCodes() {
        return QRCodes;
    }

    /**
     * The parameter qRCodes differs from the field QRCodes only in case, which is why the bare
     * assignment reaches the field.
     */
    public void setQRCodes(List<MyQRCodes> qRCodes) {
        QRCodes = qRCodes;
    }



    public List<MyCommodity> getCommodity() {
        return commodity;
    }


    public void setCommodity(List<MyCommodity> commodity) {
        this.commodity = commodity;
    }



    public class MyCommodity{
        public String commodityID;
        public String title;
        public String imageBig;
        public String thumbnail;
        public String descriptionStr;

        public String getCommodityID() {
            return commodityID;
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageBig() {
            return imageBig;
        }

        public void setImageBig(String imageBig) {
            this.imageBig = imageBig;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getDescriptionStr() {
            return descriptionStr;
        }

        public void setDescriptionStr(String descriptionStr) {
            this.descriptionStr = descriptionStr;
        }
    }

    public class MyQRCodes{
        public String code;//二维码号
        /**
         * isValued controls whether liter is checked. Per its note, an empty value means no check,
         * so null or "" is a separate case from "0".
         */
        public String isValued;//是否判断填写公升数(公升=1是,公升=0否,且公升是执行新添加的字段,为空时表示不判断))
        public String liter;//填写的公升数

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIsValued() {
            return isValued;
        }

        public void setIsValued(String isValued) {
            this.isValued = isValued;
        }
		public String getLiter() {
			return liter;
		}
		public void setLiter(String liter) {
			this.liter = liter;
		}
    }
}
