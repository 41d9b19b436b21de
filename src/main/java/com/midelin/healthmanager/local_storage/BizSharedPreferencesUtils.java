/*
 * Keeps the app's small pieces of local state under fixed keys in the shared-preferences store,
 * which is reached through SharedPreferencesUtils.getInstance(). That state covers login tokens,
 * IM settings, device and Bluetooth status, region codes, cached lists and the cached user
 * profile. Almost every method reads or writes a single key, and the singleton is fetched again on
 * each call, so this class holds no state of its own. cleanLoginStatus is the one method that
 * resets many keys together at logout. getUserInfo is the only getter here that replaces a missing
 * value with a filled-in default.
 */
package com.midelin.healthmanager.local_storage;

import com.google.gson.Gson;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.pushmanager.Logger;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StringUtils;

import java.util.List;

/**
 * Only static constants and static methods are declared here, so callers never create an instance.
 * Each getter returns whatever the store gives back for its key, and that includes the store's own
 * default when the key was never written.
 */
public class BizSharedPreferencesUtils {

    /**
     * The string values, not the field names, are the keys actually saved on the device. Changing
     * a value such as "token1" or "uid" makes existing installs lose the stored entry. Renaming
     * only the Java field is harmless.
     */
    public static final String TOKEN = "token1";
    public static final String USER_ID = "uid";
    public static final String F_TOKEN = "f_access_token";
    public static final String UPGRADE_STATUS = "upgrade_status";
    /**
     * These two lowercase keys are used in this class only by clearRecentDisease and
     * clearAddMedicine, which delete them. No getter or setter for them appears here.
     */
    public static final String f_recent_disease = "f_recent_disease";
    public static final String f_add_medicine = "f_add_medicine";
    public static final String IM_LOGIN = "im_login";
    public static final String IM_SIGN = "im_sign";
    public static final String USER_IDENTITY = "identity";
    public static final String USER_WEIGHT = "user_weight";
    public static final String HIDE_DEVICES = "hide_devices";
    public static final String HIDE_VERSION = "hide_version";
    public static final String GROUP_MAX_MEMBER = "group_max_member";
    public static final String GROUP_MAX_RADIO = "group_max_radio";
    public static final String BATCHNUM = "batch_num";
    public static final String CREATE_BATCH_TIME = "create_batch_time";
    /**
     * The field name and its key string differ in spelling. Other code that reads this entry by
     * its raw string must use the value shown, not a string built from the field name.
     */
    public static final String JNI_REAL_BLOOD = "jni_read_blood";
    public static final String RECODE_BLOOD_SUGER_TIME = "recode_blood_suger_time";
    public static final String FIRST_PACKAGE_TIME = "first_package_time";
    public static final String BLUE_TOOTH_MAC = "blueToothDevices";
    public static final String DEVICES_CONN_SUCCESS = "connSuccess";
    public static final String IS_WEAR = "iswear";
    public static final String IS_WIFI = "4gOrWifi";
    public static final String DEVICES_NAME = "devices_name";
    public static final String POST_DATA = "post_data";
    public static final String TRAIN_CAMP_ID = "train_camp_id";
    public static final String MONEY = "money";
    public static final String USER_ARGEEMENT = "user_argeement";
    public static final String UUID = "uuid";
    public static final String APP_VERSION = "appVersion";
    public static final String SYS_VERSION = "sysVersion";
    public static final String LAST_SHOW_COMMUNITY = "last_show_community";
    public static final String ADVISER_ID = "adviser_id";
    public static final String ADVISER_NAME = "adviser_name";
    public static final String ADVISER_AVATAR = "adviser_avatar";
    public static final String VIEW_ACTION_ID = "view_action_id";
    public static final String VIEW_ACTION_TYPE = "view_action_type";
    public static final String DAY_TIME = "dayTime";
    public static final String WX_LOGIN = "wxLogin";
    public static final String WX_OPENID = "openid";
    public static final String WX_HASH_CODE = "hash_code";
    public static final String TRAMP_ID = "tramp_id";
    public static final String VERSION_FLAG = "version_flag";
    public static final String PROVINCE_CODE = "provinceCode";
    public static final String CITY_CODE = "cityCode";
    public static final String DISTINGUISH_CODE = "distinguishCode";
    public static final String LABORATORY_TEST = "LABORATORY_TEST";
    public static final String KEY_INDICATOR_DEFAULT = "KEY_INDICATOR_DEFAULT";
    public static final String LABORATORY_EXAMINATION = "laboratory_examination";
    /**
     * The revoke limit is stored as a string. Anything that needs a number must parse the result
     * of getImRevokeLimit itself.
     */
    public static final String IM_REVOKE_LIMIT = "IM_REVOKE_LIMIT";     // 撤回时间
    public static final String MEDICINE_KIND_LIST = "medicine_kind_list";     // 药品
    /**
     * The stored key is the exact string on this line, spelling included. It must match what older
     * installs wrote, or the cached frequency list is not found.
     */
    public static final String MEDICINE_FREQUENCY_LIST = "medicinde_frequency_list";      //药品频率
    public static final String QUE2_DEFAULT_ID = "QUE2_DEFAULT_ID";    //全科医学出科
    public static final String CAUSE_HYPLGLYCEMTA_DRUGS = "causeHyplglycemtaDrugs";       //可能引起低血糖的药物
    public static final String INVITE_VALIDITY_PERIOD = "inviteValidityPeriod";       //邀请使用期限
    public static final String DOWNLOAD_NUM = "down_num";       //下载按钮次数
    public static final String USER_DATA = "user_data";       //用户data
    public static final String APP_UPGRADE_INFO = "app_upgrade_info";       //app升级的信息
    public static final String HEALTH_TEAM_ID = "health_team_id";
    public static final String BLUETOOTH_DEVICE_CONNECTION_STATE = "bluetooth_device_state";
    /**
     * This is read and written as an int through putInt and getInt. It must not also be written as
     * a string under the same key, because the two would then disagree about the stored type.
     */
    public static final String UPGRADE_DOWNLOAD_STATUS = "flutter.upgrade_download_status";      //flutter升级状态
    public static String getToken(){
        // Whatever value was last passed to setToken is returned here. After cleanLoginStatus that
        // value is the empty string, not a missing key.
        return SharedPreferencesUtils.getInstance().getString(TOKEN);
    }
    public static void setToken(String token){
        // The token goes through StringUtils.safeString before it is written. cleanLoginStatus
        // calls this method with "" to blank the token at logout.
        SharedPreferencesUtils.getInstance().putString(TOKEN, StringUtils.safeString(token));
    }
    public static String getUserId(){
        // This returns the stored user id, which cleanLoginStatus overwrites with "" at logout.
        return SharedPreferencesUtils.getInstance().getString(USER_ID);
    }
    public static void setUserId(String userid){
        // Like setToken, this passes the value through StringUtils.safeString before calling
        // putString.
        SharedPreferencesUtils.getInstance().putString(USER_ID, StringUtils.safeString(userid));
    }
    public static String getFToken(){
        return SharedPreferencesUtils.getInstance().getString(F_TOKEN);
    }
    public static void setFToken(String fToken){
        // The F_TOKEN entry is also blanked by cleanLoginStatus, in the same pass as the main
        // token.
        SharedPreferencesUtils.getInstance().putString(F_TOKEN, StringUtils.safeString(fToken));
    }
    public static void clearRecentDisease() {
        // This deletes the key instead of writing an empty value. Afterwards, any read of
        // f_recent_disease gets the store's missing-key default, not "".
        SharedPreferencesUtils.getInstance().remove(f_recent_disease);
    }
    public static void clearAddMedicine() {
        // This deletes the f_add_medicine key outright. cleanLoginStatus calls it at the very end
        // of logout.
        SharedPreferencesUtils.getInstance().remove(f_add_medicine);
    }
    public static String getUpGradeStatus(){
        return SharedPreferencesUtils.getInstance().getString(UPGRADE_STATUS);
    }
    public static void setUpGradeStatus(String status){
        SharedPreferencesUtils.getInstance().putString(UPGRADE_STATUS, StringUtils.safeString(status));
    }
    public static void setUpgradeDownloadStatus(int flag){
        // The flag is logged before it is written, so the log shows the value about to be stored,
        // not a confirmed read-back.
        Logger.d("MainActivity", "setUpgradeDownloadStatus sendFlutterContent value=" + flag);
        SharedPreferencesUtils.getInstance().putInt(UPGRADE_DOWNLOAD_STATUS, flag);
    }
    public static int getUpgradeDownloadStatus(){
        // The store is read once for this log line and read again for the return value below. Both
        // reads go through the same key.
        Logger.d("MainActivity", "getUpgradeDownloadStatus sendFlutterContent value=" + SharedPreferencesUtils.getInstance().getInt(UPGRADE_DOWNLOAD_STATUS));
        return SharedPreferencesUtils.getInstance().getInt(UPGRADE_DOWNLOAD_STATUS);
    }
    public static String getImLoginValue(){
        return SharedPreferencesUtils.getInstance().getString(IM_LOGIN);
    }
    public static void setImLoginValue(String loginvalue){
        SharedPreferencesUtils.getInstance().putString(IM_LOGIN, StringUtils.safeString(loginvalue));
    }
    public static String getImSign(){
        return SharedPreferencesUtils.getInstance().getString(IM_SIGN);
    }
    public static void setImSign(String getIMSign){
        SharedPreferencesUtils.getInstance().putString(IM_SIGN, StringUtils.safeString(getIMSign));
    }
    // identity为 1 超级管理员，其他为 0
    public static void setUserIdentity(String value){
        // The comment above says an identity of 1 means super administrator and anything else
        // means 0. The value is stored as a string, so callers compare against "1" rather than an
        // int.
        SharedPreferencesUtils.getInstance().putString(USER_IDENTITY, StringUtils.safeString(value));
    }
    public static String getUserIdentity(){
        return SharedPreferencesUtils.getInstance().getString(USER_IDENTITY);
    }
    // 设置用户体重
    public static void setUserWidght(String value){
        // Weight is stored as free text. No unit is added or checked here.
        SharedPreferencesUtils.getInstance().putString(USER_WEIGHT, StringUtils.safeString(value));
    }
    public static String getUserWidght(){
        return SharedPreferencesUtils.getInstance().getString(USER_WEIGHT);
    }

