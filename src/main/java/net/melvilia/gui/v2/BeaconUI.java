/*
 * Draws a fallback module menu whose layout rows() rebuilds from the module manager on every frame
 * and every click. Drawing and clicking share that layout and the hit test, so the row highlighted
 * under the pointer is the one a click toggles. Closing returns to the screen WebUiScreens
 * recorded and clears its record.
 */
package net.melvilia.gui.v2;

import java.util.ArrayList;
import java.util.List;

import net.melvilia.Beacon;
import net.melvilia.config.BeaconConfig;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.webui.WebUiScreens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * The Java menu, opened when the HTML UI has no renderer: every module under its category, in columns. A
 * click toggles a module and saves; Esc closes.
 */
public final class BeaconUI extends Screen {
    /**
     * Y of the first row, below the title drawn at y 8.
     */
    private static final int TOP = 24;
    private static final int ROW_HEIGHT = 11;
    /**
     * Column stride; rows are drawn and hit-tested 4 pixels narrower than this, which leaves a gap
     * between columns.
     */
    private static final int COLUMN_WIDTH = 105;

    /** One line of the menu: a category heading (no module) or a module. */
    private record Row(Module module, String label, int x, int y) {
    }

    public BeaconUI() {
        super(Component.literal("Beacon"));
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        RenderUtil.centeredText(graphics, font, "Beacon " + Beacon.VERSION + " - click a module to toggle it", width / 2, 8, Theme.TEXT);
        for (Row row : rows()) {
            if (row.module() == null) {
                RenderUtil.panel(graphics, row.x(), row.y(), COLUMN_WIDTH - 4, ROW_HEIGHT, 3, Theme.PANEL, Theme.ACCENT);
                RenderUtil.drawString(graphics, font, row.label(), row.x() + 3, row.y() + 2, Theme.ACCENT);
            } else {
                boolean on = row.module().isEnabled();
                // Hover highlight: the accent colour with its alpha set to 60.
                if (hit(row, mouseX, mouseY)) graphics.fill(row.x(), row.y(), row.x() + COLUMN_WIDTH - 4, row.y() + ROW_HEIGHT, Theme.alpha(Theme.ACCENT, 60));
                // A filled or hollow circle marks on or off, and the label is cut to 8 pixels less
                // than the stride.
                RenderUtil.drawString(graphics, font, RenderUtil.truncate(font, (on ? "\u25cf " : "\u25cb ") + row.label(), COLUMN_WIDTH - 8),
                        row.x() + 3, row.y() + 2, on ? Theme.ACCENT : Theme.MUTED);
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        for (Row row : rows()) {
            // Headings are skipped. The first module row under the point is toggled by any mouse
            // button, and the config is saved at once.
            if (row.module() != null && hit(row, event.x(), event.y())) {
                row.module().toggle();
                BeaconConfig.save();
                return true;
            }
        }
        return super.mouseClicked(event, doubled);
    }

    /** Back to the screen the menu was opened from. */
    @Override
    public void onClose() {
        Screen previous = WebUiScreens.screenBehind();
        WebUiScreens.clearOpened();
        MinecraftCompat.setScreen(Minecraft.getInstance(), previous);
    }

    /**
     * Half-open box: a point on the right or bottom edge belongs to the next cell.
     */
    private static boolean hit(Row row, double x, double y) {
        return x >= row.x() && x < row.x() + COLUMN_WIDTH - 4 && y >= row.y() && y < row.y() + ROW_HEIGHT;
    }

    /** Headings and modules flow down a column and on into the next when the screen ends. */
    private List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        Beacon beacon = Beacon.getInstance();
        // Before Beacon or its module manager exists, the menu is empty.
        if (beacon == null || beacon.getModuleManager() == null) return rows;
        // Rows that fit below TOP with a 4-pixel margin, at least 1 so row() never divides by
        // zero; height 240 gives (240 - 24 - 4) / 11 = 19.
        int perColumn = Math.max(1, (height - TOP - 4) / ROW_HEIGHT);
        int index = 0;
        for (Category category : Category.values()) {
            List<Module> modules = beacon.getModuleManager().getModules().stream().filter(m -> m.getCategory() == category).toList();
            // A category with no modules gets no heading and takes no row.
            if (modules.isEmpty()) continue;
            rows.add(row(null, category.getName(), index++, perColumn));
            for (Module module : modules) rows.add(row(module, module.getName(), index++, perColumn));
        }
        return rows;
    }

    private static Row row(Module module, String label, int index, int perColumn) {
        // Index 23 with perColumn 19 lands in column 23 / 19 = 1, so x = 6 + 105 = 111, and in row
        // 23 % 19 = 4, so y = 24 + 4 * 11 = 68.
        return new Row(module, label, 6 + index / perColumn * COLUMN_WIDTH, TOP + index % perColumn * ROW_HEIGHT);
    }
}
