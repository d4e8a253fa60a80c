// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class HumanEntity {
    private final String name;

    public HumanEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
