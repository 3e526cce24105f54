package net.melvilia.event;

/** Posted at the end of each client tick. */
public class TickEvent {
}
