/*
 * Shows the device's album buckets as a grid and opens the image grid for the bucket that is
 * tapped. Buckets load once in initData, and again once storage permission is granted, at which
 * point the adapter is rebuilt; if permission is denied, a toast is shown and the screen closes. A
 * tap forwards the colour, limit, mode flags and sign read from the launching bundle, then adds
 * this activity to the static choicePicsList so that the grid screen can finish it when selection
 * completes. Leaving by back or by the menu first clears Bimp.tempSelectBitmap and Bimp.cameradrr.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagesSelectionActivity extends BaseSimpleActivity {
    // 相册数据集
    private List<ImageBucket> dataList;
    private GridView gridView;

    private int buttonColor;
    private boolean isFromGroupBuy; //团购相册
    // 是否需要把所有的集合都返回给listview
    private boolean isCallImageItem;
    // 是否高清查看图片
    private boolean isHighDefinition;

    // 选图流程中需要一起关闭的页面
    public static List<Activity> choicePicsList = new ArrayList<>();
    //所选择的图片张数
    private int max_count;
    /**
     * Decoded from the add-picture drawable in initData; because it is static, it outlives this
     * screen.
     */
    public static Bitmap bimap;
    private ImageBucketAdapter adapter;
    private AlbumHelper helper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_image_bucket);
        getBundleParams();
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        actionBar.setTitle(ResourceUtils.getString(R.string.picture_title_tv));
        initData();
        initView();
        reqForPermissions();
    }

    /**
     * 申请存储访问权限
     */
    private void reqForPermissions() {
        requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                // After permission is granted, both dataList and the adapter are replaced, so the
                // grid shows the buckets read once access is allowed.
                dataList = helper.getImagesBucketList(true);
                adapter = new ImageBucketAdapter(ImagesSelectionActivity.this, dataList);
                gridView.setAdapter(adapter);
            }

            @Override
            public void permissionsDenied() {
                showToast(R.string.permission_storge, Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    /**
     * 通过intent传递参数
     */
    private void getBundleParams() {
        try {
            buttonColor = bundle.getInt(CameraConfig.camera_button_color, 0xFF2497F2);
            // Defaults to -1, which ImageGridActivity treats as no cap when adding saved paths.
            max_count = bundle.getInt(CameraConfig.camera_image_max_num, -1);
            isFromGroupBuy = bundle.getBoolean(CameraConfig.camera_is_from_groupbuy, false);
            isCallImageItem = bundle.getBoolean(CameraConfig.camera_is_callback_item, false);
            isHighDefinition = bundle.getBoolean("isHighDefinition", false);
            sign = bundle.getString("sign", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Loads buckets before any permission result so that the adapter built in initView has a
        // list; reqForPermissions reloads it when permission is granted.
        dataList = helper.getImagesBucketList(true);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.pics_icon_addpic_unfocused);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // Every menu click, whatever its mid, clears the pending selections before goBackFI_SR.
        if (Bimp.tempSelectBitmap != null) {
            Bimp.tempSelectBitmap.clear();
        }
        if (Bimp.cameradrr != null) {
            Bimp.cameradrr.clear();
        }
        goBackFI_SR();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Bimp.tempSelectBitmap != null) {
                Bimp.tempSelectBitmap.clear();
            }
            if (Bimp.cameradrr != null) {
                Bimp.cameradrr.clear();
            }
            goBackFI_SR();
        }

        return true;
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ImageBucketAdapter(ImagesSelectionActivity.this,
                dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (dataList != null && dataList.size() > 0) {
                    Intent intent;
                    if (isFromGroupBuy) {
                        intent = new Intent(ImagesSelectionActivity.this, ImageGroupBuyGridActivity.class);
                    } else {
                        intent = new Intent(ImagesSelectionActivity.this, ImageGridActivity.class);
                    }
                    // Maps grid position to bucket index in reverse: with 5 buckets, position 0
                    // opens index 4 and position 4 opens index 0.
                    int size = dataList.size() - 1;
                    int selectPosition = (size - position);
                    intent.putExtra("buttonColor", buttonColor);
                    intent.putExtra("max_count", max_count);
                    intent.putExtra("piclistindex", selectPosition);
                    intent.putExtra("isCallImageItem", isCallImageItem);
                    intent.putExtra("isHighDefinition", isHighDefinition);
                    intent.putExtra("sign", sign);
                    startActivity(intent);
                    // Registered after the start so that ImageGridActivity.complete can finish
                    // this screen along with the grid.
                    choicePicsList.add(ImagesSelectionActivity.this);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the whole static list, not just this activity's entry.
        choicePicsList.clear();
    }

}
