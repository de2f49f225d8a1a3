/*
 * Shows a column-bar entry either as two stacked tag labels, each with an underline cursor, or as
 * a single image, chosen once by hasSubTag at construction. init inflates entry_view, reads font
 * sizes, colors, underline height and the bold flag from the "attrs/CompColumnBar/..." keys of the
 * configuration map, and routes child clicks to onClick. setTagBeanArrayList fills the labels from
 * the tags; setChecked and reSetChecked restyle them by comparing a tag name against the stored
 * tags. Taps go out through IViewItemCheck as the tapped tag's name and index, or as null and -1
 * for the images.
 */
package com.zenbefen.android.factory.comp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles its own children's clicks; onClick tells them apart by view id.
 */
public class EntryView extends ConstraintLayout implements View.OnClickListener {
    private TextView textView1, textView2;
    private LinearLayout topLayout, bottomLayout;
    private ImageView imgView, imgView1;
    private String text;
    private int img;
    private ConstraintLayout entry_view;
    private Context context;
    private IViewItemCheck mIViewItemCheck;
    /**
     * setTagBeanArrayList appends to it and nothing clears it; its size decides between the
     * two-label and single-label handling everywhere below.
     */
    private List<TagBean> mTagBeanArrayList = new ArrayList<>();
    protected int columnSelectColor;
    protected boolean selectedItemIsBold;
    private View tab_item_cursor1, tab_item_cursor2;
    /**
     * This initializer is replaced in init by the configured columnUnderLineHeight, default 2 dip.
     */
    protected int cursorLineHeight = Util.dip2px(1.5f);
    protected float columnFontSize = 15;
    protected float selectedColumnFontSize = 15;
    /**
     * Used as the text color of unchecked labels in setTextChecked.
     */
    protected int unSelectItemBgColor;

    /**
     * Chains into the full constructor with no XML attributes, so text ends up null and img falls
     * back to select_column.
     */
    public EntryView(Context context,Map<String, String> module_data, boolean hasSubTag) {
        this(context, null,module_data, hasSubTag);
    }

    public EntryView(Context context, AttributeSet attrs,Map<String, String> module_data, boolean hasSubTag) {
        this(context, attrs, 0,module_data,hasSubTag);
    }

    /**
     * defStyle goes only to ConstraintLayout; configuration and layout happen in init.
     */
    public EntryView(Context context, AttributeSet attrs, int defStyle,Map<String, String> module_data, boolean hasSubTag) {
        super(context, attrs, defStyle);
        init(context, attrs,module_data,hasSubTag);
    }

    public void setTagBeanArrayList(List<TagBean> tagBeanArrayList) {
        // Tags accumulate across calls. Exactly two tags fill both labels; any other count shows
        // only the first and hides the bottom label, so at least one tag is required or get(0)
        // throws.
        mTagBeanArrayList.addAll(tagBeanArrayList);
        if (mTagBeanArrayList.size() == 2) {
            textView1.setText(mTagBeanArrayList.get(0).getName());
            textView2.setText(mTagBeanArrayList.get(1).getName());
        } else {
            textView1.setText(mTagBeanArrayList.get(0).getName());
            bottomLayout.setVisibility(GONE);
        }
    }

    public void setCallback(IViewItemCheck itemCheck) {
        mIViewItemCheck = itemCheck;
    }


