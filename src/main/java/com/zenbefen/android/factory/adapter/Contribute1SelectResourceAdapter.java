/*
 * Shows a grid of picked images or videos for a contribution. onBindViewHolder treats the last
 * item as an "add" placeholder, and appendData appends it. pickType 1 caps the picks at 3 and any
 * other value caps them at 9. Tapping the placeholder opens a dialog whose two choices report 0 or
 * 1 to OnLoadListener. Tapping a delete icon reports pickType and position to OnDeleteListener,
 * and the adapter itself removes nothing. appendData rebuilds the list from new resources, keeps
 * the existing items still needed, and adds a fresh placeholder.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Contribute1SelectResourceAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    public final static int MAX_IMG_COUNT = 9;
    public final static int MAX_VIDEO_COUNT = 3;
    private int max_count;
    private Context mContext;
    private int pickType;
    private List<Contribute1Content> items = new ArrayList<>();
    private OnDeleteListener onDeleteListener;
    private OnLoadListener onLoadListener;
    private int picWidth;

    public Contribute1SelectResourceAdapter(Context context, int pickType){
        this.mContext = context;
        this.pickType = pickType;
        // Subtracts 71 dp from the screen width and splits the rest into 4. For example, 1080 px
        // at density 3 gives (1080 - 213) / 4 = 216 after integer division.
        picWidth = (Variable.WIDTH - SizeUtils.dp2px(71)) / 4;
        switch (pickType){
            case 0:
                max_count = MAX_IMG_COUNT;
                break;
            case 1:
                max_count = MAX_VIDEO_COUNT;
                break;
            default:
                max_count = MAX_IMG_COUNT;
                break;
        }
    }

    public Contribute1SelectResourceAdapter(Context context, List<Contribute1Content> items, int pickType){
        this.mContext = context;
        this.pickType = pickType;
        // The caller's list is used directly, so later adds and clears here change it too.
        this.items= items;
        picWidth = (Variable.WIDTH - SizeUtils.dp2px(71)) / 4;
        switch (pickType){
            case 0:
                max_count = MAX_IMG_COUNT;
                break;
            case 1:
                max_count = MAX_VIDEO_COUNT;
                break;
            default:
                max_count = MAX_IMG_COUNT;
                break;
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener){
        this.onLoadListener = onLoadListener;
    }

    /***
     * 获取所有图片
     * @return
     */
    public List<Contribute1Content> getCurrentItems(){
        return items;
    }

    public List<String> getSystemImageItems(){
        List<String> imageSrc = new ArrayList<>();
        for (Contribute1Content img: items){
            // Only system, non-playable items with a non-null URL count as images. Videos,
            // non-system items and the placeholder are skipped.
            if (img.isSystemResource&&!img.isCanplay&&img.imageUrl != null) {
                imageSrc.add(img.imageUrl);
            }
        }

        return imageSrc;
    }

    /***
     * 新增图片或者视频
     */
    public void addVideoData(Contribute1Content resource){
        // The new item goes just before the last slot, so the placeholder stays at the end. The
        // list must hold at least one item, because on an empty list the index -1 makes add throw.
        if(items == null){
            return;
        }
        items.add(items.size() -1,resource);
        notifyDataSetChanged();
    }

    /***
     * 更新数据
     */
    public void appendData(List resourcess){
        if(resourcess == null){
            return;
        }

        // The kept items must be collected before clear() empties the list they are read from.
        List<Contribute1Content> tempList = getNeedRecordList();

        items.clear();
        items.addAll(resourcess);
        items.addAll(tempList);
        // For example, items [system image A, video V, placeholder] with appendData([B, C]) become
        // [B, C, V, new placeholder]. A and the old placeholder are both system and non-playable,
        // so they are dropped.
        items.add(new Contribute1Content());//末位添加一位
        notifyDataSetChanged();
    }

    /***
     * 消除不需要提交的
     */
    public List<Contribute1Content> getNeedRecordList(){
        List<Contribute1Content> tempList = new ArrayList<>();
        for(Contribute1Content content: items){
            // A default Contribute1Content, such as the placeholder, is system and non-playable,
            // so it is always dropped here.
            if(!content.isCanplay&&content.isSystemResource){
                continue;
            }
            tempList.add(content);
        }
        return tempList;
    }

    public interface OnLoadListener{
        void setOnLoadListener(int resourcePosition);
    }

    public interface OnDeleteListener{
        void setOnDeleteListener(int select,int position);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type and shares one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute1_pic_list_item,parent,false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position) {
        try {
            final int imageSize = items.size();
            final Contribute1Content item = items.get(holder.getAbsoluteAdapterPosition());
            // The last position is drawn as the add tile: no play or delete icon, a gray fill, and
            // the add view shown.
            if(holder.getAbsoluteAdapterPosition() == imageSize -1){
                holder.setVisibility(R.id.contribute1_edit_play_iv, false);
                holder.setVisibility(R.id.contribute1_edit_pic_del_iv, false);
                ((ImageView) holder.retrieveView(R.id.contribute1_edit_pic_iv)).setImageDrawable(mContext.getDrawable(R.color.gray_bagrount));
                holder.setVisibility(R.id.ll_add_resource,true);
            } else {
                holder.setVisibility(R.id.ll_add_resource,false);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(SizeUtils.dp2px(120), SizeUtils.dp2px(120));
                holder.retrieveView(R.id.contribute1_edit_pic_rl).setLayoutParams(params);
                // Images load from imageUrl as a local file, while playable items show their
                // stored bitmap with a play icon.
                if (!item.isCanplay) {
                    holder.setVisibility(R.id.contribute1_edit_play_iv, false);
                    //加载图片
                    String picUrl = item.imageUrl;
                    File file = new File(picUrl);
                    ImageLoaderUtil.loadingImg(mContext, file, (ImageView) holder.retrieveView(R.id.contribute1_edit_pic_iv), ImageLoaderUtil.loading_50);
                } else {
                    holder.setVisibility(R.id.contribute1_edit_play_iv, true);
                    Bitmap videoBitmap = item.bitmap;
                    ((ImageView) holder.retrieveView(R.id.contribute1_edit_pic_iv)).setImageBitmap(videoBitmap);
                }
                holder.setVisibility(R.id.contribute1_edit_pic_del_iv, true);
            }
            holder.retrieveView(R.id.contribute1_edit_pic_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // imageSize is captured at bind time and counts the placeholder. With a cap of
                    // 9, 9 picks plus the placeholder give 10, which is not below 10, so a toast
                    // appears instead. The toast shows for a tap on any tile once the grid is
                    // full. The dialog opens only when a load listener is set.
                    if(holder.getAdapterPosition()==imageSize-1&&imageSize < max_count + 1){
                        if(onLoadListener != null){
                            showSelectTypeDialog(mContext);
                        }
                    } else if(imageSize >= max_count+1){
                        ToastUtil.showToast(mContext, "最多只能选择" + max_count + "图和音频");
                    }
                }
            });

            holder.retrieveView(R.id.contribute1_edit_pic_del_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps at a position at or past the bind-time size are ignored. Otherwise the
                    // listener receives pickType and the current position and does the removal.
                    if(holder.getAdapterPosition() >= imageSize){
                        return;
                    }
                    if(onDeleteListener!=null){
                        onDeleteListener.setOnDeleteListener(pickType,holder.getAdapterPosition());
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The first choice in the dialog reports 0 and the second reports 1. onLoadListener is checked
     * for null before this is called.
     */
    private void showSelectTypeDialog(Context context) {
        MMAlert.showSelectResourceDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadListener.setOnLoadListener(0);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadListener.setOnLoadListener(1);
            }
        });
    }

    /**
     * Holds one picked resource. isSystemResource starts true, and appendData and
     * getNeedRecordList use it with isCanplay to decide which items to keep. The adapter reads
     * these fields directly.
     */
    public static class Contribute1Content{
        private String imageUrl;
        private boolean isCanplay;//是否可以播放
        /**
         * This bitmap is what a playable item shows in the grid.
         */
        private Bitmap bitmap;
        private String srcFilePath;
        private boolean isSystemResource = true;

        public String getSrcFilePath() {
            return srcFilePath;
        }

        public void setSrcFilePath(String srcFilePath) {
            this.srcFilePath = srcFilePath;
        }


        public boolean isCanplay() {
            return isCanplay;
        }

        public boolean isSystemResource() {
            return isSystemResource;
        }

        public void setSystemResource(boolean systemResource) {
            isSystemResource = systemResource;
        }

        public void setCanplay(boolean canplay) {
            isCanplay = canplay;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

}
