// Stand-in for Forge's ModConfig: the same registered config as NeoForge's stand-in, Type included.
package net.minecraftforge.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig extends net.neoforged.fml.config.ModConfig {
    public ModConfig(Type type, ModConfigSpec spec, String fileName) {
        super(type, spec, fileName);
    }
}
