// Stand-in for FML's IModBusEvent: marks events that go on the mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
