// Stand-in for the Baidu map SDK (a host map service, not served by any registry): the outcome of
// a search; error is NO_ERROR when the search found something.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
