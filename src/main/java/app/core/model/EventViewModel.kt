/*
 * ViewModel that reports UI state by posting BaseViewModelEvent objects to eventLiveData, using
 * the action codes that ViewModelHost.Helper.bindModels maps back onto host calls.
 */
package app.core.model

import com.melvetix.mysp.utils.network.viewmodel.BaseViewModelEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * @Description: 带事件控制的VM
 *
 */
open class EventViewModel : ViewModel(), MessageSink{
    val eventLiveData = MutableLiveData<BaseViewModelEvent>()

    override fun showLoading() {
        val event = BaseViewModelEvent(2)
        // Assigning value needs the main thread, as LiveData requires, and observers see only the
        // latest event.
        eventLiveData.value = event
    }

    override fun showMessage(msg: String) {
        val event = BaseViewModelEvent(1)
        event.message = msg
        eventLiveData.value = event
    }

    override fun clearMessage() {
        // Clearing sends the same event 4 as hideLoading.
        hideLoading()
    }

    override fun hideLoading() {
        eventLiveData.value = BaseViewModelEvent(4)
    }

    override fun showError(msg: String) {
        val event = BaseViewModelEvent(3)
        event.message = msg
        eventLiveData.value = event
    }
}
