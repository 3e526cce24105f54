// Stand-in for the Minecraft client class of this name: a named render pipeline built from snippets.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
    private final String location;

    protected RenderPipeline(String location) { this.location = location; }

    /**
     * Ignores its snippets, unlike the game, whose builder starts from the snippets' settings.
     */
    public static Builder builder(Snippet... snippets) { return new Builder(); }

    @Override public String toString() { return location; }

    public static final class Snippet {
        public final String name;

        public Snippet(String name) { this.name = name; }
    }

    public static final class Builder {
        private String location = "unnamed";

        public Builder withLocation(String location) { this.location = location; return this; }
        public Snippet buildSnippet() { return new Snippet(location); }
        public RenderPipeline build() { return new RenderPipeline(location); }
    }
}