    //隐藏设备
    public static void setHideDevices(String value){
        SharedPreferencesUtils.getInstance().putString(HIDE_DEVICES, StringUtils.safeString(value));
    }
    public static String getHideDevices(){
        return SharedPreferencesUtils.getInstance().getString(HIDE_DEVICES);
    }

    //隐藏的版本
    public static void setHideDevicesVersion(String value){
        SharedPreferencesUtils.getInstance().putString(HIDE_VERSION, StringUtils.safeString(value));
    }
    public static String getHideDevicesVersion(){
        return SharedPreferencesUtils.getInstance().getString(HIDE_VERSION);
    }

    // 医生群人员创建人数限制
    public static void setCreateGroupMemberMax(String value){
        // This is the member limit for doctor groups, stored as a string. Callers parse it before
        // comparing it with a group size.
        SharedPreferencesUtils.getInstance().putString(GROUP_MAX_MEMBER, StringUtils.safeString(value));
    }
    public static String getCreateGroupMemberMax(){
        return SharedPreferencesUtils.getInstance().getString(GROUP_MAX_MEMBER);
    }

    // 广播群人员创建人数限制
    public static void setGroupMaxRadio(String value){
        // This is the member limit for broadcast groups. It is kept under its own key, separate
        // from GROUP_MAX_MEMBER, so the two limits can differ.
        SharedPreferencesUtils.getInstance().putString(GROUP_MAX_RADIO, StringUtils.safeString(value));
    }
    public static String getGroupMaxRadio(){
        return SharedPreferencesUtils.getInstance().getString(GROUP_MAX_RADIO);
    }

