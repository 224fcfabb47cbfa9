/*
 * Drives a two-level list of service projects in which each group is a project type with a
 * thumbnail and name, and each child is one project detail with a checkbox and an editable price.
 * The user's choices are written straight back into the ProjectDetail objects. Ticking a box
 * stores "1" or "0", and each price edit stores the trimmed text. Because of this, getList returns
 * the edited data with no separate save step. The last child of every group also shows a notice
 * that names the project type. setList has to be called before the list view queries the adapter,
 * because the group methods read the list without a null check.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetPojectsBean;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Group data; it stays null until setList is called, and getGroupCount and getGroup read it
     * directly.
     */
    private List<GetPojectsBean> list;
    private LayoutInflater mInflater;
    private BitmapUtils bitmapUtils;
    private Context context;

    public ExpandableListViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // One BitmapUtils is shared by every group row, using the same default image while loading
        // and on failure.
        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);

    }

    public void setList(List<GetPojectsBean> list) {
        this.list = list;
        // Triggers a full redraw so the new groups and children appear at once.
        notifyDataSetChanged();
    }

    public List<GetPojectsBean> getList() {
        return list;
    }

    @Override
    public GetPojectsBean.ProjectDetail getChild(int groupPosition, int childPosition) {
        // Children come straight from the group's ProjectDetail list, so a child position is an
        // index into that list.
        return getGroup(groupPosition).getProjectDetail().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the plain positions within the group, and groups likewise use their position.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Views are inflated once and then recycled; the holder kept in the tag saves repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cloud_vip_service_project_lvlv_item, null);
            vh = new ViewHolder();
            vh.iv_ischeck = (CheckBox) convertView.findViewById(R.id.iv_ischeck);
            vh.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
            vh.tv_price = (EditText) convertView.findViewById(R.id.tv_price);
            vh.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // detail and bean are assigned before the checkbox and price are updated, because the
        // listeners read holder.detail when they fire and the holder is reused with its view, so
        // callbacks write to the record now shown.
        vh.detail = getChild(groupPosition, childPosition);
        vh.bean = getGroup(groupPosition);
        vh.tv_project.setText(vh.detail.getProjectDetailName().toString());
        vh.tv_price.setText(vh.detail.getPrice());
        // Only the string "1" counts as checked; any other value unchecks the box and locks the
        // price field, and the value must not be null.
        if (vh.detail.getIsChecked().equals("1")) {
            vh.iv_ischeck.setChecked(true);
            vh.tv_price.setEnabled(true);
        } else {
            vh.iv_ischeck.setChecked(false);
            vh.tv_price.setEnabled(false);
        }

        // Only a group's last child shows the notice; for a group with three details,
        // childPosition 2 shows it and positions 0 and 1 hide it.
        if (childPosition == vh.bean.getProjectDetail().size() - 1) {
            vh.tv_tip.setVisibility(View.VISIBLE);
            vh.tv_tip.setText("注：选择"+list.get(groupPosition).getProjectTypeName() + "某一项即视为云店开通" +
                    list.get(groupPosition).getProjectTypeName() + "功能。云店应承担相应的职责和责任。");
        } else {
            vh.tv_tip.setVisibility(View.GONE);
        }

        final ViewHolder holder = vh;
        vh.iv_ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Checking stores "1" and opens the price field with a prompt hint; unchecking
                // stores "0", locks the field and clears the hint.
                if (isChecked) {
                    holder.detail.setIsChecked("1");
                    holder.tv_price.setEnabled(true);
                    holder.tv_price.setHint("请输入价格或\"面议\"");
                } else {
                    holder.detail.setIsChecked("0");
                    holder.tv_price.setEnabled(false);
                    holder.tv_price.setHint("");
                }
            }
        });
        vh.tv_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit is copied back, trimmed, into the detail, which is how prices reach
                // the list returned by getList.
                holder.detail.setPrice(holder.tv_price.getText().toString().trim());


            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getProjectDetail().size();
    }

    @Override
    public GetPojectsBean getGroup(int groupPosition) {

        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = null;
        if (convertView == null) {
            // Group rows use their own layout and the separate ViewHolder2 holder.
            convertView = mInflater.inflate(R.layout.cloud_vip_service_project_item, null);
            viewHolder = new ViewHolder2();
            viewHolder.iv_projectimg = (ImageView) convertView.findViewById(R.id.iv_projectimg);
            viewHolder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_projectname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        viewHolder.bean = getGroup(groupPosition);
        // The thumbnail is loaded from the group's URL, with the shared default image covering
        // loading and failure.
        bitmapUtils.display(viewHolder.iv_projectimg, viewHolder.bean.getThumbnail());
        viewHolder.tv_projectname.setText(viewHolder.bean.getProjectTypeName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for a group row: the image, the type name and the bound group.
     */
    public static class ViewHolder2 {//父

        public ImageView iv_projectimg;
        public TextView tv_projectname;
        public GetPojectsBean bean;
    }

    /**
     * Holder for a child row; detail and bean are reassigned on every getChildView call and read
     * by that row's listeners.
     */
    public static class ViewHolder {//子

        public CheckBox iv_ischeck;
        public TextView tv_project;
        public EditText tv_price;
        public GetPojectsBean.ProjectDetail detail;
        public GetPojectsBean bean;
        public TextView tv_tip;


    }


}
