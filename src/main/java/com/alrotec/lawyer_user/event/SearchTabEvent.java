package com.alrotec.lawyer_user.event;

/**
 * A search to run: the keyword typed on the search screen.
 */
public class SearchTabEvent {
    public boolean isSearch;
    private String key;

    public SearchTabEvent(boolean isSearch, String key) {
        this.isSearch = isSearch;
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
