// Stand-in for NeoForge's ModConfig: a registered config, loaded by the host from a TOML file.
package net.neoforged.fml.config;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    /** Loads the file into the spec, as the host does; a missing file leaves every key at its default. */
    public void load(Path file) {
        spec.load(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
