package app.login

import a2.p.d0

class FlagHolder {
    val isLoading = d0(false)
}
