/*
 * Shows one user message passed in the launch bundle under MSGBEAN: its title, its time formatted
 * as yyyy-MM-dd HH:mm, and its detail text. onCreate sets the layout, reads the bean, and finds
 * the views before setDate fills them, since setDate uses those views.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageDetailActivity extends BaseSimpleActivity {
    public static String MSGBEAN = "MSGBEAN";

    private TextView mTitle, mTime, mContent;

    private UserMessageBean msgBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_layout);

        // If no bean is stored under MSGBEAN, msgBean is null and setDate leaves the views empty.
        msgBean = (UserMessageBean) bundle.getSerializable(MSGBEAN);
        initView();
        setDate();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("消息详情");
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.message_detail_title);
        mTime = (TextView) findViewById(R.id.message_detail_time);
        mContent = (TextView) findViewById(R.id.message_detail_content);
    }

    private void setDate() {
        if (msgBean != null) {
            // Concatenating with "" shows a null title as the text "null" instead of passing null.
            mTitle.setText(msgBean.getTitle() + "");
            String timeStr;
            try {
                long timeLong = Util.convertTimeStamp(msgBean.getTime());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                timeStr = formatter.format(new Date(timeLong));
            } catch (Exception e) {
                // If conversion or formatting throws, the raw time string is shown unchanged.
                timeStr = msgBean.getTime();
            }
            mTime.setText(timeStr + "");
            mContent.setText(msgBean.getDetail() + "");
        }
    }
}
