/*
 * Shows the images of one album bucket in a grid, lets the user pick some, and hands the result
 * back through EventUtil under the caller's sign. When the complete button is tapped, it takes one
 * of two paths. It either posts the adapter's selected ImageItem list directly, or it decodes each
 * chosen path, saves a JPEG copy under the SD path, adds the saved paths to the shared Bimp.drr
 * and UploadFilesBean.uploadFilesList, and posts Bimp.drr once the last save callback arrives.
 * Images are downsampled unless the original-image box is checked. complete then finishes every
 * screen in ImagesSelectionActivity.choicePicsList and, after a short delay, dismisses the
 * progress dialog and this screen.
 */
package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UploadFilesBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends BaseSimpleActivity {

    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private int buttonColor; //完成按钮颜色

    /**
     * Defaults to 1 when the extra is absent; the album screen always forwards its own value,
     * which defaults to -1.
     */
    private int max_count; //最大选择张数

    private int piclistindex; //相册列表
    private List<ImageBucket> dataAllList;
    private List<ImageItem> dataList;
    private GridView gridView;
    private ImageGridAdapter adapter;
    private AlbumHelper helper;
    /**
     * Set on the first tap of complete, so a repeated tap returns at once instead of starting a
     * second save run.
     */
    private boolean loading = false;
    private boolean isCallImageItem;
    private TextView completeTV;
    private TextView totalTV;
    private CheckBox ck;
    private boolean isHighDefinition = false; //是否原图
    /**
     * Counts the save callbacks received in the current run; the callback that sees it equal to
     * list.size() - 1 is treated as the last one.
     */
    private int isLast;//已处理完成的图片数
    private int index = 0;

    /**
     * The order of calls matters. helper must be initialised before getBundleParams reads buckets
     * from it, and dataList and max_count must be read before initView builds the adapter from
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.images_image_grid);
        initTools();
        getBundleParams();
        initView();
        setViews();
        setListener();
    }

    /**
     * 通过intent传递参数
     */

    private void getBundleParams() {
        // Any exception, such as piclistindex falling outside the bucket list, is caught and skips
        // the remaining reads, so isHighDefinition stays false and sign stays unset.
        try {
            // The default parses to 0xFF2497F2, the same colour the album screen uses as its
            // default.
            buttonColor = getIntent().getIntExtra("buttonColor", Color.parseColor("#2497f2"));
            max_count = getIntent().getIntExtra("max_count", 1);
            isCallImageItem = getIntent().getBooleanExtra("isCallImageItem", false);
            piclistindex = getIntent().getIntExtra("piclistindex", 0);
            dataAllList = helper.getImagesBucketList(false);
            dataList = dataAllList.get(piclistindex).imageList;
            isHighDefinition = getIntent().getBooleanExtra("isHighDefinition", false);
            sign = getIntent().getStringExtra("sign");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        completeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) {
                    return;
                }
                loading = true;
                DialogUtil.showProgress(mContext, getString(R.string.obtaining_picture), false);
                // In item mode the ImageItem list is posted as it is; no file is written and
                // Bimp.drr is unchanged.
                if (isCallImageItem) {
                    EventUtil.getInstance().post(sign, Bimp.imageSelectedItemAction, adapter.tempSelectBitmap);
                    complete(0);
                } else {
                    // Collects the selected paths from the adapter map's values, in the map's
                    // iteration order.
                    final ArrayList<String> list = new ArrayList<>();
                    for (String vlu : adapter.map.values()) {
                        list.add(vlu);
                    }
                    isLast = 0;
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            boolean isCompress;
                            // Images are compressed unless the original-image box is checked.
                            if (isHighDefinition) {
                                isCompress = false;

                            } else {
                                isCompress = true;
                            }
                            Bitmap bitmap = null;
                            if (list.get(i).startsWith("file:///")) {
                                String realPath = list.get(i).toString().split("file:///")[1];
                                bitmap = Bimp.getSmallBitmap(realPath, isCompress);
                            } else {
                                bitmap = Bimp.getSmallBitmap(list.get(i), isCompress);
                            }
                            // The file name is the save time to the second plus the loop index, so
                            // indexes 0 and 1 give names ending in 0.jpg and 1.jpg even when both
                            // are saved in the same second.
                            BitmapCompressUtil.saveBitmapToSD(new FileUtils().getSDPATH() + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + i + ".jpg", bitmap, false, new BitmapCompressUtil.ISaveImageListener() {
                                @Override
                                public void success(String path) {
                                    // Bimp.drr is shared with earlier selections, so the cap
                                    // counts images already chosen before this screen, not only
                                    // this batch; -1 sets no cap, as in the adapter.
                                    if (max_count < 0 || Bimp.drr.size() < max_count) {//添加图片
                                        Bimp.drr.add(path);
                                        UploadFilesBean.uploadFilesList.add(new UploadFilesBean(2, path));
                                    }
                                    // For a batch of three, the callbacks see isLast as 0, 1 and
                                    // 2, and only the one that sees 2 posts and completes. This
                                    // works because isLast is incremented after the check.
                                    if (isLast == list.size() - 1) {
                                        EventUtil.getInstance().post(sign, Bimp.imageSelectedAction, Bimp.drr);
                                        complete(100);
                                    }
                                    isLast++;
                                }

                                @Override
                                public void failed() {
                                    // When the last save fails, Bimp.drr is posted only if it
                                    // holds at least one path, and the screen closes after 50 ms
                                    // instead of 100.
                                    if (isLast == list.size() - 1) {
                                        if (Bimp.drr != null && Bimp.drr.size() > 0) {
                                            EventUtil.getInstance().post(sign, Bimp.imageSelectedAction, Bimp.drr);
                                        }
                                        complete(50);
                                    }
                                    isLast++;
                                }
                            });
                        }
                    } else {
                        // With no selected path, the screen closes without posting anything.
                        complete(0);
                    }

                }

            }
        });
        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            public void onListen(int count) {
                // The int sum is done before string concatenation. With 2 paths already in
                // Bimp.drr, 3 picked here and max_count 9, the text reads 5/9.
                totalTV.setText(Bimp.drr.size() + count + "/" + max_count);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only redraws the grid.
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 初始化数据
     */
    private void initTools() {
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

    }


    private void setViews() {
        actionBar.setTitle(ResourceUtils.getString(R.string.picture_title_tv));
    }

    /**
     * Finishes the album list screens registered in choicePicsList right away, then closes this
     * screen after delayedTime milliseconds on the handler from Util.getHandler.
     */
    private void complete(int delayedTime) {
        isLast = 0;
        if (ImagesSelectionActivity.choicePicsList != null) {
            for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                ImagesSelectionActivity.choicePicsList.get(i).finish();
            }
        }
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissProgress();
                finish();
            }
        }, delayedTime);
    }

    private void initView() {
        totalTV = (TextView) findViewById(R.id.totalTV);
        // The starting count includes images already in Bimp.drr from earlier picks.
        totalTV.setText(Bimp.drr.size() + "/" + max_count);
        completeTV = (TextView) findViewById(R.id.completeTV);
        ck = (CheckBox) this.findViewById(R.id.pics_option_checkbox);
        // The listener is attached before setChecked, so a caller-requested original mode also
        // swaps in the checked icon.
        ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    ck.setButtonDrawable(R.drawable.pics_icon_radiobtn_check_2x);
                    isHighDefinition = true;
                } else {
                    ck.setButtonDrawable(R.drawable.pics_icon_radiobtn_2x);
                    isHighDefinition = false;
                }
            }
        });
        ck.setChecked(isHighDefinition);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter receives mHandler, whose what-0 message shows the limit toast below,
        // together with max_count.
        adapter =new ImageGridAdapter(this, dataList,
                mHandler,max_count);
        gridView.setAdapter(adapter);

    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(mContext, "最多选择" + max_count + "张图片", 0);
                    break;
                default:
                    break;
            }
        }

        ;
    };

}
