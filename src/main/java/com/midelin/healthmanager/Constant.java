/*
 * Holds only constants, with no methods or state. Endpoints are BASE_URL plus a path, web pages
 * are H5_URL plus a path, and the last four fields are ids for outside services. Endpoint strings
 * reach the network through HttpImpl, whose interceptor swaps the BASE_URL prefix for apiBase().
 * H5_URL does not start with that prefix, so page URLs keep their own host if they are sent
 * through HttpImpl.
 */
package com.midelin.healthmanager;

/**
 * Addresses of the app's server, its web pages and the ids of outside services.
 * Every endpoint is built on BASE_URL, the API origin; HttpImpl maps that origin onto the server
 * that its setting names (system property healthapp.api).
 */
public class Constant {

    /**
     * Must stay equal to HttpImpl.API_ORIGIN character for character, trailing slash included. The
     * interceptor rewrites a URL only when it starts with API_ORIGIN, so any difference would send
     * every endpoint below straight to the host written here. For example, APP_CONFIG is rewritten
     * to apiBase() plus 'app/config'.
     */
    public static final String BASE_URL = "https://api.healthapp.example/v1/";
    /**
     * The trailing slash is needed because each page path below, such as 'agreement/privacy', is
     * appended without a slash of its own.
     */
    public static final String H5_URL = "https://m.healthapp.example/";

    /**
     * Each endpoint is a constant expression, so other classes take its value when they are built
     * and must be rebuilt after BASE_URL or a path changes.
     */
    public static final String APP_CONFIG = BASE_URL + "app/config";
    public static final String APP_UPDATA = BASE_URL + "app/upgrade";
    public static final String SET_APP_DATA = BASE_URL + "app/set-data";

    /**
     * Paths start with no slash because BASE_URL ends in one. A leading slash would leave a double
     * slash in the URL, and the rewrite would keep it because it only swaps the prefix.
     */
    public static final String GET_CODE = BASE_URL + "account/send-verificode";
    public static final String SMS_LOGIN = BASE_URL + "account/sms-login";
    public static final String WEIXIXN_LOGIN = BASE_URL + "account/wechat-login";
    public static final String ONE_CLICK_LOGIN = BASE_URL + "account/one-click-login";
    public static final String CHECK_BIND_STATUS = BASE_URL + "account/check-bind-status";
    public static final String BIND_PHONE = BASE_URL + "account/bind-phone";

    public static final String USER_INFO = BASE_URL + "user/get-info";
    public static final String EDIT_PROFILE = BASE_URL + "user/edit-profile";
    public static final String SET_PHONE_NUM = BASE_URL + "user/send-phone-code";
    public static final String PERSONAL_INFO = BASE_URL + "user/personal-info";
    public static final String LAST_CERTIFUCATION_STATUS = BASE_URL + "user/last-certification-status";

    public static final String GET_CITY_LIST = BASE_URL + "region/city-list";

    public static final String GET_IMSIG = BASE_URL + "im/get-usersig";

    public static final String CLICK_EVENT = BASE_URL + "content/click-event";
    public static final String HOME_RECOMMEND = BASE_URL + "content/recommend";
    public static final String POST_DETAILS = BASE_URL + "content/detail";
    public static final String POST_RECOMMEND = BASE_URL + "content/related";
    public static final String PERSONAL_ARTICLE = BASE_URL + "content/personal";
    public static final String UPLOAD_VIDEO = BASE_URL + "content/upload-video";

    public static final String GET_VIDEO_SIGN = BASE_URL + "video/get-sign";
    public static final String VIDEO_STATISTICS = BASE_URL + "video/statistics";

    public static final String COMMENT_LIST = BASE_URL + "comment/list";
    public static final String COMMENT_DETAILS = BASE_URL + "comment/detail";
    public static final String SEND_COMMENT = BASE_URL + "comment/send";
    public static final String DEL_COMMENT = BASE_URL + "comment/delete";

    public static final String COURSE_DETAILS = BASE_URL + "course/detail";
    public static final String COURSE_RELATED = BASE_URL + "course/related";
    public static final String COURSE_GROUP = BASE_URL + "course/group";
    public static final String CLASS_HOUR = BASE_URL + "course/class-hour";
    public static final String PLAY_LIKE_NUM = BASE_URL + "course/play-like";

