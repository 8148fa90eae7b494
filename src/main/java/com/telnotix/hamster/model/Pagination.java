/*
 * Reads the response pagination object; callers use getTotalCount for the total and getMore to
 * decide whether to ask for another page.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response "paginated": total, count and more (1 = more pages follow).
 */
public class Pagination implements Serializable {

    private int total;
    private int count;
    private int more;

    /**
     * Returns the value of the total key, or 0 when that key was absent.
     */
    public int getTotalCount() {
        return total;
    }

    public int getMore() {
        return more;
    }

    public static Pagination fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        Pagination pagination = new Pagination();
        pagination.total = object.optInt("total");
        pagination.count = object.optInt("count");
        pagination.more = object.optInt("more");
        return pagination;
    }
}
