/*
 * User profile bean carrying the id, contact details, and access and refresh tokens.
 */
package com.melvetix.mysp.model.bean

class UserBean {
    var id: Long = 0
    var username: String = ""
    var mobile: String = ""
    var avatar: String = ""
    var refreshToken: String = ""
    var accessToken: String = ""
    var sex: Int = 0
}
