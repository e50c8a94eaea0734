/*
 * Holds the string names used as statistics event identifiers. Nested objects group the sub-action
 * names for login, the WeChat business flow and ad actions. Only the string values carry meaning,
 * and in places they read differently from the constant name: ENTER_LOGIN is "OpenLoginPage".
 */
package com.velvidex.base.library.tool.stat

/**
 * These are const vals, so each value is inlined into the calling code. Changing a string
 * therefore needs every user rebuilt, while renaming a constant leaves the sent name unchanged.
 * APP_USE ("AppUse") and OPEN_APP ("OpenApp") share a comment but are distinct values.
 */
object MStatEvent {

    //应用行为
    const val APP_ACTION = "appAction"

    //应用通知
    const val APP_NOTIFICATION = "appNotification"

    //大厅点击
    const val CLICK_EVENT = "ClickEvent"

    //游戏加载完成
    const val GAME_LOAD_OVER = "GameLoadOver"

    //应用启动
    const val APP_USE = "AppUse"

    //应用后台
    const val APP_BACKGROUND = "AppBackground"

    //应用前台
    const val APP_FOREGROUND = "AppForeground"

    //关卡通过
    const val LEVEL_PASS = "LevelPass"

    //应用启动
    const val OPEN_APP = "OpenApp"

    //网页行为
    const val WEB_ACTION = "webAction"

    //应用数据
    const val APP_DATA = "AppData"

    //广告数据
    const val AD_DATA = "AdData"

    //登录事件
    const val LOGIN_EVENT = "LoginEvent"

    //应用崩溃日志
    const val APM = "apm"

    //应用崩溃
    const val APM_CRASH = "crash"

    //进入页面
    const val ENTER_STEP = "EnterStep"

    // 点击货币弹窗 去评论
    const val POP_GO_COMMENT="popGoComment"
    // 点击去评论
    const val CLICK_GO_COMMENT="clickGoComment"
    // 请求去评论
    const val REQ_GO_COMMENT="reqGoComment"
    // 去评论结果
    const val RESULT_GO_COMMENT="resultGoComment"
    //VirtualGoComment
    const val VIRTUAL_GO_COMMENT="virtualGoComment"
    //emulator
    const val EMULATOR_CHECK="EmulatorCheck"

    //防重放
    const val REPLAY_PROOF="ReplayProof"

    //WechatInstallCheck
    const val WECHAT_INSTALL_CHECK="WechatInstallCheck"

    //进入登录页
    const val ENTER_LOGIN = "OpenLoginPage"

    //打开游戏页
    const val OPEN_GAME = "OpenGamePage"

    //打开A的页面
    const val OPEN_A = "OpenAPage"

    // 应用性能数据
    const val APP_PERFORMANCE = "AppPerformance"

    // 打开开屏广告
    const val OPEN_SPLASH_AD = "OpenSplashAd"

    //广告加载统计
    const val AD_LOAD_STATISTICS = "AdLoadStatistics"

    //广告加载步骤统计
    const val AD_LOAD_STEP = "AdLoadStep"

    //wechat
    const val WX_IS_INSTALLED = "wxIsInstalled"

    //request
    const val HTTP_REQUEST = "HttpRequest"

    //请求解析错误
    const val HTTP_PARSE_ERROR = "ParserError"

    // 其他错误
    const val OTHER_ERROR = "OtherError"

    //android id
    const val GET_ANDROID_ID_FAILED = "GetAndroidIdFailed"

    //oaid
    const val GET_OAID_FAILED = "GetOaidFailed"


    // APP 埋点
    const val APP_CLICK = "AppClick"
    /**
     * Values mix casing styles, such as "AppPageView", "apm" and "installAppList". A value
     * therefore cannot be derived from its constant name and must be kept exactly as written.
     */
    const val APP_PAGE_VIEW = "AppPageView"

    //js 调用原生
    const val JS_FUNCTION = "JsCallNative"

    //js 统计
    const val JS_STAT = "JsStat"

    // 本地业务相关
    const val BUSINESS_EVENT = "BusinessEvent"

    // 已安装应用列表
    const val INSTALL_APP_LIST = "installAppList"

    // 拉起重启
    const val CALL_RESTART = "callRestart"

    // 手机信息
    const val PHONE_INFO = "phoneInfo"

    // 上报 ADB 模式
    const val REPORT_ADB_MODE = "reportAdbMode"

    // 拒绝进入游戏
    const val REFUSE_ENTER_GAME = "refuseEnterGame"

    // 拒绝加载开屏
    const val REFUSE_SPLASH_LOAD = "refuseSplashLoad"

    // 同步服务器时间
    const val SYNC_SERVER_TIME = "syncServerTime"

    // 时间去评论
    const val TIME_GO_COMMENT = "timeGoComment"

    // 锁屏状态
    const val LOCK_STATUS = "lockStatus"

    //登录行为
    object LoginAction {
        /**
         * Login sub-action names. The empty-token case is "WechatLoginFailedTokenEmpty", a
         * separate string from WECHAT_LOGIN_FAILED, so the two are counted apart.
         */
        const val CLICK_GUEST_LOGIN = "ClickGuestLogin"
        const val CLICK_WECHAT_LOGIN = "ClickWechatLogin"
        const val START_WECHAT_LOGIN_FAILED = "StartWechatLoginFailed"
        const val START_WECHAT_LOGIN = "StartWechatLogin"
        const val WECHAT_LOGIN_SUCCESS = "WechatLoginSuccess"
        const val WECHAT_LOGIN_FAILED = "WechatLoginFailed"
        const val WECHAT_TOKEN_EMPTY = "WechatLoginFailedTokenEmpty"
        /**
         * This is separate from the top-level WX_IS_INSTALLED and WECHAT_INSTALL_CHECK values,
         * though all three concern WeChat being installed.
         */
        const val WECHAT_NOT_INSTALLED = "WechatNotInstalled"
        const val WECHAT_LOGIN_CANCEL = "WechatLoginCancel"
    }

    /**
     * 微信业务名
     */
    object BusinessAction {
        /**
         * These mirror the login start, success, failed and cancel names with "Business" in place
         * of "Login", plus a low-version case.
         */
        const val START_WECHAT_BUSINESS = "StartWechatBusiness"
        const val WECHAT_BUSINESS_SUCCESS = "WechatBusinessSuccess"
        const val WECHAT_BUSINESS_FAILED = "WechatBusinessFailed"
        const val WECHAT_BUSINESS_CANCEL = "WechatBusinessCancel"
        const val WECHAT_VERSION_LOW = "WechatVersionLow"

    }


    /**
     * Unlike the other groups, these values use snake_case, for example "install_by_user".
     */
    object AdAction {
        //安装app激励
        const val INSTALL_BY_USER = "install_by_user"

        //打开app完成
        const val OPEN_APP_FINISH = "open_app_finish"
    }
}
