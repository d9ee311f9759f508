package com.melvetix.mysp.utils.network.viewmodel

/**
 * One event from a view model to its host: 1 message, 2 loading, 3 error, 4 hide loading.
 */
class BaseViewModelEvent(val action: Int) {
    var message: String = ""
}
