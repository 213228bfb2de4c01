// Stand-in for AgentWeb's PermissionInterceptor (kept by the builder, never called by the stand-in).
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
