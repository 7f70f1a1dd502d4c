// Stand-in for Fabric Loader's Mixin service bootstrap: nothing to prepare.
package net.fabricmc.loader.agent;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "BAB stand-in loader"; }
    @Override public String getServiceClassName() { return MixinService.class.getName(); }
    @Override public void bootstrap() { }
}
