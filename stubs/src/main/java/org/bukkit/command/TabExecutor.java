// Stand-in for the Paper API, not the real one.
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
