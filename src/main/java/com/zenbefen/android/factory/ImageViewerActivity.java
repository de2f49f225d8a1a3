/*
 * Shows a full-screen, swipeable image viewer fed by the launch bundle: a list of URLs, a single
 * URL or an array of drawable resource ids, checked in that order. onCreate builds the pager and
 * keeps the "n/total" label and the URL for the save button in step with the current page. Each
 * URL page decodes a local path or loads a remote address into a zoomable PhotoView. Tapping a
 * page closes the screen, and a long press scans the shown bitmap for a QR code and offers to open
 * its text. The save button asks for storage permission and then downloads the current URL into
 * the gallery folder.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbefen.android.factory.adapter.ImageViewerResourceAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.ProgressView;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;
import com.zenbefen.android.widget.fimg.zoom.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageViewerActivity extends BaseSimpleActivity {
    private String url;
    private String downloadUrl;
    protected String[] urls;
    private int[] resources;
    private MyViewPager viewpager;
    private TextView tv_index;
    private ImageView image_viewer_save_iv;
    private String needSave;
    private View image_viewer_layout;
    private Animation animation;
    private int pictureCount;
    private boolean isLongPic;
    private boolean noWifiShowPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the no-title feature is requested before any content
        // view exists, which Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // initPreviewUrls fills urls, resources and pictureCount from the inherited bundle; with
        // none of them present there is nothing to show, so the activity closes at once.
        if (!initPreviewUrls()) {
            finish();
            return;
        }

        int position = bundle.getInt("position", 0);
        needSave = bundle.getString("needSave");
        noWifiShowPic = bundle.getBoolean("noWifiShowPic", false);
        // The extra only matters off Wi-Fi when Variable.NO_WIFI_NO_PIC is set; in every other
        // case the flag is forced to true. For example, on Wi-Fi it is true even if the extra says
        // false.
        noWifiShowPic = !Util.isWifiActive(mContext) && Variable.NO_WIFI_NO_PIC ? noWifiShowPic : true;

        image_viewer_layout = LayoutInflater.from(ImageViewerActivity.this).inflate(R.layout.image_viewer_layout, null);
        setContentView(image_viewer_layout, false);
        viewpager = (MyViewPager) findViewById(R.id.viewpager);
        tv_index = (TextView) findViewById(R.id.tv_index);
        image_viewer_save_iv = (ImageView) findViewById(R.id.image_viewer_save_iv);
        // Only the exact string "0" hides the save button; a missing extra (null) leaves it
        // visible.
        if (TextUtils.equals("0", needSave)) {
            image_viewer_save_iv.setVisibility(View.GONE);
        } else {
            image_viewer_save_iv.setVisibility(View.VISIBLE);
        }
        image_viewer_save_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                download(downloadUrl);
            }
        });
        // Scales from 0 to full size around the view's centre over 200 ms and keeps the end state
        // because of setFillAfter.
        animation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        // Resource mode uses its own adapter and sets neither the index label nor downloadUrl
        // here, so the save button has no URL until a page change happens with urls set.
        if(resources != null && resources.length > 0){
            viewpager.setAdapter(new ImageViewerResourceAdapter(mContext,resources));
        }else {
            viewpager.setAdapter(new MyPhotoAdapter());
            // The label and download target are set by hand for the start page, because ViewPager
            // does not call onPageSelected when setCurrentItem targets the page it is already on
            // (position 0).
            tv_index.setText(position + 1 + "/" + urls.length);
            downloadUrl = urls[position];
            if (!Util.isEmpty(downloadUrl)) {
                if (downloadUrl.contains("?")) {
                    // Drops the query string before saving, so "a/b.png?w=200" becomes "a/b.png",
                    // which also keeps the file extension readable in download.
                    downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("?"));
                }
            }
        }
        viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // pictureCount is used instead of urls.length so the label also works in resource
                // mode, where urls is null.
                tv_index.setText(position + 1 + "/" + pictureCount);
                if (urls != null && urls.length > 0) {
                    downloadUrl = urls[position];
                    if (downloadUrl.contains("?")) {
                        downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("?"));
                    }
                }
            }
        });

        // Runs after the listener is registered, so a nonzero start position triggers
        // onPageSelected and updates the label and download URL.
        viewpager.setCurrentItem(position);
    }


    //初始化预览的url
    protected boolean initPreviewUrls() {
        // Sources are tried in priority order: a URL array, then a single URL wrapped into a
        // one-element array, then local drawable ids. Only the first non-empty one sets
        // pictureCount, and false means nothing can be displayed.
        urls = (String[]) bundle.getSerializable("urls");
        url = bundle.getString("url");
        //有多张图
        if (null != urls && urls.length > 0) {
            pictureCount = urls.length;
            return true;
        }
        //只有单张图
        if (!TextUtils.isEmpty(url)) {
            urls = new String[]{url};
            pictureCount = 1;
            return true;
        }
        //使用本地图片
        resources = bundle.getIntArray("resources");
        if (resources != null && resources.length > 0) {
            pictureCount = resources.length;
            return true;
        }
        return false;
    }

    /**
     * Builds one page per entry in urls; pages are created fresh from the inflated item layout,
     * and destroyItem removes them from the pager again.
     */
    public class MyPhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtil.d("url:" + urls[position]);
            // Concatenating with "" turns a null entry into the text "null" rather than throwing
            // here.
            String picPath = "" + urls[position];
            if (picPath.contains("?")) {
                picPath = picPath.substring(0, picPath.lastIndexOf("?"));
            }
            // Takes the text after the last dot as the type; with no dot lastIndexOf gives -1, so
            // the whole path is used, fails isPicture and falls back to "jpeg".
            String picType = picPath.substring(picPath.lastIndexOf(".") + 1);
            if (!ImageViewerActivity.isPicture(picType)) {
                picType = "jpeg";
            }

            RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.image_viewer_item, null);
            view.setOnClickListener(onclickListener);
            final ProgressView progressView = (ProgressView) view.findViewById(R.id.progressView);
            final PhotoView image_viewer_img = (PhotoView) view.findViewById(R.id.image_viewer_img);
            progressView.setMax(100);
            loadImgWithProgress(picPath, picType, progressView, image_viewer_img);
            (container).addView(view, 0);
            image_viewer_img.setMaxScale(8.0f);
            image_viewer_img.setMidScale(3.0f);
            // The listener returns false on every path, so the long press is never consumed and
            // other handlers still see it.
            image_viewer_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String result;
                    try {
                        // Works only when the drawable is a BitmapDrawable; any other drawable, or
                        // none yet, throws a ClassCastException or NullPointerException that the
                        // catch below swallows.
                        Bitmap srcBitmap = ((BitmapDrawable) image_viewer_img.getDrawable()).getBitmap();
                        int imgWidth = srcBitmap.getWidth();
                        int imgHeight = srcBitmap.getHeight();
                        // One int per pixel in ARGB form, so a 1000×1000 image needs a million
                        // ints, about 4 MB.
                        int[] px = new int[imgWidth * imgHeight];
                        srcBitmap.getPixels(px, 0, srcBitmap.getWidth(), 0, 0, imgWidth, imgHeight);
                        // Checks through reflection that the ZXing class can be found before
                        // creating it, and skips scanning when it cannot.
                        if (ReflectUtil.getClass("com.google.zxing.RGBLuminanceSource") == null) {
                            return false;
                        }
                        RGBLuminanceSource source = new RGBLuminanceSource(srcBitmap.getWidth(), srcBitmap.getHeight(), px);
                        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                        result = decode(bitmap);
                        if (result == null) {
                            return false;
                        }
                        // Only a successful decode shows the dialog; confirming passes the decoded
                        // text to Go2Util.goTo as the jump target.
                        DialogUtil.showCustomDialog(mContext, true, "", getString(R.string.identification_qr_code), getString(R.string.dialog_confirm), new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                Go2Util.goTo(mContext, "", result, "", null);
                            }
                        }, getString(R.string.cancel), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            return view;
        }

        /**
         * Runs a QR-only decode with UTF-8 text and the slower TRY_HARDER search, and returns the
         * decoded text or null when ZXing finds no code or cannot read it.
         */
        private String decode(BinaryBitmap bitmap) {
            try {
                Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
                hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                // 优化精度
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
                QRCodeReader reader = new QRCodeReader();
                Result result = reader.decode(bitmap, hints);
                return result.getText();

            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across recreation.
            return null;
        }

    }

    /**
     * Shared by every page's root view, so a tap outside the image area closes the viewer.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setDividerColor(Color.TRANSPARENT);
    }

    /**
     * @param picUrl           图片地址或本地路径
     * @param picType          图片类别
     * @param progressView
     * @param image_viewer_img
     */

    public void loadImgWithProgress(final String picUrl, final String picType, final ProgressView progressView,
                                    final PhotoView image_viewer_img) {
        // Any non-empty value that is not an http or https address is treated as a local file path
        // and used both as the decode path and as the loader source. Empty or remote values get an
        // empty file path instead.
        if (!TextUtils.isEmpty(picUrl) && !picUrl.startsWith("http://") && !picUrl.startsWith("https://")) {
            // 本地路径同时作为文件路径
            initFile(picType, picUrl, picUrl, image_viewer_img, progressView);
            return;
        }
        initFile(picType, "", picUrl, image_viewer_img, progressView);
    }

    /**
     * Hides the progress view at once and shows the image, so the progress bar set up by the
     * caller never shows progress here. The bitmap decode only decides the long-image flag; a
     * missing or undecodable file throws on the width check and is caught.
     */
    private void initFile(String picType, final String filePath, final String picUrl, PhotoView image_viewer_img, ProgressView progressView) {
        image_viewer_img.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap.getWidth() < 300) {
                image_viewer_save_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // Sets isLongPic, a field shared by all pages, so it reflects whichever page was
            // decoded most recently.
            if (bitmap.getHeight() > Variable.HEIGHT) {
                isLongPic = true;
            } else {
                isLongPic = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file = new File(filePath);
        // A local file that exists and is not taller than Variable.HEIGHT is loaded as a File.
        // Otherwise the raw string is passed to the loader, which for a tall local image is still
        // the same path.
        if (file.exists() && fileSize(file) && !isLongPic) {
            ImageLoaderUtil.loadingImg(mContext, new File(filePath), image_viewer_img, ImageLoaderUtil.loading_400);
        } else {
            ImageLoaderUtil.loadingImg(mContext, picUrl, image_viewer_img, ImageLoaderUtil.loading_400);
        }
        // A tap on the image itself closes the viewer, just like a tap on the page background.
        image_viewer_img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }

        });
    }

    private void download(final String picUrl) {
        // Work starts only in permissionsGranted; a denial does nothing and shows no message.
        requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    // downloadUrl can be null in resource mode or when no page has set it, so an
                    // empty value returns without saving.
                    if (TextUtils.isEmpty(picUrl)) return;
                    final String path = Util.getPicSavePath();
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String picType = picUrl.substring(picUrl.lastIndexOf(".") + 1);
                    if (!ImageViewerActivity.isPicture(picType)) {
                        picType = "jpeg";
                    }

                    // The name is the MD5 of the full URL plus the type, so saving the same URL
                    // twice maps to the same file. An existing file is reported as saved and
                    // re-announced to the gallery without downloading again.
                    final String finlename = EncodeUtils.md5(picUrl) + "." + picType;
                    if (new File(path + finlename).exists()) {
                        showToast(Util.getString(R.string.download_sava_success), 102);
                        Util.updateGallery(mContext, path + finlename);
                        return;
                    }
                    // The download is handed to DataRequestUtil; success shows the saved message
                    // and refreshes the gallery for the new file, and an error shows the failure
                    // message.
                    DataRequestUtil.getInstance(mContext).downLoad(
                            picUrl,
                            path,
                            finlename,
                            new HGLNet.FileResponseListener() {
                                @Override
                                public void successResponse(File file) {
                                    showToast(Util.getString(R.string.download_sava_success), 102);
                                    Util.updateGallery(mContext, path + finlename);
                                }
                            }, new HGLNet.ErrorResponseListener() {
                                @Override
                                public void errorResponse(String errorMsg) {
                                    showToast(Util.getString(R.string.download_fail), 101);
                                }
                            }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(Util.getString(R.string.download_fail), 101);
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });

    }


    /**
     * Matches the type against a fixed list of image extensions, ignoring case, so "PNG" and "png"
     * both pass. Null or empty input is never a match.
     */
    public static boolean isPicture(String picType) {
        String str[] = {"bmp", "dib", "gif", "jfif", "jpe", "jpeg", "jpg", "png", "tif", "tiff", "ico"};
        for (int i = 0; i < str.length; i++) {
            if (!TextUtils.isEmpty(picType) && str[i].equals(picType.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Logs the file's available byte count divided by 1000, swallows any read error and returns
     * true in every case, including a null file.
     */
    public boolean fileSize(File file) {
        if (file == null) return true;

        try (FileInputStream fis = new FileInputStream(file)) {
            LogUtil.e("" + fis.available() / 1000);
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void finish() {
        // Every close path (page tap, image tap, back, or no data in onCreate) goes through here
        // and posts the "jumpimageractivity" event with false under this activity's sign.
        super.finish();
        EventUtil.getInstance().post(sign, "jumpimageractivity", false);
    }
}
