package com.velvidex.base.library.net.base

/** Local error codes for failures that carry no server code. */
enum class NetCode(val code: Int, val msg: String) {
    NullDataException(-100, "数据为空"),
    NullPointerException(-101, "空指针异常"),
    ConnectException(-102, "网络连接失败"),
    UnknownHostException(-103, "无法解析服务器地址"),
    InterruptedException(-104, "请求被中断"),
    SocketTimeoutException(-105, "网络请求超时"),
    JsonSyntaxException(-106, "数据格式错误"),
    JsonParseException(-107, "数据解析错误"),
    JSONException(-108, "JSON解析错误"),
    Default(-1, "未知错误");

    companion object {
        /** The server reports success as 0 or 200. */
        fun isNetOk(code: Int): Boolean = code == 0 || code == 200
    }
}
