package h.a.a.teenager

import android.content.Context
import android.content.SharedPreferences

/**
 * 获取青少年模式开关状态（默认关闭）
 *
 * @param context 上下文
 * @return true - 开启，false - 关闭
 */
fun isTeenagerModeEnabled(context: Context): Boolean {

    // All teenager mode values share the private sp_basic_config file. Readers and writers must
    // use the same file and keys.
    val sharedPreferences = context.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("teenager_mode", false)
}

/**
 * 获取青少年模式设置的密码
 *
 * @param context 上下文
 * @return 密码，未设置则返回空字符串
 */
fun getTeenagerPassword(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
    // A null from getString becomes an empty string, so callers never get null.
    return sharedPreferences.getString("teenager_mode_password", "") ?: ""
}

/**
 * 设置青少年模式开关状态
 *
 * @param context 上下文
 * @param enabled true - 开启，false - 关闭
 */
fun setTeenagerModeEnabled(context: Context, enabled: Boolean) {
    val sharedPreferences = context.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.putBoolean("teenager_mode", enabled)
    // apply() writes to disk asynchronously, but the new value is visible to readers at once.
    editor.apply()
}

/**
 * 保存青少年模式密码
 *
 * @param context 上下文
 * @param passWord 密码
 */
fun setTeenagerPassword(context: Context, passWord: String) {
    val sharedPreferences = context.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.putString("teenager_mode_password", passWord)
    editor.apply()
}
