// Stand-in for EventBus's obfuscated facade; hands on to the served eventbus-java EventBus.
package org.greenrobot.eventbus;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2(EventBus.getDefault());

    private final EventBus bus;

    private c_2(EventBus bus) {
        this.bus = bus;
    }

    public static c_2 c() {
        return DEFAULT;
    }

    public void q(Object subscriber) {
        bus.register(subscriber);
    }

    public boolean j(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void r(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void l(Object event) {
        bus.post(event);
    }
}
