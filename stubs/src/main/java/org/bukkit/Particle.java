// Stand-in for the Paper API, not the real one: the particles the plugin spawns.
package org.bukkit;

public enum Particle {
    SNOWFLAKE, DUST, END_ROD, CRIMSON_SPORE, DAMAGE_INDICATOR, FLAME, LAVA, ELECTRIC_SPARK,
    EXPLOSION, CLOUD, BLOCK, ENCHANTED_HIT, ANGRY_VILLAGER, PORTAL;

    public static class DustOptions {

        private final Color color;

        public DustOptions(Color color, float size) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }
}
