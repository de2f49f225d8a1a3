/*
 * Full-screen overlay that shows a swipeable carousel of news cards from the tabbar edit list,
 * with a dot indicator and a tap that opens the item's detail. onCreate runs initView,
 * initListener and initData in that order, and initView sets the card width that the adapter later
 * uses for image height. initData shows the cached list first and then refreshes it from the
 * network. Each time a list is shown, setViewPager rebuilds the dots and resets the adapter, and
 * page changes resize the dots through pageSelected. A tap on the arrow or outside the content
 * closes the screen with a bottom push animation.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.transformer.RotateDownPageTransformer;
import com.zenbefen.android.factory.views.floatwindow.transformer.ScaleInTransformer;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FloatingActionStyle3Activity extends BaseSimpleActivity {

    private RelativeLayout rl_root;
    private RelativeLayout rl_content;
    private ViewPager mViewPager;
    /**
     * Dots in page order, one per item; pageSelected looks them up by page position.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private ArrayList<NewsBean> mNewsBeanList;
    private ImageView iv_arrow;
    private RelativeLayout empty_layout;
    private LinearLayout indicator_layout;
    /**
     * Set in initView before any adapter call, because instantiateItem sizes the card image from
     * it.
     */
    private int mViewPagerWidth;
    /**
     * The selected dot is 10 dp across and the others are 6 dp.
     */
    private int indicatorOnDiameter = Util.dip2px(10);
    private int indicatorOffDiameter = Util.dip2px(6);
    /**
     * Each card is inflated per position and added to the container. instantiateItem returns the
     * view itself, so isViewFromObject is a plain identity check and destroyItem can cast the
     * object back to a View.
     */
    PagerAdapter mAdapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(FloatingActionStyle3Activity.this, R.layout.float_action_style3_item_layout, null);
            final NewsBean newsBean = mNewsBeanList.get(position);
            RoundedImageView riv_index_pic = (RoundedImageView) view.findViewById(R.id.riv_index_pic);
            // Keeps the image at a 225:169 ratio to the card width: a 648 px card gives
            // 648*169/225 = 486 px after integer division.
            riv_index_pic.getLayoutParams().height = mViewPagerWidth * 169 / 225;
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_source = (TextView) view.findViewById(R.id.tv_source);
            ImageLoaderUtil.loadingImg(mContext, newsBean.getImgUrl(), riv_index_pic, ImageLoaderUtil.loading_400);
            Util.setTextView(tv_title, newsBean.getTitle());
            Util.setText(tv_source, newsBean.getSource());
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(newsBean);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list reports no pages, so the adapter can be attached before data arrives.
            return mNewsBeanList == null ? 0 : mNewsBeanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
        actionBar.setHide_actionBar(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.float_action_style3_activity_layout);
        initView();
        initListener();
        initData();
    }

    public void initView() {
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        // Content height scales with screen width at 388:375; a 1080 px width gives 1080*388/375 =
        // 1117 px.
        rl_content.getLayoutParams().height = Variable.WIDTH * 388 / 375;
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
        indicator_layout = (LinearLayout) findViewById(R.id.indicator_layout);
        // Each card is 225/375 of the screen width, and the pager is padded by half the rest on
        // both sides to centre it: a width of 1080 gives a 648 px card and 216 px of padding per
        // side.
        mViewPagerWidth = Variable.WIDTH * 225 / 375;
        int dx = (Variable.WIDTH - mViewPagerWidth) / 2;
        mViewPager.setPadding(dx, 0, dx, 0);
        mViewPager.setPageMargin(Util.dip2px(8));
        mViewPager.setOffscreenPageLimit(3);//前后各缓存三页
        // Pages are transformed by RotateDownPageTransformer wrapping a ScaleInTransformer; true
        // asks the pager to draw its pages in reverse order.
        mViewPager.setPageTransformer(true, new RotateDownPageTransformer(8, new ScaleInTransformer(0.9f)));
    }

    public void initListener() {
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //吃掉点击事件，防止被默认的背景点击
            }
        });

        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on the root outside the content closes the screen, because rl_content consumes its
        // own taps.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the settled selection drives the dots; the scroll callbacks stay empty.
                pageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initData() {
        // The request URL also serves as the key of the cached list.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/tabbar_edit_list");
        // A cached list is shown at once, before the network answers.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            mNewsBeanList = NewsJsonUtil.getNewsBeanList(bean.getData());
            // With an empty cached list the empty layout is shown, and a later non-empty response
            // hides it again.
            if (mNewsBeanList.size() > 0) {
                setViewPager();
            } else {
                Util.setVisibility(empty_layout, true);
            }
        }
        // The request runs even when a cache exists; a valid response identical to the cached data
        // changes nothing on screen.
        DataRequestUtil.getInstance(mContext).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if(ValidateHelper.isHogeValidData(mContext,response)){
                            if (bean == null || !TextUtils.equals(response, bean.getData())) {
                                // A new or changed response replaces the cache and rebuilds the
                                // pager and dots from it.
                                Util.save(fdb, DBListBean.class, response, url);
                                mNewsBeanList = NewsJsonUtil.getNewsBeanList(response);
                                if (mNewsBeanList.size() > 0) {
                                    Util.setVisibility(empty_layout, false);
                                    setViewPager();
                                } else {
                                    Util.setVisibility(empty_layout, true);
                                }
                            }
                        }else {
                            // An invalid response shows the empty layout only when no cached items
                            // are on screen.
                            if (mNewsBeanList == null || mNewsBeanList.isEmpty()) {
                                Util.setVisibility(empty_layout, true);
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // A network error keeps whatever list is already on screen.
                        if (mNewsBeanList == null || mNewsBeanList.isEmpty()) {
                            Util.setVisibility(empty_layout, true);
                        }
                    }
                }
        );
    }

    private void setViewPager() {
        // The dots are rebuilt before the adapter is set, so pageSelected finds one dot per page,
        // with the first dot marked on.
        initPageIndicator();
        mViewPager.setAdapter(mAdapter);
    }


    public void initPageIndicator() {
        if (indicator_layout == null) {
            return;
        }
        // Both the views and the list are cleared first, so repeated calls from setViewPager do
        // not stack dots.
        indicator_layout.removeAllViews();
        mPointViews.clear();
        if (mNewsBeanList == null) {
            return;
        }
        for (int i = 0; i < mNewsBeanList.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp;
            // The dot added while the list is still empty, index 0, starts selected at the larger
            // size; every later dot starts unselected.
            if (mPointViews.isEmpty()) {
                ThemeUtil.setImageResource(iv, R.drawable.float3_indicator_on_icon);
                lp = new LinearLayout.LayoutParams(indicatorOnDiameter, indicatorOnDiameter);
            } else {
                ThemeUtil.setImageResource(iv, R.drawable.float3_indicator_off_icon);
                lp = new LinearLayout.LayoutParams(indicatorOffDiameter, indicatorOffDiameter);
            }
            // Every dot gets a 5 dp margin on each side.
            lp.leftMargin = Util.dip2px(5);
            lp.rightMargin = Util.dip2px(5);
            mPointViews.add(iv);
            indicator_layout.addView(iv, lp);
        }
    }

    public void pageSelected(int curPosition) {
        // Only the dot at curPosition gets the on icon at 10 dp, and every other dot gets the off
        // icon at 6 dp; the existing layout params of each dot are changed in place.
        for (int i = 0; i < mPointViews.size(); i++) {
            ViewGroup.LayoutParams layoutParams = mPointViews.get(i).getLayoutParams();
            if (curPosition != i) {
                ThemeUtil.setImageResource(mPointViews.get(i), R.drawable.float3_indicator_off_icon);
                layoutParams.width = indicatorOffDiameter;
                layoutParams.height = indicatorOffDiameter;
            } else {
                ThemeUtil.setImageResource(mPointViews.get(i), R.drawable.float3_indicator_on_icon);
                layoutParams.width = indicatorOnDiameter;
                layoutParams.height = indicatorOnDiameter;
            }
        }
    }

    private void goDetail(NewsBean dataBean) {
        // Route parameters for Go2Util.join; SPECIAL_DETAIL_ID repeats the item id.
        Map<String, String> map = new HashMap<>();
        map.put("title", dataBean.getTitle());
        map.put("site_id", dataBean.getSite_id());
        map.put("content_fromid", dataBean.getContent_fromid());
        map.put("id", dataBean.getId());
        map.put("column_id", dataBean.getMain_column_id());
        map.put("column_name", dataBean.getColumn_name());
        map.put(Constants.SPECIAL_DETAIL_ID, dataBean.getId());
        Bundle bundle = new Bundle();
        bundle.putString("column_name", dataBean.getColumn_name());
        bundle.putString("column_id", dataBean.getColumn_id());
        bundle.putString("content_id", dataBean.getContent_id());
        bundle.putString("bundle_id", dataBean.getBundle_id());
        // Any outlink containing "http" switches bundle_id to h5_news, replacing the item's own
        // bundle id.
        if (!Util.isEmpty(dataBean.getOutlink()) && (dataBean.getOutlink().contains("http") || dataBean.getOutlink().contains("https"))) {
            bundle.putString("bundle_id", "h5_news");
        }
        // The outlink and the bundle are passed together with the joined module link.
        Go2Util.goTo(mContext, Go2Util.join(dataBean.getModule_id(), "", map), dataBean.getOutlink(), "", bundle);
    }

    /**
     * Overridden with an empty body, so the base class version does not run for this screen.
     */
    @Override
    protected void left2Right() {

    }

    @Override
    public void finish() {
        // The arrow and the root tap both close through here, so each gets the bottom push
        // animation.
        super.finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
