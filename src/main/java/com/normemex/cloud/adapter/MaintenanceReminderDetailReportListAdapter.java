/*
 * Lists a car's repair history in the maintenance reminder detail, one text row per record showing
 * the repair time and title separated by a space. loadView supplies a holder built on the item
 * layout, and the holder's prepareData writes the bean's two fields into the injected TextView.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetMaintainRemindDetailsBean.CarRepairHistoryBean;

/**
 * 保养提醒 - 维修项目 - 适配器
 */
public class MaintenanceReminderDetailReportListAdapter<T extends CarRepairHistoryBean> extends BaseListAdapter<T> {

    /**
     * A null list counts as zero rows.
     */
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context) {
        return new ViewHolder(context, R.layout.maintenance_reminder_detail_report_item);
    }

    private class ViewHolder extends BaseViewHolder<T> {
        /**
         * Bound to the view with this id in the item layout through xUtils view injection.
         */
        @ViewInject(R.id.tv_maintenance_reminder_detail_report_item)
        private TextView tv_maintenance_reminder_detail_report_item;

        public ViewHolder(final Context context, int layoutID) {
            super(context, layoutID);
        }

        @Override
        protected void prepareData() {
            // The cast to CarRepairHistoryBean holds for any T, since T extends it.
            tv_maintenance_reminder_detail_report_item.setText(((CarRepairHistoryBean) bean).getCarRepairTime() + " " + ((CarRepairHistoryBean) bean).getCarRepairTitle());
        }
    }
}
