// Stand-in for Minecraft's GuiGraphics: draws nothing and keeps a line for each string and box.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawn.add(String.format("text %d,%d #%08X %s", x, y, color, text.getString().replaceAll("§.", "")));
        return x + font.width(text);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(String.format("box %d,%d-%d,%d #%08X", minX, minY, maxX, maxY, color));
    }
}