    //批次号
    public static void setBatchNum(String value){
        // The batch number and its creation time (setCreateBatchTime) are stored as two
        // independent keys. Writing one does not update the other.
        SharedPreferencesUtils.getInstance().putString(BATCHNUM, StringUtils.safeString(value));
    }
    public static String getBatchNum(){
        return SharedPreferencesUtils.getInstance().getString(BATCHNUM);
    }
    //批次号创建时间
    public static void setCreateBatchTime(String value){
        SharedPreferencesUtils.getInstance().putString(CREATE_BATCH_TIME, StringUtils.safeString(value));
    }
    public static String getCreateBatchTime(){
        return SharedPreferencesUtils.getInstance().getString(CREATE_BATCH_TIME);
    }

    //jni返回的多少血糖
    public static void setJniRealBlood(String value){
        // The reading is saved as a string under the key "jni_read_blood". No conversion happens
        // here.
        SharedPreferencesUtils.getInstance().putString(JNI_REAL_BLOOD, StringUtils.safeString(value));
    }
    public static String getJniRealBlood(){
        return SharedPreferencesUtils.getInstance().getString(JNI_REAL_BLOOD);
    }

    //记录血糖的时间
    public static void setRecodeBloodSugerTime(String value){
        SharedPreferencesUtils.getInstance().putString(RECODE_BLOOD_SUGER_TIME, StringUtils.safeString(value));
    }
    public static String getRecodeBloodSugerTime(){
        return SharedPreferencesUtils.getInstance().getString(RECODE_BLOOD_SUGER_TIME);
    }
    // 第一次体验包的时间
    public static void setFirstPackageTime(String value){
        SharedPreferencesUtils.getInstance().putString(FIRST_PACKAGE_TIME, StringUtils.safeString(value));
    }
    public static String getFirstPackageTime(){
        return SharedPreferencesUtils.getInstance().getString(FIRST_PACKAGE_TIME);
    }
    public static void setBlueToothMac(String value){
        // The device address is stored under "blueToothDevices", a key whose spelling differs from
        // the field name.
        SharedPreferencesUtils.getInstance().putString(BLUE_TOOTH_MAC, StringUtils.safeString(value));
    }
    public static String getBlueToothMac(){
        return SharedPreferencesUtils.getInstance().getString(BLUE_TOOTH_MAC);
    }
    public static void setDevicesConnSuccess(String value){
        SharedPreferencesUtils.getInstance().putString(DEVICES_CONN_SUCCESS, StringUtils.safeString(value));
    }
    public static String getDevicesConnSuccess(){
        return SharedPreferencesUtils.getInstance().getString(DEVICES_CONN_SUCCESS);
    }

