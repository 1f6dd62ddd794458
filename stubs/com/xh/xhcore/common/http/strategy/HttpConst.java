package com.xh.xhcore.common.http.strategy;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: request strategies (OkHttp only).
 */
public class HttpConst {

    public enum RequestStrategy {
        STRATEGY_OK_HTTP
    }
}
