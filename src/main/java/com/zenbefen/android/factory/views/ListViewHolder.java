/*
 * Public fields for every view a mixed-list row may have, grouped as content, marks over the image
 * and title, the bottom info bar, live spot rows and divider lines. The code that inflates a row
 * assigns the fields its layout has, and the item views read them to bind data. The holder has no
 * logic of its own, so each field is only as current as its last assignment.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;

/**
 * Holds the views of one mixed-list row (BaseItemView and the mixlist item views). A field stays
 * null when the row's layout has no such view; the item views check before use.
 */
public class ListViewHolder {

    /** The row view this holder belongs to. */
    public final View itemView;

    /**
     * Only the row view is set here. Every other field starts null and is filled in afterwards by
     * whoever binds the layout.
     */
    public ListViewHolder(View itemView) {
        this.itemView = itemView;
    }

    // Content
    public RelativeLayout index_layout;
    public ImageView index_img;
    public ImageView play_img;
    public ImageView history_play_img;
    public LinearLayout video_view;
    public LinearLayout content_layout;
    public LinearLayout item_title_layout;
    public TextView title_tv;
    public TextView brief_tv;
    public TextView keywords_tv;
    public TextView item_duration;
    public TextView img_type_tv;
    public TextView tuji_num;
    public TextView history_tuji_num;

    // Marks over the image and title
    public ImageView mark_icon;
    public ImageView left_mark_icon;
    public ImageView mark_more_icon;
    public ImageView mix_item_listen_mark;
    public TextView mark_tv;
    public TextView mark_ding;
    public TextView mark_ad;
    public TextView mix_is_top_tv;
    public TextView item_tag_tv;

    // Bottom info bar
    public LinearLayout list_item_bottom_layout;
    public LinearLayout list_item_new_bottom_layout;
    public LinearLayout mix_bottom_left_container;
    public LinearLayout mix_bottom_right_contianer;
    /**
     * CircleImageView comes from the app's image view package. The view assigned here must be of
     * that type, or the cast at assignment fails.
     */
    public CircleImageView list_item_bottom_head_image;
    public TextView list_item_bottom_source;
    public TextView source_tv;
    public TextView author_tv;
    public TextView column_tv;
    public TextView time_tv;
    public TextView location_city;
    public TextView click_tv;
    public TextView click_num_tv;
    /**
     * Counts come in plain and left_ variants as separate fields, so either may be null on its own
     * depending on the layout.
     */
    public TextView left_click_num_tv;
    public TextView comment_tv;
    public TextView comment_num_tv;
    public TextView left_comment_num_tv;
    public TextView mTvShare;
    public TextView mTvShareNum;
    public ImageView item_like_iv;
    public TextView item_like_num_tv;
    public ImageView action_prise;
    public TextView action_prise_num;
    public ImageView action_more;
    public ImageView mix_delete_like_iv;

    // Live spot rows
    public TextView item_spot_type;
    public ImageView item_spot_type_img;
    public TextView item_spot_time;
    public ImageView item_spot_time_img;

    // Divider lines above and below the row
    public View top_line;
    public View bottom_line;
}
