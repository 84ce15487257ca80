// Stand-in for DataFixerUpper's Type: BlockEntityType.Builder.build takes one (null for mods).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
