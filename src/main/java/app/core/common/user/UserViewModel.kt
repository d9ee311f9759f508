package app.core.common.user

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.model.EventViewModel
import app.shared.core.user.UserRepository
import com.melvetix.mysp.App
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * The user view model of LoginActivity and SetActivity; its requests go through repository with
 * this model as the message sink.
 */
class UserViewModel : EventViewModel() {
    val repository = UserRepository(this)

    // Set once a verification code has been sent
    val verifyCodeSent = MutableLiveData<Boolean>()

    // Set once the server has ended the login
    val logoutEvent = MutableLiveData<Boolean>()

    fun logout() {
        val accessToken = App.context.getSharedPreferences("user_sp", Context.MODE_PRIVATE).getString("accessToken", "")
        val data = JSONObject().put("accessToken", accessToken).toString()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)
        repository.request(repository.api().logout(body), Consumer<Unit?> { logoutEvent.value = true })
    }
}
