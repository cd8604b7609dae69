// Stand-in for Forge's ForgeConfigSpec: NeoForge's stand-in spec, whose Builder builds a ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ForgeConfigSpec extends ModConfigSpec {
    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        super(values);
    }

    public static class Builder extends ModConfigSpec.Builder {
        @Override
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }
}