    // 1为佩戴，0为未佩戴
    public static void setIsWear(int iswear){
        // Per the comment above, 1 means worn and 0 means not worn. The value is written with
        // putInt, unlike most keys here, which are strings.
        SharedPreferencesUtils.getInstance().putInt(IS_WEAR, iswear);
    }
    public static int getIsWear(){
        // The result is an int from getInt. Before setIsWear has ever run, it is whatever the
        // store returns for a missing int key.
        return SharedPreferencesUtils.getInstance().getInt(IS_WEAR);
    }
    // 设备型号名称
    public static void setDevicesName(String value){
        SharedPreferencesUtils.getInstance().putString(DEVICES_NAME, StringUtils.safeString(value));
    }
    public static String getDevicesName(){
        return SharedPreferencesUtils.getInstance().getString(DEVICES_NAME);
    }

    // 健康档案整合form表单
    public static void setPostData(String value){
        // The combined health-record form is stored as a single string, so callers serialize it
        // before calling and parse it after getPostData.
        SharedPreferencesUtils.getInstance().putString(POST_DATA, StringUtils.safeString(value));
    }

    public static String getPostData(){
        return SharedPreferencesUtils.getInstance().getString(POST_DATA);
    }

    // 病友会招募功能id
    public static void setTrainCampId(String value){
        SharedPreferencesUtils.getInstance().putString(TRAIN_CAMP_ID, StringUtils.safeString(value));
    }

