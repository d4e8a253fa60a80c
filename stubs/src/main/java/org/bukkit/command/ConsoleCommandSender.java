// Stand-in for the Bukkit API: the console prints each message on its own line.
package org.bukkit.command;

public class ConsoleCommandSender {
    public void sendMessage(String message) {
        System.out.println(message);
    }
}
