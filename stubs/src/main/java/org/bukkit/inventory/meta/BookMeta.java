// Stand-in for the Bukkit API: an unsigned book has no title.
package org.bukkit.inventory.meta;

import java.util.List;

public class BookMeta extends ItemMeta {
    private final String title;
    private final List<String> pages;

    public BookMeta(String title, List<String> pages) {
        super(null);
        this.title = title;
        this.pages = pages;
    }

    public String getTitle() {
        return title;
    }

    public int getPageCount() {
        return pages.size();
    }

    public List<String> getPages() {
        return pages;
    }
}