    /**
     * Like every endpoint, these are only URLs. The verb and the parameters each one takes are set
     * by the caller's HttpImpl factory: get, postParams, postForm or postJson.
     */
    public static final String BLOOD_SUGER_DATA = BASE_URL + "sugar/types";
    public static final String RECORD_BLOOD_SUGER = BASE_URL + "sugar/record";
    public static final String DEL_BLOOD_SUGER = BASE_URL + "sugar/delete";
    public static final String GET_USER_SUGAR_MONTH = BASE_URL + "sugar/user-month";
    public static final String SUGAR_RECORD_LIST = BASE_URL + "sugar/record-list";
    // 血糖正常范围（mmol/L），含两端
    public static final double SUGAR_NORMAL_MIN = 3.9;
    /**
     * Both ends count as normal, so 3.9 and 10.0 are inside the range while 3.8 and 10.1 are
     * outside; compare with <= and >= rather than equality.
     */
    public static final double SUGAR_NORMAL_MAX = 10.0;

    public static final String BATCH_NUM = BASE_URL + "device/batch-num";
    public static final String BLOODGLUCOSE_MONITO = BASE_URL + "device/glucose-monitor";
    public static final String DEVICES_BIND_RECDOE = BASE_URL + "device/bind-record";
    public static final String USER_BIND_RECDOE = BASE_URL + "device/user-bind-record";
    public static final String USER_BIND_STATUS = BASE_URL + "device/user-bind-status";

    public static final String FOOD_MEAL_SECTION = BASE_URL + "clock/meal-section";
    public static final String FOOD_CLOCK_IN = BASE_URL + "clock/food";
    public static final String SPORT_LIST = BASE_URL + "clock/sport-list";
    public static final String SPORT_CLOCE_IN = BASE_URL + "clock/sport";
    public static final String CLOCK_IN_DETILES = BASE_URL + "clock/detail";
    public static final String DIED_COMMENT_DETAIL = BASE_URL + "clock/comment";
    public static final String PUBLISH_COMMENT_INFO = BASE_URL + "clock/publish-comment";
    public static final String MEAL_CLOCK = BASE_URL + "clock/meal";
    public static final String GET_MEAL_CLOCK_DETAIL = BASE_URL + "clock/meal-detail";

    public static final String GET_BATCH_LIST = BASE_URL + "camp/batch-list";
    public static final String GET_MEMBER_LIST = BASE_URL + "camp/member-list";
    public static final String WEEK_LIST_INFO = BASE_URL + "camp/week-report";
    public static final String WEEK_REPORT_DETAIL = BASE_URL + "camp/week-report-detail";

    public static final String GET_QUESTION = BASE_URL + "question/get";
    public static final String GET_MY_ANSWER = BASE_URL + "question/my-answer";
    public static final String SET_ANSWER = BASE_URL + "question/set-answer";

    /**
     * AllGroupActivity sends this with GET, so its keyword, page, page_size, lon and lat go into
     * the query string.
     */
    public static final String SEARCH_GROUP = BASE_URL + "team/search";
    public static final String SEARCH_ALL_GROUP = BASE_URL + "team/search-all";
    public static final String PERSONAL_GROUP = BASE_URL + "team/personal";
    public static final String TEAM_INFO = BASE_URL + "team/info";
    public static final String GET_QRCODE = BASE_URL + "team/qrcode";
    public static final String SCAN_QRCODE = BASE_URL + "team/scan-qrcode";
    public static final String UPLOAD_GROUP_IMG = BASE_URL + "team/upload-image";
    public static final String APPLY_STATUS = BASE_URL + "team/apply-status";
    public static final String CHANGE_APPLY_STATUS = BASE_URL + "team/change-apply-status";
    public static final String CHECK_USER_JOIN_TEAM = BASE_URL + "team/check-user-join";
    public static final String REFUSE_APPLY = BASE_URL + "team/process-apply";
    public static final String GROUP_ALL_BLOOD_SUGER_DATA = BASE_URL + "team/sugar-data";
    public static final String MESSAGE_RECORD = BASE_URL + "team/message-record";
    public static final String PUBLISH_CIRCLE_CONTENT = BASE_URL + "team/publish-content";

