/*
 * Lists the maintenance items of a reminder detail. Each row shows an item's content and its
 * remaining days in two TextViews injected from the item layout. loadView builds the holder, and
 * prepareData copies the bean's two fields into it.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetMaintainRemindDetailsBean.MaintainItemsBean;

/**
 * 保养提醒 - 保养项目 - 适配器
 */
public class MaintenanceReminderDetailTipsAdapter<T extends MaintainItemsBean> extends BaseListAdapter<T> {

    /**
     * A null list counts as zero rows.
     */
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context) {
        return new ViewHolder(context, R.layout.maintenance_reminder_detail_tips_item);
    }

    private class ViewHolder extends BaseViewHolder<T> {

        /**
         * Both injected TextViews are filled on every bind, so a recycled row never keeps the
         * previous item's values.
         */
        @ViewInject(R.id.tv_maintenance_reminder_detail_Surplus_time)
        private TextView tv_maintenance_reminder_detail_Surplus_time;
        @ViewInject(R.id.tv_maintenance_reminder_detail_project_item)
        private TextView tv_maintenance_reminder_detail_project_item;

        public ViewHolder(final Context context, int layoutID) {
            super(context, layoutID);
        }

        @Override
        protected void prepareData() {
            // The cast to MaintainItemsBean holds for any T, since T extends it.
            tv_maintenance_reminder_detail_project_item.setText(((MaintainItemsBean) bean).getMaintainContent());
            tv_maintenance_reminder_detail_Surplus_time.setText(((MaintainItemsBean) bean).getRemainingDays());
        }
    }
}
