package app.base

import androidx.fragment.app.Fragment
import android.os.Bundle
import com.mellaria.main.SplashAct
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.InnerLoginAct
import com.mellaria.main.prelogin.login.LoginAct
import com.mellaria.main.prelogin.register.RegisterAct

abstract class BaseFragment2: BaseFragment(){

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }

    override fun onViewDestroyed(){}

    /**
     * Routing depends on the host activity; hosts other than SplashAct or InnerLoginAct (and
     * LoginAct / RegisterAct, which extend it) ignore the call.
     */
    fun openFragment(
        frg: Fragment,
        isAddToStack: Boolean,
        withAnim: Boolean = true,
        isAdd: Boolean = true, bundle: Bundle = Bundle(),
    ) {
        val act = activity
        if (act is SplashAct)
            act.openFragment(frg, isAddToStack, !isAdd, withAnim, bundle)
        else if (act is InnerLoginAct) {
            (act as InnerLoginAct).openFragment(frg, isAddToStack, withAnim, isAdd, bundle)
        }
    }

    /**
     * HomeAct is started only from SplashAct, LoginAct or RegisterAct (the start), while the host
     * activity is always finished.
     */
    fun finishToHome(){
        if(activity is SplashAct || activity is LoginAct || activity is RegisterAct)
            startActivityWithAnim(HomeAct::class.java)
        activity?.finish()
    }

}
