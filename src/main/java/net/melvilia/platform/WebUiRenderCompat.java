/*
 * initialize builds a render pipeline from the GUI textured snippet, places it under the mod's
 * namespace and registers it through a mixin accessor. drawBrowser then blits the BROWSER_TEXTURE
 * identifier with that pipeline from the top-left corner. initialize has to run before
 * drawBrowser, because browserPipeline stays null until then.
 */
package net.melvilia.platform;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.melvilia.Beacon;
import net.melvilia.mixin.RenderPipelinesAccessor;
import net.ccbluex.liquidbounce.mcef.cef.MCEFBrowser;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Draws a browser's off-screen surface over the whole GUI through a textured GUI pipeline of Beacon's own,
 * registered once at start.
 */
public final class WebUiRenderCompat {
    private static final Identifier BROWSER_TEXTURE = Identifier.fromNamespaceAndPath(Beacon.MOD_ID, "webui/browser");
    private static RenderPipeline browserPipeline;

    private WebUiRenderCompat() {}

    public static void initialize() {
        browserPipeline = RenderPipelinesAccessor.beacon$register(
                RenderPipeline.builder(RenderPipelinesAccessor.beacon$guiTexturedSnippet())
                        .withLocation(Beacon.MOD_ID + "/pipeline/webui")
                        .build());
    }

    public static void drawBrowser(GuiGraphicsExtractor graphics, MCEFBrowser browser, int width, int height) {
        // The region and texture sizes all equal width and height, so the whole texture maps once,
        // unscaled, onto a width-by-height rectangle at 0, 0, with UV starting at 0, 0.
        graphics.blit(browserPipeline, BROWSER_TEXTURE, 0, 0, 0.0F, 0.0F, width, height, width, height, width, height);
    }
}
