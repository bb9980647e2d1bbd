// Stand-in for Minecraft's ItemInput: a parsed item with its components.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemInput {
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;

    public ItemInput(Item item, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.components = components;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ItemStack createItemStack(int count, boolean allowOversizedStacks) throws CommandSyntaxException {
        if (!allowOversizedStacks && count > item.getMaxStackSize()) {
            throw new CommandSyntaxException("Can't give more than " + item.getMaxStackSize() + " of this item");
        }
        ItemStack stack = new ItemStack(item, count);
        components.forEach((type, value) -> stack.set((DataComponentType) type, value));
        return stack;
    }
}
