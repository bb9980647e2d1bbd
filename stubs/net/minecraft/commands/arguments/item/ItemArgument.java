// Stand-in for Minecraft's ItemArgument: reads an item id with optional components, id[ns:component="value",...],
// each value decoded through its component's codec.
package net.minecraft.commands.arguments.item;

import com.google.gson.JsonPrimitive;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemArgument implements ArgumentType<ItemInput> {
    public static ItemArgument item(CommandBuildContext context) { return new ItemArgument(); }

    public static ItemInput getItem(CommandContext<?> ctx, String name) { return ctx.getArgument(name, ItemInput.class); }

    @Override
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        ResourceLocation id = ResourceLocationArgument.id().parse(reader);
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                ResourceLocation key = ResourceLocationArgument.id().parse(reader);
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(key);
                if (type == null) throw new CommandSyntaxException("Unknown component '" + key + "'");
                if (!reader.canRead() || reader.read() != '=') throw new CommandSyntaxException("Expected '=' after " + key);
                // Each value is one quoted or unquoted string, wrapped as a JSON primitive for the
                // component's codec; Minecraft parses the value as SNBT, so lists and compounds
                // can be given there.
                String raw = reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'')
                        ? reader.readQuotedString() : reader.readUnquotedString();
                try {
                    // A repeated component replaces the earlier value here, where Minecraft
                    // refuses it.
                    components.put(type, type.codec().decode(new JsonPrimitive(raw)));
                } catch (IllegalArgumentException e) {
                    throw new CommandSyntaxException("Malformed '" + key + "' component: " + e.getMessage());
                }
                if (reader.canRead() && reader.peek() == ',') reader.skip();
            }
            if (!reader.canRead()) throw new CommandSyntaxException("Expected ']' to close the components");
            reader.skip();
        }
        return new ItemInput(item, components);
    }
}
