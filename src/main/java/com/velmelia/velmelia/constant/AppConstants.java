/*
 * Groups the app's shared constants in nested interfaces: string keys, numeric type codes, and
 * user-facing texts together with an image resource. Every field is implicitly public static
 * final, so the string and int values are copied into the classes that use them, and a changed
 * value takes effect there only once those classes are recompiled.
 */
package com.velmelia.velmelia.constant;

import com.velmelia.velmelia.R;

public interface AppConstants {

    /**
     * isCheckInt and isCheckInt1 are separate keys, as are CITY and LOCATION_CITY, so each pair
     * names independent entries.
     */
    interface location {
        String isCheckInt = "isCheckInt";
        String isCheckInt1 = "isCheckInt1";
        String JMCITY = "jmCity";
        String CURCITYID = "curCityId";
        String CITY = "city";
        String LOCATION_CITYID = "location_cityId";
        String LOCATION_CITY = "location_city";

    }

    /**
     * Values do not always match the names: SP_HX_NICKNAME is "code" and SP_JPUSH_ALIAS is
     * "alias", so look up the value here rather than inferring it from the constant's name.
     */
    interface Login {
        String LOGIN_FINISH = "login_finish";
        String LOGIN_SUCCESS = "login_success";
        String KEY_LOGIN = "loginActivity";
        String KEY_LOGINOUT = "loginOut";
        String SHOW_RED_ENVELOPE = "show_red_envelope";
        String SP_LOGINId = "loginid";
        String SP_NAME = "SP_NAME";
        String SP_B_LOGINTOKEN = "b_logintoken";
        /**
         * SP_C_LOGINTOKEN and SP_B_LOGINTOKEN differ only by the b_ prefix in their values, so the
         * two tokens sit under different keys.
         */
        String SP_C_LOGINTOKEN = "logintoken";
        String SP_LOGINSTATE = "loginstate";
        String SP_LOGINMOBILE = "loginmobile";
        String SP_LOGINNum = "loginNum";
        String SP_LOGINISREAL = "loginisReal";
        String SUCCESS = "success";
        String SP_LOGINName = "loginName";
        String SP_NICKNAME = "nickName";
        String SP_REAL_NAME = "realName";


        String SP_HEADIMGURL = "HeadImgUrl";
        String SP_SIGN = "sign";
        String SP_TOKEN = "token";
        String SP_REFRESHTOKEN = "refreshToken";
        String SP_JPUSH_ALIAS = "alias";
        /**
         * Has the same value, "staffId", as common.CUR_STAFFID; if both are used with one store,
         * they address the same entry.
         */
        String SP_STAFFID = "staffId";
        String SP_POSITION = "sp_position";
        String SP_HX_SERVERS_NUM = "hx_servers_num";
        String SP_HX_NICKNAME = "code";
        String SP_IM_SERVICE = "im_service";
        String SP_AUTHENTICATION = "SP_AUTHENTICATION";
        String SP_ENTNAME = "entName";
        String SP_JOBLIST = "jobList";
        String SP_MYSCORE = "myScore";
        String SP_TEAMCOUNT = "teamCount";
        String SP_PARTNERLEVEL = "partnerLevel";
        String SP_PARTNER = "partner";
        String SP_SEX = "sex";
        String SP_DIRECTORPHONE = "directorPhone";
        String SP_JURISDICTION = "jurisdiction";
        String SP_IS_POSITION = "SP_IS_POSITION";
        String SP_USERID = "userId";

        String SP_ISLIMITL = "isLimit";

    }

    /**
     * Value casing is mixed (sp_Resume_json, SP_WORD, cur_date), and StationJson has no SP_ prefix
     * in its name while its value still starts with sp_, so match keys by value.
     */
    interface common {

