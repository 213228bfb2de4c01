// Stand-in for AgentWeb's AgentWebUIControllerImplBase: an empty base class (kept by the builder, unused).
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
    public AgentWebUIControllerImplBase() {}
}