    public static final String PATIENT_LIST = BASE_URL + "doctor/patient-list";
    public static final String BREAK_PATIENT = BASE_URL + "doctor/break-patient";
    public static final String GETDOCTOR_CODE = BASE_URL + "doctor/get-code";
    public static final String GET_DOCTOR_BASE_INFO = BASE_URL + "doctor/base-info";
    public static final String GET_DOCTOR_AUDIT_INFO = BASE_URL + "doctor/audit-info";
    public static final String SET_DOCTOR_AUDIT = BASE_URL + "doctor/set-audit";

    /**
     * Files reach any endpoint only through postForm with enqueueUploadFile, the one path in
     * HttpImpl that adds file parts.
     */
    public static final String IMAGE_UPLOAD = BASE_URL + "upload/image";
    public static final String COS_STS_CREDENTIALS = BASE_URL + "cos/sts-credentials";

    /**
     * MainActivity sends this with GET and the query doctor_id, status 2 and page_size 0. It reads
     * only data.total from the answer, for the cloud inquiry room tab.
     */
    public static final String DRSERVICE_GET_ORDERLIST = BASE_URL + "drservice/get-orderlist";
    public static final String DRSERVICE_GET_ORDER_INFO = BASE_URL + "drservice/get-order-info";
    public static final String DRSERVICE_GET_REFUSED_ORDER = BASE_URL + "drservice/get-refused-order";
    public static final String GET_DOCTOR_CONSULTATION_LIST = BASE_URL + "drservice/doctor-consultation-list";
    public static final String SET_SERVICE_PRODUCT = BASE_URL + "drservice/set-service-product";
    public static final String RECEIVE_ORDER = BASE_URL + "drservice/receive-order";
    public static final String DELIVERED_ORDER = BASE_URL + "drservice/delivered-order";

    public static final String PRESCRIPTION_INFO = BASE_URL + "prescription/info";
    public static final String PRESCRIPTION_INVALID = BASE_URL + "prescription/invalid";
    public static final String PRESCRIPTION_DETAIL = BASE_URL + "prescription/detail";
    public static final String PRESCRIPTION_MEDICINE_LIST = BASE_URL + "prescription/medicine-list";
    public static final String PRESCRIPTION_USER_INFO = BASE_URL + "prescription/user-info";
    public static final String SAVE_PRESCRIPTION_USER_INFO = BASE_URL + "prescription/save-user-info";
    public static final String GET_GOOD_PAGE = BASE_URL + "prescription/goods";
    public static final String GET_PRESCRIOTION_USAGES = BASE_URL + "prescription/usages";
    public static final String GET_PRESCRIOTION_FREQUENCY = BASE_URL + "prescription/frequency";

    public static final String ORDER_LIST = BASE_URL + "order/list";
    public static final String ORDER_DETAIL = BASE_URL + "order/detail";

    //网页
    public static final String QUESTIONNAIRE_WELCOME = H5_URL + "questionnaire/welcome";
    public static final String QUESTIONNAIRE_PERSONAL = H5_URL + "questionnaire/personal";
    public static final String AGREEMENT_SERVICE = H5_URL + "agreement/service";
    public static final String USER_AGREENMENT = H5_URL + "agreement/privacy";
    /** Share links append "group&gid=..." or "article&id=..." to it. */
    public static final String SHARE_URL = H5_URL + "share?type=";
    public static final String FIVE_CARRIAGES = H5_URL + "five-carriages";
    /**
     * Ends in 'group_id=', so the caller appends the id directly: id 42 gives the query
     * group_id=42. An id holding characters such as & or # needs URL encoding first, or it splits
     * the query.
     */
    public static final String GROUP_SUGAR_PAGE = H5_URL + "team/sugar?group_id=";

    //第三方服务 (placeholders)
    public static final int SDK_ID = 0;  // Tencent IM SDKAppID
    /**
     * These ids are ints, so each must fit the signed 32-bit range, up to 2147483647; a wider id
     * cannot be written here.
     */
    public static final int VIDEO_ID = 0;  // Tencent VOD appId
    public static final int CLASS_ID = 0;  // Tencent VOD class id of uploaded videos
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
}