    /**
     * Runs once from the constructor; the view fields must be found here before onClick,
     * setChecked or setTagBeanArrayList use them.
     */
    private void init(Context context, AttributeSet attrs,Map<String, String> module_data, boolean hasSubTag) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.entry_view, this);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        imgView = (ImageView) findViewById(R.id.imgView);
        imgView1 = (ImageView) findViewById(R.id.imgView1);
        tab_item_cursor1 = findViewById(R.id.tab_item_cursor1);
        tab_item_cursor2 = findViewById(R.id.tab_item_cursor2);

        entry_view = (ConstraintLayout) findViewById(R.id.entry_view);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        // The configured height is read as a float in dip and converted with Util.dip2px before it
        // is applied to both cursors.
        cursorLineHeight=Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineHeight", "2")));
        columnSelectColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/selectItemTitleColor", "#333333");
        selectedItemIsBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/selectedItemIsBold", "0"));
        columnFontSize = (float) ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 15);
        selectedColumnFontSize = (float) ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/selectedColumnFontSize", 15);
        unSelectItemBgColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/unSelectItemBgColor", "#666666");

        // Setting the height on the existing params takes effect at the first layout pass without
        // a setLayoutParams call.
        tab_item_cursor1.getLayoutParams().height = cursorLineHeight;
        tab_item_cursor2.getLayoutParams().height = cursorLineHeight;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EntryView);
        text = typedArray.getString(R.styleable.EntryView_entryText);
        // A missing entryText leaves text null; a missing img falls back to
        // R.drawable.select_column.
        img = typedArray.getResourceId(R.styleable.EntryView_img, R.drawable.select_column);
        // With sub tags both labels show entryText until setTagBeanArrayList replaces it, and the
        // image is hidden; without them both label rows are hidden and the image is loaded with
        // Glide.
        if (hasSubTag) {
            topLayout.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
            textView1.setText(text);
            textView2.setText(text);
            imgView.setVisibility(GONE);
        } else {
            topLayout.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);

            imgView.setVisibility(VISIBLE);
            Glide.with(this).load(img).into(imgView);
        }

        // entry_view is registered too but matches no branch in onClick, so tapping it does
        // nothing.
        entry_view.setOnClickListener(this);
        imgView.setOnClickListener(this);
        imgView1.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The top label checks itself and reports index 0; the callback is skipped while no tags
        // are set.
        if (id == R.id.topLayout) {
            setTextChecked(textView1, true);
            if (mIViewItemCheck != null && mTagBeanArrayList.size() != 0) {
                mIViewItemCheck.callback(mTagBeanArrayList.get(0).getName(),0);
            }
        } else if (id == R.id.bottomLayout) {
            setTextChecked(textView2, true);
            if (mIViewItemCheck != null && mTagBeanArrayList.size() != 0) {
                mIViewItemCheck.callback(mTagBeanArrayList.get(1).getName(),1);
            }
        } else if (id == R.id.imgView || id == R.id.imgView1) {
            // Either image reports a null name with index -1.
            if (mIViewItemCheck != null) {
                mIViewItemCheck.callback(null,-1);
            }
        }
    }

    /**
     * Checked labels use selectedColumnFontSize and columnSelectColor, unchecked ones
     * columnFontSize and unSelectItemBgColor, with sizes in sp.
     */
    public void setTextChecked(TextView textView, boolean nowCheck) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nowCheck ? selectedColumnFontSize : columnFontSize);
        textView.setTextColor(nowCheck ? columnSelectColor : unSelectItemBgColor);
        // Weight is changed only when selectedItemIsBold is configured; otherwise it is left as it
        // is.
        if (selectedItemIsBold) {//字体加粗处理
            Util.setTextBold(textView, nowCheck);
        }
    }

    /**
     * Unchecks the label that lost selection without touching the cursors. With tags A and B,
     * current "A" and lastindex 0, only textView2 is unchecked; with lastindex 1, only textView1.
     * A name matching neither tag unchecks both.
     */
    public void reSetChecked(String currentTagName,int lastindex) {
        if (mTagBeanArrayList != null) {
            if (mTagBeanArrayList.size() == 2) {
                if (TextUtils.equals(mTagBeanArrayList.get(0).getName(), currentTagName) || TextUtils.equals(mTagBeanArrayList.get(1).getName(), currentTagName)) {
                    if (lastindex == 0) {
                        setTextChecked(textView2, false);
                    } else {
                        setTextChecked(textView1, false);
                    }
                } else {
                    setTextChecked(textView1, false);
                    setTextChecked(textView2, false);
                }
            } else {
                // With a single tag, the label follows the name match and imgView1 is shown.
                if (TextUtils.equals(mTagBeanArrayList.get(0).getName(), currentTagName)) {
                    setTextChecked(textView1, true);
                } else {
                    setTextChecked(textView1, false);
                }
                imgView1.setVisibility(VISIBLE);
            }

        }
    }
    /**
     * Checks the label matching the tag name and shows its cursor, unchecking the others and
     * hiding theirs; INVISIBLE keeps the cursors' space so the labels do not shift. With tags A
     * and B, "B" checks textView2 and shows tab_item_cursor2.
     */
    public void setChecked(String currentTagName) {
        if (mTagBeanArrayList != null) {
            if (mTagBeanArrayList.size() == 2) {
                if (TextUtils.equals(mTagBeanArrayList.get(0).getName(), currentTagName)) {
                    setTextChecked(textView1, true);
                    setTextChecked(textView2, false);
                    tab_item_cursor1.setVisibility(VISIBLE);
                    tab_item_cursor2.setVisibility(INVISIBLE);
                } else if (TextUtils.equals(mTagBeanArrayList.get(1).getName(), currentTagName)) {
                    setTextChecked(textView2, true);
                    setTextChecked(textView1, false);
                    tab_item_cursor2.setVisibility(VISIBLE);
                    tab_item_cursor1.setVisibility(INVISIBLE);
                } else {
                    setTextChecked(textView1, false);
                    setTextChecked(textView2, false);
                    tab_item_cursor1.setVisibility(INVISIBLE);
                    tab_item_cursor2.setVisibility(INVISIBLE);
                }

            } else {
                if (TextUtils.equals(mTagBeanArrayList.get(0).getName(), currentTagName)) {
                    setTextChecked(textView1, true);
                    tab_item_cursor1.setVisibility(VISIBLE);
                } else {
                    setTextChecked(textView1, false);
                    tab_item_cursor1.setVisibility(INVISIBLE);
                }
                // Shown whenever the tag count is not two, as in reSetChecked.
                imgView1.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Receives a tag name with index 0 or 1, or null and -1 for image taps.
     */
    public interface IViewItemCheck {
        void callback(String tagNameCheck, int index);
    }


}
