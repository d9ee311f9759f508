package app.core.model

import com.melvetix.mysp.utils.network.viewmodel.BaseViewModelEvent
import l.o.l_2
import l.o.r

/**
 * 实现消息处理的插件：把 EventViewModel 发出的事件交给宿主处理
 *
 */
public interface ViewModelHost: MessageSink {
    val models: MutableList<EventViewModel>?
    val lifecycleOwner: l_2
    public fun setModels(models: MutableList<EventViewModel>)
    public fun getFirstModel(): EventViewModel?
    public fun showError(msg: String)

    object Helper{

        // Falls back to a one-item list of getFirstModel() when models is null or empty. If both
        // are missing, the host is left untouched.
        fun syncModels(host: ViewModelHost) {
            var models = host.models
            if (models == null || models.isEmpty()) {
                val firstModel = host.getFirstModel()
                models = if (firstModel == null) null else mutableListOf(firstModel)
            }
            if (models != null) {
                host.setModels(models)
            }
        }

        fun bindModels(host: ViewModelHost,viewModelList: MutableList<EventViewModel>) {
            for (viewModel in viewModelList) {
                // Each model's events are tied to the host's lifecycleOwner, and every event is
                // routed to the matching host method.
                viewModel.eventLiveData.d(host.lifecycleOwner,object : r<BaseViewModelEvent?>{
                    override fun a(viewModelEvent: BaseViewModelEvent?) {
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
