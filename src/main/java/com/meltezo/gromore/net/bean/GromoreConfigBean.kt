/*
 * Holds the ad platform settings: the app id, position ids per key, third-party positions, ecpm
 * step lists per key, two lock position ids and business flags. Every top-level field is nullable
 * or has a default, so partial input still builds.
 */
package com.meltezo.gromore.net.bean

data class GromoreConfigBean (
    var gromoreAppId : String? =null ,// 广告平台appId
    var skipReward:Boolean = false,//跳过
    var gromorePosInfo: Map<String?,String?>? = null,//广告平台配置
    var thirdPosInfo: List<ThirdPosInfo?>? = null, //第三方广告平台配置
    var gromoreStepMap: Map<String?,List<StepPosInfo?>?>? = null, //跟随最大ecpm优化
    var gromoreLock1PosId: String? =null ,
    var gromoreLock2PosId: String? =null ,
    var businessConf: BusinessConf? =null ,
) {

    data class BusinessConf(
        var autoDestroyAd :Boolean = true, //是否自动销毁
    )

    data class StepPosInfo(
        var posId :String ,// 广告平台posId
        var maxEcpm:Long ,
        var max:Boolean , //跟随最大ecpm
    )

    data class ThirdPosInfo(
        var posId : String? =null,
        var adId: Int? =null,
        var adType :Int? =null,
    )

}
