package com.mellaria.main.prelogin.login

import com.mellaria.main.dashboard.InnerLoginAct

/**
 * The login screen of the start (the splash's login button): hosts LoginFragment the way
 * InnerLoginAct does; a successful login goes on to HomeAct (BaseFragment2.finishToHome).
 */
class LoginAct : InnerLoginAct()
