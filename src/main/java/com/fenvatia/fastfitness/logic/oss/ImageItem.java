/*
 * Describes one image to upload by name, path, sort order and status; both ints start at zero.
 * OssManager's scheduler reads only the path and skips an item whose path is null or names no
 * existing file.
 */
package com.fenvatia.fastfitness.logic.oss;

public class ImageItem {

    String name;
    String path;
    int sortOrder = 0;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    int status = 0;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
