/*
 * Collects the anchor's real name, ID number and three ID photos, then passes them, with the
 * earlier application's fields, to the brief page. pics, picPaths and the key arrays share
 * indexes: 0 is the front, 1 the reverse and 2 the hand photo. A photo tap stores its index in
 * picking, and onActivityResult writes the picked path to that index. The page registers with
 * EventUtil in onCreate and unregisters in onDestroy, and it closes on a finishActivity event.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.List;

/**
 * 认证资料：真实姓名、身份证号和身份证正面、反面、手持照片，下一步到简述页
 * (ModAnchorShowStyle1AuthenticationBrief)，它提交申请后发 "finishActivity" 关闭本页。
 * 从认证结果页修改时，带入上次的资料 (id, name, idCard, front, reverse, hand, authenticationn,
 * profile, reason)。
 */
public class ModAnchorShowStyle1AuthenticationProfileActivity extends BaseSimpleActivity {
    private EditText etName;
    private EditText etIdCard;
    private final ImageView[] pics = new ImageView[3];
    /**
     * The local or earlier paths of the three photos; any empty entry stops next.
     */
    private final String[] picPaths = new String[3];
    /**
     * Index of the photo being picked; it is set before the picker opens and read when the
     * picker's result returns.
     */
    private int picking;
    private MediaSelectorUtil mImagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_authentication_profile_layout);
        mImagePicker = new MediaSelectorUtil.Builder().with(mActivity).build();
        etName = findViewById(R.id.et_profile_name);
        etIdCard = findViewById(R.id.et_profile_id_card);
        pics[0] = findViewById(R.id.iv_profile_pic_front);
        pics[1] = findViewById(R.id.iv_profile_pic_reverse);
        pics[2] = findViewById(R.id.iv_profile_pic_hand);
        etName.setText(bundle.getString("name"));
        etIdCard.setText(bundle.getString("idCard"));
        String[] keys = {"front", "reverse", "hand"};
        for (int i = 0; i < pics.length; i++) {
            final int index = i;
            // Paths filled in from an earlier application count as chosen, so next passes without
            // a new pick.
            picPaths[i] = bundle.getString(keys[i]);
            if (!TextUtils.isEmpty(picPaths[i])) {
                ImageLoaderUtil.loadingImg(mContext, picPaths[i], pics[i]);
            }
            pics[i].setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    picking = index;
                    mImagePicker.pickOnePhtot();
                }
            });
        }
        findViewById(R.id.btn_profile_next).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                next();
            }
        });
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("主播认证");
    }

    private void next() {
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("真实姓名不得为空");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            showToast("身份证号不得为空");
            return;
        }
        // Same order as picPaths, so the first empty photo shows its own message: if only the hand
        // photo is missing, the third message shows.
        String[] empty = {"身份证正面不得为空", "身份证反面不得为空", "手持身份证不得为空"};
        // The checks stop at the first gap, showing one toast at a time; name and ID number are
        // checked before any photo.
        for (int i = 0; i < picPaths.length; i++) {
            if (TextUtils.isEmpty(picPaths[i])) {
                showToast(empty[i]);
                return;
            }
        }
        Bundle next = new Bundle();
        // Keys are renamed for the brief page; id, authenticationn, profile and reason pass
        // through unchanged and are null for a new application.
        next.putString("id", bundle.getString("id"));
        next.putString("realName", name);
        next.putString("identificationNumber", idCard);
        next.putString("frontPicPath", picPaths[0]);
        next.putString("reversePicPath", picPaths[1]);
        next.putString("handPicPath", picPaths[2]);
        next.putString("authenticationn", bundle.getString("authenticationn"));
        next.putString("profile", bundle.getString("profile"));
        next.putString("reason", bundle.getString("reason"));
        Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1AuthenticationBrief", null, next);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 77 is a photo picked by MediaSelectorUtil
        if (requestCode != 77 || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<MediaEntity> result = MediaSelectorUtil.getResult(data);
        // Only the first entry is used, and only if its local path is not empty; an empty result
        // leaves the old photo and path in place.
        if (result != null && !result.isEmpty() && !TextUtils.isEmpty(result.get(0).getLocalPath())) {
            picPaths[picking] = result.get(0).getLocalPath();
            ImageLoaderUtil.loadingImg(mContext, picPaths[picking], pics[picking]);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // finishActivity closes this page whatever posted it.
        if (event != null && TextUtils.equals("finishActivity", event.action)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
