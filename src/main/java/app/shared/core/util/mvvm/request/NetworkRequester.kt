package app.shared.core.util.mvvm.request

import app.core.model.MessageSink
import app.error.MessageException
import com.melvetix.mysp.App
import com.melvetix.mysp.R
import com.melvetix.mysp.utils.network.model.BaseResponse
import h.a.a.api.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Request layer: a request shows the loading dialog through the sink and hides it when it ends. A
 * failed BaseResponse becomes a MessageException whose message is shown; a transport error shows
 * the no-network text.
 */
open class NetworkRequester(val sink: MessageSink) {

    companion object {
        // Built once, on first use; the base URL is the api_base_url setting.
        private val userApi: UserApi by lazy {
            Retrofit.Builder()
                .baseUrl(App.context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UserApi::class.java)
        }
    }

    fun api(): UserApi = userApi

    fun <T> request(call: Observable<BaseResponse<T>?>, callback: Consumer<T?>) {
        sink.showLoading()
        call.map { response ->
            if (response!!.code != 200) throw MessageException(response.msg ?: "", response.code)
            response
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                sink.hideLoading()
                callback.accept(response.data)
            }, { error ->
                sink.hideLoading()
                sink.showError(if (error is MessageException) error.message ?: "" else App.context.getString(R.string.bad_network))
            })
    }
}
