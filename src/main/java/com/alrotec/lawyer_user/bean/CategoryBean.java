/*
 * Stores one node of a category tree: id, name, picture, a nested list of child nodes and a
 * selection flag, with plain getters and setters.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

/**
 * A category, with its sub-categories.
 */
public class CategoryBean {
    private int id;
    private String name;
    private String pic;
    /**
     * Nodes of this same type, so the tree can nest to any depth; the list is null until set, and
     * the getter returns this list itself, not a copy.
     */
    private List<CategoryBean> children;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<CategoryBean> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryBean> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