    public static String getTrainCampId(){
        return SharedPreferencesUtils.getInstance().getString(TRAIN_CAMP_ID);
    }

    // 钱数
    public static void setMoney(String value){
        // The amount is kept as a string, so no number formatting or rounding happens on the way
        // in or out.
        SharedPreferencesUtils.getInstance().putString(MONEY, StringUtils.safeString(value));
    }

    public static String getMoney(){
        return SharedPreferencesUtils.getInstance().getString(MONEY);
    }
    public static void setUserArgeement(String value){
        SharedPreferencesUtils.getInstance().putString(USER_ARGEEMENT, StringUtils.safeString(value));
    }

    public static String getUserArgeement(){
        return SharedPreferencesUtils.getInstance().getString(USER_ARGEEMENT);
    }
    //健康团队的id
    public static void setHealthTeamId(String value){
        SharedPreferencesUtils.getInstance().putString(HEALTH_TEAM_ID, StringUtils.safeString(value));
    }
    public static String getHealthTeamId(){
        return SharedPreferencesUtils.getInstance().getString(HEALTH_TEAM_ID);
    }
    public static void setUuid(String value){
        // From here on, many setters (uuid, versions, adviser fields, WeChat fields and region
        // codes) pass the value straight to putString without StringUtils.safeString. The earlier
        // setters all wrap it.
        SharedPreferencesUtils.getInstance().putString(UUID, value);
    }

    public static String getUuid(){
        return SharedPreferencesUtils.getInstance().getString(UUID);
    }

    public static void setAppVersion(String value){
        // The app version is stored exactly as the caller gives it. Nothing here compares it with
        // SYS_VERSION or any other key.
        SharedPreferencesUtils.getInstance().putString(APP_VERSION, value);
    }

    public static String getAppVersion(){
        return SharedPreferencesUtils.getInstance().getString(APP_VERSION);
    }

    /**
     * 储存系统版本
     */
    public static void setSysVersion(String value) {
        SharedPreferencesUtils.getInstance().putString(SYS_VERSION, value);
    }

    /**
     * 获取系统版本
     */
    public static String getSysVersion() {
        return SharedPreferencesUtils.getInstance().getString(SYS_VERSION);
    }

    //最后显示对象
    public static void setLastShowCommunity(String value){
        // The last community shown is kept as a plain string with no wrapping.
        SharedPreferencesUtils.getInstance().putString(LAST_SHOW_COMMUNITY, value);
    }

    public static String getLastShowCommunity(){
        return SharedPreferencesUtils.getInstance().getString(LAST_SHOW_COMMUNITY);
    }

    // 1为wifi，0为非wifi
    public static void setIsWifi(int value){
        // Per the comment above, 1 means Wi-Fi and 0 means not Wi-Fi. It is stored with putInt
        // under the key "4gOrWifi".
        SharedPreferencesUtils.getInstance().putInt(IS_WIFI, value);
    }
    public static int getIsWifi(){
        return SharedPreferencesUtils.getInstance().getInt(IS_WIFI);
    }

    //咨询服务
    public static void setAdviserId(String value){
        // The adviser id, name and avatar are three separate keys. Updating one leaves the other
        // two unchanged, so a caller switching advisers writes all three.
        SharedPreferencesUtils.getInstance().putString(ADVISER_ID, value);
    }

    public static String getAdviserId(){
        return SharedPreferencesUtils.getInstance().getString(ADVISER_ID);
    }
    public static void setAdviserName(String value){
        SharedPreferencesUtils.getInstance().putString(ADVISER_NAME, value);
    }

    public static String getAdviserName(){
        return SharedPreferencesUtils.getInstance().getString(ADVISER_NAME);
    }
    public static void setAdviserAvatar(String value){
        SharedPreferencesUtils.getInstance().putString(ADVISER_AVATAR, value);
    }

