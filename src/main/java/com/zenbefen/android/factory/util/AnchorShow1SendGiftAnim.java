/*
 * Shows incoming gift notices in two on-screen slots and queues the rest in a FIFO. addGift merges
 * a new entry into the queue or appends it, then calls start. start moves one entry into a free
 * slot (B before A), or adds its count to a shown gift from the user in Variable.MOD_XX_USER_ID.
 * startAnim binds sender and gift, then anim_num runs main-thread delayed steps: slide in, gift
 * image, optional count, a 2000 ms hold, then dismiss. When a slot finishes, its listener frees
 * that slot and calls start again, so the queue drains one entry per finished slot.
 */
package com.zenbefen.android.factory.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.AnchorShow1DetailBottomView;
import com.zenbefen.android.factory.view.AnchorShow1TxMagicTextView;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.Serializable;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 送礼物弹出动画
 * <p>
 * 两个位置播放动画，其余礼物排队缓存，当同样的礼物再次送出时更新缓存中的数量。
 */
public class AnchorShow1SendGiftAnim {

    private Context mContext;
    /**
     * Pending entries in arrival order; addGift rotates its head to the tail, and start takes from
     * the head.
     */
    private Queue<GiftQueue> mQueue;

    private View view_anim_a;
    /**
     * Value from the latest addGift call. The dismiss steps of every slot read it when they run,
     * not the value passed with their own gift.
     */
    boolean isSend;
    private GiftAnim mGiftAnimA;
    GiftView mGiftViewA;

    private View view_anim_b;
    private GiftAnim mGiftAnimB;
    GiftView mGiftViewB;
    /**
     * Latest view passed to addGift; it is only checked for null before the dismiss listener is
     * attached.
     */
    private AnchorShow1DetailBottomView detail_bottom_view;

    /**
     * Each slot gets its own loaded animations and view holder, so A and B animate independently.
     * Building a GiftAnim also creates the shared giftNumAnim, so it is non-null once the
     * constructor returns.
     */
    public AnchorShow1SendGiftAnim(Context mContext, View view_root) {
        this.mContext = mContext;
        mQueue = new LinkedBlockingQueue<>();


        view_anim_a = view_root.findViewById(R.id.view_gift_anim_a);
        mGiftAnimA = new GiftAnim(mContext);
        mGiftViewA = new GiftView(view_anim_a);

        view_anim_b = view_root.findViewById(R.id.view_gift_anim_b);
        mGiftAnimB = new GiftAnim(mContext);
        mGiftViewB = new GiftView(view_anim_b);

    }


    /**
     * Only the queue head is compared with the new gift, by goods id and sender id. On a match,
     * the head's count rises by one when isSend is true, ignoring num, or is replaced by num
     * otherwise. Example: queue [X(user 1, goods 9, num 1), Y] and a sent goods 9 from user 1
     * gives [Y, X(num 2)], because the head is polled and re-added at the tail.
     */
    public void addGift(boolean isSend, AnchorShow1DetailBottomView detail_bottom_view, AnchorShowGiftContentBean mAnchorShowGiftContentBean, int num) {//num为数量

        this.isSend = isSend;
        this.detail_bottom_view = detail_bottom_view;

        GiftQueue mGiftQueue = new GiftQueue(mAnchorShowGiftContentBean, num);
        if (mQueue != null && mQueue.size() > 0) {
            GiftQueue temp = mQueue.poll();
            //判斷礼物ID和用户ID
            if (TextUtils.equals(temp.mAnchorShowGiftContentBean.getGoods_id(), mGiftQueue.mAnchorShowGiftContentBean.getGoods_id())
                    && TextUtils.equals(temp.mAnchorShowGiftContentBean.getSend_user_id(), mGiftQueue.mAnchorShowGiftContentBean.getSend_user_id())
            ) {//同样礼物
                if (isSend) {
                    temp.num++;
                } else {
                    temp.num = num;
                }
                mQueue.add(temp);
            } else {//不同礼物
                mQueue.add(temp);
                mQueue.add(mGiftQueue);
            }
        } else {
            mQueue.add(mGiftQueue);
        }
        // start handles at most one queued entry per call; later entries wait for a slot listener
        // to call start again.
        start();
    }


    /**
     * Entry currently shown in each slot; null means the slot is free, and start does nothing
     * while both are set.
     */
    private GiftQueue mGiftQueueA, mGiftQueueB;

    /**
     * 每次只允许弹出两个动画，计算哪里空出哪里插入
     */

