/* Stand-in for the Jesgoo ad SDK's native ad listener (obfuscated name kept as the code uses it). */
package com.jesgoo.sdk;

import org.json.JSONObject;

public interface f {
    void a(JSONObject data);

    void b(JSONObject error);
}