    public static String getAdviserAvatar(){
        return SharedPreferencesUtils.getInstance().getString(ADVISER_AVATAR);
    }

    public static void setViewActionId(String value){
        // The view action id and type are stored apart. Readers that need both call
        // getViewActionId and getViewActionType separately.
        SharedPreferencesUtils.getInstance().putString(VIEW_ACTION_ID, value);
    }
    public static String getViewActionId(){
        return SharedPreferencesUtils.getInstance().getString(VIEW_ACTION_ID);
    }

    public static void setViewActionType(String value){
        SharedPreferencesUtils.getInstance().putString(VIEW_ACTION_TYPE, value);
    }
    public static String getViewActionType(){
        return SharedPreferencesUtils.getInstance().getString(VIEW_ACTION_TYPE);
    }

    public static void setSelectDays(String value){
        // The setter is named setSelectDays but the getter is getSelectdays, with a lowercase d.
        // Both use the DAY_TIME key.
        SharedPreferencesUtils.getInstance().putString(DAY_TIME, value);
    }
    public static String getSelectdays(){
        return SharedPreferencesUtils.getInstance().getString(DAY_TIME);
    }

    public static void setWxLogin(String value){
        // The WeChat login flag, openid and hash code are stored raw. cleanLoginStatus does not
        // reset any of them.
        SharedPreferencesUtils.getInstance().putString(WX_LOGIN, value);
    }
    public static String getWxLogin(){
        return SharedPreferencesUtils.getInstance().getString(WX_LOGIN);
    }

    public static void setWxOpenid(String value){
        SharedPreferencesUtils.getInstance().putString(WX_OPENID, value);
    }
    public static String getWxOpenid(){
        return SharedPreferencesUtils.getInstance().getString(WX_OPENID);
    }

    public static void setWxHashCode(String value){
        SharedPreferencesUtils.getInstance().putString(WX_HASH_CODE, value);
    }
    public static String getWxHashCode(){
        return SharedPreferencesUtils.getInstance().getString(WX_HASH_CODE);
    }
    public static void setTrampId(String value){
        SharedPreferencesUtils.getInstance().putString(TRAMP_ID, value);
    }
    public static String getTrampId(){
        return SharedPreferencesUtils.getInstance().getString(TRAMP_ID);
    }
    public static void setCityVersionFlag(String value){
        // The method names mention a city version flag, but the key written is VERSION_FLAG, whose
        // value is "version_flag".
        SharedPreferencesUtils.getInstance().putString(VERSION_FLAG, value);
    }
    public static String getCityVersionFlag(){
        return SharedPreferencesUtils.getInstance().getString(VERSION_FLAG);
    }
    public static void setProvinceCode(String value){
        // The province code, city code and distinguish code are independent string keys with no
        // consistency check between them.
        SharedPreferencesUtils.getInstance().putString(PROVINCE_CODE, value);
    }
    public static String getProvinceCode(){
        return SharedPreferencesUtils.getInstance().getString(PROVINCE_CODE);
    }
    public static void setCityCode(String value){
        SharedPreferencesUtils.getInstance().putString(CITY_CODE, value);
    }
    public static String getCityCode(){
        return SharedPreferencesUtils.getInstance().getString(CITY_CODE);
    }
    public static void setDistinguishCode(String value){
        SharedPreferencesUtils.getInstance().putString(DISTINGUISH_CODE, value);
    }
    public static String getDistinguishCode(){
        return SharedPreferencesUtils.getInstance().getString(DISTINGUISH_CODE);
    }
    //存储群聊通知id
    public static void setGroupNoticeId(String key, int value){
        // The key comes from the caller, not from the constants above, so the entry shares the
        // store's namespace with every other key. For example, calling setGroupNoticeId("group_7",
        // 3) writes the int 3 under "group_7", and a caller key equal to one of the constants
        // would overwrite that entry.
        SharedPreferencesUtils.getInstance().putInt(key, value);
    }
    public static int getGroupNoticeId(String key) {
        // This reads an int under the same caller-chosen key that setGroupNoticeId wrote.
        return SharedPreferencesUtils.getInstance().getInt(key);
    }
    public static void setCommentList(String key, List<?> list) {
        // A null or empty list returns before anything is written, so the JSON stored earlier
        // under that key stays in place. For example, storing a 3-item list and then passing an
        // empty one still leaves the 3-item JSON.
        if(list == null || list.size() == 0) { return; }
        Gson gson = new Gson();
        // Gson turns the whole list into one JSON array string. No matching getter appears here,
        // so readers must parse that string themselves.
        String json = gson.toJson(list);
        SharedPreferencesUtils.getInstance().putString(key, json);
    }
    /**
     * 化验检测指标
     */
    public static void setLaboratoryTest(String value) {
        // The laboratory test indicators are cached as one string, presumably serialized by the
        // caller before this call.
        SharedPreferencesUtils.getInstance().putString(LABORATORY_TEST, StringUtils.safeString(value));
    }

