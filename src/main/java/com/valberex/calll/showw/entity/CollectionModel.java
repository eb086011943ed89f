package com.valberex.calll.showw.entity;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal entity holding a saved path with its id. The path starts as an empty string rather than
 * null, so getPath returns non-null unless setPath is given null.
 */
public final class CollectionModel extends LitePalSupport {

    private long id;
    private String path = "";

    public final long getId() {
        return id;
    }

    public final String getPath() {
        return path;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPath(String path) {
        this.path = path;
    }

}
