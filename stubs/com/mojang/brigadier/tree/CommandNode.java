// Stand-in for Brigadier's command tree nodes: one plain class for literal and argument nodes.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type; // null for a literal node
    public Command<S> command;
    public Predicate<S> requirement;
    public final SuggestionProvider<S> suggestions;
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement,
                       SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.suggestions = suggestions;
    }

    public boolean isLiteral() { return type == null; }

    // Adds a child; a child of the same name and kind is merged into the existing one.
    public void addChild(CommandNode<S> child) {
        for (CommandNode<S> existing : children) {
            if (existing.name.equals(child.name) && existing.isLiteral() == child.isLiteral()) {
                if (child.command != null) existing.command = child.command;
                existing.requirement = child.requirement;
                for (CommandNode<S> grandChild : child.children) existing.addChild(grandChild);
                return;
            }
        }
        children.add(child);
    }
}
