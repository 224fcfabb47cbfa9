/*
 * Shows shopping-cart rows, each bound to a ShoppingBean, with an optional selection checkbox, an
 * image, a title, a price and an editable quantity with plus and minus buttons. Each row's holder
 * writes changes straight into its bean and then reports them to the shared OnItemClickListener.
 * That call passes a null parent and view, the row position, and the id of the control that caused
 * the change as the id argument. Most change handlers then call notifyDataSetChanged, so the rows
 * are redrawn from the beans.
 */
package com.normemex.cloud.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.ShoppingBean;

public class ShoppingAdapter<T extends ShoppingBean> extends BaseListAdapter<T> {

    /**
     * Read in prepareData on each bind. Setting it does not redraw the rows by itself, so the
     * caller has to trigger a data change.
     */
    private boolean isCheckBox;// 是否显示选择框
    /**
     * Receives quantity, checkbox and removal changes. It may stay null, and each call site checks
     * for that.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public ShoppingAdapter() {
        super();
    }

    @Override
    public int getCount() {
        // Returns zero when no list has been set, so the view shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context) {
        return new ViewHolder(context, R.layout.cloud_shopping_item);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 显示或隐藏复选框
     *
     * @param isCheckBox true为显示、false为隐藏
     */
    public void setCheckBox(boolean isCheckBox) {
        this.isCheckBox = isCheckBox;
    }

    /**
     * Writes the flag into each bean, then notifies, so each visible row's prepareData copies it
     * back into its CheckBox.
     */
    public void setAllChecked(boolean isChecked) {
        for (int i = 0; i < list.size(); i++) {
            getItem(i).setChecked(isChecked);
        }

        notifyDataSetChanged();
    }

    /**
     * There is one holder per row view, and it is also the TextWatcher of its own quantity field,
     * so typing updates the bean it is currently bound to.
     */
    private class ViewHolder extends BaseViewHolder<T> implements TextWatcher {

        @ViewInject(R.id.cb_cloud_shopping_item)
        private CheckBox cb_cloud_shopping_item;

        @ViewInject(R.id.iv_cloud_shopping_item)
        private ImageView iv_cloud_shopping_item;

        @ViewInject(R.id.tv_cloud_shopping_item_title)
        private TextView tv_cloud_shopping_item_title;

        @ViewInject(R.id.tv_cloud_shopping_item_price)
        private TextView tv_cloud_shopping_item_price;

        @ViewInject(R.id.iv_cloud_shopping_item_add)
        private ImageView iv_cloud_shopping_item_add;

        @ViewInject(R.id.et_cloud_shopping_item_number)
        private EditText et_cloud_shopping_item_number;

        @ViewInject(R.id.iv_cloud_shopping_item_minus)
        private ImageView iv_cloud_shopping_item_minus;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.cloud_shopping_ico);

            // Registered once here, so the watcher stays in place across rebinds.
            et_cloud_shopping_item_number.addTextChangedListener(this);
        }

        @Override
        protected void prepareData() {
            cb_cloud_shopping_item.setVisibility(isCheckBox ? View.VISIBLE : View.GONE);
            bitmapUtils.display(iv_cloud_shopping_item, bean.getThumbnail());

            cb_cloud_shopping_item.setChecked(bean.isChecked());

            tv_cloud_shopping_item_title.setText(bean.getTitle());
            tv_cloud_shopping_item_price.setText(bean.getPrice());
            // This setText fires onTextChanged, which copies the same value back to the bean and
            // reports it to the listener unless the number is empty or zero.
            et_cloud_shopping_item_number.setText(bean.getNumber());
        }

        @OnClick(R.id.cb_cloud_shopping_item)
        private void cbOnClick(View v) {
            // The checked state is toggled on the bean, not read from the view. The later
            // notifyDataSetChanged redraws the box from the bean.
            bean.setChecked(!bean.isChecked());

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(null, null, position, R.id.cb_cloud_shopping_item);
            }

            notifyDataSetChanged();
        }

        @OnClick(R.id.iv_cloud_shopping_item_add)
        private void addOnClick(View v) {
            // Typed text takes precedence over the bean when present. With surplus "5", a field
            // showing "5" only shows the shortage toast, while a field showing "3" raises the bean
            // from 3 to 4.
            int num = Integer.parseInt(TextUtils.isEmpty(et_cloud_shopping_item_number.getText()) ? bean.getNumber() : et_cloud_shopping_item_number.getText().toString());
            int setmostnum = Integer.parseInt((bean.getSurplus()));
            if (num >= setmostnum) {
                Toast.makeText(context, "该积分商品剩余量不足", Toast.LENGTH_SHORT).show();
            } else {
                // The increment starts from the bean's number, which onTextChanged keeps equal to
                // any non-empty, non-zero typed text.
                int n = Integer.parseInt(bean.getNumber()) + 1;

                bean.setNumber(String.valueOf(n));
                et_cloud_shopping_item_number.setText(String.valueOf(n));

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, null, position, R.id.iv_cloud_shopping_item_add);
                }

                notifyDataSetChanged();
            }
        }

        @OnClick(R.id.iv_cloud_shopping_item_minus)
        private void minusOnClick(View v) {
            int n = Integer.parseInt(bean.getNumber()) - 1;

            // Reaching zero means removal: a bean at "1" does not drop to "0" directly, and the
            // user is asked first.
            if (n <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Back cannot dismiss the dialog, so one of the two buttons must be chosen.
                builder.setCancelable(false);
                builder.setTitle("删除商品");
                builder.setMessage("是否删除该商品？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Setting 0 before the callback lets the listener see the item as emptied
                        // while it is still in the list; it is removed right after.
                        bean.setNumber("0");

                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(null, null, position, R.id.iv_cloud_shopping_item_minus);
                        }

                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // A null click listener just closes the dialog and leaves the bean and list
                // untouched.
                builder.setNegativeButton("否", null);
                builder.show();
            } else {
                bean.setNumber(String.valueOf(n));
                et_cloud_shopping_item_number.setText(String.valueOf(n));

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, null, position, R.id.iv_cloud_shopping_item_minus);
                }

                notifyDataSetChanged();
            }
        }

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only non-empty, non-zero text reaches the bean, so clearing the field or typing 0
            // keeps the previous number.
            if (!TextUtils.isEmpty(et_cloud_shopping_item_number.getText()) && Integer.parseInt(et_cloud_shopping_item_number.getText().toString()) != 0) {
                bean.setNumber(et_cloud_shopping_item_number.getText().toString());

                if (onItemClickListener != null) {
                    // Typed edits are reported with the image's id, which the listener can tell
                    // apart from the plus, minus and checkbox ids.
                    onItemClickListener.onItemClick(null, null, position, R.id.iv_cloud_shopping_item);
                }
            }
        }
    }
}
