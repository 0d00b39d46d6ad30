/*
 * Each test starts its own RestStubServer from the seed file and points StaticUtils at it. It then
 * sets up VolleyTrigger with that base, the /evh path and a cache directory. A
 * GetBroadcastByTokenRequest goes out through RestRequestManager, and the main looper is pumped
 * until the request ends. Recorder keeps the states, the response or the error, and whether every
 * callback ran on the main thread. The three tests cover a parsed reply, a server error and an
 * unreachable server.
 */
package com.taltevo.android.volley.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.rest.group.GetBroadcastByTokenRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastDTO;
import com.taltevo.rest.group.GetBroadcastByTokenCommand;
import com.taltevo.rest.group.GetBroadcastByTokenRestResponse;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A real request class against the stand-in server, through VolleyTrigger set up as the app does it,
 * here with a server of each test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class RestRequestBaseTest {

    private Application app;
    private RestStubServer server;

    @Before
    public void setUp() {
        // A server per test lets the dead-server test stop its own server without affecting the
        // other tests.
        server = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The server base property is set before StaticUtils.init and getServerBase read it.
        StaticUtils.init(app);
        VolleyTrigger.initialize(app, StaticUtils.getServerBase(), "/evh", CacheUtil.generateCacheDir(app), new NetStateHelper(app));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
        AppTestSupport.stopApp();
    }

    @Test
    public void successParsesTheReplyIntoTheResponseClass() {
        Recorder recorder = send(getBroadcast("bc-7f3a91"));

        // A reply, success or error, ends in DONE after RUNNING.
        assertEquals(Arrays.asList(RestRequestBase.RestState.RUNNING, RestRequestBase.RestState.DONE), recorder.states);
        BroadcastDTO broadcast = ((GetBroadcastByTokenRestResponse) recorder.response).getResponse().getBroadcast();
        assertEquals("本周六羽毛球活动", broadcast.getTitle());
        assertEquals("李明", broadcast.getCreatorName());
        assertEquals(1718352000000L, broadcast.getCreateTime().getTime());
        assertNull(recorder.errorDescription);
        assertTrue(recorder.allOnMainThread);
    }

    @Test
    public void errorReplyReachesOnRestErrorWithItsDescription() {
        RestRequestBase request = getBroadcast("no-such-token");
        Recorder recorder = send(request);

        assertEquals(Arrays.asList(RestRequestBase.RestState.RUNNING, RestRequestBase.RestState.DONE), recorder.states);
        assertEquals(404, recorder.errorCode);
        // The server's description, which includes the token in parentheses, is passed to
        // onRestError unchanged.
        assertEquals("广播不存在或已被删除（no-such-token）", recorder.errorDescription);
        // The request keeps the same description, and it stays readable through getErrDesc after
        // the callback.
        assertEquals(recorder.errorDescription, request.getErrDesc());
        assertNull(recorder.response);
        assertTrue(recorder.allOnMainThread);
    }

    @Test
    public void deadServerReachesOnRestErrorAndQuits() {
        // The server is stopped before the request is sent, so no connection can be made.
        server.stop();
        RestRequestBase request = getBroadcast("bc-7f3a91");
        Recorder recorder = send(request);

        // With no reply at all the request ends in QUIT instead of DONE. It reports -1 and
        // 无法连接服务器.
        assertEquals(Arrays.asList(RestRequestBase.RestState.RUNNING, RestRequestBase.RestState.QUIT), recorder.states);
        assertEquals(-1, recorder.errorCode);
        assertEquals("无法连接服务器", recorder.errorDescription);
        assertEquals(recorder.errorDescription, request.getErrDesc());
        assertNull(recorder.response);
        assertTrue(recorder.allOnMainThread);
    }

    private RestRequestBase getBroadcast(String token) {
        GetBroadcastByTokenCommand command = new GetBroadcastByTokenCommand();
        command.setBroadcastToken(token);
        return new GetBroadcastByTokenRequest(app, command);
    }

    /** Sends the request as a screen does and runs the main looper until it has ended. */
    private Recorder send(RestRequestBase request) {
        Recorder recorder = new Recorder();
        request.setRestCallback(recorder);
        RestRequestManager.addRequest(request.call(), this);
        long deadline = System.currentTimeMillis() + 20000;
        // Callbacks are posted to the main looper, so it is idled every 10 ms until DONE or QUIT.
        // After 20 seconds the recorder is returned as it is, and the assertions then fail.
        while (!recorder.ended() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return recorder;
    }

    /**
     * Records each callback so a test can assert on the order of the states, on the outcome and on
     * the thread the callbacks ran on.
     */
    private static class Recorder implements RestCallback {
        final List<RestRequestBase.RestState> states = new ArrayList<>();
        RestResponseBase response;
        int errorCode;
        String errorDescription;
        boolean allOnMainThread = true;

        /**
         * A request ends in one of DONE or QUIT, so either one stops the wait in send.
         */
        boolean ended() {
            return states.contains(RestRequestBase.RestState.DONE) || states.contains(RestRequestBase.RestState.QUIT);
        }

        private void checkThread() {
            // The &= means a single callback off the main thread leaves the flag false for good.
            allOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            checkThread();
            this.response = response;
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            checkThread();
            this.errorCode = errorCode;
            this.errorDescription = errorDescription;
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            checkThread();
            states.add(state);
        }
    }
}
