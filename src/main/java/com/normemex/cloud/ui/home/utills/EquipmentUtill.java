/*
 * Reports whether the device model string equals one fixed model, caching a positive match in a
 * public flag.
 */
package com.normemex.cloud.ui.home.utills;

import android.os.Build;

public class EquipmentUtill {
    public  String device_mode = android.os.Build.MODEL;
    public  boolean isPLKTL01H = false;

    public  boolean CheckPLKTL01H(){
        if ("PLK-TL01H".equals(device_mode)){
            isPLKTL01H = true;
        }
        return isPLKTL01H;
    }
}
