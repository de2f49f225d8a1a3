/*
 * Shows the image paths passed in the intent's "extra" bundle as swipeable pages, lets the user
 * add text labels and a fixed decorative sticker to the visible page, delete that page's file, and
 * flatten the annotations into a new PNG. onCreate inflates one page per path into the views list,
 * which SimplePagerAdapter shares by reference; the adapter's setPrimaryItem records the page that
 * every action works on. Saving and sharing both go through savePicture: once storage permission
 * is granted, the current page's image is reloaded by path and handed to SaveStickersTask. That
 * task draws stickers and labels onto a copy, writes the file and reports the path through the
 * stored SavePictureCallback. The isSave flag is set before each call and chooses the progress
 * text and how the dialog closes.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.pictureedit.ImageViewTouch;
import com.zenbefen.android.factory.pictureedit.LabelTextView;
import com.zenbefen.android.factory.pictureedit.Matrix3;
import com.zenbefen.android.factory.pictureedit.StickerItem;
import com.zenbefen.android.factory.pictureedit.StickerView;
import com.zenbefen.android.factory.pictureedit.TextItem;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 图片编辑
 */
public class PictureEditActivity extends BaseSimpleActivity {

    private ViewPager viewpager;
    private TextView pager_title;

    private ImageView tv_delete, tv_save;
    private LinearLayout tv_comment, tv_shape;
    private EditText editComment;
    private Button add_comment;

    /**
     * The adapter keeps this same list instance, so adapter.remove also shrinks it, and every
     * views.size() check here sees deletions.
     */
    private List<View> views = new ArrayList<>();
    private SimplePagerAdapter adapter;

    private String root = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * True for the toolbar save button and false for sharing; SaveStickersTask's UI callbacks read
     * it to pick the progress text and whether the dialog lingers after finishing.
     */
    public boolean isSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_typetwo_picture_edit);
        pager_title = (TextView) findViewById(R.id.pager_title);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_delete = (ImageView) findViewById(R.id.delete);
        tv_comment = (LinearLayout) findViewById(R.id.comment);
        tv_save = (ImageView) findViewById(R.id.save);
        tv_shape = (LinearLayout) findViewById(R.id.shape);
        //先进后出，后进先出
        Bundle bundle = getIntent().getBundleExtra("extra");
        // A missing "extra" bundle or "pictures" entry makes this line or the reverse below throw,
        // so callers must supply an ArrayList of path strings.
        pics = (ArrayList<String>) bundle.getSerializable("pictures");
        // For example ["a","b","c"] is shown as c, b, a; pics and views stay in the same order, so
        // index i of one matches index i of the other.
        Collections.reverse(pics);
        for (int i = 0; i < pics.size(); i++) {
            final String path = pics.get(i);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.video_typetwo_picture_edit_item, null);
            // The page root is tagged with its path for deletePicture, and the image view below
            // gets the same tag for savePicture to reload the bitmap.
            view.setTag(path);
            final ImageViewTouch imageviewtouch = (ImageViewTouch) view.findViewById(R.id.imageviewtouch);
            imageviewtouch.setTag(path);
            // If loading fails the page is still added, just with no image.
            HGLImageLoader.loadingImg(mContext, path, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    Bitmap imgBit = (Bitmap) resource;
                    imageviewtouch.setImageBitmap(imgBit);
                }

                @Override
                public void onLoadFailed() {
                }
            });
            views.add(view);
        }
