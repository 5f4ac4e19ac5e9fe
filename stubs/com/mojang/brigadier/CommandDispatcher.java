// Stand-in for Brigadier's CommandDispatcher: walks the registered tree word by word and runs the last node's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> nodes = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        // Each node takes exactly one space-separated word here; Brigadier's argument types read
        // from the input themselves and may take quoted or several words.
        for (String word : input.trim().split(" +")) {
            node = find(nodes, word, arguments);
            nodes = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> nodes, String word, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException refused = new CommandSyntaxException("Unknown command at '" + word + "'");
        for (ArgumentBuilder<S, ?> node : nodes) {
            try {
                if (node.parse(word, arguments)) {
                    return node;
                }
            } catch (CommandSyntaxException e) {
                refused = e;
            }
        }
        throw refused;
    }
}
