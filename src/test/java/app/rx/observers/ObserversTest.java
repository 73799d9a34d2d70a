/*
 * Tests the app's RxJava 3 observer classes by recording every callback, in order, into the events
 * list. LambdaObserver must deliver subscription, values, errors and completion. A throwing onNext
 * must turn into the terminal error and dispose the upstream. The single and completable observers
 * must pass their results through. Errors with no handler must reach the global RxJavaPlugins
 * error handler, which each test points at the unhandled list and resets afterwards.
 */
package app.rx.observers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subjects.PublishSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ObserversTest {
    final List<Object> events = new ArrayList<>();
    final List<Throwable> unhandled = new ArrayList<>();

    @Before
    public void hook() {
        // The plugin handler is global state, so unhook resets it after each test to keep other
        // tests from seeing it.
        RxJavaPlugins.setErrorHandler(unhandled::add);
    }

    @After
    public void unhook() {
        RxJavaPlugins.reset();
    }

    LambdaObserver<Integer> lambda() {
        // Each callback appends a marker, so the order of events shows the order of the calls.
        return new LambdaObserver<>(events::add, e -> events.add("error " + e.getMessage()), () -> events.add("done"), d -> events.add("subscribed"));
    }

    @Test
    public void lambdaObserverDeliversValuesErrorsAndCompletion() {
        Observable.just(1, 2).subscribe(lambda());
        Observable.<Integer>error(new Exception("boom")).subscribe(lambda());
        // A fresh observer per stream gives the order subscribed, 1, 2, done, then subscribed and
        // the error message.
        assertEquals(Arrays.asList("subscribed", 1, 2, "done", "subscribed", "error boom"), events);
    }

    @Test
    public void aThrowingCallbackBecomesTheTerminalError() {
        PublishSubject<Integer> subject = PublishSubject.create();
        // onNext throws on the first value. The exception becomes onError, so 6 and onComplete
        // never reach the callbacks.
        LambdaObserver<Integer> observer = new LambdaObserver<>(v -> {
            throw new IllegalStateException("bad " + v);
        }, e -> events.add("error " + e.getMessage()), () -> events.add("done"), d -> { });
        subject.subscribe(observer);

        subject.onNext(5);
        subject.onNext(6);
        subject.onComplete();

        assertEquals(Arrays.asList("error bad 5"), events);
        assertTrue(observer.isDisposed());
        // The failure disposes the subscription, so the subject is left with no observers.
        assertTrue(!subject.hasObservers());
    }

    @Test
    public void singleAndCompletableCopiesDeliverTheirEvents() {
        Single.just("one").subscribe(new CallbackObserver<>(events::add, e -> events.add("error")));
        Single.<String>error(new Exception("x")).subscribe(new CallbackObserver<>(events::add, e -> events.add("single error")));
        Completable.complete().subscribe(new CallbackCompletableObserver(e -> events.add("error"), () -> events.add("completed")));
        // ObserverWrapper gets an empty upstream reference and a delegate; only the success value
        // passing through is checked.
        AtomicReference<io.reactivex.rxjava3.disposables.Disposable> upstream = new AtomicReference<>();
        Single.just("resumed").subscribe(new ObserverWrapper<>(upstream,
                new CallbackObserver<String>(events::add, e -> events.add("error"))));
        assertEquals(Arrays.asList("one", "single error", "completed", "resumed"), events);
    }

    @Test
    public void unhandledCompletableErrorsGoToThePluginHandler() {
        Exception boom = new Exception("boom");
        // Both observers subscribe to failing Completables. Each error reaches the plugin handler
        // wrapped in OnErrorNotImplementedException with boom as its cause.
        Completable.error(boom).subscribe(new CallbackCompletableObserver(() -> events.add("completed")));
        Completable.error(boom).subscribe(new ErrorCompletableObserver());
        assertEquals(2, unhandled.size());
        for (Throwable t : unhandled) {
            assertTrue(t instanceof OnErrorNotImplementedException);
            assertEquals(boom, t.getCause());
        }
        // The completion callback must not run on an errored Completable.
        assertTrue(events.isEmpty());
    }
}
