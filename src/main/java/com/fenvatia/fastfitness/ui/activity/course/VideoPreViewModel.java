/*
 * Plain holder of one video's name, URL and integer id, with one getter and setter per field and
 * no checks, so unset fields stay null or 0.
 */
package com.fenvatia.fastfitness.ui.activity.course;

/**
 * One action video in the preview dialog.
 */
public class VideoPreViewModel {

    private String name;
    private String url;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
