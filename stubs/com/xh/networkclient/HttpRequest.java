/*
 * A plain holder class; only its nested verb enum is defined, and its constants carry nothing
 * beyond their names.
 */
package com.xh.networkclient;

/**
 * Stand-in for the maker's absent library com.xh.networkclient: only the HTTP verbs the request
 * builders take; each constant's name() is the verb sent.
 */
public class HttpRequest {

    public enum RequestMethod {
        GET, POST, PUT, DELETE, PATCH
    }
}
