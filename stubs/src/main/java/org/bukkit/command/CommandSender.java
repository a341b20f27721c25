// Stand-in for Paper's org.bukkit.command.CommandSender: who runs a command and gets messages.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    void sendMessage(String message);

    void sendMessage(Component message);

    String getName();

    boolean hasPermission(String permission);

    boolean isOp();

    void setOp(boolean op);
}