    public synchronized void start() {//判断是否处于空闲状态
        if (mGiftQueueA == null || mGiftQueueB == null) {


            if (mQueue.size() > 0) {
                // The polled entry leaves the queue here. It is merged into a shown entry, placed
                // into a free slot, or added back at the tail.
                GiftQueue poll = mQueue.poll();
                //1.B位置正在显示当前用户送的同一礼物时，只更改数字
                if (mGiftQueueB != null && TextUtils.equals(mGiftQueueB.mAnchorShowGiftContentBean.getSend_user_id(), Variable.MOD_XX_USER_ID)
                        && TextUtils.equals(mGiftQueueB.mAnchorShowGiftContentBean.getId(), poll.mAnchorShowGiftContentBean.getId())) {
                    // In this branch the polled entry is not put back in the queue; its count is
                    // added to the shown entry. If giftNumAnim is null it is only created, and the
                    // shown number is not updated on this pass.
                    mGiftQueueB.num += poll.num;
                    if (giftNumAnim == null) {
                        giftNumAnim = new NumAnim();
                    } else {
                        SendGiftChangeNum(mGiftQueueB, mGiftViewB, mGiftAnimB, mGiftAnimListenerB);//处于显示位置状态中，更改数字
                    }
                } else if (mGiftQueueA != null && TextUtils.equals(mGiftQueueA.mAnchorShowGiftContentBean.getSend_user_id(), Variable.MOD_XX_USER_ID)
                        && TextUtils.equals(mGiftQueueA.mAnchorShowGiftContentBean.getId(), poll.mAnchorShowGiftContentBean.getId())) {
                    mGiftQueueA.num += poll.num;
                    if (giftNumAnim == null) {
                        giftNumAnim = new NumAnim();
                    } else {
                        SendGiftChangeNum(mGiftQueueA, mGiftViewA, mGiftAnimA, mGiftAnimListenerA);//处于显示位置状态中，更改数字
                    }
                } else {//分配到空闲位置播放，回调完成后继续执行start
                    // Slot B is always filled before slot A.
                    if (mGiftQueueB == null) {
                        mGiftQueueB = poll;
                        startAnim(mGiftQueueB, mGiftAnimB, mGiftViewB, mGiftAnimListenerB);
                    } else if (mGiftQueueA == null) {
                        mGiftQueueA = poll;
                        startAnim(mGiftQueueA, mGiftAnimA, mGiftViewA, mGiftAnimListenerA);
                    } else {//悬浮的礼物 放入缓存
                        mQueue.add(poll);
                    }
                }


            }
        }

    }

    /**
     * Clears slot A and then hides A, and B only when B is free, before start(). A gift still
     * shown in B stays visible.
     */
    OnGiftAnimListener mGiftAnimListenerA = new OnGiftAnimListener() {
        @Override
        public void onAnimEnd() {
            mGiftQueueA = null;//释放队列

            if (mGiftViewA != null && mGiftViewA.view != null) {
                if (mGiftViewA.view.getVisibility() == View.VISIBLE) {
                    mGiftViewA.view.setVisibility(View.INVISIBLE);
                }
            }

            if (mGiftQueueB == null && mGiftViewB != null && mGiftViewB.view != null) {
                if (mGiftViewB.view.getVisibility() == View.VISIBLE) {
                    mGiftViewB.view.setVisibility(View.INVISIBLE);
                }
            }

            start();
        }
    };
    /**
     * Mirror of the A listener for slot B. It hides A only when A is free before pulling the next entry.
     */
    OnGiftAnimListener mGiftAnimListenerB = new OnGiftAnimListener() {
        @Override
        public void onAnimEnd() {
            mGiftQueueB = null;//释放队列

            if (mGiftQueueA == null && mGiftViewA != null && mGiftViewA.view != null) {
                if (mGiftViewA.view.getVisibility() == View.VISIBLE) {
                    mGiftViewA.view.setVisibility(View.INVISIBLE);
                }
            }

            if (mGiftViewB != null && mGiftViewB.view != null) {
                if (mGiftViewB.view.getVisibility() == View.VISIBLE) {
                    mGiftViewB.view.setVisibility(View.INVISIBLE);
                }
            }

            start();
        }
    };

    /**
     * Milliseconds a notice stays fully shown before its dismiss check runs; the number-refresh
     * timing also uses it.
     */
    private long ANIM_HOLD_DURATION = 2000;

    /**
     * One queued or shown notice: the gift bean plus a count that later merges may change while it
     * is on screen.
     */
    class GiftQueue {
        AnchorShowGiftContentBean mAnchorShowGiftContentBean;
        int num;

