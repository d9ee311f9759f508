/*
 * Declares the user and config endpoints as a Retrofit interface. Request bodies arrive as
 * prebuilt RequestBody objects or multipart parts, so callers encode the JSON themselves, as
 * UserViewModel.logout does before passing the result to repository.request. Every endpoint except
 * refreshToken returns an RxJava Observable of a possibly null BaseResponse. refreshToken returns
 * a Retrofit Call instead, which can be run synchronously with execute().
 */
package h.a.a.api

import com.melvetix.mysp.model.bean.ConfigBasic
import com.melvetix.mysp.model.bean.RefreshTokenBean
import com.melvetix.mysp.model.bean.UserBean
import com.melvetix.mysp.utils.network.model.BaseResponse
import kotlin.Unit
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UserApi {
    /**
     * 获取基础配置
     */
    @GET("config/basic")
    fun getBasicConfig(): Observable<BaseResponse<ConfigBasic>?>

    /**
     * 退出登录
     */
    @POST("user/logout")
    fun logout(@Body body: RequestBody): Observable<BaseResponse<Unit?>?>

    /**
     * 修改用户信息
     */
    @POST("user/update_info")
    fun updateUserInfo(@Body body: RequestBody): Observable<BaseResponse<Unit?>?>

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("user/update_avatar")
    fun uploadAvatar(@Part imgFile: MultipartBody.Part): Observable<BaseResponse<Unit?>?>

    /**
     * 发送验证码
     */
    @POST("sms_code")
    fun sendSmsCode(@Body body: RequestBody): Observable<BaseResponse<Unit?>?>

    /**
     * 验证码登录
     */
    @POST("login/sms")
    fun loginBySms(@Body body: RequestBody): Observable<BaseResponse<UserBean?>?>

    /**
     * 刷新Token
     */
    @POST("user/refresh_token")
    fun refreshToken(@Body body: RequestBody): Call<BaseResponse<RefreshTokenBean?>?>

}
