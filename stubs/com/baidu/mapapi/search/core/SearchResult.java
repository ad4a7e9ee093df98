package com.baidu.mapapi.search.core;

/**
 * Stand-in for the map SDK's search result base.
 */
public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
