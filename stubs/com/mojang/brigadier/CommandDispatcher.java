// Stand-in for Brigadier's CommandDispatcher: only register and execute, with a small backtracking parser.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandDispatcher() {}

    // Registering the same root literal again merges it into the existing node.
    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = new Parse<>();
        if (!walk(root, new StringReader(input), source, new LinkedHashMap<>(), parse)) {
            if (parse.error != null) throw parse.error;
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return parse.node.command.run(new CommandContext<>(source, parse.arguments));
    }

    // Outcome of a parse: the matched node and arguments, or the deepest argument error seen.
    private static final class Parse<S> {
        CommandNode<S> node;
        Map<String, Object> arguments;
        CommandSyntaxException error;
        int errorPosition = -1;

        void fail(CommandSyntaxException e, int position) {
            if (position > errorPosition) {
                error = e;
                errorPosition = position;
            }
        }
    }

    // Tries to consume the rest of the input below node; literals first, then arguments, backtracking on failure.
    private boolean walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, Parse<S> parse) {
        if (!reader.canRead()) {
            if (node.command == null) return false;
            parse.node = node;
            parse.arguments = args;
            return true;
        }
        if (node != root) reader.skip(); // the one space that ended the previous argument
        if (!reader.canRead()) return false; // trailing space: incomplete
        String input = reader.getString();
        int start = reader.getCursor();
        for (boolean literals : new boolean[] {true, false}) {
            for (CommandNode<S> child : node.children) {
                if (child.isLiteral() != literals || !child.requirement.test(source)) continue;
                reader.setCursor(start);
                Map<String, Object> childArgs = args;
                if (literals) {
                    int end = input.indexOf(' ', start);
                    if (end < 0) end = input.length();
                    if (!input.substring(start, end).equals(child.name)) continue;
                    reader.setCursor(end);
                } else {
                    Object value;
                    try {
                        value = child.type.parse(reader);
                    } catch (CommandSyntaxException e) {
                        parse.fail(e, start);
                        continue;
                    }
                    if (reader.canRead() && reader.peek() != ' ') {
                        parse.fail(new CommandSyntaxException(
                            "Expected whitespace to end one argument, but found trailing data"), start);
                        continue;
                    }
                    if (reader.getCursor() == start) continue; // an empty argument does not match
                    childArgs = new LinkedHashMap<>(args);
                    childArgs.put(child.name, value);
                }
                if (walk(child, reader, source, childArgs, parse)) return true;
            }
        }
        reader.setCursor(start);
        return false;
    }
}
