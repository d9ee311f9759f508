/*
 * Lets a screen act on events from its EventViewModels. The host supplies its models and lifecycle
 * owner. Helper.syncModels fills an empty model list from getFirstModel. Helper.bindModels
 * observes each model's eventLiveData and turns every event into a MessageSink call on the host.
 * Observers follow the host's lifecycle owner, so events arrive only while it is active.
 */
package app.core.model

import com.melvetix.mysp.utils.network.viewmodel.BaseViewModelEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * 实现消息处理的插件：把 EventViewModel 发出的事件交给宿主处理
 *
 */
public interface ViewModelHost: MessageSink {
    fun getModels(): List<EventViewModel>?
    fun getLifecycleOwner(): LifecycleOwner
    public fun setModels(models: List<EventViewModel>)
    public fun getFirstModel(): EventViewModel?
    public override fun showError(msg: String)
    public fun closePage()

    // The host's loading state is its message dialog.
    override fun showLoading() = showMessage("")

    object Helper{

        fun syncModels(host: ViewModelHost) {
            var models = host.getModels()
            // Example: getModels returns an empty list and getFirstModel returns A, so setModels
            // receives [A]; if both give nothing, setModels is not called.
            if (models == null || models.isEmpty()) {
                val firstModel = host.getFirstModel()
                models = if (firstModel == null) null else mutableListOf(firstModel)
            }
            if (models != null) {
                host.setModels(models)
            }
        }

        // Binding the same model twice adds a second observer, so each of its events reaches the
        // host twice.
        fun bindModels(host: ViewModelHost,viewModelList: List<EventViewModel>) {
            for (viewModel in viewModelList) {
                viewModel.eventLiveData.observe(host.getLifecycleOwner(),object : Observer<BaseViewModelEvent?>{
                    override fun onChanged(viewModelEvent: BaseViewModelEvent?) {
                        if (viewModelEvent == null) return

                        // 1 消息, 2 加载中, 3 错误, 4 隐藏加载
                        when (viewModelEvent.action) {
                            1 -> {
                                host.showMessage(viewModelEvent.message)
                            }
                            2 -> {
                                host.showLoading()
                            }
                            3 -> {
                                host.showError(viewModelEvent.message)
                            }
                            4 -> host.hideLoading()
                        }
                    }

                })
            }
        }
    }

}
