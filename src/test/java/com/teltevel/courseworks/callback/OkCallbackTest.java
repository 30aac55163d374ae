/*
 * Drives an OkCallback with hand-built OkHttp responses on a worker thread, then runs the main
 * looper so the results reach the test. The anonymous OkJsonParser subclass fixes Answer as the
 * parse type. Success records the HTTP code and the parsed object, and failure records the
 * throwable. Both handlers assert that they run on the main looper.
 */
package com.teltevel.courseworks.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.teltevel.courseworks.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.common.parse.OkJsonParser;

/** OkCallback parses the answer into the type its parser names, or reports the failure. */
@RunWith(AppTestRunner.class)
public class OkCallbackTest {

    /**
     * The field names match the JSON keys used below: code, msg and list.
     */
    static class Answer {
        int code;
        String msg;
        List<String> list;
    }

    private final List<Object> results = new ArrayList<>();
    private final List<Throwable> failures = new ArrayList<>();
    /**
     * Only attached to the built responses and passed to onFailure; no network call is made.
     */
    private final Request request = new Request.Builder().url("https://api.service.example/services/youke/?method=m").build();

    private OkCallback<Answer> callback() {
        // The empty body makes an anonymous subclass, so the type argument Answer is recorded in
        // the class's generic superclass instead of being erased.
        return new OkCallback<Answer>(new OkJsonParser<Answer>() {
        }) {
            @Override
            public void onSuccess(int code, Answer data) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(code);
                results.add(data);
            }

            @Override
            public void onFailure(Throwable e) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                failures.add(e);
            }
        };
    }

    private Response response(int code, String json) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code)
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    /**
     * The worker is joined before the looper runs, so anything it posted to the main thread is
     * already queued when idle() delivers it.
     */
    private void deliver(final Runnable call) throws InterruptedException {
        Thread worker = new Thread(call);
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answerIsParsedIntoTheParsersTypeOnTheMainThread() throws Exception {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback().onResponse(response(200, "{\"code\":1,\"msg\":\"ok\",\"list\":[\"a\",\"b\"]}"));
            }
        });
        assertTrue(failures.isEmpty());
        assertEquals(200, results.get(0));
        Answer answer = (Answer) results.get(1);
        assertEquals(1, answer.code);
        assertEquals("ok", answer.msg);
        assertEquals("b", answer.list.get(1));
    }

    @Test
    public void failedRequestHttpErrorEmptyAndBrokenAnswersEndInOnFailure() throws Exception {
        final IOException refused = new IOException("refused");
        deliver(new Runnable() {
            @Override
            public void run() {
                OkCallback<Answer> callback = callback();
                callback.onFailure(request, refused);
                // A 500 status, an empty body and a truncated JSON body should each give one
                // onFailure. With the IOException that makes the four failures counted below.
                callback.onResponse(response(500, "{\"code\":1}"));
                callback.onResponse(response(200, ""));
                callback.onResponse(response(200, "{\"code\":"));
            }
        });
        assertTrue(results.isEmpty());
        assertEquals(4, failures.size());
        assertSame(refused, failures.get(0));
    }
}
