/*
 * Holds a category tree. Each node parses its own id, name and "search_content", then parses every
 * entry of "categories" as a child node, recursively, so the depth follows the JSON nesting.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category with its child categories and the search text shown with it.
 */
public class CategoryNode implements Serializable {

    private int id;
    private String name;
    private String searchContent;
    /**
     * Never null; a leaf keeps an empty list.
     */
    private ArrayList<CategoryNode> categories = new ArrayList<CategoryNode>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public ArrayList<CategoryNode> getCategories() {
        return categories;
    }

    public static CategoryNode fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        CategoryNode category = new CategoryNode();
        category.id = object.optInt("id");
        category.name = object.optString("name");
        category.searchContent = object.optString("search_content");
        JSONArray children = object.optJSONArray("categories");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                // Each child goes through the same method, so grandchildren are parsed too. An
                // entry that is not an object throws JSONException and fails the parse of the
                // whole tree.
                category.categories.add(fromJson(children.getJSONObject(i)));
            }
        }
        return category;
    }
}
