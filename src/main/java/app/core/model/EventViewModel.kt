package app.core.model

import com.melvetix.mysp.utils.network.viewmodel.BaseViewModelEvent
import l.o.q_2
import l.o.x

/**
 * @Description: 带事件控制的VM
 *
 */
open class EventViewModel : x(), MessageSink{
    val eventLiveData = q_2<BaseViewModelEvent>()

    override fun showLoading() {
        // Action codes match the host's switch: 2 means loading, 1 means message.
        val event = BaseViewModelEvent(2)
        eventLiveData.h(event)
    }

    override fun showMessage(msg: String) {
        val event = BaseViewModelEvent(1)
        event.message = msg
        eventLiveData.h(event)
    }

    override fun clearMessage() {
        // Clearing sends action 1 with empty text rather than a separate action.
        showMessage("")
    }
}