        public GiftQueue(AnchorShowGiftContentBean mAnchorShowGiftContentBean, int num) {
            this.mAnchorShowGiftContentBean = mAnchorShowGiftContentBean;
            this.num = num;
        }
    }


    /**
     * One instance serves both slots, so a bounce started on one slot's number ends any bounce
     * still running on the other.
     */
    private NumAnim giftNumAnim;

    /**
     * The four view animations of one slot; their getDuration values set the delays between steps
     * in anim_num and SendGiftChangeNum.
     */
    class GiftAnim implements Serializable {

        Animation anim_item;
        Animation anim_image;
        Animation anim_num_1;
        Animation anim_dismiss;

        public GiftAnim(Context context) {
            anim_item = AnimationUtils.loadAnimation(context, R.anim.anchorshow1_live_gift_item_anim);
            anim_image = AnimationUtils.loadAnimation(context, R.anim.anchorshow1_live_gift_item_image_anim);
            anim_num_1 = AnimationUtils.loadAnimation(context, R.anim.anchorshow1_live_gift_item_num_anim);
            anim_dismiss = AnimationUtils.loadAnimation(context, R.anim.anchorshow1_live_gift_dismiss_anim);
            // Replaces the outer shared field, so the second slot's constructor leaves the
            // instance in use.
            giftNumAnim = new NumAnim();
        }

        /**
         * Stops any animation still running from the slot's previous gift before a new one starts.
         */
        public void reset() {
            anim_item.cancel();
            anim_image.cancel();
            anim_num_1.cancel();
            anim_dismiss.cancel();
        }
    }

    /**
     * Child views of one slot root, looked up once so every step reuses them.
     */
    class GiftView implements Serializable {
        View view;
        View view_item;
        RoundImageView iv_item_avatar;
        ImageView iv_item_image;
        TextView tv_item_name;
        TextView tv_item_gift;
        AnchorShow1TxMagicTextView gift_num;

        public GiftView(View view) {
            this.view = view;
            view_item = view.findViewById(R.id.view_item);
            iv_item_avatar = view.findViewById(R.id.iv_item_avatar);
            tv_item_name = view.findViewById(R.id.tv_item_name);
            tv_item_gift = view.findViewById(R.id.tv_item_gift);
            iv_item_image = view.findViewById(R.id.iv_item_image);
            gift_num = view.findViewById(R.id.gift_num);
        }

        /**
         * Returns the slot to its hidden start state. The root is GONE and the image and number
         * are INVISIBLE, so anim_num can reveal them one by one.
         */
        public void reset() {
            view.setVisibility(View.GONE);
            iv_item_image.setVisibility(View.INVISIBLE);
            gift_num.setVisibility(View.INVISIBLE);

            view_item.setAnimation(null);
            iv_item_image.setAnimation(null);
            gift_num.setAnimation(null);

        }

    }


