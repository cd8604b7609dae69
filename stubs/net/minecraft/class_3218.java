// Stand-in for Fabric's intermediary name of ServerLevel.
package net.minecraft;

import net.minecraft.server.level.ServerLevel;

public class class_3218 extends ServerLevel {
}