//        按屏幕宽高比缩小预览区高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
        // The height becomes the short side squared over the long side; for 1080 by 1920 it is
        // 1080*1080/1920 = 607 after integer division, and the landscape case 1920 by 1080 also
        // gives 607.
        if (Variable.HEIGHT > Variable.WIDTH) {
            params.height = Variable.WIDTH * Variable.WIDTH / Variable.HEIGHT;
        } else {
            params.height = Variable.HEIGHT * Variable.HEIGHT / Variable.WIDTH;
        }

        adapter = new SimplePagerAdapter(views);
        viewpager.setAdapter(adapter);
        pager_title.setText(1 + "/" + views.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is zero-based, hence the +1 for display.
                pager_title.setText(position + 1 + "/" + pics.size());
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With every picture deleted the button does nothing.
                if (pics.size() == 0) {
                    return;
                }
                // Save mode shows the saving text and keeps the finished dialog up for 1200 ms;
                // the empty callback means nothing else follows a save.
                isSave = true;
                savePicture(new SavePictureCallback() {
                    @Override
                    public void savePictureSucess(String filePaht) {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
//		删除图片
        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deletePicture();
            }
        });
//		添加评论
        tv_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built once: the first click inflates it, wires the add button and
                // forces the keyboard, and later clicks only clear the text and reshow it, so
                // editComment and add_comment keep pointing at the first inflated views.
                if (editCommentDialog == null) {
                    final View commentView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_eidt_comment, null);
                    editComment = (EditText) commentView.findViewById(R.id.edit_picture_comment);
                    editComment.setFocusable(true);
                    editComment.setFocusableInTouchMode(true);
                    editComment.requestFocus();
                    add_comment = (Button) commentView.findViewById(R.id.add_comment);
                    add_comment.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Empty input is ignored and the dialog stays open; any other text,
                            // including only spaces, becomes a label on the current page.
                            if (!editComment.getText().toString().equals("")) {
                                addComment(editComment.getText().toString());
                                editComment.setText("");
                                CustomDialog.dissmissDialog(editCommentDialog.getDialog());
                            }
                        }
                    });
                    editCommentDialog = new CustomDialog(mContext, commentView, R.style.myDialogTheme);
                    editCommentDialog.showOfCommentPopDialogView();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editComment, 0);
                    editCommentDialog.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    editComment.setText("");
                    editCommentDialog.showOfCommentPopDialogView();
                }
            }
        });

        tv_shape.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addShape();
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getString(R.string.picture_edit_title));
        View shareScreenShotView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_edit_menu, null);
        TextView tv_share_screen_shot = (TextView) shareScreenShotView.findViewById(R.id.share_screen_shot);
        tv_share_screen_shot.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        // Id 1003 links this custom share view to the case handled in onMenuClick.
        actionBar.addMenu(1003, shareScreenShotView, true);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        switch (menuId) {
            case 1003:
                sharePicture();
                break;
        }
    }

    private void sharePicture() {

        // This guard counts the pager's attached children, not the views list.
        if (viewpager.getChildCount() == 0)
            return;
        // Share mode shows the synthesis string and closes the dialog as soon as the task ends;
        // the callback passes only a non-empty path on to the share screen, marked as a bitmap
        // share without the copy-link option.
        isSave = false;
        savePicture(new SavePictureCallback() {
            @Override
            public void savePictureSucess(String filePaht) {
                if (!TextUtils.isEmpty(filePaht)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pic_path", filePaht);
                    bundle.putString("wx_share_is_bitmap", "1");
                    bundle.putBoolean("showCopyLink", false);
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Cancelling the confirmation does nothing; confirming deletes the current page's file if it
     * is a regular file, removes the page and its path, and finishes the activity once no pages
     * remain.
     */
    protected void deletePicture() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.video_delete_picture_title), "", ResourceUtils.getString(R.string.video_delete_picture_cancle),
                new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                    }
                }, true, ResourceUtils.getString(R.string.video_delete_picture_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // The path comes from the adapter's primary view while the removal index
                        // comes from the pager, so both must refer to the same page.
                        String url = (String) adapter.getCurrentView().getTag();
                        File file = new File(url);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                        adapter.remove(viewpager.getCurrentItem());
                        // Removal is by value, so if the same path appears twice, only its first
                        // occurrence in pics goes.
                        pics.remove(url);
                        if (adapter.getCount() == 0) {
                            DialogUtil.dismissProgress();
                            finish();
                            return;
                        }
                        // After removal the pager's current item is the page that slid into place,
                        // so the title shows its position over the reduced count.
                        pager_title.setText(viewpager.getCurrentItem() + 1 + "/" + views.size());
                    }
                }, 0);
    }

    /**
     * Request code 7 asks for image storage permission; denial silently drops the save, and a
     * grant stores the callback in savePictureCallback for the task's completion and cancel
     * handlers.
     */
    protected void savePicture(final SavePictureCallback callback) {
        requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                savePictureCallback = callback;
                if (views.size() == 0) {
                    return;
                }
                // Asks the pager to keep up to this many pages attached on each side of the
                // current one.
                viewpager.setOffscreenPageLimit(views.size());
                View item = adapter.getCurrentView();
                final ImageViewTouch imageView = (ImageViewTouch) item.findViewById(R.id.imageviewtouch);
                final SaveStickersTask task = new SaveStickersTask();
                // The full source bitmap is reloaded by path instead of reading the on-screen
                // drawable, and a new task is made each time because an AsyncTask can execute only
                // once.
                String url = (String) imageView.getTag();
                HGLImageLoader.loadingImg(mContext, url, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        Bitmap imgBit = (Bitmap) resource;
                        task.execute(imgBit);
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });
            }

            @Override
            public void permissionsDenied() {
            }
        });
    }

    // 添加评论
    protected void addComment(String commentStr) {
        // Does nothing when no pages remain; otherwise the text goes to the current page's label
        // view in white with the default typeface.
        if (views.size() == 0) {
            return;
        }
        View item = adapter.getCurrentView();
        LabelTextView labelView = (LabelTextView) item.findViewById(R.id.labeltextview);
        labelView.setTextColor(Color.WHITE);
        labelView.addText(Typeface.DEFAULT, commentStr);
    }

    // 添加装饰品
    protected void addShape() {
        if (views.size() == 0) {
            return;
        }
        View item = adapter.getCurrentView();
        StickerView stickers = (StickerView) item.findViewById(R.id.stickerview);
        // Each call renders a fresh bitmap, so repeated taps stack independent stickers.
        Bitmap bitmap = createShareBitmap();
        stickers.addBitImage(bitmap);
    }

    /**
     * Draws the picture_shape drawable, pinned to the top-left by FIT_START, into a transparent
     * ARGB_8888 square of Util.dip2px(50) pixels per side using an off-screen ImageView laid out
     * by hand, so the area around the shape stays transparent.
     */
    private Bitmap createShareBitmap() {
        ImageView mImageView = new ImageView(mContext);
        mImageView.setBackgroundColor(Color.TRANSPARENT);
        mImageView.setImageDrawable(ThemeUtil.getDrawable(R.drawable.picture_shape));
        mImageView.setScaleType(ImageView.ScaleType.FIT_START);
        Bitmap bitmap = Bitmap.createBitmap(Util.dip2px(50.0F), Util.dip2px(50.0F), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        mImageView.layout(0, 0, Util.dip2px(50.0F), Util.dip2px(50.0F));
        mImageView.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG, which ignores the quality value of 90, then inserts it into the
     * MediaStore image collection and broadcasts a media scan for the file; on IOException the
     * file is deleted only if the stream had not yet been closed.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        File f = new File(picName);
        boolean written = false;
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            written = true;
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, f.toString(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            if (!written) {
                f.delete();
            }
        }
    }

    /**
     * Holds the callback from the most recent permission grant; each savePicture call replaces it.
     */
    private SavePictureCallback savePictureCallback;

    /**
     * savePictureSucess receives the written path or null; onCancel fires only if the save task is
     * cancelled.
     */
    public interface SavePictureCallback {
        void savePictureSucess(String filePaht);

        void onCancel();
    }

    private final class SaveStickersTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            // The page is read again on the background thread, so it is whichever page is primary
            // when the task runs.
            View item = adapter.getCurrentView();
            ImageViewTouch imageView = (ImageViewTouch) item.findViewById(R.id.imageviewtouch);
            StickerView stickers = (StickerView) item.findViewById(R.id.stickerview);
            LabelTextView labelView = (LabelTextView) item.findViewById(R.id.labeltextview);
            Matrix image_matrix = new Matrix();
            // The view matrix is copied so later zooming does not change the values used for this
            // save.
            image_matrix.set(imageView.getImageViewMatrix());
            Bitmap bitmap = Bitmap.createBitmap(params[0]);
            // The copy is mutable so a Canvas can draw on it; RGB_565 has no alpha channel, so the
            // saved picture is opaque.
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            Canvas canvas = new Canvas(bitmap);
            float[] m1_floats = new float[9];
            image_matrix.getValues(m1_floats);
            Matrix3 m1 = new Matrix3(m1_floats);
            Matrix m_invert = new Matrix();
            // Each sticker's matrix is post-concatenated with the Matrix3 inverseMatrix result
            // before the sticker is drawn onto the copy.
            m_invert.setValues(m1.inverseMatrix().getValues());
            LinkedHashMap<Integer, StickerItem> bank = stickers.getBank();
            if (bank != null) {
                for (int id : bank.keySet()) {
                    StickerItem item1 = bank.get(id);
                    // The sticker's matrix and rect are saved first because postConcat changes the
                    // live matrix; restoring them keeps the on-screen sticker where it was.
                    Matrix mm = new Matrix(item1.matrix);
                    Rect box = item1.srcRect;
                    item1.matrix.postConcat(m_invert);
                    canvas.drawBitmap(item1.bitmap, item1.matrix, null);
                    item1.matrix = mm;
                    item1.srcRect = box;
                }
            }
            LinkedHashMap<Integer, TextItem> bank1 = labelView.getBank();
            if (bank1 != null) {
                for (int id : bank1.keySet()) {
                    TextItem item1 = bank1.get(id);
                    // Text items draw themselves using the image matrix itself, not the inverted
                    // one used for stickers.
                    item1.drawText(canvas, image_matrix);
                }
            }
            // The name has one-second resolution, so two saves within the same second write the
            // same file and the later one replaces the earlier.
            String time = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
            saveBitmap(bitmap, Util.getScreenShotSaveOnPath() + time + ".png");
            String path = Util.getScreenShotSaveOnPath() + time + ".png";
            // Returns null when no file exists after saving, which the share callback's empty
            // check filters out.
            return new File(path).exists() ? path : null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (savePictureCallback != null) {
                savePictureCallback.onCancel();
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            // Only save mode closes the dialog on cancellation.
            if (isSave && savePicDialog != null) {
                CustomDialog.dissmissDialog(savePicDialog.getDialog());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The callback runs before any dialog change, whatever the result, null included.
            if (savePictureCallback != null) {
                savePictureCallback.savePictureSucess(result);
            }
            if (savePicDialog != null) {
                if (isSave) {
                    // Save mode shows the finished text for 1200 ms before closing; share mode
                    // closes at once so the share screen can take over.
                    process_name.setText("已保存");
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CustomDialog.dissmissDialog(savePicDialog.getDialog());
                        }
                    }, 1200);
                } else {
                    CustomDialog.dissmissDialog(savePicDialog.getDialog());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (savePicDialog == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.process_dialog, null);
                process_name = (TextView) view.findViewById(R.id.process_name);
                if (isSave)
                    process_name.setText("正在保存");
                else
                    process_name.setText(R.string.picture_synthesis);
                savePicDialog = new CustomDialog(mContext, view);
            } else {
                if (isSave)
                    process_name.setText("正在保存");
                else
                    process_name.setText(R.string.picture_synthesis);
            }
            savePicDialog.showOfProgressView();
        }
    }

    private CustomDialog savePicDialog;
    private TextView process_name;

    /**
     * Pages are the views list itself, and currentView tracks whichever page the pager last
     * reported as primary.
     */
    public class SimplePagerAdapter extends PagerAdapter {
        List<View> views;
        View currentView;

        public SimplePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view from the list and returns it as the page key, which
            // isViewFromObject matches by identity.
            View page = views.get(position);
            ((ViewPager) container).addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentView = (View) object;
        }

        public View getCurrentView() {
            return currentView;
        }

        public void remove(int position) {
            // Removes by index and refreshes; an index out of range throws from get before the
            // null check is reached.
            if (views.get(position) != null) {
                views.remove(position);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild
            // all attached pages, so pages shifted by a removal are shown at their new positions.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void left2Right() {

    }

    @Override
    protected void right2Left() {

    }

    /**
     * Paths in the same order as views, with the last path from the intent first; deletePicture
     * removes entries by value.
     */
    private ArrayList<String> pics;
    /**
     * Null until the comment button is first clicked, then reused for every later comment.
     */
    private CustomDialog editCommentDialog;
}
