// Stand-in for Fabric's intermediary name of DamageSource.
package net.minecraft;

public class class_1282 {
}
