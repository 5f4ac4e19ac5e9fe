/*
 * Builds a NeoForge config spec holding a single boolean, debug_mode, inside the general section
 * and defaulting to false.
 */
package com.telterex.fullbelly.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class FullBellyConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue DEBUG_MODE;

    public static final ModConfigSpec SPEC;

    static {
        BUILDER.comment("FullBelly Configuration").push("general");

        DEBUG_MODE = BUILDER.comment("Enable debug mode - shows exhaustion details in chat box")
                .define("debug_mode", false);

        // Closes the general section opened above before the spec is built.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
