/*
 * Holds one user's profile, account, token, binding, credit and grade data as plain fields. Each
 * field has its own getter and setter, with no logic or validation between them. Nearly every
 * value is a String, even counts and yes/no flags, so callers must parse or compare text
 * themselves and must handle null for anything never set. The few int fields instead default to 0.
 * The class implements Serializable, so a whole instance, with its map and lists, can be written
 * and restored by Java serialization. One field carries the afinal @Transient annotation, which
 * keeps it out of that library's table mapping.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.annotation.sqlite.Transient;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize with InvalidClassException. Default serialization writes every non-static
 * field, because none uses Java's transient keyword. Fields are declared in scattered places among
 * the accessors, but where they are declared has no effect on behaviour.
 */
public class UserBean implements Serializable {
    private String current_month_share_credits;
    private String addr;
    private String auth_id;
    private String code;
    private String graicon;
    /**
     * Stored exactly as passed in, and getBindMap returns this same map, so edits made through the
     * returned reference change the bean itself. Serializing the bean succeeds only if the runtime
     * map object is serializable. The String keys and values already are.
     */
    private Map<String, String> bindMap;
    /**
     * The id is kept as text, so comparisons between users must use equals rather than numeric
     * ordering. getId returns null until setId has been called.
     */
    private String id;

    /**
     * Reads the credits field declared a few lines below. Java instance fields are visible to
     * every method no matter where in the class they are declared.
     */
    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    private String credits;// 积分

    /**
     * Several picture fields are stored independently: nick_avatar, avatar, sina_avatar_url,
     * tencent_head and graicon. No getter falls back from one to another, so a caller that wants a
     * fallback picture must pick it explicitly.
     */
    private String nick_avatar;
    /**
     * name, nick_name, member_name, sina_name, sina_screen_name and tencent_nick are separate
     * fields. Setting one never fills or overwrites any of the others.
     */
    private String name;
    private String brief;
    private String verfy_refuse_desc;
    private String varify_phone;
    private String identification;
    private String permanent_id;
    private String vin;
    private String identity;
    private String address;
    private String workplace;
    private String groupId;
    private String groupname;
    /**
     * Flags such as isVerify and is_need_verify are Strings, not booleans. An unset flag is
     * therefore null rather than false, so a null check must come before any comparison, or the
     * comparison should be written as a literal.equals(flag).
     */
    private String isVerify;
    private String is_need_verify;
    private String about;
    /**
     * This is an ordinary field, so default Java serialization writes it out together with every
     * other value in the bean.
     */
    private String password;
    private String email;
    private String mobile;
    private String sina_name;
    private String sina_screen_name;
    private String sina_avatar_url;
    private String platform_id;
    private String type;
    private String mark;
    private String access_token;
    private String member_name;
    private String car_num;
    private String member_id;
    private String dh_access_token;
    private String avatar;
    private String avatar_status;
    private String avatar_check;
    private String current_month_credits;

    private String tencent_nick;
    private String tencent_head;
    private String tencent_openid;
    private String isBind;

    private String is_bind_mobile;
    private String credit1;
    private String credit2;
    private String gold;
    private String isSign;
    private String copywriting_credit;
    private String digital;
    private String digitalname;
    private String graname;
    private String nextgraderate;
    private String nextgrade;
    private String is_exist_password;
    /**
     * Holds MineRemindBean items. The getter returns the stored list itself rather than a copy, so
     * sorting or removing items through the returned list changes the bean. The getter returns
     * null until the setter has been called.
     */
    private List<MineRemindBean> myDate;
    private String nick_name;
    private String is_bind_email;
    private List<BindPlatBean> bindPlats;
    private String comment_num;
    private String sex;
    /**
     * The birthday is kept as raw text, like the login and creation times further down. The bean
     * never parses or validates a date, so the value has whatever format the setter was given.
     */
    private String birthday;
    private String is_force_mobile_bind;
    private List<ExtentionBean> extentionBeanList;
    private String unit;
    private String tuwenol_sort_id; // 图文原创稿件聚合id
    private String is_register_verifycode;
    private String passport;

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getSubcribe_site_id() {
        return subcribe_site_id;
    }

    public void setSubcribe_site_id(String subcribe_site_id) {
        this.subcribe_site_id = subcribe_site_id;
    }

    public String getSubcribe_is_broadcast() {
        return subcribe_is_broadcast;
    }

    public void setSubcribe_is_broadcast(String subcribe_is_broadcast) {
        this.subcribe_is_broadcast = subcribe_is_broadcast;
    }

    private String subcribe_site_id;
    private String subcribe_is_broadcast;

    /**
     * Unlike most counts in this class, this one is an int. A bean that never had it set reports
     * 0, which cannot be told apart from a real count of zero. The same holds for guan_zhu_num.
     */
    public int getFen_si_num() {
        return fen_si_num;
    }

    public void setFen_si_num(int fen_si_num) {
        this.fen_si_num = fen_si_num;
    }

    public int getGuan_zhu_num() {
        return guan_zhu_num;
    }

    public void setGuan_zhu_num(int guan_zhu_num) {
        this.guan_zhu_num = guan_zhu_num;
    }

