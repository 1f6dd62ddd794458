/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.xh.arespunc.search.view;

public interface ISearchContentView {
}