        String SP_JUMP_TIME = "SP_JUMP_TIME";
        String SP_RESUME_JSON = "sp_Resume_json";
        String SP_MARQUEE = "sp_Marquee";
        String SP_ISENTERPRISE = "sp_isEnterprise";
        String SP_ENTERPRISE = "sp_Enterprise";
        String SP_ENTERPRISE_ERROR = "sp_Enterprise_error";
        String SP_ISENTERPRISE_RESULT = "sp_isEnterprise_Result";
        String SP_REALPASS = "sp_realPass";
        String SP_BLOCKSTATE = "sp_blockState";
        String StationJson = "sp_StationJson";
        String SP_WORD = "SP_WORD";
        String SP_PACK_ID = "SP_PACK_ID";

        String CUR_DATE = "cur_date";
        String CUR_NAME = "name";
        String CUR_ADDRESS = "address";
        String CUR_IDCARD = "idCard";
        String CUR_STAFFID = "staffId";
        String CUR_TIME = "cur_time";
        String CUR_SIGNTYPE="signType";
        String WXNUM = "wxnum";
        String DAKA_TIME = "daka_time";
        String PIC_PATH = "pic_path";

        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";

        String SETTOPMSG = "SETTOPMSG";

    }

    interface ParaText {
        /**
         * 1012 is also the value of JumpType.JUMP_TYPE1012, so one switch that receives codes from
         * both groups cannot tell them apart.
         */
        int PARA_TEXT_REGISTER_TYPE = 1012;
    }

    interface PersonInfo {
        String SP_WRITEDATE = "isWriteDate";
    }

    interface JumpType {


        /**
         * Each JUMP_TYPE value equals the number in its name, with JUMP_TYPE0 as 0; the runs go
         * from 1001 to 1041 and from 2000 to 2015.
         */
        int JUMP_TYPE0 = 0;

        int JUMP_TYPE1001 = 1001;
        int JUMP_TYPE1002 = 1002;
        int JUMP_TYPE1003 = 1003;
        int JUMP_TYPE1004 = 1004;
        int JUMP_TYPE1005 = 1005;
        int JUMP_TYPE1006 = 1006;
        int JUMP_TYPE1007 = 1007;
        int JUMP_TYPE1008 = 1008;
        int JUMP_TYPE1009 = 1009;
        int JUMP_TYPE1010 = 1010;
        int JUMP_TYPE1011 = 1011;
        int JUMP_TYPE1012 = 1012;
        int JUMP_TYPE1013 = 1013;
        int JUMP_TYPE1014 = 1014;
        int JUMP_TYPE1015 = 1015;
        int JUMP_TYPE1016 = 1016;

        int JUMP_TYPE1017 = 1017;
        int JUMP_TYPE1018 = 1018;
        int JUMP_TYPE1019 = 1019;
        int JUMP_TYPE1020 = 1020;
        int JUMP_TYPE1021 = 1021;
        int JUMP_TYPE1022 = 1022;
        int JUMP_TYPE1023 = 1023;
        int JUMP_TYPE1024 = 1024;
        int JUMP_TYPE1025 = 1025;

        int JUMP_TYPE1026 = 1026;
        int JUMP_TYPE1027 = 1027;
        int JUMP_TYPE1028 = 1028;
        int JUMP_TYPE1029 = 1029;

        int JUMP_TYPE1030 = 1030;
        int JUMP_TYPE1031 = 1031;
        int JUMP_TYPE1032 = 1032;
        int JUMP_TYPE1033 = 1033;
        int JUMP_TYPE1034 = 1034;
        int JUMP_TYPE1035 = 1035;
        int JUMP_TYPE1036 = 1036;
        int JUMP_TYPE1037 = 1037;
        int JUMP_TYPE1038 = 1038;
        int JUMP_TYPE1039 = 1039;
        int JUMP_TYPE1040 = 1040;
        int JUMP_TYPE1041 = 1041;

