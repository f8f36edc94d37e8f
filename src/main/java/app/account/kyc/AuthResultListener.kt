package app.account.kyc

/**
 * On success refreshes balance; on error shows the message only when one exists.
 */
class AuthResultListener(private val host: DepositTypeFrag) : k.c.a.a.a.b.a<Void, k.c.a.a.a.a> {
    override fun a(result: Void?) {
        host.dismissProgressDialog();
        host.refreshBalance()
    }

    override fun b(error: k.c.a.a.a.a?) {
        host.dismissProgressDialog();
        val message = error?.message
        if (message != null) {
            host.showErrorMessage(message);
        }
    }

}
