package com.melvetix.mysp.utils.network.model

/**
 * The API server's envelope: code 200 is success, any other code is a failure whose msg is shown.
 */
class BaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
