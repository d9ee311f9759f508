/*
 * Bootstraps the process on start: it installs MultiDex, fills the static application and context
 * fields, then configures Umeng analytics, the Kuaishou and Pangle ad SDKs, the toast framework
 * and the Logger, in that order. The static fields must be set before the configuration steps,
 * because isDebuggable reads context and is called throughout. The method ends by registering a
 * process-wide foreground/background observer and starting a basic-config request. On each later
 * return to the foreground, the observer posts one EventBus message unless adState asks it to skip
 * a single start.
 */
package com.melvetix.mysp

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.Gravity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import app.common.toast.ToastUtils
import app.core.JsonFormatter
import app.core.event.EventMessage
import app.core.event.adState
import app.core.common.config.BasicConfigCallback
import app.core.model.EventViewModel
import app.shared.core.user.UserRepository
import app.core.util.Logger
import app.core.util.StringUtils
import app.ad.AdSdkConfig
import app.toast.ActivityTracker
import app.toast.ToastStrategy
import app.toast.config.ToastProvider
import app.toast.style.DefaultToastProvider
import app.toast.style.GravityToast
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class App : Application() {

    companion object {
        /**
         * Both are lateinit and are assigned at the top of onCreate, so reading either one earlier
         * throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var application: App

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex is installed before any SDK class that
     * onCreate touches is loaded.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    /**
     * Uses the package name, or falls back to context.packageName, and looks up its
     * ApplicationInfo. It returns false for an empty name or a NameNotFoundException. Each call
     * queries the PackageManager again.
     */
    fun isDebuggable(): Boolean {
        var processName: String? = getPackageName()
        if (null == processName) {
            processName = context.packageName
        }
        if (StringUtils.isEmpty(processName)) {
            return false
        }
        return try {
            val pm = context.packageManager
            val ai = pm.getApplicationInfo(processName, 0)
            // Infix and binds tighter than !=, so this is (flags and 2) != 0. For example, flags
            // 0x3 gives 0x2, which is true.
            ai.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    override fun onCreate() {
        super.onCreate()
        // These must be assigned before the next call to isDebuggable, which dereferences context.
        application = this
        context = this
        val UMENG_CHANNEL = getString(R.string.channel)
        val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
        UMConfigure.preInit(this, UMENG_APP_KEY, UMENG_CHANNEL)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setLogEnabled(isDebuggable())

        //快手sdk初始化
        val builder = SdkConfig.Builder().appId("YOUR_KS_APP_ID").appName(getString(R.string.app_name)).nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml").showNotification(true)
        KsAdSDK.init(this, builder.debug(isDebuggable()).build())

        //穿山甲sdk初始化
        if (!AdSdkConfig.isInitialized) {
            val config = TTAdConfig.Builder().appId("YOUR_TT_APP_ID").appName(resources.getString(R.string.app_name)).titleBarTheme(1).allowShowNotify(true).debug(isDebuggable()).directDownloadNetworkType(4).supportMultiProcess(false).build()

            TTAdSdk.init(this, config)
            AdSdkConfig.isInitialized = true
        }

        // The provider is read before anything is assigned, so an earlier provider survives the
        // fallback at the next if.
        var toastProvider: ToastProvider? = ToastUtils.toastProvider
        ToastUtils.application = this
        // The strategy is created only once; its ActivityTracker is registered as the
        // application's activity lifecycle callbacks.
        if (ToastUtils.strategy == null) {
            val strategy = ToastStrategy()
            ToastUtils.strategy = strategy
            val toastApplication = ToastUtils.application
            strategy.application = toastApplication
            val tracker = ActivityTracker()
            toastApplication.registerActivityLifecycleCallbacks(tracker)
            strategy.activityTracker = tracker
        }
        if (toastProvider == null) {
            toastProvider = DefaultToastProvider()
        }
        ToastUtils.toastProvider = toastProvider
        // Throws ClassCastException if strategy already held some other type.
        val toastStrategy = ToastUtils.strategy as ToastStrategy
        toastStrategy.toastProvider = toastProvider
        // 居中显示
        toastStrategy.toastProvider = GravityToast(ToastUtils.toastProvider, Gravity.CENTER, 0, 0, 0.0f, 0.0f)
        // In the end state, a fresh DefaultToastProvider becomes ToastUtils.toastProvider, and the
        // strategy shows toasts centred through a GravityToast that wraps that provider, replacing
        // the wrapper assigned just above.
        val defaultProvider = DefaultToastProvider()
        ToastUtils.toastProvider = defaultProvider
        (ToastUtils.strategy as ToastStrategy).toastProvider = GravityToast(defaultProvider, Gravity.CENTER, 0, 0, 0.0f, 0.0f)

        Logger.config.debug = isDebuggable()
        Logger.config.logcatEnabled = isDebuggable()

        if (StringUtils.isEmpty(null)) {
            Logger.config.tagPrefix = ""
            Logger.config.tagPrefixEmpty = true
        } else {
            Logger.config.tagPrefix = null
            Logger.config.tagPrefixEmpty = false
        }
        Logger.config.writeToFile = true

        Logger.config.showThread = false //显示线程

        if (StringUtils.isEmpty("")) {
            Logger.config.logPath = null
        } else {
            val defaultPath = Logger.defaultLogDir
            var path = ""
            path = if ("".endsWith(defaultPath)) {
                ""
            } else {
                "$path$defaultPath"
            }
            Logger.config.logPath = path
        }

        if (StringUtils.isEmpty("")) {
            Logger.config.logDir = "util" // 默认 日志文件夹名
        } else {
            Logger.config.logDir = ""
        }

        if (StringUtils.isEmpty(".log")) { // 默认 日志文件后缀
            Logger.config.logSuffix = ".txt"
        } else {
            Logger.config.logSuffix = ".log"
        }
        Logger.config.showBorder = true //日志内容输出到 控制台 时是否添加边框
        Logger.config.showThreadName = true
        Logger.config.methodCount = 2 //显示方法跟踪的函数个数
        Logger.config.methodOffset = 2
        Logger.config.logLevel = 1
        Logger.config.retainDays = 0 //文件保留天数
        Logger.config.maxFileCount = 3 //日志文件最大个数
        val jsonFormatter = JsonFormatter()
        val formatters = Logger.formatters
        // 以格式化器泛型参数的原始类型作为注册键
        val genericInterfaces = JsonFormatter::class.java.genericInterfaces
        // Takes the first type argument of JsonFormatter's only generic interface, or of its
        // generic superclass if it has none or several.
        var type: Type = ((if (genericInterfaces.size == 1) genericInterfaces[0] else JsonFormatter::class.java.genericSuperclass) as ParameterizedType).actualTypeArguments[0]
        // Unwraps generics down to the raw class, so List<String> becomes List.
        while (type is ParameterizedType) {
            type = type.rawType
        }
        // A Class prints as "class a.B" or "interface a.B"; cutting 6 or 10 characters, the length
        // of those prefixes, leaves the name that Class.forName expects.
        var typeName = type.toString()
        if (typeName.startsWith("class ")) {
            typeName = typeName.substring(6)
        } else if (typeName.startsWith("interface ")) {
            typeName = typeName.substring(10)
        }
        var formatterClass: Class<*>? = null
        try {
            formatterClass = Class.forName(typeName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        // If the lookup failed, formatterClass is still null and the formatter is put under a null
        // key.
        formatters.put(formatterClass, jsonFormatter)
        val extras = Logger.config.extras
        extras.append(extras.entries, "ExtraKey", "ExtraValue")
        Logger.log(Logger.config.toString())

        //监听app前后台切换
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleObserver())

        //启动时获取基础配置（版本、安装包、协议地址）
        val repository = UserRepository(EventViewModel())
        // The config response is handled by BasicConfigCallback, which receives this Application.
        repository.request(repository.api().getBasicConfig(), BasicConfigCallback(this))
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP after the
     * last one stops, so these events track the whole app rather than a single screen.
     */
    class ApplicationLifecycleObserver : LifecycleObserver {
        //App在后台
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
        }

        //App在前台
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppForeground() {
            Logger.log("onAppForeground")
            // skipNextForeground suppresses exactly one foreground event: it is reset here, so the
            // next start posts EventMessage(4000001, true) again.
            if (!adState.skipNextForeground) {
                EventBus.getDefault().post(EventMessage(4000001, true))
            } else {
                adState.skipNextForeground = false
            }
        }
    }}
