package provider;

/**
 * Supplies an instance on each get call.
 */
public interface InstanceProvider {
    Object get();
}
