/*
 * Pairs an id with a display title, for boards and for subjects alike.
 */
package com.evdavel.modelpapers.Bean;

public class CategoryBean {
    public String id, title;

    public CategoryBean(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