        int JUMP_TYPE2000 = 2000;
        int JUMP_TYPE2001 = 2001;
        int JUMP_TYPE2002 = 2002;
        int JUMP_TYPE2003 = 2003;
        int JUMP_TYPE2004 = 2004;
        int JUMP_TYPE2005 = 2005;
        int JUMP_TYPE2006 = 2006;
        int JUMP_TYPE2007 = 2007;
        int JUMP_TYPE2008 = 2008;
        int JUMP_TYPE2009 = 2009;
        int JUMP_TYPE2010 = 2010;
        int JUMP_TYPE2011 = 2011;
        int JUMP_TYPE2012 = 2012;
        int JUMP_TYPE2013 = 2013;
        int JUMP_TYPE2014 = 2014;
        int JUMP_TYPE2015 = 2015;

        /**
         * JUMP_OPEN_CHAT does not follow the naming pattern and uses 2023, and no constant here
         * takes 2016 to 2022, so a new code in that range clashes with no value in this interface.
         */
        int JUMP_OPEN_CHAT=2023;
    }

    interface AppTips {

        /**
         * These texts are shown to users as they are, so an edit here changes the wording wherever
         * a caller uses the constant.
         */
        String DATA_NODATA = "暂无相关数据";
        String ERROR_NO_NETWORK = "网络连接失败，请检查网络～";
        String DATA_ERROR_NODATA = "暂无更多数据";
        String DATA_NODATA_MSG = "暂无相关信息";
        String DATA_ERROR_STR = "数据获取失败,请重新尝试";
        String DATA_ERROR_STR1 = "数据获取异常,请重新尝试";
        String FAIL_AND_TRY_AGAIN = "操作失败,请重新尝试";
        String RELOAD_DATA = "重新加载";
        /**
         * Unlike the strings above, this is a mipmap resource id taken from R, not text.
         */
        int DATA_ERROR_IMG = R.mipmap.no_network_bg;
    }

    /**
     * Every value repeats its constant's name exactly except GET_RECORD_AUDIO, whose value is
     * "RECORD_AUDIO", so code comparing against the literal must use that value.
     */
    interface EventConstants {
        String HIDE = "HIDE";
        String SHOW = "SHOW";
        String SHOW_DIALOG_REQUEST = "SHOW_DIALOG_REQUEST";
        String IS_RESUME_ENABLED = "IS_RESUME_ENABLED";
        String GET_RECORD_AUDIO = "RECORD_AUDIO";
        String POST_RQUEST = "POST_RQUEST";
        String POST_C_STATION = "POST_C_STATION";

        String GETRESUMEDATA = "GETRESUMEDATA";
        String SET_POSITION_DATA = "SET_POSITION_DATA";
        String REFRESH_UI = "REFRESH_UI";

        String CHATERROR = "CHATERROR";
        String POST_POSITION_NAME = "POST_POSITION_NAME";

        String POST_WECHAT_SUCCESS = "POST_WECHAT_SUCCESS";
        String POST_PHONE_SUCCESS = "POST_PHONE_SUCCESS";
        String POST_WECHAT_REPLYID = "POST_WECHAT_REPLYID";
        String POST_PHONE_REPLYID = "POST_PHONE_REPLYID";
        String POST_RESUME_REPLYID = "POST_RESUME_REPLYID";
        String SHOW_GUIDE = "SHOW_GUIDE";
        String JUMP_DEFAULTLOGIN = "JUMP_DEFAULTLOGIN";
        /**
         * The REFRESH_ names share a prefix, but each value is a distinct full string, so a prefix
         * test would match all five.
         */
        String REFRESH_CLOSE = "REFRESH_CLOSE";
        String REFRESH_START = "REFRESH_START";
        String REFRESH_STOP = "REFRESH_STOP";
        String REFRESH_DELETE = "REFRESH_DELETE";
        String REFRESH_DATA = "REFRESH_DATA";
        String SET_DATA = "SET_DATA";
        String WEICHAT_LOGIN = "WEICHAT_LOGIN";

    }
}