    private int fen_si_num; //粉丝
    private int guan_zhu_num; //关注

    /**
     * An int that defaults to 0 when no value was set. Its other values are not interpreted
     * anywhere in this class.
     */
    private int v_certified;

    public int getV_certified() {
        return v_certified;
    }

    public void setV_certified(int v_certified) {
        this.v_certified = v_certified;
    }

    private String site_id;
    private String ip;
    /**
     * lastLoginTime and createTime are stored as Strings with no parsing. Any ordering or
     * arithmetic on them must first parse them in the caller.
     */
    private String lastLoginTime;
    private String createTime;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    private String unit_id; // 场次id
    private String unit_name; // 场次名

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }


    /**
     * The tokens here are stored and returned unchanged. Nothing in the bean refreshes a token or
     * ties it to the expiry value below.
     */
    private String center_token;
    /**
     * As an int, an unset expiry reads as 0. The bean neither computes nor checks expiry; it only
     * stores the number it was given.
     */
    private int center_token_expires_in;// 过期时间
    private String rc_cloud_id;
    private String rc_cloud_token;

    public String getCenter_token() {
        return center_token;
    }

    public void setCenter_token(String center_token) {
        this.center_token = center_token;
    }

    public int getCenter_token_expires_in() {
        return center_token_expires_in;
    }

    public void setCenter_token_expires_in(int center_token_expires_in) {
        this.center_token_expires_in = center_token_expires_in;
    }

    public String getRc_cloud_id() {
        return rc_cloud_id;
    }

    public void setRc_cloud_id(String rc_cloud_id) {
        this.rc_cloud_id = rc_cloud_id;
    }

    public String getRc_cloud_token() {
        return rc_cloud_token;
    }

    public void setRc_cloud_token(String rc_cloud_token) {
        this.rc_cloud_token = rc_cloud_token;
    }


    private String mobile_province; // 手机号码归属地
    private String mobile_city; // 手机号码归属地
    private String mobile_operator; // 手机号码归属地运营商
    private String mobile_area_code; // 手机号区号

    public String getMobile_province() {
        return mobile_province;
    }

    public void setMobile_province(String mobile_province) {
        this.mobile_province = mobile_province;
    }

    public String getMobile_city() {
        return mobile_city;
    }

    public void setMobile_city(String mobile_city) {
        this.mobile_city = mobile_city;
    }

    public String getMobile_operator() {
        return mobile_operator;
    }

    public void setMobile_operator(String mobile_operator) {
        this.mobile_operator = mobile_operator;
    }

    public String getMobile_area_code() {
        return mobile_area_code;
    }

    public void setMobile_area_code(String mobile_area_code) {
        this.mobile_area_code = mobile_area_code;
    }

    private String org_name; // 单位名称
    /**
     * This afinal annotation only excludes the field from that library's database mapping. It is
     * not Java's transient keyword, so Java serialization of the bean still writes and restores
     * this field.
     */
    @Transient
    private String third_bind_org; // 关联的第三方登录

    public String getThird_bind_org() {
        return third_bind_org;
    }

    public void setThird_bind_org(String third_bind_org) {
        this.third_bind_org = third_bind_org;
    }


    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGraicon() {
        return graicon;
    }

    public void setGraicon(String graicon) {
        this.graicon = graicon;
    }

    public String getCurrent_month_credits() {
        return current_month_credits;
    }

    public void setCurrent_month_credits(String current_month_credits) {
        this.current_month_credits = current_month_credits;
    }

    public String getCurrent_month_share_credits() {
        return current_month_share_credits;
    }

    public void setCurrent_month_share_credits(String current_month_share_credits) {
        this.current_month_share_credits = current_month_share_credits;
    }

    public String getNick_avatar() {
        return nick_avatar;
    }

    public void setNick_avatar(String nick_avatar) {
        this.nick_avatar = nick_avatar;
    }

    public Map<String, String> getBindMap() {
        return bindMap;
    }

    public void setBindMap(Map<String, String> bindMap) {
        this.bindMap = bindMap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getVerfy_refuse_desc() {
        return verfy_refuse_desc;
    }

    public void setVerfy_refuse_desc(String verfy_refuse_desc) {
        this.verfy_refuse_desc = verfy_refuse_desc;
    }

    public String getVarify_phone() {
        return varify_phone;
    }

    public void setVarify_phone(String varify_phone) {
        this.varify_phone = varify_phone;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getPermanent_id() {
        return permanent_id;
    }

    public void setPermanent_id(String permanent_id) {
        this.permanent_id = permanent_id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getIs_need_verify() {
        return is_need_verify;
    }

    public void setIs_need_verify(String is_need_verify) {
        this.is_need_verify = is_need_verify;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into mobile, the same
     * field that getMobile returns.
     */
    public void setMobile(String phone) {
        this.mobile = phone;
    }

    public String getSina_name() {
        return sina_name;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public String getSina_screen_name() {
        return sina_screen_name;
    }

    public void setSina_screen_name(String sina_screen_name) {
        this.sina_screen_name = sina_screen_name;
    }

    public String getSina_avatar_url() {
        return sina_avatar_url;
    }

    public void setSina_avatar_url(String sina_avatar_url) {
        this.sina_avatar_url = sina_avatar_url;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getDh_access_token() {
        return dh_access_token;
    }

    public void setDh_access_token(String dh_access_token) {
        this.dh_access_token = dh_access_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(String avatar_status) {
        this.avatar_status = avatar_status;
    }

    public String getAvatar_check() {
        return avatar_check;
    }

    public void setAvatar_check(String avatar_check) {
        this.avatar_check = avatar_check;
    }

    public String getTencent_nick() {
        return tencent_nick;
    }

    public void setTencent_nick(String tencent_nick) {
        this.tencent_nick = tencent_nick;
    }

    public String getTencent_head() {
        return tencent_head;
    }

    public void setTencent_head(String tencent_head) {
        this.tencent_head = tencent_head;
    }

    public String getTencent_openid() {
        return tencent_openid;
    }

    public void setTencent_openid(String tencent_openid) {
        this.tencent_openid = tencent_openid;
    }

    /**
     * isBind, is_bind_mobile and is_bind_email are three separate String fields, and setting one
     * never updates the others. They are also independent of bindMap and bindPlats.
     */
    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    /**
     * These three fields are separate from email, mobile and extentionBeanList. Nothing in the
     * bean copies values between them or keeps them in sync.
     */
    private String extensionEmail;
    private String extensionQQ;
    private String extensionTel;

    public String getExtensionEmail() {
        return extensionEmail;
    }

    public void setExtensionEmail(String extensionEmail) {
        this.extensionEmail = extensionEmail;
    }

    public String getExtensionQQ() {
        return extensionQQ;
    }

    public void setExtensionQQ(String extensionQQ) {
        this.extensionQQ = extensionQQ;
    }

    public String getExtensionTel() {
        return extensionTel;
    }

    public void setExtensionTel(String extensionTel) {
        this.extensionTel = extensionTel;
    }

    /**
     * credit1, credit2, gold, credits and the two monthly credit fields are independent Strings.
     * The bean does no arithmetic among them. For example, a total of "10" and "5" must be parsed
     * to 10 and 5 and summed by the caller, because concatenating the strings would give "105".
     */
    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getIs_exist_password() {
        return is_exist_password;
    }

    public void setIs_exist_password(String is_exist_password) {
        this.is_exist_password = is_exist_password;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getDigital() {
        return digital;
    }

    public void setDigital(String digital) {
        this.digital = digital;
    }

    public String getDigitalname() {
        return digitalname;
    }

    public void setDigitalname(String digitalname) {
        this.digitalname = digitalname;
    }

    public String getGraname() {
        return graname;
    }

    public void setGraname(String graname) {
        this.graname = graname;
    }

    /**
     * The grade rate is stored as text. A caller that needs a number must parse it and handle null
     * or non-numeric input itself.
     */
    public String getNextgraderate() {
        return nextgraderate;
    }

    public void setNextgraderate(String nextgraderate) {
        this.nextgraderate = nextgraderate;
    }

    public String getNextgrade() {
        return nextgrade;
    }

    public void setNextgrade(String nextgrade) {
        this.nextgrade = nextgrade;
    }

    public List<MineRemindBean> getMyDate() {
        return myDate;
    }

    public void setMyDate(List<MineRemindBean> myDate) {
        this.myDate = myDate;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIs_bind_email() {
        return is_bind_email;
    }

    public void setIs_bind_email(String is_bind_email) {
        this.is_bind_email = is_bind_email;
    }

    /**
     * bindPlats and bindMap are separate containers that the bean never reconciles. This getter
     * also returns the stored list itself, so in-place changes through it affect the bean.
     */
    public List<BindPlatBean> getBindPlats() {
        return bindPlats;
    }

    public void setBindPlats(List<BindPlatBean> bindPlats) {
        this.bindPlats = bindPlats;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIs_force_mobile_bind() {
        return is_force_mobile_bind;
    }

    public void setIs_force_mobile_bind(String is_force_mobile_bind) {
        this.is_force_mobile_bind = is_force_mobile_bind;
    }

    /**
     * For the whole bean to serialize, each element of this list must be serializable at runtime.
     * A null list is written as null and restored as null.
     */
    public List<ExtentionBean> getExtentionBeanList() {
        return extentionBeanList;
    }

    public void setExtentionBeanList(List<ExtentionBean> extentionBeanList) {
        this.extentionBeanList = extentionBeanList;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTuwenol_sort_id() {
        return tuwenol_sort_id;
    }

    public void setTuwenol_sort_id(String tuwenol_sort_id) {
        this.tuwenol_sort_id = tuwenol_sort_id;
    }

    /**
     * Like the other flags, this is a String that stays null until it is set. Callers must not
     * treat null as a false value without checking for it explicitly.
     */
    public String getIs_register_verifycode() {
        return is_register_verifycode;
    }

    public void setIs_register_verifycode(String is_register_verifycode) {
        this.is_register_verifycode = is_register_verifycode;
    }

}
