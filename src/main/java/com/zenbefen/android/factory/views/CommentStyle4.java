/*
 * Renders one comment row in style 4 on a white background. The base fills the shared fields
 * first; setData then rewrites the time as a date only and sets a 35dp avatar, the like state and
 * an optional link line with the content title. setListener makes that link open the source
 * content: it uses client_url when present, and otherwise builds a target from the module id plus
 * either cmid or contentID.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentStyle4 extends CommentBaseView {

	public CommentStyle4(Context mContext) {
		super(mContext);
		addView(LayoutInflater.from(mContext).inflate(R.layout.comment_item_style4, null));
	}
	
	@Override
	public void initView(){
		super.initView();
		// Unlike style 1, this style is always white; there is no constructor colour.
		setBackgroundColor(Color.WHITE);
		
		comment_item1_main_rl = (RelativeLayout) findViewById(R.id.comment_item1_main_rl);
		commentAvatar = (CircleImageView) findViewById(R.id.comment_avatar);
		comment_item_reply = (TextView) findViewById(R.id.comment_item_reply);
		comment_item_link = (LinearLayout) findViewById(R.id.comment_item_link);
		comment_item_link_text = (TextView) findViewById(R.id.comment_item_link_text);
	}
	
	@Override
	public void setData(CommentBean cb,int position,int count,int hotSize,boolean isHot){
		// Arguments are passed on in the order they were received, so the base gets each value in
		// the same slot it came in.
		super.setData(cb,position,count,hotSize,isHot);
		
		String timeText = "";
		if(!Util.isEmpty(cb.getPubTime())){
			// This replaces the base time text with a date-only "yyyy/MM/dd" string, or "" when
			// pubTime is empty.
			timeText = DataConvertUtil.getRefrshTime(
					Util.convertTimeStamp(cb.getPubTime()), "yyyy/MM/dd");
		}
		Util.setText(commentItemTime,timeText);

		
		//头像
		commentAvatar.getLayoutParams().width = Util.toDip(35);
		// The avatar is fixed at 35dp here and the loader decodes at 35dp too, so headSize from
		// setSize is not used for it.
		commentAvatar.getLayoutParams().height = Util.toDip(35);
		if(isNight){
			comment_item1_main_rl.setBackgroundResource(R.color.night_bg_color);
		}
		if(!Util.isEmpty(cb.getAvatar())){
			ImageLoaderUtil.loadingImg(mContext, cb.getAvatar(), commentAvatar,R.drawable.comment_user_default,Util.toDip(35),Util.toDip(35));
		}else{
			ThemeUtil.setImageResource(mContext, commentAvatar,R.drawable.comment_user_default);
		}
		
				
		// With likes turned off only the like group is hidden, not a whole bottom bar as in styles
		// 0 and 1.
		if(!showZan){//关闭点赞开关
			Util.setVisibility(commentZanLl, View.GONE);
		}else{
			Util.setVisibility(commentZanLl, View.VISIBLE);
			Util.setVisibility(commentZanImg, View.VISIBLE);
			Util.setVisibility(commentZanNum, View.VISIBLE);
			ArrayList<SupportBean> local;
			if(MemberManager.isUserLogin()){//用户已经登录
				local = SupportUtil.getSupportDate(fdb, sign, cb.getId(), Variable.SETTING_USER_ID);
			}else{//用户未登录
				local=SupportUtil.getUnLoginSupportDate(fdb, sign, cb.getId(), Variable.ANONYMITY_SETTING_USER_ID);
			}
			if(commentZanNum != null){
				// A stored record for this user means liked: the row is disabled and the pressed
				// icon and colour are used. Unlike style 1, the bean is not updated.
				if(local != null && local.size() > 0){//点过赞了
					commentZanLl.setEnabled(false);
					commentZanLl.setClickable(true);
					ThemeUtil.setImageResource(mContext, commentZanImg,zan_pressed);
					commentZanNum.setTextColor(zanNumPressColor);
				}else{
					commentZanLl.setEnabled(true);
					commentZanLl.setClickable(true);
					ThemeUtil.setImageResource(mContext, commentZanImg,zan_common);
					commentZanNum.setTextColor(zanNumColor);
				}
				commentZanNum.setText(Util.isEmpty(cb.getUseful())? "0":cb.getUseful());
			}
		}
		// The link line shows the style-4 prefix string followed by the content title.
		if (isShowLink) {
			Util.setVisibility(comment_item_link, View.VISIBLE);
			Util.setText(comment_item_link_text,Util.getString(R.string.comment_artical_style4) + cb.getTitle());
		}else {
			Util.setVisibility(comment_item_link, View.GONE);
		}

	}
	
	@Override
	public void setListener(final CommentBean cb){
		super.setListener(cb);
		// The listener is attached only if the link view exists and isShowLink is true when
		// setListener runs.
		if (comment_item_link != null&& isShowLink) {
			comment_item_link.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cb == null) {
						return;
					}
					// A client_url from the server takes priority over building a target from the
					// module.
					if (!TextUtils.isEmpty(cb.getClient_url())) {
						Go2Util.goTo(mContext, cb.getClient_url(), "", "", null);
					} else {
						Map<String, String> map = new HashMap<>();
						// vod, news and tuji use cmid as the id, and other modules use contentID.
						// For example, module "news" with cmid "12" goes to join("news", "", {id:
						// "12"}).
						if (TextUtils.equals("vod", cb.getMod_uniqueid()) || TextUtils.equals("news", cb.getMod_uniqueid())|| TextUtils.equals("tuji", cb.getMod_uniqueid())) {
							map.put("id",cb.getCmid());
							Go2Util.goTo(mContext, Go2Util.join(cb.getMod_uniqueid(), "", map), "", "", null);
						}else {
							map.put("id",cb.getContentID());
							Go2Util.goTo(mContext, Go2Util.join(cb.getMod_uniqueid(), "", map), "", "", null);
						}
					}
				}
			});
		}
	}
	
	@Override
	public void setSize(){
		super.setSize();
		// headSize is computed as in style 1, but this style's setData sizes the avatar at 35dp
		// instead.
		headSize = (int) (Variable.WIDTH * 0.1067);
		
	}
	
	@Override
	public void setItemIcons() {
		super.setItemIcons();
		// These are the style-4 like icons that setData switches between.
		zan_common = R.drawable.comment_base_like_style4;
		zan_pressed = R.drawable.comment_base_like_active_style4;
	}
	

}
