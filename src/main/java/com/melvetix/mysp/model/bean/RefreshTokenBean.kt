/*
 * Holds the new access token returned when a token is refreshed.
 */
package com.melvetix.mysp.model.bean

// 刷新token相关信息
class RefreshTokenBean {
    var accessToken: String = ""
}
