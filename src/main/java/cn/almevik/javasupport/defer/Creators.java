/*
 * Keeps a single JavaDeferObjectCreator in a lazily built singleton that callers register, read
 * back, or test for presence.
 */
package cn.almevik.javasupport.defer;

public class Creators {

    private Creators() {

    }

    /**
     * The nested holder class defers building the instance until get() first touches it.
     */
    private static final class CreatorsHolder {
        private static final Creators CREATORS = new Creators();
    }

    /**
     * Null until registerDeferObjectCreator runs; a later call replaces it.
     */
    private JavaDeferObjectCreator creator = null;

    public static Creators get() {
        return CreatorsHolder.CREATORS;
    }

    public JavaDeferObjectCreator getDeferObjectCreator() {
        return creator;
    }

    public void registerDeferObjectCreator(JavaDeferObjectCreator creator) {
        this.creator = creator;
    }

    public boolean isDeferObjectCreatorRegistered() {
        return creator != null;
    }

}