    public static String getLaboratoryTest() {
        return SharedPreferencesUtils.getInstance().getString(LABORATORY_TEST);
    }

    /*
     * 初始化导入的默认值
     */
    public static void setMedicalDefault(String value) {
        // This is written under the KEY_INDICATOR_DEFAULT key, not under a key named after the
        // method.
        SharedPreferencesUtils.getInstance().putString(KEY_INDICATOR_DEFAULT, StringUtils.safeString(value));
    }

    public static String getMedicalDefault() {
        return SharedPreferencesUtils.getInstance().getString(KEY_INDICATOR_DEFAULT);
    }

    /**
     *检查检验项
     */
    public static void setLaboratoryExamination(String value) {
        // This uses the LABORATORY_EXAMINATION key, which is separate from the LABORATORY_TEST
        // entry above.
        SharedPreferencesUtils.getInstance().putString(LABORATORY_EXAMINATION, StringUtils.safeString(value));
    }

    public static String getLaboratoryExamination() {
        return SharedPreferencesUtils.getInstance().getString(LABORATORY_EXAMINATION);
    }

    /**
     * 存储默认的撤回限制时间（im）
     */
    public static void setImRevokeLimit(String value) {
        SharedPreferencesUtils.getInstance().putString(IM_REVOKE_LIMIT, StringUtils.safeString(value));
    }

    public static String getImRevokeLimit() {
        return SharedPreferencesUtils.getInstance().getString(IM_REVOKE_LIMIT);
    }

    /*
     * 首页药品页面，存储可用的药品
     */
    public static void setMedicindeList(List value){
        // The available-medicine list is written with setMedicindeDataList and read back with
        // getMedicindeDataList, a matching pair on the store.
        SharedPreferencesUtils.getInstance().setMedicindeDataList(MEDICINE_KIND_LIST, value);
    }
    public static List getMedicindeList(){
        return SharedPreferencesUtils.getInstance().getMedicindeDataList(MEDICINE_KIND_LIST);
    }

    /*
     * 药品类型，频率，剂量等
     */
    public static void setMedicindeFrequencyList(List value){
        // The frequency list is written with the generic setDataList but read with
        // getMedicindeFrequencyDataList. Those two store methods must agree on the stored format.
        SharedPreferencesUtils.getInstance().setDataList(MEDICINE_FREQUENCY_LIST, value);
    }
    public static List getMedicindeFrequencyList(){
        return SharedPreferencesUtils.getInstance().getMedicindeFrequencyDataList(MEDICINE_FREQUENCY_LIST);
    }