    /**
     * Every delayed step is posted to the main looper, so view changes and count checks run on the
     * UI thread in posting order.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());


    private int giftNum;

    /**
     * Binds the text and images, then starts the timed sequence once the gift image has
     * loaded, or at once when there is no gift image. It waits 300 ms after load so the image is
     * in place before the item slides in.
     */
    public void startAnim(final GiftQueue mGiftQueue, final GiftAnim mGiftAnim, final GiftView mGiftView, final OnGiftAnimListener animListener) {
        mGiftView.reset();
        mGiftAnim.reset();
        mGiftView.tv_item_gift.setText("送出 " + mGiftQueue.mAnchorShowGiftContentBean.getGoods_title());
        mGiftView.tv_item_name.setText(mGiftQueue.mAnchorShowGiftContentBean.getSend_user_name());


        // The avatar loads at 32 dp with a default icon while loading. A missing image object or
        // empty URL shows the header icon instead, and the sequence does not wait for the avatar.
        if (mGiftQueue.mAnchorShowGiftContentBean.getSend_user_img() != null
                && !Util.isEmpty(mGiftQueue.mAnchorShowGiftContentBean.getSend_user_img().getUrl())) {
            ImageLoaderUtil.loadingImg(mContext, mGiftQueue.mAnchorShowGiftContentBean.getSend_user_img().getUrl(),
                    mGiftView.iv_item_avatar,
                    R.drawable.anchorshow1_tx_core_icon_user_40, Util.dip2px(32), Util.dip2px(32));
        } else {
            mGiftView.iv_item_avatar.setImageDrawable(ThemeUtil.getDrawable(R.drawable.anchorshow1_header_icon));
        }

        // The gift image is the only load the sequence waits for; with no URL, the default gift
        // icon is set and the animation starts at once.
        if (!Util.isEmpty(mGiftQueue.mAnchorShowGiftContentBean.getGoods_img())) {
            ImageLoaderUtil.loadingImg(mContext, mGiftQueue.mAnchorShowGiftContentBean.getGoods_img(),
                    mGiftView.iv_item_image,
                    R.drawable.anchorshow1_tx_icon_gift_default,
                    new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T resource) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    anim_num(mGiftQueue, mGiftAnim, mGiftView, animListener);
                                }
                            }, 300);
                        }

                        @Override
                        public void onLoadFailed() {//礼物图片加载失败，重新排队
                            // onAnimEnd frees the slot and calls start before this entry is
                            // re-added, so that start call cannot pick it. It waits at the tail
                            // for a later start. With a null listener the entry is dropped.
                            if (animListener != null) {
                                animListener.onAnimEnd();
                                mQueue.add(mGiftQueue);
                            }
                        }
                    }, Util.dip2px(50), Util.dip2px(50));
        } else {
            mGiftView.iv_item_image.setImageDrawable(ThemeUtil.getDrawable(R.drawable.anchorshow1_tx_icon_gift_default));
            anim_num(mGiftQueue, mGiftAnim, mGiftView, animListener);
        }


    }


    /**
     * Chains delayed steps on mHandler, each delay equal to the previous animation's duration. The
     * gift is then ended only if its count has not changed since it was checked. When a merge
     * changes the count, this chain stops and SendGiftChangeNum's timers end the slot.
     */
    public void anim_num(final GiftQueue mGiftQueue, final GiftAnim mGiftAnim, final GiftView mGiftView, final OnGiftAnimListener animListener) {
        mGiftView.view.setVisibility(View.VISIBLE);
        mGiftView.view_item.startAnimation(mGiftAnim.anim_item);
        // The gift image appears only after the item slide-in has had its full duration.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGiftView.iv_item_image.setVisibility(View.VISIBLE);
                mGiftView.iv_item_image.startAnimation(mGiftAnim.anim_image);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A single gift shows no number; a count above one shows "x" plus the
                        // count.
                        if (mGiftQueue.num <= 1) {
                            mGiftView.gift_num.setVisibility(View.INVISIBLE);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {//调用结束动画
                                    // The count is checked again after the hold. If a merge raised
                                    // it above one meanwhile, nothing runs here and
                                    // SendGiftChangeNum ends the slot instead.
                                    if (mGiftQueue.num <= 1) {
                                        mGiftView.view.startAnimation(mGiftAnim.anim_dismiss);
                                        if (isSend && detail_bottom_view != null) {
                                            mGiftAnim.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                        }
                                        // A view animation does not change visibility, so the root
                                        // is hidden once the dismiss duration has passed. Only
                                        // then is the listener told the slot is free.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mGiftView.view.setVisibility(View.INVISIBLE);
                                                if (animListener != null) {
                                                    animListener.onAnimEnd();
                                                }
                                            }
                                        }, mGiftAnim.anim_dismiss.getDuration());
                                    }
                                }
                            }, ANIM_HOLD_DURATION);
                        } else {
                            giftNum = mGiftQueue.num;
                            // The count at display time, compared after the hold. Example: shown
                            // as x3, then a merge adds 2; the count is 5, not 3, so this chain
                            // does not dismiss.
                            final int shownNum = mGiftQueue.num;
                            mGiftView.gift_num.setVisibility(View.VISIBLE);
                            mGiftView.gift_num.setText("x" + mGiftQueue.num);
                            mGiftView.gift_num.startAnimation(mGiftAnim.anim_num_1);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Ends the notice only if no merge changed the count
                                            // during the number animation and hold.
                                            if (mGiftQueue.num == shownNum) {
                                                mGiftView.view.startAnimation(mGiftAnim.anim_dismiss);
                                                if (isSend && detail_bottom_view != null) {
                                                    mGiftAnim.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });
                                                }
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mGiftView.view.setVisibility(View.INVISIBLE);
                                                        if (animListener != null) {
                                                            animListener.onAnimEnd();
                                                        }
                                                    }
                                                }, mGiftAnim.anim_dismiss.getDuration());
                                            }
                                        }
                                    }, ANIM_HOLD_DURATION);
                                }
                            }, mGiftAnim.anim_num_1.getDuration());
                        }
                    }
                }, mGiftAnim.anim_image.getDuration());

            }
        }, mGiftAnim.anim_item.getDuration());


    }

    /**
     * Time stamp of the last number refresh, read back from the number view's tag at each delayed
     * check.
     */
    long upTime = 0;


    /**
     * 更新正在显示的礼物数字
     */
    private void SendGiftChangeNum(final GiftQueue mGiftQueue, final GiftView mGiftView, final GiftAnim mGiftAnim, final OnGiftAnimListener animListener) {
        // The number is already visible, so only its text is refreshed with a bounce. Each refresh
        // restarts the hold by writing the current time into the view tag.
        if (mGiftView.gift_num.getVisibility() == View.VISIBLE) {//数字已显示，刷新数字
            mGiftView.gift_num.setVisibility(View.VISIBLE);
            mGiftView.gift_num.setText("x" + mGiftQueue.num);
            giftNumAnim.start(mGiftView.gift_num);
            // The tag holds a Long that the delayed check unboxes; each later refresh overwrites
            // it and postpones the end.
            mGiftView.gift_num.setTag(System.currentTimeMillis());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    upTime = (long) mGiftView.gift_num.getTag();
                    // The check runs ANIM_HOLD_DURATION after the refresh, and ending needs at
                    // least ANIM_HOLD_DURATION since the tag was last set.
                    if (System.currentTimeMillis() - upTime >= ANIM_HOLD_DURATION) {//距上次更新数字超过停留时长才结束
                        // Example: refreshes at 0 ms and 500 ms write tags 0 and 500. The check at
                        // 2000 ms sees 1500 ms elapsed and does nothing; the check at 2500 ms sees
                        // 2000 ms and dismisses.
                        mGiftView.view.startAnimation(mGiftAnim.anim_dismiss);
                        if (isSend && detail_bottom_view != null) {
                            mGiftAnim.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mGiftView.view.setVisibility(View.INVISIBLE);
                                if (animListener != null) {
                                    animListener.onAnimEnd();
                                }
                            }
                        }, mGiftAnim.anim_dismiss.getDuration());
                    }
                }
            }, ANIM_HOLD_DURATION);
        } else {//数字未显示，首次显示x2
            // The number was hidden, so the notice had shown one gift. The fixed text "x2" appears
            // with the entry animation instead of the bounce.
            mGiftView.gift_num.setVisibility(View.VISIBLE);
            mGiftView.gift_num.setText("x2");
            mGiftView.gift_num.startAnimation(mGiftAnim.anim_num_1);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Ends only if the count is still exactly 2 after the number animation
                            // and hold. A further merge meanwhile leaves the end to the next
                            // refresh, which takes the visible-number branch.
                            if (mGiftQueue.num == 2) {
                                mGiftView.view.startAnimation(mGiftAnim.anim_dismiss);
                                if (isSend && detail_bottom_view != null) {
                                    mGiftAnim.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }

                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGiftView.view.setVisibility(View.INVISIBLE);
                                        if (animListener != null) {
                                            animListener.onAnimEnd();
                                        }
                                    }
                                }, mGiftAnim.anim_dismiss.getDuration());
                            }
                        }
                    }, ANIM_HOLD_DURATION);
                }
            }, mGiftAnim.anim_num_1.getDuration());
        }
    }

    /**
     * 数字跳动动画
     */
    public class NumAnim {
        /**
         * The running bounce, kept so a new start can end it first and bounces never overlap.
         */
        private Animator lastAnimator = null;

        public void start(View view) {
            // Listeners are removed before end so that ending the old set fires none of them, then
            // the set is cancelled.
            if (this.lastAnimator != null) {
                this.lastAnimator.removeAllListeners();
                this.lastAnimator.end();
                this.lastAnimator.cancel();
            }

            // Both axes shrink from 1.4 to 1.0 together, giving a pop on each refresh.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1.0f);

            AnimatorSet animSet = new AnimatorSet();
            this.lastAnimator = animSet;
            // The 200 ms bounce is much shorter than the 2000 ms hold, so it finishes well before
            // the dismiss check.
            animSet.setDuration(200);
            animSet.setInterpolator(new OvershootInterpolator());
            animSet.playTogether(anim1, anim2);
            animSet.start();

        }
    }

    /**
     * 动画状态回调
     */
    public interface OnGiftAnimListener {
        /**
         * Called once a slot's notice is hidden or its image failed to load; the slot listeners
         * free the slot and pull the next queued entry.
         */
        void onAnimEnd();
    }
}
