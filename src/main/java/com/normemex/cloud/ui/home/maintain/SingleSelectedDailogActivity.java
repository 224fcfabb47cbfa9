/*
 * Shows a list in a single-choice screen; the list it shows depends on the intent extra "type". If
 * type is "0", it shows the serialized technician list from "plantPersonslist" through a
 * TechnicianListAdapter. If type is "1", it shows the customer-source list from
 * "customerSourcelist" through a CustomerSourceListAdapter. Both lists go into the same ListView.
 */
package com.normemex.cloud.ui.home.maintain;

import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CustomerSourceListAdapter;
import com.normemex.cloud.adapter.TechnicianListAdapter;
import com.normemex.cloud.beans.GetCustomerSourceBean;
import com.normemex.cloud.beans.GetPlantPersonsBean;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_technician_list_item)
public class SingleSelectedDailogActivity extends BaseUI
{
    @ViewInject(R.id.lv_technician_list)
    private ListView lv_technician_list;
    private List<GetPlantPersonsBean> getPlantPersonsList;
    private List<GetCustomerSourceBean> getCustomerSourceList;
    private TechnicianListAdapter technicianListAdapter;
    private CustomerSourceListAdapter customerSourceListAdapter;

    @Override
    protected void back()
    {
        finish();
    }

    @Override
    protected void prepareData()
    {
    }

    @Override
    protected void setControlBasis()
    {
        // The shared application resultCode is set to 3 every time this screen is built, before
        // the type is checked.
        application.resultCode = 3;
        // The constant sits on the left of equals, so a missing "type" extra gives false instead
        // of an exception. Any value other than "0" or "1" leaves the ListView with no adapter.
        if ("0".equals(getIntent().getStringExtra("type")))
        {//技师列表
            // The cast is unchecked: the caller must have put a serializable List of
            // GetPlantPersonsBean under this key.
            getPlantPersonsList = (List<GetPlantPersonsBean>) getIntent().getSerializableExtra("plantPersonslist");

            technicianListAdapter = new TechnicianListAdapter(this);
            technicianListAdapter.setList(getPlantPersonsList);
            lv_technician_list.setAdapter(technicianListAdapter);
        }
        else if ("1".equals(getIntent().getStringExtra("type")))
        {
            // The caller must likewise have put a List of GetCustomerSourceBean under
            // "customerSourcelist".
            getCustomerSourceList = (List<GetCustomerSourceBean>) getIntent().getSerializableExtra("customerSourcelist");

            customerSourceListAdapter = new CustomerSourceListAdapter(this);
            customerSourceListAdapter.setList(getCustomerSourceList);
            lv_technician_list.setAdapter(customerSourceListAdapter);

        }
    }
}
