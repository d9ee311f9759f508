/*
 * Base fragment whose view comes from a ViewBinding built by the subclass. Once the view exists,
 * it registers with the default EventBus and runs initView, initData and initListener in that
 * order. The binding lives until onDestroyView, while the EventBus registration lasts until
 * onDestroy.
 */
package h.a.a.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment的基类。绑定一个[B]是[ViewBinding]的vb
 */
abstract class BaseBindingFragment<B : ViewBinding> : Fragment(), View.OnClickListener {

    var binding: B? = null

    /**
     * 创建Fragment的binding实例
     */
    abstract fun createBinding() : B



    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // createBinding gets no inflater or container, so the subclass inflates on its own.
        // binding is null outside the view's lifetime.
        binding = createBinding()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard matters because onViewCreated runs again on each view recreation, while
        // unregister runs only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
        initListener()
    }

    /**
     * EventBus 事件回调，子类按需处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(action : Any){}

    override fun onClick(v: View?) {
    }
}
