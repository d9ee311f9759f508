// Stand-in for AgentWeb (com.just.agentweb): not the library's code; a small working replacement, called members only.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
