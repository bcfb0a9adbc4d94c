// Stand-in for the game's native library (the engine), which is not rebuilt here:
// implements PlatMgr's native callbacks under Robolectric and keeps what the game received.
package com.mivoto.mjh.uc.engine;

import com.mivoto.complatform.mng.PlatMgr;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PlatMgr.class)
public class ShadowPlatMgr {
    /** Each login the game received, as "user sessionId channel". */
    public static final List<String> logins = new ArrayList<>();
    public static int exits;

    @Implementation
    protected static void onLogin(String user, String sessionId, String channel) {
        logins.add(user + " " + sessionId + " " + channel);
    }

    @Implementation
    protected static void exitCallBack() {
        exits++;
    }

    public static void reset() {
        logins.clear();
        exits = 0;
    }
}
