/*
 * Fetches an Atom feed from a URL through JSManager and gives the result either as an RxJava
 * Observable or from a suspending call. Each form sends its own request and turns the callback
 * error into an APConnectionException carrying its code.
 */
package com.calletro.genericapp.components.data

import com.calletro.atom.model.APAtomFeed
import com.calletro.jspipes.JSManager
import com.calletro.util.exception.APException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.calletro.atom.model.APAtomError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AtomFeedRepository(internal var url: String) {
    fun fetchData(): Observable<APAtomFeed> {
        // Each subscription starts a separate request; the emitter gets one value per result, and
        // onComplete is never called here.
        return Observable.create{ subscriber: ObservableEmitter<APAtomFeed> ->
            JSManager.getInstance().get(url, object : JSManager.JSManagerCallback {
                override fun onResult(response: Any) {
                    subscriber.onNext(response as APAtomFeed)
                }

                override fun onError(error: APAtomError) {
                    subscriber.onError(APException.APConnectionException(error.code))
                }
            })
        }
    }

    /**
     * Suspends until JSManager answers; a response that is not an APAtomFeed makes the cast throw.
     */
    suspend fun waitForAtomFeed() : APAtomFeed = suspendCoroutine { cont : Continuation<APAtomFeed> ->
        JSManager.getInstance().get(url, object : JSManager.JSManagerCallback {
            override fun onResult(response: Any) {
                cont.resume(response as APAtomFeed)
            }

            override fun onError(error: APAtomError) {
                cont.resumeWithException(APException.APConnectionException(error.code))
            }
        })
    }
}
