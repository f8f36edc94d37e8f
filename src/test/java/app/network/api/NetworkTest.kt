/*
 * Runs requests end to end against the local test server. Each test builds a call through the
 * RequestManager that Koin provides, enqueues it with an ApiCallback that wraps a Recorder, and
 * blocks until one of the listener's callbacks has fired. The Recorder keeps whichever path ran,
 * success or error, along with the request and status codes. The tests can then check the parsed
 * JSON of a good answer, or the message and status of an error answer.
 */
package app.network.api

import app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

class NetworkTest : AppTest() {

    /**
     * Keeps the values of the last callback. The code starts at -1 because both paths write the
     * request code, so call() can tell from it that either one has run.
     */
    private class Recorder : ResponseListener<Any> {
        var success: Any? = null
        var error: String? = null
        var code = -1
        var status = -1
        override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {
            success = responseModel; code = requestCode; status = statusCode
        }
        override fun onError(errorMessage: String, requestCode: Int, statusCode: Int) {
            error = errorMessage; code = requestCode; status = statusCode
        }
    }

    /**
     * The call is registered with the manager under this test's tag after it is enqueued, and the
     * method then waits until the code leaves -1. Request code 7 is passed in so that both tests
     * can check it comes back unchanged on either path.
     */
    private fun call(key: String): Recorder {
        val manager = KoinContextHandler.get().get<RequestManager>()
        val listener = Recorder()
        manager.getApi().getHomeModule().getAppText(key).also {
            it.enqueue(ApiCallback(listener, 7))
            manager.addCall("NetworkTest", it)
        }
        waitFor("answer") { listener.code != -1 }
        return listener
    }

    @Test
    fun aCallReachesTheLocalServerAndItsJsonComesBackParsed() {
        val listener = call("sports-types")
        assertEquals(7, listener.code)
        val types = (listener.success as com.google.gson.JsonElement).asJsonObject["data"].asJsonObject["types"].asJsonArray
        assertEquals("Cricket", types[0].asJsonObject["key"].asString)
        assertTrue(backend.calls.contains("GET /app-text"))
    }

    @Test
    fun anErrorAnswerReachesTheErrorPathWithItsMessageAndStatus() {
        val listener = call("no-such-text")
        assertEquals("No text for no-such-text", listener.error)
        assertEquals(7, listener.code)
        assertEquals(400, listener.status)
    }
}
