// Stand-in for AgentWeb's DefaultWebClient: only the OpenOtherPageWays enum.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
