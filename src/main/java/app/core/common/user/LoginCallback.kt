/*
 * Consumes a login result: it persists the user synchronously, then posts both events, so
 * subscribers that read user_sp find the new values.
 */
package app.core.common.user

import android.content.Context
import app.core.event.EventMessage
import com.melvetix.mysp.App
import com.melvetix.mysp.model.bean.UserBean
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Stores the logged-in user in "user_sp", then tells the screens: 1000004 login state changed,
 * 1000005 the login screen finishes.
 */
class LoginCallback : Consumer<UserBean?> {
    override fun accept(t: UserBean?) {
        // A null result throws here, before anything is stored or posted.
        val user = t!!
        // commit writes synchronously and blocks the calling thread until the file is written.
        App.context.getSharedPreferences("user_sp", Context.MODE_PRIVATE).edit()
            .putLong("id", user.id)
            .putString("username", user.username)
            .putString("mobile", user.mobile)
            .putString("avatar", user.avatar)
            .putString("refreshToken", user.refreshToken)
            .putString("accessToken", user.accessToken)
            .putInt("sex", user.sex)
            .commit()
        EventBus.getDefault().post(EventMessage(1000004, true))
        EventBus.getDefault().post(EventMessage(1000005, true))
    }
}
