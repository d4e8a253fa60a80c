// Stand-in for the Bukkit API: a player stays where it joined.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;

public class Player extends HumanEntity {
    private final Location location;
    private final InetSocketAddress address;

    public Player(String name, Location location, InetSocketAddress address) {
        super(name);
        this.location = location;
        this.address = address;
    }

    public Location getLocation() {
        return location;
    }

    public InetSocketAddress getAddress() {
        return address;
    }
}