    /*
     * 全科医学出科
     */
    public static void setQueID(String value) {
        // The key string is "QUE2_DEFAULT_ID", the same as its field name.
        SharedPreferencesUtils.getInstance().putString(QUE2_DEFAULT_ID, StringUtils.safeString(value));
    }
    public static String getQueID() {
        return SharedPreferencesUtils.getInstance().getString(QUE2_DEFAULT_ID);
    }
    /*
     * 可能引起低血糖的药物
     */
    public static void setCauseHyplglycemtaDrugs(String value) {
        // The list of drugs that may cause low blood sugar is stored as a single string under
        // CAUSE_HYPLGLYCEMTA_DRUGS.
        SharedPreferencesUtils.getInstance().putString(CAUSE_HYPLGLYCEMTA_DRUGS, StringUtils.safeString(value));
    }
    public static String getcauseHyplglycemtaDrugs() {
        return SharedPreferencesUtils.getInstance().getString(CAUSE_HYPLGLYCEMTA_DRUGS);
    }

    /*
     * 邀请使用期限
     */
    public static void setInviteValidityPeriod(String value) {
        // The invite validity period is stored as a string. Comparing it with the current time is
        // up to the callers.
        SharedPreferencesUtils.getInstance().putString(INVITE_VALIDITY_PERIOD, StringUtils.safeString(value));
    }
    public static String getInviteValidityPeriod() {
        return SharedPreferencesUtils.getInstance().getString(INVITE_VALIDITY_PERIOD);
    }

    /*
     * 存储下载按钮次数
     */
    public static void setApkDownLoadPressNum(String value) {
        // The download button count is stored as a string without safeString, so a caller that
        // wants to increment it parses the result of getApkDownLoadPressNum, adds one and writes
        // the result back.
        SharedPreferencesUtils.getInstance().putString(DOWNLOAD_NUM, value);
    }
    public static String getApkDownLoadPressNum() {
        return SharedPreferencesUtils.getInstance().getString(DOWNLOAD_NUM);
    }


    /**
     * 清除登录状态
     */
    public static void cleanLoginStatus(){
        // The five login values are blanked with "" rather than removed, so later reads return the
        // empty string. USER_DATA, the WeChat keys and most other keys are not touched and survive
        // logout.
        setToken("");
        setUserId("");
        setImSign("");
        setImLoginValue("");
        setFToken("");
        //用于判断是否显示红点(登出时置位)
        SharedPreferencesUtils.getInstance().putInt("click_tabbar_close", 0);
        //医生版本号
        SharedPreferencesUtils.getInstance().putString("doctor_version", "");
        //存储视频上传的步骤
        SharedPreferencesUtils.getInstance().putString("uploadState", "0");
        //存储步骤一的签名地址
        SharedPreferencesUtils.getInstance().putString("video_sign", "");
        //存储步骤一的视频地址
        SharedPreferencesUtils.getInstance().putString("video_path", "");
        //存储步骤一的视频标题
        SharedPreferencesUtils.getInstance().putString("video_title", "");
        //存储步骤一的视频内容
        SharedPreferencesUtils.getInstance().putString("video_content", "");
        //存储步骤一的视频封面地址
        SharedPreferencesUtils.getInstance().putString("video_cover_path", "");
        // The two list-related keys are deleted instead of blanked, the only removals in this
        // method. They run after the string resets, and the order between them does not matter.
        clearAddMedicine();
        clearRecentDisease();
    }
    public static void setUserInfo(UserInfoModel.Data data) {
        // Turning the profile object into stored data is left to the store's setUserInfo, under
        // the USER_DATA key.
        SharedPreferencesUtils.getInstance().setUserInfo(USER_DATA,data);
    }
    public static UserInfoModel.Data getUserInfo() {
        // Whatever the store's getUserInfo returns for USER_DATA is handed back unchanged when it
        // is not null.
        UserInfoModel.Data data = SharedPreferencesUtils.getInstance().getUserInfo(USER_DATA);
        if(data != null){
            return data;
        }
        // When nothing is stored, a fresh Data is returned with user_id, nick_name and avatar set
        // to "", so callers can use those three fields without a null check. Any other fields keep
        // Data's defaults, and this fallback object is not saved back to the store.
        data = new UserInfoModel.Data();
        data.user_id = "";
        data.nick_name = "";
        data.avatar = "";
        return data;
    }

}
