/*
 * Keeps a user's favorites in two places: rows of FavorBean in a local FinalDb table, and a remote
 * store reached through the cloudCollection favorite_create, favorite_delete and favorite_has
 * endpoints. Every local query and delete is filtered by
 * MemberManager.getCurrentUserMemberIdForFavor(), so each member sees only their own rows.
 * handlerFavor and handlerNetFavor are toggles: a true isFavor means the item is already saved and
 * gets removed, otherwise it is added. Local results come back through HandleFavor right after the
 * database call. Network results come back asynchronously through FavorListener. Remote add and
 * delete first require a logged-in member.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ExtraBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;
import net.tsz.afinal.db.sqlite.SqlBuilder;

import org.json.JSONObject;

public class FavoriteUtil {
    /**
     * Shared static flag set to true just before requestAddNetFavor starts a login and cleared by
     * the first onLoginSuccess, so the post-login create request is sent at most once per login
     * prompt.
     */
    public static boolean isFirst;
    /**
     * Keys that match the infoMap entries read by handlerFavor; that method uses the same string
     * literals directly, so changing a value here does not change what it reads.
     */
    public static final String _ID = "id";
    public static final String _TITLE = "title";
    public static final String _INTRODUCE = "introduce";
    public static final String _COUNT = "count";
    public static final String _CONTENT_COUNT = "content_count";
    public static final String _BRIEF = "brief";
    public static final String _PIC1 = "pic1";
    public static final String _PIC2 = "pic2";
    public static final String _PIC3 = "pic3";
    public static final String _COMMENT_COUNT = "comment_count";
    public static final String _CONTENT_URL = "content_url";
    public static final String _OUTLINK = "outlink";
    public static final String _MODULE_ID = "module_id";
    public static final String _FAVOR_COUNT ="favor_count";

    /**
     * Deletes any existing row for the same content, module and current member before saving, so
     * adding twice leaves one row with the newest fields; the member id is written onto the bean
     * after the delete, overriding whatever the caller set.
     */
    public static void addFavor(final FinalDb fdb,final FavorBean favorBean){
        fdb.deleteByWhere(FavorBean.class, new String[]{"content_id", "module_id","member_id"},
                new String[]{favorBean.getContent_id(), favorBean.getModule_id(),MemberManager.getCurrentUserMemberIdForFavor()});

        //最后处理存入数据库
        favorBean.setMember_id(MemberManager.getCurrentUserMemberIdForFavor());
        fdb.save(favorBean);
    }

    /**
     * "vod" and "video" are treated as one module, so a delete with either removes rows stored
     * under both; any other module must match exactly. module_id must not be null, because equals
     * is called on it.
     */
    public static void removeFavor(final FinalDb fdb,final String content_id,String module_id){
        if(module_id.equals("vod")||module_id.equals(("video"))){
            fdb.deleteByWhere(FavorBean.class,SqlBuilder.getPropertyStrSql("content_id", content_id)+" and "+SqlBuilder.getPropertyStrSql("member_id",MemberManager.getCurrentUserMemberIdForFavor())+" and "+"(module_id='vod' or module_id='video')");
        }else{
            String[] whereKey = { "content_id", "module_id" ,"member_id"};
            String[] whereValue = { content_id, module_id,MemberManager.getCurrentUserMemberIdForFavor()};
            fdb.deleteByWhere(FavorBean.class, whereKey, whereValue);
        }
    }

    /**
     * Removes the content for the current member in every module at once, since module_id is not
     * part of the condition.
     */
    public static void removeFavor(final FinalDb fdb,final String content_id) {
        String[] whereKey = { "content_id", "member_id" };
        String[] whereValue = { content_id, MemberManager.getCurrentUserMemberIdForFavor() };
        fdb.deleteByWhere(FavorBean.class, whereKey, whereValue);
    }

    /**
     * Same removal without statistics reporting.
     */
    public static void removeFavors(final FinalDb fdb,List<String> idList,String module_id) {
        removeFavors(fdb,idList,module_id,null,null);
    }
    /**
     * A null or empty idList does nothing. Reporting happens only when both maps are given;
     * reportMap is reused and overwritten on each pass, so after the loop it holds the last id and
     * its title.
     */
    public static void removeFavors(final FinalDb fdb, List<String> idList, String module_id,
                                    final Map<String,String> titleList, HashMap<String,Object> reportMap) {
        if (idList != null && idList.size() > 0) {
            for(int i = 0;i < idList.size();i++){
                String idStr = idList.get(i);
                removeFavor(fdb,idStr,module_id);
                if(reportMap != null && titleList != null){
                    reportMap.put("data_content_id",idStr);
                    reportMap.put("data_title",titleList.get(idStr));
                    HGLNewsReport.sendNewsReportWithDict(reportMap);
                }
            }
        }
    }

    /**
     * Module must match exactly here, so unlike removeFavor a "video" query does not find a "vod"
     * row. Any exception from the query is swallowed and reported as not favored.
     */
    public static boolean isFavor(final FinalDb fdb,String content_id,String module_id){
        List<FavorBean> list = null;
        try {
            String[] whereKey = { "content_id", "module_id" ,"member_id"};
            String[] whereValue = { content_id, module_id,MemberManager.getCurrentUserMemberIdForFavor()};
            list = fdb.findAllByWhere(FavorBean.class, whereKey, whereValue);
            if(list!=null&&list.size()>0){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ignores the module, so true if the content is saved under any module for the current member.
     */
    public static boolean isFavor(final FinalDb fdb,String content_id) {
        List<FavorBean> list = null;
        try {
            String[] whereKey = { "content_id", "member_id" };
            String[] whereValue = { content_id,  MemberManager.getCurrentUserMemberIdForFavor() };
            list = fdb.findAllByWhere(FavorBean.class, whereKey, whereValue);
            if (list != null && list.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static List<FavorBean> getFavorList(final FinalDb fdb) {
        // Passes save_time as the ordering argument with no direction, while getFavorListByWhere
        // sorts newest first.
        return fdb.findAllByWhere(FavorBean.class,SqlBuilder.getPropertyStrSql("member_id",MemberManager.getCurrentUserMemberIdForFavor()) ," save_time ");
    }

    /**
     * Turns a module name into a condition for getFavorListByWhere; for example "news" becomes
     * module_id='news', "vod" or "video" becomes the two-way OR, and an empty or null name becomes
     * "" so only the member filter applies.
     */
    public static List<FavorBean> getFavorListByModule(final FinalDb fdb,String module_id){
        if(!TextUtils.isEmpty(module_id)){
            if(module_id.equals("vod")||module_id.equals(("video"))){
                module_id = "module_id='vod' or module_id='video'";
            }else {
                module_id = "module_id='"+module_id+"'";
            }
        }else {
            module_id = "";
        }
        return getFavorListByWhere(fdb,module_id);
    }
    public static List<FavorBean> getFavorListByModule(final FinalDb fdb,String module_idl,String module_id2){
        // Lists favors that belong to either of the two named modules.
        String whereStr = "module_id='"+module_idl+"' or module_id='"+module_id2+"'";
        return getFavorListByWhere(fdb,whereStr);
    }

    public static List<FavorBean> getFavorListByWhere( final FinalDb fdb,String whereStr){
        String idWhere = SqlBuilder.getPropertyStrSql("member_id",MemberManager.getCurrentUserMemberIdForFavor());
        // The caller's condition is wrapped in parentheses so an OR inside it stays under the
        // member filter; for example "module_id='vod' or module_id='video'" becomes
        // "(module_id='vod' or module_id='video') and <member condition>  ORDER BY save_time
        // DESC", with the ordering carried inside the where string.
        whereStr = (TextUtils.isEmpty(whereStr) ? "" : "(" + whereStr + ") and ")+idWhere+"  ORDER BY save_time DESC";
        return fdb.findAllByWhere(FavorBean.class,whereStr);
    }

    public static void handlerFavor(Context mContext,String sign,boolean isFavor, FinalDb fb, Map<String,String> infoMap, HandleFavor handleFavor){

        // The login gate applies only when a context is given; the four-argument overload passes
        // null and skips it.
        if(mContext!=null&&!MemberManager.isUserLogin()){
            LoginUtil.getInstance(mContext).goLogin(sign,mContext.getClass().getName(),null);
            return;
        }

        if(isFavor){
            removeFavor(fb,infoMap.get("id"),infoMap.get("module_id"));
            handleFavor.removeFavorite();
        }else {
            FavorBean favorBean = new FavorBean();
            // Create, update and save times are each epoch milliseconds as decimal strings, read
            // by three separate calls, so they can differ by a millisecond.
            favorBean.setCreate_time(System.currentTimeMillis() + "");
            favorBean.setUpdate_time(System.currentTimeMillis() + "");
            favorBean.setSave_time(System.currentTimeMillis() + "");
            favorBean.setTitle(infoMap.get("title"));
            favorBean.setIntroduce(infoMap.get("introduce"));
            favorBean.setContent_count(ConvertUtils.toInt(infoMap.get("content_count")));
            favorBean.setBrief(infoMap.get("brief"));
            // Optional fields are copied only when non-empty, leaving the bean's defaults
            // otherwise.
            if(!TextUtils.isEmpty(infoMap.get("pic1"))){
                favorBean.setPic1(infoMap.get("pic1"));
            }
            if(!TextUtils.isEmpty(infoMap.get("pic2"))){
                favorBean.setPic2(infoMap.get("pic2"));
            }
            if(!TextUtils.isEmpty(infoMap.get("pic3"))){
                favorBean.setPic3(infoMap.get("pic3"));
            }
            if(!TextUtils.isEmpty(infoMap.get("comment_count"))){
                favorBean.setComment_count(infoMap.get("comment_count"));
            }

            if(!TextUtils.isEmpty(infoMap.get("content_url"))){
                favorBean.setContent_url(infoMap.get("content_url"));
            }

            if(!TextUtils.isEmpty(infoMap.get("outlink"))){
                favorBean.setOutlink(infoMap.get("outlink"));
            }
            String module_id = infoMap.get("module_id");
            favorBean.setModule_id(module_id);
            // The same map "id" feeds both content_id, which removeFavor and isFavor match on, and
            // data_id.
            favorBean.setContent_id(infoMap.get("id"));
            favorBean.setTuji_Count(infoMap.get("count"));
            favorBean.setData_id(infoMap.get("id"));
            addFavor(fb,favorBean);
            // Called after the row is saved, so a callback that re-reads isFavor sees the new
            // state.
            handleFavor.addFavorite();
        }

    }

    public static void handlerFavor(boolean isFavor,FinalDb fb, Map<String,String> infoMap, HandleFavor handleFavor){
        // Null context and sign mean no login check or redirect.
        handlerFavor(null,null,isFavor,fb,infoMap,handleFavor);
    }

    /**
     * Invoked synchronously by handlerFavor once the local add or delete has run.
     */
    public interface HandleFavor{
        void addFavorite();
        void removeFavorite();
    }

    public interface IsFavor{
        void isFavorite();
    }

    /**
     * Calls the callback immediately; no database lookup happens here.
     */
    public static void isFavor(IsFavor isfavor){
        isfavor.isFavorite();
    }

    /**
     * 功能描述：云端（app precode.favorite）添加收藏
     * @param mContext
     * @param sign 登录跳转标识
     * @param favorBean
     * @param mFavorListener
     */
    public static void addNetFavor(final Context mContext, String sign, FavorBean favorBean,
                                   final FavorListener mFavorListener){
       // An empty special outlink is stored in the extra data.
       addNetFavor(mContext,sign,favorBean,"",mFavorListener);
    }

    public static void addNetFavor(final Context mContext, String sign, FavorBean favorBean,String specialOutLink,
                                   final FavorListener mFavorListener){
        // A null bean reports error() and sends no request.
        if (favorBean == null){
            if (mFavorListener != null) {
                mFavorListener.error();
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_uniqueid",favorBean.getApp_uniqueid());
        params.put("mod_uniqueid",favorBean.getMod_uniqueid());
        params.put("content_id",favorBean.getContent_id());
        params.put("title",favorBean.getTitle());
        // indexpic and the ExtraBean are sent as JSON strings, not nested objects.
        params.put("indexpic", JsonUtil.getJsonFromObject(favorBean.getIndexpic()));

        ExtraBean bean = new ExtraBean();
        bean.setTuji_Count(favorBean.getChild_num());
        bean.setModule_id(favorBean.getModule_id());
        bean.setOutLink(favorBean.getOutlink());
        bean.setSpecial_outlink(specialOutLink);
        bean.setBrief(favorBean.getBrief());
        bean.setContent_url(favorBean.getContent_url());
        bean.setM3u8(favorBean.getM3u8());
        if(!TextUtils.isEmpty(favorBean.getMark1())){
            String regex="\\?";//正则表达式
            Pattern p = Pattern.compile(regex);//实例化
            Matcher m = p.matcher(favorBean.getMark1());//实例化针对一字符串的匹配
            // Keeps mark1 only up to its first question mark; for example "a/item.php?id=5" gives
            // "a/item.php". Without a question mark, item_php_url is not set.
            if(m.find()){
                String h = favorBean.getMark1().substring(0,m.start());
                LogUtil.e("host = "+h);
                bean.setItem_php_url(h);
            }
        }

        params.put("extra",JsonUtil.getJsonFromObject(bean));
        requestAddNetFavor(mContext,sign,mFavorListener,params);
    }

    private static void requestAddNetFavor(final Context mContext, String sign,final FavorListener
            mFavorListener,final HashMap<String, Object> params){

        // Without a logged-in member the request is deferred: a toast is shown, login starts, and
        // the same params are posted from the login callback. The return prevents any request
        // before login.
        if (!MemberManager.isUserLogin()) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            isFirst = true;
            LoginUtil.getInstance(mContext).goLogin(sign,new ILoginListener() {
                @Override
                public void onLoginSuccess(final Context cmContext) {
                    if (isFirst){//保证只调一次
                        isFirst = false;
                        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
                        DataRequestUtil.getInstance(cmContext).post(url, new HGLNet.SuccessResponseListener() {
                            @Override
                            public void successResponse(String response) {

                                // This path calls the two-argument validation helper, while the
                                // logged-in path passes false as a third argument.
                                if (!ValidateHelper.isHogeValidData(cmContext, response)){
                                    if (mFavorListener != null) {
                                        mFavorListener.error();
                                    }
                                    return;
                                }

                                if (mFavorListener != null) {
                                    mFavorListener.success(response);
                                }
                            }
                        }, new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String error) {
                                if (mFavorListener != null) {
                                    mFavorListener.error();
                                }
                            }
                        },params);
                    }
                }
            });
           return;
        }

        // Logged-in path: the create call is posted at once; an invalid response or network error
        // reports error(), otherwise the raw response goes to success.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                if (!ValidateHelper.isHogeValidData(mContext, response,false)){
                    if (mFavorListener != null) {
                        mFavorListener.error();
                    }
                    return;
                }

                if (mFavorListener != null) {
                    mFavorListener.success(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        },params);
    }

    /**
     * 功能描述：云端（app precode.favorite）删除收藏
     * @param mContext
     * @param favorBean
     * @param mFavorListener
     */
    public static void removeNetFavor(final Context mContext,String sign, FavorBean favorBean, final FavorListener mFavorListener){
        // A null bean reports success(null) rather than error, so callers treat the item as
        // already removed.
        if (favorBean == null){
            if (mFavorListener != null) {
                mFavorListener.success(null);
            }
            return;
        }
        // When not logged in, the delete is not retried after login and the listener is never
        // called.
        if (!MemberManager.isUserLogin()) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            LoginUtil.getInstance(mContext).goLogin(sign,new ILoginListener() {
                @Override
                public void onLoginSuccess(Context cmContext) {
                }
            });
        }else {
            HashMap<String, String> params = new HashMap<>();
            // Falls back to data_id when content_id is empty, which covers beans built by
            // handlerFavor.
            params.put("content_id", TextUtils.isEmpty(favorBean.getContent_id())?favorBean.getData_id():favorBean.getContent_id());
            if (!TextUtils.isEmpty(favorBean.getMod_uniqueid())){
                params.put("mod_uniqueid",favorBean.getMod_uniqueid());
            }
            if (!TextUtils.isEmpty(favorBean.getApp_uniqueid())){
                params.put("app_uniqueid",favorBean.getApp_uniqueid());
            }
            // Parameters are encoded into the URL by getUrl and sent with request, unlike the
            // create call, which posts a body.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_delete", params);
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The ErrorCode value is converted to a boolean; a true value means
                        // success, and a false value or a parse failure reports error().
                        boolean isSuccess = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "ErrorCode"));
                        if (isSuccess){
                            if (mFavorListener != null) {
                                mFavorListener.success(response);
                            }
                        }else {
                            if (mFavorListener != null) {
                                mFavorListener.error();
                            }
                        }
                    } catch (Exception e) {
                        if (mFavorListener != null) {
                            mFavorListener.error();
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (mFavorListener != null) {
                        mFavorListener.error();
                    }
                }
            });
        }
    }

    /**
     * 功能描述：云端（app precode.favorite）判断是否收藏
     * 返回 String result
     * 收藏 1，未收藏0
     * @param mContext
     * @param favorBean
     * @param mFavorListener
     */
    public static void queryNetFavor(final Context mContext, String sign, FavorBean favorBean, final FavorListener mFavorListener){
        HashMap<String, String> params = new HashMap<>();
        // favorBean must not be null. No login check is made.
        params.put("content_id", favorBean.getContent_id());
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_has", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A true ErrorCode reports "1" (saved); false or an unparsable response
                    // reports "0". Only a network failure reaches error().
                    boolean isSuccess = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "ErrorCode"));
                    if (isSuccess){
                        if (mFavorListener != null) {
                            mFavorListener.success("1");
                        }
                    }else {
                        if (mFavorListener != null) {
                            mFavorListener.success("0");
                        }
                    }
                } catch (Exception e) {
                    if (mFavorListener != null) {
                        mFavorListener.success("0");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        });
    }

    /**
     * Calls remove when the item is saved and add otherwise; the add uses an empty special
     * outlink.
     */
    public static void handlerNetFavor(boolean isFavor, Context mContext,String sign, FavorBean favorBean, FavorListener addFavorListener, FavorListener deleteFavorListener){
        if(isFavor){
            removeNetFavor(mContext,sign,favorBean,deleteFavorListener);
        }else {
            addNetFavor(mContext,sign,favorBean,addFavorListener);
        }
    }

    /**
     * The special outlink is used only on the add path; delete ignores it.
     */
    public static void handlerNetFavor(boolean isFavor, Context mContext,String sign, FavorBean favorBean,String specialOutlink, FavorListener addFavorListener, FavorListener deleteFavorListener){
        if(isFavor){
            removeNetFavor(mContext,sign,favorBean,deleteFavorListener);
        }else {
            addNetFavor(mContext,sign,favorBean,specialOutlink,addFavorListener);
        }
    }

    /**
     * The success payload depends on the caller: the raw response for add and delete, null for a
     * delete with a null bean, and "1" or "0" for queryNetFavor.
     */
    public interface FavorListener {
        void error();
        void success(String response);
    }

}
