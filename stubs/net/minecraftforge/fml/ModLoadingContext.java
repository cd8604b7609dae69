// Stand-in for Forge's ModLoadingContext: the container of the mod being loaded, which keeps its configs.
package net.minecraftforge.fml;

import net.neoforged.fml.ModContainer;

public class ModLoadingContext extends ModContainer {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }
}
