/*
 * Holds a finish-button flag string and a list of GetQRCodesBean.MyQRCodes items; the list is
 * stored and returned by reference.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class ConfirmQRCodesBean {
    private String IsShowFinishBtn;
    private List<GetQRCodesBean.MyQRCodes> QRCodes;

    public String getIsShowFinishBtn() {
        return IsShowFinishBtn;
    }

    public void setIsShowFinishBtn(String isShowFinishBtn) {
        // No "this." is needed because the capitalized field name differs from the parameter name.
        IsShowFinishBtn = isShowFinishBtn;
    }

    public List<GetQRCodesBean.MyQRCodes> getQRCodes() {
        return QRCodes;
    }

    public void setQRCodes(List<GetQRCodesBean.MyQRCodes> qRCodes) {
        QRCodes = qRCodes;
    }
}
