/*
 * Binds a header row that shows a column name and an image, and makes the whole row open the
 * bean's inner link with the name passed in a bundle. A right-side arrow is shown only when that
 * link exists. setListener is left empty, so the base setData installs nothing and the row's click
 * handler comes only from setData here.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

public class StyleListStyle4HeaderViewHolder4 extends StyleListStyle4BaseHolder {

    private int picWidth2 = Util.toDip(23);
    private int picHeight = Util.toDip(23);

    public StyleListStyle4HeaderViewHolder4(Context context, ViewGroup parent) {
        super(context, R.layout.style4_list_header_item1,parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }


    @Override
    public void setData(final HomePageBean bean) {
        super.setData(bean);
        setTextView(R.id.style_list_header_column_name_tv, bean.name);
        setImageView(R.id.style_list_header_img, bean.index_pic, 0, 0);


        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Clicks do nothing when the bean has no extension or its inner link is empty.
                if (bean._extend != null && !Util.isEmpty(bean._extend._ext_innerlink)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", bean.name);
                    Go2Util.goTo(mContext, "", bean._extend._ext_innerlink, "", bundle);
                }
            }
        });

        // With a null _extend neither branch runs, so the arrow keeps the visibility set by the
        // holder's previous bind.
        if (bean._extend != null) {
            if (Util.isEmpty(bean._extend._ext_innerlink)) {
               setVisibiity(R.id.style_list_header_right_iv,false);
            } else {
                setVisibiity(R.id.style_list_header_right_iv,true);
            }
        }
    }

    @Override
    public void setListener() {

    }
}
