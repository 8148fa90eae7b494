/*
 * Builds the request pagination object: setPage and setPageSize fill the fields, then toJson
 * writes them out.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request "pagination": the page wanted (from 1) and the page size.
 */
public class PageRequest implements Serializable {

    private int page;
    private int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("page", page);
        // The page size goes out under the key count; if the setters were never called, page and
        // count are both sent as 0.
        object.put("count", pageSize);
        return object;
    }
}
