/* Stand-in for the Jesgoo ad SDK's ad kind (obfuscated name kept as the code uses it). */
package com.jesgoo.sdk;

public enum a_2 {
    Initial
}
